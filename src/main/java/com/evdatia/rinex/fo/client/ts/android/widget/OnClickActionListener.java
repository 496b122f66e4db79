package com.evdatia.rinex.fo.client.ts.android.widget;

import android.content.Context;
import android.view.View;

/**
 * Click listener of the screens: a click runs actionPerformed. Holds the context it acts in.
 */
public abstract class OnClickActionListener implements View.OnClickListener {

	protected final Context context;

	public OnClickActionListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		actionPerformed(v);
	}

	protected abstract void actionPerformed(View v);
}
