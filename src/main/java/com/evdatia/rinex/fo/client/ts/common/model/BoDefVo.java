package com.evdatia.rinex.fo.client.ts.common.model;

import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.math.BigDecimal;

/**
 * A binary option definition of a rate (data id D1009): type, duration, payout, trading hours (HHmm) and weekdays. Ordered by ref.
 */
public class BoDefVo extends BaseVo implements Comparable<BoDefVo> {

	private static final long serialVersionUID = 1L;

	private Long ref;
	private String rateCode;
	private String optionType;
	private String duration;
	private BigDecimal payoutLevel;
	private String startTime;
	private String endTime;
	private Boolean mon;
	private Boolean tue;
	private Boolean wed;
	private Boolean thu;
	private Boolean fri;
	private Boolean sat;
	private Boolean sun;

	public String getRateCode() {
		return rateCode;
	}

	public String getOptionType() {
		return optionType;
	}

	public String getDuration() {
		return duration;
	}

	public BigDecimal getPayoutLevel() {
		return payoutLevel;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public Boolean getMon() {
		return mon;
	}

	public Boolean getTue() {
		return tue;
	}

	public Boolean getWed() {
		return wed;
	}

	public Boolean getThu() {
		return thu;
	}

	public Boolean getFri() {
		return fri;
	}

	public Boolean getSat() {
		return sat;
	}

	public Boolean getSun() {
		return sun;
	}

	public int compareTo(BoDefVo other) {
		return ref.compareTo(other.ref);
	}

	public String description() {
		return optionType + " " + duration + " " + payoutLevel + " " + startTime + "-" + endTime;
	}

	/** The text the expiry list shows, and by which a saved choice is found again. */
	@Override
	public String toString() {
		return duration;
	}
}
