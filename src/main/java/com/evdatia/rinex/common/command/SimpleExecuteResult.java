/*
 * Holds the status and message passed to the constructor; toString joins them, so FAIL with "no
 * rate" prints "FAIL: no rate".
 */
package com.evdatia.rinex.common.command;

public class SimpleExecuteResult implements ExecuteResult {

	private final STATUS status;
	private final String message;

	public SimpleExecuteResult(STATUS status, String message) {
		this.status = status;
		this.message = message;
	}

	public STATUS getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return status + ": " + message;
	}
}
