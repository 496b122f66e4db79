package com.evdatia.rinex.fo.client.ts.common.ui.rinex;

import java.math.BigDecimal;

/**
 * Places, amends and cancels orders; the outcome reaches the OrderProxy's observers.
 */
public interface AddAmendCancelOrderManager {

	/** type N (new position) or C (closes closePosRef); expMode D (day) or C (till cancelled). */
	void addOrderRequest(String coCode, String userCode, String userType, String cltCode, String cont, String bs,
			BigDecimal lot, String type, BigDecimal limitRate, BigDecimal stopRate, Long closePosRef, String expMode)
			throws Exception;

	void amendOrderRequest(String coCode, String userCode, String userType, String cltCode, Long orderRef,
			BigDecimal limitRate, BigDecimal stopRate) throws Exception;

	void cancelOrderRequest(String coCode, String userCode, String userType, String cltCode, Long orderRef)
			throws Exception;
}
