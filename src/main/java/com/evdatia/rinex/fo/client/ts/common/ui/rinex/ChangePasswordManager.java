/*
 * Receives the server's answer to a password change as its return code.
 */
package com.evdatia.rinex.fo.client.ts.common.ui.rinex;

public interface ChangePasswordManager {

	void passwordChanged(short returnCode);
}
