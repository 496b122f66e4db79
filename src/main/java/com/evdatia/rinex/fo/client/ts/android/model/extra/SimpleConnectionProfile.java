/*
 * Holds fixed server profiles as public constants grouped by name prefix, plus a public
 * constructor for profiles built elsewhere. Each profile is a display name, host, port and two
 * flags. Every getter returns its constructor argument unchanged, and nothing validates the host
 * or port. Each group has a live, a demo and a backup profile, and some groups add UAT, DEV, or a
 * second live and demo entry.
 */
package com.evdatia.rinex.fo.client.ts.android.model.extra;

import com.evdatia.rinex.fo.client.ts.common.model.extra.ConnectionProfile;

/**
 * A trading server of a broker build. The settings rinex.ts.host and rinex.ts.port (DESIGN.md 5)
 * replace host and port of whichever profile is chosen.
 */
public class SimpleConnectionProfile implements ConnectionProfile {

	/**
	 * Every profile in this class uses port 9100, and only the demo entries set the demo flag. The
	 * HBL live, demo and backup entries also set openRealAccountAvailable.
	 */
	public static final SimpleConnectionProfile HBL_TS_PRD = new SimpleConnectionProfile("HBL Live", "hbl-ts.broker.example", 9100, false, true);
	public static final SimpleConnectionProfile HBL_TS_DEMO = new SimpleConnectionProfile("HBL Demo", "hbl-demo.broker.example", 9100, true, true);
	public static final SimpleConnectionProfile HBL_TS_BACKUP_SITE = new SimpleConnectionProfile("HBL Backup", "hbl-bk.broker.example", 9100, false, true);
	/**
	 * The UAT and DEV entries clear both flags.
	 */
	public static final SimpleConnectionProfile HBL_TS_UAT = new SimpleConnectionProfile("HBL UAT", "hbl-uat.vendor.example", 9100, false, false);
	public static final SimpleConnectionProfile HBL_TS_DEV = new SimpleConnectionProfile("HBL DEV", "hbl-dev.vendor.example", 9100, false, false);

	/**
	 * The HNZ group follows the HBL pattern, with a UAT entry but no DEV.
	 */
	public static final SimpleConnectionProfile HNZ_TS_PRD = new SimpleConnectionProfile("HNZ Live", "hnz-ts.broker.example", 9100, false, true);
	public static final SimpleConnectionProfile HNZ_TS_DEMO = new SimpleConnectionProfile("HNZ Demo", "hnz-demo.broker.example", 9100, true, true);
	public static final SimpleConnectionProfile HNZ_TS_BACKUP_SITE = new SimpleConnectionProfile("HNZ Backup", "hnz-bk.broker.example", 9100, false, true);
	public static final SimpleConnectionProfile HNZ_TS_UAT = new SimpleConnectionProfile("HNZ UAT", "hnz-uat.vendor.example", 9100, false, false);

	/**
	 * From here on no profile sets openRealAccountAvailable, so only the six HBL and HNZ live,
	 * demo and backup entries have it.
	 */
	public static final SimpleConnectionProfile GFG_TS_PRD = new SimpleConnectionProfile("GFG Live", "gfg-ts.broker.example", 9100, false, false);
	public static final SimpleConnectionProfile GFG_TS_DEMO = new SimpleConnectionProfile("GFG Demo", "gfg-demo.broker.example", 9100, true, false);
	public static final SimpleConnectionProfile GFG_TS_BACKUP_SITE = new SimpleConnectionProfile("GFG Backup", "gfg-bk.broker.example", 9100, false, false);

	public static final SimpleConnectionProfile IDS_TS_PRD = new SimpleConnectionProfile("IDS Live", "ids-ts.broker.example", 9100, false, false);
	public static final SimpleConnectionProfile IDS_TS_DEMO = new SimpleConnectionProfile("IDS Demo", "ids-demo.broker.example", 9100, true, false);
	public static final SimpleConnectionProfile IDS_TS_BACKUP_SITE = new SimpleConnectionProfile("IDS Backup", "ids-bk.broker.example", 9100, false, false);

	public static final SimpleConnectionProfile HYF_TS_PRD = new SimpleConnectionProfile("HYF Live", "hyf-ts.broker.example", 9100, false, false);
	public static final SimpleConnectionProfile HYF_TS_DEMO = new SimpleConnectionProfile("HYF Demo", "hyf-demo.broker.example", 9100, true, false);
	public static final SimpleConnectionProfile HYF_TS_BACKUP_SITE = new SimpleConnectionProfile("HYF Backup", "hyf-bk.broker.example", 9100, false, false);

	public static final SimpleConnectionProfile HNZM_BO_PRD = new SimpleConnectionProfile("HNZM Live", "hnzm-bo.broker.example", 9100, false, false);
	public static final SimpleConnectionProfile HNZM_BO_DEMO = new SimpleConnectionProfile("HNZM Demo", "hnzm-demo.broker.example", 9100, true, false);
	public static final SimpleConnectionProfile HNZM_BO_BACKUP_SITE = new SimpleConnectionProfile("HNZM Backup", "hnzm-bk.broker.example", 9100, false, false);

	/**
	 * This group has two live and two demo entries, told apart by the number in their names.
	 */
	public static final SimpleConnectionProfile BL_BO_PRD = new SimpleConnectionProfile("BL Live 1", "bl-bo1.broker.example", 9100, false, false);
	public static final SimpleConnectionProfile BL_BO_PRD2 = new SimpleConnectionProfile("BL Live 2", "bl-bo2.broker.example", 9100, false, false);
	public static final SimpleConnectionProfile BL_BO_DEMO = new SimpleConnectionProfile("BL Demo 1", "bl-demo1.broker.example", 9100, true, false);
	public static final SimpleConnectionProfile BL_BO_DEMO2 = new SimpleConnectionProfile("BL Demo 2", "bl-demo2.broker.example", 9100, true, false);
	public static final SimpleConnectionProfile BL_BO_BACKUP_SITE = new SimpleConnectionProfile("BL Backup", "bl-bk.broker.example", 9100, false, false);

	public static final SimpleConnectionProfile JBIL_BO_PRD = new SimpleConnectionProfile("JBIL Live", "jbil-bo.broker.example", 9100, false, false);
	public static final SimpleConnectionProfile JBIL_BO_DEMO = new SimpleConnectionProfile("JBIL Demo", "jbil-demo.broker.example", 9100, true, false);
	public static final SimpleConnectionProfile JBIL_BO_BACKUP_SITE = new SimpleConnectionProfile("JBIL Backup", "jbil-bk.broker.example", 9100, false, false);

	/**
	 * These names carry no group prefix: just Live, Demo and Backup.
	 */
	public static final SimpleConnectionProfile EVDATIA_BO_PRD = new SimpleConnectionProfile("Live", "bo.vendor.example", 9100, false, false);
	public static final SimpleConnectionProfile EVDATIA_BO_DEMO = new SimpleConnectionProfile("Demo", "bo-demo.vendor.example", 9100, true, false);
	public static final SimpleConnectionProfile EVDATIA_BO_BACKUP_SITE = new SimpleConnectionProfile("Backup", "bo-bk.vendor.example", 9100, false, false);

	/**
	 * All five fields are final and set once by the constructor, so a profile never changes after
	 * it is created.
	 */
	private final String name;
	private final String host;
	private final int port;
	private final boolean demo;
	private final boolean openRealAccountAvailable;

	/**
	 * Nothing is checked here: the name, host and port are stored exactly as given.
	 */
	public SimpleConnectionProfile(String name, String host, int port, boolean demo, boolean openRealAccountAvailable) {
		this.name = name;
		this.host = host;
		this.port = port;
		this.demo = demo;
		this.openRealAccountAvailable = openRealAccountAvailable;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getHost() {
		return host;
	}

	@Override
	public int getPort() {
		return port;
	}

	@Override
	public boolean isDemo() {
		return demo;
	}

	@Override
	public boolean isOpenRealAccountAvailable() {
		return openRealAccountAvailable;
	}

	/**
	 * Printing a profile yields only its display name, without host or port.
	 */
	@Override
	public String toString() {
		return name;
	}
}
