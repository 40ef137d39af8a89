package com.pelvofen.valid;

import android.widget.TextView;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Checks of what the user types: mobile number, password, id card, email.
 */
public final class ValidUtils {

	/**
	 * A mainland mobile number: 11 digits, 1 then 3 to 9.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * A password: 6 to 16 characters, no spaces.
	 */
	private static final Pattern PASS = Pattern.compile("^\\S{6,16}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
	private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");

	/**
	 * Weights of the first 17 digits of an id card, and the check character for each sum mod 11
	 * (GB 11643).
	 */
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7,
			9, 10, 5, 8, 4, 2 };
	private static final char[] ID_CHECK = { '1', '0', 'X', '9', '8', '7', '6',
			'5', '4', '3', '2' };

	private ValidUtils() {
	}

	public static boolean isValidPhoneNumber(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean isValidPass(String pass) {
		return pass != null && PASS.matcher(pass).matches();
	}

	public static boolean isSame(String first, String second) {
		return first != null && first.equals(second);
	}

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/**
	 * An 18-character resident id card: 17 digits whose 7th to 14th are a real birth date not in
	 * the future, then the check character (a digit or X) that the weighted sum gives.
	 */
	public static boolean isValidIdCard(String idCard) {
		if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
			return false;
		}
		int year = Integer.parseInt(idCard.substring(6, 10));
		int month = Integer.parseInt(idCard.substring(10, 12));
		int day = Integer.parseInt(idCard.substring(12, 14));
		Calendar birth = Calendar.getInstance();
		birth.setLenient(false);
		birth.clear();
		birth.set(year, month - 1, day);
		try {
			// getTimeInMillis checks the fields: after() alone compares a lenient copy
			if (birth.getTimeInMillis() > System.currentTimeMillis()) {
				return false;
			}
		} catch (IllegalArgumentException e) {
			// not a date, e.g. month 13 or February 30
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK[sum % 11];
	}

	/**
	 * The id card typed in the field.
	 */
	public static boolean isValidIdCard(TextView view) {
		return isValidIdCard(view.getText().toString());
	}
}
