/*
 * Edits the list of chart indicators kept by ChartSetting. It loads the whole list; on save it
 * replaces the entry at the given index or appends a new one, and on delete it removes that entry.
 * Either way it writes the list back and closes. An index below zero selects add mode, which hides
 * the delete button.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.settings;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.evdatia.rinex.android.chart.setting.ChartSetting;
import com.evdatia.rinex.fo.client.ts.android.activity.TradingStationActivity;
import com.evdatia.rinex.fo.client.ts.android.widget.OnClickActionListener;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.util.Arrays;
import java.util.List;

/**
 * Settings of one chart indicator (extras "technicalAnalysis", "technicalAnalysisIndex",
 * "symbol"): its type and period, saved into the chart settings, or its removal. Without an
 * indicator it adds a new one.
 */
public class SettingsChartIndicatorDetailModifyActivity extends TradingStationActivity {

	private ChartSetting chartSetting;
	private List<ChartSetting.Indicator> indicators;
	private int index;
	private Spinner spIndicatorType;
	private EditText etIndicatorPeriod;
	private Button btnDelete;

	@Override
	protected int getLayoutResourceId() {
		return R.layout.settings_chart_indicator_detail;
	}

	@Override
	protected void initializeWidgets() {
		super.initializeWidgets();
		chartSetting = new ChartSetting(this);
		indicators = chartSetting.getIndicators();
		index = getIntent().getIntExtra("technicalAnalysisIndex", -1);
		// Without the "technicalAnalysis" extra, or with an index past the end of the list, the
		// screen switches to adding: index 3 on a list of 3 entries becomes -1.
		if (getIntent().getStringExtra("technicalAnalysis") == null || index >= indicators.size()) {
			index = -1;
		}
		spIndicatorType = (Spinner) findViewById(R.id.spIndicatorType);
		spIndicatorType.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.chart_indicator_types)));
		etIndicatorPeriod = (EditText) findViewById(R.id.etIndicatorPeriod);
		findButtonById(R.id.btnSave, new OnClickActionListener(this) {
			@Override
			protected void actionPerformed(View v) {
				save();
			}
		}, true);
		btnDelete = findButtonById(R.id.btnDelete, new OnClickActionListener(this) {
			@Override
			protected void actionPerformed(View v) {
				// The button is visible only when index >= 0, so index points at an existing entry
				// here.
				indicators.remove(index);
				chartSetting.setIndicators(indicators);
				finish();
			}
		}, true);
	}

	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();
		findTextViewById(R.id.tvTitle, true).setText(getIntent().getStringExtra("symbol"));
		btnDelete.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
		if (index >= 0) {
			// Selects the type whose name equals the stored abbreviation.
			spIndicatorType.setSelection(Arrays.asList(getResources().getStringArray(R.array.chart_indicator_types))
					.indexOf(indicators.get(index).abbreviation));
			etIndicatorPeriod.setText(String.valueOf(indicators.get(index).period));
		}
	}

	private void save() {
		int period;
		try {
			// Leading and trailing spaces are trimmed, so " 14 " parses as 14.
			period = Integer.parseInt(etIndicatorPeriod.getText().toString().trim());
		} catch (NumberFormatException e) {
			// Text that is not a number, including empty text, becomes 0 and so fails the check
			// below.
			period = 0;
		}
		// A period of 0 or -5 marks the field and keeps the screen open, and nothing is saved.
		if (period <= 0) {
			setErrorField(etIndicatorPeriod);
			return;
		}
		ChartSetting.Indicator indicator = new ChartSetting.Indicator((String) spIndicatorType.getSelectedItem(), period);
		if (index >= 0) {
			indicators.set(index, indicator);
		} else {
			indicators.add(indicator);
		}
		// The whole list is written back, replacing the stored one.
		chartSetting.setIndicators(indicators);
		finish();
	}
}
