/*
 * Unit tests of TradeLogger without a login. One test writes entries with a test key pair and
 * decrypts them back through AuditLogFiles. One test writes through the key-less method and checks
 * the file size that the shipped key must produce. One test checks that a null user code writes no
 * file.
 */
package com.evdatia.rinex.fo.client.ts.android.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evdatia.rinex.fo.client.ts.android.log.vo.LogMessageVo;
import com.evdatia.rinex.fo.client.ts.android.util.LogFileUtils;

import java.io.File;
import java.security.KeyPair;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs under Robolectric only, so the app's file directory exists but no session or stub servers
 * do.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeLoggerTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final TradeLogger tradeLogger = TradeLogger.getInstance();

	/** Entries cut into 53-byte RSA blocks decrypt and join to the whole text, across characters. */
	@Test
	public void entriesRoundTripThroughRsaBlocks() throws Exception {
		KeyPair keyPair = AuditLogFiles.keyPair();
		// Each of the eight yen signs takes 2 bytes in UTF-8, so a 53-byte cut can land inside a
		// character. The bytes are joined before decoding, so the text must still come back whole.
		String source = "WebLoginReqMsg[user=u1, PASSWORD=******, no=\u00a5\u00a5\u00a5\u00a5\u00a5\u00a5\u00a5\u00a5]";
		tradeLogger.log(context, keyPair.getPublic(), "PRD", "u1", "[<<SEND]", source, new Date(0), "C1", "Android", "d1");
		// A null server time is written as "S: ---".
		tradeLogger.log(context, keyPair.getPublic(), "PRD", "u1", "[RECV>>]", "WebLoginResMsg[rc=0]", null, "C1", "Android", "d1");
		File file = new File(LogFileUtils.getLogFileDirectory(context), AuditLogFiles.fileName("C1", "u1", "d1"));
		String text = AuditLogFiles.decrypt(file, keyPair.getPrivate());
		String time = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}";
		assertTrue(text, text.matches("C:" + time + "\tS:" + time + "\t\\[<<SEND\\] \\Q" + source + "\\E\n\n"
				+ "C:" + time + "\tS: ---\t\\[RECV>>\\] WebLoginResMsg\\[rc=0\\]\n\n"));
	}

	/** The shipped public key loads: an entry through the key-less method is written in RSA blocks. */
	@Test
	public void shippedKeyEncryptsEachEntry() throws Exception {
		tradeLogger.logReceive(context, "PRD", "u1", "x", null, "C1", "Android", "d2");
		// The sample entry has the same length as the real one, because the timestamp format is
		// fixed. It is 45 ASCII bytes, so (45 + 52) / 53 gives 1 block.
		int entryBytes = ("C:2000-01-01 00:00:00.000\tS: ---\t[RECV>>] x\n\n").length();
		File file = new File(LogFileUtils.getLogFileDirectory(context), AuditLogFiles.fileName("C1", "u1", "d2"));
		// One block is 64 bytes, which only holds if the shipped key makes 64-byte blocks, as the
		// test's 512-bit key does.
		assertEquals(64 * ((entryBytes + 52) / 53), file.length());
	}

	/** Without a user code nothing is written. */
	@Test
	public void noUserCodeWritesNothing() throws Exception {
		tradeLogger.logSend(context, "PRD", null, "x", new Date(), "C1", "Android", "d1");
		tradeLogger.logReadable(context, "PRD", null, LogMessageVo.LogMessageType.USR_ACTION, "",
				TradeLogger.LOG_BUTTON_ON_CLICK_MESSAGE_KEY, new String[] { "OK", "Login" }, null, "C1", "Android", "d1");
		// list() gives null when the folder was never made; that counts as nothing written, and so
		// does an empty folder.
		String[] files = new File(LogFileUtils.getLogFileDirectory(context)).list();
		assertFalse(files != null && files.length > 0);
	}
}
