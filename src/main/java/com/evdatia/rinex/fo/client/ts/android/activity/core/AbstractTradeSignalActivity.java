/*
 * Runs the trade-signal settings screen, where the user links their account to an AE code, turns
 * signal delivery on or off, and browses past signals grouped by day. Nearly all work is
 * asynchronous: helper calls on registerTradeSignalServiceHelper come back through the listener
 * fields, which forward to the private on…PostExecute handlers. On start, applyDefaultValues asks
 * for the linked AE; a linked account then fetches subscribed clients, loads the server history,
 * binds the adapter and finally shows the settings section. An account with no link gets the
 * register form: submit, AE lookup, confirm dialog, register, a second linked-AE fetch with the
 * registering flag, then a success dialog whose dismissal subscribes. The fields aeModel,
 * isSubscribed and tradeSignalHistoryAdapter are shared along this chain, so each handler relies
 * on the earlier ones having set them.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.core;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdatia.rinex.common.util.StringUtils;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.AeModel;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.CltList;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.MessageList;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.ParamList;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ResponseContent;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ae.broadcast.GetAeResponse;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ae.broadcast.GetBroadcastMessageByClientResponse;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ae.broadcast.GetLinkedAeResponse;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ae.broadcast.GetSubscribedClientResponse;
import com.evdatia.rinex.fo.client.ts.android.activity.TradingStationActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.deeplinking.DeepLinkingAwareTradeSignalNewOrderActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.deeplinking.DeepLinkingAwareTradeSignalNewTradeActivity;
import com.evdatia.rinex.fo.client.ts.android.lang.SystemConstants;
import com.evdatia.rinex.fo.client.ts.android.service.TradeSignalAwareGCMIntentService;
import com.evdatia.rinex.fo.client.ts.android.servlet.TradeSignalAsyncTask;
import com.evdatia.rinex.fo.client.ts.android.util.FileUtils;
import com.evdatia.rinex.fo.client.ts.android.util.RegisterTradeSignalServiceHelper;
import com.evdatia.rinex.fo.client.ts.android.util.TradeSignalWebServiceUtil;
import com.evdatia.rinex.fo.client.ts.android.widget.OnCheckedChangeActionListener;
import com.evdatia.rinex.fo.client.ts.android.widget.OnClickActionListener;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import org.jraf.android.backport.switchwidget.Switch;

/**
 * Base screen for trade-signal settings, with two views over one layout: a register form while no
 * AE is linked, and tabbed settings and history once one is. Subclasses inherit the whole flow;
 * the only hook exposed here is getCurrentDate.
 */
public abstract class AbstractTradeSignalActivity extends TradingStationActivity {

	private ImageView imgSeperator;
	private ViewGroup lyRegisterAe;
	private ViewGroup lySetting;
	private Button btnSubmit;
	private TextView tvError;
	private TextView tvAeNameCode;
	private EditText etAeCode;
	private Button btnUnRegister;
	private Switch switchReceiveTradeSignal;
	private Button btnClearHistory;
	private ExpandableListView lvTradeSignalHistory;
	private ViewGroup lyTradeSignalHistory;
	private RegisterTradeSignalServiceHelper registerTradeSignalServiceHelper;
	/**
	 * Linked AE, set only by the linked-AE reply; it stays null until then, and the switch
	 * listener ignores toggles while it is null. The unregister button and the
	 * subscribe-after-register step read it without a null check, so they depend on that reply
	 * having arrived.
	 */
	private AeModel aeModel;
	private RadioGroup rgpTradeSignalTab;
	/**
	 * Rebuilt from scratch on every history load. showTradeSignalSettingSection reads its group
	 * count, so it must be bound before that method runs.
	 */
	private TradeSignalHistoryAdapter tradeSignalHistoryAdapter;
	/**
	 * Day key for grouping history rows. The adapter's comparator parses these keys back with the
	 * same pattern, so the two must stay in step.
	 */
	private final SimpleDateFormat HEADER_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * Only the time is shown on each row, because the date already appears in the group header
	 * above it.
	 */
	private final SimpleDateFormat CHILD_DATE_FORMAT = new SimpleDateFormat("HH:mm");
	/**
	 * Pattern of the first field of each line in the local history file; a line that fails to
	 * parse aborts the whole file load.
	 */
	private static final SimpleDateFormat TRADE_SIGNAL_HISTORY_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	/**
	 * Pattern of the create date on server broadcast messages.
	 */
	private static final SimpleDateFormat BROADCAST_MESSAGE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Used with the inclusive month count from getMonthsDifference. An entry from January checked
	 * in July of the same year counts 7 and is kept; checked in August it counts 8 and is dropped.
	 * The current month and the six before it survive.
	 */
	private static final int HISTORY_EXPIRED_MONTHS = 7;
	/**
	 * Set by the subscribed-clients reply and read when the broadcast reply shows the settings
	 * section, which picks the tab and the switch state from it.
	 */
	private boolean isSubscribed = false;
	/**
	 * True only between onResume and onPause; showLoading checks it so the progress dialog is
	 * never shown on a paused screen.
	 */
	private boolean isActivityRunning = false;

	// Keys of MetaData
	private static final String PARAM_COMMAND = "command";
	/**
	 * These keys are looked up both in metadata parsed from history-file lines and in the server's
	 * message parameter lists, so both sources must use the same names.
	 */
	private static final String PARAM_AE_CODE = "tssAeCode";
	private static final String PARAM_CONTRACT = "tssContract";
	private static final String PARAM_SYMBOL = "tssSymbol";
	private static final String PARAM_LOT = "tssLot";
	private static final String PARAM_BUY_SELL = "tssBuySell";
	private static final String PARAM_PRICE = "tssPrice";
	private static final String PARAM_CLIENT_CODE = "tssClientCode";
	private static final String PARAM_ORDER_STOP = "tssOrderStop";
	private static final String PARAM_ORDER_LIMIT = "tssOrderLimit";
	private static final String PARAM_ORDER_CLOSE_STOP = "tssCloseStop";
	private static final String PARAM_ORDER_CLOSE_LIMIT = "tssCloseLimit";
	private static final String PARAM_PARTIAL = "tssPartial";
	private static final String PARAM_EXPIRY = "tssExpiry";

	@Override
	protected void initializeWidgets() {
		// Runs the base widget setup first, so the inherited find… helpers used below are ready.
		super.initializeWidgets();

		// Built with the company code and user code of the current session. The callback routes
		// the helper's loading and error display back to this activity, so its showLoading still
		// skips showing the dialog while paused.
		registerTradeSignalServiceHelper = new RegisterTradeSignalServiceHelper(this, securityContext.getCoCode(), this.getUserCode(), new RegisterTradeSignalServiceHelper.ShowDialogCallBack() {
			
			public void showLoading() {
				AbstractTradeSignalActivity.this.showLoading();				
			}
			
			public void showErrorMessageDialog(String message) {
				AbstractTradeSignalActivity.this.showErrorMessageDialog(message);
			}
			
			public void hideLoading() {
				AbstractTradeSignalActivity.this.hideLoading();
			}
		});

		this.tvError = findTextViewById(R.id.tvError);
		this.rgpTradeSignalTab = findRadioGroupById(R.id.rgpTradeSignalTab);
		// Switches between the history pane and the settings pane. INVISIBLE, rather than GONE,
		// keeps both panes' layout space, so the tab content does not jump when switching.
		this.rgpTradeSignalTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rbTradeSignalHistory) {
					findViewById(R.id.lyTradeSignalHistory).setVisibility(View.VISIBLE);
					findViewById(R.id.lySetting).setVisibility(View.INVISIBLE);
				} else {
					findViewById(R.id.lyTradeSignalHistory).setVisibility(View.INVISIBLE);
					findViewById(R.id.lySetting).setVisibility(View.VISIBLE);
				}
			}
		});

		this.imgSeperator = (ImageView) findViewById(R.id.imgSeperator);
		this.lyRegisterAe = (ViewGroup) findViewById(R.id.lyRegisterAe);
		this.etAeCode = findEditTextById(R.id.etAeCode);
		// Clears any earlier error mark first, so a correct retry does not stay red. An empty code
		// only marks the field; otherwise the AE lookup result goes to onGetAePostExecute.
		this.btnSubmit = findButtonById(R.id.btnSubmit, new OnClickActionListener(this) {

			protected void actionPerformed(View v) {
				resetToNormalField(etAeCode);
				if (StringUtils.isEmpty(etAeCode.getText().toString())) {
					setErrorField(etAeCode);
				} else {
					registerTradeSignalServiceHelper.getAe(etAeCode.getText().toString(), onGetAePostExecuteListener);
				}

			}
		});
		this.lySetting = (ViewGroup) findViewById(R.id.lySetting);
		this.tvAeNameCode = findTextViewById(R.id.tvAeNameCode);
		this.btnUnRegister = findButtonById(R.id.btnUnRegister, new OnClickActionListener(this) {

			protected void actionPerformed(View v) {
				// Passes the loaded aeModel along with its code; the outcome arrives in
				// onUnRegisterPostExecute.
				registerTradeSignalServiceHelper.unRegister(aeModel.getAeCode(), aeModel, onUnRegisterPostExecuteListener);
			}
		});
		this.switchReceiveTradeSignal = (Switch) findViewById(R.id.switchReceiveTradeSignal);
		// The same listener instance is detached and reattached by
		// setSwitchCheckedWithoutTriggerListener, so changes made in code do not send subscribe or
		// unsubscribe calls.
		this.switchReceiveTradeSignal.setOnCheckedChangeListener(onSwitchCheckedChangeListener);
		this.lyTradeSignalHistory = (ViewGroup) findViewById(R.id.lyTradeSignalHistory);
		this.lvTradeSignalHistory = (ExpandableListView) findViewById(R.id.lvTradeSignalHistory);

		// Returning true consumes every header click, so groups cannot be collapsed; each group is
		// expanded when the adapter is bound.
		this.lvTradeSignalHistory.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				return true;
			}
		});

		// Opens a prefilled trade or order screen from a history row, driven by the row's command
		// metadata. Rows with no command, or with a command not matched below, do nothing. The
		// click is still consumed because the method returns true.
		this.lvTradeSignalHistory.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				TradeSignalHistoryVo tradeSignalHistoryVo = (TradeSignalHistoryVo) tradeSignalHistoryAdapter.getChild(groupPosition, childPosition);
				String command = tradeSignalHistoryVo.getMetaData(PARAM_COMMAND);
				
				if (command != null) {
					// Single-trade command: saves AE, symbol, side and price under fixed extra
					// names, then opens the new-trade screen with the current intent's extras,
					// clearing the activity history.
					if (command.equals("IB-TSS-T")) {
						String aeCode = tradeSignalHistoryVo.getMetaData(PARAM_AE_CODE);
						String symbol = tradeSignalHistoryVo.getMetaData(PARAM_SYMBOL);
						String lot = tradeSignalHistoryVo.getMetaData(PARAM_LOT);
						String buySell = tradeSignalHistoryVo.getMetaData(PARAM_BUY_SELL);
						String contract = tradeSignalHistoryVo.getMetaData(PARAM_CONTRACT);
						String price = tradeSignalHistoryVo.getMetaData(PARAM_PRICE);
						
						saveExtraString("aeCode", aeCode);
						saveExtraString("symbol", symbol);
						saveExtraString("newTradeBuySell", buySell);
						saveExtraString("tssPrice", price);
						
						changeAndFinishActivityClearHistory(DeepLinkingAwareTradeSignalNewTradeActivity.class, getIntent().getExtras());
					} else if (command.equals("IB-TSS-O") || command.equals("IB-TSS-TO")) {
						String aeCode = tradeSignalHistoryVo.getMetaData(PARAM_AE_CODE);
						String symbol = tradeSignalHistoryVo.getMetaData(PARAM_SYMBOL);
						String lot = tradeSignalHistoryVo.getMetaData(PARAM_LOT);
						String buySell = tradeSignalHistoryVo.getMetaData(PARAM_BUY_SELL);
						String contract = tradeSignalHistoryVo.getMetaData(PARAM_CONTRACT);
						String orderStop = tradeSignalHistoryVo.getMetaData(PARAM_ORDER_STOP);
						String orderLimit = tradeSignalHistoryVo.getMetaData(PARAM_ORDER_LIMIT);
						String orderCloseStop = tradeSignalHistoryVo.getMetaData(PARAM_ORDER_CLOSE_STOP);
						String orderCloseLimit = tradeSignalHistoryVo.getMetaData(PARAM_ORDER_CLOSE_LIMIT);
						String partial = tradeSignalHistoryVo.getMetaData(PARAM_PARTIAL);
						String expiry = tradeSignalHistoryVo.getMetaData(PARAM_EXPIRY);
						String price = tradeSignalHistoryVo.getMetaData(PARAM_PRICE);
						
						saveExtraString("aeCode", aeCode);
						saveExtraString("symbol", symbol);
						saveExtraString("newTradeBuySell", buySell);
						saveExtraString("orderStop", orderStop);
						saveExtraString("orderLimit", orderLimit);
						saveExtraString("closeStop", orderCloseStop);
						saveExtraString("closeLimit", orderCloseLimit);
						saveExtraString("orderPartialFill", partial);
						saveExtraString("orderExpiryMode", expiry);
						saveExtraString("tssPrice", price);

						changeAndFinishActivityClearHistory(DeepLinkingAwareTradeSignalNewOrderActivity.class, getIntent().getExtras());
					}
				}

				return true;
			}
		});

		// Clears the history file by writing an empty line list, then reloads it, which rebinds an
		// empty adapter. A write failure is only printed, and the list is then left as it was.
		this.btnClearHistory = findButtonById(R.id.btnClearHistory, new OnClickActionListener(this) {

			protected void actionPerformed(View v) {
				try {
					FileUtils.replaceFileContent(AbstractTradeSignalActivity.this, "TradeSignalHistory.txt", new ArrayList<String>());
					loadTradeSignalHistoryInFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void applyDefaultValues() {
		// Base defaults first; the views filled below come from the layout set up earlier.
		super.applyDefaultValues();

		TextView tvRegisteredAe = findTextViewById(R.id.tvRegisteredAe);
		TextView tvRegisterAe = findTextViewById(R.id.tvRegisterAe);
		TextView tvAccount = findTextViewById(R.id.tvAccount, true);
		TextView tvBracketStart = findTextViewById(R.id.tvBracketStart, true);
		TextView tvBracketEnd = findTextViewById(R.id.tvBracketEnd, true);
		TextView tvServer = findTextViewById(R.id.tvServer, true);
		TextView tvBracketStart2 = findTextViewById(R.id.tvBracketStart2, true);
		TextView tvBracketEnd2 = findTextViewById(R.id.tvBracketEnd2, true);
		// Shows the account number and connected server name in the header.
		findTextViewById(R.id.tvAccountNo, true).setText(getUserCode());
		findTextViewById(R.id.tvServerName, true).setText(getConnectedServerName());
		
		findTextViewById(R.id.tvDummyDate);
		// The clear button is hidden here and not made visible anywhere in this class, so clearing
		// depends on other code showing it.
		this.btnClearHistory.setVisibility(View.INVISIBLE);
		// Starts the async chain with the registering flag off; the reply decides between the
		// register form and the settings flow.
		this.registerTradeSignalServiceHelper.getLinkedAe(onGetLinkedAePostExecuteListener, false);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.settings_trade_signal_service;
	}

	@Override
	protected int getSelcetedNavigationItem() {
		return 11;
	}

	/**
	 * Empty on purpose and never calls super, so the back key has no effect on this screen.
	 */
	@Override
	public void onBackPressed() {
		// Suppress back
	}

	/**
	 * Shown last in both the start-up and registration flows, once history is bound. The history
	 * tab opens only when the user is subscribed and at least one day group exists; otherwise the
	 * settings tab opens. Checking a radio button fires the tab listener, which sets pane
	 * visibility.
	 */
	private void showTradeSignalSettingSection(boolean isSubscribed) {
		if (isSubscribed && this.tradeSignalHistoryAdapter.getGroupCount() > 0) {
			this.rgpTradeSignalTab.check(R.id.rbTradeSignalHistory);
		} else {
			this.rgpTradeSignalTab.check(R.id.rbTradeSignalSetting);
		}
		this.rgpTradeSignalTab.setVisibility(View.VISIBLE);
		this.imgSeperator.setVisibility(View.VISIBLE);
		this.lyRegisterAe.setVisibility(View.GONE);
		if (aeModel != null) {
			// Label is code and name joined by a vertical bar; it is skipped when no AE is loaded.
			this.tvAeNameCode.setText(aeModel.getAeCode() + "|" + aeModel.getAeName());
		}
		// Mirrors the server's subscription state without sending a subscribe or unsubscribe
		// request back.
		this.setSwitchCheckedWithoutTriggerListener(isSubscribed);
		
		// Registers a listener on the notification service so each incoming push reloads history
		// from the server. The reload is posted to the UI thread because it ends by rebinding list
		// views.
		TradeSignalAwareGCMIntentService.setOnReceivedNotifcationListener(new TradeSignalAwareGCMIntentService.OnReceiveNotifcationListener() {
			
			public void onReceiveNotification() {
				runOnUiThread(new Runnable() {
					public void run() {
						loadTradeSignalHistory();
					}
				});
			}
		});
	}

	/**
	 * Reads history from the local file. Each line holds fields split by a fixed separator:
	 * timestamp, title, content, and an optional metadata field. Expired lines are dropped and the
	 * file is rewritten with the rest. Any exception, such as a bad date or a missing field, stops
	 * the loop and skips the rewrite, but the entries parsed so far are still bound.
	 */
	private void loadTradeSignalHistoryInFile() {
		HashMap<String, List<TradeSignalHistoryVo>> tradeSignalHistoryMap = new HashMap<String, List<TradeSignalHistoryVo>>();
		try {
			String tradeSignalHistoryString = FileUtils.readFromFile(this, "TradeSignalHistory.txt");
			Scanner scanner;
			List<String> lines = new ArrayList<String>();
			Date currentDate = this.getCurrentDate();

			// Open the file and check records
			scanner = new Scanner(tradeSignalHistoryString);
			while (scanner.hasNextLine()) {
				String line = scanner.nextLine();
				// Each occurrence of the stored marker is replaced with the platform line
				// separator before the fields are split.
				line = line.replaceAll("<>_-abcd", System.getProperty("line.separator"));

				if (StringUtils.isBlank(line)) {
					continue;
				}

				// Field 0 is the timestamp, 1 the title, 2 the content, and 3, when present, the
				// metadata. A line with fewer than three fields throws when field 2 is read.
				String[] messagePropertys = line.split("<,>!@#");
				Date date = TRADE_SIGNAL_HISTORY_DATE_FORMAT.parse(messagePropertys[0]);
				// Days of the month are ignored, so expiry moves a whole month at a time; see
				// HISTORY_EXPIRED_MONTHS for the cut-off.
				if (this.getMonthsDifference(date, currentDate) <= HISTORY_EXPIRED_MONTHS) {
					// Add lines that is not expired.
					lines.add(line);

					// Parse Records
					HashMap<String, String> metaDataMap = new HashMap<String, String>();
					// Metadata pairs are split by one separator, and each key from its value by
					// another. Pieces with no value part are skipped, and a repeated key keeps its
					// last value.
					if (messagePropertys.length > 3) {
						String[] metaDatas = messagePropertys[3].split(",.#@!<>,");
						for (int i = 0; i < metaDatas.length; i++) {
							String[] keyAndValue = metaDatas[i].split("-=_<>,#");
							if (keyAndValue.length > 1) {
								metaDataMap.put(keyAndValue[0], keyAndValue[1]);
							}
						}
					}

					String command = metaDataMap.get(PARAM_COMMAND);
					String content = messagePropertys[2];

					// For a known command, the displayed content is rebuilt from a template using
					// the metadata, and the stored content text is ignored.
					if (command != null) {
						if (command.equals("IB-TSS-T")) {
							String symbol = metaDataMap.get(PARAM_SYMBOL);
							String buySell = metaDataMap.get(PARAM_BUY_SELL);
							String currentRate = metaDataMap.get(PARAM_PRICE);
							
							content = TradeSignalWebServiceUtil.buildAddTradeTemplateMessage(this, symbol, currentRate, buySell);
						} else if (command.equals("IB-TSS-O") || command.equals("IB-TSS-TO")) {
							String symbol = metaDataMap.get(PARAM_SYMBOL);
							String buySell = metaDataMap.get(PARAM_BUY_SELL);
							String orderStop = metaDataMap.get(PARAM_ORDER_STOP);
							String orderLimit = metaDataMap.get(PARAM_ORDER_LIMIT);
							String orderCloseStop = metaDataMap.get(PARAM_ORDER_CLOSE_STOP);
							String orderCloseLimit = metaDataMap.get(PARAM_ORDER_CLOSE_LIMIT);
							String currentRate = metaDataMap.get(PARAM_PRICE);

							// Limit overrides stop when both exist: with stop 1.10 and limit 1.20
							// the suggested price is 1.20. With neither, it is an empty string.
							String suggestedPrice = "";
							if (orderStop != null) {
								suggestedPrice = orderStop;
							}
							if (orderLimit != null) {
								suggestedPrice = orderLimit;
							}
							content = TradeSignalWebServiceUtil.buildAddOrderTemplateMessage(this, symbol, currentRate, suggestedPrice, buySell, orderCloseStop, orderCloseLimit);
						}
					}

					// The stored title is kept, and rows are grouped under their day key.
					TradeSignalHistoryVo tradeSignalHistoryVo = new TradeSignalHistoryVo(date, messagePropertys[1], content, metaDataMap);
					String headerDateString = this.HEADER_DATE_FORMAT.format(date);
					List<TradeSignalHistoryVo> tradeSignalHistoryVos = tradeSignalHistoryMap.get(headerDateString);
					if (tradeSignalHistoryVos == null) {
						tradeSignalHistoryVos = new ArrayList<TradeSignalHistoryVo>();
						tradeSignalHistoryMap.put(headerDateString, tradeSignalHistoryVos);
					}
					tradeSignalHistoryVos.add(tradeSignalHistoryVo);
				}
			}
			scanner.close();

			// Replace file content to prevent too many records
			FileUtils.replaceFileContent(this, "TradeSignalHistory.txt", lines);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// bind
		tradeSignalHistoryAdapter = new TradeSignalHistoryAdapter(tradeSignalHistoryMap);
		this.lvTradeSignalHistory.setAdapter(tradeSignalHistoryAdapter);
		for (int i = 0; i < tradeSignalHistoryAdapter.getGroupCount(); i++) {
			this.lvTradeSignalHistory.expandGroup(i);
		}
	}
	
	private void loadTradeSignalHistory() {
		// The reply is bound in onGetBroadcastMessageByClientPostExecute, which also shows the
		// settings section, so this call finishes both the start-up and registration flows.
		this.registerTradeSignalServiceHelper.getBroadcastMessageByClient(onGetBroadcastMessageByClientPostExecuteListener);
	}

	protected Date getCurrentDate() {
		// Protected, so a subclass can supply a different current time for the expiry check.
		return new Date();
	}

	/**
	 * 
	 * Get the number of months difference. The result will be (date2 - date1) + 1,
	 * counting both the month of date1 and the month of date2.
	 */
	private int getMonthsDifference(Date date1, Date date2) {
		// Months are counted from the year offset returned by Date. December of one year and
		// January of the next give a raw difference of 1, so the method returns 2.
		int m1 = date1.getYear() * 12 + date1.getMonth();
		int m2 = date2.getYear() * 12 + date2.getMonth();
		return m2 - m1 + 1;
	}

	private void showRegisterAeSection() {
		// Hides both tab panes and the tab bar, leaving only the AE code form.
		this.lySetting.setVisibility(View.GONE);
		this.lyTradeSignalHistory.setVisibility(View.GONE);
		this.rgpTradeSignalTab.setVisibility(View.GONE);
		this.lyRegisterAe.setVisibility(View.VISIBLE);
	}

	private void setSwitchCheckedWithoutTriggerListener(boolean checked) {
		// Without detaching the listener first, setChecked would call subscribe or unsubscribe for
		// a change that came from the server, not from the user.
		switchReceiveTradeSignal.setOnCheckedChangeListener(null);
		switchReceiveTradeSignal.setChecked(checked);
		switchReceiveTradeSignal.setOnCheckedChangeListener(onSwitchCheckedChangeListener);
	}

	private OnCheckedChangeActionListener onSwitchCheckedChangeListener = new OnCheckedChangeActionListener(this) {

		// Toggles made before the linked AE has loaded are ignored. Turning the switch on
		// subscribes with the registering flag off, so the reply only checks success.
		protected void actionPerformed(CompoundButton buttonView, boolean isChecked) {
			if (aeModel == null) {
				return;
			}
			if (isChecked) {
				registerTradeSignalServiceHelper.subscribe(aeModel.getAeCode(), onSubscribPostExecuteListener, false);
			} else {
				registerTradeSignalServiceHelper.unSubscribe(aeModel.getAeCode(),  onUnSubscribPostExecuteListener);
			}

		}
	};

	private RegisterTradeSignalServiceHelper.OnPostExecuteListener onRegisterPostExecuteListener = new RegisterTradeSignalServiceHelper.OnPostExecuteListener() {

		// Each listener field below adapts the helper's callback to one private handler, so a
		// handler can be reused by several requests.
		public void onPostExecute(String result, ResponseContent responseContent, Object[] params) {
			onRegisterPostExecute(result, responseContent);
		}
	};

	private RegisterTradeSignalServiceHelper.OnPostExecuteListener onUnRegisterPostExecuteListener = new RegisterTradeSignalServiceHelper.OnPostExecuteListener() {

		public void onPostExecute(String result, ResponseContent responseContent, Object[] params) {
			onUnRegisterPostExecute(result, responseContent);
		}
	};

	private RegisterTradeSignalServiceHelper.OnPostExecuteListener onGetAePostExecuteListener = new RegisterTradeSignalServiceHelper.OnPostExecuteListener() {

		public void onPostExecute(String result, ResponseContent responseContent, Object[] params) {
			onGetAePostExecute(result, responseContent);
		}
	};

	private RegisterTradeSignalServiceHelper.OnPostExecuteListener onGetLinkedAePostExecuteListener = new RegisterTradeSignalServiceHelper.OnPostExecuteListener() {

		public void onPostExecute(String result, ResponseContent responseContent, Object[] params) {
			// Reads the flag passed to getLinkedAe back from the first param. Missing or empty
			// params count as not registering.
			boolean isRegistering = false;
			if (params != null && params.length > 0) {
				isRegistering = params[0].equals(Boolean.TRUE);
			}
			onGetLinkedAePostExecute(result, responseContent, isRegistering);
		}
	};

	private RegisterTradeSignalServiceHelper.OnPostExecuteListener onGetSubscribedClientPostExecuteListener = new RegisterTradeSignalServiceHelper.OnPostExecuteListener() {

		public void onPostExecute(String result, ResponseContent responseContent, Object[] params) {
			onGetSubscribedClientPostExecute(result, responseContent);
		}
	};

	private RegisterTradeSignalServiceHelper.OnPostExecuteListener onSubscribPostExecuteListener = new RegisterTradeSignalServiceHelper.OnPostExecuteListener() {

		public void onPostExecute(String result, ResponseContent responseContent, Object[] params) {
			// Same flag handling as the linked-AE listener, for the flag passed to subscribe.
			boolean isRegistering = false;
			if (params != null && params.length > 0) {
				isRegistering = params[0].equals(Boolean.TRUE);
			}
			onSubscribeAePostExecute(result, responseContent, isRegistering);
		}
	};

	private RegisterTradeSignalServiceHelper.OnPostExecuteListener onUnSubscribPostExecuteListener = new RegisterTradeSignalServiceHelper.OnPostExecuteListener() {

		public void onPostExecute(String result, ResponseContent responseContent, Object[] params) {
			onUnSubscribeAePostExecute(result, responseContent);
		}
	};

	private RegisterTradeSignalServiceHelper.OnPostExecuteListener onGetBroadcastMessageByClientPostExecuteListener = new RegisterTradeSignalServiceHelper.OnPostExecuteListener() {

		public void onPostExecute(String result, ResponseContent responseContent, Object[] params) {
			onGetBroadcastMessageByClientPostExecute(result, responseContent);
		}
	};

	private void onGetLinkedAePostExecute(String result, ResponseContent responseContent,
			boolean isRegistering) {
		// A null response is treated as a failed call: both sections are hidden and the error text
		// is shown in their place.
		if (responseContent != null) {
			this.aeModel = ((GetLinkedAeResponse) responseContent).getAeModel();
			// A reply without an AE or without an AE code means no link exists. During
			// registration that is reported as a failure; otherwise the register form is shown.
			if (this.aeModel != null && this.aeModel.getAeCode() != null) {
				if (isRegistering) {
					// Subscription starts only after the success dialog closes, with the
					// registering flag on, so its reply goes on to load subscribed clients and
					// history.
					this.showMessageDialog(getString(R.string.message_register_ae_successfully, this.aeModel.getAeCode(), this.aeModel.getAeName()), new DialogInterface.OnDismissListener() {
						
						public void onDismiss(DialogInterface dialog) {
							registerTradeSignalServiceHelper.subscribe(aeModel.getAeCode(), onSubscribPostExecuteListener, true);
						}
					});
				} else {
					// Already linked: asks which clients are subscribed to this AE, to set the
					// switch and the tab.
					this.registerTradeSignalServiceHelper.getSubscribedClient(this.aeModel.getAeCode(), this.onGetSubscribedClientPostExecuteListener);				
				}
			} else {
				if (isRegistering) {
					showErrorMessageDialog(getString(R.string.message_register_ae_fail));
				} else {
					showRegisterAeSection();
				}
			}
		} else {
			// Show error message
			this.lySetting.setVisibility(View.INVISIBLE);
			this.lyRegisterAe.setVisibility(View.INVISIBLE);
			this.tvError.setVisibility(View.VISIBLE);
			tvError.setText(R.string.message_fail_to_get_trade_signal_service_info);
		}
	}

	private void onRegisterPostExecute(String result, ResponseContent responseContent) {
		// On success, the linked AE is fetched again with the registering flag on, instead of
		// using the looked-up AE, so the confirmation shows what the server stored. On failure,
		// only the code field is marked.
		if (result.equals(TradeSignalAsyncTask.INTERNAL_RTN_CODE_SUCCESS)) {
			resetToNormalField(this.etAeCode);
			this.registerTradeSignalServiceHelper.getLinkedAe(onGetLinkedAePostExecuteListener, true);
		} else {
			setErrorField(etAeCode);
		}
	}

	private void onUnRegisterPostExecute(String result, ResponseContent responseContent) {
		if (result.equals(TradeSignalAsyncTask.INTERNAL_RTN_CODE_SUCCESS)) {
			// After the user closes the message, this screen is replaced with TradeSignalActivity.
			// Nothing happens here on failure.
			this.showMessageDialog(getString(R.string.message_unregister_ae_successfully, this.aeModel.getAeCode(), this.aeModel.getAeName()), new DialogInterface.OnDismissListener() {

				public void onDismiss(DialogInterface dialog) {
					changeAndFinishActivity(TradeSignalActivity.class);
				}

			});
		}
	}

	private void onSubscribeAePostExecute(String result, ResponseContent responseContent,
			boolean isRegistering) {
		if (result.equals(TradeSignalAsyncTask.INTERNAL_RTN_CODE_SUCCESS) || isRegistering) {
			// In the registration flow, the subscribe, failed or not, goes on to fetch subscribed
			// clients, which loads history and shows the settings section. A toggle from the
			// switch only needs the server call.
			if (isRegistering) {
				registerTradeSignalServiceHelper.getSubscribedClient(aeModel.getAeCode(), onGetSubscribedClientPostExecuteListener);
			}
		} else {
			// The subscribe failed on a user toggle, so the switch is flipped back silently. For
			// example, switching on, then a server error, leaves the switch off again.
			this.setSwitchCheckedWithoutTriggerListener(!this.switchReceiveTradeSignal.isChecked());
		}
	}

	private void onUnSubscribeAePostExecute(String result, ResponseContent responseContent) {
		// Same rollback for a failed unsubscribe: the switch returns to on.
		if (!result.equals(TradeSignalAsyncTask.INTERNAL_RTN_CODE_SUCCESS)) {
			this.setSwitchCheckedWithoutTriggerListener(!this.switchReceiveTradeSignal.isChecked());
		}
	}

	private void onGetSubscribedClientPostExecute(String result, ResponseContent responseContent) {
		boolean isGetResultSuccess = true;
		if (responseContent != null) {
			// Reset before scanning, so a stale true from an earlier reply cannot survive. It
			// becomes true if any client code equals this user's code.
			this.isSubscribed = false;
			List<CltList> cltLists = ((GetSubscribedClientResponse) responseContent).getCltLists();
			if (cltLists != null) {
				for (int i=0; i<cltLists.size(); i++) {
					if (cltLists.get(i).getCltCode().equals(this.getUserCode())) {
						this.isSubscribed = true;
					}
				}
				// History is loaded only when the list is present; a null list neither loads
				// history nor shows the error text.
				this.loadTradeSignalHistory();
			}
		} else {
			isGetResultSuccess = false;
		}

		if (!isGetResultSuccess) {
			this.lySetting.setVisibility(View.INVISIBLE);
			this.lyRegisterAe.setVisibility(View.INVISIBLE);
			this.tvError.setVisibility(View.VISIBLE);
			tvError.setText(R.string.message_fail_to_get_trade_signal_service_info);
		}
	}

	private void onGetAePostExecute(String result, ResponseContent responseContent) {
		boolean isGetResultSuccess = true;
		if (responseContent != null) {
			// This local shadows the field; the field is set only later, from the linked-AE reply
			// after registration.
			final AeModel aeModel = ((GetAeResponse) responseContent).getAeModel();
			if (aeModel != null && aeModel.getAeCode() != null) {
				// Registration happens only when the left confirm button is pressed; cancelling
				// just closes the dialog.
				showMessageDialogWithConfirmAndCancel(this.getString(R.string.dialog_title_confirmation), this.getString(R.string.message_confirm_register_ae, aeModel.getAeCode(), aeModel.getAeName()), new View.OnClickListener() {

					public void onClick(View v) {
						registerTradeSignalServiceHelper.register(aeModel.getAeCode(), onRegisterPostExecuteListener);
					}
				});
			} else {
				// An unknown code shows a dialog and also marks the field. A null response marks
				// the field only.
				showErrorMessageDialog(getString(R.string.message_ae_not_exsit));
				isGetResultSuccess = false;
			}
		} else {
			isGetResultSuccess = false;
		}

		if (!isGetResultSuccess) {
			setErrorField(etAeCode);
		}
	}
	
	private void onGetBroadcastMessageByClientPostExecute(String result, ResponseContent responseContent) {
		// Builds day groups from server messages the same way as the file loader, but there is no
		// expiry filter and nothing is written to the file.
		HashMap<String, List<TradeSignalHistoryVo>> tradeSignalHistoryMap = new HashMap<String, List<TradeSignalHistoryVo>>();
		if (responseContent != null) {
			GetBroadcastMessageByClientResponse getBroadcastMessageByClientResponse = (GetBroadcastMessageByClientResponse) responseContent;
			if (getBroadcastMessageByClientResponse.getMessageLists() != null) {
				List<MessageList> messageLists = getBroadcastMessageByClientResponse.getMessageLists();
				for (int i=0; i<messageLists.size(); i++) {
					HashMap<String, String> metaDataMap = new HashMap<String, String>();
					MessageList messageList = messageLists.get(i);
					List<ParamList> parmLists = messageList.getParamLists();
					String content = messageList.getMessage();
					
					// If the create date fails to parse, the message falls back to the current
					// time, so it appears under today's group.
					Date date = new Date();
					try {
						date = BROADCAST_MESSAGE_DATE_FORMAT.parse(messageList.getCreateDate());
					} catch (ParseException e) {
						logger.error(e.getMessage(), e);
					}
					
					// Messages without params keep their raw text. With params, known commands get
					// template text, using the same suggested-price rule as the file loader.
					if (parmLists != null) {
						for (int j=0; j<parmLists.size(); j++) {
							ParamList parmList = parmLists.get(j);
							metaDataMap.put(parmList.getKey(), parmList.getValue());
						}
						
						String command = metaDataMap.get(PARAM_COMMAND);
						if (command != null) {
							if (command.equals("IB-TSS-T")) {
								String symbol = metaDataMap.get(PARAM_SYMBOL);
								String buySell = metaDataMap.get(PARAM_BUY_SELL);
								String currentRate = metaDataMap.get(PARAM_PRICE);
								
								content = TradeSignalWebServiceUtil.buildAddTradeTemplateMessage(this, symbol, currentRate, buySell);
							} else if (command.equals("IB-TSS-O") || command.equals("IB-TSS-TO")) {
								String symbol = metaDataMap.get(PARAM_SYMBOL);
								String buySell = metaDataMap.get(PARAM_BUY_SELL);
								String orderStop = metaDataMap.get(PARAM_ORDER_STOP);
								String orderLimit = metaDataMap.get(PARAM_ORDER_LIMIT);
								String orderCloseStop = metaDataMap.get(PARAM_ORDER_CLOSE_STOP);
								String orderCloseLimit = metaDataMap.get(PARAM_ORDER_CLOSE_LIMIT);
								String currentRate = metaDataMap.get(PARAM_PRICE);

								String suggestedPrice = "";
								if (orderStop != null) {
									suggestedPrice = orderStop;
								}
								if (orderLimit != null) {
									suggestedPrice = orderLimit;
								}
								content = TradeSignalWebServiceUtil.buildAddOrderTemplateMessage(this, symbol, currentRate, suggestedPrice, buySell, orderCloseStop, orderCloseLimit);
							}
						}
					}

					// The same text is used for both title and content, since server messages have
					// no separate title here.
					TradeSignalHistoryVo tradeSignalHistoryVo = new TradeSignalHistoryVo(date, content, content, metaDataMap);
					String headerDateString = this.HEADER_DATE_FORMAT.format(date);
					List<TradeSignalHistoryVo> tradeSignalHistoryVos = tradeSignalHistoryMap.get(headerDateString);
					if (tradeSignalHistoryVos == null) {
						tradeSignalHistoryVos = new ArrayList<TradeSignalHistoryVo>();
						tradeSignalHistoryMap.put(headerDateString, tradeSignalHistoryVos);
					}
					tradeSignalHistoryVos.add(tradeSignalHistoryVo);
				}
			}
		}
		
		// bind
		tradeSignalHistoryAdapter = new TradeSignalHistoryAdapter(tradeSignalHistoryMap);
		this.lvTradeSignalHistory.setAdapter(tradeSignalHistoryAdapter);
		for (int i = 0; i < tradeSignalHistoryAdapter.getGroupCount(); i++) {
			this.lvTradeSignalHistory.expandGroup(i);
		}

		showTradeSignalSettingSection(isSubscribed);
	}

	/**
	 * Shows a one-button message whose width is a fixed ratio of the display width. The dismiss
	 * listener runs however the dialog closes, not only on OK, so a follow-up step attached to it
	 * always proceeds.
	 */
	protected void showMessageDialog(String message, DialogInterface.OnDismissListener onDismissListener) {
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		final Dialog dialogMessage = new Dialog(this, R.style.custom_dialog_theme);
		dialogMessage.setOnDismissListener(onDismissListener);
		dialogMessage.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogMessage.setContentView(R.layout.custom_dialog_error_message);
		lp.copyFrom(dialogMessage.getWindow().getAttributes());
		lp.width = (int) (display.getWidth() * SystemConstants.DIALOG_WIDTH_RATIO);
		dialogMessage.getWindow().setAttributes(lp);

		TextView tvDialogHeaderTitle = findTextViewById(dialogMessage, R.id.tvDialogHeaderTitle);
		// The header always reads as a confirmation title, whatever the message says.
		tvDialogHeaderTitle.setText(getString(R.string.dialog_title_confirmation));

		TextView tvMessage = findTextViewById(dialogMessage, R.id.tvMessage);
		tvMessage.setText(message);

		Button btnDialogFooterCenter = findButtonById(dialogMessage, R.id.btnDialogFooterCenter,
				new OnClickActionListener(this) {

					protected void actionPerformed(View v) {
						dialogMessage.dismiss();
					}
				});
		btnDialogFooterCenter.setText(getString(R.string.button_ok));

		dialogMessage.show();
	}

	/**
	 * Two-button dialog: the left button runs the callback and then closes the dialog, and the
	 * right button only closes it.
	 */
	protected void showMessageDialogWithConfirmAndCancel(String title, String message,
			final View.OnClickListener onClickListener) {
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		final Dialog dialogMessage = new Dialog(this, R.style.custom_dialog_theme);
		dialogMessage.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogMessage.setContentView(R.layout.custom_dialog_confirm_cancel);
		lp.copyFrom(dialogMessage.getWindow().getAttributes());
		lp.width = (int) (display.getWidth() * SystemConstants.DIALOG_WIDTH_RATIO);
		dialogMessage.getWindow().setAttributes(lp);

		TextView tvDialogHeaderTitle = findTextViewById(dialogMessage, R.id.tvDialogHeaderTitle);
		tvDialogHeaderTitle.setText(title);

		TextView tvMessage = findTextViewById(dialogMessage, R.id.tvMessage);
		tvMessage.setText(message);

		findButtonById(dialogMessage, R.id.btnDialogFooterLeft, new OnClickActionListener(this) {

			protected void actionPerformed(View v) {
				onClickListener.onClick(v);
				dialogMessage.dismiss();
			}
		});

		findButtonById(dialogMessage, R.id.btnDialogFooterRight, new OnClickActionListener(this) {

			protected void actionPerformed(View v) {
				dialogMessage.dismiss();
			}
		});
		dialogMessage.show();
	}
	
	/**
	 * One progress dialog is created lazily and reused for every request. It cannot be cancelled
	 * by touch or by the back key, so it stays up until hideLoading is called.
	 */
	protected void showLoading() {
		if (this.progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.common_loading));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		// Skipped when the dialog is already showing, or while paused; the custom layout is
		// applied after show(), once the dialog has built its default content.
		if (!progressDialog.isShowing() && this.isActivityRunning) {
			progressDialog.show();
			progressDialog.setContentView(R.layout.common_progress_dialog);
		}
	}

	/**
	 * Async task tied to this activity, so the task's loading and error hooks use this screen's
	 * dialogs and its paused check.
	 */
	public abstract class TradingStationTradeSignalAsyncTask extends TradeSignalAsyncTask {

		public TradingStationTradeSignalAsyncTask() {
			super(AbstractTradeSignalActivity.this);
		}

		protected void showErrorMessageDialog(String message) {
			AbstractTradeSignalActivity.this.showErrorMessageDialog(message);
		}

		protected void hideLoading() {
			AbstractTradeSignalActivity.this.hideLoading();
		}

		protected void showLoading() {
			AbstractTradeSignalActivity.this.showLoading();
		}

	}
	
	protected void onResume() {
		super.onResume();
		// Set after super so loading shown from here on is allowed.
		this.isActivityRunning = true;
	}
	
	protected void onPause() {
		super.onPause();
		// From here on, showLoading leaves the dialog hidden.
		this.isActivityRunning = false;
	}

	/**
	 * Day groups are ordered newest first. Within each group, children are reversed in place, so
	 * rows added oldest-first show newest-first. The lists in the map passed in are changed too.
	 */
	private class TradeSignalHistoryAdapter extends BaseExpandableListAdapter {

		private HashMap<String, List<TradeSignalHistoryVo>> tradeSignalHistoryMap;
		private List<String> keyList;

		public TradeSignalHistoryAdapter(HashMap<String, List<TradeSignalHistoryVo>> tradeSignalHistoryMap) {
			this.tradeSignalHistoryMap = tradeSignalHistoryMap;
			this.keyList = new ArrayList<String>(tradeSignalHistoryMap.keySet());

			Collections.sort(keyList, new Comparator<String>() {

				public int compare(String object1, String object2) {
					int compareTo = 0;
					try {
						// Arguments are swapped so later days sort first. A key that fails to
						// parse compares as equal to the other key.
						compareTo = HEADER_DATE_FORMAT.parse(object2).compareTo(HEADER_DATE_FORMAT.parse(object1));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					return compareTo;
				}
			});

			for (int i = 0; i < keyList.size(); i++) {
				// Reversing mutates the map's lists, so binding the same map twice would flip the
				// order back.
				Collections.reverse(tradeSignalHistoryMap.get(keyList.get(i)));
			}
		}

		@Override
		public int getGroupCount() {
			return keyList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return tradeSignalHistoryMap.get(keyList.get(groupPosition)).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return keyList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return tradeSignalHistoryMap.get(keyList.get(groupPosition)).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions; with hasStableIds false the list does not rely on them
			// surviving a rebind.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			GroupViewHolder viewHolder;

			// Inflates a header only when no recycled view is given, and keeps its text view in
			// the tag for reuse.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.common_list_view_section_header, null);
				viewHolder = new GroupViewHolder();

				viewHolder.tvSectionHeader = findTextViewById(convertView, R.id.tvSectionHeader);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (GroupViewHolder) convertView.getTag();
			}

			String headerDate = (String) getGroup(groupPosition);
			viewHolder.tvSectionHeader.setText(headerDate);

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			ChildViewHolder viewHolder;

			// Same recycling pattern for rows: date shows the time only, title and content as
			// stored in the row.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.trade_signal_history_item, null);
				viewHolder = new ChildViewHolder();
				viewHolder.tvDate = findTextViewById(convertView, R.id.tvDate);
				viewHolder.tvTitle = findTextViewById(convertView, R.id.tvTitle, true);
				viewHolder.tvContent = findTextViewById(convertView, R.id.tvContent);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ChildViewHolder) convertView.getTag();
			}

			TradeSignalHistoryVo tradeSignalHistoryVo = (TradeSignalHistoryVo) getChild(groupPosition,
					childPosition);

			viewHolder.tvDate.setText(CHILD_DATE_FORMAT.format(tradeSignalHistoryVo.getDate()));
			viewHolder.tvTitle.setText(tradeSignalHistoryVo.getTitle());
			viewHolder.tvContent.setText(tradeSignalHistoryVo.getContent());

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class ChildViewHolder {
			TextView tvDate;
			TextView tvTitle;
			TextView tvContent;
		}

		class GroupViewHolder {
			TextView tvSectionHeader;
		}
	}

	/**
	 * One history row: timestamp, title, display text and the raw metadata used to prefill the
	 * trade or order screens.
	 */
	private class TradeSignalHistoryVo {

		private Date date;
		private String title;
		private String content;
		private HashMap<String, String> metaDataMap;

		public TradeSignalHistoryVo(Date date, String title, String content, HashMap<String, String> metaDataMap) {
			this.date = date;
			this.title = title;
			this.content = content;
			this.metaDataMap = metaDataMap;
		}

		public Date getDate() {
			return date;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getMetaData(String key) {
			// Returns null for any key when no metadata map was supplied, which the click handler
			// treats as no command.
			return metaDataMap != null ? metaDataMap.get(key) : null;
		}
	}
}
