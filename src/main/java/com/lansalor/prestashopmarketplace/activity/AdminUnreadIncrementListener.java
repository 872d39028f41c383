/*
 * A Firebase transaction that adds one to a numeric counter at the reference it runs on. The
 * database may call doTransaction again if the stored value changed in the meantime.
 */
package com.lansalor.prestashopmarketplace.activity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

/**
 * The customer has sent a message: the admin's unread counter goes up by one.
 */
class AdminUnreadIncrementListener implements Transaction.Handler {

    final SellerChatBoardActivity activity;

    AdminUnreadIncrementListener(SellerChatBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public Transaction.Result doTransaction(MutableData currentData) {
        Long unread = currentData.getValue(Long.class);
        // A missing node reads as null, so the count starts at 1; a stored 4 becomes 5.
        currentData.setValue(unread == null ? 1 : unread + 1);
        return Transaction.success(currentData);
    }

    @Override
    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
    }
}
