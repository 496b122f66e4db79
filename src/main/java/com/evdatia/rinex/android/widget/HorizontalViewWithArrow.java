/*
 * Keeps a HorizontalScrollView between two arrow views, each arrow visible only while the strip
 * can still scroll its way. onFinishInflate looks up the three views by the ids the subclass
 * returns, makes a left or right tap scroll by one full scroll-view width, and calls updateArrows
 * on every scroll change and global layout. It then calls initializeWidget, so a subclass's setup
 * runs after the views and listeners are in place. The subclass ids must name views in the
 * inflated layout.
 */
package com.evdatia.rinex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

/**
 * A horizontally scrolling strip between two arrows; each arrow shows while there is more content
 * on its side and scrolls one view width that way.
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
		// Runs after inflation, so the ids from the subclass are looked up in the finished child
		// hierarchy.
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
		// Layout passes also refresh the arrows, so they track content or size changes as well as
		// scrolling.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				updateArrows();
			}
		});
		initializeWidget();
	}

	protected void updateArrows() {
		// INVISIBLE keeps each arrow's layout space, so the strip does not shift when an arrow
		// hides.
		leftArrow.setVisibility(scrollView.canScrollHorizontally(-1) ? View.VISIBLE : View.INVISIBLE);
		rightArrow.setVisibility(scrollView.canScrollHorizontally(1) ? View.VISIBLE : View.INVISIBLE);
	}

	protected abstract void initializeWidget();

	protected abstract int getScrollViewResId();

	protected abstract int getLeftArrowResId();

	protected abstract int getRightArrowResId();
}
