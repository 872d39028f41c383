/*
 * A value listener whose only job is to end the loading state: the first read of the thread, and
 * any later change, hides the progress bar of whichever chat screen built it.
 */
package com.lansalor.prestashopmarketplace.activity;

import android.view.View;
import android.widget.ProgressBar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Hides the chat's progress bar once the messages of the thread have been read.
 */
class ChatValueListener implements ValueEventListener {

    /**
     * Taken from the activity at construction, so the listener stays tied to that one bar.
     */
    final ProgressBar progressBar;

    ChatValueListener(AdminChatBoardActivity activity) {
        progressBar = activity.progressBar;
    }

    ChatValueListener(SellerChatBoardActivity activity) {
        progressBar = activity.progressBar;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled or denied read also hides the bar, so a failure does not leave it spinning.
        progressBar.setVisibility(View.GONE);
    }
}
