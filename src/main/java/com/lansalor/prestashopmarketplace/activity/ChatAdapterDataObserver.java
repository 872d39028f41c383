/*
 * Keeps a chat list at its newest message by scrolling whenever the adapter inserts rows. It
 * serves both chat screens by taking the list from either activity.
 */
package com.lansalor.prestashopmarketplace.activity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls the chat to a newly arrived message.
 */
class ChatAdapterDataObserver extends RecyclerView.AdapterDataObserver {

    final RecyclerView list;

    ChatAdapterDataObserver(AdminChatBoardActivity activity) {
        list = activity.chatList;
    }

    ChatAdapterDataObserver(SellerChatBoardActivity activity) {
        list = activity.recyclerView;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        // Scrolls to the last inserted row: 3 rows inserted at position 10 scroll to 12.
        list.scrollToPosition(positionStart + itemCount - 1);
    }
}
