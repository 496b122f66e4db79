package com.evdatia.rinex.fo.client.ts.android.activity.binaryoption;

import com.evdatia.rinex.fo.client.ts.android.activity.AbstractBinaryOptionOverlayActivity;

/**
 * The binary option screen the app opens: the main panel in portrait, the overlay panel in landscape.
 */
public class BinaryOptionOverlayActivity extends AbstractBinaryOptionOverlayActivity {
}
