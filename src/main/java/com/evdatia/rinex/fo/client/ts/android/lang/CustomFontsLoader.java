package com.evdatia.rinex.fo.client.ts.android.lang;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces of the screens by index: 0 regular, 1 bold, 2 condensed, 3 condensed bold. No font
 * file ships with the app, so they are the platform typefaces.
 */
public class CustomFontsLoader {

	private static final Typeface[] TYPEFACES = new Typeface[] {
		Typeface.DEFAULT,
		Typeface.DEFAULT_BOLD,
		Typeface.create("sans-serif-condensed", Typeface.NORMAL),
		Typeface.create("sans-serif-condensed", Typeface.BOLD)
	};

	public static Typeface getTypeface(Context context, int index) {
		return TYPEFACES[index];
	}
}
