package com.evdatia.rinex.fo.client.ts.android.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evdatia.rinex.android.widget.HorizontalViewWithArrow;
import com.evdatia.rinex.fo.client.ts.android.activity.TradingStationActivity;
import com.evdatia.rinex.fo.client.ts.android.lang.SystemConstants;
import com.evdatia.rinex.tradingStationPrototype.R;

/**
 * The bottom navigation bar: a scrolling row of tabs, one per screen, and the log out tab. A tab's
 * tag in the layout names the activity it opens; the screen's own tab shows as selected. The
 * strip keeps its scroll position from screen to screen.
 */
public class NavigationBar extends HorizontalViewWithArrow {

	/**
	 * The navigation items (the numbers screens give in getSelcetedNavigationItem) and their tabs.
	 */
	private static final int[][] ITEMS = new int[][] {
		{ 0, R.id.navRates },
		{ 1, R.id.navProductDetail },
		{ 2, R.id.navAccountBalance },
		{ 3, R.id.navOpenPositions },
		{ 11, R.id.navTradeSignal },
		{ 12, R.id.navTradingCentral }
	};

	private TradingStationActivity activity;
	private int selectedItem = -1;

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getScrollViewResId() {
		return R.id.svNavigation;
	}

	@Override
	protected int getLeftArrowResId() {
		return R.id.imgNavLeftArrow;
	}

	@Override
	protected int getRightArrowResId() {
		return R.id.imgNavRightArrow;
	}

	@Override
	protected void initializeWidget() {
		if (!SystemConstants.ENABLE_TRADING_CENTRAL) {
			findViewById(R.id.navTradingCentral).setVisibility(View.GONE);
		}
		for (final int[] item : ITEMS) {
			findViewById(item[1]).setOnClickListener(new OnClickActionListener(getContext()) {
				@Override
				protected void actionPerformed(View v) {
					openItem(item[0], (String) v.getTag());
				}
			});
		}
		findViewById(R.id.navLogout).setOnClickListener(new OnClickActionListener(getContext()) {
			@Override
			protected void actionPerformed(View v) {
				activity.logout();
			}
		});
	}

	/**
	 * Binds the bar to its screen and shows the screen's item as selected.
	 */
	public void setSelectedItem(TradingStationActivity activity, int selectedItem) {
		this.activity = activity;
		this.selectedItem = selectedItem;
		for (int[] item : ITEMS) {
			findViewById(item[1]).setSelected(item[0] == selectedItem);
		}
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(SystemConstants.navigationBarScrollX, 0);
			}
		});
	}

	/**
	 * Renames the tab of the item.
	 */
	public void updateTabName(int item, String name) {
		for (int[] entry : ITEMS) {
			if (entry[0] == item) {
				((TextView) findViewById(entry[1])).setText(name);
			}
		}
	}

	/**
	 * Opens the item's screen in place of this one, handing on this screen's extras but the refs of
	 * the positions and orders its rows opened; the screen's own item does nothing.
	 */
	private void openItem(int item, String activityClassName) {
		if (item == selectedItem) {
			return;
		}
		SystemConstants.navigationBarScrollItem = item;
		SystemConstants.navigationBarScrollX = scrollView.getScrollX();
		Bundle extras = activity.getIntent().getExtras();
		if (extras != null) {
			extras.remove("openPositionRefs");
			extras.remove("orderRefs");
		}
		try {
			activity.changeAndFinishActivity(Class.forName(activityClassName), extras);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("No screen " + activityClassName, e);
		}
	}
}
