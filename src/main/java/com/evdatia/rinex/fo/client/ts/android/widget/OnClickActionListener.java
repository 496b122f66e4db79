/*
 * Each screen click gets an audit line naming the button, the screen's class, the session's user
 * and company, the server time and the device id, before the subclass's action runs.
 */
package com.evdatia.rinex.fo.client.ts.android.widget;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.android.log.TradeLogger;
import com.evdatia.rinex.fo.client.ts.android.log.vo.LogMessageVo;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.HeartbeatProcessor;

/**
 * Click listener of the screens: a click is written to the audit log, then runs actionPerformed. Holds the context it acts in.
 */
public abstract class OnClickActionListener implements View.OnClickListener {

	protected final Context context;

	public OnClickActionListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// A TextView, which includes buttons, is named by its text; any other view is named by its
		// id's resource entry name.
		String button = v instanceof TextView ? ((TextView) v).getText().toString() : v.getResources().getResourceEntryName(v.getId());
		// The line is written before actionPerformed, so the click is in the log even when the
		// action then throws.
		TradeLogger.getInstance().logReadable(context, TradeLogger.ENVIRONMENT, SecurityContext.CURRENT_SECURITY_CONTEXT.getUserCode(),
				LogMessageVo.LogMessageType.USR_ACTION, null, TradeLogger.LOG_BUTTON_ON_CLICK_MESSAGE_KEY,
				new String[] { button, context.getClass().getSimpleName() }, HeartbeatProcessor.getServerTime(),
				SecurityContext.CURRENT_SECURITY_CONTEXT.getCoCode(), "Android",
				Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		actionPerformed(v);
	}

	protected abstract void actionPerformed(View v);
}
