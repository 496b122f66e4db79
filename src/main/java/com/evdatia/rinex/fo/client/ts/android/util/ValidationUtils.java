package com.evdatia.rinex.fo.client.ts.android.util;

import android.util.Patterns;
import android.widget.EditText;

import com.evdatia.rinex.fo.client.ts.android.lang.SystemConstants;

import java.util.regex.Pattern;

/**
 * Checks of the fields of input forms before they are posted.
 */
public class ValidationUtils {

	public static class DemoAccRegistration {

		private static final Pattern AGE = Pattern.compile("[0-9]{1,3}");
		private static final Pattern TEL = Pattern.compile("\\+?[0-9]{6,20}");

		/**
		 * Marks each invalid field as an error and each valid one as normal, and answers whether
		 * all are valid: a name not blank, an age of one to three digits, a telephone number of 6
		 * to 20 digits (with an optional leading "+"), an email address.
		 */
		public static boolean validate(EditText name, EditText age, EditText tel, EditText email) {
			boolean valid = mark(name, name.getText().toString().trim().length() > 0);
			valid &= mark(age, AGE.matcher(age.getText().toString()).matches());
			valid &= mark(tel, TEL.matcher(tel.getText().toString()).matches());
			valid &= mark(email, Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches());
			return valid;
		}

		private static boolean mark(EditText field, boolean valid) {
			field.setBackgroundResource(valid ? SystemConstants.NORMAL_FIELD_IMAGE : SystemConstants.ERROR_FIELD_IMAGE);
			return valid;
		}
	}
}
