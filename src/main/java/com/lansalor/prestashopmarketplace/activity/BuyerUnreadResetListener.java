/*
 * A Firebase transaction that writes 0 to the counter at its reference, whatever value was there;
 * the completion result is ignored.
 */
package com.lansalor.prestashopmarketplace.activity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

/**
 * The admin has answered: the customer's unread counter goes back to 0.
 */
class BuyerUnreadResetListener implements Transaction.Handler {

    final AdminChatBoardActivity activity;

    BuyerUnreadResetListener(AdminChatBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public Transaction.Result doTransaction(MutableData currentData) {
        // The current value is never read, so a retried run still ends at 0 and a missing node is
        // created as 0.
        currentData.setValue(0);
        return Transaction.success(currentData);
    }

    @Override
    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
    }
}
