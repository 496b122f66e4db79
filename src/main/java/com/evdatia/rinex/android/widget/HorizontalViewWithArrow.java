package com.evdatia.rinex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

/**
 * A horizontally scrolling strip between a left and a right arrow. Each arrow shows only while
 * there is more content on its side, and a tap on it scrolls one view width that way. Subclasses
 * name the scroll view and the arrows (children given in the layout) and look up their own
 * widgets in initializeWidget, which runs once the children are inflated.
 */
public abstract class HorizontalViewWithArrow extends RelativeLayout {

	protected HorizontalScrollView scrollView;
	protected View leftArrow;
	protected View rightArrow;

	public HorizontalViewWithArrow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HorizontalViewWithArrow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalViewWithArrow(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		scrollView = (HorizontalScrollView) findViewById(getScrollViewResId());
		leftArrow = findViewById(getLeftArrowResId());
		rightArrow = findViewById(getRightArrowResId());
		leftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollView.smoothScrollBy(-scrollView.getWidth(), 0);
			}
		});
		rightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollView.smoothScrollBy(scrollView.getWidth(), 0);
			}
		});
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				updateArrows();
			}
		});
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				updateArrows();
			}
		});
		initializeWidget();
	}

	/**
	 * Shows each arrow only while the strip can still scroll towards its side.
	 */
	protected void updateArrows() {
		leftArrow.setVisibility(scrollView.canScrollHorizontally(-1) ? View.VISIBLE : View.INVISIBLE);
		rightArrow.setVisibility(scrollView.canScrollHorizontally(1) ? View.VISIBLE : View.INVISIBLE);
	}

	protected abstract void initializeWidget();

	protected abstract int getScrollViewResId();

	protected abstract int getLeftArrowResId();

	protected abstract int getRightArrowResId();
}
