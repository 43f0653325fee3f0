/*
 * Validates form input held in VagasCustomField widgets and updates each field's error state. The
 * password, email and email-confirmation methods set or clear the field error and return the
 * outcome as a boolean. isValidEmail and validateBirthday are pure checks on strings, and getAge
 * supplies the age in completed years that the birthday check compares with a minimum.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.VagasCustomField;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidatesHelper {

    public static boolean validatePassword(VagasCustomField passwordTextInput, Context context) {

        // Accepts 6 to 20 characters inclusive, with no trimming. For example, "abcde" fails and a
        // 20-character password passes.
        if(passwordTextInput.getTextInputEditText().getText().toString().length() >= 6 &&
                passwordTextInput.getTextInputEditText().getText().toString().length() <= 20) {
            passwordTextInput.clearErrorWithoutFocus();

            return true;

        } else {

            // Clears any helper message before building the error, so only the error text is
            // shown, then moves focus to the field.
            passwordTextInput.clearMessage();
            passwordTextInput.buildError(context.getString(R.string.error_empty_password));
            passwordTextInput.requestFocus();

            return false;
        }
    }

    public static boolean validateEmail(VagasCustomField emailEditText, boolean emailFocus, Context context) {

        if (isValidEmail(emailEditText.getTextInputEditText().getText().toString().trim())) {

            // The flag only decides whether clearing the error may also affect focus.
            if(emailFocus) {
                emailEditText.clearError();
            } else {
                emailEditText.clearErrorWithoutFocus();
            }

            return true;

        } else {
            emailEditText.requestFocus();
            emailEditText.buildError(context.getString(R.string.err_msg_email));

            return false;
        }
    }

    public static boolean validateEmailConfirmation(VagasCustomField emailEditText, VagasCustomField emailConfirmationEditText, boolean emailConfirmationFocus, Context context) {

        if (emailEditText.getTextInputEditText().getText().toString().equals(emailConfirmationEditText.getTextInputEditText().getText().toString())) {

            if(emailConfirmationFocus) {
                emailConfirmationEditText.clearError();
            } else {
                emailConfirmationEditText.clearErrorWithoutFocus();
            }

            return true;

        } else {

            emailConfirmationEditText.buildError(context.getString(R.string.err_msg_email_confirmation));

            return false;
        }

    }

    public static boolean isValidEmail( String email ) {
        // Uses the platform EMAIL_ADDRESS pattern; a null argument throws NullPointerException on
        // trim.
        return !TextUtils.isEmpty(email.trim()) && android.util.Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();

    }

    public static boolean validateBirthday( String editText, int minimumAge ) {

        try {

            // Checks only the shape: day 01–31, month 01–12 and a four-digit year. A date such as
            // 31/02/2000 passes here, and the lenient default parse rolls it into March.
            Pattern p = Pattern.compile("^(3[01]|[12][0-9]|0[1-9])/(1[0-2]|0[1-9])/[0-9]{4}$");
            Matcher m;
            Calendar dob = Calendar.getInstance();

            m = p.matcher(editText);

            if (m.matches()) {

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

                dob.setTime(Objects.requireNonNull(sdf.parse(editText)));

                // The age is measured in completed years, so it reaches the minimum only on or
                // after the birthday. Every failure, including a parse exception, returns false.
                if( getAge(dob) >= minimumAge) {
                    return true;
                }

            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Counts completed years from the month and day. For example, a birth date of 15 Mar 2000
     * checked on 10 Mar 2024 gives 24, then 23 because day 15 is still ahead.
     */
    private static int getAge(Calendar dob) {
        Calendar today = Calendar.getInstance();
        int curYear = today.get(Calendar.YEAR);
        int dobYear = dob.get(Calendar.YEAR);
        int age = curYear - dobYear;
        // If birthday has not occured yet this year, subtract 1.
        int curMonth = today.get(Calendar.MONTH);
        int dobMonth = dob.get(Calendar.MONTH);
        if (dobMonth > curMonth) {
            age--;
        }
        else if (dobMonth == curMonth) {
            int curDay = today.get(Calendar.DAY_OF_MONTH);
            int dobDay = dob.get(Calendar.DAY_OF_MONTH);
            if (dobDay > curDay) {
                age--;
            }
        }
        return age;
    }
}
