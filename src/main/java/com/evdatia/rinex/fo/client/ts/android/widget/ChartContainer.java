/*
 * Linear layout around a chart panel that switches, on a double tap, between its normal place and
 * a full-screen layout inside its RelativeLayout parent. dispatchTouchEvent feeds every touch to a
 * gesture detector before normal dispatch. The detector either forwards double taps to a custom
 * listener or, for standard charts in portrait, calls setFullScreen. setFullScreen snapshots the
 * original layout parameters and padding once and restores them when leaving full screen.
 */
package com.evdatia.rinex.fo.client.ts.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evdatia.rinex.android.chart.widget.ChartPanel;
import com.evdatia.rinex.tradingStationPrototype.R;

public class ChartContainer extends LinearLayout {

	private RelativeLayout.LayoutParams originalLayoutParams;
	private boolean isFullScreen = false;
	private int[] originalPadding;
	private ChartPanel chartPanel;
	private GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Custom charts hand the double tap to their listener and never change the layout
			// here.
			if (isCustomChart) {
				if (customTouchListener != null) {
					customTouchListener.onDoubleTapListener();
				}
			} else {
				// Only in portrait mode, that full screen is allowed.
				if (getResources().getConfiguration().orientation 
						== Configuration.ORIENTATION_PORTRAIT) {
					setFullScreen(!isFullScreen);
				}
			}
			
			return true;
		}
	});
	private CustomTouchListener customTouchListener;
	private boolean isCustomChart = false;

	public ChartContainer(Context context) {
		super(context);
	}
	
	public ChartContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	public void setFullScreen(boolean newIsFullScreen) {
		if (newIsFullScreen) {
			// The snapshot is taken only once and kept, so later entries into full screen don't
			// overwrite it with full-screen values; the casts assume the parent is a
			// RelativeLayout.
			if (originalLayoutParams == null && !isCustomChart) {
				android.widget.RelativeLayout.LayoutParams rawLayoutParams = (android.widget.RelativeLayout.LayoutParams) getLayoutParams();
				originalPadding = new int[] {getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()};
				originalLayoutParams = new RelativeLayout.LayoutParams(
						(MarginLayoutParams) getLayoutParams());
				
				// The margin copy constructor does not carry RelativeLayout rules, so each rule is
				// copied by its verb index.
				for (int i = 0; i < rawLayoutParams.getRules().length; i++)
					originalLayoutParams.addRule(i, rawLayoutParams.getRules()[i]);
			}
			
			if (!isCustomChart) {
				// Starts from only the current width and height, then anchors below the account
				// balance bar and to the parent bottom, filling the space between them.
				android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						getLayoutParams());
				layoutParams.addRule(RelativeLayout.BELOW, R.id.lyAccountBalanceBar);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				setLayoutParams(layoutParams);
				setPadding(0, 0, 0, 0);
			}
			
			// The chart is resized in both directions, including for custom charts whose layout is
			// left unchanged.
			chartPanel.resizeChartContent();
			isFullScreen = true;
		} else {
			// Leaving full screen without a snapshot only resizes the chart.
			if (originalLayoutParams != null && !isCustomChart) {
				setLayoutParams(originalLayoutParams);
				setPadding(originalPadding[0], originalPadding[1], originalPadding[2], originalPadding[3]);
			}
			
			chartPanel.resizeChartContent();
			isFullScreen = false;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		chartPanel = (ChartPanel) findViewById(R.id.chartPanel);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
        // The detector's result is ignored, so touches still reach children through normal
        // dispatch.
        return super.dispatchTouchEvent(ev);
    }

	public void setCustomChart(boolean isCustomChart) {
		this.isCustomChart = isCustomChart;
	}

	public void setCustomTouchListener(CustomTouchListener customTouchListener) {
		this.customTouchListener = customTouchListener;
	}
	
	public interface CustomTouchListener {
		void onDoubleTapListener();
	}
}
