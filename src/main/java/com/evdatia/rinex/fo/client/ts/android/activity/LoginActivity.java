/*
 * Collects user code, password, server and language, then logs in on a background task. login
 * checks the fields and passes the chosen connection profile, user code and password as params 0,
 * 1 and 2. The background step connects, requests master data and waits on a latch that a
 * MasterDataObserver releases when the login completes. It shares connectAndLoginManager,
 * masterDataManager, securityContext and tradingStationConnector. The task's integer reaches
 * onPostExecuteLongRunningTaskOnUiThread, which records the session and opens the rate monitor, or
 * shows an error. Subclasses hook in through applyDefaultValues and registerAdditionalServices.
 */
package com.evdatia.rinex.fo.client.ts.android.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.inject.Inject;
import com.evdatia.rinex.fo.client.ts.android.activity.core.RateMonitorActivity;
import com.evdatia.rinex.fo.client.ts.android.lang.Language;
import com.evdatia.rinex.fo.client.ts.android.lang.SystemConstants;
import com.evdatia.rinex.fo.client.ts.android.log.TradeLogger;
import com.evdatia.rinex.fo.client.ts.android.preference.SharedPreferenceManager;
import com.evdatia.rinex.fo.client.ts.android.util.LogFileUtils;
import com.evdatia.rinex.fo.client.ts.android.util.TradingStationHelper;
import com.evdatia.rinex.fo.client.ts.android.widget.OnClickActionListener;
import com.evdatia.rinex.fo.client.ts.common.model.extra.ConnectionProfile;
import com.evdatia.rinex.fo.client.ts.common.observer.MasterDataObserver;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.ConnectAndLoginManager;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.MasterDataManager;
import com.evdatia.rinex.fo.client.ts.common.binaryoption.BinaryOptionAwareMasterDataManagerImpl;
import com.evdatia.rinex.fo.client.ts.common.util.BinaryOptionAwareMasterDataRequestor;
import com.evdatia.rinex.fo.client.ts.common.util.MasterDataRequestor;
import com.evdatia.rinex.fo.common.constant.Constant;
import com.evdatia.rinex.fo.common.constant.RtnCode;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The login screen; a successful login registers the build's additional services and opens the
 * rate monitor.
 */
public class LoginActivity extends TradingStationActivity {

	/** Result of a login that could not reach the server. */
	private static final int RETURN_CODE_CONNECTION_FAILED = -1;
	/** Result of a login whose master data did not all arrive in time. */
	private static final int RETURN_CODE_TIMEOUT = -2;

	/**
	 * Looked up by name only when the button is tapped; if the class is not present, a warning is
	 * logged and the screen stays.
	 */
	private static final String DEMO_ACCOUNT_REGISTRATION_ACTIVITY = "com.evdatia.rinex.fo.client.ts.android.activity.DemoAccRegistrationHblActivity";

	@Inject
	protected ConnectAndLoginManager connectAndLoginManager;
	@Inject
	protected MasterDataManager masterDataManager;

	protected EditText etUserCode;
	protected EditText etPassword;
	protected Spinner spServer;
	protected RadioGroup rgpLanguage;

	/**
	 * Kept in the same order as the spinner entries, so a spinner position is an index into this
	 * array.
	 */
	private ConnectionProfile[] connectionProfiles;
	/**
	 * Written by the background task and read on the UI thread when a login error is shown.
	 */
	private String loginMessage;

	@Override
	protected int getLayoutResourceId() {
		return R.layout.login;
	}

	@Override
	protected void initializeWidgets() {
		super.initializeWidgets();
		findTextViewById(R.id.tvTitle, true);
		etUserCode = findEditTextById(R.id.etUserCode);
		etPassword = findEditTextById(R.id.etPassword);

		connectionProfiles = applicationConfigurationManager.getConnectionProfiles();
		String[] serverNames = new String[connectionProfiles.length];
		// Names are added in profile order, so the spinner and connectionProfiles stay aligned.
		for (int i = 0; i < connectionProfiles.length; i++) {
			serverNames[i] = connectionProfiles[i].getName();
		}
		spServer = (Spinner) findViewById(R.id.spServer);
		ArrayAdapter<String> serverAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serverNames);
		serverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spServer.setAdapter(serverAdapter);

		findRadioButtonById(R.id.rbEnglish);
		findRadioButtonById(R.id.rbTraditionalChinese);
		findRadioButtonById(R.id.rbSimplifiedChinese);
		findRadioButtonById(R.id.rbJapanese);
		// A checked language is applied at once, before any login.
		rgpLanguage = findRadioGroupById(R.id.rgpLanguage, new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Language.setLanguage(LoginActivity.this, getLanguage(checkedId));
			}
		});

		findButtonById(R.id.btnLogin, new OnClickActionListener(this) {
			@Override
			protected void actionPerformed(View v) {
				login();
			}
		}, true);
		findButtonById(R.id.btnDemoAccRegistration, new OnClickActionListener(this) {
			@Override
			protected void actionPerformed(View v) {
				try {
					changeActivity(Class.forName(DEMO_ACCOUNT_REGISTRATION_ACTIVITY));
				} catch (ClassNotFoundException e) {
					logger.warn("No demo account registration screen {}", DEMO_ACCOUNT_REGISTRATION_ACTIVITY);
				}
			}
		});
	}

	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();
		// Restores the saved server position, user code and password.
		spServer.setSelection(SharedPreferenceManager.getLoginServer());
		etUserCode.setText(SharedPreferenceManager.getLoginUserCode());
		etPassword.setText(SharedPreferenceManager.getLoginPassword());
		// Checking the button fires the listener above when the selection changes; a locale string
		// equal to none of the three constants checks English.
		rgpLanguage.check(getLanguageButtonId(getResources().getConfiguration().locale.toString()));
	}

	/**
	 * Maps a language button to its Language constant, with English for any other id;
	 * getLanguageButtonId below is the reverse.
	 */
	private String getLanguage(int languageButtonId) {
		if (languageButtonId == R.id.rbTraditionalChinese) {
			return Language.ZH_TW;
		} else if (languageButtonId == R.id.rbSimplifiedChinese) {
			return Language.ZH_CN;
		} else if (languageButtonId == R.id.rbJapanese) {
			return Language.JA_JP;
		}
		return Language.EN_US;
	}

	private int getLanguageButtonId(String locale) {
		if (Language.ZH_TW.equals(locale)) {
			return R.id.rbTraditionalChinese;
		} else if (Language.ZH_CN.equals(locale)) {
			return R.id.rbSimplifiedChinese;
		} else if (Language.JA_JP.equals(locale)) {
			return R.id.rbJapanese;
		}
		return R.id.rbEnglish;
	}

	protected void login() {
		// Clears the error marks of the previous attempt first.
		resetToNormalField(etUserCode);
		resetToNormalField(etPassword);
		// The user code is trimmed, but the password is taken exactly as typed.
		String userCode = etUserCode.getText().toString().trim();
		String password = etPassword.getText().toString();
		// Only one field is flagged at a time: the password is checked only once the user code is
		// filled in.
		if (userCode.length() == 0) {
			setErrorField(etUserCode);
			return;
		}
		if (password.length() == 0) {
			setErrorField(etPassword);
			return;
		}
		// The spinner position picks the profile from connectionProfiles.
		showLoadingAndExecuteLongRunningTask(connectionProfiles[spServer.getSelectedItemPosition()], userCode, password);
	}

	/** Logs in, asks for the master data and waits until the server has completed the login. */
	@Override
	protected Integer doInBackgroundExecuteLongRunningTask(Object... params) {
		ConnectionProfile connectionProfile = (ConnectionProfile) params[0];
		String coCode = applicationConfigurationManager.getCoCode();
		String userCode = (String) params[1];
		// Cleared so that a message from an earlier attempt is never appended to this one's error.
		loginMessage = null;
		// A count of one, released by the observer's loginCompleted call.
		final CountDownLatch loginCompleted = new CountDownLatch(1);
		MasterDataObserver masterDataObserver = new MasterDataObserver() {
			@Override
			public void masterDataReceived(String dataId, List<?> vos) {
			}

			@Override
			public void loginCompleted() {
				loginCompleted.countDown();
			}
		};
		// Registered before any request goes out, so an early completion still counts down the
		// latch.
		masterDataManager.register(masterDataObserver);
		try {
			short returnCode = connectAndLoginManager.connectAndLogin(connectionProfile, coCode, userCode,
					(String) params[2], Constant.USER_TYPE_CLIENT);
			loginMessage = connectAndLoginManager.getLoginMessage();
			// A login the server refuses returns its own code without waiting. Otherwise master
			// data is requested, using the binary option aware requestor when the build flag is
			// set or the manager is that implementation.
			if (returnCode != RtnCode.RTN_VALID) {
				return Integer.valueOf(returnCode);
			}
			(SystemConstants.BINARY_OPTION_AWARE || masterDataManager instanceof BinaryOptionAwareMasterDataManagerImpl
					? new BinaryOptionAwareMasterDataRequestor(masterDataManager, coCode, userCode, Constant.USER_TYPE_CLIENT)
					: new MasterDataRequestor(masterDataManager, coCode, userCode, Constant.USER_TYPE_CLIENT)).run();
			// If the server does not complete the login within the timeout, the connection and
			// security context are dropped and -2 is returned.
			if (!loginCompleted.await(SystemConstants.DEFAULT_LONG_RUNNING_TASK_TIMEOUT_IN_MILLIS, TimeUnit.MILLISECONDS)) {
				tradingStationConnector.disconnect();
				securityContext.clear();
				return Integer.valueOf(RETURN_CODE_TIMEOUT);
			}
			return Integer.valueOf(returnCode);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			tradingStationConnector.disconnect();
			securityContext.clear();
			return Integer.valueOf(RETURN_CODE_CONNECTION_FAILED);
		} finally {
			// Runs on every path, so no observer outlives the attempt.
			masterDataManager.unregister(masterDataObserver);
		}
	}

	@Override
	protected void onPostExecuteLongRunningTaskOnUiThread(int returnCode) {
		super.onPostExecuteLongRunningTaskOnUiThread(returnCode);
		if (returnCode == RtnCode.RTN_VALID) {
			// The session fields are copied from the security context the login filled in.
			SystemConstants.CurrentSession.connectionProfile = securityContext.getConnectionProfile();
			SystemConstants.CurrentSession.coCode = securityContext.getCoCode();
			SystemConstants.CurrentSession.userType = securityContext.getUserType();
			SystemConstants.CurrentSession.host = securityContext.getConnectionProfile().getHost();
			SystemConstants.CurrentSession.port = securityContext.getConnectionProfile().getPort();
			registerAdditionalServices(securityContext.getCoCode(), securityContext.getCltCode());
			// Deletes expired log files for this user's environment before the rate monitor opens.
			LogFileUtils.removeAllExpiredLogFile(this, TradeLogger.ENVIRONMENT, getUserCode());
			changeAndFinishActivity(RateMonitorActivity.class);
		} else if (returnCode == RETURN_CODE_TIMEOUT) {
			showErrorMessageDialog(getString(R.string.msg_1001));
		} else if (returnCode == RETURN_CODE_CONNECTION_FAILED) {
			showErrorMessageDialog(getString(R.string.msg_1002));
		} else {
			// Any other code is treated as a server refusal and shown with its text.
			showErrorMessageDialog(getLoginErrorMessage(returnCode));
		}
	}

	/** The app's text for the return code, then the server's own words if any. */
	private String getLoginErrorMessage(int returnCode) {
		// For example, a server message "Account locked" gives the app's text, a line break, then
		// "Account locked"; a blank message leaves the app's text alone.
		String message = TradingStationHelper.getErrorMessage(this, returnCode);
		if (loginMessage != null && loginMessage.trim().length() > 0) {
			message = message + "\n" + loginMessage;
		}
		return message;
	}

	/** Services a build registers for the account once logged in; none here. */
	protected void registerAdditionalServices(String coCode, String accountCode) {
	}
}
