/*
 * Builds a list of four NewsClassify entries from three parallel static arrays, with fresh objects
 * on each call.
 */
package com.bm.futuretechcity.view;

import com.bm.futuretechcity.bean.NewsClassify;

import java.util.ArrayList;

/**
 * 常量数据类
 */
public class ConstantsMsg {
	public static String[] title = {"A01A21", "A02A14", "A03A08", "A04A49"};
	public static String[] amsg = {"42", "41", "40", "39"};
	public static String[] smsg = {"6", "6", "6", "6"};
	public static ArrayList<NewsClassify> getData(){
		ArrayList<NewsClassify> dateList = new ArrayList<NewsClassify>();
		NewsClassify classify = null ;
		// title.length drives the loop, so amsg and smsg must be at least as long; index 0 pairs
		// A01A21 with article 42 and source 6.
		for (int i=0;i <title.length;i++) {
			classify = new NewsClassify();
			classify.setSourceId(smsg[i]);
			classify.setArticleId(amsg[i]);
			classify.setTitle(title[i]);
			dateList.add(classify);
		}
		return dateList;
		
	}
}
