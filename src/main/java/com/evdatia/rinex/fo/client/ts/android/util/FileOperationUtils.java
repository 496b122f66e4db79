/*
 * Static helpers over paths in the app's external files folder that create folders, append bytes,
 * list file names, test whether a file exists and delete files; failures while creating, writing,
 * listing or deleting come back as false, null or a log entry rather than as an exception.
 */
package com.evdatia.rinex.fo.client.ts.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Files in the app's folder on external storage.
 */
public class FileOperationUtils {

	private static final Logger logger = LoggerFactory.getLogger(FileOperationUtils.class);

	public static String getExternalStorageFileDirectoryPath(Context context) {
		return context.getExternalFilesDir(null).getAbsolutePath();
	}

	/**
	 * True when the folder already exists, or when mkdirs made it together with any missing parent
	 * folders; false when a plain file holds that path or the folders could not be made.
	 */
	public static boolean createFolderAtExternalStorage(Context context, String folderPath) {
		File folder = new File(folderPath);
		return folder.isDirectory() || folder.mkdirs();
	}

	/**
	 * Appends the data to the file, creating it when missing.
	 */
	public static void writeFileToExternalStorage(Context context, String filePath, byte[] data) {
		try {
			// The true flag opens the file in append mode, so repeated calls add to its end
			// instead of replacing it.
			FileOutputStream out = new FileOutputStream(filePath, true);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// The error is only logged, so the caller cannot tell whether the data was written.
			logger.error(e.getMessage(), e);
		}
	}

	public static String[] getExternalStorageFileNameList(Context context, String folderPath) {
		// File.list gives null, not an empty array, when the path is not a directory or cannot be
		// read, so callers must check for null.
		return new File(folderPath).list();
	}

	public static boolean isFileExist(String filePath) {
		return new File(filePath).exists();
	}

	public static boolean deleteFileFromExternalStorage(Context context, String filePath) {
		return new File(filePath).delete();
	}
}
