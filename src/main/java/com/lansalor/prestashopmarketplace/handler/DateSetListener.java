/*
 * Validates and stores a date chosen for either end of the dashboard date range. The picked day
 * becomes one end, and the other end is read from the Date tag on the other field of the owner's
 * current dateDialog. If both ends are known, a "to" day earlier than the "from" day is refused
 * with a toast; otherwise the field shows the day as text and keeps the Date in its tag for later
 * picks and for the apply button.
 */
package com.lansalor.prestashopmarketplace.handler;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.safecert.shopez1.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final View dateInput;
    final SimpleDateFormat dateFormat;
    final DatePickerClickListener clickListener;

    DateSetListener(DatePickerClickListener clickListener, View dateInput, SimpleDateFormat dateFormat) {
        this.clickListener = clickListener;
        this.dateInput = dateInput;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // monthOfYear is zero-based, as Calendar expects. The time of day is midnight, so two
        // picks of the same day are equal.
        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date toDate;
        // The field's id decides which end was just picked; the other end comes from the tag a
        // previous accepted pick left on it, or stays null if that field has not been set yet.
        if (this.dateInput.getId() == R.id.to) {
            toDate = calendar.getTime();
        } else {
            if (this.clickListener.owner.dateDialog.findViewById(R.id.to).getTag() != null) {
                toDate = (Date) clickListener.owner.dateDialog.findViewById(R.id.to).getTag();
            } else {
                toDate = null;
            }
        }
        Date fromDate;
        if (this.dateInput.getId() == R.id.from) {
            fromDate = calendar.getTime();
        } else {
            if (this.clickListener.owner.dateDialog.findViewById(R.id.from).getTag() != null) {
                fromDate = (Date) this.clickListener.owner.dateDialog.findViewById(R.id.from).getTag();
            } else {
                fromDate = null;
            }
        }
        // A pick is rejected only when both ends are known and "to" is an earlier day than "from".
        if (toDate != null && fromDate != null && toDate.getTime() < fromDate.getTime()) {
            // A rejected pick leaves the field's text and tag unchanged. For example, with "from"
            // on day 10, picking day 5 for "to" gives to < from, so only the toast appears.
            Toast.makeText(this.clickListener.owner.context, "From Date should be less than To date", Toast.LENGTH_SHORT).show();

        } else {
            ((EditText) this.dateInput).setText(this.dateFormat.format(calendar.getTime()));
            // The tag stores the midnight Date itself, so later comparisons use exact times rather
            // than parsing the displayed text back.
            this.dateInput.setTag(calendar.getTime());
        }
    }
}
