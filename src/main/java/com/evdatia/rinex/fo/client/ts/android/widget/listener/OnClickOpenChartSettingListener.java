package com.evdatia.rinex.fo.client.ts.android.widget.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evdatia.rinex.fo.client.ts.android.activity.settings.SettingsChartIndicatorDetailModifyActivity;

/**
 * The chart's settings button: opens the indicator settings screen for the rate, to add an
 * indicator to the chart.
 */
public class OnClickOpenChartSettingListener implements View.OnClickListener {

	private final Activity activity;
	private final String rateCode;

	public OnClickOpenChartSettingListener(Activity activity, String rateCode) {
		this.activity = activity;
		this.rateCode = rateCode;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingsChartIndicatorDetailModifyActivity.class);
		intent.putExtra("symbol", rateCode);
		activity.startActivity(intent);
	}
}
