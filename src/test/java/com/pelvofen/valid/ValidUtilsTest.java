/*
 * Pins ValidUtils' checks with direct calls and boundary cases, needing no screen or server.
 */
package com.pelvofen.valid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidUtilsTest {

    @Test
    public void phoneAndPassword() {
        assertTrue(ValidUtils.isValidPhoneNumber("13812345678"));
        assertTrue(ValidUtils.isValidPhoneNumber("19912345678"));
        // A second digit of 2 is refused while 3 and 9 pass; 10 or 12 digits and a letter also
        // fail.
        assertFalse(ValidUtils.isValidPhoneNumber("12812345678"));
        assertFalse(ValidUtils.isValidPhoneNumber("1381234567"));
        assertFalse(ValidUtils.isValidPhoneNumber("138123456789"));
        assertFalse(ValidUtils.isValidPhoneNumber("1381234567a"));
        assertFalse(ValidUtils.isValidPhoneNumber(""));

        // 6 and 16 characters pass while 5 and 17 fail, so the length range is 6 to 16.
        assertTrue(ValidUtils.isValidPass("abc123"));
        assertTrue(ValidUtils.isValidPass("abcdefgh12345678"));
        assertFalse(ValidUtils.isValidPass("abc12"));
        assertFalse(ValidUtils.isValidPass("abcdefgh123456789"));
        // A space makes a password of allowed length invalid.
        assertFalse(ValidUtils.isValidPass("abc 123"));

        assertTrue(ValidUtils.isSame("abc123", "abc123"));
        assertFalse(ValidUtils.isSame("abc123", "abc124"));
    }

    /** The check character must match the weighted sum, and the birth date must be real and past. */
    @Test
    public void idCard() {
        assertTrue(ValidUtils.isValidIdCard("11010519491231002X"));
        // A lower-case x counts as the check character like X.
        assertTrue(ValidUtils.isValidIdCard("11010519491231002x"));
        assertTrue(ValidUtils.isValidIdCard("440301199003071230"));
        // Same as the first valid case apart from the check character, so only the check rule
        // fails it.
        assertFalse(ValidUtils.isValidIdCard("110105194912310021"));
        // 17 characters is one too few.
        assertFalse(ValidUtils.isValidIdCard("11010519491231002"));
        // Month 13 and day 32 make the birth date impossible.
        assertFalse(ValidUtils.isValidIdCard("110105194913320027"));
        // February 30 does not exist.
        assertFalse(ValidUtils.isValidIdCard("110105194902300020"));
        // A birth year of 2099 is in the future.
        assertFalse(ValidUtils.isValidIdCard("110105209901010020"));
    }
}
