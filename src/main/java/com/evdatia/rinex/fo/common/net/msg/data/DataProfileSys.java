package com.evdatia.rinex.fo.common.net.msg.data;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.util.WebMsgUtil;
import com.evdatia.rinex.fo.common.constant.DataId;
import com.evdatia.rinex.fo.common.db.fo.vo.ClientCompanyVo;
import com.evdatia.rinex.fo.common.db.fo.vo.TradeVo;
import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;
import com.evdatia.rinex.fo.common.db.fo.vo.custom.OrderVo;

import com.evdatia.rinex.fo.client.ts.common.model.BoDefVo;
import com.evdatia.rinex.fo.client.ts.common.model.BroadcastMessageVo;
import com.evdatia.rinex.fo.client.ts.common.model.ClientVo;
import com.evdatia.rinex.fo.client.ts.common.model.ContractInterestVo;
import com.evdatia.rinex.fo.client.ts.common.model.ContractVo;
import com.evdatia.rinex.fo.client.ts.common.model.CurrencyVo;
import com.evdatia.rinex.fo.client.ts.common.model.LiquidationVo;
import com.evdatia.rinex.fo.client.ts.common.model.MarginVo;
import com.evdatia.rinex.fo.client.ts.common.model.MoneyVoucherVo;
import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.model.SpreadVo;
import com.evdatia.rinex.fo.client.ts.common.model.SystemParamVo;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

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
				return readVo(p_sDataId, p_objDataBuffer);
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
				writeFields(p_objVo, layout(p_sDataId), p_objByteBuffer);
		}
	}

	// D1300
	public TradeVo getTradeVo(ByteBuffer p_objBuf) throws Exception {
		TradeVo l_objVo = new TradeVo();
		l_objVo.setRef((Long) get(p_objBuf, BaseWebMsg.LONG));
		l_objVo.setCoCode((String) get(p_objBuf, BaseWebMsg.STRING));
		l_objVo.setCltCode((String) get(p_objBuf, BaseWebMsg.STRING));
		readFields(l_objVo, TRADE_FIELDS, p_objBuf);
		return l_objVo;
	}

	protected void writeTradeVo(TradeVo p_objVo, ByteBuffer p_objBuf) throws Exception {
		put(p_objBuf, BaseWebMsg.LONG, p_objVo.getRef());
		put(p_objBuf, BaseWebMsg.STRING, p_objVo.getCoCode());
		put(p_objBuf, BaseWebMsg.STRING, p_objVo.getCltCode());
		writeFields(p_objVo, TRADE_FIELDS, p_objBuf);
	}

	// D1400
	public ClientCompanyVo getClientCompanyVo(ByteBuffer p_objBuf) throws Exception {
		ClientCompanyVo l_objVo = new ClientCompanyVo();
		l_objVo.setCoCode((String) get(p_objBuf, BaseWebMsg.STRING));
		l_objVo.setCltCode((String) get(p_objBuf, BaseWebMsg.STRING));
		l_objVo.setAcBal((BigDecimal) get(p_objBuf, BaseWebMsg.BIGDECIMAL));
		readFields(l_objVo, CLT_COMPANY_FIELDS, p_objBuf);
		return l_objVo;
	}

	protected void writeClientCompanyVo(ClientCompanyVo p_objVo, ByteBuffer p_objBuf) throws Exception {
		put(p_objBuf, BaseWebMsg.STRING, p_objVo.getCoCode());
		put(p_objBuf, BaseWebMsg.STRING, p_objVo.getCltCode());
		put(p_objBuf, BaseWebMsg.BIGDECIMAL, p_objVo.getAcBal());
		writeFields(p_objVo, CLT_COMPANY_FIELDS, p_objBuf);
	}

	// D1600
	public OrderVo getOrderVo(ByteBuffer p_objBuf) throws Exception {
		OrderVo l_objVo = new OrderVo();
		l_objVo.setRef((Long) get(p_objBuf, BaseWebMsg.LONG));
		readFields(l_objVo, ORDER_FIELDS, p_objBuf);
		return l_objVo;
	}

	protected void writeOrderVo(OrderVo p_objVo, ByteBuffer p_objBuf) throws Exception {
		put(p_objBuf, BaseWebMsg.LONG, p_objVo.getRef());
		writeFields(p_objVo, ORDER_FIELDS, p_objBuf);
	}

	// The further fields of D1300, D1400 (both profiles) and D1600, after those above.
	protected static final String[] TRADE_FIELDS = {"cont", "bs", "lot", "pce", "trdDate", "isNew", "pl"};
	protected static final String[] CLT_COMPANY_FIELDS = {"userCode", "ccy", "availableFund", "dayAdj",
		"dayCgseFee", "dayComm", "dayCommPip", "dayIn", "dayInt", "dayOpn", "dayPl", "equity", "fltPl",
		"initMar", "mainMar", "odAmt"};
	protected static final String[] ORDER_FIELDS = {"cltCode", "cont", "bs", "lot", "type", "expMode",
		"openLimitRate", "openStopRate", "closeLimitRate", "closeStopRate", "openLimitRateApt",
		"openStopRateApt", "closeLimitRateApt", "closeStopRateApt", "closePosRef", "status"};

	/**
	 * The other data ids: the record class and its fields in wire order, each written with the
	 * type code of its Java type.
	 */
	private static final Map<Short, Object[]> LAYOUTS = new HashMap<Short, Object[]>();

	static {
		addLayout(DataId.SYS_PARAM, SystemParamVo.class, "code", "val");
		addLayout(DataId.BROADCAST_MSG, BroadcastMessageVo.class, "ref", "msgDate", "content");
		addLayout(DataId.CCY, CurrencyVo.class, "ccy", "exRate");
		addLayout(DataId.CONT, ContractVo.class, "cont", "rateCode", "tcat", "contType", "ccy", "contSize", "minLot");
		addLayout(DataId.CONT_INTEREST, ContractInterestVo.class, "cont", "buyInt", "sellInt");
		addLayout(DataId.SPREAD, SpreadVo.class, "rateCode", "tcat", "bidSpread", "askSpread");
		addLayout(DataId.MARGIN, MarginVo.class, "cont", "tcat", "initMar", "mainMar");
		addLayout(DataId.BO_DEF, BoDefVo.class, "ref", "rateCode", "optionType", "duration", "payoutLevel",
				"startTime", "endTime", "mon", "tue", "wed", "thu", "fri", "sat", "sun");
		addLayout(DataId.RATE, RateVo.class, "rateCode", "bid", "ask", "high", "low", "lastUdt");
		addLayout(DataId.CLT, ClientVo.class, "cltCode", "name", "tcat", "ccy");
		addLayout(DataId.LIQ, LiquidationVo.class, "ref", "cltCode", "cont", "bs", "lot", "openPce", "closePce",
				"pl", "liqDate", "openPosRef");
		addLayout(DataId.MONEY_VHR, MoneyVoucherVo.class, "ref", "cltCode", "amt", "vhrDate", "remark");
		addLayout(DataId.OPEN_POS, OpenPositionVo.class, "ref", "cltCode", "cont", "bs", "lot", "pce", "trdDate",
				"fltPl", "cvtAmt");
	}

	private static void addLayout(short p_sDataId, Class<? extends BaseVo> p_objClass, String... p_strFields) {
		LAYOUTS.put(Short.valueOf(p_sDataId), new Object[] {p_objClass, p_strFields});
	}

	private static Object[] layout(short p_sDataId) {
		Object[] l_objLayout = LAYOUTS.get(Short.valueOf(p_sDataId));
		if (l_objLayout == null) {
			throw new IllegalArgumentException("No record layout for data id " + p_sDataId);
		}
		return l_objLayout;
	}

	protected BaseVo readVo(short p_sDataId, ByteBuffer p_objBuf) throws Exception {
		Object[] l_objLayout = layout(p_sDataId);
		BaseVo l_objVo = (BaseVo) ((Class<?>) l_objLayout[0]).newInstance();
		readFields(l_objVo, (String[]) l_objLayout[1], p_objBuf);
		return l_objVo;
	}

	private static void writeFields(BaseVo p_objVo, Object[] p_objLayout, ByteBuffer p_objBuf) throws Exception {
		writeFields(p_objVo, (String[]) p_objLayout[1], p_objBuf);
	}

	protected static void readFields(BaseVo p_objVo, String[] p_strFields, ByteBuffer p_objBuf) throws Exception {
		for (String l_strField : p_strFields) {
			Field l_objField = field(p_objVo.getClass(), l_strField);
			l_objField.set(p_objVo, get(p_objBuf, typeOf(l_objField.getType())));
		}
	}

	protected static void writeFields(BaseVo p_objVo, String[] p_strFields, ByteBuffer p_objBuf) throws Exception {
		for (String l_strField : p_strFields) {
			Field l_objField = field(p_objVo.getClass(), l_strField);
			put(p_objBuf, typeOf(l_objField.getType()), l_objField.get(p_objVo));
		}
	}

	private static Field field(Class<?> p_objClass, String p_strName) throws NoSuchFieldException {
		for (Class<?> l_objClass = p_objClass; l_objClass != null; l_objClass = l_objClass.getSuperclass()) {
			try {
				Field l_objField = l_objClass.getDeclaredField(p_strName);
				l_objField.setAccessible(true);
				return l_objField;
			} catch (NoSuchFieldException e) {
				// declared further up
			}
		}
		throw new NoSuchFieldException(p_strName);
	}

	private static short typeOf(Class<?> p_objType) {
		if (p_objType == String.class) return BaseWebMsg.STRING;
		if (p_objType == BigDecimal.class) return BaseWebMsg.BIGDECIMAL;
		if (p_objType == Long.class) return BaseWebMsg.LONG;
		if (p_objType == Integer.class) return BaseWebMsg.INTEGER;
		if (p_objType == Boolean.class) return BaseWebMsg.BOOLEAN;
		if (p_objType == Date.class) return BaseWebMsg.DATE;
		throw new IllegalArgumentException("No type code for " + p_objType);
	}

	protected static Object get(ByteBuffer p_objBuf, short p_sType) {
		return WebMsgUtil.getMsgField(p_sType, p_objBuf);
	}

	protected static void put(ByteBuffer p_objBuf, short p_sType, Object p_objVal) {
		WebMsgUtil.putMsgField(p_sType, p_objVal, p_objBuf, false);
	}
}
