/*
 * Turns an id and a content array into one framed buffer, and parses frames back from an
 * InputStream. read fetches the fixed header and then exactly the stated number of content bytes,
 * using readFully for both. Writer and reader must use the same NetServer.DEFAULT_BYTE_ORDER.
 */
package com.evdatia.rinex.fo.clientapi.net.msg;

import com.evdatia.common.net.server.NetServer;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * One frame on the wire: message id (short), content length (int), content, in
 * NetServer.DEFAULT_BYTE_ORDER.
 */
public class WebNetMsg {

	/**
	 * Two bytes for the short id plus four for the int length: 2 + 4 = 6.
	 */
	public static final int HEADER_SIZE = 6;

	protected short m_sId = 0;

	protected byte[] m_objContent = null;

	public WebNetMsg(short p_sId, byte[] p_objContent) {
		m_sId = p_sId;
		m_objContent = p_objContent;
	}

	/**
	 * Takes the id and content of a received frame.
	 */
	public WebNetMsg(WebNetMsg p_objNetMsg) throws Exception {
		this(p_objNetMsg.getId(), p_objNetMsg.getContent());
	}

	public short getId() {
		return m_sId;
	}

	public int getContentSize() throws Exception {
		return m_objContent == null ? 0 : m_objContent.length;
	}

	public byte[] getContent() throws Exception {
		return m_objContent;
	}

	public ByteBuffer getContentBuffer() throws Exception {
		// wrap shares the array rather than copying it, so writes through the buffer change this
		// message's content; null content gives an empty buffer.
		return ByteBuffer.wrap(m_objContent == null ? new byte[0] : m_objContent).order(NetServer.DEFAULT_BYTE_ORDER);
	}

	/**
	 * The whole frame, ready to be read (or written to a channel).
	 */
	public ByteBuffer getMsgBuffer() throws Exception {
		byte[] l_objContent = getContent();
		int l_iLen = l_objContent == null ? 0 : l_objContent.length;
		// Example: 3 content bytes give a 9-byte buffer. Null content writes only the 6 header
		// bytes, with a length field of 0.
		ByteBuffer l_objBuffer = ByteBuffer.allocate(HEADER_SIZE + l_iLen).order(NetServer.DEFAULT_BYTE_ORDER);
		l_objBuffer.putShort(m_sId);
		l_objBuffer.putInt(l_iLen);
		if (l_iLen > 0) {
			l_objBuffer.put(l_objContent);
		}
		// flip sets the limit to the bytes written and the position to 0; without it the buffer
		// would show no remaining bytes to read or send.
		l_objBuffer.flip();
		return l_objBuffer;
	}

	/**
	 * Reads one frame; returns null when the stream ends before a frame starts.
	 */
	public static WebNetMsg read(InputStream p_objIn) throws IOException {
		byte[] l_objHeader = new byte[HEADER_SIZE];
		// Passing true makes an end of stream before any header byte return null; an end after
		// some header bytes still throws EOFException.
		if (!readFully(p_objIn, l_objHeader, true)) {
			return null;
		}
		ByteBuffer l_objBuffer = ByteBuffer.wrap(l_objHeader).order(NetServer.DEFAULT_BYTE_ORDER);
		short l_sId = l_objBuffer.getShort();
		int l_iLen = l_objBuffer.getInt();
		// A negative length would make the allocation below throw NegativeArraySizeException, so
		// it is reported as an IOException instead.
		if (l_iLen < 0) {
			throw new IOException("Bad frame length " + l_iLen);
		}
		byte[] l_objContent = new byte[l_iLen];
		// Called with EOF not allowed, this either fills the array or throws, so the result needs
		// no check; a zero length reads nothing.
		readFully(p_objIn, l_objContent, false);
		return new WebNetMsg(l_sId, l_objContent);
	}

	private static boolean readFully(InputStream p_objIn, byte[] p_objBuf, boolean p_bEofAllowed) throws IOException {
		int l_iPos = 0;
		while (l_iPos < p_objBuf.length) {
			// read may return fewer bytes than asked, for example 4 of a 6-byte header, so the
			// loop keeps filling from the current position until the array is full.
			int l_iRead = p_objIn.read(p_objBuf, l_iPos, p_objBuf.length - l_iPos);
			if (l_iRead < 0) {
				if (p_bEofAllowed && l_iPos == 0) {
					return false;
				}
				throw new EOFException("Frame cut short");
			}
			l_iPos += l_iRead;
		}
		return true;
	}
}
