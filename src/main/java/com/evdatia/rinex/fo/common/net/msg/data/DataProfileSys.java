package com.evdatia.rinex.fo.common.net.msg.data;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.util.WebMsgUtil;
import com.evdatia.rinex.fo.common.constant.DataId;
import com.evdatia.rinex.fo.common.db.fo.vo.ClientCompanyVo;
import com.evdatia.rinex.fo.common.db.fo.vo.TradeVo;
import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;
import com.evdatia.rinex.fo.common.db.fo.vo.custom.OrderVo;

import java.math.BigDecimal;
import java.nio.ByteBuffer;

/**
 * The server's record layouts: one case per data id, one read and one write method per record.
 * A record is its fields back to back, each written by WebMsgUtil with the type codes of
 * BaseWebMsg (so each field takes at least one byte and null fields are kept).
 */
public class DataProfileSys extends DataProfileBase {

	public BaseVo getVo(short p_sDataId, ByteBuffer p_objDataBuffer) throws Exception {
		switch (p_sDataId) {
			case DataId.TRADE:
				return getTradeVo(p_objDataBuffer);
			case DataId.CLT_COMPANY:
				return getClientCompanyVo(p_objDataBuffer);
			case DataId.ORDER:
				return getOrderVo(p_objDataBuffer);
			default:
				throw new IllegalArgumentException("No record layout for data id " + p_sDataId);
		}
	}

	public void writeVo(short p_sDataId, BaseVo p_objVo, ByteBuffer p_objByteBuffer) throws Exception {
		switch (p_sDataId) {
			case DataId.TRADE:
				writeTradeVo((TradeVo) p_objVo, p_objByteBuffer);
				break;
			case DataId.CLT_COMPANY:
				writeClientCompanyVo((ClientCompanyVo) p_objVo, p_objByteBuffer);
				break;
			case DataId.ORDER:
				writeOrderVo((OrderVo) p_objVo, p_objByteBuffer);
				break;
			default:
				throw new IllegalArgumentException("No record layout for data id " + p_sDataId);
		}
	}

	// D1300
	public TradeVo getTradeVo(ByteBuffer p_objBuf) throws Exception {
		TradeVo l_objVo = new TradeVo();
		l_objVo.setRef((Long) get(p_objBuf, BaseWebMsg.LONG));
		l_objVo.setCoCode((String) get(p_objBuf, BaseWebMsg.STRING));
		l_objVo.setCltCode((String) get(p_objBuf, BaseWebMsg.STRING));
		return l_objVo;
	}

	protected void writeTradeVo(TradeVo p_objVo, ByteBuffer p_objBuf) throws Exception {
		put(p_objBuf, BaseWebMsg.LONG, p_objVo.getRef());
		put(p_objBuf, BaseWebMsg.STRING, p_objVo.getCoCode());
		put(p_objBuf, BaseWebMsg.STRING, p_objVo.getCltCode());
	}

	// D1400
	public ClientCompanyVo getClientCompanyVo(ByteBuffer p_objBuf) throws Exception {
		ClientCompanyVo l_objVo = new ClientCompanyVo();
		l_objVo.setCoCode((String) get(p_objBuf, BaseWebMsg.STRING));
		l_objVo.setCltCode((String) get(p_objBuf, BaseWebMsg.STRING));
		l_objVo.setAcBal((BigDecimal) get(p_objBuf, BaseWebMsg.BIGDECIMAL));
		return l_objVo;
	}

	protected void writeClientCompanyVo(ClientCompanyVo p_objVo, ByteBuffer p_objBuf) throws Exception {
		put(p_objBuf, BaseWebMsg.STRING, p_objVo.getCoCode());
		put(p_objBuf, BaseWebMsg.STRING, p_objVo.getCltCode());
		put(p_objBuf, BaseWebMsg.BIGDECIMAL, p_objVo.getAcBal());
	}

	// D1600
	public OrderVo getOrderVo(ByteBuffer p_objBuf) throws Exception {
		OrderVo l_objVo = new OrderVo();
		l_objVo.setRef((Long) get(p_objBuf, BaseWebMsg.LONG));
		return l_objVo;
	}

	protected void writeOrderVo(OrderVo p_objVo, ByteBuffer p_objBuf) throws Exception {
		put(p_objBuf, BaseWebMsg.LONG, p_objVo.getRef());
	}

	protected static Object get(ByteBuffer p_objBuf, short p_sType) {
		return WebMsgUtil.getMsgField(p_sType, p_objBuf);
	}

	protected static void put(ByteBuffer p_objBuf, short p_sType, Object p_objVal) {
		WebMsgUtil.putMsgField(p_sType, p_objVal, p_objBuf, false);
	}
}
