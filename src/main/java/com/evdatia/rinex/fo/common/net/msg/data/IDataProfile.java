package com.evdatia.rinex.fo.common.net.msg.data;

import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.util.List;

/**
 * <p> Overview: data information for binary transmission 
 * </p>
 */
public interface IDataProfile {
	
	/**
	 * 
	 * <p>Overview: by byte array get value object;
	 * </p>
	 * @param p_objData byte array
	 * @return VO
	 * @throws Exception
	 */
	public abstract BaseVo getVo(short p_sDataId, byte[] p_objData) throws Exception;

	/**
	 * 
	 * <p>Overview: by byte array get value object array;
	 * </p>
	 * @param p_objData byte array
	 * @return VO array
	 * @throws Exception
	 */
	public abstract BaseVo[] getVoArray(short p_sDataId, byte[] p_objData) throws Exception;
	
	/**
	 * 
	 * <p>Overview: by byte array get value object list;
	 * </p>
	 * @param p_objData byte array
	 * @return VO list
	 * @throws Exception
	 */
	public abstract List<BaseVo> getVoList(short p_sDataId, byte[] p_objData) throws Exception;

	/**
	 * 
	 * <p>Overview: by value object get byte array;
	 * </p>
	 * @param p_objVo VO
	 * @return byte array
	 * @throws Exception
	 */
	public abstract byte[] getData(short p_sDataId, BaseVo p_objVo) throws Exception;

	/**
	 * 
	 * <p>Overview: by value object array get byte array;
	 * </p>
	 * @param p_objVos VO array
	 * @return byte array
	 * @throws Exception
	 */
	public abstract byte[] getData(short p_sDataId, BaseVo[] p_objVos) throws Exception;

	/**
	 * 
	 * <p>Overview: by value object list get byte array;
	 * </p>
	 * @param p_objVos VO list
	 * @return byte array
	 * @throws Exception
	 */
	public abstract byte[] getData(short p_sDataId, List<BaseVo> p_objVos) throws Exception;
	

	/**
	 * by value object array get byte array list
	 * @param p_objVos VO array
	 * @param p_iVoSizePerData number of VOs per data block
	 * @return byte array list
	 * @throws Exception
	 */
	public abstract List<byte[]> getDataList(short p_sDataId, BaseVo[] p_objVos, int p_iVoSizePerData) throws Exception;
	

	/**
	 * by value object list get byte array list
	 * @param p_objVos VO list
	 * @param p_iVoSizePerData number of VOs per data block
	 * @return byte array list
	 * @throws Exception
	 */
	public abstract List<byte[]> getDataList(short p_sDataId, List<BaseVo> p_objVos, int p_iVoSizePerData) throws Exception;

}
