/*
 * Checks ValidationUtils.DemoAccRegistration.validate on name, age, phone and email fields. It
 * reads each field's background resource to see which fields are marked with the error image and
 * which get the normal one back once fixed. The same four fields are validated three times, so a
 * field's background is expected to change between calls.
 */
package com.evdatia.rinex.fo.client.ts.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.evdatia.rinex.fo.client.ts.android.lang.SystemConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidationUtilsTest {

	@Test
	public void demoRegistrationMarksEachInvalidFieldAndClearsFixedOnes() {
		// A blank name and an email with no dot in its domain are the invalid fields. The age and
		// a phone with a leading "+" are valid.
		EditText name = field(" "), age = field("35"), tel = field("+85212345678"), email = field("ann@example");
		assertFalse(ValidationUtils.DemoAccRegistration.validate(name, age, tel, email));
		assertEquals(SystemConstants.ERROR_FIELD_IMAGE, shadowOf(name.getBackground()).getCreatedFromResId());
		assertEquals(SystemConstants.NORMAL_FIELD_IMAGE, shadowOf(age.getBackground()).getCreatedFromResId());
		assertEquals(SystemConstants.NORMAL_FIELD_IMAGE, shadowOf(tel.getBackground()).getCreatedFromResId());
		assertEquals(SystemConstants.ERROR_FIELD_IMAGE, shadowOf(email.getBackground()).getCreatedFromResId());

		// After the two invalid fields are fixed, the whole form passes and the email's error
		// image is replaced by the normal one.
		name.setText("Ann Lee");
		email.setText("ann@example.com");
		assertTrue(ValidationUtils.DemoAccRegistration.validate(name, age, tel, email));
		assertEquals(SystemConstants.NORMAL_FIELD_IMAGE, shadowOf(email.getBackground()).getCreatedFromResId());

		// A non-numeric age and a phone with a dash both fail. Only the phone's error image is
		// checked.
		age.setText("3a");
		tel.setText("12-34");
		assertFalse(ValidationUtils.DemoAccRegistration.validate(name, age, tel, email));
		assertEquals(SystemConstants.ERROR_FIELD_IMAGE, shadowOf(tel.getBackground()).getCreatedFromResId());
	}

	private static EditText field(String text) {
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		field.setText(text);
		return field;
	}
}
