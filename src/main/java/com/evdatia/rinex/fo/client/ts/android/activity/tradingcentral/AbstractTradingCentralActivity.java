/*
 * Drives a two-tab screen that lists recent trading signals grouped by day and lets the user turn
 * signal delivery on or off, with the four server calls left to subclasses. Each call runs as a
 * long-running task: showLoadingAndExecuteLongRunningTask records the action name in
 * requestAction, doInBackgroundExecuteLongRunningTask dispatches on that name and stores the
 * result in a field, and onPostExecuteLongRunningTaskOnUiThread reads the field and updates the
 * widgets. Start-up chains the calls: unless single-provider mode is already known, the provider
 * list comes first, then the history for the chosen provider, then, once, the signal status that
 * sets the switch. Switch changes made by the code itself are kept from being sent back by
 * checking requestAction in the switch listener.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.tradingcentral;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.android.activity.TradingStationActivity;
import com.evdatia.rinex.fo.client.ts.android.lang.CustomFontsLoader;
import com.evdatia.rinex.fo.client.ts.android.util.TradingCentralUtils;
import com.evdatia.rinex.fo.client.ts.android.widget.DemoSingleSelectSpinner;
import com.evdatia.rinex.fo.client.ts.android.widget.TradingCentralSignalDetailDialog;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.GetTradingCentralHistoryResult;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.GetTradingCentralSignalStatusResult;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.GetTradingSignalProviderResult;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.GetUpdateTradingSignalStatusResult;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.TradingCentralSignalVo;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.TradingSignalProviderVo;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.jraf.android.backport.switchwidget.Switch;

/**
 * Subclasses supply the four service calls; this class owns the widgets, the order of the tasks
 * and the grouping of history rows by day.
 */
public abstract class AbstractTradingCentralActivity extends TradingStationActivity {
	
	/**
	 * Days added to today to get the history start date, so a request covers today and the seven
	 * days before it; both ends are sent as yyyyMMdd.
	 */
	private static final int SIGNAL_HISTORY_DATE_RANGE = -7;
	
	/**
	 * Values sent by the update call for the switch being on or off.
	 */
	protected static final String TRADING_CENTRAL_SIGNAL_ON = "1";
	protected static final String TRADING_CENTRAL_SIGNAL_OFF = "0";
	
	/**
	 * Day key that groups history rows and labels each group header; the adapter also parses it
	 * back to order the groups.
	 */
	private static final SimpleDateFormat HEADER_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * Time of day shown on each row; the history sort formats through it too, so that sort sees
	 * hour and minute only.
	 */
	private static final SimpleDateFormat CHILD_DATE_FORMAT = new SimpleDateFormat("HH:mm");
	private static final SimpleDateFormat DATE_FORMAT_SIGNAL_HISTORY_START_END_DATE = new SimpleDateFormat("yyyyMMdd");
	
	private RadioGroup rgpTradingCentral;
	private RadioButton rbTradingCentralHistory;
	private RadioButton rbTradingCentralSetting;
	private DemoSingleSelectSpinner spinnerSignalProvider;
	private ExpandableListView lvSignalHistory;
	private RelativeLayout lyTradingCentralHistory;
	private RelativeLayout lyTradingCentralSetting;
	private Switch switchReceiveRateSignal;
	private TradingCentralHistoryAdapter tradingCentralHistoryAdapter;
	/**
	 * Signals grouped by their yyyy/MM/dd day. The adapter holds this same instance, so a reload
	 * clears and refills it in place rather than replacing it.
	 */
	private Map<String, List<TradingCentralSignalVo>> tradeSignalHistoryMap;
	/**
	 * The switch state last chosen by the user; the update task sends it, and a failed update sets
	 * the switch to its opposite.
	 */
	private boolean isSwitchReceiveRateSignalOn;
	private GetTradingCentralSignalStatusResult getTradingCentralSignalStatusResult;
	private GetUpdateTradingSignalStatusResult getUpdateTradingSignalStatusResult;
	private GetTradingCentralHistoryResult getTradingCentralHistoryResult;
	private List<TradingSignalProviderVo> signalProviderVoList;
	private GetTradingSignalProviderResult getTradingSignalProviderResult;
	/**
	 * Set from the stored provider mode by updateSignalProviderMode and never set back to false
	 * here. In this mode the spinner is hidden and history is fetched for the single stored
	 * category.
	 */
	private boolean isSingleMode;
	/**
	 * Action names passed as the first task parameter and kept in requestAction, so the background
	 * and post-execute steps know which call is running.
	 */
	private final String ACTION_GET_TRADING_CENTRAL_HISTORY = "GetTradingCentralHistory";
	private final String ACTION_GET_TRADING_CENTRAL_SIGNAL_STATUS = "GetTradingCentralSignalStatus";
	private final String ACTION_UPDATE_TRADING_CENTRAL_SIGNAL_STATUS = "UpdateTradingCentralSignalStatus";
	private final String ACTION_GET_TRADING_SIGNAL_PROVIDER = "GetTradingSignalProvider";
	/**
	 * True only until the next successful history load, which then starts the status fetch once;
	 * later history loads picked from the spinner leave the switch alone.
	 */
	private boolean isGetSignalStatus = false;
	
	/**
	 * Names the task in flight. It is set on the UI thread as the task starts (and again on the
	 * background thread before the call), so the post-execute callback can pick its branch even
	 * when the call throws. It is reset to "" afterwards, unless a task started from the callback
	 * has already set it.
	 */
	protected String requestAction = null;
	
	/**
	 * Codes returned by the background step: a timeout of either kind gives -1001, and any other
	 * exception gives 9999.
	 */
	private final int RETURN_CODE_SUCCESS = 0;
	private final int RETURN_CODE_TIMEOUT = -1001;
	private final int RETURN_CODE_GENERAL_FAILURE = 9999;
	
	@Override
	protected int getLayoutResourceId() {
		return R.layout.trading_central;
	}

	@Override
	protected int getSelcetedNavigationItem() {
		// The same navigation index that updateSignalProviderMode renames in single mode.
		return 12;
	}

	@Override
	protected void initializeWidgets() {
		super.initializeWidgets();
		
		// Checking a tab swaps which of the two layouts is visible; applyDefaultValues checks the
		// history tab so that view is shown first.
		rgpTradingCentral = findRadioGroupById(R.id.rgpTradingCentral, new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == rbTradingCentralHistory.getId()) {
					showTradingCentralHistoryView();
				} else if (checkedId == rbTradingCentralSetting.getId()) {
					showTradingCentralSettingView();
				}
			}
		});
		rbTradingCentralHistory = findRadioButtonById(R.id.rbTradingCentralHistory);
		rbTradingCentralSetting = findRadioButtonById(R.id.rbTradingCentralSetting);
		lyTradingCentralHistory = (RelativeLayout) findViewById(R.id.lyTradingCentralHistory);
		spinnerSignalProvider = (DemoSingleSelectSpinner) findViewById(R.id.spinnerSignalProvider);
		// Starts with no items; initializeTradingSignalProvider fills it once the provider list
		// arrives.
		spinnerSignalProvider.setAdapter(getString(R.string.trading_central_spinner_signal_provider), 
				spinnerSignalProvider.new SpinnerAdapter(this, new String[0], spinnerSignalProvider));
		spinnerSignalProvider.setSelection(0);
		// Picking a provider reloads the history for it; the position indexes
		// signalProviderVoList, which follows the spinner order.
		spinnerSignalProvider.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				getTradingSignalHistory(position);
			}
		});
		
		lvSignalHistory = (ExpandableListView) findViewById(R.id.lvSignalHistory);
		// Returning true consumes group clicks, so the day groups, all expanded after each load,
		// cannot be collapsed by tapping.
		lvSignalHistory.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		// The child position maps through the adapter's sorted key list, so the dialog gets the
		// same signal that the row shows.
		lvSignalHistory.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				TradingCentralSignalVo signalVo = (TradingCentralSignalVo) tradingCentralHistoryAdapter.getChild(groupPosition, childPosition);
				showTradingCentralSignalDetailDialog(signalVo);
				return true;
			}
		});
		
		lyTradingCentralSetting = (RelativeLayout) findViewById(R.id.lyTradingCentralSetting);
		switchReceiveRateSignal = (Switch) findViewById(R.id.switchReceiveRateSignal);
		switchReceiveRateSignal.setSwitchTypeface(CustomFontsLoader.getTypeface(this, 1));
		// A setChecked call from code that changes the state also fires this listener, which is
		// why requestAction is checked before anything is sent.
		switchReceiveRateSignal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Changes applied while the current status is being loaded, or while a failed update
				// is put back, are not sent back to the server
				if (!requestAction.equals(ACTION_GET_TRADING_CENTRAL_SIGNAL_STATUS) && !requestAction.equals(ACTION_UPDATE_TRADING_CENTRAL_SIGNAL_STATUS)) {
					// Stored before the task starts because the background step reads it to choose
					// the value to send.
					isSwitchReceiveRateSignalOn = isChecked;
					showLoadingAndExecuteLongRunningTask(ACTION_UPDATE_TRADING_CENTRAL_SIGNAL_STATUS);
				}
			}
		});
	}
	
	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();
		
		// Checking the history tab runs the group listener, so the history layout is the one shown
		// first.
		rbTradingCentralHistory.setChecked(true);
		// Reads the provider mode kept by TradingCentralUtils, which the provider fetch in the
		// post-execute step sets.
		updateSignalProviderMode();
		
		// In single mode the provider list is skipped and history is fetched at once, with the
		// status fetch after it; otherwise the provider list comes first and
		// initializeTradingSignalProvider continues the chain.
		if (isSingleMode) {
			isGetSignalStatus = true;
			getTradingSignalHistory(0);
		} else {
			showLoadingAndExecuteLongRunningTask(ACTION_GET_TRADING_SIGNAL_PROVIDER);
		}
		
	}
	
	@Override
	protected void showLoadingAndExecuteLongRunningTask(Object... params) {
		// Recorded on the UI thread before delegating, so a task started from the post-execute
		// step is already named when that step reaches its final clear.
		requestAction = (String) params[0];
		super.showLoadingAndExecuteLongRunningTask(params);
	}
	
	@Override
	protected Integer doInBackgroundExecuteLongRunningTask(Object... params) {
		try { 
			// params[0] is the action name; for history, params[1] must be an Integer category,
			// since it is cast to one.
			if (params[0].equals(ACTION_GET_TRADING_CENTRAL_HISTORY)) {
				requestAction = ACTION_GET_TRADING_CENTRAL_HISTORY;
				int category = (Integer) params[1];
				// The request window runs from seven days ago up to today.
				getTradingCentralHistoryResult = getTradingCentralHistory(category, TradingCentralUtils.getWebServiceLanguage(this),
						getSignalHistoryStartDate(), getSignalHistoryEndDate());
			} else if (params[0].equals(ACTION_GET_TRADING_CENTRAL_SIGNAL_STATUS)) {
				requestAction = ACTION_GET_TRADING_CENTRAL_SIGNAL_STATUS;
				getTradingCentralSignalStatusResult = getTradingCentralSignalStatus(getUserCode());
			} else if (params[0].equals(ACTION_UPDATE_TRADING_CENTRAL_SIGNAL_STATUS)) {
				requestAction = ACTION_UPDATE_TRADING_CENTRAL_SIGNAL_STATUS;
				// Cleared before the call so that, if the call throws, the post-execute step sees
				// null and sets the switch back.
				getUpdateTradingSignalStatusResult = null;
				String checkString = isSwitchReceiveRateSignalOn ? TRADING_CENTRAL_SIGNAL_ON : TRADING_CENTRAL_SIGNAL_OFF;
				getUpdateTradingSignalStatusResult = updateTradingSignalStatus(getUserCode(), checkString);
			} else if (params[0].equals(ACTION_GET_TRADING_SIGNAL_PROVIDER)) {
				requestAction = ACTION_GET_TRADING_SIGNAL_PROVIDER;
				getTradingSignalProviderResult = getTradingSignalProvider(getUserCode(), TradingCentralUtils.getWebServiceLanguage(this));
			}
		} catch (ConnectTimeoutException e) {
			logger.error(e.getMessage(), e);
			return RETURN_CODE_TIMEOUT;
		} catch (SocketTimeoutException e) {
			logger.error(e.getMessage(), e);
			return RETURN_CODE_TIMEOUT;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return RETURN_CODE_GENERAL_FAILURE;
		}
		return RETURN_CODE_SUCCESS;
	}
	
	@Override
	protected void onPostExecuteLongRunningTaskOnUiThread(int returnCode) {
		super.onPostExecuteLongRunningTaskOnUiThread(returnCode);
		// Saved so the final step can tell whether a task started below has renamed requestAction.
		String finishedAction = requestAction;
		
		// The three fetch actions are handled only on success; the update action is handled below
		// whatever the return code.
		if (returnCode == RETURN_CODE_SUCCESS) {
			// A result counts as good only when it is present and its status is "success";
			// anything else shows the same error message.
			if (requestAction.equals(ACTION_GET_TRADING_CENTRAL_HISTORY)) {
				if (getTradingCentralHistoryResult != null && 
						getTradingCentralHistoryResult.getStatus().equals("success")) {
					initializeTradingCentralHistory();
				} else {
					showErrorMessageDialog(getString(R.string.msg_1017));
				}
			} else if (requestAction.equals(ACTION_GET_TRADING_CENTRAL_SIGNAL_STATUS)) {
				if (getTradingCentralSignalStatusResult != null && 
						getTradingCentralSignalStatusResult.getStatus().equals("success")) {
					// Setting the switch here fires its listener, but requestAction still names
					// the status action, so nothing is sent back.
					switchReceiveRateSignal.setChecked(getTradingCentralSignalStatusResult.getTradingCentralClientVo().getEnablePut());
				} else {
					showErrorMessageDialog(getString(R.string.msg_1017));
				}
			} else if (requestAction.equals(ACTION_GET_TRADING_SIGNAL_PROVIDER)) {
				// Called before the status check, so the mode is taken from the result and applied
				// even when the result is missing or failed.
				TradingCentralUtils.setTradingSignalProviderModeByResult(getTradingSignalProviderResult);
				updateSignalProviderMode();
				if (getTradingSignalProviderResult != null && 
						getTradingSignalProviderResult.getStatus().equals("success")) {
					initializeTradingSignalProvider();
				} else {
					showErrorMessageDialog(getString(R.string.msg_1017));
				}
			}
		}
		
		// Runs for any return code. The update result is null after a thrown call and non-null but
		// not "success" after a refused one; both set the switch to the opposite of the value
		// sent, and only the refused case shows the error here.
		if (requestAction.equals(ACTION_UPDATE_TRADING_CENTRAL_SIGNAL_STATUS)) {
			if (getUpdateTradingSignalStatusResult == null || 
					!getUpdateTradingSignalStatusResult.getStatus().equals("success")) {
				// Flipping back fires the switch listener, which skips sending because
				// requestAction still names the update action.
				if (isSwitchReceiveRateSignalOn) {
					switchReceiveRateSignal.setChecked(false);
				} else {
					switchReceiveRateSignal.setChecked(true);
				}
				
				if (getUpdateTradingSignalStatusResult != null && 
						!getUpdateTradingSignalStatusResult.getStatus().equals("success")) {
					showErrorMessageDialog(getString(R.string.msg_1017));
				}
			} 
		}
		
		// Cleared last so that switch changes made after this point are treated as user actions
		// and sent; not when a task started above has already named itself.
		if (requestAction.equals(finishedAction)) {
			requestAction = "";
		}
	}
	
	/**
	 * Continues start-up after a good provider result, ending in a history fetch that is followed
	 * by the status fetch through isGetSignalStatus.
	 */
	private void initializeTradingSignalProvider() {
		if (isSingleMode) {
			isGetSignalStatus = true;
			// The index is ignored in single mode, which fetches by the stored category.
			getTradingSignalHistory(-1);
		} else {
			List<TradingSignalProviderVo> providerList = getTradingSignalProviderResult.getSignalProviderList();
			
			// A missing or empty list leaves the spinner empty and starts neither a history nor a
			// status fetch.
			if (providerList == null || providerList.size() <= 0) {
				return;
			}
			
			// Copied so that spinner positions index this list in the same order as the displayed
			// names.
			signalProviderVoList = new ArrayList<TradingSignalProviderVo>();
			signalProviderVoList.addAll(providerList);
			
			List<String> signalProviderDisplayList = new ArrayList<String>();
			for (int i = 0; i < signalProviderVoList.size(); i++) {
				TradingSignalProviderVo signalProviderVo = signalProviderVoList.get(i);
				signalProviderDisplayList.add(signalProviderVo.getName());
			}
			
			if (spinnerSignalProvider != null) {
				spinnerSignalProvider.setListItem(signalProviderDisplayList);
				isGetSignalStatus = true;
				// -1 is treated as no requested category; otherwise the first provider with that
				// category is selected, or the first provider if none matches.
				int category = getExtraInt("tradingSignalProviderCategory");
				if (category != -1) {
					int providerIndex = getTradingSignalProviderIndexByCategory(category);
					spinnerSignalProvider.setSelection(providerIndex);
					getTradingSignalHistory(providerIndex);
				} else {
					spinnerSignalProvider.setSelection(0);
					getTradingSignalHistory(0);
				}
			}
		}
	}
	
	/**
	 * Linear scan for the first provider with the given category, falling back to index 0. For
	 * categories [3, 5, 7], category 5 gives 1 and category 9 gives 0.
	 */
	private int getTradingSignalProviderIndexByCategory(int category) {
		int providerIndex = 0;
		for (int i = 0; i < signalProviderVoList.size(); i++) {
			TradingSignalProviderVo signalProvider = signalProviderVoList.get(i);
			if (signalProvider.getCategory() == category) {
				providerIndex = i;
				break;
			}
		}
		return providerIndex;
	}
	
	/**
	 * Single mode ignores selectedIndex and uses the stored category; otherwise a null list, or an
	 * index at or past the end of the list, starts nothing.
	 */
	private void getTradingSignalHistory(int selectedIndex) {
		if (isSingleMode) {
			showLoadingAndExecuteLongRunningTask(ACTION_GET_TRADING_CENTRAL_HISTORY, TradingCentralUtils.getTradingSignalProviderCategory());
		} else if (signalProviderVoList != null && selectedIndex < signalProviderVoList.size()) {
			TradingSignalProviderVo signalProviderVo = signalProviderVoList.get(selectedIndex);
			showLoadingAndExecuteLongRunningTask(ACTION_GET_TRADING_CENTRAL_HISTORY, signalProviderVo.getCategory());
		}
	}
	
	/**
	 * Rebuilds the day groups from the latest history result, newest day first and latest time
	 * first within a day, then starts the status fetch if one is flagged.
	 */
	private void initializeTradingCentralHistory() {
		if (tradingCentralHistoryAdapter == null) {
			tradeSignalHistoryMap = new HashMap<String, List<TradingCentralSignalVo>>();
		} else {
			// The key list is emptied before the map is cleared, because getChildrenCount looks
			// each key up in the map and would fail on a stale key.
			tradingCentralHistoryAdapter.resetKeyList();
			tradeSignalHistoryMap.clear();
			tradingCentralHistoryAdapter.notifyDataSetChanged();
		}
		
		List<TradingCentralSignalVo> historyList = getTradingCentralHistoryResult.getListVo();
		if (historyList != null && historyList.size() > 0) {
			// Orders by hour and minute only, latest first, since the day is lost when formatting
			// to HH:mm; if parsing fails, the pair compares as equal.
			Collections.sort(historyList, new Comparator<TradingCentralSignalVo>() {
				@Override
				public int compare(TradingCentralSignalVo object1,
						TradingCentralSignalVo object2) {
					int compareTo = 0;
					try {
						String centralVofirst = CHILD_DATE_FORMAT.format(TradingCentralUtils.getCrtDate(object1));
						String centralVoSecond = CHILD_DATE_FORMAT.format(TradingCentralUtils.getCrtDate(object2));
						compareTo = CHILD_DATE_FORMAT.parse(centralVoSecond).compareTo(
								CHILD_DATE_FORMAT.parse(centralVofirst));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					return compareTo;
				}
			});
			
			// Each day list is filled earliest first and then reversed once by setKeyList. Rows at
			// 09:00, 14:30 and 11:15 sort to 14:30, 11:15, 09:00, reverse here to 09:00, 11:15,
			// 14:30, and show as 14:30, 11:15, 09:00.
			Collections.reverse(historyList);
			
			// Groups rows by their yyyy/MM/dd day, creating each day's list on first use; rows
			// keep the order left by the sort above.
			for (int i = 0; i < historyList.size(); i++) {
				TradingCentralSignalVo signalVo = historyList.get(i);
				String headerDateString = HEADER_DATE_FORMAT.format(TradingCentralUtils.getCrtDate(signalVo));
				List<TradingCentralSignalVo> tradeSignalHistoryVos = tradeSignalHistoryMap.get(headerDateString);
				if (tradeSignalHistoryVos == null) {
					tradeSignalHistoryVos = new ArrayList<TradingCentralSignalVo>();
					tradeSignalHistoryMap.put(headerDateString, tradeSignalHistoryVos);
				}
				tradeSignalHistoryVos.add(signalVo);
			}
			
			// The first non-empty result creates the adapter and later ones reuse it. Either path
			// runs setKeyList once, which reverses each day list in place, so it must run exactly
			// once per rebuild.
			if (tradingCentralHistoryAdapter == null) {
				tradingCentralHistoryAdapter = new TradingCentralHistoryAdapter(tradeSignalHistoryMap);
				lvSignalHistory.setAdapter(tradingCentralHistoryAdapter);
			} else {
				tradingCentralHistoryAdapter.setTradingCentralHistoryMap(tradeSignalHistoryMap);
			}
			
			// Every day group is opened after each load, so all rows are visible.
			for (int i = 0; i < tradingCentralHistoryAdapter.getGroupCount(); i++) {
				lvSignalHistory.expandGroup(i);
			}
		}
		
		// Only reached on a successful history result, so a failed first load never fetches the
		// status.
		if (isGetSignalStatus) {
			isGetSignalStatus = false;
			showLoadingAndExecuteLongRunningTask(ACTION_GET_TRADING_CENTRAL_SIGNAL_STATUS);
		}
	}
	
	/**
	 * INVISIBLE hides a layout but keeps its space, unlike GONE, so both layouts keep their place
	 * when tabs are switched.
	 */
	private void showTradingCentralHistoryView() {
		lyTradingCentralHistory.setVisibility(View.VISIBLE);
		lyTradingCentralSetting.setVisibility(View.INVISIBLE);
	}
	
	private void showTradingCentralSettingView() {
		lyTradingCentralHistory.setVisibility(View.INVISIBLE);
		lyTradingCentralSetting.setVisibility(View.VISIBLE);
	}
	
	/**
	 * A null signal shows no dialog. The dialog's button opens the new-trade screen for the
	 * signal's rate code, as the row button does.
	 */
	private void showTradingCentralSignalDetailDialog(final TradingCentralSignalVo signalVo) {
		if (signalVo != null) {
			TradingCentralSignalDetailDialog dialog = new TradingCentralSignalDetailDialog(this, 
					TradingCentralUtils.getWebServiceLanguage(this), signalVo, new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							redirectToNewTrade(TradingCentralUtils.getRateCode(signalVo));
						}
					});
			dialog.show();
		}
	}
	
	/**
	 * Row and dialog buttons always open a buy ("B") trade; the protected overload lets callers
	 * choose the side.
	 */
	private void redirectToNewTrade(String rateCode) {
		redirectToNewTrade(rateCode, "B");
	}

	/**
	 * The values are saved as extras under "newTradeBuySell" and "symbol" before the activity
	 * change, which passes this intent's extras on.
	 */
	protected void redirectToNewTrade(String symbol, String buySell) {
		saveExtraString("newTradeBuySell", buySell);
		saveExtraString("symbol", symbol);
		changeActivity(TradingCentralAwareNewTradeActivity.class, getIntent().getExtras());
	}
	
	/**
	 * Only two rate codes have labels; any other code shows as an empty string.
	 */
	private String getDisplayRateCodeByRateCode(String rateCode) {
		if (rateCode.equals("XAUUSD")) {
			return getString(R.string.label_gold);
		} else if (rateCode.equals("XAGUSD")) {
			return getString(R.string.label_sliver);
		} else {
			return "";
		}
	}
	
	/**
	 * Service calls supplied by subclasses. They run on the background thread; the timeouts they
	 * throw become -1001, and any other exception becomes 9999.
	 */
	protected abstract GetUpdateTradingSignalStatusResult updateTradingSignalStatus(String userCode, String checkString) 
		throws ConnectTimeoutException, SocketTimeoutException, JsonMappingException, JsonParseException, IOException;
	protected abstract GetTradingCentralSignalStatusResult getTradingCentralSignalStatus(String userCode)
		throws ConnectTimeoutException, SocketTimeoutException, JsonMappingException, JsonParseException, IOException;
	protected abstract GetTradingCentralHistoryResult getTradingCentralHistory(int category, String language,
			String startDate, String endDate)
		throws ConnectTimeoutException, SocketTimeoutException, JsonMappingException, JsonParseException, IOException;
	protected abstract GetTradingSignalProviderResult getTradingSignalProvider(String client, String language)
		throws ConnectTimeoutException, SocketTimeoutException, JsonMappingException, JsonParseException, IOException;
	
	/**
	 * Today minus seven days, as yyyyMMdd: the first day of the history request.
	 */
	private String getSignalHistoryStartDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, SIGNAL_HISTORY_DATE_RANGE);
		return DATE_FORMAT_SIGNAL_HISTORY_START_END_DATE.format(calendar.getTime());
	}
	
	/**
	 * Today as yyyyMMdd: the last day of the history request.
	 */
	private String getSignalHistoryEndDate() {
		Calendar calendar = Calendar.getInstance();
		return DATE_FORMAT_SIGNAL_HISTORY_START_END_DATE.format(calendar.getTime());
	}
	
	/**
	 * Only ever turns single mode on. When it is on, the spinner is hidden and navigation item 12
	 * takes the stored tab name.
	 */
	private void updateSignalProviderMode() {
		if (TradingCentralUtils.getTradingSignalProviderMode().equals("providerSingleMode")) {
			isSingleMode = true;
		}
	
		if (isSingleMode) {
			spinnerSignalProvider.setVisibility(View.GONE);
			bottomNaviationBar.updateTabName(12, 
					TradingCentralUtils.getTradingSignalTabName());
		}
	}
	
	/**
	 * Shows one group per day, with keyList giving the group order. It reads the map it is given
	 * directly, so the map and keyList must change together.
	 */
	private class TradingCentralHistoryAdapter extends BaseExpandableListAdapter {

		private Map<String, List<TradingCentralSignalVo>> tradingCentralHistoryMap;
		private List<String> keyList;
		
		public TradingCentralHistoryAdapter(Map<String, List<TradingCentralSignalVo>> tradingCentralHistoryMap) {
			this.tradingCentralHistoryMap = tradingCentralHistoryMap;
			setKeyList();
		}
		
		public void setTradingCentralHistoryMap(Map<String, List<TradingCentralSignalVo>> tradingCentralHistoryMap) {
			this.tradingCentralHistoryMap = tradingCentralHistoryMap;
			setKeyList();
			notifyDataSetChanged();
		}
		
		/**
		 * Rebuilds keyList newest day first and reverses each day's list in place. Because the
		 * reverse is in place, a second call on the same data turns each day back to earliest
		 * first.
		 */
		public void setKeyList() {
			if (keyList == null) {
				keyList = new ArrayList<String>();
			} else {
				keyList.clear();
			}
			
			if (tradingCentralHistoryMap.keySet().size() > 0) {
				keyList.addAll(tradingCentralHistoryMap.keySet());
				
				// Keys are parsed as yyyy/MM/dd and compared second against first, giving newest
				// first; a key that fails to parse compares as equal.
				Collections.sort(keyList, new Comparator<String>() {
					@Override
					public int compare(String object1, String object2) {
						int compareTo = 0;
						try {
							compareTo = HEADER_DATE_FORMAT.parse(object2).compareTo(
									HEADER_DATE_FORMAT.parse(object1));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						return compareTo;
					}
				});
				
				for (int i = 0; i < keyList.size(); i++) {
					Collections.reverse(tradingCentralHistoryMap.get(keyList.get(i)));
				}
			}
		}
		
		/**
		 * Leaves the map untouched; it is called before the map is cleared, so no group points at
		 * a removed key.
		 */
		public void resetKeyList() {
			keyList.clear();
		}

		@Override
		public int getGroupCount() {
			return keyList.size();
		}

		/**
		 * Assumes every key in keyList is present in the map.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			return tradingCentralHistoryMap.get(keyList.get(groupPosition)).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return keyList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return tradingCentralHistoryMap.get(keyList.get(groupPosition)).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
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
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupViewHolder viewHolder;
			// Views are reused through a holder stored as the tag, so the lookups happen only when
			// a view is first inflated.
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
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHolder viewHolder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.trading_central_signal_list_item, null);
				viewHolder = new ChildViewHolder();
				viewHolder.tvDate = findTextViewById(convertView, R.id.tvDate);
				viewHolder.tvRateCode = findTextViewById(convertView, R.id.tvRateCode);
				viewHolder.tvContent = findTextViewById(convertView, R.id.tvContent);
				viewHolder.btnSignalAction = (Button) convertView.findViewById(R.id.btnSignalAction);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ChildViewHolder) convertView.getTag();
			}
			
			// The click listener is set on every bind, because a reused row view would otherwise
			// act on the signal it showed before.
			final TradingCentralSignalVo signalVo = (TradingCentralSignalVo) getChild(groupPosition, childPosition);
			// The row shows the time only; the day is in the group header.
			viewHolder.tvDate.setText(CHILD_DATE_FORMAT.format(TradingCentralUtils.getCrtDate(signalVo)));
			viewHolder.tvRateCode.setText(getDisplayRateCodeByRateCode(TradingCentralUtils.getRateCode(signalVo)));
			viewHolder.tvContent.setText(TradingCentralUtils.getTradingCentralSignalPreviewContent(signalVo));
			viewHolder.btnSignalAction.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					redirectToNewTrade(TradingCentralUtils.getRateCode(signalVo));
				}
			});
			return convertView;
		}

		/**
		 * Returning true lets the child click listener receive row taps.
		 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		class GroupViewHolder {
			TextView tvSectionHeader;
		}
		
		class ChildViewHolder {
			TextView tvDate;
			TextView tvRateCode;
			TextView tvContent;
			Button btnSignalAction;
		}
	}
}
