package com.evdatia.rinex.fo.client.ts.android.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * Text files in the app's private storage, read and written as lines.
 */
public class FileUtils {

	/** The file's lines joined by the line separator; empty when the file does not exist yet. */
	public static String readFromFile(Context context, String fileName) throws IOException {
		StringBuilder content = new StringBuilder();
		BufferedReader reader;
		try {
			reader = new BufferedReader(new InputStreamReader(context.openFileInput(fileName), "UTF-8"));
		} catch (FileNotFoundException e) {
			return "";
		}
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				content.append(line).append(System.getProperty("line.separator"));
			}
		} finally {
			reader.close();
		}
		return content.toString();
	}

	public static void replaceFileContent(Context context, String fileName, List<String> lines) throws IOException {
		Writer writer = new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE), "UTF-8");
		try {
			for (String line : lines) {
				writer.write(line);
				writer.write(System.getProperty("line.separator"));
			}
		} finally {
			writer.close();
		}
	}
}
