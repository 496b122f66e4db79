/*
 * Edits, adds or deletes one trend line of the chart for the last-used symbol. initializeWidgets
 * loads that symbol's whole line list from ChartSetting and resolves the intent index.
 * applyDefaultValues then fills the four fields from the chosen line, or from a blank one. Save
 * and delete both change the in-memory list, write the full list back for the symbol and then
 * finish, so every later step shares the list and index set up first.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evdatia.rinex.android.chart.lang.ChartConstants;
import com.evdatia.rinex.android.chart.line.TrendLine;
import com.evdatia.rinex.android.chart.setting.ChartSetting;
import com.evdatia.rinex.fo.client.ts.android.activity.TradingStationActivity;
import com.evdatia.rinex.fo.client.ts.android.widget.OnClickActionListener;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Settings of a trend line of the chart's rate (extra "trendLineIndex"): its start and end time
 * and rate, saved into the chart settings, or its removal. Without an index ("more") it adds a
 * new line.
 */
public class SettingsChartLineDetailActivity extends TradingStationActivity {

	/**
	 * Minute precision only: seconds are dropped when a time is shown, so re-saving an unchanged
	 * line cuts its times down to the whole minute.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private ChartSetting chartSetting;
	private String symbol;
	private List<TrendLine> trendLines;
	private int index;
	private EditText etStartTime, etStartRate, etEndTime, etEndRate;
	private Button btnDelete;

	@Override
	protected int getLayoutResourceId() {
		return R.layout.settings_chart_line_detail;
	}

	@Override
	protected void initializeWidgets() {
		super.initializeWidgets();
		// Set before any format or parse call, so shown and typed times are in the chart's display
		// zone rather than the device's zone.
		dateFormat.setTimeZone(ChartConstants.CHART_DISPLAY_TIME_ZONE);
		chartSetting = new ChartSetting(this);
		// The list is read for the last symbol and written back under the same symbol, so save and
		// delete always touch that symbol's lines.
		symbol = chartSetting.getLastSymbol();
		trendLines = chartSetting.getTrendLines(symbol);
		index = getIntent().getIntExtra("trendLineIndex", -1);
		// Any negative index, including the default -1, means a new line, and an index past the
		// end is treated the same way. So get, set and remove below only ever see a valid
		// position.
		if (index >= trendLines.size()) {
			index = -1;
		}
		etStartTime = (EditText) findViewById(R.id.etStartTime);
		etStartRate = (EditText) findViewById(R.id.etStartRate);
		etEndTime = (EditText) findViewById(R.id.etEndTime);
		etEndRate = (EditText) findViewById(R.id.etEndRate);
		findButtonById(R.id.btnSave, new OnClickActionListener(this) {
			@Override
			protected void actionPerformed(View v) {
				save();
			}
		}, true);
		btnDelete = findButtonById(R.id.btnDelete, new OnClickActionListener(this) {
			@Override
			protected void actionPerformed(View v) {
				// Reached only with index >= 0, since applyDefaultValues hides this button
				// otherwise.
				trendLines.remove(index);
				chartSetting.setTrendLines(symbol, trendLines);
				finish();
			}
		}, true);
	}

	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();
		findTextViewById(R.id.tvTitle, true).setText(symbol);
		btnDelete.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
		// A new line runs over the last hour.
		long now = System.currentTimeMillis();
		// Example: at 10:30 in the chart zone, a new line's time fields read 09:30 and 10:30, and
		// its rate fields start empty because NaN is shown as empty text.
		TrendLine line = index >= 0 ? trendLines.get(index) : new TrendLine(-1, now - 3600000L, Double.NaN, now, Double.NaN);
		etStartTime.setText(dateFormat.format(line.startTime));
		etEndTime.setText(dateFormat.format(line.endTime));
		etStartRate.setText(Double.isNaN(line.startRate) ? "" : String.valueOf(line.startRate));
		etEndRate.setText(Double.isNaN(line.endRate) ? "" : String.valueOf(line.endRate));
	}

	private void save() {
		long startTime, endTime;
		double startRate, endRate;
		// field moves forward before each parse, so the catch marks the first field that failed
		// and stops there. An empty rate field, as on a new line, fails parseDouble and is marked.
		EditText field = etStartTime;
		try {
			startTime = dateFormat.parse(etStartTime.getText().toString()).getTime();
			field = etEndTime;
			endTime = dateFormat.parse(etEndTime.getText().toString()).getTime();
			field = etStartRate;
			startRate = Double.parseDouble(etStartRate.getText().toString());
			field = etEndRate;
			endRate = Double.parseDouble(etEndRate.getText().toString());
		} catch (ParseException e) {
			setErrorField(field);
			return;
		} catch (NumberFormatException e) {
			setErrorField(field);
			return;
		}
		// A new line takes the list size as its index, which is the position that add gives it.
		TrendLine line = new TrendLine(index >= 0 ? index : trendLines.size(), startTime, startRate, endTime, endRate);
		if (index >= 0) {
			trendLines.set(index, line);
		} else {
			trendLines.add(line);
		}
		chartSetting.setTrendLines(symbol, trendLines);
		finish();
	}
}
