package com.evdatia.rinex.fo.client.ts.android.servlet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Fetches the validate-code image of a registration service; null when the answer is no image.
 */
public abstract class ValidateCodeDataRequestor extends ServletBase {

	public Bitmap requestValidateCodeBitmap() throws ConnectTimeoutException, SocketTimeoutException, IOException {
		byte[] image = getFromServer();
		return BitmapFactory.decodeByteArray(image, 0, image.length);
	}
}
