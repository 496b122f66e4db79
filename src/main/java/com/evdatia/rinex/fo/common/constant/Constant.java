/*
 * Defines the fixed codes the rest of the program compares against: mostly one- or two-character
 * strings for statuses, types and modes, plus int bit masks, small int and short codes, and a few
 * named strings. Every member is static, so callers read values as Constant.NAME with no instance,
 * no setup and no call order. The same letter recurs across groups with unrelated meanings, so a
 * value only has meaning together with the field it came from. Most fields are final compile-time
 * constants, which the Java compiler copies into each class that uses them, so changing a value
 * here also means rebuilding those classes.
 */
package com.evdatia.rinex.fo.common.constant;

/**
 * Has no instance state or methods; all members are static fields.
 */
public class Constant {

	/* System-related Constants */

	public static final String VERSION = "4.14.2";


	/* Account entities */
	public static final String CLT_STATUS_ACTIVE = "A";
	/**
	 * Client status letters A, I, C, S and P are distinct within this group. Compare stored
	 * strings with equals on these fields, because == only matches when both sides are the same
	 * interned instance.
	 */
	public static final String CLT_STATUS_INACTIVE = "I";
	public static final String CLT_STATUS_CLOSED = "C";
	public static final String CLT_STATUS_SUSPENDED = "S";
	public static final String CLT_STATUS_PREAPPROVED = "P";
	/**
	 * Agreement status codes reuse letters from the client status set: this "C" and
	 * CLT_STATUS_CLOSED are equal strings, so the column being read decides which set applies.
	 */
	public static final String CLT_AGMT_STATUS_CMP = "C";
	public static final String CLT_AGMT_STATUS_QUIT = "Q";
	/**
	 * User status and user type are separate sets: USER_STATUS_ACTIVE and USER_TYPE_AE are both
	 * "A", so a check must use the constant that belongs to the field it tests.
	 */
	public static final String USER_STATUS_ACTIVE = "A";
	public static final String USER_STATUS_INACTIVE = "I";
	public static final String USER_STATUS_DELETED = "D";
	public static final String USER_STATUS_LOCKED = "L";
	public static final String USER_TYPE_CLIENT = "C";
	public static final String USER_TYPE_AE = "A";
	public static final String USER_TYPE_MT4_CLIENT = "M";


	/* Order */
	public static final String ORDER_TYPE_CLOSE = "C";
	/**
	 * Order type and order status share letters: ORDER_TYPE_CLOSE and ORDER_STATUS_CANCEL are both
	 * "C", and ORDER_TYPE_NEW and ORDER_STATUS_HIT are both "N".
	 */
	public static final String ORDER_TYPE_NEW = "N";
	public static final String ORDER_TYPE_IFDONE = "I";
	public static final String ORDER_STATUS_ACCEPT = "A";
	public static final String ORDER_STATUS_CANCEL = "C";
	/**
	 * ORDER_STATUS_HIT is "N" and ORDER_STATUS_PLACE is "L". The letters do not follow the names,
	 * so compare against the fields rather than deriving a letter from the word.
	 */
	public static final String ORDER_STATUS_HIT = "N";
	public static final String ORDER_STATUS_EXPIRE = "E";
	public static final String ORDER_STATUS_REJECT = "R";
	public static final String ORDER_STATUS_PLACE = "L";
	public static final String ORDER_STATUS_PENDING = "P";


	/* Trade */
	public static final String TRADE_CATEGORY_ALL = "0";
	/**
	 * Trade categories are the digit strings "0", "1" and "2". They compare as strings, so the int
	 * 0 or a parsed number never equals TRADE_CATEGORY_ALL.
	 */
	public static final String TRADE_CATEGORY_DOLLAR = "1";
	public static final String TRADE_CATEGORY_IMM = "2";
	public static final String TRADE_STATUS_APPROVING = "A";
	/**
	 * TRADE_STATUS_APPROVED is "O" while TRADE_STATUS_APPROVING takes "A"; all seven trade status
	 * letters are distinct.
	 */
	public static final String TRADE_STATUS_APPROVED = "O";
	public static final String TRADE_STATUS_CANCEL = "C";
	public static final String TRADE_STATUS_EXECUTE = "E";
	public static final String TRADE_STATUS_REJECT = "R";
	public static final String TRADE_STATUS_PENDING = "P";
	public static final String TRADE_STATUS_DELAYING = "D";


	/* Rate */
	public static final String RATE_STATUS_ACTIVE = "A";
	public static final String RATE_STATUS_SUSP_TRADE = "T";
	/**
	 * RATE_STATUS_SUSP_TRADE_AND_RATE is "S", the same letter as RATE_WATCH_TYPE_STREAMING, which
	 * belongs to a different set.
	 */
	public static final String RATE_STATUS_SUSP_TRADE_AND_RATE = "S";
	public static final String RATE_WATCH_TYPE_SNAPSHOT = "N";
	public static final String RATE_WATCH_TYPE_STREAMING = "S";


	/* Contract */
	public static final String CONTRACT_STATUS_ACTIVE = "A";
	public static final String CONTRACT_STATUS_INACTIVE = "I";
	/**
	 * Contract types F, C and B are distinct from each other.
	 */
	public static final String CONTRACT_TYPE_FOREX = "F";
	public static final String CONTRACT_TYPE_CFD = "C";
	public static final String CONTRACT_TYPE_BO = "B";


	/* Managed Contract */
	public static final String ORDER_ENT_MODE_ENABLE = "E";
	public static final String ORDER_ENT_MODE_DISABLE = "D";
	public static final String ORDER_MODE_AUTO = "A";
	public static final String ORDER_MODE_MANUAL = "M";
	/**
	 * Rebate types O, C and P are distinct within their set.
	 */
	public static final String REB_TYPE_PL_ODD_CENT = "O";
	public static final String REB_TYPE_COMM = "C";
	public static final String REB_TYPE_PL = "P";
	/**
	 * Unlike the neighbouring single-letter codes, these two order mode types are three-letter
	 * strings.
	 */
	public static final String ORDER_MODE_TYPE_APT = "APT";
	public static final String ORDER_MODE_TYPE_ENT = "ENT";
	public static final String ORDER_EXP_MODE_DAY = "D";
	/**
	 * This "C", together with "D" above and the four weekday modes further down, gives six
	 * distinct order expiry codes.
	 */
	public static final String ORDER_EXP_MODE_GTC = "C";


	/* Managed Account */
	public static final int CLT_PERM_ETRADE = 0x0001;
	/**
	 * CLT_PERM_ETRADE and CLT_PERM_ETRADE_NEW_TRADE hold the same bit 0x0001, so a mask test with
	 * either gives the same answer. Permission bits combine with |: a client holding new and lock
	 * trade rights has 0x0001 | 0x0004 = 0x0005, and (perm & CLT_PERM_ETRADE_CLS_TRADE) != 0 is
	 * false for that client.
	 */
	public static final int CLT_PERM_ETRADE_NEW_TRADE = 0x0001;
	public static final int CLT_PERM_ETRADE_CLS_TRADE = 0x0002;
	public static final int CLT_PERM_ETRADE_LCK_TRADE = 0x0004;
	/**
	 * The four AE permission flags are the separate bits 1, 2, 4 and 8, so any mix fits in the low
	 * four bits, from 0x0000 to 0x000F. For example, direct single plus indirect batch gives
	 * 0x0009.
	 */
	public static final int AE_PERM_ETRADE_DIRECT_SINGLE = 0x0001;
	public static final int AE_PERM_ETRADE_INDIRECT_SINGLE = 0x0002;
	public static final int AE_PERM_ETRADE_DIRECT_BATCH = 0x0004;
	public static final int AE_PERM_ETRADE_INDIRECT_BATCH = 0x0008;
	/**
	 * Client negotiation modes A, D and M are distinct, as are the margin modes O and D below.
	 */
	public static final String CLT_NEG_MODE_AUTO = "A";
	public static final String CLT_NEG_MODE_DELAY = "D";
	public static final String CLT_NEG_MODE_MANUAL = "M";
	public static final String MARGIN_MODE_OVERNIGHT = "O";
	public static final String MARGIN_MODE_DAY = "D";


	/* General Entity */
	public static final String BUY = "B";
	/**
	 * BUY and SELL, and CALL and PUT below, are each pairs of distinct letters. CALL's "C" also
	 * appears in many status groups elsewhere in this class.
	 */
	public static final String SELL = "S";
	public static final String CALL = "C";
	public static final String PUT = "P";
	/**
	 * ON and OFF are whole words while YES and NO are single letters, so a flag stored as "Y"
	 * never equals ON.
	 */
	public static final String ON = "ON";
	public static final String OFF = "OFF";
	public static final String YES = "Y";
	public static final String NO = "N";


	/* HILTAS */
	public static final String ACT_ADD = "A";
	/**
	 * These four action letters are distinct from each other.
	 */
	public static final String ACT_UPD = "U";
	public static final String ACT_DEL = "D";
	public static final String ACT_GET = "G";


	/* Customized Transaction Type */
	public static final String IN_MTD_DIRECT = "D";
	/**
	 * The sixteen transaction method letters from IN_MTD_DIRECT to IN_MTD_STP_MT4 are all
	 * distinct, so a stored letter maps back to exactly one of these fields.
	 */
	public static final String IN_MTD_AE = "A";
	public static final String IN_MTD_TRADER = "T";
	public static final String IN_MTD_HEDGE = "H";
	public static final String IN_MTD_CUT_LOSS = "C";
	public static final String IN_MTD_REBATE = "R";
	public static final String IN_MTD_HEDGE_EXT = "K";
	public static final String IN_MTD_REBATE_EXT = "X";
	public static final String IN_MTD_CLOSE_OUT = "L";
	public static final String IN_MTD_ORDER_AE = "E";
	public static final String IN_MTD_ORDER_DIRECT = "G";
	public static final String IN_MTD_ORDER_TRADER = "F";
	public static final String IN_MTD_STP_SLAVE = "S";
	public static final String IN_MTD_STP_MASTER = "M";
	public static final String IN_MTD_STP_COPY = "P";
	public static final String IN_MTD_STP_MT4 = "N";


	/* Manual Quote Config */
	public static final String MANUAL_QUOTE_CONFIG_STATUS_NEW = "N";
	public static final String MANUAL_QUOTE_CONFIG_STATUS_SUSPENDED = "S";
	public static final String MANUAL_QUOTE_CONFIG_STATUS_IN_PRORESS = "I";
	public static final String MANUAL_QUOTE_CONFIG_STATUS_END = "E";


	/* Manual Quote Control */
	public static final String MANUAL_QUOTE_CTRL_ACTION_GET = "G";
	public static final String MANUAL_QUOTE_CTRL_ACTION_REL = "R";
	/**
	 * Control statuses are the digit strings "0" to "2" and compare as strings, not as ints.
	 */
	public static final String MANUAL_QUOTE_CTRL_STATUS_READY = "0";
	public static final String MANUAL_QUOTE_CTRL_STATUS_ASKING = "1";
	public static final String MANUAL_QUOTE_CTRL_STATUS_OCCUPIED = "2";


	/* Other Nt2Para.Rin */
	public static final int CLT_TRADE_INPUT_VAR_MODE_DEFAULT = 0;
	/**
	 * Both input modes use 0 for the default. The time mode adds a third value, 2, for custom.
	 */
	public static final int CLT_TRADE_INPUT_VAR_MODE_NO_VAR = 1;
	public static final int CLT_TRADE_INPUT_TIME_MODE_DEFAULT = 0;
	public static final int CLT_TRADE_INPUT_TIME_MODE_NO_VAR = 1;
	public static final int CLT_TRADE_INPUT_TIME_MODE_CUSTOM = 2;
	/**
	 * CREDIT_VOUCHER_TYPE_ADJUSTMENT and STP_MODE_STANDALONE are both "SA". They belong to
	 * different settings, so an equals check cannot tell them apart by value alone.
	 */
	public static final String CREDIT_VOUCHER_TYPE_ADJUSTMENT = "SA";
	public static final String STP_MODE_MASTER_SLAVE = "MS";
	public static final String STP_MODE_STANDALONE = "SA";


	/* FO Para */
	public static final String QUOTE_MODE_MANUAL = "M";
	public static final String QUOTE_MODE_AUTO = "A";
	/**
	 * Weekday expiry letters are T, W, H and G; none equals ORDER_EXP_MODE_DAY "D" or
	 * ORDER_EXP_MODE_GTC "C".
	 */
	public static final String ORDER_EXP_MODE_GOOD_TILL_TUE = "T";
	public static final String ORDER_EXP_MODE_GOOD_TILL_WEB = "W";
	public static final String ORDER_EXP_MODE_GOOD_TILL_THU = "H";
	public static final String ORDER_EXP_MODE_GOOD_TILL_FRI = "G";
	public static final String DATA_SYNC_STATUS_PENDING = "P";
	public static final String DATA_SYNC_STATUS_IN_PROGRESS = "I" ;
	public static final String DATA_SYNC_STATUS_EXECUTED = "E";
	public static final String INDIRECT = "I";
	public static final String DIRECT = "D";
	/**
	 * Order hit codes are two letters. LIMIT_STOP "LS" and STOP_LIMIT "SL" differ only in letter
	 * order, so a swapped string selects the other case.
	 */
	public static final String ORDER_HIT_OPEN_LIMIT = "OL";
	public static final String ORDER_HIT_CLOSE_LIMIT = "CL";
	public static final String ORDER_HIT_OPEN_STOPLOSS = "OS";
	public static final String ORDER_HIT_CLOSE_STOPLOSS = "CS";
	public static final String ORDER_HIT_LIMIT_STOP = "LS";
	public static final String ORDER_HIT_STOP_LIMIT = "SL";



	/**
	 * Deposit status letters C, P, R and E are the same letters used by the credit and money
	 * voucher statuses below, but each group is a separate set.
	 */
	public static final String DEPOSIT_STATUS_CANCELLED = "C";
	public static final String DEPOSIT_STATUS_PENDING = "P";
	public static final String DEPOSIT_STATUS_REJECTED = "R";
	public static final String DEPOSIT_STATUS_EXECUTED = "E";
	public static final String DEPOSIT_TYPE_NEW_TRADE = "1";
	public static final String DEPOSIT_TYPE_MAIN_POS = "2";
	public static final String REB_TRANS_STATUS_CANCELLED = "C";
	public static final String REB_TRANS_STATUS_PENDING = "P";
	public static final String REB_TRANS_STATUS_EXECUTED = "E";
	public static final String BUS_TIME_HOLI_STATUS_ACTIVE = "A" ;
	public static final String BUS_TIME_HOLI_STATUS_DELETED = "D" ;
	public static final String BUS_TIME_HOLI_STATUS_EXECUTED = "E";
	public static final String BUS_TIME_HOLI_STATUS_IN_PRORESS = "I";
	/**
	 * CLS_RATE_MODE_SINGLE is "0" and BIDASK is "1". The hedge modes below are "0", "1" and "2",
	 * declared out of numeric order.
	 */
	public static final String CLS_RATE_MODE_BIDASK = "1";
	public static final String CLS_RATE_MODE_SINGLE = "0";
	public static final String CLT_GRP_HEDGE_MODE_OFF = "0";
	public static final String CLT_GRP_HEDGE_MODE_EXTERNAL = "2";
	public static final String CLT_GRP_HEDGE_MODE_INTERNAL = "1";
	public static final String CLT_GRP_HEDGE_PCE_MODE_CLT_PCE = "0";
	public static final String CLT_GRP_HEDGE_PCE_MODE_SRV_PCE = "1";
	public static final String CLT_GRP_TRADE_EXP_LMT_GROUP = "G";
	public static final String CLT_GRP_TRADE_EXP_LMT_INDIVIDUAL = "I";
	public static final String CLT_GRP_TRADE_EXP_LMT_TOTAL_CONT = "T";
	public static final String CLT_GRP_TYPE_SYSTEM = "S";
	public static final String CLT_GRP_TYPE_USER = "U";
	public static final String COM_PER_LOT = "L";
	public static final String COM_PER_TRADE = "T";
	/**
	 * The eight cut-loss adjustment methods use each of the digits "0" to "7" once, declared out
	 * of order; for example, CUT_LOSS_ADJ_MTD_PCE_ABOVE_ZERO_BAL is "4".
	 */
	public static final String CUT_LOSS_ADJ_MTD_AMT_CUT_MAR = "2";
	public static final String CUT_LOSS_ADJ_MTD_AMT_CUT_MAR_WITH_COMM = "3";
	public static final String CUT_LOSS_ADJ_MTD_AMT_ZERO_BAL = "1";
	public static final String CUT_LOSS_ADJ_MTD_NO_ADJ = "0";
	public static final String CUT_LOSS_ADJ_MTD_PCE_ABOVE_CUT_MAR = "6";
	public static final String CUT_LOSS_ADJ_MTD_PCE_ABOVE_ZERO_BAL = "4";
	public static final String CUT_LOSS_ADJ_MTD_PCE_BELOW_CUT_MAR = "7";
	public static final String CUT_LOSS_ADJ_MTD_PCE_BELOW_ZERO_BAL = "5";
	/**
	 * Cut-loss methods are two-letter codes; CUT_LOSS_MTD_CUT_LOSS_POS_ONDEMAND is "CL", the same
	 * string as ORDER_HIT_CLOSE_LIMIT.
	 */
	public static final String CUT_LOSS_MTD_CUT_ALL_POS = "CA";
	public static final String CUT_LOSS_MTD_CUT_LOSS_POS_ONDEMAND = "CL";
	public static final String CUT_LOSS_MTD_CUT_OPEN_POS_ONLY = "CO";
	/**
	 * Hedge methods are whole words, "FIFO" and "MATCH".
	 */
	public static final String HEDGE_MTD_FIFO = "FIFO";
	public static final String HEDGE_MTD_MATCH = "MATCH";
	public static final String CREDIT_VOUCHER_STATUS_CANCEL = "C";
	public static final String CREDIT_VOUCHER_STATUS_EXECUTE = "E";
	public static final String CREDIT_VOUCHER_STATUS_PENDING = "P";
	public static final String CREDIT_VOUCHER_STATUS_REJECT = "R";
	public static final String CREDIT_VOUCHER_TYPE_CURRENT = "S";
	public static final String CREDIT_VOUCHER_TYPE_RESERVE = "R";
	public static final String MONEY_VOUCHER_STATUS_CANCEL = "C";
	public static final String MONEY_VOUCHER_STATUS_EXECUTE = "E";
	public static final String MONEY_VOUCHER_STATUS_PENDING = "P";
	public static final String MONEY_VOUCHER_STATUS_REJECT = "R";
	/**
	 * The twelve money voucher types are all distinct letters. MONEY_VOUCHER_CATEGORY_ADJUSTMENT
	 * below is also "A", but category and type are separate fields.
	 */
	public static final String MONEY_VOUCHER_TYPE_ADJUSTMENT = "A";
	public static final String MONEY_VOUCHER_TYPE_COMMISSION = "C";
	public static final String MONEY_VOUCHER_TYPE_INTEREST = "N";
	public static final String MONEY_VOUCHER_TYPE_MARGIN_INTEREST = "T";
	public static final String MONEY_VOUCHER_TYPE_MARGIN_IN = "I";
	public static final String MONEY_VOUCHER_TYPE_MARGIN_OUT = "O";
	public static final String MONEY_VOUCHER_TYPE_PROFIT_LOSS = "P";
	public static final String MONEY_VOUCHER_TYPE_REBATE = "R";
	public static final String MONEY_VOUCHER_TYPE_SPECIAL_DEPOSIT = "S";
	public static final String MONEY_VOUCHER_CATEGORY_DEPOSIT_PAYMENT = "D";
	public static final String MONEY_VOUCHER_CATEGORY_ADJUSTMENT = "A";
	public static final String MONEY_VOUCHER_TYPE_BALANCE_TRANSFER = "B";
	public static final String MONEY_VOUCHER_TYPE_CGSE_FEE = "G";
	public static final String MONEY_VOUCHER_TYPE_PIP_COMMISSION = "E";
	public static final String CUT_LOSS_MODE_AUTO = "A";
	public static final String CUT_LOSS_MODE_MANUAL = "M";
	/**
	 * Margin-out status letters A, G, C, E, P and R are distinct; APPROVING is "G", not "A".
	 */
	public static final String MARGIN_OUT_STATUS_APPROVED = "A";
	public static final String MARGIN_OUT_STATUS_APPROVING = "G";
	public static final String MARGIN_OUT_STATUS_CANCELLED = "C";
	public static final String MARGIN_OUT_STATUS_EXECUTED = "E";
	public static final String MARGIN_OUT_STATUS_PENDING = "P";
	public static final String MARGIN_OUT_STATUS_REJECTED = "R";
	/**
	 * Password types L and T are distinct.
	 */
	public static final String PWD_TYPE_LOGIN = "L";
	public static final String PWD_TYPE_TRADE = "T";

	/**
	 * Charge timing codes L, T and O are distinct.
	 */
	public static final String CHG_AT_LIQ = "L";
	public static final String CHG_AT_TRADE = "T";
	public static final String CHG_AT_OPEN_TRADE = "O";

	/**
	 * These MT4 action codes are static but not final, so any code can reassign them at runtime
	 * and every reader sees the change. They are also not compile-time constants, so they cannot
	 * be used as switch case labels. The seven letters O, C, J, M, A, U and D are distinct.
	 */
	public static String ACTION_MT4_NEW_TRADE = "O";
	public static String ACTION_MT4_CLS_TRADE = "C";
	public static String ACTION_MT4_REJ_TRADE = "J";
	public static String ACTION_MT4_NEW_MONEY = "M";
	public static String ACTION_MT4_APP_TRADE_AUTO = "A";
	public static String ACTION_MT4_APP_TRADE_MANUAL = "U";
	public static String ACTION_MT4_APP_TRADE_DELAY = "D";

	//Broadcast Message
	public static final String BROADCAST_MSG_TARGET_CT = "C";
	/**
	 * The broadcast targets C and A are distinct.
	 */
	public static final String BROADCAST_MSG_TARGET_AE = "A";

	/**
	 * Binary-option types S, O and F; like the duration fields below, they are non-final.
	 */
	public static String BO_TYPE_SCHEDULE = "S";
	public static String BO_TYPE_ONDEMAND = "O";
	public static String BO_TYPE_FIXED = "F";

	/**
	 * Day durations are three uppercase letters, while hour, minute and second are single
	 * lowercase letters. Matching is case-sensitive, so "S" or "H" does not match them.
	 */
	public static String BO_DURATION_DAY = "DAY";
	public static String BO_DURATION_MON = "MON";
	public static String BO_DURATION_TUE = "TUE";
	public static String BO_DURATION_WED = "WED";
	public static String BO_DURATION_THU = "THU";
	public static String BO_DURATION_FRI = "FRI";
	public static String BO_DURATION_SAT = "SAT";
	public static String BO_DURATION_HOUR = "h";
	public static String BO_DURATION_MINUTE = "m";
	public static String BO_DURATION_SECOND = "s";

	/**
	 * Schedule keys are whole uppercase words.
	 */
	public static final String BUS_TIME_SCH_DAY_START = "DAYSTART";
	public static final String BUS_TIME_SCH_DAY_END = "DAYEND";

	/**
	 * Client group function ids are shorts in two ranges, 1 to 7 and 100 to 103, with no value
	 * between 8 and 99.
	 */
	public static final short CLT_GRP_FUNC_CLT_ACC_LOCK = 1;
	public static final short CLT_GRP_FUNC_TRADE_EXE = 2;
	public static final short CLT_GRP_FUNC_ORDER_HIT = 3;
	public static final short CLT_GRP_FUNC_ORDER_GAP_REBATE_BYPASS = 4;
	public static final short CLT_GRP_FUNC_CUT_LOSS_BYPASS = 5;
	public static final short CLT_GRP_FUNC_POS_SHARE_CONT_MAP = 6;
	public static final short CLT_GRP_FUNC_POS_SHARE_BYPASS = 7;
	public static final short CLT_GRP_FUNC_VIEW = 100;
	public static final short CLT_GRP_FUNC_HEDGE = 101;
	public static final short CLT_GRP_FUNC_TRADE_SLIPPAGE = 102;
	public static final short CLT_GRP_FUNC_TRADE_EXP_LMT = 103;

	/**
	 * Every system client group name begins with "*". A lookup must match the string exactly,
	 * including case and the leading asterisk.
	 */
	public static final String CLT_GRP_SYS_CLT_ACC_LOCK = "*CltAccLock";
	public static final String CLT_GRP_SYS_TRADE_EXE_DELAY = "*TradeExeDelay";
	public static final String CLT_GRP_SYS_TRADE_EXE_MANUAL = "*TradeExeManual";
	public static final String CLT_GRP_SYS_TRADE_EXE_AUTOC = "*TradeExeAutoC";
	public static final String CLT_GRP_SYS_ORDER_HIT_MANUAL = "*OrderHitManual";
	public static final String CLT_GRP_SYS_ORDER_GAP_REBATE_BYPASS = "*OrderGapRebateBypass";
	public static final String CLT_GRP_SYS_CUT_LOSS_BYPASS = "*CutLossBypass";
	public static final String CLT_GRP_SYS_POS_SHARE_CONT_MAP = "*PosShareContMap";
	public static final String CLT_GRP_SYS_POS_SHARE_BYPASS = "*PosShareBypass";

	/**
	 * Rate source modes are the consecutive ints 0 to 5, with 0 as the default.
	 */
	public static final int SYSTEM_RATE_BY_DEFAULT = 0;
	public static final int SYSTEM_RATE_BY_MID_RATE = 1;
	public static final int SYSTEM_RATE_BY_AUTO = 2;
	public static final int SYSTEM_RATE_BY_BID = 3;
	public static final int SYSTEM_RATE_BY_ASK = 4;
	public static final int SYSTEM_RATE_BY_BIDASK = 5;

	/**
	 * Shorts 0, 1 and 2; like CLT_STA_STATUS_ACTIVE below, they are non-final.
	 */
	public static short TRADE_STA_MODE_NO_STA = 0;
	public static short TRADE_STA_MODE_STA_TRADE = 1;
	public static short TRADE_STA_MODE_STA_INSURANCE = 2;
	public static String CLT_STA_STATUS_ACTIVE = "A";

	/**
	 * TS login mode letters S and M are distinct and non-final.
	 */
	public static String TS_LOGIN_MODE_SINGLE = "S";
	public static String TS_LOGIN_MODE_MULTIPLE = "M";

	/**
	 * Rate resume mode is a short switch, 0 for off and 1 for on, and is non-final.
	 */
	public static short RATE_RESUME_MODE_OFF = 0;
	public static short RATE_RESUME_MODE_ON = 1;

	/**
	 * Application name strings: the TS, IB and TP entries carry a platform suffix after a hyphen,
	 * while SW, RMD, RMDADMIN and STP have none. All ten are non-final, so their values can be
	 * replaced at runtime.
	 */
	public static String APN_TS_PC = "TS-PC";
	public static String APN_TS_IPHONE = "TS-IPHONE";
	public static String APN_TS_ANDROID = "TS-ANDROID";
	public static String APN_IB_IPHONE = "IB-IPHONE";
	public static String APN_IB_ANDROID = "IB-ANDROID";
	public static String APN_TP_PC = "TP-PC";
	public static String APN_SW = "SW";
	public static String APN_RMD = "RMD";
	public static String APN_RMDADMIN = "RMDADMIN";
	public static String APN_STP = "STP";

}
