package com.evdatia.rinex.fo.client.ts.common.model.extra;

/**
 * A trading server the user can choose: its name, host and port.
 */
public interface ConnectionProfile {

	String getName();

	String getHost();

	int getPort();

	boolean isDemo();

	boolean isOpenRealAccountAvailable();
}
