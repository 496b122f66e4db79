package com.evdatia.rinex.common.command;

/**
 * Outcome of a command: its status and the text to show.
 */
public interface ExecuteResult {

	public enum STATUS {
		SUCCESS, FAIL
	}

	STATUS getStatus();

	String getMessage();
}
