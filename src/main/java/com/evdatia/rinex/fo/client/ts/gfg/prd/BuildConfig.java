package com.evdatia.rinex.fo.client.ts.gfg.prd;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
