/*
 * Shows one client account's balance summary, daily breakdown and margin usage on an Android
 * screen, filled from a ClientCompanyVo that a subclass supplies through getClientCompanyVo.
 * initializeWidgets binds the views, caches the value object and registers the listeners.
 * applyDefaultValues then writes every amount and ends by toggling the detail rows, so it relies
 * on the views bound in initializeWidgets and must run after it. Later pushes arrive through
 * clientCompanyUpdated, which refreshes only equity, floating profit and loss, and the two
 * usable-margin percentages with their pie images. The isShowDetails flag is shared by the details
 * button and applyDefaultValues, and each of them flips it through showDetails.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.core;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.android.activity.TradingStationActivity;
import com.evdatia.rinex.fo.client.ts.android.lang.CustomFontsLoader;
import com.evdatia.rinex.fo.client.ts.android.lang.SystemConstants;
import com.evdatia.rinex.fo.client.ts.android.preference.SharedPreferenceManager;
import com.evdatia.rinex.fo.client.ts.android.widget.OnClickActionListener;
import com.evdatia.rinex.fo.client.ts.common.model.ClientCompanyVo;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jraf.android.backport.switchwidget.Switch;

/**
 * Abstract AbstractAccountBalanceActivity
 */
public abstract class AbstractAccountBalanceActivity extends TradingStationActivity {

    /**
     * Text shown for any amount whose value is null, and by clientCompanyUpdated for its fields
     * when no value object arrives.
     */
    private static final String DEFAULT_VALUE = "0.00";
    /**
     * Drawables for the usable-margin pie image, one per ten-point band; percentCalculation picks
     * one from the computed percentage.
     */
    private static final int PIE_CHART_0 = R.drawable.pie0;
    private static final int PIE_CHART_10 = R.drawable.pie10;
    private static final int PIE_CHART_20 = R.drawable.pie20;
    private static final int PIE_CHART_30 = R.drawable.pie30;
    private static final int PIE_CHART_40 = R.drawable.pie40;
    private static final int PIE_CHART_50 = R.drawable.pie50;
    private static final int PIE_CHART_60 = R.drawable.pie60;
    private static final int PIE_CHART_70 = R.drawable.pie70;
    private static final int PIE_CHART_80 = R.drawable.pie80;
    private static final int PIE_CHART_90 = R.drawable.pie90;
    private static final int PIE_CHART_100 = R.drawable.pie100;

    /**
     * Background for imgRemind: showDetails sets OPEN_DETAILS when it hides the detail rows and
     * CLOSE_DETAILS when it shows them.
     */
    private static final int OPEN_DETAILS = R.drawable.btn_openifdone;
    private static final int CLOSE_DETAILS = R.drawable.btn_closeifdone;

    private TextView tvAccountNo;
    private Button btnOptionLeft; // margin in
    private Button btnOptionRight; // margin out
    private Switch switchBalanceDisplay;

    private TextView tvCurrentDate;
    private TextView tvAccountCurrency;
    private TextView tvBalanceAmountInBal;
    private TextView tvOpenBalanceAmount;
    private TextView tvEquityAmount;
    private TextView tvProfitAndLossAmount;
    private TextView tvFloatingProfitAndLossAmount;

    /**
     * Hidden and shown by showDetails together with the detail captions and amounts below.
     */
    private TextView lyDetailsContent;
    private TextView tvInOutNet;
    private TextView tvInterest;
    private TextView tvComm;
    private TextView tvAdjust;
    private TextView tvCgseRegFee;
    private TextView tvCommPip;
    private TextView tvInOutNetAmount;
    private TextView tvAdjustAmount;
    private TextView tvInterestAmount;
    private TextView tvCgseRegFeeAmount;
    private TextView tvCommAmount;
    private TextView tvCommPipAmount;
    private ImageView imgRemind;

    /**
     * Margin section; initializeWidgets hides all of these when
     * SystemConstants.BINARY_OPTION_AWARE is set, though applyDefaultValues still writes their
     * text.
     */
    private TextView tvUsableMarginPercent;
    private TextView tvUsedMarginAmount;
    private TextView tvAvailableFundAmount;
    private TextView tvUsableMainMarginPercent;
    private TextView tvUsedMainMarginAmount;
    private TextView tvUncompletedMarginDepositAmount;
    private ImageView imgUsableMarginFigure;
    private ImageView imgUsableMainMarginFigure;

    /**
     * Captured once in initializeWidgets and read by applyDefaultValues; clientCompanyUpdated
     * works on its own parameter and leaves this field unchanged.
     */
    private ClientCompanyVo clientCompanyVo;
    /**
     * Starts false, so the showDetails call at the end of applyDefaultValues makes the detail rows
     * visible on first display; each later button press flips it again.
     */
    private boolean isShowDetails = false;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.account_balance;
    }

	@Override
	protected void initializeWidgets() {
		super.initializeWidgets();
        // Fetched before any view is bound so that applyDefaultValues can read it; the subclass
        // implements getClientCompanyVo, and a null result is handled by the null check in
        // applyDefaultValues.
        clientCompanyVo = getClientCompanyVo();
        // The return value is dropped here and for the other unassigned lookups below; these
        // labels are never referenced again.
        findTextViewById(R.id.tvDisplayBalanceOnTop);
        switchBalanceDisplay = (Switch) findViewById(R.id.switchWidget);
        switchBalanceDisplay.setSwitchTypeface(CustomFontsLoader.getTypeface(this, 1));
        // Toggling the switch stores the choice as a preference and then re-evaluates the balance
        // bar through the inherited displayAccountBalanceBarIfAny.
        switchBalanceDisplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceManager.saveAccountBalanceBarAlwaysOn(securityContext, isChecked);
                displayAccountBalanceBarIfAny();
            }
        });        
        tvAccountNo = findTextViewById(R.id.tvAccountNo, true);
		btnOptionLeft = findButtonById(R.id.btnOptionLeft, new OnClickActionListener(this) {
			@Override
			protected void actionPerformed(View v) {
			}
		}, true);
		btnOptionRight = findButtonById(R.id.btnOptionRight, new OnClickActionListener(this) {
			@Override
			protected void actionPerformed(View v) {
			}
		}, true);

        findTextViewById(R.id.tvBalanceSummary, true);
        findTextViewById(R.id.tvBracketStart);
        findTextViewById(R.id.tvBracketEnd);
        findTextViewById(R.id.tvAccBalance);
        findTextViewById(R.id.tvOpenBalance);
        findTextViewById(R.id.tvEquity);
        findTextViewById(R.id.tvProfitAndLoss);
        findTextViewById(R.id.tvFloatingProfitAndLoss);

        lyDetailsContent = findTextViewById(R.id.lyDetailsContent);
        tvInOutNet = findTextViewById(R.id.tvInOutNet);
        tvInterest = findTextViewById(R.id.tvInterest);
        tvComm = findTextViewById(R.id.tvComm);
        tvAdjust = findTextViewById(R.id.tvAdjust);
        tvCgseRegFee = findTextViewById(R.id.tvCgseRegFee);
        tvCommPip = findTextViewById(R.id.tvCommPip);
        // No reference to the details button is kept, because showDetails works entirely through
        // the fields.
        findButtonById(R.id.btnDetails, new OnClickActionListener(this) {
            @Override
            protected void actionPerformed(View v) {
                showDetails();
            }
        }, true);
        imgRemind = (ImageView) findViewById(R.id.imgRemind);

        tvAccountCurrency = findTextViewById(R.id.tvAccountCurrency, true);
        tvCurrentDate = findTextViewById(R.id.tvCurrentDate, true);
        tvBalanceAmountInBal = findTextViewByIdFor57(R.id.tvBalanceAmountInBal);
        tvOpenBalanceAmount = findTextViewById(R.id.tvOpenBalanceAmount);
        tvEquityAmount = findTextViewByIdFor77(R.id.tvEquityAmount);
        tvProfitAndLossAmount = findTextViewById(R.id.tvProfitAndLossAmount);
        tvFloatingProfitAndLossAmount = findTextViewById(R.id.tvFloatingProfitAndLossAmount);
        tvInOutNetAmount = findTextViewById(R.id.tvInOutNetAmount);
        tvInterestAmount = findTextViewById(R.id.tvInterestAmount);
        tvCommAmount = findTextViewById(R.id.tvCommAmount);
        tvAdjustAmount = findTextViewById(R.id.tvAdjustAmount);
        tvCgseRegFeeAmount = findTextViewById(R.id.tvCgseRegFeeAmount);
        tvCommPipAmount = findTextViewById(R.id.tvCommPipAmount);

        // Margin captions are kept as locals because they are needed only for the visibility
        // change below.
        TextView tvUsableMargin = findTextViewById(R.id.tvUsableMargin);
        TextView tvUsedMargin = findTextViewById(R.id.tvUsedMargin);
        TextView tvAvailableFund = findTextViewById(R.id.tvAvailableFund);
        TextView tvUsableMainMargin = findTextViewById(R.id.tvUsableMainMargin);
        TextView tvUsedMainMargin = findTextViewById(R.id.tvUsedMainMargin);
        TextView tvUncompletedMarginDeposit = findTextViewById(R.id.tvUncompletedMarginDeposit);
        tvUsableMarginPercent = findTextViewByIdFor57(R.id.tvUsableMarginPercent);
        tvUsedMarginAmount = findTextViewById(R.id.tvUsedMarginAmount);
        tvAvailableFundAmount = findTextViewById(R.id.tvAvailableFundAmount);
        tvUsableMainMarginPercent = findTextViewByIdFor57(R.id.tvUsableMainMarginPercent);
        tvUsedMainMarginAmount = findTextViewById(R.id.tvUsedMainMarginAmount);
        tvUncompletedMarginDepositAmount = findTextViewById(R.id.tvUncompletedMarginDepositAmount);
        imgUsableMarginFigure = (ImageView) findViewById(R.id.imgUsableMarginFigure);
        imgUsableMainMarginFigure = (ImageView) findViewById(R.id.imgUsableMainMarginFigure);

        // When the flag is set, the whole margin section, including captions, amounts and both pie
        // images, is removed from the layout with GONE rather than only made invisible.
        if (SystemConstants.BINARY_OPTION_AWARE) {
            tvUsableMargin.setVisibility(TextView.GONE);
            tvUsedMargin.setVisibility(TextView.GONE);
            tvAvailableFund.setVisibility(TextView.GONE);
            tvUsableMainMargin.setVisibility(TextView.GONE);
            tvUsedMainMargin.setVisibility(TextView.GONE);
            tvUncompletedMarginDeposit.setVisibility(TextView.GONE);
            tvUsableMarginPercent.setVisibility(TextView.GONE);
            tvUsedMarginAmount.setVisibility(TextView.GONE);
            tvAvailableFundAmount.setVisibility(TextView.GONE);
            tvUsableMainMarginPercent.setVisibility(TextView.GONE);
            tvUsedMainMarginAmount.setVisibility(TextView.GONE);
            tvUncompletedMarginDepositAmount.setVisibility(TextView.GONE);
            imgUsableMarginFigure.setVisibility(ImageView.GONE);
            imgUsableMainMarginFigure.setVisibility(TextView.GONE);
        }
    
	}

    @Override
    protected int getSelcetedNavigationItem() {
        return 2;
    }

	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();
        btnOptionLeft.setText(getString(R.string.button_margin_in));
        btnOptionRight.setText(getString(R.string.button_margin_out));
        // Restores the saved switch state; setChecked can fire the listener from initializeWidgets
        // when the state changes, which saves the same value back and refreshes the balance bar.
        switchBalanceDisplay.setChecked(SharedPreferenceManager.isAccountBalanceBarAlwaysOn(securityContext));
        tvCurrentDate.setText(getCurrentDate());

        // With no value object, the account number, currency and all amounts keep whatever the
        // layout defines; only the date, buttons and switch are set.
        if (clientCompanyVo != null) {
            tvAccountNo.setText(clientCompanyVo.getCltCode());
            tvAccountCurrency.setText(clientCompanyVo.getCcy());
            // Each amount follows the same rule: null shows DEFAULT_VALUE, otherwise
            // BigDecimal.toString, which keeps the value's own scale, so 12.5 shows as 12.5 and
            // 12.50 as 12.50.
            if (clientCompanyVo.getAcBal() == null) {
                tvBalanceAmountInBal.setText(DEFAULT_VALUE);
            } else {
                tvBalanceAmountInBal.setText(clientCompanyVo.getAcBal().toString());
            }
            if (clientCompanyVo.getEquity() == null) {
                tvEquityAmount.setText(DEFAULT_VALUE);
            } else {
                tvEquityAmount.setText(clientCompanyVo.getEquity().toString());
            }
            if (clientCompanyVo.getDayOpn() == null) {
                tvOpenBalanceAmount.setText(DEFAULT_VALUE);
            } else {
                tvOpenBalanceAmount.setText(clientCompanyVo.getDayOpn().toString());
            }
            // Only the two profit-and-loss amounts are colored, and only when present; a null
            // value keeps the view's current color.
            if (clientCompanyVo.getDayPl() == null) {
                tvProfitAndLossAmount.setText(DEFAULT_VALUE);
            } else {
                tvProfitAndLossAmount.setText(clientCompanyVo.getDayPl().toString());
                changeTextColor(tvProfitAndLossAmount, clientCompanyVo.getDayPl());
            }
            if (clientCompanyVo.getFltPl() == null) {
                tvFloatingProfitAndLossAmount.setText(DEFAULT_VALUE);
            } else {
                tvFloatingProfitAndLossAmount.setText(clientCompanyVo.getFltPl().toString());
                changeTextColor(tvFloatingProfitAndLossAmount, clientCompanyVo.getFltPl());
            }
            if (clientCompanyVo.getDayIn() == null) {
                tvInOutNetAmount.setText(DEFAULT_VALUE);
            } else {
                tvInOutNetAmount.setText(clientCompanyVo.getDayIn().toString());
            }
            if (clientCompanyVo.getDayAdj() == null) {
                tvAdjustAmount.setText(DEFAULT_VALUE);
            } else {
                tvAdjustAmount.setText(clientCompanyVo.getDayAdj().toString());
            }
            if (clientCompanyVo.getDayInt() == null) {
                tvInterestAmount.setText(DEFAULT_VALUE);
            } else {
                tvInterestAmount.setText(clientCompanyVo.getDayInt().toString());
            }
            if (clientCompanyVo.getDayCgseFee() == null) {
                tvCgseRegFeeAmount.setText(DEFAULT_VALUE);
            } else {
                tvCgseRegFeeAmount.setText(clientCompanyVo.getDayCgseFee().toString());
            }
            if (clientCompanyVo.getDayComm() == null) {
                tvCommAmount.setText(DEFAULT_VALUE);
            } else {
                tvCommAmount.setText(clientCompanyVo.getDayComm().toString());
            }
            if (clientCompanyVo.getDayCommPip() == null) {
                tvCommPipAmount.setText(DEFAULT_VALUE);
            } else {
                tvCommPipAmount.setText(clientCompanyVo.getDayCommPip().toString());
            }
            if (clientCompanyVo.getInitMar() == null) {
                tvUsedMarginAmount.setText(DEFAULT_VALUE);
            } else {
                tvUsedMarginAmount.setText(clientCompanyVo.getInitMar().toString());
            }
            if (clientCompanyVo.getMainMar() == null) {
                tvUsedMainMarginAmount.setText(DEFAULT_VALUE);
            } else {
                tvUsedMainMarginAmount.setText(clientCompanyVo.getMainMar().toString());
            }
            if (clientCompanyVo.getAvailableFund() == null) {
                tvAvailableFundAmount.setText(DEFAULT_VALUE);
            } else {
                tvAvailableFundAmount.setText(clientCompanyVo.getAvailableFund().toString());
            }
            if (clientCompanyVo.getOdAmt() == null) {
                tvUncompletedMarginDepositAmount.setText(DEFAULT_VALUE);
            } else {
                tvUncompletedMarginDepositAmount.setText(clientCompanyVo.getOdAmt().toString());
            }
            // A percentage is computed only when both of its inputs exist; otherwise the percent
            // text and pie keep their previous content. Both use equity as the base, with
            // getInitMar and getMainMar respectively as the used amount.
            if (clientCompanyVo.getEquity() != null && clientCompanyVo.getInitMar() != null) {
                percentCalculation(clientCompanyVo.getEquity(), clientCompanyVo.getInitMar(), tvUsableMarginPercent, imgUsableMarginFigure);
            }
            if (clientCompanyVo.getEquity() != null && clientCompanyVo.getMainMar() != null) {
                percentCalculation(clientCompanyVo.getEquity(), clientCompanyVo.getMainMar(), tvUsableMainMarginPercent, imgUsableMainMarginFigure);
            }
        }

        // Runs last, so the detail amounts are already filled when the rows toggle; starting from
        // the initial false flag, this shows them.
        showDetails();

	}

	@Override
	protected void clientCompanyUpdated(ClientCompanyVo clientCompanyVo) {	
        // A null update resets only the live fields to zero values; the balance, daily figures and
        // used margins keep what applyDefaultValues wrote.
        if (clientCompanyVo == null) {
            tvEquityAmount.setText(DEFAULT_VALUE);
            tvFloatingProfitAndLossAmount.setText(DEFAULT_VALUE);
            tvUsableMarginPercent.setText("0%");
            imgUsableMarginFigure.setImageResource(PIE_CHART_0);
            tvUsableMainMarginPercent.setText("0%");
            imgUsableMainMarginFigure.setImageResource(PIE_CHART_0);
        } else {
            // Mirrors applyDefaultValues for the fields that move with prices; the parameter
            // shadows the field, so the cached clientCompanyVo is not replaced.
            if (clientCompanyVo.getEquity() == null) {
                tvEquityAmount.setText(DEFAULT_VALUE);
            } else {
                tvEquityAmount.setText(clientCompanyVo.getEquity().toString());
            }
            if (clientCompanyVo.getFltPl() == null) {
                logger.debug("AccountBalanceActivity Floating PL: {}", clientCompanyVo.getFltPl());
                tvFloatingProfitAndLossAmount.setText(DEFAULT_VALUE);
            } else {
                logger.debug("AccountBalanceActivity Floating PL: {}", clientCompanyVo.getFltPl());
                tvFloatingProfitAndLossAmount.setText(clientCompanyVo.getFltPl().toString());
                changeTextColor(tvFloatingProfitAndLossAmount, clientCompanyVo.getFltPl());
            }
            // Same guard as in applyDefaultValues: with equity or a margin null, the previous
            // percent and pie stay on screen.
            if (clientCompanyVo.getEquity() != null && clientCompanyVo.getInitMar() != null) {
                percentCalculation(clientCompanyVo.getEquity(), clientCompanyVo.getInitMar(), tvUsableMarginPercent, imgUsableMarginFigure);
            }
            if (clientCompanyVo.getEquity() != null && clientCompanyVo.getMainMar() != null) {
                percentCalculation(clientCompanyVo.getEquity(), clientCompanyVo.getMainMar(), tvUsableMainMarginPercent, imgUsableMainMarginFigure);
            }
        }
	}

	// abstract method
	protected abstract ClientCompanyVo getClientCompanyVo();
	
	/**
	 * Not calling super means the back key neither finishes nor leaves this screen.
	 */
	@Override
    public void onBackPressed() {
        //nothing to do
    }

    /***
     * Toggles the visibility of the balance detail rows.
     */
    private void showDetails() {
        // Each branch sets the container, every detail caption and every amount together, so they
        // are never shown in a mixed state, and the image swaps to match.
        if (isShowDetails) {
            isShowDetails = false;

            lyDetailsContent.setVisibility(TextView.GONE);

            tvInOutNet.setVisibility(TextView.GONE);
            tvInterest.setVisibility(TextView.GONE);
            tvComm.setVisibility(TextView.GONE);
            tvAdjust.setVisibility(TextView.GONE);
            tvCgseRegFee.setVisibility(TextView.GONE);
            tvCommPip.setVisibility(TextView.GONE);
            tvInOutNetAmount.setVisibility(TextView.GONE);
            tvAdjustAmount.setVisibility(TextView.GONE);
            tvInterestAmount.setVisibility(TextView.GONE);
            tvCgseRegFeeAmount.setVisibility(TextView.GONE);
            tvCommAmount.setVisibility(TextView.GONE);
            tvCommPipAmount.setVisibility(TextView.GONE);
            imgRemind.setBackgroundDrawable(getResources().getDrawable(OPEN_DETAILS));
        } else {
            isShowDetails = true;

            lyDetailsContent.setVisibility(TextView.VISIBLE);

            tvInOutNet.setVisibility(TextView.VISIBLE);
            tvInterest.setVisibility(TextView.VISIBLE);
            tvComm.setVisibility(TextView.VISIBLE);
            tvAdjust.setVisibility(TextView.VISIBLE);
            tvCgseRegFee.setVisibility(TextView.VISIBLE);
            tvCommPip.setVisibility(TextView.VISIBLE);
            tvInOutNetAmount.setVisibility(TextView.VISIBLE);
            tvAdjustAmount.setVisibility(TextView.VISIBLE);
            tvInterestAmount.setVisibility(TextView.VISIBLE);
            tvCgseRegFeeAmount.setVisibility(TextView.VISIBLE);
            tvCommAmount.setVisibility(TextView.VISIBLE);
            tvCommPipAmount.setVisibility(TextView.VISIBLE);
            imgRemind.setBackgroundDrawable(getResources().getDrawable(CLOSE_DETAILS));
        }
    }

    /***
     * get Current Date
     *
     * @return String
     */
    private String getCurrentDate() {
        Date date = new Date();
        // A new formatter is built on each call and formats as day/month/year in the device's
        // default time zone, so the fifth of March shows as 05/03/ followed by the four-digit
        // year.
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate = currentDateFormat.format(date);
        return currentDate;
    }

    /***
     * calculation equityAmt, marginAmt
     *
     * @param equityAmt         BigDecimal
     * @param marginAmt BigDecimal
     * @param textView          TextView
     * @param imageView         ImageView
     */
    private void percentCalculation(BigDecimal equityAmt, BigDecimal marginAmt, TextView textView, ImageView imageView) {
        // Stays 0 unless equity is positive, so zero, negative or null equity yields "0%" and the
        // empty pie.
        int percentageCalNum = 0;
        if (equityAmt != null && equityAmt.signum() == 1) {
            // Usable share of equity is (equity − margin) / equity, rounded half up to two
            // decimals; for example, equity 1000 and margin 250 give 750 / 1000 = 0.75.
            BigDecimal usableAmount = equityAmt.subtract(marginAmt);
            BigDecimal usableRatio = usableAmount.divide(equityAmt, 2, BigDecimal.ROUND_HALF_UP);
            // 0.75 × 100.00 gives 75.0000 (scale 2 + 2); a two-decimal ratio times 100 is always a
            // whole number, so setScale(0) without a rounding mode cannot throw and yields 75.
            BigDecimal resultAmount = usableRatio.multiply(new BigDecimal("100.00"));
            textView.setText(resultAmount.setScale(0).toString() + "%");
            // Margin above equity gives a negative result; for example, equity 100 and margin 150
            // show "-50%" and fall through to PIE_CHART_0 below.
            percentageCalNum = resultAmount.setScale(0).intValueExact();
        } else {
            textView.setText("0%");
        }

        int pie;
        // Bands run downward in steps of ten and only exactly 100 gets the full chart; for
        // example, 75 lands in PIE_CHART_70 and 9 in PIE_CHART_0.
        if (percentageCalNum == 100) {
            pie = PIE_CHART_100;
        } else if (percentageCalNum >= 90) {
            pie = PIE_CHART_90;
        } else if (percentageCalNum >= 80) {
            pie = PIE_CHART_80;
        } else if (percentageCalNum >= 70) {
            pie = PIE_CHART_70;
        } else if (percentageCalNum >= 60) {
            pie = PIE_CHART_60;
        } else if (percentageCalNum >= 50) {
            pie = PIE_CHART_50;
        } else if (percentageCalNum >= 40) {
            pie = PIE_CHART_40;
        } else if (percentageCalNum >= 30) {
            pie = PIE_CHART_30;
        } else if (percentageCalNum >= 20) {
            pie = PIE_CHART_20;
        } else if (percentageCalNum >= 10) {
            pie = PIE_CHART_10;
        } else if (percentageCalNum >= 0) {
            pie = PIE_CHART_0;
        } else {
            pie = PIE_CHART_0;
        }

        imageView.setImageResource(pie);
    }

    /***
     * change color
     *
     * @param textView
     * @param value
     */
    private void changeTextColor(TextView textView, BigDecimal value) {
        // Zero shows grey, positive green and negative red; callers pass only non-null values
        // because signum would fail on null.
        if (value.signum() == 0) {
            textView.setTextColor(getResources().getColor(R.color.common_grey_white));
        } else if (value.signum() == 1) {
            textView.setTextColor(getResources().getColor(R.color.common_green));
        } else if (value.signum() == -1) {
            textView.setTextColor(getResources().getColor(R.color.common_light_red));
        }
    }
}
