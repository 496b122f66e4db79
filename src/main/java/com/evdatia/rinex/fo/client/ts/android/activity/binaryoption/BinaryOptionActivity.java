/*
 * Binary option trading screen that feeds the shared base activity with data for the selected rate
 * code: option definitions valid at the current server time and weekday, open positions and their
 * prices, liquidations and cached rate history. New call/put orders go to AddTradeManager using
 * the adjusted ask rate and the chosen definition's duration and payout level. Trade results come
 * back through three callbacks that switch to the UI thread, show a result dialog only while the
 * inherited isCallPuButtonClicked flag is set, clear that flag, and refresh positions and
 * liquidations. Times are shifted by the heartbeat's server/client offset so that filtering and
 * expiry follow the server clock.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.binaryoption;

import android.app.Dialog;

import com.google.inject.Inject;
import com.evdatia.rinex.common.util.StringUtils;
import com.evdatia.rinex.fo.client.ts.android.activity.AbstractBinaryOptionActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.core.OpenPositionListActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.core.RateMonitorActivity;
import com.evdatia.rinex.fo.client.ts.android.util.BinaryOptionUtils;
import com.evdatia.rinex.fo.client.ts.android.util.TradingStationHelper;
import com.evdatia.rinex.fo.client.ts.common.binaryoption.BinaryOptionDefinitionCache;
import com.evdatia.rinex.fo.client.ts.common.intermediate.TradeProxy;
import com.evdatia.rinex.fo.client.ts.common.model.BoDefVo;
import com.evdatia.rinex.fo.client.ts.common.model.ClientVo;
import com.evdatia.rinex.fo.client.ts.common.model.ContractVo;
import com.evdatia.rinex.fo.client.ts.common.model.LiquidationVo;
import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.model.SystemParamVo;
import com.evdatia.rinex.fo.client.ts.common.model.TradeVo;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.HeartbeatProcessor;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.TradeProcessor;
import com.evdatia.rinex.fo.client.ts.common.storage.BinaryOptionAwareRateCache;
import com.evdatia.rinex.fo.client.ts.common.storage.LiquidationCache;
import com.evdatia.rinex.fo.client.ts.common.storage.SystemParamCache;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.AddTradeManager;
import com.evdatia.rinex.fo.common.constant.Constant;
import com.evdatia.rinex.fo.common.constant.RtnCode;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class BinaryOptionActivity extends AbstractBinaryOptionActivity {

	private static final boolean boDefDailyConsiderationFeature = true;

	/**
	 * Formats the current time as an HHmmss number, e.g. 14:05:07 becomes 140507, for comparing
	 * against definition trading windows in getBoDefList.
	 */
	private static final DateFormat dateFormatter = new SimpleDateFormat("HHmmss");

    /*
     * Guices.
     */
    @Inject
    private BinaryOptionDefinitionCache binaryOptionDefinitionCache;
    @Inject
    private SystemParamCache systemParamCache;
    @Inject
    private LiquidationCache liquidationCache;

    /**
     * Receives every new binary option order built in submitNewBinaryOption.
     */
    @Inject
    private AddTradeManager addTradeManager;
    @Inject
	private TradeProxy tradeProxy;


    /*
     * Other class-level properties.
     */
    private Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

	@Override
    protected void initializeWidgets() {
    	super.initializeWidgets();
    }

    protected void readChartTimescaleOptions() {
        SystemParamVo systemParamVo = systemParamCache.get("Ct_gui_chart_timescale_options");

        DateFormat dateFormatter = new SimpleDateFormat("HHmm");

	    if (systemParamVo != null) {
	        String[] timeSclaleOptions = StringUtils.tokenizeToStringArray(systemParamVo.getVal(), ",");
	    }
    }

    /**
     * Reacts only to non-valid return codes; a valid code leaves the screen unchanged here.
     */
    @Override
	protected void processTradeUpdated(final int returnCode) {
		// The loading overlay is dismissed on the calling thread before the UI work is posted, so
		// it closes for valid and invalid codes alike.
		if (binaryOptionTransparaentDialog != null) {
			binaryOptionTransparaentDialog.dismiss();
		}

		runOnUiThread(new Runnable() {
			public void run(){
				System.out.println("XXXXXXXXX BO processTradeUpdated is executed = "+returnCode);

				if (returnCode != RtnCode.RTN_VALID) {
    		        if (isCallPuButtonClicked) {
    		        	// Falls back to the generic invalid message with the raw code appended,
    		        	// e.g. "... (42)", when the code has no message resource of its own.
    		        	Integer resId = TradingStationHelper.getErrorMessageResId(returnCode);
	                	if (resId != null) {
		            		showConfirmationDialog((short) returnCode, -1L,
		            				getString(resId));
	                	}
	                	else {
		            		showConfirmationDialog((short) returnCode, -1L,
		            				getString(TradingStationHelper.getErrorMessageResId(RtnCode.RTN_INVALID))
		            				+ " (" + returnCode + ")"
		            				);
	                	}

    		        	// Cleared so that later updates do not raise the same dialog again.
    		        	isCallPuButtonClicked = false;
    		        }

    				onOpenPositionAndLiquidationUpdate();
				}
			}
		});
	}

	@Override
	protected void tradeUpdatedSuccessfullyCallback(final short returnCode, final TradeVo trdVo) {
		// The superclass handles the update before the UI-thread work is queued.
		super.tradeUpdatedSuccessfullyCallback(returnCode, trdVo);

		runOnUiThread(new Runnable() {
			public void run(){
		        if (isCallPuButtonClicked) {
			        // if this is the responsed trade that contains above trade ref.
		        	if (TradeProcessor.responsedTradeRef == trdVo.getRef()) {		        		
		        		showConfirmationDialog(returnCode, trdVo.getRef(),
		        				getString(TradingStationHelper.getErrorMessageResId(returnCode)));
		        		isCallPuButtonClicked = false;
	            	}
		        }

		        onOpenPositionAndLiquidationUpdate();
			}
		});
	}

	@Override
	protected void tradeUpdatedFailedCallback(final short returnCode, final TradeVo trdVo) {
		// Mirrors processTradeUpdated, but the return code comes from the failed trade itself.
		super.tradeUpdatedFailedCallback(returnCode, trdVo);

		runOnUiThread(new Runnable() {
			public void run(){
				System.out.println("XXXXXXXXX BO tradeUpdatedFailedCallback is executed = "+returnCode);
		        if (isCallPuButtonClicked) {
		        	Integer resId = TradingStationHelper.getErrorMessageResId(returnCode);
		        	if (resId != null) {
	            		showConfirmationDialog(returnCode, -1L,
	            				getString(resId));
		        	}
		        	else {
	            		showConfirmationDialog(returnCode, -1L,
	            				getString(TradingStationHelper.getErrorMessageResId(RtnCode.RTN_INVALID))
	            				+ " (" + returnCode + ")"
	            				);
		        	}
		        	isCallPuButtonClicked = false;
		        }

		        onOpenPositionAndLiquidationUpdate();
			}
		});
	}
	
	@Override
	protected void tearDown() {
		super.tearDown();
    }

	@Override
    protected void buySellAwareRateUpdated(final BigDecimal currentRate, final boolean buySellToggled) {
		// dummy
	}

	@Override
	protected void assignSerializableAttributes() {
        // Written before the superclass stores its own attributes, so a new trade's side defaults
        // to buy.
        saveExtraString("newTradeBuySell", "B");

		super.assignSerializableAttributes();
	}

	@Override
    protected void onPostExecuteRateUpdatedOnUiThread(RateVo currentRateVo) {
    	// The rate goes to the option display first; the adapter is then told to redraw
    	// open-position rows against the new rate.
    	binaryOptionRateUpdated(currentRateVo);

        openPositionListAdapter.notifyDataSetChanged();
    }

    /**
     * Only on-demand and fixed options are offered; definitions of any other type are dropped in
     * getBoDefList.
     */
    protected boolean isSupportedOptionType(String optionType) {
    	return (Constant.BO_TYPE_ONDEMAND.equals(optionType)
       			|| Constant.BO_TYPE_FIXED.equals(optionType));
    }

	@Override
	protected List<BoDefVo> getBoDefList() {
		List<BoDefVo> list = null;

		try {
		    List<BoDefVo> boDefVos = binaryOptionDefinitionCache.getBoDefVos(getSelectedRateCode());
		    if (logger.isDebugEnabled()) {
		    	logger.debug("XXXXXXXXXXXXX BO boDefVos[{}] of selected rateCode={} ",
			    		boDefVos,
			    		getSelectedRateCode()
			    		);

			    Set<String> keys = binaryOptionDefinitionCache.getKeySet();
		    	if (keys != null) {
				    logger.debug("XXXXXXXXXXXXX BO boDefCache's keys={} ",
				    		keys
				    		);

				    for (String k : keys) {
						logger.debug("XXXXXXXXXXXXX BO boDefVos[{}] of the key-ed rateCode={} ",
								boDefVos,
								k
								);
				    }
			    }
		    }

		    
	        if (boDefVos != null) {
	        	// filter boDefs by trading hours and day of week
				calendar.setTime(new Date(System.currentTimeMillis() + HeartbeatProcessor.getServerAndClientDifference()));
		        int todayOfWeekInt = calendar.get(Calendar.DAY_OF_WEEK);

		        list = new ArrayList<BoDefVo>();

		        for(BoDefVo boDefVo: boDefVos) {
		        	if (isSupportedOptionType(boDefVo.getOptionType())) {
			        	// get start/end time for cutting the on-trading hours
			        	int currentTimeInt = Integer.parseInt(dateFormatter.format(new Date(System.currentTimeMillis() + HeartbeatProcessor.getServerAndClientDifference())));
						int startTimeInt = Integer.parseInt(boDefVo.getStartTime())*100;
						int endTimeInt = Integer.parseInt(boDefVo.getEndTime())*100;
		

					    logger.info(boDefVo.getDuration() + " : Start = {}, End = {}, CurrentTime = " + currentTimeInt + " " + boDefVo.description(), startTimeInt, endTimeInt );

					    if (currentTimeInt >= startTimeInt && currentTimeInt <= endTimeInt) {
		    	        	// check whether boDefVo's day of week matches today's day of week 
		    	        	if (matchingDefinedDayOfWeek(boDefVo, todayOfWeekInt)) {
					            logger.info("todayOfWeekInt = {} VS dayOfWeekInt = {}", todayOfWeekInt);
					            list.add(boDefVo);
		    	        	}
					    }
		        	}
		        }

		        // BoDefVo must be Comparable; the display order comes from its compareTo.
		        Collections.sort(list);
	        }

	    } catch (Exception ex) {
	        logger.error(ex.getMessage(), ex);
	        list = null;
	    }

		if (list == null) {
			list = new ArrayList<BoDefVo>(0);
		}

		return list;
	}

	/**
	 * Maps a Calendar weekday constant to the definition's matching flag; a value outside
	 * SUNDAY..SATURDAY gives false.
	 */
	private boolean matchingDefinedDayOfWeek(BoDefVo boDefVo, int todayOfWeekInt) {
		if (todayOfWeekInt == Calendar.MONDAY) {
			return boDefVo.getMon();
		}
		else if (todayOfWeekInt == Calendar.TUESDAY) {
			return boDefVo.getTue();
		}
		else if (todayOfWeekInt == Calendar.WEDNESDAY) {
			return boDefVo.getWed();
		}
		else if (todayOfWeekInt == Calendar.THURSDAY) {
			return boDefVo.getThu();
		}
		else if (todayOfWeekInt == Calendar.FRIDAY) {
			return boDefVo.getFri();
		}
		else if (todayOfWeekInt == Calendar.SATURDAY) {
			return boDefVo.getSat();
		}
		else if (todayOfWeekInt == Calendar.SUNDAY) {
			return boDefVo.getSun();
		}

		return false;
	}

    @Override
    protected List<OpenPositionVo> getOpenPositionList() {
		// A missing cache entry becomes an empty list so callers can iterate without null checks.
		List<OpenPositionVo> openPositionVos = openPositionCache.getOpenPositionVos(getSelectedRateCode());
		if (openPositionVos == null) {
			openPositionVos = new ArrayList<OpenPositionVo>(0);
		}
		
		return openPositionVos;
	}

    @Override
    protected List<BigDecimal> getOpenPositionRateList() {
		// One price per open position, in the same order as getOpenPositionList.
		List<BigDecimal> prices = new ArrayList<BigDecimal>();

		// get open position rate
		for (OpenPositionVo openPositionVo : getOpenPositionList()) {
			prices.add(openPositionVo.getPce());
		}
		
		return prices;
	}

	@Override
	protected List<LiquidationVo> getLiquidationList() {
		List<LiquidationVo> liquidationVos = new ArrayList<LiquidationVo>();
		
		// Scans every cached liquidation and keeps those whose rate monitor symbol equals the
		// selected rate code; a null array gives an empty list.
		LiquidationVo allLiquidationVos[] = liquidationCache.getAll();
		if (allLiquidationVos != null) {
			for (LiquidationVo liquidationVo: allLiquidationVos) {
				if (liquidationVo.getRateMonitorSymbol().equals(getSelectedRateCode())) {
					liquidationVos.add(liquidationVo);
				}
			}
		}

		return liquidationVos;
	}

	@Override
	protected List<RateVo> getRateListByRateCode(String rateCode) {
		// rateCache must be a BinaryOptionAwareRateCache, otherwise this cast throws
		// ClassCastException.
		List<RateVo> rateVos = ((BinaryOptionAwareRateCache) rateCache).getCachedHistoricRateVos(rateCode);

		logger.info("XXXXXXXXXXX BO getRateListByRateCode: {} {}",
				rateVos.size(),
				rateVos);
		
		return rateVos;
	}

	@Override
	protected RateVo getRateVoByContract(String cont) {
		return null;
	}

	@Override
	protected RateVo getRateVoByRateCode(String rateCode) {
		// The rateCode argument is ignored: the screen's current rate is returned for any code.
		return getCurrentRateVo();
	}

	@Override
	protected void openPositionExpired(OpenPositionVo openPositionVo) {
		// dummy
	}

	@Override
	protected long getCurrentTime() {
		// Server-adjusted epoch milliseconds, consistent with the clock used for definition
		// filtering.
		return new Date().getTime() + HeartbeatProcessor.getServerAndClientDifference();
	}

	@Override
	protected void initializeContractVo(String rateCode) {
        String cltCode = getClientCode();
        // The contract is chosen by rate code together with the client's trading category; if the
        // client is not cached, contractVo keeps its previous value and only a warning is logged.
        ClientVo clientVo = clientCache.get(cltCode);

        if (clientVo != null) {
            List<ContractVo> contractVos = contractCache.get(rateCode);
            ContractVo contractVo = contractCache.getContractVo(rateCode, clientVo.getTcat());

            logger.debug("XXXXXXXXX BO Client contract TCAT: " + clientVo.getTcat() + ", contractVos.size: " + contractVos.size());
            logger.debug("XXXXXXXXX BO Client contract VO: " + contractVo);

            setContractVo(contractVo);
        }
        else {
        	logger.warn("ContractVo not found ...");
        }
	}

	@Override
	protected void submitNewBinaryOption(String callPut, BoDefVo boDefVo) {
		// Requires contractVo to have been set by initializeContractVo.
		String cont = contractVo.getCont();
		// bs takes the sellBuy field, and the callPut argument is passed on as cp, so the two fill
		// separate slots of the request.
		String bs = sellBuy;
		String cp = callPut;
		BigDecimal lot = getPremiumAmount();
		// The displayed ask after binary-option adjustment is used as the entry rate for both
		// calls and puts.
		BigDecimal rate = BinaryOptionUtils.adjustBinaryOptionBidAskRate(getCurrentRateVo()).getDisplayAsk();
		// Always an opening order: zero rate variance, no positions to close and no partial close.
		BigDecimal rateVar = BigDecimal.ZERO;
		Boolean isNew = true;
		Long closePosRefs[] = null;
		BigDecimal closePosLots[] = null;
		Boolean isPartial = false;

        String cltCode = getClientCode();

		// Reset before the request so that the dialog and log later show -1 until a ref is
		// assigned.
		tradeRef = -1L; 

		addTradeManager.addTradeRequest(getCoCode(), getUserCode(), getUserType(), cltCode,
		    		cont, bs, lot, rate, rateVar,
		    		isNew, closePosRefs, closePosLots, isPartial,
		    		getTradeAnalysisCode(),
		    		cp,
		    		boDefVo.getDuration(),
		    		boDefVo.getPayoutLevel(),
		    		-1L, false);
	}

	@Override
	protected void showConfirmationDialogAfterSuccessfulSubmission() {
        String leftButtonText = getString(R.string.button_rates);
        Class<?> leftButtonClazz = RateMonitorActivity.class;
        String rightButtonText = getString(R.string.button_open_positions);
        Class<?> rightButtonClazz = OpenPositionListActivity.class;

        // Skipped while the activity is finishing, since Android rejects showing a dialog on a
        // window that is being torn down.
        if (!isFinishing()) {
        	// The two buttons lead to the rate monitor and to the open position list.
        	Dialog dialog = createConfirmationDialog(R.string.message_trade_placed, 
        			leftButtonText, leftButtonClazz,
        			rightButtonText, rightButtonClazz);
            dialog.show();
        }

		logger.warn("XXXXXXXXXXXXXXXXXXXX New trade : {}", tradeRef);
	}

    @Override
    protected Dialog showTransparentDialog() {
        // Full-screen translucent loading overlay that cannot be cancelled by the user; it stays
        // up until code dismisses it.
        Dialog transparentDialog = new Dialog(this,  android.R.style.Theme_Translucent_NoTitleBar);
        transparentDialog.getWindow().setBackgroundDrawableResource(R.drawable.full_loading);
        transparentDialog.setCancelable(false);

        if (!transparentDialog.isShowing() && !isFinishing()) {
        	transparentDialog.show();
        }

        // Returned so the caller can keep it and dismiss it when the trade result arrives, as
        // processTradeUpdated does.
        return transparentDialog;
	}

}
