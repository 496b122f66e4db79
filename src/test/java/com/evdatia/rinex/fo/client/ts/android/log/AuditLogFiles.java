package com.evdatia.rinex.fo.client.ts.android.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;

/** Test support: a test-made key pair for TradeLogger and the reading of its files. */
class AuditLogFiles {

	static KeyPair keyPair() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(512);
		return generator.generateKeyPair();
	}

	/** Makes the app's TradeLogger write with the given key instead of the shipped one; gives the old key. */
	static Key useKey(Key key) throws Exception {
		Field field = TradeLogger.class.getDeclaredField("publicKey");
		field.setAccessible(true);
		Key old = (Key) field.get(TradeLogger.getInstance());
		field.set(TradeLogger.getInstance(), key);
		return old;
	}

	static String fileName(String coCode, String userCode, String device) {
		return "trade." + coCode + ".PRD." + userCode + ".Android." + device + "."
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log";
	}

	/**
	 * Decrypts the file block by block and joins the text; checks that the file is whole 64-byte
	 * blocks, each holding at most 53 bytes, and that every entry took one block per 53 bytes.
	 */
	static String decrypt(File file, PrivateKey key) throws Exception {
		byte[] bytes = Files.readAllBytes(file.toPath());
		assertEquals(0, bytes.length % 64);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		for (int i = 0; i < bytes.length; i += 64) {
			byte[] block = cipher.doFinal(bytes, i, 64);
			assertTrue(block.length <= 53);
			text.write(block);
		}
		String joined = new String(text.toByteArray(), "UTF8");
		int blocks = 0;
		for (String entry : joined.split("(?<=\n\n)(?=C:)")) {
			blocks += (entry.getBytes("UTF8").length + 52) / 53;
		}
		assertEquals(bytes.length / 64, blocks);
		return joined;
	}
}
