package com.evdatia.rinex.fo.client.ts.android.widget;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * Checked-change listener of the screens: a change runs actionPerformed. Holds the context it
 * acts in.
 */
public abstract class OnCheckedChangeActionListener implements CompoundButton.OnCheckedChangeListener {

	protected final Context context;

	public OnCheckedChangeActionListener(Context context) {
		this.context = context;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		actionPerformed(buttonView, isChecked);
	}

	protected abstract void actionPerformed(CompoundButton buttonView, boolean isChecked);
}
