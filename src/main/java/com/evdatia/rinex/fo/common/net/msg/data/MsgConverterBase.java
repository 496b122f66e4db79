package com.evdatia.rinex.fo.common.net.msg.data;

import com.evdatia.common.net.msg.INetMsg;
import com.evdatia.common.net.msg.NetMsg1;
import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;
import com.evdatia.rinex.fo.common.msg.BaseMsg1;
import com.evdatia.rinex.fo.common.msg.cm.CmInfoDataResMsg;
import com.evdatia.rinex.fo.common.msg.te.TeDataSynNtyMsg;
import com.evdatia.rinex.fo.common.msg.te.TeRateConfigNtyMsg;
import com.evdatia.rinex.fo.common.msg.te.TeRateStatusNtyMsg;
import com.evdatia.rinex.fo.common.net.msg.IMsgConverter;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p> Overview: converts outgoing messages from the source data profile to the target data profile;
 * </p>
 */
public class MsgConverterBase implements IMsgConverter {

	private static Logger m_objLogger = Logger.getLogger(MsgConverterBase.class.getName());
	
	protected DataProfileBase m_objDataProfileFm = null;
	protected DataProfileBase m_objDataProfileTo = null;
	
	/**
	 * The Fm profile only decodes incoming bytes; the To profile decides whether to convert and
	 * encodes the result.
	 */
	public MsgConverterBase(DataProfileBase p_objDataProfileFm, DataProfileBase p_objDataProfileTo) {
		this.m_objDataProfileFm = p_objDataProfileFm;
		this.m_objDataProfileTo = p_objDataProfileTo;
	}
	
    public INetMsg convertTo(INetMsg p_objNetMsg) throws Exception {
    	INetMsg l_objRtnNetMsg = null;
    	// Each id is paired with the class it is cast to; a mismatch throws ClassCastException,
    	// and any other id is returned unchanged.
    	switch (((NetMsg1)p_objNetMsg).getId()) {
    		case 10003: {
    			l_objRtnNetMsg = convertTo((CmInfoDataResMsg)p_objNetMsg);
    			break;
    		}
    		case 12032: {
    			l_objRtnNetMsg = convertTo((TeDataSynNtyMsg)p_objNetMsg);
    			break;
    		}
    		case 12005: {
    			l_objRtnNetMsg = convertTo((TeRateStatusNtyMsg)p_objNetMsg);
    			break;
    		}
    		case 12007: {
    			l_objRtnNetMsg = convertTo((TeRateConfigNtyMsg)p_objNetMsg);
    			break;
    		}
    		default: {
    			l_objRtnNetMsg = p_objNetMsg;
    		}
    	}
    	return l_objRtnNetMsg;
    }
    
    /**
     * The receive direction passes messages through unchanged.
     */
    public INetMsg convertFm(INetMsg p_objNetMsg) {
    	// base implementation will not do the converting when receive, the subclass have to implement that if needed.
    	return p_objNetMsg;
    }
    
    /**
     * 
     * <p>Overview: source data profile convert to target data profile;
     * </p>
     * @param p_objMsg BaseMsg1 object
     * @return message after convert
     * @throws Exception
     */
    protected INetMsg convertTo(BaseMsg1 p_objMsg) throws Exception {
    	BaseMsg1 l_objRtnMsg = null;
    	boolean l_bDoConvert = false;
    	// object, object list and object array field types
    	if (p_objMsg.containFieldTypes(new short[]{BaseMsg1.OBJECT, BaseMsg1.OBJECT_LIST, BaseMsg1.OBJECT_ARRAY})) {
        	// get field data ids
    		short[] l_sFieldDataIds = p_objMsg.getFieldDataIds();	
            if (l_sFieldDataIds != null) {
            	// check if contain new data id
        		for (short l_sFieldDataId : l_sFieldDataIds) {
            		// One field whose data id has a new target profile is enough to convert the
            		// message.
            		if (this.m_objDataProfileTo.hasNewDataProfile(l_sFieldDataId)) {         			
            			l_bDoConvert = true;
            			break;
            		}		
        		}
            }         
            if (l_bDoConvert) {
                // create copy down
                l_objRtnMsg = p_objMsg.duplicate();
                l_objRtnMsg.setDstId(p_objMsg.getDstId());
            	// get filed types
            	short[][] l_sFieldTypes = p_objMsg.getFieldTypes();
                short l_sFieldType = 0;
            	short l_sFieldDataId = 0;
            	byte[] l_objData = null;
                // Once converting, every object-type field is re-encoded, including ones whose
                // data id has no new profile.
                for (int i=0; i<l_sFieldTypes.length; i++) {
                	l_sFieldType = l_sFieldTypes[i][0];
                	// Only two-element entries carry a data id; others are decoded with id 0.
                	if (l_sFieldTypes[i].length == 2) {
                		l_sFieldDataId = l_sFieldTypes[i][1];
                    }
                	else {
                		l_sFieldDataId = 0;
                	}
                	if (BaseMsg1.OBJECT == l_sFieldType
                			|| BaseMsg1.OBJECT_LIST == l_sFieldType
                			|| BaseMsg1.OBJECT_ARRAY == l_sFieldType) {
                		if (BaseMsg1.OBJECT == l_sFieldType) {
                			// Field values are decoded and encoded without compression.
                			BaseVo l_objVo = this.m_objDataProfileFm.getVo(l_sFieldDataId, (byte[])p_objMsg.getFieldVal(i));
                			l_objData = this.m_objDataProfileTo.getData(l_sFieldDataId, l_objVo);                	
                		}
                		else if (BaseMsg1.OBJECT_LIST == l_sFieldType) {	
                			List<BaseVo> l_objVoList = this.m_objDataProfileFm.getVoList(l_sFieldDataId, (byte[])p_objMsg.getFieldVal(i));
                			l_objData = this.m_objDataProfileTo.getData(l_sFieldDataId, l_objVoList);               	
                		}
                		else if (BaseMsg1.OBJECT_ARRAY == l_sFieldType) {	
                			BaseVo[] l_objVoArray = this.m_objDataProfileFm.getVoArray(l_sFieldDataId, (byte[])p_objMsg.getFieldVal(i));
                			l_objData = this.m_objDataProfileTo.getData(l_sFieldDataId, l_objVoArray);                	
                		}
                		l_objRtnMsg.setFieldVal(i, l_objData);
                	}   		
                }
            }
    	}   	
    	if (l_objRtnMsg == null) {
    		l_objRtnMsg = p_objMsg;
    	}
    	return l_objRtnMsg;
    }
    
    /**
     * 
     * <p>Overview: source data profile convert to target data profile;
     * </p>
     * @param p_objMsg CmInfoDataResMsg object
     * @return message after convert
     * @throws Exception
     */
    protected INetMsg convertTo(CmInfoDataResMsg p_objMsg) throws Exception {
    	CmInfoDataResMsg l_objRtnMsg = null;
		short l_sDataId = p_objMsg.getDataType();
		if (this.m_objDataProfileTo.hasNewDataProfile(l_sDataId)) {		
			// The message's compression flag is used both to decode and to re-encode, so the
			// output keeps the same compression setting.
			List<BaseVo> l_objVoList = this.m_objDataProfileFm.getVoList(l_sDataId, p_objMsg.getData(), p_objMsg.getDataCompress());
			byte[] l_objData = this.m_objDataProfileTo.getData(l_sDataId, l_objVoList, p_objMsg.getDataCompress());
			l_objRtnMsg = new CmInfoDataResMsg(p_objMsg.getCoCode(), p_objMsg.getUserCode(), p_objMsg.getUserType(), p_objMsg.getDataType(), l_objData, p_objMsg.getIsActive(), p_objMsg.getDataCompress());
			l_objRtnMsg.setDstId(p_objMsg.getDstId());
		}
		else {
			l_objRtnMsg = p_objMsg;
		}	
    	return l_objRtnMsg;
    }

    /**
     * 
     * <p>Overview: source data profile convert to target data profile;
     * </p>
     * @param p_objMsg TeDataSynNtyMsg object
     * @return message after convert
     * @throws Exception
     */
    protected INetMsg convertTo(TeDataSynNtyMsg p_objMsg) throws Exception {
    	TeDataSynNtyMsg l_objRtnMsg = null;
		short l_sDataId = p_objMsg.getDataType();
		if (this.m_objDataProfileTo.hasNewDataProfile(l_sDataId)) {		
			// Null data decodes to a null VO, which encodes to an empty array.
			BaseVo l_objVo = this.m_objDataProfileFm.getVo(l_sDataId, p_objMsg.getData());
			byte[] l_objData = this.m_objDataProfileTo.getData(l_sDataId, l_objVo);
			l_objRtnMsg = new TeDataSynNtyMsg(p_objMsg.getCoCode(), p_objMsg.getUserCode(), p_objMsg.getUserType(), p_objMsg.getDataType(), 
					p_objMsg.getDataId(), p_objMsg.getAct(), l_objData, p_objMsg.getDataSyncRef());
			l_objRtnMsg.setDstId(p_objMsg.getDstId());
		}
		else {
			l_objRtnMsg = p_objMsg;
		}	
    	return l_objRtnMsg;
    }

    /**
     * 
     * <p>Overview: copy of the message that uses the target data profile;
     * </p>
     * @param p_objMsg TeRateStatusNtyMsg object
     * @return message after convert
     * @throws Exception
     */
    protected INetMsg convertTo(TeRateStatusNtyMsg p_objMsg) throws Exception {		
    	TeRateStatusNtyMsg l_objRtnMsg = null;
		if (p_objMsg != null) {
			// Rate messages are always copied and bound to the target profile without checking
			// hasNewDataProfile; a null message returns null.
			l_objRtnMsg = new TeRateStatusNtyMsg(p_objMsg);
			l_objRtnMsg.setDataProfile(this.m_objDataProfileTo);
		}
    	return l_objRtnMsg;
    }
    
    /**
     * 
     * <p>Overview: copy of the message that uses the target data profile;
     * </p>
     * @param p_objMsg TeRateConfigNtyMsg object
     * @return message after convert
     * @throws Exception
     */
    protected INetMsg convertTo(TeRateConfigNtyMsg p_objMsg) throws Exception {		
    	TeRateConfigNtyMsg l_objRtnMsg = null;
		if (p_objMsg != null) {
			l_objRtnMsg = new TeRateConfigNtyMsg(p_objMsg);
			l_objRtnMsg.setDataProfile(this.m_objDataProfileTo);
		}
		return l_objRtnMsg;
    }

}
