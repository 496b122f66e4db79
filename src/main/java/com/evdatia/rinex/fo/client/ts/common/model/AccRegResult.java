/*
 * Simple XML mapping of the registration answer. strict = false lets unknown elements be skipped.
 * Every field here is optional and stays null when absent, except the error entry's fieldName.
 */
package com.evdatia.rinex.fo.client.ts.common.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The demo account registration service's answer: the new demo user and password, or the fields
 * it refused.
 */
@Root(name = "accRegResult", strict = false)
public class AccRegResult {

	@Element(required = false)
	private Boolean isSuccess;

	@Element(required = false)
	private String userCode;

	@Element(required = false)
	private String password;

	/**
	 * Read from a list whose entries are <error> elements; it is null when the list is missing.
	 */
	@ElementList(required = false, entry = "error")
	private List<ErrorField> errorList;

	public Boolean getIsSuccess() {
		return isSuccess;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getPassword() {
		return password;
	}

	public List<ErrorField> getErrorList() {
		return errorList;
	}

	@Root(strict = false)
	public static class ErrorField {

		/**
		 * Required by default, so an <error> entry without a fieldName fails to parse.
		 */
		@Element
		private String fieldName;

		public String getFieldName() {
			return fieldName;
		}
	}
}
