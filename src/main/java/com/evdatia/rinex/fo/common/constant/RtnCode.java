/*
 * Defines the numeric result codes as short compile-time constants. Zero means success, 9999 is a
 * catch-all failure, and the other failures are grouped by hundreds according to what they
 * concern. The class holds no state and has no methods, so code that returns or checks a result
 * uses these fields by name. Each field is a static final primitive set from a literal, so the
 * Java compiler copies its value into every class that reads it, and a changed number reaches
 * those classes only after they are recompiled. No value appears twice, so each code maps back to
 * a single name.
 */
package com.evdatia.rinex.fo.common.constant;

public class RtnCode {

    /**
     * Zero is the only success value; every other field here carries an RTN_INVALID name.
     */
    public static final short RTN_VALID = 0;
    /**
     * The catch-all failure value is 9999, which is above every grouped block (the highest is
     * 1104) and well inside the short limit of 32767.
     */
    public static final short RTN_INVALID = 9999;
    /**
     * This code shares the 100 block with the code checks and fills the gap between 103 and 105.
     */
    public static final short RTN_INVALID_NO_SERVICE = 104;
    /**
     * The values 19 and 33 lie below 100, outside every grouped block.
     */
    public static final short RTN_INVALID_FAIL_TO_EXECUTE = 19;
    public static final short RTN_INVALID_FAIL_TO_EXECUTE_TRADE = 33;

    /**
     * Codes 100 to 103 reject a BS, COM, MAR or SPD code, and codes 115 to 117 report that a COM,
     * MAR or SPD item already exists, in the same order.
     */
    public static final short RTN_INVALID_BS_CODE = 100;
    public static final short RTN_INVALID_COM_CODE = 101;
    public static final short RTN_INVALID_MAR_CODE = 102;
    public static final short RTN_INVALID_SPD_CODE = 103;

    /**
     * Codes 105 to 108 concern day-end processing, and 107 and 108 tell a trade date before it
     * apart from one after it.
     */
    public static final short RTN_INVALID_DAY_END_IN_PROGRESS = 105;
    public static final short RTN_INVALID_FAIL_TO_PROCESS = 106;
    public static final short RTN_INVALID_DAY_END_TRADE_DT_BEFORE = 107;
    public static final short RTN_INVALID_DAY_END_TRADE_DT_AFTER = 108;

    /**
     * The lot-size pair follows its names: 111 is for a size below the minimum and 112 is for a
     * size above the maximum.
     */
    public static final short RTN_INVALID_LOT_UNIT = 110;
    public static final short RTN_INVALID_LOT_SIZE_ST_MIN = 111;
    public static final short RTN_INVALID_LOT_SIZE_GT_MAX = 112;
    public static final short RTN_INVALID_CIN_CODE = 113;
    public static final short RTN_INVALID_CCY_CODE = 114;
    public static final short RTN_INVALID_COM_ALREADY_EXIST = 115;
    public static final short RTN_INVALID_MAR_ALREADY_EXIST = 116;
    public static final short RTN_INVALID_SPD_ALREADY_EXIST = 117;
    public static final short RTN_INVALID_CIN_ALREADY_EXIST = 118;
    public static final short RTN_INVALID_CCY_ALREADY_EXIST = 119;

    /**
     * The 200 block sets the layout that later blocks reuse: the round ten (210) is the general
     * status failure and 211 to 214 narrow it to one status, while 220 is the general password
     * failure and 221 to 223 give specific causes.
     */
    public static final short RTN_INVALID_USER_CODE = 200;
    public static final short RTN_INVALID_USER_LOCKED = 201;
    public static final short RTN_INVALID_USER_NO_ETRADE = 202;
    public static final short RTN_INVALID_USER_NO_PERMISSION = 203;
    public static final short RTN_INVALID_USER_AGMT_NOT_CMP = 204;
    public static final short RTN_INVALID_USER_APP_VERSION = 205;
    public static final short RTN_INVALID_USER_MOBILE_DENIED = 206;
    public static final short RTN_INVALID_USER_ACCESS_TOKEN = 207;
    public static final short RTN_INVALID_USER_CONN_CHANNEL = 208;
    public static final short RTN_INVALID_USER_STATUS = 210;
    public static final short RTN_INVALID_USER_STATUS_INACTIVE = 211;
    public static final short RTN_INVALID_USER_STATUS_CLOSED = 212;
    public static final short RTN_INVALID_USER_STATUS_SUSPENDED = 213;
    public static final short RTN_INVALID_USER_STATUS_DELETED = 214;
    public static final short RTN_INVALID_USER_PWD = 220;
    public static final short RTN_INVALID_USER_PWD_LENGTH = 221;
    public static final short RTN_INVALID_USER_PWD_EXPIRED = 222;
    public static final short RTN_INVALID_USER_PWD_FORMAT = 223;

    /**
     * Client codes use the same status layout, with 310 as the general code and 311 to 313 as
     * specific ones. The codes 314 to 318 continue past the status codes rather than sitting below
     * 310.
     */
    public static final short RTN_INVALID_CLT_CODE = 300;
    public static final short RTN_INVALID_CLT_LOCKED = 301;
    public static final short RTN_INVALID_CLT_NO_TRADE_RIGHT = 302;
    public static final short RTN_INVALID_CLT_TRADE_CAT = 303;
    public static final short RTN_INVALID_CLT_NO_ENOUGH_MARGIN = 304;
    public static final short RTN_INVALID_CLT_OVER_LOSS = 305;
    public static final short RTN_INVALID_CLT_DISABLE_NEW_TRADE = 306;
    public static final short RTN_INVALID_CLT_DISABLE_CLS_TRADE = 307;
    public static final short RTN_INVALID_CLT_DISABLE_LCK_TRADE = 308;
    public static final short RTN_INVALID_CLT_TRADING_LIMIT = 309;
    public static final short RTN_INVALID_CLT_STATUS = 310;
    public static final short RTN_INVALID_CLT_STATUS_INACTIVE = 311;
    public static final short RTN_INVALID_CLT_STATUS_CLOSED = 312;
    public static final short RTN_INVALID_CLT_STATUS_SUSPENDED = 313;
    public static final short RTN_INVALID_CLT_CUT_LOSS_HIT = 314;
    public static final short RTN_INVALID_CLT_EXPOSURE_LIMIT_EXCEED = 315;
    public static final short RTN_INVALID_CLT_ACC_CCY_CODE = 316;
    public static final short RTN_INVALID_CLT_CR_CCY_CODE = 317;
    public static final short RTN_INVALID_CLT_ALREADY_EXIST = 318;

    /**
     * The AE codes share the 300 hundred without colliding with the client codes, which stop at
     * 318.
     */
    public static final short RTN_INVALID_AE_CODE = 350;
    public static final short RTN_INVALID_AE_ALREADY_EXIST = 351;

    /**
     * Contract codes start at 400, and 410 and 411 form the status pair.
     */
    public static final short RTN_INVALID_CONT_CODE = 400;
    public static final short RTN_INVALID_CONT_NO_ETRADE = 401;
    public static final short RTN_INVALID_CONT_ALREADY_EXIST = 402;
    public static final short RTN_INVALID_CONT_STATUS = 410;
    public static final short RTN_INVALID_CONT_STATUS_INACTIVE = 411;

    /**
     * In the trade block, 520 is the general rate failure and 521 to 523 separate the different
     * away-from-market cases.
     */
    public static final short RTN_INVALID_TRADE_NOT_EXIST = 500;
    public static final short RTN_INVALID_TRADE_DENIED = 501;
    public static final short RTN_INVALID_TRADE_MOBILE_DENIED = 502;
    public static final short RTN_INVALID_TRADE_MANUAL_QUOTE_MISSING = 503;
    public static final short RTN_INVALID_TRADE_FREQUENT_EXECUTION = 504;
    public static final short RTN_INVALID_TRADE_PREVIOUS_APPROVING = 505;
    public static final short RTN_INVALID_TRADE_MANUAL_QUOTE_INFO = 506;
    public static final short RTN_INVALID_TRADE_ALREADY_CLOSED = 507;
    public static final short RTN_INVALID_TRADE_STATUS = 510;
    public static final short RTN_INVALID_TRADE_RATE = 520;
    public static final short RTN_INVALID_TRADE_RATE_AWAY_MKT_PRE_HIT = 521;
    public static final short RTN_INVALID_TRADE_RATE_AWAY_MKT_POST_HIT = 522;
    public static final short RTN_INVALID_TRADE_RATE_AWAY_MKT_WITH_CLT_VAR = 523;

    /**
     * Order codes use 610 for status and 620 for rate, and 621 to 623 are the specific rate
     * outcomes.
     */
    public static final short RTN_INVALID_ORDER_NOT_EXIST = 600;
    public static final short RTN_INVALID_ORDER_TYPE = 601;
    public static final short RTN_INVALID_ORDER_EXP_MODE = 602;
    public static final short RTN_INVALID_ORDER_CLS_POS_LOT_EXCEED = 603;
    public static final short RTN_INVALID_ORDER_MOBILE_DENIED = 604;
    public static final short RTN_INVALID_ORDER_ENTRY_DENIED = 605;
    public static final short RTN_INVALID_ORDER_STATUS = 610;
    public static final short RTN_INVALID_ORDER_RATE = 620;
    public static final short RTN_INVALID_ORDER_OPEN_LIMIT = 621;
    public static final short RTN_INVALID_ORDER_CLOSE_LIMIT = 622;
    public static final short RTN_INVALID_ORDER_RATE_FREEZE = 623;

    /**
     * Open-position codes stop at 705 and have no status or rate sub-block.
     */
    public static final short RTN_INVALID_OPEN_POS_NOT_EXIST = 700;
    public static final short RTN_INVALID_OPEN_POS_LOT_UNIT = 701;
    public static final short RTN_INVALID_OPEN_POS_LOT_SIZE_ST_MIN = 702;
    public static final short RTN_INVALID_OPEN_POS_CLOSED = 703;
    public static final short RTN_INVALID_OPEN_POS_CLT_CODE_NOT_MATCH = 704;
    public static final short RTN_INVALID_OPEN_POS_BS_CODE_NOT_MATCH = 705;

    /**
     * Server-rate codes use 810 as the general status code and 811 to 814 as specific reasons.
     */
    public static final short RTN_INVALID_SRV_RATE = 800;
    public static final short RTN_INVALID_SRV_RATE_STATUS = 810;
    public static final short RTN_INVALID_SRV_RATE_STATUS_SUSPENDED = 811;
    public static final short RTN_INVALID_SRV_RATE_NO_SERVICE = 812;
    public static final short RTN_INVALID_SRV_RATE_HOLIDAY = 813;
    public static final short RTN_INVALID_SRV_RATE_MANUAL_QUOTE = 814;

    /**
     * Codes 900 to 902 report an STP record that already exists, and 910 reports an STP trade that
     * does not exist.
     */
    public static final short RTN_INVALID_STP_TRADE_ALREADY_EXIST = 900;
    public static final short RTN_INVALID_STP_ORDER_ALREADY_EXIST = 901;
    public static final short RTN_INVALID_STP_MONEYVHR_ALREADY_EXIST = 902;
    public static final short RTN_INVALID_STP_TRADE_NOT_EXIST = 910;

    /**
     * From here the blocks move into the thousands and still fit in a short.
     */
    public static final short RTN_INVALID_MARGIN_OUT_NOT_EXIST = 1000;
    public static final short RTN_INVALID_MARGIN_OUT_IN_PROGRESS = 1001;

    /**
     * In this block the status code follows directly at 1104 instead of sitting at a round ten as
     * in the earlier blocks.
     */
    public static final short RTN_INVALID_MONEY_VHR_NOT_EXIST = 1100;
    public static final short RTN_INVALID_MONEY_VHR_ALREADY_EXIST = 1101;
    public static final short RTN_INVALID_MONEY_VHR_CLT_CCY = 1102;
    public static final short RTN_INVALID_MONEY_VHR_CLT_NO_ENOUGH_BALANCE = 1103;
    public static final short RTN_INVALID_MONEY_VHR_STATUS = 1104;
}
