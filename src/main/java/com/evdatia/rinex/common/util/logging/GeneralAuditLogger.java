package com.evdatia.rinex.common.util.logging;

/**
 * Audit log of the messages a session sends and receives.
 */
public interface GeneralAuditLogger {

	void logSend(String userCode, String source, String coCode);

	void logReceive(String userCode, String source, String coCode);
}
