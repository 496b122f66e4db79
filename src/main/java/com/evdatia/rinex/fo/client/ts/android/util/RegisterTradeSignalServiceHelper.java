/*
 * Sends SOAP requests to the AE broadcast address through one shared ServletBase and parses each
 * answer into the class that the operation expects. Each public method fixes the operation name,
 * its response class and its request fields. Any extra values it passes to call go to the task's
 * execute and come back to the listener unchanged, so the listener can tell which AE code or flag
 * an answer belongs to. The company code goes into every request, and the client code set at
 * construction goes into every request that has a cltCode field. Showing loading and errors is
 * left to the ShowDialogCallBack.
 */
package com.evdatia.rinex.fo.client.ts.android.util;

import android.content.Context;

import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.AeModel;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ResponseContent;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ae.broadcast.GetAeResponse;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ae.broadcast.GetBroadcastMessageByClientResponse;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ae.broadcast.GetLinkedAeResponse;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ae.broadcast.GetSubscribedClientResponse;
import com.evdatia.rinex.fo.client.ts.android.lang.SystemConstants;
import com.evdatia.rinex.fo.client.ts.android.servlet.ServletBase;
import com.evdatia.rinex.fo.client.ts.android.servlet.TradeSignalAsyncTask;

import java.io.StringReader;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.NodeBuilder;

/**
 * Calls of the trade signal (AE broadcast) web service for one client of one company. Each call
 * is a TradeSignalAsyncTask posting a SOAP request; the listener gets the task's result code, the
 * parsed answer (null when there is none) and the params the task ran with.
 */
public class RegisterTradeSignalServiceHelper {

	/**
	 * The screen's side of the loading and error hooks that each call's task overrides.
	 */
	public interface ShowDialogCallBack {
		void showLoading();

		void hideLoading();

		void showErrorMessageDialog(String message);
	}

	/**
	 * params holds exactly the extra values the public method passed, in that order: for
	 * unRegister it is {aeCode, aeModel}, for subscribe {isRegistering, aeCode}, and for
	 * getBroadcastMessageByClient an empty array.
	 */
	public interface OnPostExecuteListener {
		void onPostExecute(String result, ResponseContent responseContent, Object[] params);
	}

	private final Context context;
	private final String coCode;
	private final String clientCode;
	private final ShowDialogCallBack showDialogCallBack;

	/**
	 * One anonymous ServletBase serves every call. Its address is looked up again on each post, so
	 * a change to the broadcast service address takes effect on the next call.
	 */
	private final ServletBase service = new ServletBase() {
		@Override
		protected String getServiceLocation() {
			return com.evdatia.rinex.fo.client.ts.common.lang.SystemConstants.getHttpServiceAddress(SystemConstants.AE_BROADCAST_WEB_SERVICE_LINK);
		}
	};

	public RegisterTradeSignalServiceHelper(Context context, String coCode, String clientCode, ShowDialogCallBack showDialogCallBack) {
		this.context = context;
		this.coCode = coCode;
		this.clientCode = clientCode;
		this.showDialogCallBack = showDialogCallBack;
	}

	public void getAe(String aeCode, OnPostExecuteListener listener) {
		call("getAe", GetAeResponse.class, new String[] { "aeCode", aeCode }, listener, aeCode);
	}

	/** isRegistering is handed back to the listener as params[0]. */
	public void getLinkedAe(OnPostExecuteListener listener, boolean isRegistering) {
		call("getLinkedAe", GetLinkedAeResponse.class, new String[] { "cltCode", clientCode }, listener, isRegistering);
	}

	public void register(String aeCode, OnPostExecuteListener listener) {
		call("register", ResponseContent.class, new String[] { "aeCode", aeCode, "cltCode", clientCode }, listener, aeCode);
	}

	public void unRegister(String aeCode, AeModel aeModel, OnPostExecuteListener listener) {
		// The same AeModel instance passed in here reaches the listener as params[1].
		call("unRegister", ResponseContent.class, new String[] { "aeCode", aeCode, "cltCode", clientCode }, listener, aeCode, aeModel);
	}

	/** isRegistering is handed back to the listener as params[0]. */
	public void subscribe(String aeCode, OnPostExecuteListener listener, boolean isRegistering) {
		// aeCode follows the flag, as params[1].
		call("subscribe", ResponseContent.class, new String[] { "aeCode", aeCode, "cltCode", clientCode }, listener, isRegistering, aeCode);
	}

	public void unSubscribe(String aeCode, OnPostExecuteListener listener) {
		call("unSubscribe", ResponseContent.class, new String[] { "aeCode", aeCode, "cltCode", clientCode }, listener, aeCode);
	}

	public void getSubscribedClient(String aeCode, OnPostExecuteListener listener) {
		call("getSubscribedClient", GetSubscribedClientResponse.class, new String[] { "aeCode", aeCode }, listener, aeCode);
	}

	public void getBroadcastMessageByClient(OnPostExecuteListener listener) {
		// No extra values are passed, so the listener receives an empty params array.
		call("getBroadcastMessageByClient", GetBroadcastMessageByClientResponse.class, new String[] { "cltCode", clientCode }, listener);
	}

	/**
	 * The parameters are final because the anonymous task reads them later, when it runs and
	 * finishes after call has returned.
	 */
	private void call(final String operation, final Class<? extends ResponseContent> responseClass, final String[] fields,
			final OnPostExecuteListener listener, final Object... params) {
		new TradeSignalAsyncTask(context) {

			@Override
			protected ResponseContent performAction(Object... taskParams) throws Exception {
				// Any exception from posting or parsing is thrown on from performAction and left
				// to TradeSignalAsyncTask's own handling.
				return readResponse(service.postRequestToServer(new StringEntity(buildRequest(operation, fields),
						ContentType.create("text/xml", "UTF-8"))), responseClass);
			}

			@Override
			protected void onPostExecute(String result) {
				// The task's own post-execute handling runs first, and only then does the listener
				// get the result, responseContent and the original params.
				super.onPostExecute(result);
				listener.onPostExecute(result, responseContent, params);
			}

			@Override
			protected void showErrorMessageDialog(String message) {
				showDialogCallBack.showErrorMessageDialog(message);
			}

			@Override
			protected void showLoading() {
				showDialogCallBack.showLoading();
			}

			@Override
			protected void hideLoading() {
				showDialogCallBack.hideLoading();
			}
		}.execute(params);
	}

	/** The SOAP envelope of an operation with the company code and the given name/value fields. */
	private String buildRequest(String operation, String[] fields) {
		// The company code and field values are XML-escaped, but operation and field names are
		// inserted as they are, so they must be valid element names.
		StringBuilder body = new StringBuilder("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><")
				.append(operation).append("><coCode>").append(StringEscapeUtils.escapeXml(coCode)).append("</coCode>");
		// fields alternates name and value and must have an even length:
		// {"aeCode","A1","cltCode","C9"} appends <aeCode>A1</aeCode><cltCode>C9</cltCode> after
		// the coCode element.
		for (int i = 0; i < fields.length; i += 2) {
			body.append('<').append(fields[i]).append('>').append(StringEscapeUtils.escapeXml(fields[i + 1]))
					.append("</").append(fields[i]).append('>');
		}
		return body.append("</").append(operation).append("></soapenv:Body></soapenv:Envelope>").toString();
	}

	/** Reads the first element in the envelope's body, the operation's answer. */
	private static <T extends ResponseContent> T readResponse(String soapResponse, Class<T> responseClass) throws Exception {
		// The first getNext yields the Body element and the second its first child; this relies on
		// no Header element coming before the Body.
		InputNode envelope = NodeBuilder.read(new StringReader(soapResponse));
		InputNode body = envelope.getNext();
		// The false flag reads non-strictly, so elements the response class does not map are
		// skipped instead of failing the read.
		return new Persister().read(responseClass, body.getNext(), false);
	}
}
