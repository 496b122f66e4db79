package com.evdatia.rinex.fo.client.ts.common.util;

import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.common.constant.Constant;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text and rate helpers shared by the app and the console.
 */
public class TradingStationHelper {

	public static final String NO_VALUE = "-----";

	public static String formatDate(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/** The plain text of a number, "" for null. */
	public static String toText(BigDecimal value) {
		return value == null ? "" : value.toPlainString();
	}

	/** Like toText, but "-----" for a missing or negative value. */
	public static String toTextSmallerThanZeroSafe(BigDecimal value) {
		return value == null || value.signum() < 0 ? NO_VALUE : value.toPlainString();
	}

	/** The rate a position of this side closes at: the display bid for a buy, the display ask for a sell. */
	public static BigDecimal getCloseRateByOpenBuySell(RateVo rateVo, String openBuySell) {
		if (rateVo == null) {
			return null;
		}
		return Constant.BUY.equals(openBuySell) ? rateVo.getDisplayBid() : rateVo.getDisplayAsk();
	}

	/**
	 * The record as the given class (DESIGN.md 4): the same object when it is one already, else a
	 * new one of that class (a subclass of the record's) with every field copied.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T convertVo(Object vo, Class<T> voClass) throws Exception {
		if (vo == null || voClass == null || voClass.isInstance(vo)) {
			return (T) vo;
		}
		T result = voClass.newInstance();
		for (Class<?> c = vo.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					field.set(result, field.get(vo));
				}
			}
		}
		return result;
	}
}
