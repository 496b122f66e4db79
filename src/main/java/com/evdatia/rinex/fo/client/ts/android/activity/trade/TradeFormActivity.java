package com.evdatia.rinex.fo.client.ts.android.activity.trade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.inject.Inject;
import com.evdatia.rinex.fo.client.ts.android.activity.base.MultipleRatesAwareActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.core.OpenPositionListActivity;
import com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityOrderObserver;
import com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityTradeObserver;
import com.evdatia.rinex.fo.client.ts.android.util.TradingStationHelper;
import com.evdatia.rinex.fo.client.ts.android.widget.OnClickActionListener;
import com.evdatia.rinex.fo.client.ts.common.intermediate.OrderProxy;
import com.evdatia.rinex.fo.client.ts.common.intermediate.TradeProxy;
import com.evdatia.rinex.fo.client.ts.common.model.ClientVo;
import com.evdatia.rinex.fo.client.ts.common.model.ContractVo;
import com.evdatia.rinex.fo.client.ts.common.model.OrderVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.model.TradeVo;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.TradeProcessor;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.AddAmendCancelOrderManager;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.AddTradeManager;
import com.evdatia.rinex.fo.common.constant.RtnCode;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.math.BigDecimal;

/**
 * What the trade and order screens share: the form, the extras and the outcome of their request
 * (a confirmation, or the message of the server's return code).
 */
public abstract class TradeFormActivity extends MultipleRatesAwareActivity {

	@Inject
	protected AddTradeManager addTradeManager;
	@Inject
	protected AddAmendCancelOrderManager addAmendCancelOrderManager;
	@Inject
	private TradeProxy tradeProxy;
	@Inject
	private OrderProxy orderProxy;

	protected TextView tvTitle;
	protected TextView tvDetail;
	protected RadioGroup rgBuySell;
	protected RadioGroup rgOrderType;
	protected EditText etRate;
	protected EditText etLots;
	protected Button btnSubmit;
	protected Button btnOther;

	/** The confirmation (a string taking the ref) of the request sent; 0 while none waits. */
	private int pendingConfirmation;

	private final InsideActivityTradeObserver tradeObserver = new InsideActivityTradeObserver() {
		public void tradeUpdatedSuccessfully(short returnCode, TradeVo tradeVo) {
			// Only the trade that the last trade add response named.
			if (tradeVo != null && TradeProcessor.responsedTradeRef == tradeVo.getRef()) {
				outcome(returnCode, tradeVo.getRef());
			}
		}

		public void tradeUpdatedFailed(short returnCode, TradeVo tradeVo) {
			outcome(returnCode, null);
		}
	};

	private final InsideActivityOrderObserver orderObserver = new InsideActivityOrderObserver() {
		public void orderUpdated(short returnCode, OrderVo orderVo) {
			outcome(returnCode, orderVo == null ? null : orderVo.getRef());
		}
	};

	@Override
	protected int getLayoutResourceId() {
		return R.layout.trade_form;
	}

	@Override
	protected void initializeWidgets() {
		super.initializeWidgets();
		tvTitle = findTextViewById(R.id.tvTitle, true);
		tvDetail = findTextViewById(R.id.tvDetail);
		rgBuySell = findRadioGroupById(R.id.rgBuySell);
		rgOrderType = findRadioGroupById(R.id.rgOrderType);
		etRate = findEditTextById(R.id.etRate);
		etLots = findEditTextById(R.id.etLots);
		btnSubmit = findButtonById(R.id.btnSubmit, new OnClickActionListener(this) {
			@Override
			protected void actionPerformed(View v) {
				send(false);
			}
		}, true);
		btnOther = findButtonById(R.id.btnOther, new OnClickActionListener(this) {
			@Override
			protected void actionPerformed(View v) {
				send(true);
			}
		}, true);
	}

	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();
		tvTitle.setText(getSymbol());
		rgBuySell.check("S".equals(getIntent().getStringExtra("newTradeBuySell")) ? R.id.rbSell : R.id.rbBuy);
	}

	@Override
	protected void onResume() {
		super.onResume();
		tradeProxy.register(tradeObserver);
		orderProxy.register(orderObserver);
	}

	@Override
	protected void onPause() {
		tradeProxy.unregister(tradeObserver);
		orderProxy.unregister(orderObserver);
		super.onPause();
	}

	/** Sends the request of the submit or other button; returns its confirmation, 0 when nothing was sent. */
	protected abstract int sendRequest(boolean other) throws Exception;

	private void send(final boolean other) {
		resetToNormalField(etRate);
		resetToNormalField(etLots);
		try {
			pendingConfirmation = sendRequest(other);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			pendingConfirmation = 0;
			showReturnCode(RtnCode.RTN_INVALID);
		}
	}

	/** The outcome of a request, from a network thread: shown when this screen sent one. */
	private void outcome(final short returnCode, final Long ref) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (pendingConfirmation == 0) {
					return;
				}
				int confirmation = pendingConfirmation;
				pendingConfirmation = 0;
				if (returnCode != RtnCode.RTN_VALID) {
					showReturnCode(returnCode);
				} else if (!isFinishing()) {
					new AlertDialog.Builder(TradeFormActivity.this).setMessage(getString(confirmation, ref))
							.setPositiveButton(R.string.navigation_open_positions, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									changeAndFinishActivity(OpenPositionListActivity.class);
								}
							}).show();
				}
			}
		});
	}

	private void showReturnCode(int returnCode) {
		showErrorMessageDialog(TradingStationHelper.getErrorMessage(this, returnCode));
	}

	protected String getSymbol() {
		return getIntent().getStringExtra("symbol");
	}

	/** The first ref of the string array extra; null when there is none. */
	protected Long getRefExtra(String name) {
		String[] refs = getIntent().getStringArrayExtra(name);
		return refs == null || refs.length == 0 ? null : Long.valueOf(refs[0]);
	}

	protected String getBuySell() {
		return rgBuySell.getCheckedRadioButtonId() == R.id.rbSell ? "S" : "B";
	}

	/** The symbol's current rate on the form's side (the ask for a buy, the bid for a sell). */
	protected BigDecimal getTradeRate() {
		RateVo rateVo = getCurrentRateVo(getSymbol());
		return rateVo == null ? null : "B".equals(getBuySell()) ? rateVo.getDisplayAsk() : rateVo.getDisplayBid();
	}

	protected ContractVo getContractVo() {
		ClientVo clientVo = clientCache.get(getClientCode());
		return contractCache.getContractVo(getSymbol(), clientVo == null ? null : clientVo.getTcat());
	}

	/** The number in the field; null, with the field marked, when it holds none. */
	protected BigDecimal getNumber(EditText editText) {
		try {
			return new BigDecimal(editText.getText().toString().trim());
		} catch (NumberFormatException e) {
			setErrorField(editText);
			return null;
		}
	}

	/** Shows the views given and hides the other optional ones of the form. */
	protected void showOnly(View... views) {
		for (View view : new View[] { tvDetail, rgBuySell, rgOrderType, etRate, etLots, btnOther }) {
			view.setVisibility(View.GONE);
		}
		for (View view : views) {
			view.setVisibility(View.VISIBLE);
		}
	}
}
