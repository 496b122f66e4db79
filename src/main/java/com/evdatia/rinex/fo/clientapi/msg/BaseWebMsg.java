/*
 * A message whose layout is given by parallel arrays of field names and type codes, with decoded
 * values kept by position in a list. One constructor decodes a received WebNetMsg right away; the
 * other builds an empty message for an id with one null slot per field. The content bytes are
 * rebuilt from the current values whenever content, its size or its buffer is read, and setContent
 * decodes new bytes back into values, so bytes and values stay in step. The names, types and
 * values must have the same length, and dispose nulls them, so a disposed message must not be used
 * again.
 */
package com.evdatia.rinex.fo.clientapi.msg;

import com.evdatia.common.net.server.NetServer;
import com.evdatia.rinex.fo.clientapi.msg.util.WebMsgUtil;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class BaseWebMsg extends WebNetMsg {

    /**
     * Type codes handed to WebMsgUtil to choose how each field is written and read; toString also
     * checks for PASSWORD to mask that value.
     */
    public static final short INTEGER = 3;

    public static final short LONG = 4;

    public static final short SHORT = 5;

    public static final short STRING = 6;

    public static final short DATE = 7;

    public static final short STRINGS = 8;

    public static final short BOOLEAN = 9;

    public static final short BYTES = 10;

    public static final short BIGDECIMAL = 11;

    public static final short LONGS = 13;

    public static final short BIGDECIMALS = 14;

    public static final short PASSWORD = 15;

    protected String m_strMsgName = null;

    protected String[] m_strFieldNames = null;

    /**
     * Indexed like m_strFieldNames; fields are encoded and decoded in this order, so reordering
     * entries changes the wire layout.
     */
    protected short[] m_sFieldTypes = null;

    /**
     * Capacity of the buffer allocated in refreshContent, which does not grow, so all encoded
     * fields together must fit in this many bytes.
     */
    protected int m_iMsgBufSize = 1024;

    protected ArrayList m_objFieldVals = null;

    protected BaseWebMsg(String p_strMsgName, String[] p_strFieldNames,
            short[] p_sFieldTypes, int p_iMsgBufSize, WebNetMsg p_objNetMsg)
            throws Exception {
        // extractContent decodes m_objContent immediately, so the base constructor must leave the
        // received bytes there.
        super(p_objNetMsg);

        m_strMsgName = p_strMsgName;

        m_strFieldNames = p_strFieldNames;

        m_sFieldTypes = p_sFieldTypes;

        m_iMsgBufSize = p_iMsgBufSize;

        m_objFieldVals = new ArrayList();

        extractContent();
    }

    protected BaseWebMsg(String p_strMsgName, String[] p_strFieldNames,
            short[] p_sFieldTypes, int p_iMsgBufSize, short p_sMsgId)
            throws Exception {
        super(p_sMsgId, null);

        m_strMsgName = p_strMsgName;

        m_strFieldNames = p_strFieldNames;

        m_sFieldTypes = p_sFieldTypes;

        m_iMsgBufSize = p_iMsgBufSize;

        m_objFieldVals = new ArrayList();

        // One null per field type lets values be read or written by index, and lets refreshContent
        // find a slot for every field before any value is set.
        for (int i = 0; i < m_sFieldTypes.length; i++) {
            m_objFieldVals.add(null);
        }
    }

    public int getContentSize() throws Exception {
        // Rebuilding first makes the size reflect field values changed since the last encode.
        refreshContent();

        return super.getContentSize();
    }

    public byte[] getContent() throws Exception {
        refreshContent();

        return m_objContent;
    }

    public void setContent(byte[] p_objContent) throws Exception {
        // Decoding right after the assignment keeps the value list matching the new bytes.
        m_objContent = p_objContent;

        extractContent();
    }

    public ByteBuffer getContentBuffer() throws Exception {
        refreshContent();

        return super.getContentBuffer();
    }

    public ByteBuffer getBuffer() throws Exception {
        return getMsgBuffer();
    }

    public String toString() {
        StringBuffer l_sbRtn = new StringBuffer();

        l_sbRtn.append(m_strMsgName);
        l_sbRtn.append("[");
        l_sbRtn.append("MsgId=");
        l_sbRtn.append(m_sId);

        // Gives output such as Name[MsgId=5, a=1, b=******]; with no fields it is just
        // Name[MsgId=5].
        if (m_strFieldNames.length > 0) {
            l_sbRtn.append(", ");
        }

        for (int i = 0; i < m_strFieldNames.length; i++) {
            l_sbRtn.append(m_strFieldNames[i]);
            l_sbRtn.append("=");

            // A null value prints as null even for a PASSWORD field; only non-null passwords are
            // masked.
            if (m_objFieldVals.get(i) != null) {
                if (m_sFieldTypes[i] == PASSWORD) {
                    l_sbRtn.append("******");
                } else {
                    l_sbRtn.append(m_objFieldVals.get(i));
                }
            } else {
                l_sbRtn.append(m_objFieldVals.get(i));
            }

            if (i < m_strFieldNames.length - 1) {
                l_sbRtn.append(", ");
            }
        }

        l_sbRtn.append("]");

        return l_sbRtn.toString();
    }

    /**
     * The arrays and list become null, so a later toString, refreshContent or extractContent call
     * throws NullPointerException.
     */
    public void dispose() {
        m_strMsgName = null;

        if (m_objFieldVals != null) {
            m_objFieldVals.clear();
            m_objFieldVals = null;
        }

        m_strFieldNames = null;

        m_sFieldTypes = null;
    }

    protected void refreshContent() throws Exception {
        // A fresh buffer on every call, in NetServer.DEFAULT_BYTE_ORDER, so earlier encodings
        // leave no bytes behind.
        ByteBuffer l_objBuffer = ByteBuffer.allocate(m_iMsgBufSize).order(
                NetServer.DEFAULT_BYTE_ORDER);

        try {
            for (int i = 0; i < m_sFieldTypes.length; i++) {
                // The last argument is true only for index 0, the first field written.
                WebMsgUtil.putMsgField(m_sFieldTypes[i], m_objFieldVals.get(i),
                        l_objBuffer, i == 0);
            }

            // Flipping sets the limit to the bytes written, so content holds only those: if the
            // fields write 37 bytes into a 1024-byte buffer, content is 37 bytes long.
            l_objBuffer.flip();

            m_objContent = new byte[l_objBuffer.remaining()];

            l_objBuffer.get(m_objContent);
        } catch (Throwable e) {
            throw e;
        }
    }

    protected void extractContent() throws Exception {
        ByteBuffer l_objBuffer = ByteBuffer.wrap(m_objContent);

        try {
            // Clearing first matters because add(i, ...) inserts; without it the placeholder nulls
            // or old values would stay and shift every index.
            m_objFieldVals.clear();
            for (int i = 0; i < m_sFieldTypes.length; i++) {
                // Each read consumes bytes from the buffer's current position, so the fields must
                // be read in the same order they were written.
                m_objFieldVals.add(i, WebMsgUtil.getMsgField(m_sFieldTypes[i],
                        l_objBuffer));
            }
        } catch (Throwable e) {
            throw e;
        }
    }
}
