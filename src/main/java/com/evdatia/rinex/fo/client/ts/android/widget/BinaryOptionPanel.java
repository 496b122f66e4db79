/*
 * Binary option order panel: after inflation it wires the buy and sell buttons to an external
 * listener, lets the user step or type a premium, and shows expected profit as the premium times
 * the payout percentage of the expiry mode picked in the spinner. setBoDefList fills the spinner,
 * and initializeSettings then restores the last premium and expiry mode saved for one rate code in
 * shared preferences. Each spinner pick, and each premium edit that passes its checks, writes the
 * whole per-code map back as a "code:value;" string. initializeSettings must run before edits are
 * saved, because it supplies the preference context and rate code.
 */
package com.evdatia.rinex.fo.client.ts.android.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.android.preference.SharedPreferenceManager;
import com.evdatia.rinex.fo.client.ts.android.util.BinaryOptionColorUtils;
import com.evdatia.rinex.fo.client.ts.android.util.BinaryOptionUtils;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.model.BoDefVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class BinaryOptionPanel extends RelativeLayout {
	
	private TextView tvCurrentRate, tvPayoutRate;
	private Button btnBuy, btnSell, btnIncreasePremium, btnDecreasePremium;
	protected EditText etPremium;
	private TextView tvProfitCurrency, tvProfitAmount;
	private DemoSingleSelectSpinner spinnerExpiryMode;
	private List<BoDefVo> boDefList;
	/**
	 * Display labels that share indices with boDefList; the spinner shows them, and saved
	 * durations are matched against them by string equality.
	 */
	private String[] displayBoDefList;
	
	private BinaryOptionPanelListener binaryOptionPanelListener;

	public BinaryOptionPanel(Context context) {
		super(context);
	}

	public BinaryOptionPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BinaryOptionPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
    protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Every view is looked up here, so every other method needs the layout inflated first.
		btnBuy = (Button) findViewById(R.id.btnBuy);
		btnBuy.setOnClickListener(new OnClickActionListener(getContext()) {
			@Override
			protected void actionPerformed(View v) {
				// Clicks are dropped while no listener is set.
				if(binaryOptionPanelListener != null)
					binaryOptionPanelListener.onButtonBuyClick(BinaryOptionPanel.this);
			}
		});
		
		btnSell = (Button) findViewById(R.id.btnSell);
		btnSell.setOnClickListener(new OnClickActionListener(getContext()) {
			@Override
			protected void actionPerformed(View v) {
				if(binaryOptionPanelListener != null)
					binaryOptionPanelListener.onButtonSellClick(BinaryOptionPanel.this);
			}
		});
		
		tvCurrentRate = (TextView) findViewById(R.id.tvCurrentRate);
		tvPayoutRate = (TextView) findViewById(R.id.tvPayoutRate);
		
		tvProfitCurrency = (TextView) findViewById(R.id.tvProfitCurrency);
		tvProfitAmount = (TextView) findViewById(R.id.tvProfitAmount);
		
		spinnerExpiryMode = (DemoSingleSelectSpinner) findViewById(R.id.spinnerExpiryMode);
		spinnerExpiryMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Without definitions the pick is ignored; otherwise it is stored for the current
				// rate code, and the payout rate and profit refresh.
				if (boDefList != null && boDefList.size() > 0) {
					saveSelectedDuration(position);
					updateSelectedExpiryMode(boDefList.get(position));
				}
			}
		});
		
		btnIncreasePremium = (Button) findViewById(R.id.btnIncreasePremium);
		btnIncreasePremium.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				increasePremium();
			}
		});
		
		btnDecreasePremium = (Button) findViewById(R.id.btnDecreasePremium);
		btnDecreasePremium.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				decreasePremium();
			}
		});
		
		etPremium = (EditText) findViewById(R.id.etPremium);
		etPremium.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count){}
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            // Runs for typed text and for every setText in this class, so stepping or restoring a
            // premium also recalculates profit and attempts a save.
            public void afterTextChanged(Editable s){
            	calculateProfit();
            	saveInputtedPremium();
            }
        });
	}

	/**
	 * Profit is the premium times the payout rate over 100, rounded half-up to two places; for
	 * example, premium 50 with payout 80 gives 50 × 0.8, shown as 40.00.
	 */
	private void calculateProfit() {
		String premiumStr = etPremium.getText().toString();
		// Non-numeric, blank or leading-dot input shows 0.00 instead of being parsed.
		if (!NumberUtils.isNumber(premiumStr) || !StringUtils.isNotBlank(premiumStr) || premiumStr.startsWith(".")) {
			tvProfitAmount.setText("0.00");
			return;
		}
		
		BigDecimal premium = new BigDecimal(premiumStr);
		// Without a payout rate, the previous profit text is left as it was.
		if (premium == BigDecimal.ZERO || !StringUtils.isNotBlank(tvPayoutRate.getText().toString())) {
			return;
		}
		
		BigDecimal percentage = new BigDecimal(tvPayoutRate.getText().toString());
		percentage = percentage.divide(new BigDecimal(100));
		BigDecimal result = premium.multiply(percentage);
		result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
		tvProfitAmount.setText(result.toString());
	}

	private void increasePremium() {
		updatePremium(true, etPremium.getText().toString());
	}

	private void decreasePremium() {
		updatePremium(false, etPremium.getText().toString());
	}
	
	/**
	 * Steps the premium by 10 and clamps results below zero, so 25 stepped up becomes 35 and 5
	 * stepped down becomes 0.
	 */
	private void updatePremium(boolean isIncrease, String premiumStr) {
		// Non-numeric or blank text leaves the field unchanged.
		if (!NumberUtils.isNumber(premiumStr) || !StringUtils.isNotBlank(premiumStr)) {
			return;
		}

		BigDecimal premium = new BigDecimal(premiumStr);
		boolean isValid = true;
		
		if (!isIncrease && premium == BigDecimal.ZERO) {
			isValid = false;
		}
		
		if (!isValid) {
			return;
		}
		
		int value = 10;
		if (!isIncrease) {
			value = -10;
		}
		
		BigDecimal result = premium.add(new BigDecimal(value));
		if (result.compareTo(BigDecimal.ZERO) == -1) {
			etPremium.setText(BigDecimal.ZERO.toString());
		} else {
			etPremium.setText(result.toString());
		}
		
		calculateProfit();
	}
	
	/**
	 * Shows the payout percentage derived from the definition's payout level; a null definition
	 * keeps the old rate but still recalculates profit.
	 */
	private void updateSelectedExpiryMode(BoDefVo boDefVo) {
		if (boDefVo != null) {
			BigDecimal payoutLevelPercentage = BinaryOptionUtils
					.getPayoutLevelPercentage(boDefVo.getPayoutLevel());
			tvPayoutRate.setText(payoutLevelPercentage.toString());
		}
		
		calculateProfit();
	}
	
	public BinaryOptionPanelListener getBinaryOptionPanelListener() {
		return binaryOptionPanelListener;
	}

	public void setBinaryOptionPanelListener(
			BinaryOptionPanelListener binaryOptionPanelListener) {
		this.binaryOptionPanelListener = binaryOptionPanelListener;
	}
	
	/**
	 * Receives buy and sell clicks, with this panel passed as the argument.
	 */
	public interface BinaryOptionPanelListener {
		void onButtonBuyClick(RelativeLayout binaryOptionPanel);
		void onButtonSellClick(RelativeLayout binaryOptionPanel);
	}

	/**
	 * Returns the raw field text, which may be blank or non-numeric.
	 */
	public String getPremiumValue() {
		return etPremium.getText().toString();
	}

	/**
	 * Replaces the definitions, rebuilds the spinner adapter with its dialog title, selects the
	 * first entry and refreshes the payout; call it before initializeSettings so that saved
	 * durations can be matched.
	 */
	public void setBoDefList(List<BoDefVo> boDefList) {
		this.boDefList = boDefList;
		
		displayBoDefList = getDisplayBoDefList(boDefList);
		
		spinnerExpiryMode.setAdapter(getContext().getString(R.string.binary_option_dialog_title_expiry_mode),
				spinnerExpiryMode.new SpinnerAdapter(getContext(), displayBoDefList, spinnerExpiryMode));
		
		spinnerExpiryMode.setSelection(0);
		updateSelectedExpiryMode(getSelectedBoDefVo());
	}

	/**
	 * Uses each definition's toString as its label; a null or empty list yields a one-element
	 * array whose entry is null.
	 */
	private String[] getDisplayBoDefList(List<BoDefVo> boDefList) {
		if (boDefList != null && boDefList.size() > 0) {
			List<String> displayList = new ArrayList<String>();
			for (int i = 0; i < boDefList.size(); i++) {
				BoDefVo boDefVo = boDefList.get(i);
				displayList.add(boDefVo.toString());
			}
			
			return displayList.toArray(new String[displayList.size()]);
		} else {
			return new String[1];
		}
	}

	/**
	 * Maps the spinner position back into boDefList, which relies on both lists sharing indices;
	 * returns null when there are no definitions.
	 */
	public BoDefVo getSelectedBoDefVo() {
		return (boDefList != null && boDefList.size() > 0) ? boDefList.get(spinnerExpiryMode
				.getSelectedItemPosition()) : null;
	}

	/**
	 * Shows the display ask price of the incoming rate.
	 */
	public void rateUpdate(RateVo rateVo) {
		tvCurrentRate.setText(rateVo.getDisplayAsk().toString());
	}
	
	private SecurityContext securityContext;
	private String targetRateCode;
	
	/**
	 * The assignments come first because restoring the premium calls setText, whose watcher saves
	 * under this context and rate code; the duration restore runs last and needs boDefList already
	 * set.
	 */
	public void initializeSettings(SecurityContext securityContext, String rateCode) {
		this.securityContext = securityContext;
		targetRateCode = rateCode;
		
		initializeCallPutButtonColorSettings();
		initializePremiumSettings();
		initializeDurationSettings();
	}
	
	/**
	 * Button backgrounds are resources chosen through the security context for the CALL and PUT
	 * sides.
	 */
	public void initializeCallPutButtonColorSettings() {
		btnBuy.setBackgroundResource(BinaryOptionColorUtils.getBinaryOptionCallPutButtonColor(securityContext, 
				"CALL"));
		btnSell.setBackgroundResource(BinaryOptionColorUtils.getBinaryOptionCallPutButtonColor(securityContext,
				"PUT"));
	}
	
	private final String DURATION_RECORD_SEPARATOR = ";";
	private final String DURATION_KEY_VALUE_SEPARATOR = ":";
	private final String PREMIUM_RECORD_SEPARATOR = ";";
	private final String PREMIUM_KEY_VALUE_SEPARATOR = ":";
	private final String PREMIUM_DEFAULT_VALUE = "10";
	
	/**
	 * Both maps hold every stored record, not only this panel's rate code, so writing back keeps
	 * the values of other codes.
	 */
	private Map<String, String> durationRecordMap = new HashMap<String, String>();	// rate code, duration.
	private Map<String, String> premiumRecordMap = new HashMap<String, String>();	// rate code, premium.
	
	/**
	 * Parses the stored "code:duration;" string, selects the spinner entry whose label equals the
	 * duration saved for targetRateCode, then refreshes the payout and writes the current
	 * selection back; with no match, the prior selection stays and is saved.
	 */
	public void initializeDurationSettings() {
		if (!(boDefList != null && boDefList.size() > 0)) {
			return;
		}
		
		String[] durationRecordList = SharedPreferenceManager.getBinaryOptionDuration(securityContext).split(DURATION_RECORD_SEPARATOR);
		if (durationRecordList == null) {
			return;
		}
		
		durationRecordMap.clear();
		for (int i = 0; i < durationRecordList.length; i++) {
			String[] keyValueList = durationRecordList[i].split(DURATION_KEY_VALUE_SEPARATOR);
			// Pieces that don't split into exactly one key and one value are skipped; for example,
			// an empty stored string yields one empty piece.
			if (keyValueList == null || keyValueList.length != 2) {
				continue;
			}
			
			String rateCode = keyValueList[0];
			String duration = keyValueList[1];
			
			durationRecordMap.put(rateCode, duration);
		}
		
		for (Map.Entry<String, String> entry : durationRecordMap.entrySet()) {
			String rateCode = entry.getKey();
			String duration = entry.getValue();
			
			// Keys are unique, so at most one entry matches; the inner break stops at the first
			// equal label.
			if (rateCode.equals(targetRateCode)) {
				for (int i = 0; i < displayBoDefList.length; i++) {
					String durationStr = displayBoDefList[i];
					
					if (duration.equals(durationStr)) {
						spinnerExpiryMode.setSelection(i);
						break;
					}
				}
			}
		}
		
		updateSelectedExpiryMode(getSelectedBoDefVo());
		saveSelectedDuration(spinnerExpiryMode.getSelectedItemPosition());
	}

	/**
	 * The index must be a valid position in displayBoDefList; the whole map, including other rate
	 * codes, is re-serialized on each save.
	 */
	private void saveSelectedDuration(int index) {
		String duration = displayBoDefList[index];
		durationRecordMap.put(targetRateCode, duration);
		SharedPreferenceManager.saveBinaryOptionDuration(securityContext,
				convertStringMapToSettingFormat(durationRecordMap, DURATION_KEY_VALUE_SEPARATOR, DURATION_RECORD_SEPARATOR));
	}
	
	/**
	 * Loads the premium saved for targetRateCode, or the default 10 when none is stored; each
	 * setText fires the watcher, which recalculates profit and saves.
	 */
	public void initializePremiumSettings() {
		String[] premiumRecordList = SharedPreferenceManager.getBinaryOptionPremium(securityContext).split(PREMIUM_RECORD_SEPARATOR);
		if (premiumRecordList == null) {
			etPremium.setText(PREMIUM_DEFAULT_VALUE);
			return;
		}
		
		premiumRecordMap.clear();
		for (int i = 0; i < premiumRecordList.length; i++) {
			String[] keyValueList = premiumRecordList[i].split(PREMIUM_KEY_VALUE_SEPARATOR);
			if (keyValueList == null || keyValueList.length != 2) {
				continue;
			}
			
			String rateCode = keyValueList[0];
			String premium = keyValueList[1];
			
			premiumRecordMap.put(rateCode, premium);
		}
		
		boolean recordFound = false;
		for (Map.Entry<String, String> entry : premiumRecordMap.entrySet()) {
			String rateCode = entry.getKey();
			String premium = entry.getValue();
			
			if (rateCode.equals(targetRateCode)) {
				recordFound = true;
				etPremium.setText(premium);
				break;
			}
		}
		
		if (!recordFound) {
			etPremium.setText(PREMIUM_DEFAULT_VALUE);
		}
	}

	/**
	 * Only positive whole-digit strings are saved, because isNumeric rejects a dot or sign and
	 * zero fails the signum test; so 12.5 or 0 is shown in the field but not persisted.
	 */
	private void saveInputtedPremium() {
		String premium = etPremium.getText().toString();
		if (!StringUtils.isNotBlank(premium) || !StringUtils.isNumeric(premium) || new BigDecimal(premium).signum() <= 0) {
			return;
		}
		
		premiumRecordMap.put(targetRateCode, premium);
		SharedPreferenceManager.saveBinaryOptionPremium(securityContext, 
				convertStringMapToSettingFormat(premiumRecordMap, PREMIUM_KEY_VALUE_SEPARATOR, PREMIUM_RECORD_SEPARATOR));
	}
	
	/**
	 * Appends each entry as key, key-value separator, value and record separator, so two entries
	 * give "A:10;B:20;" with a trailing separator; entry order follows HashMap iteration, which
	 * the parsers don't depend on.
	 */
	private String convertStringMapToSettingFormat(Map<String, String> map, String keyValueSeparator, 
			String recordSeparator) {
		String setting = "";
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			
			setting += (key + keyValueSeparator);
			setting += (value + recordSeparator);
		}
		
		return setting;
	}
}
