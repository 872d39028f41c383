/*
 * Gson fills the list from the customers array. getCustomers returns null when that key is absent.
 */
package com.lansalor.prestashopmarketplace.model.chat;

import java.util.List;

/**
 * Reply of the chat list request: {"customers": [{"client": {...}}, ...]}.
 */
public class ChatListResponse {
    private List<ChatItem> customers;

    public List<ChatItem> getCustomers() {
        return customers;
    }
}
