package com.evdatia.rinex.fo.clientapi.msg.util;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;

import java.math.BigDecimal;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * Writes and reads one typed field (the type codes of BaseWebMsg). Each field starts with a byte
 * that is 0 for null and 1 for a value; arrays are a count followed by their elements, each
 * written as a field of its own.
 */
public class WebMsgUtil {

	/**
	 * @param p_bFirstField true for the first field of a message (no separator is written in the
	 *        binary layout, so it changes nothing)
	 */
	public static void putMsgField(short p_sType, Object p_objVal, ByteBuffer p_objBuffer, boolean p_bFirstField) {
		if (p_objVal == null) {
			p_objBuffer.put((byte) 0);
			return;
		}
		p_objBuffer.put((byte) 1);
		switch (p_sType) {
			case BaseWebMsg.INTEGER:
				p_objBuffer.putInt(((Integer) p_objVal).intValue());
				break;
			case BaseWebMsg.LONG:
				p_objBuffer.putLong(((Long) p_objVal).longValue());
				break;
			case BaseWebMsg.SHORT:
				p_objBuffer.putShort(((Short) p_objVal).shortValue());
				break;
			case BaseWebMsg.STRING:
			case BaseWebMsg.PASSWORD:
				putBytes(((String) p_objVal).getBytes(StandardCharsets.UTF_8), p_objBuffer);
				break;
			case BaseWebMsg.DATE:
				p_objBuffer.putLong(((Date) p_objVal).getTime());
				break;
			case BaseWebMsg.BOOLEAN:
				p_objBuffer.put((byte) (((Boolean) p_objVal).booleanValue() ? 1 : 0));
				break;
			case BaseWebMsg.BYTES:
				putBytes((byte[]) p_objVal, p_objBuffer);
				break;
			case BaseWebMsg.BIGDECIMAL:
				putBytes(((BigDecimal) p_objVal).toString().getBytes(StandardCharsets.UTF_8), p_objBuffer);
				break;
			case BaseWebMsg.STRINGS:
				putArray(BaseWebMsg.STRING, (Object[]) p_objVal, p_objBuffer);
				break;
			case BaseWebMsg.LONGS:
				putArray(BaseWebMsg.LONG, (Object[]) p_objVal, p_objBuffer);
				break;
			case BaseWebMsg.BIGDECIMALS:
				putArray(BaseWebMsg.BIGDECIMAL, (Object[]) p_objVal, p_objBuffer);
				break;
			default:
				throw new IllegalArgumentException("Unknown field type " + p_sType);
		}
	}

	public static Object getMsgField(short p_sType, ByteBuffer p_objBuffer) {
		if (p_objBuffer.get() == 0) {
			return null;
		}
		switch (p_sType) {
			case BaseWebMsg.INTEGER:
				return Integer.valueOf(p_objBuffer.getInt());
			case BaseWebMsg.LONG:
				return Long.valueOf(p_objBuffer.getLong());
			case BaseWebMsg.SHORT:
				return Short.valueOf(p_objBuffer.getShort());
			case BaseWebMsg.STRING:
			case BaseWebMsg.PASSWORD:
				return new String(getBytes(p_objBuffer), StandardCharsets.UTF_8);
			case BaseWebMsg.DATE:
				return new Date(p_objBuffer.getLong());
			case BaseWebMsg.BOOLEAN:
				return Boolean.valueOf(p_objBuffer.get() != 0);
			case BaseWebMsg.BYTES:
				return getBytes(p_objBuffer);
			case BaseWebMsg.BIGDECIMAL:
				return new BigDecimal(new String(getBytes(p_objBuffer), StandardCharsets.UTF_8));
			case BaseWebMsg.STRINGS:
				return getArray(BaseWebMsg.STRING, new String[getCount(p_objBuffer)], p_objBuffer);
			case BaseWebMsg.LONGS:
				return getArray(BaseWebMsg.LONG, new Long[getCount(p_objBuffer)], p_objBuffer);
			case BaseWebMsg.BIGDECIMALS:
				return getArray(BaseWebMsg.BIGDECIMAL, new BigDecimal[getCount(p_objBuffer)], p_objBuffer);
			default:
				throw new IllegalArgumentException("Unknown field type " + p_sType);
		}
	}

	private static void putBytes(byte[] p_objBytes, ByteBuffer p_objBuffer) {
		p_objBuffer.putInt(p_objBytes.length);
		p_objBuffer.put(p_objBytes);
	}

	private static byte[] getBytes(ByteBuffer p_objBuffer) {
		byte[] l_objBytes = new byte[getCount(p_objBuffer)];
		p_objBuffer.get(l_objBytes);
		return l_objBytes;
	}

	private static void putArray(short p_sElemType, Object[] p_objVals, ByteBuffer p_objBuffer) {
		p_objBuffer.putInt(p_objVals.length);
		for (Object l_objVal : p_objVals) {
			putMsgField(p_sElemType, l_objVal, p_objBuffer, false);
		}
	}

	private static Object[] getArray(short p_sElemType, Object[] p_objVals, ByteBuffer p_objBuffer) {
		for (int i = 0; i < p_objVals.length; i++) {
			p_objVals[i] = getMsgField(p_sElemType, p_objBuffer);
		}
		return p_objVals;
	}

	/**
	 * A length or count; each byte or element takes at least one byte, so a larger one means
	 * broken data.
	 */
	private static int getCount(ByteBuffer p_objBuffer) {
		int l_iCnt = p_objBuffer.getInt();
		if (l_iCnt < 0 || l_iCnt > p_objBuffer.remaining()) {
			throw new BufferUnderflowException();
		}
		return l_iCnt;
	}
}
