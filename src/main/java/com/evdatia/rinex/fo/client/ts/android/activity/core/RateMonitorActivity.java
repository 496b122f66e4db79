/*
 * Lists every rate in the rate cache, sorted by code, with each rate's display bid and ask, kept
 * live by the rate updates of MultipleRatesAwareActivity. The adapter holds only the sorted codes
 * and reads each row's current rate from the cache when drawing it. A redraw is therefore enough
 * to show new prices, while a code the adapter does not yet hold triggers a full reload. A tap
 * stores the code as the "symbol" extra and opens a detail screen, or the binary option screen for
 * binary option contracts.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatia.rinex.common.util.I18nUtils;
import com.evdatia.rinex.fo.client.ts.android.activity.base.MultipleRatesAwareActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.binaryoption.BinaryOptionOverlayActivity;
import com.evdatia.rinex.fo.client.ts.common.model.ContractVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.common.constant.Constant;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The first screen after login: every rate of the rate cache with its bid and ask, refreshed on
 * each rate update. A tap on a rate opens its product detail screen.
 */
public class RateMonitorActivity extends MultipleRatesAwareActivity {

	private ListView lvRateMonitor;
	/**
	 * Holds the sorted rate codes; the prices come from the rate cache at draw time.
	 */
	private final RateAdapter rateAdapter = new RateAdapter();

	@Override
	protected int getLayoutResourceId() {
		return R.layout.rate_monitor;
	}

	@Override
	protected int getSelcetedNavigationItem() {
		return 0;
	}

	@Override
	protected void initializeWidgets() {
		super.initializeWidgets();
		// Called only to apply the typeface to the column headers.
		findTextViewById(R.id.tvTitleProduct);
		findTextViewById(R.id.tvTitleBid);
		findTextViewById(R.id.tvTitleAsk);
		lvRateMonitor = (ListView) findViewById(R.id.lvRateMonitor);
		lvRateMonitor.setAdapter(rateAdapter);
		lvRateMonitor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openProductDetail(rateAdapter.getItem(position));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on each resume, since rates may have been added while updates were not being
		// delivered.
		rateAdapter.reload();
	}

	@Override
	protected void onPostExecuteRateUpdatedOnUiThread(RateVo rateVo) {
		// An update for a code already listed only redraws the rows; an update for a new code
		// reloads and re-sorts the whole list.
		if (rateAdapter.rateCodes.contains(rateVo.getRateCode())) {
			rateAdapter.notifyDataSetChanged();
		} else {
			rateAdapter.reload();
		}
	}

	/** Opens the product detail screen the navigation bar's tab names. */
	private void openProductDetail(String rateCode) {
		saveExtraString("symbol", rateCode);
		// The class name is read from the tag of the navigation bar's product detail item.
		String activityClassName = (String) findViewById(R.id.navProductDetail).getTag();
		if (isBinaryOptionRate(rateCode)) {
			activityClassName = BinaryOptionOverlayActivity.class.getName();
		}
		try {
			// Passes this screen's extras, including the "symbol" just saved, to the new screen.
			changeActivity(Class.forName(activityClassName), getIntent().getExtras());
		} catch (ClassNotFoundException e) {
			// An unknown class name is logged and no screen opens.
			logger.warn("No product detail screen {}", activityClassName);
		}
	}

	// Binary options: a rate whose contract is a binary option opens the binary option screen.
	private boolean isBinaryOptionRate(String rateCode) {
		List<ContractVo> contractVos = contractCache.get(rateCode);
		// Only the first contract of the rate decides; an empty list counts as not a binary
		// option.
		return !contractVos.isEmpty() && Constant.CONTRACT_TYPE_BO.equals(contractVos.get(0).getContType());
	}

	private static String toText(BigDecimal rate) {
		// Null rates show as "-". toPlainString avoids exponent notation such as 1E+2.
		return rate == null ? "-" : rate.toPlainString();
	}

	/** The rate codes of the rate cache in alphabetical order. */
	private class RateAdapter extends BaseAdapter {

		private final List<String> rateCodes = new ArrayList<String>();

		void reload() {
			rateCodes.clear();
			rateCodes.addAll(rateCache.getKeySet());
			Collections.sort(rateCodes);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return rateCodes.size();
		}

		@Override
		public String getItem(int position) {
			return rateCodes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are the positions; the list keeps no stable ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Typefaces are set only when a row is inflated; recycled rows keep them and get
				// only new text.
				convertView = LayoutInflater.from(RateMonitorActivity.this).inflate(R.layout.rate_monitor_item, parent, false);
				findTextViewById(convertView, R.id.tvRateCode, true);
				findTextViewById(convertView, R.id.tvBid);
				findTextViewById(convertView, R.id.tvAsk);
			}
			String rateCode = getItem(position);
			RateVo rateVo = getCurrentRateVo(rateCode);
			((TextView) convertView.findViewById(R.id.tvRateCode)).setText(I18nUtils.getRateCodei18n(RateMonitorActivity.this, rateCode));
			((TextView) convertView.findViewById(R.id.tvBid)).setText(rateVo == null ? "-" : toText(rateVo.getDisplayBid()));
			((TextView) convertView.findViewById(R.id.tvAsk)).setText(rateVo == null ? "-" : toText(rateVo.getDisplayAsk()));
			return convertView;
		}
	}
}
