package com.evdatia.rinex.fo.client.ts.android.preference;

import android.graphics.Color;

/**
 * The GFG builds: GFG's company code and theme colour; the build's own manager names its servers
 * and screens.
 */
public abstract class GfgTsApplicationConfigurationManager extends ApplicationConfigurationManager {

	private static final int GFG_THEME_COLOR = Color.rgb(0xC8, 0x9B, 0x2D);

	@Override
	public String getCoCode() {
		return "GFG";
	}

	@Override
	public int getThemeColor() {
		return GFG_THEME_COLOR;
	}
}
