/*
 * Decodes and encodes server records by reflection, from a static table that maps each data id to
 * a record class and its field names in wire order. readVo creates the class, then readFields
 * walks the names, finds each field up the class chain and reads a value of the type code chosen
 * from the field's declared Java type; writeFields walks the same names to write. Client company
 * records go through their own overridable pair of methods but share the table's field list.
 */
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
 * The server's record layouts. A record is its fields back to back, each written by WebMsgUtil
 * with the BaseWebMsg type code of its Java type (so each field takes at least one byte and null
 * fields are kept).
 */
public class DataProfileSys extends DataProfileBase {

	/**
	 * Routing CLT_COMPANY through getClientCompanyVo means a subclass that overrides that method
	 * also changes how getVo decodes these records; any other id goes to readVo, which throws
	 * IllegalArgumentException for an id with no layout.
	 */
	public BaseVo getVo(short p_sDataId, ByteBuffer p_objDataBuffer) throws Exception {
		return p_sDataId == DataId.CLT_COMPANY ? getClientCompanyVo(p_objDataBuffer) : readVo(p_sDataId, p_objDataBuffer);
	}

	public void writeVo(short p_sDataId, BaseVo p_objVo, ByteBuffer p_objByteBuffer) throws Exception {
		// Same split as getVo, so overriding writeClientCompanyVo changes how writeVo encodes
		// CLT_COMPANY records.
		if (p_sDataId == DataId.CLT_COMPANY) {
			writeClientCompanyVo((ClientCompanyVo) p_objVo, p_objByteBuffer);
		} else {
			// Element 1 of a layout is the String[] of field names; element 0 is the class, which
			// writing does not need because fields are looked up on the Vo's own class.
			writeFields(p_objVo, (String[]) layout(p_sDataId)[1], p_objByteBuffer);
		}
	}

	public TradeVo getTradeVo(ByteBuffer p_objBuf) throws Exception {
		return (TradeVo) readVo(DataId.TRADE, p_objBuf);
	}

	public ClientCompanyVo getClientCompanyVo(ByteBuffer p_objBuf) throws Exception {
		return (ClientCompanyVo) readVo(DataId.CLT_COMPANY, p_objBuf);
	}

	protected void writeClientCompanyVo(ClientCompanyVo p_objVo, ByteBuffer p_objBuf) throws Exception {
		writeFields(p_objVo, CLT_COMPANY_FIELDS, p_objBuf);
	}

	public OrderVo getOrderVo(ByteBuffer p_objBuf) throws Exception {
		return (OrderVo) readVo(DataId.ORDER, p_objBuf);
	}

	// D1400 of the server; the app's (DataProfileTSApp) has no coCode.
	protected static final String[] CLT_COMPANY_FIELDS = {"coCode", "cltCode", "acBal", "userCode", "ccy",
		"availableFund", "dayAdj", "dayCgseFee", "dayComm", "dayCommPip", "dayIn", "dayInt", "dayOpn", "dayPl",
		"equity", "fltPl", "initMar", "mainMar", "odAmt"};

	/** Per data id: the record class and its fields in wire order. */
	private static final Map<Short, Object[]> LAYOUTS = new HashMap<Short, Object[]>();

	static {
		// Field names are listed in wire order: reordering, adding or removing one changes the
		// byte layout, and the other end must then change with it.
		addLayout(DataId.TRADE, TradeVo.class, "ref", "coCode", "cltCode", "cont", "bs", "lot", "pce", "trdDate",
				"isNew", "pl");
		// Registered by hand with the shared CLT_COMPANY_FIELDS array, so readVo and
		// writeClientCompanyVo use one field order.
		LAYOUTS.put(Short.valueOf(DataId.CLT_COMPANY), new Object[] {ClientCompanyVo.class, CLT_COMPANY_FIELDS});
		addLayout(DataId.ORDER, OrderVo.class, "ref", "cltCode", "cont", "bs", "lot", "type", "expMode",
				"openLimitRate", "openStopRate", "closeLimitRate", "closeStopRate", "openLimitRateApt",
				"openStopRateApt", "closeLimitRateApt", "closeStopRateApt", "closePosRef", "status");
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

	/**
	 * The table is only filled here, in the static initializer; a repeated data id would replace
	 * the earlier layout.
	 */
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

	/** The class a data id's records decode into. */
	public static Class<?> voClass(short p_sDataId) {
		return (Class<?>) layout(p_sDataId)[0];
	}

	protected BaseVo readVo(short p_sDataId, ByteBuffer p_objBuf) throws Exception {
		// newInstance needs an accessible no-argument constructor; any failure propagates as the
		// declared Exception.
		BaseVo l_objVo = (BaseVo) voClass(p_sDataId).newInstance();
		// For example, DataId.CCY reads "ccy" and then "exRate" into a fresh CurrencyVo, each with
		// the type code of that field's declared class.
		readFields(l_objVo, (String[]) layout(p_sDataId)[1], p_objBuf);
		return l_objVo;
	}

	protected static void readFields(BaseVo p_objVo, String[] p_strFields, ByteBuffer p_objBuf) throws Exception {
		for (String l_strField : p_strFields) {
			// The lookup is repeated for every field of every record; nothing is cached.
			Field l_objField = field(p_objVo.getClass(), l_strField);
			// The type code comes from the receiving class, not from the bytes, so the reader's
			// field types must match the writer's one for one or every later field is misread.
			l_objField.set(p_objVo, get(p_objBuf, typeOf(l_objField.getType())));
		}
	}

	protected static void writeFields(BaseVo p_objVo, String[] p_strFields, ByteBuffer p_objBuf) throws Exception {
		for (String l_strField : p_strFields) {
			Field l_objField = field(p_objVo.getClass(), l_strField);
			// Null field values are passed on to WebMsgUtil too, so a record keeps one slot per
			// listed field whatever its values.
			put(p_objBuf, typeOf(l_objField.getType()), l_objField.get(p_objVo));
		}
	}

	public static Field field(Class<?> p_objClass, String p_strName) throws NoSuchFieldException {
		// Walks up to Object, so fields declared in a superclass are found; if a subclass declares
		// the same name, its field wins.
		for (Class<?> l_objClass = p_objClass; l_objClass != null; l_objClass = l_objClass.getSuperclass()) {
			try {
				Field l_objField = l_objClass.getDeclaredField(p_strName);
				// Needed because the fields may be private; this changes only the returned Field
				// object.
				l_objField.setAccessible(true);
				return l_objField;
			} catch (NoSuchFieldException e) {
				// declared further up
			}
		}
		throw new NoSuchFieldException(p_strName);
	}

	/**
	 * Matches only these exact wrapper classes: a primitive field type such as int, or a Date
	 * subclass declared as the field type, throws IllegalArgumentException.
	 */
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
