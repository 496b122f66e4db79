package com.evdatia.rinex.fo.common.db.fo.vo.custom;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Parent of every record a data profile encodes.
 */
public class BaseVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Class name and every field, e.g. TradeVo[ref=101,coCode=DEMO,cltCode=C12345678].
	 */
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
