/*
 * Subclasses fix their word and the session fields, all final, at construction. They implement
 * execute, which receives the parsed options and remaining words and returns an ExecuteResult, and
 * getUsage.
 */
package com.evdatia.rinex.fo.client.ts.common.command;

import com.evdatia.rinex.common.command.ExecuteResult;
import com.evdatia.rinex.common.command.util.OptionMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A console command of the session (company, user, user type); name is the word that runs it.
 */
public abstract class TradingStationCommander {

	/**
	 * Named after the concrete subclass, not this base class.
	 */
	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());

	protected final String name;
	protected final String coCode;
	protected final String userCode;
	protected final String userType;

	protected TradingStationCommander(String name, String coCode, String userCode, String userType) {
		this.name = name;
		this.coCode = coCode;
		this.userCode = userCode;
		this.userType = userType;
	}

	public String getName() {
		return name;
	}

	public abstract ExecuteResult execute(OptionMap options, String... args);

	public abstract String getUsage();
}
