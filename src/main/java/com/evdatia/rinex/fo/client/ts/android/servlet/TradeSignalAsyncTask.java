/*
 * Runs a request off the UI thread and reduces its outcome to a string return code that drives the
 * UI feedback. Subclasses supply performAction and the loading and error-dialog hooks. AsyncTask
 * calls onPreExecute to show loading, then doInBackground to run performAction and map the
 * response or exception to a code, then onPostExecute to hide loading and pick a message for that
 * code. The parsed response stays in responseContent, so subclasses can read it once the task has
 * finished.
 */
package com.evdatia.rinex.fo.client.ts.android.servlet;

import android.content.Context;
import android.os.AsyncTask;

import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ResponseContent;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TradeSignalAsyncTask extends AsyncTask<Object, Void, String> {

	/**
	 * Negative codes are produced inside this class, but a server error code is passed through
	 * unchanged, so a server code equal to one of these strings gets that case's handling.
	 */
	public static final String RTN_CODE_GENERAL_ERROR = "-900";
	public static final String INTERNAL_RTN_CODE_TIMEOUT = "-100";
	public static final String INTERNAL_RTN_CODE_CONNECT_FAIL = "-101";
	public static final String INTERNAL_RTN_CODE_PARSE_RESULT_FAIL = "-102";
	public static final String INTERNAL_RTN_CODE_SERVER_RETURN_NOT_SUCCESS = "-103";
 
	public static final String INTERNAL_RTN_CODE_SUCCESS = "0";
	
	protected final transient Logger logger;
    protected ResponseContent responseContent;
    protected Context context;

	protected abstract ResponseContent performAction(Object... params) throws ConnectTimeoutException, SocketTimeoutException, IOException, Exception;

	protected abstract void showErrorMessageDialog(String message);

	protected abstract void showLoading();

	protected abstract void hideLoading();

	public TradeSignalAsyncTask(Context context) {
		super();
		this.logger = LoggerFactory.getLogger(getClass());
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		showLoading();
	}

	@Override
	protected void onPostExecute(String returnCode) {
		hideLoading();
		
		if (returnCode.equals(INTERNAL_RTN_CODE_TIMEOUT)) {
			showErrorMessageDialog(context.getString(R.string.msg_1001));
		} else if (returnCode.equals(INTERNAL_RTN_CODE_CONNECT_FAIL)) {
			showErrorMessageDialog(context.getString(R.string.msg_1012));
		} else if (returnCode.equals(RTN_CODE_GENERAL_ERROR)) {
			showErrorMessageDialog(context.getString(R.string.msg_1017));
		} else if (returnCode.equals(INTERNAL_RTN_CODE_PARSE_RESULT_FAIL)) {
			showErrorMessageDialog(context.getString(R.string.msg_1017));
		} else if (returnCode.equals(INTERNAL_RTN_CODE_SERVER_RETURN_NOT_SUCCESS)) {
			// The base getDefaultErrorMessage returns null, so this case shows no dialog unless a
			// subclass overrides it.
			String errorMessage = getDefaultErrorMessage();
			if (errorMessage != null) {
				showErrorMessageDialog(errorMessage);
			}
		} else if (returnCode.equals(INTERNAL_RTN_CODE_SUCCESS)) {
			// do nothing
		} else {
			
			// Server-supplied error codes land here and all get the generic msg_1017 text.
			showErrorMessageDialog(context.getString(R.string.msg_1017));
		}
	}

	@Override
	protected String doInBackground(Object... params) {

		String result = null;

		// The two timeout catches come before IOException because both are IOException subclasses;
		// Java requires the narrower catches first, and this order is what maps timeouts to -100
		// rather than -101.
		try {

			responseContent = performAction(params);
			if (responseContent != null) {
				if (responseContent.isSuccess()) {
					result = INTERNAL_RTN_CODE_SUCCESS;
				} else {
					List<com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.Error> errorList = responseContent
							.getErrors();
					// Only the first error's code is used: for errors [A, B] the result is A's
					// code.
					if (errorList != null && !errorList.isEmpty()) {
						com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.Error error = errorList
								.get(0);

						result = error.getCode();
					} else {
						result = INTERNAL_RTN_CODE_SERVER_RETURN_NOT_SUCCESS;
					}
				}
			} else {
				// A null response is reported as a parse failure, -102.
				result = INTERNAL_RTN_CODE_PARSE_RESULT_FAIL;
			}

		} catch (ConnectTimeoutException e) {
			logger.error(e.getMessage(), e);
			result = INTERNAL_RTN_CODE_TIMEOUT;
		} catch (SocketTimeoutException e) {
			logger.error(e.getMessage(), e);
			result = INTERNAL_RTN_CODE_TIMEOUT;
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			result = INTERNAL_RTN_CODE_CONNECT_FAIL;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			result = RTN_CODE_GENERAL_ERROR;
		}
		return result;
	}
	
	/**
	 * Hook for the -103 case; a non-null return is shown as the dialog text.
	 */
	protected String getDefaultErrorMessage() {
		return null;
	}
}
