package com.evdatia.rinex.fo.client.ts.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.android.util.TradingCentralUtils;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.TradingCentralSignalVo;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.text.SimpleDateFormat;

/**
 * A signal in full: its title, time, symbol and text, with a button that closes the dialog and
 * hands the click on to the trade action. The text is in the language the service was asked for.
 */
public class TradingCentralSignalDetailDialog extends Dialog {

	public TradingCentralSignalDetailDialog(Context context, String language, TradingCentralSignalVo signalVo,
			final View.OnClickListener onTradeClickListener) {
		super(context, R.style.custom_dialog_theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.trading_central_signal_detail_dialog);

		((TextView) findViewById(R.id.tvDialogHeaderTitle)).setText(signalVo.getTitle());
		((TextView) findViewById(R.id.tvDate)).setText(new SimpleDateFormat("yyyy/MM/dd HH:mm")
				.format(TradingCentralUtils.getCrtDate(signalVo)) + "  " + signalVo.getSymbol());
		((TextView) findViewById(R.id.tvContent)).setText(signalVo.getContent());
		findViewById(R.id.btnDialogFooterLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onTradeClickListener.onClick(v);
			}
		});
		findViewById(R.id.btnDialogFooterRight).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
