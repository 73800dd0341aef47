package com.bm.futuretechcity.image3d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view group with one child per item of type T and a selected position; it tells its
 * listeners which item was selected or clicked.
 */
public abstract class CarouselAdapter<T> extends ViewGroup {

	public interface OnItemClickListener {
		void onItemClick(CarouselAdapter<?> parent, View view, int position, long id);
	}

	public interface OnItemSelectedListener {
		void onItemSelected(CarouselAdapter<?> parent, View view, int position, long id);

		void onNothingSelected(CarouselAdapter<?> parent);
	}

	private OnItemClickListener mClickListener;
	private OnItemSelectedListener mSelectedListener;
	protected int mSelected;

	public CarouselAdapter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The child that shows one item. */
	protected abstract View makeItemView(T item);

	/** Replaces the children with one per item. */
	protected void setItems(T[] items) {
		removeAllViews();
		for (T item : items) {
			addView(makeItemView(item));
		}
		mSelected = Math.min(mSelected, Math.max(items.length - 1, 0));
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mClickListener = l;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener l) {
		mSelectedListener = l;
	}

	/** Selects the item at position (kept within the items there are) and tells the listener. */
	public void setSelection(int position) {
		if (getChildCount() == 0) {
			if (mSelectedListener != null) {
				mSelectedListener.onNothingSelected(this);
			}
			return;
		}
		mSelected = Math.max(0, Math.min(position, getChildCount() - 1));
		requestLayout();
		if (mSelectedListener != null) {
			mSelectedListener.onItemSelected(this, getChildAt(mSelected), mSelected, mSelected);
		}
	}

	protected void performItemClick(int position) {
		if (mClickListener != null) {
			mClickListener.onItemClick(this, getChildAt(position), position, position);
		}
	}
}
