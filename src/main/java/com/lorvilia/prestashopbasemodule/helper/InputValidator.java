/*
 * Checks typed names, phones and emails against fixed patterns; blank input is always rejected,
 * and null makes trim() throw.
 */
package com.lorvilia.prestashopbasemodule.helper;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {

    public static boolean isValidName(String text) {
        if (text.trim().isEmpty()) {
            return false;
        }

        Pattern pattern = Pattern.compile("^[^0-9!<>,;?=+()@#\"°{}_$%:]*$");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    public static boolean isValidPhone(String phone) {
        if (phone.trim().isEmpty()) {
            return false;
        }
        // Allows at most 12 characters of digits, plus, dot, space, parentheses and hyphen, so
        // "+33 6 12 34" passes and any 13-character number fails.
        Pattern pattern = Pattern.compile("^[+0-9. ()-]{0,12}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    public static boolean isValidEmail(String email) {
        return !email.trim().isEmpty() &&
                Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
