/*
 * Starts New Trade the way the product detail screen would, with symbol EURUSD and the sell side,
 * then goes through input validation, a server refusal and a successful trade. confirm is passed
 * the submit button and a one-element array that receives the confirmation text, and it returns
 * the screen that follows, here the open position list.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.activity.core.OpenPositionListActivity;
import com.evdatia.rinex.fo.client.ts.android.lang.SystemConstants;
import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.storage.OpenPositionCache;
import com.evdatia.rinex.tradingStationPrototype.R;

import org.junit.Test;

import java.math.BigDecimal;

/**
 * New Trade, opened with the extras the product detail screen hands over.
 */
public class NewTradeActivityTest extends AppTestSupport {

	@Test
	public void placesTheTradeOrShowsTheMessageOfItsReturnCode() throws Exception {
		Activity rateMonitor = loginWithRecords();
		NewTradeActivity screen = startActivity(new Intent(rateMonitor, NewTradeActivity.class)
				.putExtra("symbol", "EURUSD").putExtra("newTradeBuySell", "S"));
		System.out.println(describe(screen));
		assertEquals("EURUSD", text(screen, R.id.tvTitle));
		assertTrue(((RadioButton) screen.findViewById(R.id.rbSell)).isChecked());
		// The detail starts with the current EURUSD rate; only its leading digits are fixed.
		assertTrue(text(screen, R.id.tvDetail).startsWith("1.08"));

		// No number: the field is marked and nothing is sent.
		screen.findViewById(R.id.btnSubmit).performClick();
		assertEquals(SystemConstants.ERROR_FIELD_IMAGE,
				shadowOf(screen.findViewById(R.id.etLots).getBackground()).getCreatedFromResId());

		((EditText) screen.findViewById(R.id.etLots)).setText("0");
		// Zero lots is refused with the rtn_111 message, and the position cache still holds the
		// two starting positions.
		assertEquals(screen.getString(R.string.rtn_111), error(screen, R.id.btnSubmit));
		assertEquals(2, get(screen, OpenPositionCache.class).size());

		((EditText) screen.findViewById(R.id.etLots)).setText("2");
		String[] message = new String[1];
		OpenPositionListActivity list = (OpenPositionListActivity) confirm(screen, R.id.btnSubmit, message);
		assertTrue(message[0], message[0].startsWith("Trade done, ref "));
		OpenPositionVo position = null;
		// Searches the EURUSD positions for a sell, which only the new trade can be, since the
		// starting EURUSD position is a buy.
		for (OpenPositionVo vo : get(list, OpenPositionCache.class).getOpenPositionVos("EURUSD")) {
			if ("S".equals(vo.getBs())) {
				position = vo;
			}
		}
		// compareTo ignores scale, so a lot of 2 or 2.0 both pass.
		assertEquals(0, new BigDecimal("2").compareTo(position.getLot()));
		assertEquals(3, list(list).getExpandableListAdapter().getGroupCount());
	}
}
