/*
 * Opens a calendar picker when a date field is tapped and hands the chosen day to DateSetListener.
 * Typing is turned off on the field, so a date can be entered only through the picker.
 */
package com.lansalor.prestashopmarketplace.handler;

import android.app.DatePickerDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class DatePickerClickListener implements View.OnClickListener {

    final DashboardHandler owner;

    DatePickerClickListener(DashboardHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        ((EditText) v).setInputType(InputType.TYPE_NULL);
        // Locale.US keeps the "yyyy-MM-dd" digits and separators the same on every device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        (new DatePickerDialog(owner.context, new DateSetListener(this, v, dateFormat), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))).show();

    }
}
