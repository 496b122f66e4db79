/*
 * Shows an account summary strip inside a scrollable bar with arrows. initializeWidget binds the
 * value and title TextViews, gives them fonts and, in binary-option mode, hides every margin
 * column. Callers then push data through setUserCode, clientCompanyUpdated and collateralUpdated,
 * and each writes text straight into the bound views. Any null amount is shown as "0.00" and any
 * missing percent as "0%". Usable margin is equity minus used margin, and percentCalculation turns
 * its share of equity into a percent label and one of eleven pie images in steps of ten. The
 * update methods use fields set in initializeWidget, so it must run before them.
 */
package com.evdatia.rinex.fo.client.ts.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatia.rinex.android.widget.HorizontalViewWithArrow;
import com.evdatia.rinex.fo.client.ts.android.lang.CustomFontsLoader;
import com.evdatia.rinex.fo.client.ts.android.lang.SystemConstants;
import com.evdatia.rinex.fo.client.ts.common.model.ClientCompanyVo;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.math.BigDecimal;

public class AccountBalanceBar extends HorizontalViewWithArrow{
	
	/**
	 * Shown for any amount that is null, and for every amount when the whole account object is
	 * null.
	 */
	private static final String DEFAULT_VALUE = "0.00";
	
	/**
	 * Value views: all are looked up in initializeWidget and stay null until it runs.
	 */
	private TextView tvBarAccountNo;
	private TextView tvBarBalanceAmount;
	private TextView tvBarEquityAmount;
	private TextView tvBarFloatingPLAmount;
	private TextView tvBarDayPLAmount;
	
	/**
	 * Used and usable margin group, paired with a pie image; all of it is hidden in binary-option
	 * mode.
	 */
	private TextView tvBarUsedMarginAmount;
	private TextView tvBarUsableMarginPercent;
	private TextView tvBarUsableMarginAmount;
	private ImageView imgUsableMarginPercent;
	
	/**
	 * Same layout as the group above, but fed from getMainMar instead of getInitMar.
	 */
	private TextView tvBarUsedMainMarginAmount;
	private TextView tvBarUsableMainMarginPercent;
	private TextView tvBarUsableMainMarginAmount;
	private ImageView imgUsableMainMarginPercent;
	
	/**
	 * Collateral values are written only by collateralUpdated; clientCompanyUpdated leaves them
	 * untouched, even when it resets everything else.
	 */
	private TextView tvBarCollateralLots;
	private TextView tvBarCollateralAmount;
	
	//Pie chart
	private static final int PIE_CHART_0 = R.drawable.bar_pie0;
	/**
	 * Drawables for the usable-margin pie, one per ten-percent step; percentCalculation picks one
	 * by flooring the percent to a multiple of ten.
	 */
	private static final int PIE_CHART_10 = R.drawable.bar_pie10;
	private static final int PIE_CHART_20 = R.drawable.bar_pie20;
	private static final int PIE_CHART_30 = R.drawable.bar_pie30;
	private static final int PIE_CHART_40 = R.drawable.bar_pie40;
	private static final int PIE_CHART_50 = R.drawable.bar_pie50;
	private static final int PIE_CHART_60 = R.drawable.bar_pie60;
	private static final int PIE_CHART_70 = R.drawable.bar_pie70;
	private static final int PIE_CHART_80 = R.drawable.bar_pie80;
	private static final int PIE_CHART_90 = R.drawable.bar_pie90;
	private static final int PIE_CHART_100 = R.drawable.bar_pie100;
	
	public AccountBalanceBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AccountBalanceBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AccountBalanceBar(Context context) {
		super(context);
	}

	/**
	 * Binds every child view by id and uses each one at once, so every id here must exist in the
	 * inflated layout, or the setTypeface calls fail with a NullPointerException.
	 */
	@Override
	protected void initializeWidget() {
		tvBarAccountNo = (TextView)findViewById(R.id.tvBarAccountNo);
		tvBarBalanceAmount = (TextView)findViewById(R.id.tvBarBalanceAmount);
		tvBarEquityAmount = (TextView)findViewById(R.id.tvBarEquityAmount);
		tvBarFloatingPLAmount = (TextView)findViewById(R.id.tvBarFloatingPLAmount);
		tvBarDayPLAmount = (TextView)findViewById(R.id.tvBarDayPLAmount);
		tvBarUsedMarginAmount = (TextView)findViewById(R.id.tvBarUsedMarginAmount);
		tvBarUsableMarginPercent = (TextView)findViewById(R.id.tvBarUsableMarginPercent);
		tvBarUsableMarginAmount = (TextView)findViewById(R.id.tvBarUsableMarginAmount);
		
		tvBarUsedMainMarginAmount = (TextView)findViewById(R.id.tvBarUsedMainMarginAmount);
		tvBarUsableMainMarginPercent = (TextView)findViewById(R.id.tvBarUsableMainMarginPercent);
		tvBarUsableMainMarginAmount = (TextView)findViewById(R.id.tvBarUsableMainMarginAmount);
		
		tvBarCollateralLots = (TextView)findViewById(R.id.tvBarCollateralLots);
		tvBarCollateralAmount = (TextView)findViewById(R.id.tvBarCollateralAmount);
		
		//Title
		TextView tvBarTitleBalance = (TextView)findViewById(R.id.tvBarTitleBalance);
		// Title labels are kept only as locals: they get a font here and are hidden in
		// binary-option mode, and nothing changes them later.
		TextView tvBarTitleEquity = (TextView)findViewById(R.id.tvBarTitleEquity);
		TextView tvBarTitleFloatingPL = (TextView)findViewById(R.id.tvBarTitleFloatingPL);
		TextView tvBarTitleDayPL = (TextView)findViewById(R.id.tvBarTitleDayPL);
		TextView tvBarTitleUsedMargin = (TextView)findViewById(R.id.tvBarTitleUsedMargin);
		TextView tvBarTitleUsableMargin = (TextView)findViewById(R.id.tvBarTitleUsableMargin);
		TextView tvBarTitleUsedMaintMargin = (TextView)findViewById(R.id.tvBarTitleUsedMainMargin);
		TextView tvBarTitleUsableMaintMargin = (TextView)findViewById(R.id.tvBarTitleUsableMainMargin);
		TextView tvBarTitleCollateralLots = (TextView)findViewById(R.id.tvBarTitleCollateralLots);
		TextView tvBarTitleCollateralAmount = (TextView)findViewById(R.id.tvBarTitleCollateralAmount);
		
		
		//Typeface
		tvBarAccountNo.setTypeface(CustomFontsLoader.getTypeface(getContext(), 1));
		// The account number is the only view given font index 1; every amount and title gets
		// index 0.
		tvBarBalanceAmount.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarEquityAmount.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarFloatingPLAmount.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarDayPLAmount.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarUsedMarginAmount.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarUsableMarginPercent.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarUsableMarginAmount.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarUsedMainMarginAmount.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarUsableMainMarginPercent.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarUsableMainMarginAmount.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarCollateralLots.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarCollateralAmount.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		
		tvBarTitleBalance.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarTitleEquity.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarTitleFloatingPL.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarTitleDayPL.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarTitleUsedMargin.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarTitleUsableMargin.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarTitleUsedMaintMargin.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarTitleUsableMaintMargin.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarTitleCollateralLots.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		tvBarTitleCollateralAmount.setTypeface(CustomFontsLoader.getTypeface(getContext(), 0));
		
		//Findview
		imgUsableMarginPercent = (ImageView)findViewById(R.id.imgUsableMarginPercent);
		imgUsableMainMarginPercent = (ImageView)findViewById(R.id.imgUsableMainMarginPercent);
		// In binary-option mode the margin section (values, percents, pie images and titles) is
		// set to GONE, so it takes no layout space.
		if(SystemConstants.BINARY_OPTION_AWARE){
			tvBarUsedMarginAmount.setVisibility(View.GONE);
			tvBarUsableMarginPercent.setVisibility(View.GONE);
			tvBarUsableMarginAmount.setVisibility(View.GONE);
			tvBarUsedMainMarginAmount.setVisibility(View.GONE);
			tvBarUsableMainMarginPercent.setVisibility(View.GONE);
			tvBarUsableMainMarginAmount.setVisibility(View.GONE);
			imgUsableMarginPercent.setVisibility(View.GONE);
			imgUsableMainMarginPercent.setVisibility(View.GONE);
			tvBarTitleUsedMargin.setVisibility(View.GONE);
			tvBarTitleUsableMargin.setVisibility(View.GONE);
			tvBarTitleUsedMaintMargin.setVisibility(View.GONE);
			tvBarTitleUsableMaintMargin.setVisibility(View.GONE);
			
			// The day P/L group's margins are set to zero. The cast requires its parent to be a
			// RelativeLayout, and setLayoutParams is called again so the changed params are
			// applied.
			LinearLayout lyDayPL = (LinearLayout)findViewById(R.id.lyDayPL);
			RelativeLayout.LayoutParams  lyDayPLlayoutParams = (RelativeLayout.LayoutParams) lyDayPL.getLayoutParams();
			lyDayPLlayoutParams.setMargins(0, 0, 0, 0);
			lyDayPL.setLayoutParams(lyDayPLlayoutParams);
		}
	}
	
	/**
	 * Resource ids the superclass asks for: the scroll view holding the content and the two arrow
	 * images.
	 */
	@Override
	protected int getScrollViewResId() {
		return R.id.svBalanceContent;
	}

	@Override
	protected int getLeftArrowResId() {
		return R.id.imgLeftArrow;
	}

	@Override
	protected int getRightArrowResId() {
		return R.id.imgRightArrow;
	}

	/**
	 * Writes the given code to the account-number view as-is, with no "0.00"-style fallback like
	 * the amount setters have.
	 */
	public void setUserCode(String userCode){
		tvBarAccountNo.setText(userCode);
	}
	
	/**
	 * Each amount is shown with BigDecimal.toString, so its own scale is kept: 1200.5 stays
	 * "1200.5" and is not padded to two places. A null field gets "0.00", and a null object resets
	 * every value, percent and pie this method sets.
	 */
	public void clientCompanyUpdated(ClientCompanyVo clientCompanyVo){	
		if(clientCompanyVo != null){
			if(clientCompanyVo.getAcBal() == null){
				tvBarBalanceAmount.setText(DEFAULT_VALUE);	
			}else{
				tvBarBalanceAmount.setText(clientCompanyVo.getAcBal().toString());	
			}
			
			if(clientCompanyVo.getEquity() == null){
				tvBarEquityAmount.setText(DEFAULT_VALUE);	
			}else{
				tvBarEquityAmount.setText(clientCompanyVo.getEquity().toString());	
			}
			
			if(clientCompanyVo.getFltPl() == null){
				tvBarFloatingPLAmount.setText(DEFAULT_VALUE);	
			}else{
				tvBarFloatingPLAmount.setText(clientCompanyVo.getFltPl().toString());
			}
			
			if(clientCompanyVo.getDayPl() == null){
				tvBarDayPLAmount.setText(DEFAULT_VALUE);	
			}else{
				tvBarDayPLAmount.setText(clientCompanyVo.getDayPl().toString());
			}
			
			if(clientCompanyVo.getInitMar() == null){
				tvBarUsedMarginAmount.setText(DEFAULT_VALUE);
			}else{
				tvBarUsedMarginAmount.setText(clientCompanyVo.getInitMar().toString());
			}
			
			if(clientCompanyVo.getMainMar() == null){
				tvBarUsedMainMarginAmount.setText(DEFAULT_VALUE);
			}else{
				tvBarUsedMainMarginAmount.setText(clientCompanyVo.getMainMar().toString());
			}
			
			// Usable margin is equity minus used margin, so equity 1000.00 and initial margin
			// 250.00 give 750.00. If either input is null, the amount, percent and pie are reset
			// together.
			if(clientCompanyVo.getEquity() == null || clientCompanyVo.getInitMar() == null){
				tvBarUsableMarginAmount.setText(DEFAULT_VALUE);
				tvBarUsableMarginPercent.setText("0%");
				imgUsableMarginPercent.setImageResource(PIE_CHART_0);
			}else{
				BigDecimal useableAmount = clientCompanyVo.getEquity().subtract(clientCompanyVo.getInitMar());
				tvBarUsableMarginAmount.setText(useableAmount.toString());
				
				percentCalculation(clientCompanyVo.getEquity(), clientCompanyVo.getInitMar(), tvBarUsableMarginPercent, imgUsableMarginPercent);
			}
			
			// Same calculation against getMainMar for the second margin group.
			if(clientCompanyVo.getEquity() == null || clientCompanyVo.getMainMar() == null){
				tvBarUsableMainMarginAmount.setText(DEFAULT_VALUE);
				tvBarUsableMainMarginPercent.setText("0%");
				imgUsableMainMarginPercent.setImageResource(PIE_CHART_0);;
			}else{
				BigDecimal useableAmount = clientCompanyVo.getEquity().subtract(clientCompanyVo.getMainMar());
				tvBarUsableMainMarginAmount.setText(useableAmount.toString());
				
				percentCalculation(clientCompanyVo.getEquity(), clientCompanyVo.getMainMar(), tvBarUsableMainMarginPercent, imgUsableMainMarginPercent);
			}
		}else{
			tvBarBalanceAmount.setText(DEFAULT_VALUE);
			tvBarEquityAmount.setText(DEFAULT_VALUE);
			tvBarFloatingPLAmount.setText(DEFAULT_VALUE);
			tvBarDayPLAmount.setText(DEFAULT_VALUE);
			tvBarUsedMarginAmount.setText(DEFAULT_VALUE);
			tvBarUsedMainMarginAmount.setText(DEFAULT_VALUE);
			tvBarUsableMarginAmount.setText(DEFAULT_VALUE);
			tvBarUsableMainMarginAmount.setText(DEFAULT_VALUE);
			tvBarUsableMarginPercent.setText("0%");
			tvBarUsableMainMarginPercent.setText("0%");
			
			imgUsableMarginPercent.setImageResource(PIE_CHART_0); 
			imgUsableMainMarginPercent.setImageResource(PIE_CHART_0);
		}
	}
	
	/**
	 * A null lots value or a null amount each fall back to "0.00" on its own.
	 */
	public void collateralUpdated(BigDecimal collateralLots, BigDecimal collateralAmount) {
		if (collateralLots != null){
			tvBarCollateralLots.setText(collateralLots.toString());
		}else{
			tvBarCollateralLots.setText(DEFAULT_VALUE);
		}

		if (collateralAmount != null) {
			tvBarCollateralAmount.setText(collateralAmount.toString());
		} else {
			tvBarCollateralAmount.setText(DEFAULT_VALUE);
		}
	}
	
	/**
	 * Percent is (equity - amount) / equity, rounded to two decimals HALF_UP and then multiplied
	 * by 100.00, so the result is a whole number. For example, equity 3 and amount 1 give 0.67,
	 * shown as "67%".
	 */
	private void percentCalculation(BigDecimal equityAmount, BigDecimal amount, TextView tvMarginPercent, ImageView imgPercent){			
		int percentInt = 0;		
		// Zero equity would divide by zero; null, zero and negative equity all show "0%" and leave
		// percentInt at 0, which selects the empty pie.
		if (equityAmount != null && equityAmount.signum() == 1) {
			BigDecimal percentNumber = equityAmount.subtract(amount).divide(equityAmount, 2, BigDecimal.ROUND_HALF_UP);		
			percentNumber = percentNumber.multiply(new BigDecimal("100.00"));		
			tvMarginPercent.setText(percentNumber.setScale(0).toString() + "%");
			
			// The product has scale 4 (for example 67.0000), so setScale(0) without a rounding
			// mode needs no rounding here.
			percentInt = percentNumber.setScale(0).intValueExact();
		}else{
			tvMarginPercent.setText("0%");
		}
		
		// Picks the image by flooring to a ten-step: 67 gives PIE_CHART_60 and 9 gives
		// PIE_CHART_0. Only exactly 100 selects PIE_CHART_100; anything above 100 lands on
		// PIE_CHART_90, and negatives, from margin above equity, fall to PIE_CHART_0.
		int pieChartInt;
		if(percentInt == 100){
			pieChartInt = PIE_CHART_100;
		}else if(percentInt >= 90){
			pieChartInt = PIE_CHART_90;
		}else if(percentInt >= 80){
			pieChartInt = PIE_CHART_80;
		}else if(percentInt >= 70){
			pieChartInt = PIE_CHART_70;		
		}else if(percentInt >= 60){
			pieChartInt = PIE_CHART_60;
		}else if(percentInt >= 50){
			pieChartInt = PIE_CHART_50;
		}else if(percentInt >= 40){
			pieChartInt = PIE_CHART_40;
		}else if(percentInt >= 30){
			pieChartInt = PIE_CHART_30;
		}else if(percentInt >= 20){
			pieChartInt = PIE_CHART_20;
		}else if(percentInt >= 10){
			pieChartInt = PIE_CHART_10;
		}else if(percentInt >= 0){
			pieChartInt = PIE_CHART_0;
		}else{
			pieChartInt = PIE_CHART_0;
		}
		
		imgPercent.setImageResource(pieChartInt);
	}

}
