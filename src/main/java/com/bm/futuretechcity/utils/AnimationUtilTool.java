/*
 * Holds one global pair of in and out animation values; setLayout overwrites both, and clear
 * resets both to 0.
 */
package com.bm.futuretechcity.utils;

/** 进出场动画 */
public class AnimationUtilTool {
	public static int ANIM_IN = 0;
	public static int ANIM_OUT = 0;

	/** 设置动画 */
	public static void setLayout(int IN, int OUT) {
		ANIM_IN = IN;
		ANIM_OUT = OUT;
	}

	/* 清除动画属性 */
	public static void clear() {
		ANIM_IN = 0;
		ANIM_OUT = 0;
	}

}
