package com.evdatia.rinex.fo.client.ts.android.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Test
	public void missingFileReadsEmptyAndReplacedContentReadsBack() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String newLine = System.getProperty("line.separator");
		assertEquals("", FileUtils.readFromFile(context, "TradeSignalHistory.txt"));
		FileUtils.replaceFileContent(context, "TradeSignalHistory.txt", Arrays.asList("first", "second"));
		assertEquals("first" + newLine + "second" + newLine, FileUtils.readFromFile(context, "TradeSignalHistory.txt"));
		FileUtils.replaceFileContent(context, "TradeSignalHistory.txt", Collections.<String>emptyList());
		assertEquals("", FileUtils.readFromFile(context, "TradeSignalHistory.txt"));
	}
}
