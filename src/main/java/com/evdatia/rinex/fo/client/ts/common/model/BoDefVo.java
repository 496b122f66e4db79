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

	public Long getRef() {
		return ref;
	}

	public void setRef(Long ref) {
		this.ref = ref;
	}

	public String getRateCode() {
		return rateCode;
	}

	public void setRateCode(String rateCode) {
		this.rateCode = rateCode;
	}

	public String getOptionType() {
		return optionType;
	}

	public void setOptionType(String optionType) {
		this.optionType = optionType;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public BigDecimal getPayoutLevel() {
		return payoutLevel;
	}

	public void setPayoutLevel(BigDecimal payoutLevel) {
		this.payoutLevel = payoutLevel;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public Boolean getMon() {
		return mon;
	}

	public void setMon(Boolean mon) {
		this.mon = mon;
	}

	public Boolean getTue() {
		return tue;
	}

	public void setTue(Boolean tue) {
		this.tue = tue;
	}

	public Boolean getWed() {
		return wed;
	}

	public void setWed(Boolean wed) {
		this.wed = wed;
	}

	public Boolean getThu() {
		return thu;
	}

	public void setThu(Boolean thu) {
		this.thu = thu;
	}

	public Boolean getFri() {
		return fri;
	}

	public void setFri(Boolean fri) {
		this.fri = fri;
	}

	public Boolean getSat() {
		return sat;
	}

	public void setSat(Boolean sat) {
		this.sat = sat;
	}

	public Boolean getSun() {
		return sun;
	}

	public void setSun(Boolean sun) {
		this.sun = sun;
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
