/*
 * Adds age, gender, region, phone, occupation and trading-experience fields to the demo account
 * registration form from the base class. The constructor creates this form's own registration and
 * code-validation requestors once, and the two getters hand them back. initializeWidgets sets
 * defaults: male, and the first entry of each spinner. getNameValuePairs appends the extra values
 * to the base class's list. Age and phone errors map to their edit texts, and after a successful
 * submit every extra field is disabled.
 */
package com.evdatia.rinex.fo.client.ts.android.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.evdatia.rinex.fo.client.ts.android.servlet.DemoAccRegistrationHblDataRequestor;
import com.evdatia.rinex.fo.client.ts.android.servlet.ServletBase;
import com.evdatia.rinex.fo.client.ts.android.servlet.ValidateCodeDataRequestor;
import com.evdatia.rinex.fo.client.ts.android.servlet.ValidateCodeHblDataRequestor;
import com.evdatia.rinex.fo.client.ts.android.util.ValidationUtils;
import com.evdatia.rinex.fo.client.ts.android.widget.DemoSingleSelectSpinner;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DemoAccRegistrationHblActivity extends AbstractDemoAccRegistrationActivity {

	/**
	 * Codes sent as the "sex" parameter.
	 */
	private static final String GENDER_FEMALE = "F";
	private static final String GENDER_MALE = "M";

	/**
	 * Parameter names; age and tel also serve as keys in the error-field map.
	 */
	private static final String PARAM_AGE = "age";
	private static final String PARAM_REGION = "region";
	private static final String PARAM_TEL = "tel";
	private static final String PARAM_OCCUPATION = "occupation";
	private static final String PARAM_ISEXPERIENCED = "isexperienced";

	private DemoAccRegistrationHblDataRequestor demoAccRegistrationDataRequestor;
	private ValidateCodeHblDataRequestor validateCodeDataRequestor;

	private RadioGroup rgpTitle;
	private EditText etAge;
	private EditText etTel;
	private DemoSingleSelectSpinner spinnerRegion;
	private DemoSingleSelectSpinner spinnerOccupation;
	private CheckBox cbIsExperienced;

	public DemoAccRegistrationHblActivity() {
		demoAccRegistrationDataRequestor = new DemoAccRegistrationHblDataRequestor();
		validateCodeDataRequestor = new ValidateCodeHblDataRequestor();
	}

	@Override
	protected void initializeWidgets() {
		super.initializeWidgets();

		findTextViewById(R.id.tvAge);
		rgpTitle = findRadioGroupById(R.id.rgpTitle);
		etAge = findEditTextById(R.id.etAge);
		etTel = findEditTextById(R.id.etTel);

		spinnerRegion = (DemoSingleSelectSpinner) findViewById(R.id.spinnerRegion);
		// The spinner gets a prompt string and its display array, then starts at position 0.
		spinnerRegion.setAdapter(getString(R.string.spinner_region),
				spinnerRegion.new SpinnerAdapter(this, getResources()
						.getStringArray(R.array.demo_acc_region),
						spinnerRegion));
		spinnerRegion.setSelection(0);

		spinnerOccupation = (DemoSingleSelectSpinner) findViewById(R.id.spinnerOccupation);
		spinnerOccupation.setAdapter(getString(R.string.spinner_occupation),
				spinnerOccupation.new SpinnerAdapter(this, getResources()
						.getStringArray(R.array.demo_acc_occupation),
						spinnerOccupation));
		spinnerOccupation.setSelection(0);

		cbIsExperienced = findCheckBoxById(R.id.cbIsExperienced);

		// Defaulting to male means a gender button is checked from the start.
		rgpTitle.check(R.id.rbMale);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.demo_account_registration_hbl;
	}

	@Override
	protected void onSubitSuccess() {
		super.onSubitSuccess();

		rgpTitle.setEnabled(false);
		// setEnabled on the group does not reach its radio buttons, so each child is disabled in
		// turn.
		for (int i = 0; i < rgpTitle.getChildCount(); i++) {
			rgpTitle.getChildAt(i).setEnabled(false);
		}
		etAge.setEnabled(false);
		etTel.setEnabled(false);
		spinnerRegion.setEnabled(false);
		spinnerOccupation.setEnabled(false);
		cbIsExperienced.setEnabled(false);
	};

	@Override
	protected List<NameValuePair> getNameValuePairs() {
		List<NameValuePair> nameValuePairs = super.getNameValuePairs();

		nameValuePairs
				.add(new BasicNameValuePair(PARAM_AGE, etAge.getText()
						.toString()));
		// Any checked id other than rbMale, including none, is sent as "F".
		nameValuePairs.add(new BasicNameValuePair("sex",
				(rgpTitle.getCheckedRadioButtonId() == R.id.rbMale) ? GENDER_MALE
						: GENDER_FEMALE));
		// The value comes from a parallel value array at the spinner's position, so
		// demo_acc_region_value needs at least as many entries as demo_acc_region; position 2
		// sends the third value.
		nameValuePairs
				.add(new BasicNameValuePair(PARAM_REGION, getResources()
						.getStringArray(R.array.demo_acc_region_value)[spinnerRegion
						.getSelectedItemPosition()]));
		nameValuePairs.add(new BasicNameValuePair(PARAM_TEL,
				etTel.getText().toString()));
		// Position 0 sends an empty string; any other position is sent as its index, so position 3
		// sends "3".
		nameValuePairs
				.add(new BasicNameValuePair(
						PARAM_OCCUPATION,
						spinnerOccupation.getSelectedItemPosition() == 0 ? ""
								: String.valueOf(spinnerOccupation
										.getSelectedItemPosition())));
		// The checkbox is sent as "1" when checked and "0" otherwise.
		nameValuePairs.add(new BasicNameValuePair(PARAM_ISEXPERIENCED, String
				.valueOf(cbIsExperienced.isChecked() ? 1 : 0)));

		return nameValuePairs;
	}

	@Override
	protected ServletBase getRegistrationRequestor() {
		return demoAccRegistrationDataRequestor;
	}

	@Override
	protected ValidateCodeDataRequestor getValidateCodeRequestor() {
		return validateCodeDataRequestor;
	}

	@Override
	protected void initialErrorFieldResIdHashMap(
			HashMap<String, Integer> errorFieldResIdHashMap) {
		// Server errors on age and tel are shown on their edit texts.
		errorFieldResIdHashMap.put(PARAM_AGE, R.id.etAge);
		errorFieldResIdHashMap.put(PARAM_TEL, R.id.etTel);
	}

	@Override
	protected boolean isFieldValidate() {
		// Only name, age, phone and email are checked here; region, occupation and gender are not
		// validated.
		return ValidationUtils.DemoAccRegistration.validate(etName, etAge,
				etTel, etEmail);
	}

	@Override
	protected int getCurrencyListResId() {
		return R.array.demo_acc_currency;
	}

	@Override
	protected int getCurrencyValueListResId() {
		return R.array.demo_acc_currency_value;
	}
}
