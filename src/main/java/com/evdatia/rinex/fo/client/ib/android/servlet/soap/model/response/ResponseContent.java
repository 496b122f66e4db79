package com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The content of a web service answer: whether it succeeded and, if not, its errors. Answers
 * that carry nothing more are read as this class.
 */
@Root(strict = false)
public class ResponseContent {

	@Element(required = false)
	private boolean success;

	@ElementList(entry = "error", required = false)
	private List<Error> errors;

	public boolean isSuccess() {
		return success;
	}

	public List<Error> getErrors() {
		return errors;
	}
}
