package app.order;

import android.content.DialogInterface;

/**
 * Delete button of the birth-date picker: clears the date text held in birthDateField.
 */
class ClearDateListener implements DialogInterface.OnClickListener {
    final ProfileForm owner;

    ClearDateListener(ProfileForm owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.binding.birthDateField.setText("");
    }
}
