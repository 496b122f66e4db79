package com.evdatia.common.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Compresses and decompresses byte arrays with zlib (Deflater and Inflater).
 */
public class DataCompressor {

	private int m_iBufSize;

	/**
	 * @param p_iBufSize size of the work buffer each call fills at a time
	 */
	public DataCompressor(int p_iBufSize) {
		m_iBufSize = p_iBufSize;
	}

	public byte[] compress(byte[] p_objData) {
		Deflater l_objDeflater = new Deflater();
		try {
			l_objDeflater.setInput(p_objData);
			l_objDeflater.finish();
			ByteArrayOutputStream l_objOut = new ByteArrayOutputStream();
			byte[] l_objBuf = new byte[m_iBufSize];
			while (!l_objDeflater.finished()) {
				l_objOut.write(l_objBuf, 0, l_objDeflater.deflate(l_objBuf));
			}
			return l_objOut.toByteArray();
		} finally {
			l_objDeflater.end();
		}
	}

	/**
	 * @throws java.util.zip.DataFormatException when the data is not zlib data or is cut short
	 */
	public byte[] decompress(byte[] p_objData) throws Exception {
		Inflater l_objInflater = new Inflater();
		try {
			l_objInflater.setInput(p_objData);
			ByteArrayOutputStream l_objOut = new ByteArrayOutputStream();
			byte[] l_objBuf = new byte[m_iBufSize];
			while (!l_objInflater.finished()) {
				int l_iLen = l_objInflater.inflate(l_objBuf);
				if (l_iLen == 0 && (l_objInflater.needsInput() || l_objInflater.needsDictionary())) {
					throw new java.util.zip.DataFormatException("Compressed data is incomplete");
				}
				l_objOut.write(l_objBuf, 0, l_iLen);
			}
			return l_objOut.toByteArray();
		} finally {
			l_objInflater.end();
		}
	}
}
