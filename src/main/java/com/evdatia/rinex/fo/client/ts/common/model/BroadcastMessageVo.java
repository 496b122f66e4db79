/*
 * A broadcast message record of which only the ref and the content are readable here; msgDate is
 * held without an accessor.
 */
package com.evdatia.rinex.fo.client.ts.common.model;

import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.util.Date;

/**
 * A broadcast message (data id D1002).
 */
public class BroadcastMessageVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private Long ref;
	private Date msgDate;
	private String content;

	public Long getRef() {
		return ref;
	}

	public String getContent() {
		return content;
	}
}
