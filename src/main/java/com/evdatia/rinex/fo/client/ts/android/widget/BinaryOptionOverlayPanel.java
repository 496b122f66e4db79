/*
 * Extends BinaryOptionPanel with a header showing the localized rate code and the time of the
 * latest rate update, plus a way to hide the soft keyboard for the premium field. Each override
 * calls its superclass version first, then writes its own view.
 */
package com.evdatia.rinex.fo.client.ts.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evdatia.rinex.common.util.I18nUtils;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.text.SimpleDateFormat;

public class BinaryOptionOverlayPanel extends BinaryOptionPanel{

	private TextView tvRateCode;
	private TextView tvLastUpdate;
	
	/**
	 * Formats only the hour, minute and second of the update time; one formatter is kept per
	 * panel.
	 */
	private final SimpleDateFormat dateFormatLastUpdateTime = new SimpleDateFormat("HH:mm:ss");

	public BinaryOptionOverlayPanel(Context context) {
		super(context);
	}
	
	public BinaryOptionOverlayPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BinaryOptionOverlayPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// These views are bound only after inflation, so initializeSettings and rateUpdate depend
		// on it having run.
		tvRateCode = (TextView)findViewById(R.id.tvRateCode);
		tvLastUpdate = (TextView)findViewById(R.id.tvLastUpdate);
	}
	
	@Override
	public void initializeSettings(SecurityContext securityContext, String rateCode){
		super.initializeSettings(securityContext, rateCode);
		
		tvRateCode.setText(I18nUtils.getRateCodei18n(getContext(), rateCode));
	}
	
	@Override
	public void rateUpdate(RateVo rateVo){
		// rateVo must be non-null with a last-update time, since both are read right after the
		// superclass call. The label is the label_latest string followed directly by the formatted
		// time.
		super.rateUpdate(rateVo);
		
		//Set record update time
		tvLastUpdate.setText(getResources().getString(R.string.label_latest) + dateFormatLastUpdateTime.format(rateVo.getLastUdt()) );
	}
	
    /**
     * Does nothing unless etPremium has focus; otherwise hides the keyboard through the field's
     * window token and then clears the field's focus.
     */
    public void dismissEditTextPremiumKeyboard() {
		if (etPremium.hasFocus()) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etPremium.getWindowToken(), 0);

			etPremium.clearFocus();
		}
	}
}
