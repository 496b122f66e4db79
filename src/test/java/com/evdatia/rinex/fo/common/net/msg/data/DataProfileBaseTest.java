/*
 * Checks DataProfileBase in two ways: the text its main method prints, and the splitting of value
 * objects into encoded chunks and back through DataProfileTSApp. The first test captures
 * System.out around main and matches the four lines it prints. The second encodes seven trades in
 * chunks of three, with and without compression, and decodes them chunk by chunk and as a whole
 * list. It ends by checking that empty, null and non-positive inputs give null.
 */
package com.evdatia.rinex.fo.common.net.msg.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdatia.rinex.fo.clientapi.msg.util.DataProfileTSApp;
import com.evdatia.rinex.fo.common.constant.DataId;
import com.evdatia.rinex.fo.common.db.fo.vo.TradeVo;
import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DataProfileBaseTest {

	@Test
	public void mainPrintsLengthsAndTheSameTradeTwice() throws Exception {
		// Kept so the finally block can put the console back even when main throws; otherwise
		// later tests would print into this buffer.
		PrintStream l_objOut = System.out;
		ByteArrayOutputStream l_objBuf = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer before it is read, and the same UTF-8
		// charset is used to decode it below.
		System.setOut(new PrintStream(l_objBuf, true, "UTF-8"));
		try {
			DataProfileBase.main(new String[0]);
		} finally {
			System.setOut(l_objOut);
		}
		// trim drops the final newline so no empty fifth element appears, and the pattern accepts
		// both \r\n and \n endings.
		String[] l_strLines = l_objBuf.toString("UTF-8").trim().split("\\r?\\n");
		assertEquals(4, l_strLines.length);
		// A positive length with no leading zero, e.g. "l_objData.length()=57" but not "=0".
		assertTrue(l_strLines[0].matches("l_objData.length\\(\\)=[1-9][0-9]*"));
		assertTrue(l_strLines[1].matches("l_objDataCmp.length\\(\\)=[1-9][0-9]*"));
		// the trade's further fields follow, unset
		String l_strVo = "TradeVo[ref=101,coCode=DEMO,cltCode=C12345678,";
		assertTrue(l_strLines[2].startsWith("VoRtn=" + l_strVo));
		// The text after each prefix must match, so the trade decoded from the compressed data
		// prints the same as the one from the plain data.
		assertEquals(l_strLines[2].substring("VoRtn=".length()), l_strLines[3].substring("VoRtnCmp=".length()));
	}

	@Test
	public void sevenVosSplitByThreeDecodeBackInOrder() throws Exception {
		BaseVo[] l_objVos = new BaseVo[7];
		for (int i = 0; i < 7; i++) {
			TradeVo l_objVo = new TradeVo();
			l_objVo.setRef(Long.valueOf(100 + i));
			// Even indexes get a client code ("C0", "C2", "C4", "C6") and odd ones null, so null
			// fields must also survive the round trip.
			l_objVo.setCltCode(i % 2 == 0 ? "C" + i : null);
			l_objVos[i] = l_objVo;
		}
		DataProfileBase l_objProfile = new DataProfileTSApp();
		for (boolean l_bCompress : new boolean[] {false, true}) {
			List<byte[]> l_objDataList = l_objProfile.getDataList(DataId.TRADE, l_objVos, 3, l_bCompress);
			// Seven objects in chunks of three give 3 + 3 + 1, so three chunks.
			assertEquals(3, l_objDataList.size());
			int[] l_iSizes = new int[3];
			for (int i = 0; i < 3; i++) {
				l_iSizes[i] = l_objProfile.getVoList(DataId.TRADE, l_objDataList.get(i), l_bCompress).size();
			}
			assertEquals("[3, 3, 1]", Arrays.toString(l_iSizes));
			// The list overload of getVoList joins the chunks in their order; comparing the
			// printed text checks order and field values at once.
			assertEquals(Arrays.toString(l_objVos), l_objProfile.getVoList(DataId.TRADE, l_objDataList, l_bCompress).toString());
			// the list form chunks the same way
			List<byte[]> l_objDataList2 = l_objProfile.getDataList(DataId.TRADE, Arrays.asList(l_objVos), 3, l_bCompress);
			assertEquals(Arrays.toString(l_objVos), l_objProfile.getVoList(DataId.TRADE, l_objDataList2, l_bCompress).toString());
		}
		// The same 3, 3, 1 split as the encoded chunks, holding the original elements in order.
		List<List<BaseVo>> l_objTrunks = DataProfileBase.divideVoArrayInList(l_objVos, 3);
		assertEquals(Arrays.asList(Arrays.asList(l_objVos[0], l_objVos[1], l_objVos[2]),
			Arrays.asList(l_objVos[3], l_objVos[4], l_objVos[5]), Arrays.asList(l_objVos[6])), l_objTrunks);

		// Null or empty input and a chunk size of 0 or -1 give null, not an empty list; these
		// calls use the overloads without the compress flag.
		assertNull(l_objProfile.getDataList(DataId.TRADE, (BaseVo[]) null, 3));
		assertNull(l_objProfile.getDataList(DataId.TRADE, new BaseVo[0], 3));
		assertNull(l_objProfile.getDataList(DataId.TRADE, l_objVos, 0));
		assertNull(l_objProfile.getDataList(DataId.TRADE, new ArrayList<BaseVo>(), 3));
		assertNull(l_objProfile.getDataList(DataId.TRADE, Arrays.asList(l_objVos), -1));
		assertNull(DataProfileBase.divideVoArrayInList(null, 3));
		assertNull(DataProfileBase.divideVoArrayInList(new BaseVo[0], 3));
		assertNull(DataProfileBase.divideVoArrayInList(l_objVos, 0));
	}
}
