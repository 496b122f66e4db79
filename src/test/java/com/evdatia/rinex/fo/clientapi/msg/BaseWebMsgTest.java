/*
 * Checks that web messages keep their values when written as a frame and read back with
 * WebNetMsg.read, and that password fields are masked in toString but sent intact. frameAndRead
 * writes the frame twice back to back and reads both copies, then expects null at the end of the
 * stream, so each read must consume exactly one frame.
 */
package com.evdatia.rinex.fo.clientapi.msg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdatia.rinex.fo.clientapi.msg.web.WebInfoDataResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebRateWatchReqMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebTradeAddReqMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;

import org.junit.Test;

public class BaseWebMsgTest {

	/** Writes the message as a frame, as the connection sends it, and reads the frame back. */
	private static WebNetMsg frameAndRead(BaseWebMsg p_objMsg) throws Exception {
		// The first copy takes the bytes from the buffer's position to its limit; the second takes
		// everything from index 0 to the limit.
		ByteBuffer l_objFrame = p_objMsg.getBuffer();
		ByteArrayOutputStream l_objOut = new ByteArrayOutputStream();
		l_objOut.write(l_objFrame.array(), l_objFrame.position(), l_objFrame.remaining());
		// a second frame right behind the first, as on a connection
		l_objOut.write(l_objFrame.array(), 0, l_objFrame.limit());
		ByteArrayInputStream l_objIn = new ByteArrayInputStream(l_objOut.toByteArray());
		WebNetMsg l_objNetMsg = WebNetMsg.read(l_objIn);
		// The second frame must read back with the message's content size.
		assertEquals(p_objMsg.getContentSize(), WebNetMsg.read(l_objIn).getContentSize());
		// At the end of the stream read returns null.
		assertNull(WebNetMsg.read(l_objIn));
		return l_objNetMsg;
	}

	@Test
	public void webMessagesKeepTheirValuesThroughAFrame() throws Exception {
		// The close refs include a null, and the lots array is shorter than the refs array; both
		// must come back unchanged.
		WebTradeAddReqMsg l_objTrade = new WebTradeAddReqMsg("DEMO", "C12345678", "C", "C12345678", "EURUSD", "B",
			new BigDecimal("1.50"), new BigDecimal("1.08765"), null, Boolean.FALSE,
			new Long[] {101L, null, 103L}, new BigDecimal[] {new BigDecimal("0.5"), new BigDecimal("1")}, Boolean.TRUE, null);
		WebNetMsg l_objNetMsg = frameAndRead(l_objTrade);
		assertEquals(WebMsgId.WEB_TRADE_ADD_REQ, l_objNetMsg.getId());
		WebTradeAddReqMsg l_objTradeRtn = new WebTradeAddReqMsg(l_objNetMsg);
		assertEquals("C12345678", l_objTradeRtn.getCltCode());
		assertEquals("EURUSD", l_objTradeRtn.getCont());
		assertEquals(new BigDecimal("1.50"), l_objTradeRtn.getLot());
		assertEquals(new BigDecimal("1.08765"), l_objTradeRtn.getRate());
		assertNull(l_objTradeRtn.getRateVar());
		assertEquals(Boolean.FALSE, l_objTradeRtn.getIsNew());
		assertArrayEquals(new Long[] {101L, null, 103L}, l_objTradeRtn.getClosePosRefs());
		assertArrayEquals(l_objTrade.getClosePosLots(), l_objTradeRtn.getClosePosLots());
		assertEquals(Boolean.TRUE, l_objTradeRtn.getIsPartial());
		assertNull(l_objTradeRtn.getAnalyCode());
		// Re-sending with a one-element array must return only that array.
		l_objTrade.setClosePosRefs(new Long[] {102L});
		assertArrayEquals(new Long[] {102L}, new WebTradeAddReqMsg(frameAndRead(l_objTrade)).getClosePosRefs());

		// A snap time of 30 and two rate codes, checked after the round trip.
		WebRateWatchReqMsg l_objWatch = new WebRateWatchReqMsg("DEMO", "C12345678", "C", "A", "S", 30, new String[] {"EURUSD", "USDJPY"});
		WebRateWatchReqMsg l_objWatchRtn = new WebRateWatchReqMsg(frameAndRead(l_objWatch));
		assertEquals(Integer.valueOf(30), l_objWatchRtn.getSnapTime());
		assertArrayEquals(new String[] {"EURUSD", "USDJPY"}, l_objWatchRtn.getRates());
		assertEquals("S", l_objWatchRtn.getType());

		// 3000 bytes with only the last one set, so a payload cut short or shifted would fail the
		// array comparison.
		byte[] l_objData = new byte[3000];
		l_objData[2999] = 7;
		WebInfoDataResMsg l_objInfo = new WebInfoDataResMsg("DEMO", "C12345678", "C", "D1300", l_objData);
		WebNetMsg l_objInfoNetMsg = frameAndRead(l_objInfo);
		assertEquals(WebMsgId.WEB_INFO_DATA_RES, l_objInfoNetMsg.getId());
		WebInfoDataResMsg l_objInfoRtn = new WebInfoDataResMsg(l_objInfoNetMsg);
		assertEquals("D1300", l_objInfoRtn.getDataId());
		assertArrayEquals(l_objData, l_objInfoRtn.getData());
	}

	@Test
	public void passwordFieldIsMaskedInToStringButSent() throws Exception {
		// The instance initializer fills m_objFieldVals directly, in the order of the names array.
		BaseWebMsg l_objMsg = new BaseWebMsg("LoginMsg", new String[] {"UserCode", "Pwd"}, new short[] {BaseWebMsg.STRING, BaseWebMsg.PASSWORD}, 1024, WebMsgId.WEB_LOGIN_REQ) {
			{
				m_objFieldVals.set(0, "C12345678");
				m_objFieldVals.set(1, "secret99");
			}
		};
		// toString shows MsgId, then each field in order; the password shows as six asterisks even
		// though its value has eight characters.
		assertEquals("LoginMsg[MsgId=10001, UserCode=C12345678, Pwd=******]", l_objMsg.toString());
		// The reading constructor is given the same names and types, and its initializer checks
		// that the password arrived in clear.
		BaseWebMsg l_objRtn = new BaseWebMsg("LoginMsg", new String[] {"UserCode", "Pwd"}, new short[] {BaseWebMsg.STRING, BaseWebMsg.PASSWORD}, 1024, frameAndRead(l_objMsg)) {
			{
				assertEquals("secret99", m_objFieldVals.get(1));
			}
		};
		assertFalse(l_objRtn.toString().contains("secret99"));
		assertTrue(l_objRtn.toString().endsWith("Pwd=******]"));
	}
}
