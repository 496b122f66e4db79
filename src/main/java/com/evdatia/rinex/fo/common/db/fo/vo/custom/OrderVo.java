package com.evdatia.rinex.fo.common.db.fo.vo.custom;

/**
 * An order (data id D1600).
 */
public class OrderVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private Long ref;

	public Long getRef() {
		return ref;
	}

	public void setRef(Long ref) {
		this.ref = ref;
	}
}
