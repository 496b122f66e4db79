/*
 * Console command named masterdata that asks the master data manager for one data id, or for every
 * id in a fixed list when the id is all, with an optional start and end date passed through
 * unchanged.
 */
package com.evdatia.rinex.fo.client.ts.common.command;

import com.evdatia.rinex.common.command.ExecuteResult;
import com.evdatia.rinex.common.command.SimpleExecuteResult;
import com.evdatia.rinex.common.command.util.OptionMap;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.MasterDataManager;

import java.util.Arrays;

public class MasterDataCommander extends TradingStationCommander {
	/**
	 * Ids requested by the all option, in this order; D1300 and D1009 are not listed.
	 */
	private static final String [] dataIds = new String[] {"D1001","D1003","D1004","D1005","D1006",
						 "D1007","D1100","D1101","D1400","D1500","D1600","D1700",
						 "D1800"};

	private final MasterDataManager masterDataManager;
	
	public MasterDataCommander(MasterDataManager masterDataManager,
			   String coCode, String userCode, String userType) {
		super("masterdata", coCode, userCode, userType);
		this.masterDataManager = masterDataManager;
	}

	@Override
	public ExecuteResult execute(OptionMap options, String... args) {
		ExecuteResult executeResult = new SimpleExecuteResult(ExecuteResult.STATUS.FAIL, getUsage());
		// Accepts exactly one argument (the id, with both dates left null) or three (id, start
		// date, end date); none or two arguments return the failure result carrying the usage
		// text.
		if(args == null || (args.length != 1 && args.length != 3)) return executeResult;
		
		String dataId = "";
		String startDate = null; String endDate = null;
		if(args.length == 1) dataId= args[0];
		else if(args.length == 3) {
			dataId = args[0];
			startDate = args[1]; endDate = args[2];
		}
		
		try {
			if("all".equals(dataId)) {
				// If a request throws partway through, the catch below ends the loop, requests
				// already sent stay sent, and the FAIL result is returned.
				for(String id: dataIds) {
					masterDataManager.requestMasterData(coCode, userCode, userType, id, startDate, endDate);
				}
				executeResult = new SimpleExecuteResult(ExecuteResult.STATUS.SUCCESS, "Requesting data with ids: " + Arrays.toString(dataIds));
				return executeResult;
			}

			masterDataManager.requestMasterData(coCode, userCode, userType, dataId, startDate, endDate);
			executeResult = new SimpleExecuteResult(ExecuteResult.STATUS.SUCCESS, "Requesting data with id: " + dataId);
		} catch (Throwable t) {
			logger.error(t.getMessage(), t);
		}
		return executeResult;
	}

	@Override
	public String getUsage() {
		return name + " data_id <start_date: yyyyyMMdd> <end_date: yyyyMMdd>";
	}
}
