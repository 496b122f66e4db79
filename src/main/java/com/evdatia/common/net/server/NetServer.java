package com.evdatia.common.net.server;

import java.nio.ByteOrder;

/**
 * Network settings shared by both ends of a connection.
 */
public class NetServer {

	/**
	 * Byte order of every frame and message content; BaseWebMsg reads content with the
	 * ByteBuffer default, so this stays big-endian.
	 */
	public static final ByteOrder DEFAULT_BYTE_ORDER = ByteOrder.BIG_ENDIAN;
}
