/*
 * Converts value objects to and from byte arrays for binary transmission, leaving each data id's
 * record layout to subclasses through getVo(short, ByteBuffer) and writeVo. Reading wraps the
 * bytes, decompressing them first when asked, and calls the subclass decoder until the buffer is
 * drained. Writing encodes records into a fresh big-endian buffer, copies out the bytes written,
 * then optionally compresses them. The getDataList overloads and divideVoArrayInList split large
 * inputs into fixed-count chunks, with the default count taken from DataId.getDataSize. One
 * compressor instance serves every call on a profile object.
 */
package com.evdatia.rinex.fo.common.net.msg.data;

import com.evdatia.common.util.DataCompressor;
import com.evdatia.rinex.fo.common.constant.DataId;
import com.evdatia.rinex.fo.common.db.fo.vo.TradeVo;
import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * <p> Overview: data information for binary transmission 
 * </p>
 */
public abstract class DataProfileBase implements IDataProfile {

	/**
	 * constants
	 */
	protected static int BUFFER_SIZE = 2 * 1024 * 1024;	
	/**
	 * Used only when writing; read buffers come from ByteBuffer.wrap, which is big-endian by
	 * default, so reading and writing agree only while this stays BIG_ENDIAN.
	 */
	protected static ByteOrder BYTE_ORDER = ByteOrder.BIG_ENDIAN;

    // byte array DataCompressor
    protected DataCompressor m_objDataCompressor = new DataCompressor(1024 * 1024);
	
	public BaseVo getVo(short p_sDataId, byte[] p_objData) throws Exception {
		return getVo(p_sDataId, p_objData, false);
	}
	
	/**
	 * Returns null for null input or for data that is empty after optional decompression;
	 * otherwise decodes only the first record and ignores any bytes after it.
	 */
	public BaseVo getVo(short p_sDataId, byte[] p_objData, boolean p_bDataCompress) throws Exception {
		BaseVo l_objVo = null;
		if (p_objData != null) {
			byte[] l_objData = p_objData;
			// decompress
			if (p_bDataCompress) {
				l_objData = m_objDataCompressor.decompress(l_objData);
			}			
			ByteBuffer l_objDataBuffer = ByteBuffer.wrap(l_objData);
			if (l_objDataBuffer.remaining() > 0) {
				l_objVo = this.getVo(p_sDataId, l_objDataBuffer);
			}
		}
		
		return l_objVo; 
	}
	
	public BaseVo[] getVoArray(short p_sDataId, byte[] p_objData) throws Exception {
		return getVoArray(p_sDataId, p_objData, false);
	}
	
	public BaseVo[] getVoArray(short p_sDataId, byte[] p_objData, boolean p_bDataCompress) throws Exception {
		// Built from getVoList, so null data gives an empty array rather than null.
		return (BaseVo[]) getVoList(p_sDataId, p_objData, p_bDataCompress).toArray(new BaseVo[0]);
	}
	
	public List getVoList(short p_sDataId, byte[] p_objData) throws Exception {		
		return getVoList(p_sDataId, p_objData, false);
	}
	
	public List getVoList(short p_sDataId, byte[] p_objData, boolean p_bDataCompress) throws Exception {
		List<BaseVo> l_objVoList = new ArrayList<BaseVo>();
		if (p_objData != null) {	
			byte[] l_objData = p_objData;
			// decompress
			if (p_bDataCompress) {
				l_objData = m_objDataCompressor.decompress(l_objData);
			}			
			ByteBuffer l_objDataBuffer = ByteBuffer.wrap(l_objData);
			// Each getVo call must advance the buffer past exactly one record; a decoder that
			// reads nothing never drains the buffer, so the loop never ends. Three back-to-back
			// records yield three list entries.
			while (l_objDataBuffer.remaining() > 0) {
				l_objVoList.add(this.getVo(p_sDataId, l_objDataBuffer));
			}
		}		
		return l_objVoList;
	}
	
	public List getVoList(short p_sDataId, List<byte[]> p_objDataList) throws Exception {
		return getVoList(p_sDataId, p_objDataList, false);
	}
	
	/**
	 * Each element is decompressed and decoded on its own and the results are appended in order; a
	 * null list throws NullPointerException at size().
	 */
	public List getVoList(short p_sDataId, List<byte[]> p_objDataList, boolean p_bDataCompress) throws Exception {
		List l_objVoList = new ArrayList();
		for (int i = 0; i < p_objDataList.size(); i ++ ) {
			l_objVoList.addAll(getVoList(p_sDataId, p_objDataList.get(i), p_bDataCompress));
		}
		return l_objVoList;
	}
	
	public List<List<BaseVo>> getVoListTrunk(short p_sDataId, BaseVo[] p_objVos, boolean p_bDataCompress) throws Exception {
		// Groups the array by the per-id count from DataId.getDataSize, which also takes the
		// compression flag; the result is null for a null or empty array or a non-positive count.
		return divideVoArrayInList(p_objVos, DataId.getDataSize(p_sDataId, p_bDataCompress));
	}

	public byte[] getData(short p_sDataId, BaseVo p_objVo) throws Exception {
		return getData(p_sDataId, p_objVo, false);
	}
	
	public byte[] getData(short p_sDataId, BaseVo p_objVo, boolean p_bDataCompress) throws Exception {
		// A fresh BUFFER_SIZE heap buffer is allocated per call, so the encoded output of one call
		// must fit in it.
		ByteBuffer l_objByteBuffer = ByteBuffer.allocate(BUFFER_SIZE).order(BYTE_ORDER);
		if (p_objVo != null) {
			writeVo(p_sDataId, p_objVo, l_objByteBuffer);
		}
		((Buffer) l_objByteBuffer).flip();
		// After the flip, remaining equals the bytes written, so a null VO yields an empty array,
		// which is still compressed if requested.
		byte[] l_objData = new byte[l_objByteBuffer.remaining()];
		l_objByteBuffer.get(l_objData);
		((Buffer) l_objByteBuffer).clear();

		if (p_bDataCompress) {
			l_objData = m_objDataCompressor.compress(l_objData);
		}

		return l_objData;
	}
	
	public byte[] getData(short p_sDataId, BaseVo[] p_objVos) throws Exception {
		return getData(p_sDataId, p_objVos,  false);
	}
	
	public byte[] getData(short p_sDataId, BaseVo[] p_objVos,  boolean p_bDataCompress) throws Exception {
		byte[] l_objData = null;
		if (p_objVos != null) {
			// A null array returns null, unlike the single-VO overload, which returns an encoded
			// empty array for a null VO.
			l_objData = getData(p_sDataId, p_objVos, 0, p_objVos.length, p_bDataCompress);
		}
		return l_objData;
	}

	public byte[] getData(short p_sDataId, BaseVo[] p_objVos, int p_iStartIdx, int p_iLen) throws Exception {
		return getData(p_sDataId, p_objVos, p_iStartIdx, p_iLen,  false);
	}
	
	public byte[] getData(short p_sDataId, BaseVo[] p_objVos, int p_iStartIdx, int p_iLen,  boolean p_bDataCompress) throws Exception {
		ByteBuffer l_objByteBuffer = ByteBuffer.allocate(BUFFER_SIZE).order(BYTE_ORDER);
		if (p_objVos != null) {
			// Writes indices p_iStartIdx through p_iStartIdx + p_iLen - 1, so the caller must keep
			// the range in bounds; start 4 with length 3 writes elements 4, 5 and 6.
			for (int i=p_iStartIdx; i<p_iStartIdx + p_iLen; i++) {
				writeVo(p_sDataId, p_objVos[i], l_objByteBuffer);
			}
		}
		((Buffer) l_objByteBuffer).flip();
		byte[] l_objData = new byte[l_objByteBuffer.remaining()];
		l_objByteBuffer.get(l_objData);
		((Buffer) l_objByteBuffer).clear();

		if (p_bDataCompress) {
			l_objData = m_objDataCompressor.compress(l_objData);
		}

		return l_objData;
	}
	
	public byte[] getData(short p_sDataId, List<BaseVo> p_objVos) throws Exception {
		return getData(p_sDataId, p_objVos, false);
	}
	
	public byte[] getData(short p_sDataId, List<BaseVo> p_objVos, boolean p_bDataCompress) throws Exception {
		byte[] l_objData = null;
		if (p_objVos != null) {
			l_objData = getData(p_sDataId, p_objVos, 0, p_objVos.size(), p_bDataCompress);
		}
		return l_objData;
	}
	
	public byte[] getData(short p_sDataId, List<BaseVo> p_objVos, int p_iStartIdx, int p_iLen) throws Exception {
		return getData(p_sDataId, p_objVos, p_iStartIdx, p_iLen, false);
	}
	
	public byte[] getData(short p_sDataId, List<BaseVo> p_objVos, int p_iStartIdx, int p_iLen, boolean p_bDataCompress) throws Exception {
		ByteBuffer l_objByteBuffer = ByteBuffer.allocate(BUFFER_SIZE).order(BYTE_ORDER);
		if (p_objVos != null) {
			for (int i=p_iStartIdx; i<p_iStartIdx + p_iLen; i++) {
				// Same range rule as the array overload, reading elements through List.get.
				writeVo(p_sDataId, p_objVos.get(i), l_objByteBuffer);
			}
		}
		((Buffer) l_objByteBuffer).flip();
		byte[] l_objData = new byte[l_objByteBuffer.remaining()];
		l_objByteBuffer.get(l_objData);
		((Buffer) l_objByteBuffer).clear();

	    // Compression covers the whole concatenated block, so a receiver must decompress before
	    // splitting it into records, as getVoList does.
	    if (p_bDataCompress) {
	    	l_objData = m_objDataCompressor.compress(l_objData);
	    }	
		
		return l_objData;
	}
	
	public List<byte[]> getDataList(short p_sDataId, BaseVo[] p_objVos) throws Exception {
		return getDataList(p_sDataId, p_objVos, false);
	}

	public List<byte[]> getDataList(short p_sDataId, BaseVo[] p_objVos, boolean p_bDataCompress) throws Exception {			
		// The chunk size comes from DataId.getDataSize for this id and compression flag.
		return getDataList(p_sDataId, p_objVos, DataId.getDataSize(p_sDataId, p_bDataCompress), p_bDataCompress);
	}
	
	public List<byte[]> getDataList(short p_sDataId, BaseVo[] p_objVos, int p_iVoSizePerData) throws Exception {
		return getDataList(p_sDataId, p_objVos, p_iVoSizePerData, false);
	}
	
    public List<byte[]> getDataList(short p_sDataId, BaseVo[] p_objVos, int p_iVoSizePerData, boolean p_bDataCompress) throws Exception {
        List<byte[]> l_objDataList = null;
        int l_iStartIdx = 0;
        int l_iLen = 0;
        // Returns null instead of an empty list when there are no VOs or the chunk size is not
        // positive.
        if (p_objVos != null && p_objVos.length > 0 && p_iVoSizePerData > 0) {
                l_objDataList = new ArrayList<byte[]>();
                int l_iCnt = p_objVos.length;
                while (l_iCnt > 0) {
                        // The start advances by the previous chunk's length, beginning at 0. With
                        // 7 VOs and size 3, the loop produces (start 0, len 3), (3, 3) and (6, 1),
                        // and the count falls 7 to 4 to 1 to 0.
                        l_iStartIdx += l_iLen;
                        if (l_iCnt > p_iVoSizePerData) {
                                l_iLen = p_iVoSizePerData;
                                l_iCnt = l_iCnt - p_iVoSizePerData;
                        }
                        else {
                                l_iLen = l_iCnt;
                                l_iCnt = 0;
                        }
                        // Each chunk is encoded and compressed separately, so every byte array in
                        // the list can be decoded on its own.
                        l_objDataList.add(getData(p_sDataId, p_objVos, l_iStartIdx, l_iLen, p_bDataCompress));
                }
        }
        return l_objDataList;
    }

	public List<byte[]> getDataList(short p_sDataId, List<BaseVo> p_objVos, int p_iVoSizePerData) throws Exception {
		return getDataList(p_sDataId, p_objVos, p_iVoSizePerData, false);
	}

	public List<byte[]> getDataList(short p_sDataId, List<BaseVo> p_objVos, int p_iVoSizePerData, boolean p_bDataCompress) throws Exception {
		List<byte[]> l_objDataList = null;
		int l_iStartIdx = 0;
		int l_iLen = 0;
		if (p_objVos != null && p_objVos.size() > 0 && p_iVoSizePerData > 0) {
			l_objDataList = new ArrayList<byte[]>();
			int l_iCnt = p_objVos.size();
			while (l_iCnt > 0) {
				// Same chunking as the array overload; for example, 5 VOs with size 2 give ranges
				// (0,2), (2,2) and (4,1).
				l_iStartIdx += l_iLen;
				if (l_iCnt > p_iVoSizePerData) {
					l_iLen = p_iVoSizePerData;
					l_iCnt = l_iCnt - p_iVoSizePerData;
				}
				else {
					l_iLen = l_iCnt;
					l_iCnt = 0;
				}
				l_objDataList.add(getData(p_sDataId, p_objVos, l_iStartIdx, l_iLen, p_bDataCompress));
			}
		}
		return l_objDataList;
	}
	
	/**
	 * Check whether a new data profile exists for the data id; the base profile has none.
	 */
	public boolean hasNewDataProfile(short p_sDataId) {
		// MsgConverterBase asks the target profile this to decide whether to re-encode object
		// fields and data messages, so a target that keeps this default leaves them unconverted.
		return false;
	}
	
	/**
	 * Get VO from ByteBuffer
	 */
	abstract public BaseVo getVo(short p_sDataId, ByteBuffer p_objDataBuffer) throws Exception;
	
	/**
	 * Write VO to ByteBuffer
	 */
	abstract public void writeVo(short p_sDataId, BaseVo p_objVo, ByteBuffer p_objByteBuffer) throws Exception;
	
	/**
	 * Static and needs no profile; returns null for a null or empty array or a non-positive chunk
	 * size.
	 */
	public static List<List<BaseVo>> divideVoArrayInList(BaseVo[] p_objVos, int p_iVoSizePerTrunk) {
		List<List<BaseVo>> l_objVoTrunkList = null;
        int l_iStartIdx = 0;
        int l_iLen = 0;
        if (p_objVos != null && p_objVos.length > 0 && p_iVoSizePerTrunk > 0) {
                l_objVoTrunkList = new ArrayList<List<BaseVo>>();
                int l_iCnt = p_objVos.length;
                while (l_iCnt > 0) {
                	List<BaseVo> l_objVoArrayList = new ArrayList<BaseVo>();
                    // Uses the same start and length stepping as getDataList but copies references
                    // into lists instead of encoding; 5 VOs with size 2 give lists of 2, 2 and 1.
                    l_iStartIdx += l_iLen;
                    if (l_iCnt > p_iVoSizePerTrunk) {
                            l_iLen = p_iVoSizePerTrunk;
                            l_iCnt = l_iCnt - p_iVoSizePerTrunk;
                    }
                    else {
                            l_iLen = l_iCnt;
                            l_iCnt = 0;
                    }
                    for (int i=l_iStartIdx; i<l_iStartIdx + l_iLen; i++) {
                    	l_objVoArrayList.add(p_objVos[i]);
                    }
                    l_objVoTrunkList.add(l_objVoArrayList);
                }
        }
        return l_objVoTrunkList;
	}
	
	/**
	 * Manual test: writes a TradeVo as plain and compressed data and reads both back.
	 */
	public static void main(String[] args) {
		try {
			TradeVo l_objVo = new TradeVo();
			l_objVo.setRef(new Long(101));
			l_objVo.setCoCode("DEMO");
			l_objVo.setCltCode("C12345678");
			DataProfileSys dp = new DataProfileSys();
			// Encodes the same VO plain and compressed so the two printed lengths can be compared.
			byte[] l_objData = dp.getData(DataId.TRADE, l_objVo, false);
			byte[] l_objDataCmp = dp.getData(DataId.TRADE, l_objVo, true);
			System.out.println("l_objData.length()=" + l_objData.length);
			System.out.println("l_objDataCmp.length()=" + l_objDataCmp.length);			
			// The compression flag passed to getVo must match the one used in getData for the same
			// bytes.
			TradeVo l_objVoRtn = (TradeVo)dp.getVo(DataId.TRADE, l_objData, false);
			TradeVo l_objVoRtnCmp = (TradeVo)dp.getVo(DataId.TRADE, l_objDataCmp, true);
			System.out.println("VoRtn=" + l_objVoRtn);
			System.out.println("VoRtnCmp=" + l_objVoRtnCmp);			
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}
}
