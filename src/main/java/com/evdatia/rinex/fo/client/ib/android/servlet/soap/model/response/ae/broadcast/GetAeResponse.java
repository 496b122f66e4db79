/*
 * Adds one optional AeModel to the success flag and errors of ResponseContent; getAeModel returns
 * null when the answer has no aeModel element.
 */
package com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ae.broadcast;

import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.AeModel;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ResponseContent;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class GetAeResponse extends ResponseContent {

	@Element(required = false)
	private AeModel aeModel;

	public AeModel getAeModel() {
		return aeModel;
	}
}
