/*
 * Gives every screen of the app a shared life cycle and toolkit. onCreate inflates the subclass
 * layout, then initializeWidgets binds the common views and applyDefaultValues fills them;
 * subclasses extend both by calling the base first. While a screen is resumed it listens to the
 * client company cache and keeps the account balance bar current. It also runs work off the UI
 * thread behind one reusable loading dialog, and handles logout from the options menu. It builds
 * error dialogs, applies the custom typefaces while looking up views, and starts other screens,
 * optionally clearing the back stack.
 */
package com.evdatia.rinex.fo.client.ts.android.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.evdatia.rinex.fo.client.ts.android.lang.CustomFontsLoader;
import com.evdatia.rinex.fo.client.ts.android.lang.SystemConstants;
import com.evdatia.rinex.fo.client.ts.android.preference.ApplicationConfigurationManager;
import com.evdatia.rinex.fo.client.ts.android.preference.SharedPreferenceManager;
import com.evdatia.rinex.fo.client.ts.android.util.ResetManager;
import com.evdatia.rinex.fo.client.ts.android.widget.AccountBalanceBar;
import com.evdatia.rinex.fo.client.ts.android.widget.NavigationBar;
import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.intermediate.LogoutProxy;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.model.ClientCompanyVo;
import com.evdatia.rinex.fo.client.ts.common.observer.ClientCompanyObserver;
import com.evdatia.rinex.fo.client.ts.common.observer.LogoutObserver;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCache;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCompanyCache;
import com.evdatia.rinex.fo.client.ts.common.storage.ContractCache;
import com.evdatia.rinex.fo.client.ts.common.storage.OpenPositionCache;
import com.evdatia.rinex.fo.client.ts.common.storage.OrderCache;
import com.evdatia.rinex.fo.client.ts.common.storage.RateCache;
import com.evdatia.rinex.fo.client.ts.common.storage.SpreadCache;
import com.evdatia.rinex.fo.client.ts.common.storage.SystemParamCache;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.LogoutManager;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.activity.RoboActivity;

/**
 * Base of every screen: onCreate sets the layout, then runs initializeWidgets and
 * applyDefaultValues.
 */
public abstract class TradingStationActivity extends RoboActivity {

	/**
	 * Named after the runtime class, so log lines show the concrete screen rather than this base.
	 */
	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Item id of the logout entry: added in onCreateOptionsMenu and matched in
	 * onOptionsItemSelected.
	 */
	private static final int MENU_ITEM_LOGOUT = 1;

	@Inject
	protected ApplicationConfigurationManager applicationConfigurationManager;
	@Inject
	protected SecurityContext securityContext;
	@Inject
	protected SystemParamCache systemParamCache;
	@Inject
	protected RateCache rateCache;
	@Inject
	protected ContractCache contractCache;
	@Inject
	protected SpreadCache spreadCache;
	@Inject
	protected ClientCache clientCache;
	@Inject
	protected ClientCompanyCache clientCompanyCache;
	@Inject
	protected OpenPositionCache openPositionCache;
	@Inject
	protected OrderCache orderCache;
	@Inject
	@SuppressWarnings("rawtypes")
	protected TradingStationConnector tradingStationConnector;
	@Inject
	protected LogoutManager logoutManager;
	@Inject
	protected LogoutProxy logoutProxy;
	@Inject
	protected ResetManager resetManager;

	// Views many screens share; null where the layout has none.
	protected ScrollView svCommon;
	protected AccountBalanceBar accountBalanceBar;
	protected NavigationBar bottomNaviationBar;
	/**
	 * Created lazily by showLoading and reused by every later call; it stays null until the first
	 * one.
	 */
	protected ProgressDialog progressDialog;

	/**
	 * Registered only between onResume and onPause. Cache updates may arrive on another thread, so
	 * each one is posted to the UI thread before it touches views.
	 */
	private final ClientCompanyObserver clientCompanyObserver = new ClientCompanyObserver() {
		@Override
		public void clientCompanyUpdated(final ClientCompanyVo clientCompanyVo) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (accountBalanceBar != null) {
						accountBalanceBar.clientCompanyUpdated(clientCompanyVo);
					}
					// The subclass hook runs after the bar is updated, and it also runs on screens
					// whose layout has no bar.
					TradingStationActivity.this.clientCompanyUpdated(clientCompanyVo);
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate goes first so that RoboGuice injection is done before the layout and
		// widget hooks read the injected fields.
		super.onCreate(savedInstanceState);
		// The layout must be set before initializeWidgets, because findViewById finds nothing
		// without it.
		setContentView(getLayoutResourceId());
		initializeWidgets();
		applyDefaultValues();
	}

	protected abstract int getLayoutResourceId();

	/** The navigation bar item of this screen; -1 for none. */
	protected int getSelcetedNavigationItem() {
		return -1;
	}

	/** Subclasses call this first. */
	protected void initializeWidgets() {
		svCommon = (ScrollView) findViewById(R.id.svCommon);
		accountBalanceBar = (AccountBalanceBar) findViewById(R.id.accountBalanceBar);
		bottomNaviationBar = (NavigationBar) findViewById(R.id.bottomNavigationBar);
		// Only layouts that contain the navigation bar get a selected item.
		if (bottomNaviationBar != null) {
			bottomNaviationBar.setSelectedItem(this, getSelcetedNavigationItem());
		}
	}

	/** Subclasses call this first. */
	protected void applyDefaultValues() {
		if (accountBalanceBar != null) {
			// Filled here, after initializeWidgets has looked up the bar.
			accountBalanceBar.setUserCode(getUserCode());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering before reading the cache means an update that lands between the two steps is
		// still delivered, not lost.
		clientCompanyCache.register(clientCompanyObserver);
		if (accountBalanceBar != null) {
			// Shows the cached account state at once instead of waiting for the next update.
			// Visibility then follows the session's always-on preference.
			accountBalanceBar.clientCompanyUpdated(clientCompanyCache.get(getUserCode()));
			displayAccountBalanceBarIfAny();
		}
	}

	@Override
	protected void onPause() {
		// Unregisters before super.onPause, so no update reaches the views of a paused screen.
		clientCompanyCache.unregister(clientCompanyObserver);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Dismisses a loading dialog that is still up, for example when a task's onPostExecute
		// hook was skipped because the screen was finishing.
		hideLoading();
		super.onDestroy();
	}

	/** An account update while the screen shows, on the UI thread. */
	protected void clientCompanyUpdated(ClientCompanyVo clientCompanyVo) {
	}

	protected void displayAccountBalanceBarIfAny() {
		if (accountBalanceBar != null) {
			// Shown only when the session's preference keeps the bar always on; otherwise GONE, so
			// it takes no layout space.
			accountBalanceBar.setVisibility(SharedPreferenceManager.isAccountBalanceBarAlwaysOn(securityContext) ? View.VISIBLE
					: View.GONE);
		}
	}

	protected String getCoCode() {
		return securityContext.getCoCode();
	}

	protected String getUserCode() {
		return securityContext.getUserCode();
	}

	protected String getUserType() {
		return securityContext.getUserType();
	}

	protected String getClientCode() {
		return securityContext.getCltCode();
	}

	protected String getConnectedServerName() {
		return securityContext.getConnectionProfile() != null ? securityContext.getConnectionProfile().getName() : null;
	}

	/**
	 * Tells the server and waits for its answer (disconnects when none comes), resets the session
	 * and returns to the login screen.
	 */
	public void logout() {
		// The dialog is shown on the UI thread before the background work starts.
		showLoading();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// A count of one, released by the first logged-out callback.
				final CountDownLatch loggedOut = new CountDownLatch(1);
				LogoutObserver logoutObserver = new LogoutObserver() {
					@Override
					public void loggedOut(short returnCode) {
						loggedOut.countDown();
					}
				};
				// Registered before the logout request, so an answer that arrives before await
				// starts still counts the latch down.
				logoutProxy.register(logoutObserver);
				try {
					logoutManager.logout(getCoCode(), getUserCode(), getUserType());
					// Waits at most DEFAULT_LONG_RUNNING_TASK_TIMEOUT_IN_MILLIS. await returns
					// false on timeout, and the connection is then dropped without the server's
					// answer.
					if (!loggedOut.await(SystemConstants.DEFAULT_LONG_RUNNING_TASK_TIMEOUT_IN_MILLIS, TimeUnit.MILLISECONDS)) {
						tradingStationConnector.disconnect();
					}
				} catch (Exception e) {
					// Any failure of the request also ends in a disconnect, so the reset in
					// onPostExecute follows on every path.
					logger.error(e.getMessage(), e);
					tradingStationConnector.disconnect();
				} finally {
					// Unregistered on every path, so the one-off observer does not stay with the
					// proxy.
					logoutProxy.unregister(logoutObserver);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				hideLoading();
				// Runs on the UI thread whatever the outcome, clearing the session state before
				// the login screen starts.
				resetManager.reset();
				// Clears the back stack, so Back cannot return to a logged-in screen.
				changeAndFinishActivityClearHistory(applicationConfigurationManager.getTradingStationLoginActivity());
			}
		}.execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Logout is offered only while the session has a user code.
		if (getUserCode() != null) {
			menu.add(Menu.NONE, MENU_ITEM_LOGOUT, Menu.NONE, R.string.navigation_logout);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_ITEM_LOGOUT) {
			logout();
			// Returning true marks the item as handled.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs doInBackgroundExecuteLongRunningTask behind the loading dialog, then
	 * onPostExecuteLongRunningTaskOnUiThread with its result.
	 */
	protected void showLoadingAndExecuteLongRunningTask(Object... params) {
		showLoading();
		new AsyncTask<Object, Void, Integer>() {
			@Override
			protected Integer doInBackground(Object... taskParams) {
				try {
					// Runs on a worker thread, so the subclass must not touch views here.
					return doInBackgroundExecuteLongRunningTask(taskParams);
				} catch (RuntimeException e) {
					logger.error(e.getMessage(), e);
					// A RuntimeException is logged and reported as -1; other return codes come
					// from the subclass.
					return Integer.valueOf(-1);
				}
			}

			@Override
			protected void onPostExecute(Integer result) {
				// Skips the hook for a closing screen; its loading dialog is then dismissed in
				// onDestroy.
				if (!isFinishing()) {
					// A null result is passed on as 0, the same value the default
					// doInBackgroundExecuteLongRunningTask returns.
					onPostExecuteLongRunningTaskOnUiThread(result == null ? 0 : result.intValue());
				}
			}
		}.execute(params);
	}

	/**
	 * The default does no work and returns 0.
	 */
	protected Integer doInBackgroundExecuteLongRunningTask(Object... params) {
		return 0;
	}

	/** The end of a long-running task, on the UI thread; subclasses call this first. */
	protected void onPostExecuteLongRunningTaskOnUiThread(int returnCode) {
		hideLoading();
	}

	protected void showLoading() {
		// Built once per screen. It cannot be cancelled by Back or by a touch outside, so it stays
		// until hideLoading.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.common_loading));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		// The isShowing check keeps repeated calls from showing it again, and no dialog is shown
		// on a closing screen.
		if (!progressDialog.isShowing() && !isFinishing()) {
			progressDialog.show();
		}
	}

	protected void hideLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected void showErrorMessageDialog(String message) {
		// A closing screen shows no dialog.
		if (isFinishing()) {
			return;
		}
		final Dialog dialog = new Dialog(this, R.style.custom_dialog_theme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_error_message);
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copies the dialog's current window attributes, so only the width changes.
		lp.copyFrom(dialog.getWindow().getAttributes());
		// The width is a fraction of the screen width, truncated by the cast: at 1080 pixels and a
		// ratio of 0.9 it is 972.
		lp.width = (int) (display.getWidth() * SystemConstants.DIALOG_WIDTH_RATIO);
		dialog.getWindow().setAttributes(lp);
		findTextViewById(dialog, R.id.tvDialogHeaderTitle).setText(getString(R.string.dialog_title_error));
		findTextViewById(dialog, R.id.tvMessage).setText(message);
		// The single footer button only dismisses the dialog.
		findButtonById(dialog, R.id.btnDialogFooterCenter, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	protected void setErrorField(View field) {
		// Marks an invalid input with the error background; resetToNormalField puts the normal
		// background back.
		field.setBackgroundResource(SystemConstants.ERROR_FIELD_IMAGE);
	}

	protected void resetToNormalField(View field) {
		field.setBackgroundResource(SystemConstants.NORMAL_FIELD_IMAGE);
	}

	// The view helpers set the screens' typefaces.

	protected TextView findTextViewById(int id) {
		return findTextViewById(id, false);
	}

	protected TextView findTextViewById(int id, boolean bold) {
		// The typeface index is 1 for bold and 0 otherwise; findTextViewByIdFor57 and
		// findTextViewByIdFor77 pass 2 and 3.
		return withTypeface((TextView) findViewById(id), bold ? 1 : 0);
	}

	/** A text view in the condensed typeface. */
	protected TextView findTextViewByIdFor57(int id) {
		return withTypeface((TextView) findViewById(id), 2);
	}

	/** A text view in the condensed bold typeface. */
	protected TextView findTextViewByIdFor77(int id) {
		return withTypeface((TextView) findViewById(id), 3);
	}

	protected TextView findTextViewById(View parent, int id) {
		return findTextViewById(parent, id, false);
	}

	protected TextView findTextViewById(View parent, int id, boolean bold) {
		return withTypeface((TextView) parent.findViewById(id), bold ? 1 : 0);
	}

	protected TextView findTextViewById(Dialog dialog, int id) {
		return withTypeface((TextView) dialog.findViewById(id), 0);
	}

	protected Button findButtonById(int id, View.OnClickListener onClickListener) {
		return findButtonById(id, onClickListener, false);
	}

	protected Button findButtonById(int id, View.OnClickListener onClickListener, boolean bold) {
		Button button = withTypeface((Button) findViewById(id), bold ? 1 : 0);
		button.setOnClickListener(onClickListener);
		return button;
	}

	protected Button findButtonById(Dialog dialog, int id, View.OnClickListener onClickListener) {
		Button button = withTypeface((Button) dialog.findViewById(id), 0);
		button.setOnClickListener(onClickListener);
		return button;
	}

	protected EditText findEditTextById(int id) {
		return withTypeface((EditText) findViewById(id), 0);
	}

	protected CheckBox findCheckBoxById(int id) {
		return withTypeface((CheckBox) findViewById(id), 0);
	}

	protected RadioButton findRadioButtonById(int id) {
		return withTypeface((RadioButton) findViewById(id), 0);
	}

	protected RadioGroup findRadioGroupById(int id) {
		// The only lookup here that sets no typeface, because a RadioGroup is not a TextView.
		return (RadioGroup) findViewById(id);
	}

	protected RadioGroup findRadioGroupById(int id, RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
		RadioGroup radioGroup = findRadioGroupById(id);
		radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
		return radioGroup;
	}

	private <T extends TextView> T withTypeface(T textView, int typeface) {
		// Every typed lookup goes through here. The id must exist in the searched layout, because
		// a null view makes setTypeface throw.
		textView.setTypeface(CustomFontsLoader.getTypeface(this, typeface));
		return textView;
	}

	// Extras are kept on this screen's intent.

	protected void saveExtraString(String name, String value) {
		// Extras are written onto this screen's own intent. Later getIntent reads see them, and
		// getIntent().getExtras() can hand them to the next screen.
		getIntent().putExtra(name, value);
	}

	protected void saveExtraInt(String name, int value) {
		getIntent().putExtra(name, value);
	}

	protected void saveExtraStringArray(String name, String[] value) {
		getIntent().putExtra(name, value);
	}

	/** The int extra of the name; -1 when there is none. */
	protected int getExtraInt(String name) {
		return getIntent().getIntExtra(name, -1);
	}

	public void changeActivity(Class<?> clazz) {
		changeActivity(clazz, null);
	}

	public void changeActivity(Class<?> clazz, Bundle extras) {
		Intent intent = new Intent(this, clazz);
		if (extras != null) {
			// Without extras, the new screen starts with an intent that carries no extras.
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	public void changeAndFinishActivity(Class<?> clazz) {
		changeAndFinishActivity(clazz, null);
	}

	public void changeAndFinishActivity(Class<?> clazz, Bundle extras) {
		changeActivity(clazz, extras);
		// finish runs after startActivity, so this screen leaves the back stack.
		finish();
	}

	/** Opens the screen as the only one left: every screen before it is closed. */
	public void changeAndFinishActivityClearHistory(Class<?> clazz) {
		changeAndFinishActivityClearHistory(clazz, null);
	}

	public void changeAndFinishActivityClearHistory(Class<?> clazz, Bundle extras) {
		Intent intent = new Intent(this, clazz);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK;
		// together they clear the task before the new screen starts.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
