/*
 * Checks MsgConverterBase turning messages built with DataProfileSys into messages for
 * DataProfileTSApp. Info-data and data-sync messages for client company data come back as new
 * messages: their routing and header fields are copied and their data is re-encoded in the app's
 * layout, which drops the company code. Trade data (D1300), and any message converted toward sys,
 * comes back as the same instance. Rate status and rate config messages are copied onto the target
 * profile without changing the original, and a bare message with an unrelated id passes through
 * both directions unchanged.
 */
package com.evdatia.rinex.fo.common.net.msg.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evdatia.common.net.msg.INetMsg;
import com.evdatia.common.net.msg.NetMsg1;
import com.evdatia.rinex.fo.clientapi.msg.util.DataProfileTSApp;
import com.evdatia.rinex.fo.common.constant.Constant;
import com.evdatia.rinex.fo.common.constant.DataId;
import com.evdatia.rinex.fo.common.db.fo.vo.ClientCompanyVo;
import com.evdatia.rinex.fo.common.db.fo.vo.TradeVo;
import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;
import com.evdatia.rinex.fo.common.msg.BaseMsg1;
import com.evdatia.rinex.fo.common.msg.cm.CmInfoDataResMsg;
import com.evdatia.rinex.fo.common.msg.te.TeDataSynNtyMsg;
import com.evdatia.rinex.fo.common.msg.te.TeRateConfigNtyMsg;
import com.evdatia.rinex.fo.common.msg.te.TeRateStatusNtyMsg;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MsgConverterBaseTest {

	/**
	 * The constructor order sets the direction: sys is the source layout and app the target; the
	 * swapped converter in the first test converts nothing.
	 */
	private final DataProfileSys sys = new DataProfileSys();

	private final DataProfileTSApp app = new DataProfileTSApp();

	private final MsgConverterBase converter = new MsgConverterBase(sys, app);

	/** As the connection calls it: through the message id, whatever the message's class. */
	private static INetMsg convertTo(MsgConverterBase p_objConverter, INetMsg p_objMsg) throws Exception {
		return p_objConverter.convertTo(p_objMsg);
	}

	/**
	 * The company code is set only so the test can see it disappear in the app's layout.
	 */
	private static ClientCompanyVo account(String p_strCltCode, String p_strBal) {
		ClientCompanyVo l_objVo = new ClientCompanyVo();
		l_objVo.setCoCode("DEMO");
		l_objVo.setCltCode(p_strCltCode);
		l_objVo.setAcBal(new BigDecimal(p_strBal));
		return l_objVo;
	}

	@Test
	public void infoDataIsReencodedInTheTargetLayoutOnlyWhenItHasANewProfile() throws Exception {
		List<BaseVo> l_objVos = Arrays.<BaseVo>asList(account("C1", "1000.50"), account("C2", "-3"));
		// Encoded in sys's layout with compression on; the last constructor argument is the
		// compress flag that getDataCompress must still report on the copy.
		CmInfoDataResMsg l_objMsg = new CmInfoDataResMsg("DEMO", "C1", "C", DataId.CLT_COMPANY,
			sys.getData(DataId.CLT_COMPANY, l_objVos, true), Boolean.TRUE, true);
		// A destination id is set so the test can check that the copy keeps it.
		l_objMsg.setDstId((short) 7);
		CmInfoDataResMsg l_objRtn = (CmInfoDataResMsg) convertTo(converter, l_objMsg);
		assertNotSame(l_objMsg, l_objRtn);
		assertEquals(7, l_objRtn.getDstId());
		assertEquals(DataId.CLT_COMPANY, l_objRtn.getDataType());
		assertTrue(l_objRtn.getDataCompress());
		assertEquals(Boolean.TRUE, l_objRtn.getIsActive());
		// the app's layout has no company code
		assertEquals("[ClientCompanyVo[coCode=<null>,cltCode=C1,acBal=1000.50], ClientCompanyVo[coCode=<null>,cltCode=C2,acBal=-3]]",
			app.getVoList(DataId.CLT_COMPANY, l_objRtn.getData(), true).toString().replaceAll(",userCode=[^\\]]*", ""));
		assertTrue(l_objRtn.getData().length > 0);
		// Non-empty but not the original bytes, because the two layouts differ.
		assertFalse(Arrays.equals(l_objMsg.getData(), l_objRtn.getData()));

		// D1300 has the same layout on both sides; a target without new profiles converts nothing
		TradeVo l_objTrade = new TradeVo();
		l_objTrade.setRef(101L);
		CmInfoDataResMsg l_objTradeMsg = new CmInfoDataResMsg("DEMO", "C1", "C", DataId.TRADE,
			sys.getData(DataId.TRADE, l_objTrade), Boolean.TRUE, false);
		// Same instance: no re-encoding for a data id whose layout is alike on both sides.
		assertSame(l_objTradeMsg, convertTo(converter, l_objTradeMsg));
		// Converting toward sys returns the message untouched.
		assertSame(l_objMsg, convertTo(new MsgConverterBase(app, sys), l_objMsg));
	}

	@Test
	public void dataSyncIsReencodedInTheTargetLayoutOnlyWhenItHasANewProfile() throws Exception {
		TeDataSynNtyMsg l_objMsg = new TeDataSynNtyMsg("DEMO", "C1", "C", DataId.CLT_COMPANY, "C1",
			Constant.ACT_UPD, sys.getData(DataId.CLT_COMPANY, account("C1", "12.5")), 55L);
		l_objMsg.setDstId((short) 3);
		TeDataSynNtyMsg l_objRtn = (TeDataSynNtyMsg) convertTo(converter, l_objMsg);
		assertNotSame(l_objMsg, l_objRtn);
		assertEquals(3, l_objRtn.getDstId());
		assertEquals("C1", l_objRtn.getDataId());
		assertEquals(Constant.ACT_UPD, l_objRtn.getAct());
		assertEquals(Long.valueOf(55), l_objRtn.getDataSyncRef());
		// Decodes the single object straight from the data bytes with the app's layout.
		ClientCompanyVo l_objVo = app.getClientCompanyVo(java.nio.ByteBuffer.wrap(l_objRtn.getData()));
		assertNull(l_objVo.getCoCode());
		assertEquals("C1", l_objVo.getCltCode());
		assertEquals(new BigDecimal("12.5"), l_objVo.getAcBal());

		TeDataSynNtyMsg l_objTradeMsg = new TeDataSynNtyMsg("DEMO", "C1", "C", DataId.TRADE, "101",
			Constant.ACT_ADD, sys.getData(DataId.TRADE, new TradeVo()), 56L);
		// As with info data, trade sync passes through as the same instance.
		assertSame(l_objTradeMsg, convertTo(converter, l_objTradeMsg));
	}

	@Test
	public void rateMessagesAreCopiedOntoTheTargetProfileAndOthersPassThrough() throws Exception {
		BaseMsg1[] l_objMsgs = {
			new TeRateStatusNtyMsg("DEMO", "EURUSD", Constant.RATE_STATUS_SUSP_TRADE),
			new TeRateConfigNtyMsg("DEMO", "EURUSD", new byte[] {1, 2})
		};
		for (BaseMsg1 l_objMsg : l_objMsgs) {
			// Set to sys so the test can see the copy switched to app while the original keeps
			// sys.
			l_objMsg.setDataProfile(sys);
			BaseMsg1 l_objRtn = (BaseMsg1) convertTo(converter, l_objMsg);
			assertNotSame(l_objMsg, l_objRtn);
			assertSame(l_objMsg.getClass(), l_objRtn.getClass());
			assertSame(app, l_objRtn.getDataProfile());
			assertSame(sys, l_objMsg.getDataProfile());
			// Equal printed text shows that every other field was copied unchanged.
			assertEquals(l_objMsg.toString(), l_objRtn.toString());
		}
		// A bare message with id 10004 comes back as the same object from convertTo and from
		// convertFm.
		INetMsg l_objOther = new NetMsg1((short) 10004);
		assertSame(l_objOther, convertTo(converter, l_objOther));
		assertSame(l_objOther, converter.convertFm(l_objOther));
	}
}
