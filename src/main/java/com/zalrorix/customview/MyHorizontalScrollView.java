/*
 * Lays out a row of child views inside its first child ViewGroup and sizes them only once its own
 * measured size is known. initViews adds the children invisibly so a layout pass happens. A
 * one-shot global layout listener then removes them, asks SizeCallback for each child's width and
 * height, and re-adds them visible at those sizes. It then scrolls to the chosen child. Both touch
 * handlers return false, so finger drags never scroll it.
 */
package com.zalrorix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

/**
 * 横向滑动菜单的容器：只由按钮滑动，不响应手指拖动。子视图的大小在第一次布局后由SizeCallback给出。
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public interface SizeCallback {
		void onGlobalLayout();

		void getViewSize(int idx, int w, int h, int[] dims);
	}

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 把children放入第一个子ViewGroup，布局后按SizeCallback设定大小，并停在第scrollToViewIdx个上
	 */
	public void initViews(final View[] children, final int scrollToViewIdx,
			final SizeCallback sizeCallback) {
		// The layout must give this view a ViewGroup as its first child, or this cast fails.
		final ViewGroup parent = (ViewGroup) getChildAt(0);
		for (View child : children) {
			child.setVisibility(View.INVISIBLE);
			parent.addView(child);
		}
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removed first, so the layout that re-adding the children causes does not
						// run this listener again.
						getViewTreeObserver().removeOnGlobalLayoutListener(this);
						sizeCallback.onGlobalLayout();
						parent.removeAllViews();
						int[] dims = new int[2];
						int scrollX = 0;
						for (int i = 0; i < children.length; i++) {
							sizeCallback.getViewSize(i, getMeasuredWidth(),
									getMeasuredHeight(), dims);
							children[i].setVisibility(View.VISIBLE);
							parent.addView(children[i], dims[0], dims[1]);
							// scrollX sums the widths of the children before scrollToViewIdx;
							// widths 300 and 480 with index 1 give 300.
							if (i < scrollToViewIdx) {
								scrollX += dims[0];
							}
						}
						final int x = scrollX;
						// The scroll is posted rather than done here, because the children just
						// re-added have not been laid out yet and scrollTo clamps to the current
						// content width.
						post(new Runnable() {
							public void run() {
								scrollTo(x, 0);
							}
						});
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
