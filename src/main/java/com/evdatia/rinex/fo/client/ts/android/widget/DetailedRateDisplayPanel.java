/*
 * Shows a rate's bid and ask and colours both by comparing each new bid with the one shown before.
 * initialize hides or shows the high/low line, forgets the last bid and draws the given rate, so
 * that first draw is always white. Each later rateUpdated call compares against the bid stored by
 * the call before it.
 */
package com.evdatia.rinex.fo.client.ts.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.math.BigDecimal;

/**
 * The large rate panel of the product detail screen: bid and ask (coloured by the way they last
 * moved), with the day's high and low below when asked for.
 */
public class DetailedRateDisplayPanel extends LinearLayout {

	private final TextView tvDetailedBid;
	private final TextView tvDetailedAsk;
	private final TextView tvDetailedHighLow;
	/**
	 * The bid drawn by the previous update, or null after initialize. It is the only state kept
	 * between updates and is used only to choose the colour.
	 */
	private BigDecimal lastBid;

	public DetailedRateDisplayPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.detailed_rate_display_panel, this);
		tvDetailedBid = (TextView) findViewById(R.id.tvDetailedBid);
		tvDetailedAsk = (TextView) findViewById(R.id.tvDetailedAsk);
		tvDetailedHighLow = (TextView) findViewById(R.id.tvDetailedHighLow);
	}

	public void initialize(RateVo rateVo, boolean isShowHighLow) {
		tvDetailedHighLow.setVisibility(isShowHighLow ? VISIBLE : GONE);
		lastBid = null;
		rateUpdated(rateVo);
	}

	public void rateUpdated(RateVo rateVo) {
		if (rateVo == null) {
			return;
		}
		// The display values are used when present, otherwise the raw bid and ask.
		BigDecimal bid = rateVo.getDisplayBid() != null ? rateVo.getDisplayBid() : rateVo.getBid();
		BigDecimal ask = rateVo.getDisplayAsk() != null ? rateVo.getDisplayAsk() : rateVo.getAsk();
		// Example: after 1190.50, a bid of 1190.60 gives light blue and 1190.40 gives light red.
		// 1190.50, or no earlier bid, gives white; compareTo ignores scale, so 1190.5 also gives
		// white. The ask takes the bid's colour.
		int color = getResources().getColor(lastBid == null || bid.compareTo(lastBid) == 0 ? R.color.common_white
				: bid.compareTo(lastBid) > 0 ? R.color.common_light_blue : R.color.common_light_red);
		// Stored only after the colour is chosen, so the next update compares against this bid.
		lastBid = bid;
		tvDetailedBid.setText(bid.toPlainString());
		tvDetailedAsk.setText(ask.toPlainString());
		tvDetailedBid.setTextColor(color);
		tvDetailedAsk.setTextColor(color);
		// A missing high or low shows as "-".
		tvDetailedHighLow.setText(getResources().getString(R.string.detailed_rate_high_low,
				rateVo.getHigh() == null ? "-" : rateVo.getHigh().toPlainString(),
				rateVo.getLow() == null ? "-" : rateVo.getLow().toPlainString()));
	}
}
