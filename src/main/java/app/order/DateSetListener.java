package app.order;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import app.config.StringIds2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Accepts a picked birth date unless it lies after the current moment. Rejected dates clear the
 * field and keep the earlier year, month and day.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final FormViewModel form;
    final SimpleDateFormat dateFormat;

    DateSetListener(FormViewModel form, SimpleDateFormat dateFormat) {
        this.form = form;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onDateSet(DatePicker view, int yearPicked, int monthPicked, int dayPicked) {
        // The picked date keeps the current time of day, so today itself is not after now and is
        // accepted.
        Calendar userAge = Calendar.getInstance();
        userAge.set(yearPicked, monthPicked, dayPicked);
        Calendar minAdultAge = Calendar.getInstance();
        if (userAge.getTime().after(minAdultAge.getTime())) {
            form.binding.birthDateField.setText("");
            Toast.makeText(form.context, StringIds2.please_enter_valid_dob, Toast.LENGTH_LONG).show();
        } else {
            form.year = yearPicked;
            // Stored month is 1-based; DatePicker months are 0-based, so March arrives as 2 and is
            // stored as 3.
            form.month = monthPicked + 1;
            form.day = dayPicked;
            form.binding.birthDateField.setText(dateFormat.format(userAge.getTime()));
        }
    }
}
