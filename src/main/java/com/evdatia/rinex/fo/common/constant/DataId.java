package com.evdatia.rinex.fo.common.constant;

/**
 * Master data ids: one id per kind of record (and per cache of the trading station).
 */
public class DataId {

	public static final short SYS_PARAM = 1001;
	public static final short BROADCAST_MSG = 1002;
	public static final short CCY = 1003;
	public static final short CONT = 1004;
	public static final short CONT_INTEREST = 1005;
	public static final short SPREAD = 1006;
	public static final short MARGIN = 1007;
	public static final short BO_DEF = 1009;
	public static final short RATE = 1100;
	public static final short CLT = 1101;
	public static final short TRADE = 1300;
	public static final short CLT_COMPANY = 1400;
	public static final short LIQ = 1500;
	public static final short ORDER = 1600;
	public static final short MONEY_VHR = 1700;
	public static final short OPEN_POS = 1800;

	/**
	 * Number of records sent in one data message; compressed data takes more.
	 */
	public static int getDataSize(short p_sDataId, boolean p_bDataCompress) {
		return p_bDataCompress ? 500 : 100;
	}
}
