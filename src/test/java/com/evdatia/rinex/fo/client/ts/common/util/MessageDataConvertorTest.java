/*
 * Round-trips trades through DataProfileTSApp encoding and MessageDataConvertor decoding, then
 * checks the failure path. An unknown data id or truncated bytes return one shared empty list and
 * log one error per call, caught by a log4j appender attached for the test.
 */
package com.evdatia.rinex.fo.client.ts.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evdatia.rinex.fo.clientapi.msg.util.DataProfileTSApp;
import com.evdatia.rinex.fo.common.constant.DataId;
import com.evdatia.rinex.fo.common.db.fo.vo.TradeVo;
import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class MessageDataConvertorTest {

	@Test
	public void tradesEncodedByTheAppProfileComeBackAsTradeVos() throws Exception {
		BaseVo[] l_objVos = new BaseVo[2];
		for (int i = 0; i < 2; i++) {
			TradeVo l_objVo = new TradeVo();
			l_objVo.setRef(Long.valueOf(101 + i));
			l_objVo.setCoCode("DEMO");
			l_objVo.setCltCode("C12345678");
			l_objVos[i] = l_objVo;
		}
		// The data is encoded under DataId.TRADE and decoded with the id string "D1300"; both must
		// name the same kind of record.
		byte[] l_objData = new DataProfileTSApp().getData(DataId.TRADE, l_objVos);
		List<?> l_objRtn = new MessageDataConvertor().getVoList("D1300", l_objData);
		assertEquals(2, l_objRtn.size());
		assertEquals(TradeVo.class, l_objRtn.get(1).getClass());
		assertEquals(Long.valueOf(102), ((TradeVo) l_objRtn.get(1)).getRef());
		// Comparing the toString of both lists checks every field of every decoded trade, not only
		// the ref.
		assertEquals(java.util.Arrays.asList(l_objVos).toString(), l_objRtn.toString());
	}

	@Test
	public void unknownIdOrBrokenBytesGiveTheSharedEmptyListAndLogAnError() throws Exception {
		final List<LoggingEvent> l_objEvents = new ArrayList<LoggingEvent>();
		AppenderSkeleton l_objAppender = new AppenderSkeleton() {
			protected void append(LoggingEvent p_objEvent) {
				l_objEvents.add(p_objEvent);
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		Logger l_objLogger = Logger.getLogger(MessageDataConvertor.class);
		// The appender is attached to the convertor's logger and removed in finally, so it
		// collects no events from other tests.
		l_objLogger.addAppender(l_objAppender);
		try {
			MessageDataConvertor l_objConvertor = new MessageDataConvertor();
			List<?> l_objEmpty = l_objConvertor.getVoList("D9999", new byte[] {1});
			assertEquals(0, l_objEmpty.size());
			// a trade cut short in the middle of its company code
			byte[] l_objData = new DataProfileTSApp().getData(DataId.TRADE, new TradeVo[] {trade()});
			// assertSame: the failure returns the very same empty list instance as the unknown id.
			assertSame(l_objEmpty, l_objConvertor.getVoList("D1300", java.util.Arrays.copyOf(l_objData, 12)));
			// The TS-app variant handles three stray bytes the same way.
			assertSame(l_objEmpty, l_objConvertor.getVoListForTsApp("D1300", new byte[] {1, 0, 0}));
			// Exactly one event per failing call, and each must be at ERROR level.
			assertEquals(3, l_objEvents.size());
			for (LoggingEvent l_objEvent : l_objEvents) {
				assertEquals(Level.ERROR, l_objEvent.getLevel());
			}
		} finally {
			l_objLogger.removeAppender(l_objAppender);
		}
	}

	/**
	 * Only ref and company code are set, which is enough for the truncation point used above.
	 */
	private static TradeVo trade() {
		TradeVo l_objVo = new TradeVo();
		l_objVo.setRef(101L);
		l_objVo.setCoCode("DEMO");
		return l_objVo;
	}
}
