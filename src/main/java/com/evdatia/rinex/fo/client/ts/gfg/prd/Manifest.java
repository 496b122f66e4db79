/*
 * Holds the permission name string for this app package's C2D_MESSAGE permission.
 */
package com.evdatia.rinex.fo.client.ts.gfg.prd;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.evdatia.rinex.fo.client.ts.gfg.prd.permission.C2D_MESSAGE";
    }
}
