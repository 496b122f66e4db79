/*
 * Manages per-user audit log files in an AuditLog folder under external storage. A name is split
 * on dots, and only a name with eight parts yields a date, taken from part 6. A file counts if it
 * starts with "trade." and contains both the environment and the user code. It is valid when its
 * date is on or after midnight GMT ten days back, and removeAllExpiredLogFile deletes matching
 * files dated before that cutoff. A shared GMT formatter, set up in the static initializer, parses
 * those dates.
 */
package com.evdatia.rinex.fo.client.ts.android.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class LogFileUtils {
	
	private static final int LOG_FILE_NAME_SIZE = 8;
	/**
	 * For example "trade.p1.p2.p3.p4.p5.yyyy-MM-dd.log" splits into eight parts with the date at
	 * index 6, since the date contains no dots.
	 */
	private static final int LOG_FILE_NAME_DATE_INDEX = 6;

	private static final String LOG_FILE_FOLDER_NAME = "/AuditLog";
	private static final String LOG_FILE_PREFIX = "trade.";
	private static final String LOG_FILE_NAME_DELIMITER = "\\.";
	private static final String LOG_FILE_DATE_FORMAT = "yyyy-MM-dd";
	private static final String TIME_ZONE_GREENWICH_MEAN_TIME = "GMT";
	private static final int LOG_FILE_DATE_VISIBLE_RANGE = 10;
	
	private static final SimpleDateFormat LOG_FILE_DATE_FORMATTER;
	
	public static String getLogFileDirectory(Context context) {
		return FileOperationUtils.getExternalStorageFileDirectoryPath(context) + LOG_FILE_FOLDER_NAME;
	}
	
	public static String getLogFileNameDateString(String logFileName) {
		String[] arr = logFileName.split(LOG_FILE_NAME_DELIMITER);
		// Any other part count yields "", which fails to parse, so such a file is neither valid
		// nor expired.
		return (arr.length == LOG_FILE_NAME_SIZE) ? arr[LOG_FILE_NAME_DATE_INDEX] : "";
	}
	
	public static Date getValidLogFileStartDate() {
		
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE_GREENWICH_MEAN_TIME));
		// The lenient Calendar normalises a day below 1 into the previous month, so subtracting
		// ten days works across month boundaries.
		cal.set(Calendar.DATE, cal.get(Calendar.DATE) - LOG_FILE_DATE_VISIBLE_RANGE);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		
		return new Date(cal.getTime().getTime());
	}
	
	public static boolean isValidLogFile(String environment, String userCode, String logFileName, Date startDate) {
		
		// The && short-circuit means a date is parsed only for names that pass the name checks.
		return isValidLogFileName(environment, userCode, logFileName) && isValidLogFileDate(logFileName, startDate);
	}
	
	private static boolean isValidLogFileName(String environment, String userCode, String logFileName) {
		
		// The environment and the user code may appear anywhere in the name, not at a fixed
		// position.
		return (logFileName != null) 
				&& logFileName.startsWith(LOG_FILE_PREFIX) 
				&& logFileName.contains(environment) 
				&& logFileName.contains(userCode);
	}
	
	private static boolean isValidLogFileDate(String logFileName, Date startDate) {
		
		try {
			Date logFileDate = LOG_FILE_DATE_FORMATTER.parse(getLogFileNameDateString(logFileName));
			if (logFileDate != null) {
				// The cutoff is inclusive: a file dated exactly on the start date is valid, and
				// isExpiredLogFile uses a strict before, so for parseable names the two tests are
				// complementary.
				return logFileDate.after(startDate) || logFileDate.equals(startDate);
			} else {
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			
			return false;
		}
	}
	
	private static boolean isExpiredLogFile(String environment, String userCode, String logFileName, Date startDate) {
		
		// Files that fail the name checks are never treated as expired, so other users' and other
		// environments' logs are left alone.
		if (isValidLogFileName(environment, userCode, logFileName)) {
			
			try {
				Date logFileDate = LOG_FILE_DATE_FORMATTER.parse(getLogFileNameDateString(logFileName));
				if (logFileDate != null && logFileDate.before(startDate)) {
					return true;
				} else {
					return false;
				}
			} catch (ParseException e) {
				e.printStackTrace();
				
				return false;
			}
		} else {
			return false;
		}
	}
	
	public static void removeAllExpiredLogFile(Context context, String environment, String userCode) {
		
		String[] logFileNameList = FileOperationUtils.getExternalStorageFileNameList(context, getLogFileDirectory(context));
		
		// A null listing means nothing is deleted.
		if (logFileNameList != null) {
			
			// The cutoff is computed once, so every file in this pass is compared against the same
			// instant.
			Date validStartDate = getValidLogFileStartDate();
			
			for (int i = 0; i < logFileNameList.length; i++) {
				
				if (isExpiredLogFile(environment, userCode, logFileNameList[i], validStartDate)) {
					
					String logFilePath = getLogFileDirectory(context) + "/" + logFileNameList[i];
					// Existence is rechecked before each delete.
					if (FileOperationUtils.isFileExist(logFilePath)) {
						FileOperationUtils.deleteFileFromExternalStorage(context, logFilePath);
					}
				}
			}
		}
	}
	
	static {
		LOG_FILE_DATE_FORMATTER = new SimpleDateFormat(LOG_FILE_DATE_FORMAT);
		// GMT here matches the GMT midnight built by getValidLogFileStartDate, so a date string
		// and the cutoff compare at the same instant.
		LOG_FILE_DATE_FORMATTER.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_GREENWICH_MEAN_TIME));
	}
}
