/*
 * Wraps one ChatClient under the JSON key client, as Gson fills it.
 */
package com.lansalor.prestashopmarketplace.model.chat;

/**
 * One row of the admin's chat list.
 */
public class ChatItem {
    private ChatClient client;

    public ChatClient getClient() {
        return client;
    }
}
