/*
 * Checks LogFileUtils.removeAllExpiredLogFile on a set of files in the log folder. Only a trade
 * log of the given environment and user whose GMT date is more than ten days back is deleted;
 * other users, other environments, non-log files and an unparsable date are kept. It also checks
 * that a missing folder causes no error.
 */
package com.evdatia.rinex.fo.client.ts.android.util;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogFileUtilsTest {

	/** The user's logs of this environment dated before the last ten days (GMT) go. */
	@Test
	public void removesOnlyTheUsersExpiredLogs() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// no folder yet: nothing to do
		LogFileUtils.removeAllExpiredLogFile(context, "PRD", "u1");
		File folder = new File(LogFileUtils.getLogFileDirectory(context));
		folder.mkdirs();
		// Only the first name, 11 days back, is expired. Ten days back is still within the window.
		String[] names = { log("u1", 11), log("u1", 10), log("u1", 0), log("u2", 30),
				"trade.C1.UAT.u1.Android.d1." + day(30) + ".log", "notes.txt", "trade.C1.PRD.u1.Android.d1.bad.log" };
		for (String name : names) {
			new File(folder, name).createNewFile();
		}
		LogFileUtils.removeAllExpiredLogFile(context, "PRD", "u1");
		String[] left = folder.list();
		Arrays.sort(left);
		// Everything except the first name should be left.
		String[] expected = Arrays.copyOfRange(names, 1, names.length);
		Arrays.sort(expected);
		assertArrayEquals(expected, left);
	}

	private static String log(String user, int daysBack) {
		return "trade.C1.PRD." + user + ".Android.d1." + day(daysBack) + ".log";
	}

	/**
	 * The date is taken in GMT, so the names match the GMT cutoff whatever the machine's time
	 * zone.
	 */
	private static String day(int daysBack) {
		TimeZone gmt = TimeZone.getTimeZone("GMT");
		Calendar cal = Calendar.getInstance(gmt);
		cal.add(Calendar.DATE, -daysBack);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(gmt);
		return format.format(cal.getTime());
	}
}
