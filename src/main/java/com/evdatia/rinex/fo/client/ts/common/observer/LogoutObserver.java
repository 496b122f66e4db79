package com.evdatia.rinex.fo.client.ts.common.observer;

public interface LogoutObserver {

	/** The server answered the logout; the connection is closed. */
	void loggedOut(short returnCode);
}
