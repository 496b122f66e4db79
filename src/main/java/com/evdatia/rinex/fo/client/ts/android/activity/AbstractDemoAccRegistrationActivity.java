/*
 * Drives a demo-account registration screen. On setup it fetches a validate-code image in the
 * background and fills a currency spinner; on submit it posts the form fields to a server and
 * parses the XML reply into an AccRegResult. Both network calls go through the same
 * long-running-task hooks. doInBackgroundExecuteLongRunningTask records which request ran in the
 * shared action field and stores its result in a field. onPostExecuteLongRunningTaskOnUiThread
 * then reads action and that field on the UI thread to show the image, reveal the login fields or
 * mark errors. Subclasses supply the requestors, the currency resource arrays, extra error-field
 * mappings and the form validation.
 */
package com.evdatia.rinex.fo.client.ts.android.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.android.lang.IntentExtraConstants;
import com.evdatia.rinex.fo.client.ts.android.lang.Language;
import com.evdatia.rinex.fo.client.ts.android.servlet.ServletBase;
import com.evdatia.rinex.fo.client.ts.android.servlet.ValidateCodeDataRequestor;
import com.evdatia.rinex.fo.client.ts.android.widget.DemoSingleSelectSpinner;
import com.evdatia.rinex.fo.client.ts.android.widget.OnClickActionListener;
import com.evdatia.rinex.fo.client.ts.common.model.AccRegResult;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.simpleframework.xml.core.Persister;

public abstract class AbstractDemoAccRegistrationActivity extends TradingStationActivity {
	protected final static String PARAM_SEX = "sex";
    private final String PARAM_ACTION = "action";
    private final String PARAM_NAME = "name";				
    private final String PARAM_EMAIL = "email";
    private final String PARAM_CURRENCY = "currency";
    private final String PARAM_VALIDATECODE = "validateCode";
    private final String PARAM_LANG = "lang";
    
    /**
     * Field name the server uses for a form-wide error. It has no entry in errorFieldResIdHashMap,
     * so instead of marking a field it shows msg_1015 in a dialog.
     */
    private final String ERROR_FIELD_GENERAL_ERROR = "org.apache.struts.action.GLOBAL_ERROR"; 
    private final String VALUE_ACTION_ADD = "add";
    /**
     * Values for the lang parameter, chosen by getLanguageCode from the current locale.
     */
    private final String VALUE_LANG_CN = "cn";
    private final String VALUE_LANG_CH = "ch";
    private final String VALUE_LANG_EN = "en";
    
    /**
     * Returned by the background task only on a connect or socket timeout; every other outcome
     * returns 0, so this value must stay non-zero.
     */
    private final int RETURN_CODE_TIMEOUT = 1001;
    /**
     * These two codes are passed as params[0] to the background task and copied into action so the
     * UI-thread callback knows which result field to read.
     */
    private final int ACTION_REQUEST_VALIDATE_CODE = 1;
    private final int ACTION_REQUEST_DEMO_ACC_REGISTRATION = 2;
    
    /**
     * Both result fields are written on the background thread and read in
     * onPostExecuteLongRunningTaskOnUiThread once the task finishes.
     */
    private Bitmap validateCodeBitmap;
    private AccRegResult demoAccRegResult;
    
    private String[] currencyList;
    
    private DemoSingleSelectSpinner spinnerCurrency;
    private TextView tvRefreshValidateCode, tvUserCode, tvPassword, tvRegisterSuccessMessage;
    private Button btnRegister, btnLogin;
    protected EditText etName, etEmail;
    private EditText etValidateCode, etUserCode, etPassword;
    private ImageView imgValidateCode;
    private CheckBox cbSavePassword;
    
    /**
     * Holds the request most recently started in the background task; it decides which branch the
     * post-execute callback takes.
     */
    private int action;
    /**
     * Maps server error field names to EditText ids so a rejected field can be highlighted. The
     * base entries are added in applyDefaultValues and subclasses add theirs through
     * initialErrorFieldResIdHashMap.
     */
    private HashMap<String, Integer> errorFieldResIdHashMap = new HashMap<String, Integer>(); 
    
    @Override
    protected int getLayoutResourceId() {
        return R.layout.demo_account_registration;
    }

    @Override
    protected void initializeWidgets() {
        super.initializeWidgets();
        
        // The first validate-code image is requested as soon as the widgets are set up; the
        // refresh link below repeats the same request.
        showLoadingAndExecuteLongRunningTask(ACTION_REQUEST_VALIDATE_CODE);
        // These labels fill the spinner by position. getNameValuePairs reads the array from
        // getCurrencyValueListResId at the same position, so the two arrays must stay in the same
        // order.
        currencyList = getResources().getStringArray(getCurrencyListResId());
        
        findTextViewById(R.id.tvTitleBar);
        findTextViewById(R.id.tvRegion);
        findTextViewById(R.id.tvOccupation);
        findTextViewById(R.id.tvCurrency);
        findTextViewById(R.id.tvName);
        findTextViewById(R.id.tvAge);
        findTextViewById(R.id.tvTitle);
        findTextViewById(R.id.tvTel);
        findTextViewById(R.id.tvEmail);
        findTextViewById(R.id.tvValidateCode);
        
        etName = findEditTextById(R.id.etName);
        etEmail = findEditTextById(R.id.etEmail);
        etValidateCode = findEditTextById(R.id.etValidateCode);
        imgValidateCode = (ImageView) findViewById(R.id.imgValidateCode);
        tvRefreshValidateCode = findTextViewById(R.id.tvRefreshValidateCode);
        tvRegisterSuccessMessage = findTextViewById(R.id.tvRegisterSuccessMessage);
        etUserCode = findEditTextById(R.id.etUserCode);
        etPassword = findEditTextById(R.id.etPassword);
        cbSavePassword = findCheckBoxById(R.id.cbSavePassword);
        tvUserCode = findTextViewById(R.id.tvUserCode);
        tvPassword = findTextViewById(R.id.tvPassword);
        
        spinnerCurrency = (DemoSingleSelectSpinner) findViewById(R.id.spinnerCurrency);
        spinnerCurrency.setAdapter(getString(R.string.spinner_currency), spinnerCurrency.new SpinnerAdapter(this, currencyList, spinnerCurrency));
        // Position 0 is preselected, so a currency value is always available to send.
        spinnerCurrency.setSelection(0);
        
        btnRegister = findButtonById(R.id.btnRegister, new OnClickActionListener(this){
            @Override
            protected void actionPerformed(View v) {
                onSubmit();
            }
            
        });
        
        btnLogin = findButtonById(R.id.btnLogin, new OnClickActionListener(this){
            @Override
            protected void actionPerformed(View v) {
                onLogin();
            }
        });
        
        tvRefreshValidateCode.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showLoadingAndExecuteLongRunningTask(ACTION_REQUEST_VALIDATE_CODE);
            }
        });
    }

    @Override
    protected void applyDefaultValues() {
        super.applyDefaultValues();
        
        // The base entries go in first and the subclass hook runs after them, so a subclass can
        // add to or replace these mappings.
        errorFieldResIdHashMap.put(PARAM_VALIDATECODE, R.id.etValidateCode);
        errorFieldResIdHashMap.put(PARAM_EMAIL, R.id.etEmail);
        initialErrorFieldResIdHashMap(errorFieldResIdHashMap);
    }

    private void onLogin() {
        // Login is allowed only after a successful registration; getIsSuccess is null-checked
        // before it is unboxed.
        if (demoAccRegResult != null && demoAccRegResult.getIsSuccess() != null && demoAccRegResult.getIsSuccess()) {
            // The credentials travel through static fields of IntentExtraConstants, while the
            // landing activity receives this activity's original intent extras unchanged.
            IntentExtraConstants.INTENT_EXTRA_NAME_DEMO_ACCOUNT_USER_CODE = getLoginUserCode();
            IntentExtraConstants.INTENT_EXTRA_NAME_DEMO_ACCOUNT_PASSWORD = getPassword();
            IntentExtraConstants.INTENT_EXTRA_NAME_DEMO_ACCOUNT_IS_LOGIN_INFO_SAVED = isSavePassword();
            
            changeAndFinishActivityClearHistory(getDemoAccountAwareLoginLandingActivityClazz(), getIntent().getExtras());
        }
    }

    /**
     * Subclasses can override this to open a different landing activity after login.
     */
    protected Class<?> getDemoAccountAwareLoginLandingActivityClazz() {
        return DemoAccountAwareLoginLandingActivity.class;
    }
    
    private String getLoginUserCode() {
        return etUserCode.getText().toString();      
    }
    
    private String getPassword() {
        return etPassword.getText().toString();      
    }
    
    private boolean isSavePassword() {
        return cbSavePassword.isChecked();      
    }
    
    /**
     * Nothing is sent unless the subclass validation passes and a network is connected. The code
     * field's error marking is cleared before each attempt.
     */
    protected void onSubmit() {
    	if (isFieldValidate()) {
    		if (isConnectedNetwork()) {
    			resetToNormalField(etValidateCode);
    			
                showLoadingAndExecuteLongRunningTask(ACTION_REQUEST_DEMO_ACC_REGISTRATION);
            } else {
                showErrorMessageDialog(getString(R.string.msg_1013));
            }
    	}
        
    }
    
    @Override
    protected void onPostExecuteLongRunningTaskOnUiThread(int returnCode) {
        super.onPostExecuteLongRunningTaskOnUiThread(returnCode);
        
        if (action == ACTION_REQUEST_VALIDATE_CODE) {
            // A timeout and a null bitmap both show the same failure image. The bitmap is null
            // when any other exception was logged in the background.
            if (returnCode == RETURN_CODE_TIMEOUT) {
                imgValidateCode.setImageResource(R.drawable.bg_fail_to_load);
            } else {
                if (validateCodeBitmap == null) {
                    imgValidateCode.setImageResource(R.drawable.bg_fail_to_load);    
                } else {
                    imgValidateCode.setImageBitmap(validateCodeBitmap);
                }
            }
        } else {
        	if (returnCode == RETURN_CODE_TIMEOUT) {
        	    showErrorMessageDialog(getString(R.string.msg_1001));
            } else {
                // A null result means the request failed with a non-timeout exception or the reply
                // could not be parsed.
                if (demoAccRegResult == null) {
                    showErrorMessageDialog(getString(R.string.msg_1012));
                    
                } else {
                    if (demoAccRegResult.getIsSuccess() != null) {
                        if (demoAccRegResult.getIsSuccess()) {
                        	tvRegisterSuccessMessage.setVisibility(View.VISIBLE);
                        	etUserCode.setVisibility(View.VISIBLE);
                            etPassword.setVisibility(View.VISIBLE);
                            cbSavePassword.setVisibility(View.VISIBLE);
                            btnLogin.setVisibility(View.VISIBLE);
                            tvUserCode.setVisibility(View.VISIBLE);
                            tvPassword.setVisibility(View.VISIBLE);
                            
                            // Disables the form so the successful registration cannot be submitted
                            // again.
                            onSubitSuccess();
                            
                            // The scroll is posted to the handler so it runs after the current
                            // message, behind the views that were just made visible.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    svCommon.fullScroll(View.FOCUS_DOWN);
                                }
                            });
                            
                            etUserCode.setText(demoAccRegResult.getUserCode());
                            etPassword.setText(demoAccRegResult.getPassword());
                            
                            resetToNormalField(etValidateCode);
                        } else {
                            if (demoAccRegResult.getErrorList() != null) {
                                // Each returned error is handled on its own. Mapped fields are
                                // marked, the global error opens a dialog, and other names are
                                // ignored. For example, errors for "email" and the global field
                                // mark etEmail and show msg_1015.
                                for (int i = 0; i < demoAccRegResult.getErrorList().size(); i++) {
                               	String errorField = demoAccRegResult.getErrorList().get(i).getFieldName();
                                    if (errorFieldResIdHashMap.containsKey(errorField)) {
                                    	EditText editText = findEditTextById(errorFieldResIdHashMap.get(errorField));
                                    	setErrorField(editText);
                                    } else {
                                        if (errorField.equals(ERROR_FIELD_GENERAL_ERROR)) {
                                            showErrorMessageDialog(getString(R.string.msg_1015));    
                                        }
                                    }
                                }
                            }
                            // Every rejected registration fetches a fresh validate-code image.
                            showLoadingAndExecuteLongRunningTask(ACTION_REQUEST_VALIDATE_CODE);
                        }   
                    } else {
                        // A reply without an isSuccess value is handled the same way as no reply
                        // at all.
                        showErrorMessageDialog(getString(R.string.msg_1012));    
                    }
                }
            }
        }
    }
    
    @Override
	protected Integer doInBackgroundExecuteLongRunningTask(Object... params) {
        // params[0] is a boxed value, so equals compares it with the autoboxed action code.
        if (params[0].equals(ACTION_REQUEST_VALIDATE_CODE)) {
            action = ACTION_REQUEST_VALIDATE_CODE;
            try {
                validateCodeBitmap = getValidateCodeRequestor().requestValidateCodeBitmap();
            } catch (ConnectTimeoutException | SocketTimeoutException ex) {
                return RETURN_CODE_TIMEOUT;
            } catch (Exception ex) {
                logger.error(ex.getMessage(), ex);
            } 
        } else {
        	action = ACTION_REQUEST_DEMO_ACC_REGISTRATION;
        	// Cleared first so a failure in this run cannot leave the previous result in place for
        	// the UI callback.
        	demoAccRegResult = null;
            try {
                // Simple XML's Persister builds the AccRegResult from the reply text. A malformed
                // reply throws and is logged by the generic catch below.
                final Persister serializer = new Persister();
                String resultString = getRegistrationRequestor().postRequestToServer(getNameValuePairs());
                demoAccRegResult = serializer.read(AccRegResult.class, resultString);
                
                if (demoAccRegResult.getIsSuccess() != null && demoAccRegResult.getIsSuccess()) {
                    // On success the task waits three seconds before returning, which delays the
                    // UI update by that long.
                    Thread.sleep(3000);
                }
            } catch (ConnectTimeoutException | SocketTimeoutException ex) {
                // Other exceptions are only logged and fall through to return 0 with
                // demoAccRegResult null, which shows msg_1012.
                return RETURN_CODE_TIMEOUT;
            } catch (Exception ex) {
                logger.error(ex.getMessage(), ex);
            } 
            
        }
                
        // 0 covers both success and non-timeout failures. The UI callback tells them apart by
        // whether the result field is null.
        return 0;
	}
    
    /**
     * Compares the configured locale with three known locales: Traditional Chinese gives "ch",
     * Simplified Chinese gives "cn" and US English gives "en". Any other locale falls back to
     * "ch".
     */
    private String getLanguageCode() {
        String languageCode;
        Configuration config = getBaseContext().getResources().getConfiguration();
        if (config.locale.equals(Language.getLocale(Language.ZH_TW))) {
            languageCode = VALUE_LANG_CH;
        } else if (config.locale.equals(Language.getLocale(Language.ZH_CN))) {
            languageCode = VALUE_LANG_CN;
        } else if (config.locale.equals(Language.getLocale(Language.EN_US))) {
        	languageCode = VALUE_LANG_EN;
        } else {
            languageCode = VALUE_LANG_CH;
        }
        
        return languageCode;
    }
    
    /**
     * A null active network counts as not connected.
     */
    protected boolean isConnectedNetwork() {
        ConnectivityManager conMgr =  (ConnectivityManager) getSystemService (Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        
        return (activeNetwork != null) && activeNetwork.isConnected();                 
    }
    
    /**
     * Appends the currency value at the spinner's selected position. For example, position 2 sends
     * the third entry of the value array.
     */
    protected List<NameValuePair> getNameValuePairs() {
        List<NameValuePair> nameValuePairs = getBaseNameValuePairs();
        nameValuePairs.add(new BasicNameValuePair(PARAM_CURRENCY, getResources().getStringArray(getCurrencyValueListResId())[spinnerCurrency.getSelectedItemPosition()]));
        
        return nameValuePairs;
    }
    
    /**
     * Builds a new list on each call, so callers can append to it. It sends the add action, name,
     * email, the typed validate code and the language code.
     */
    protected List<NameValuePair> getBaseNameValuePairs() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair(PARAM_ACTION, VALUE_ACTION_ADD));
        nameValuePairs.add(new BasicNameValuePair(PARAM_NAME, etName.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair(PARAM_EMAIL, etEmail.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair(PARAM_VALIDATECODE, etValidateCode.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair(PARAM_LANG, getLanguageCode()));
        
        return nameValuePairs;
    }
    
    protected void onSubitSuccess() {
        etName.setEnabled(false);
        etEmail.setEnabled(false);
        spinnerCurrency.setEnabled(false);
        etValidateCode.setEnabled(false);
        tvRefreshValidateCode.setEnabled(false);
        btnRegister.setEnabled(false);
    }
    
    /**
     * Supplies the requestor that downloads the validate-code image.
     */
    protected abstract ValidateCodeDataRequestor getValidateCodeRequestor();
    
    /**
     * Supplies the requestor whose postRequestToServer returns the XML registration reply.
     */
    protected abstract ServletBase getRegistrationRequestor();
    
    protected abstract int getCurrencyListResId();
    
    protected abstract int getCurrencyValueListResId();
    
    /**
     * Called from applyDefaultValues after the validate-code and email mappings are in place.
     */
    protected abstract void initialErrorFieldResIdHashMap(HashMap<String, Integer> fieldResIdHashMap);
    
    /**
     * Checked at the start of onSubmit; when it returns false no request is made.
     */
    protected abstract boolean isFieldValidate();
}
