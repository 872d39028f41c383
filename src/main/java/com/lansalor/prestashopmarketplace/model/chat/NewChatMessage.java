/*
 * Write-only counterpart of ChatMessage: with no getters, the serializer reads the fields
 * directly. timestamp is a map here, while ChatMessage reads the stored time back as a long.
 */
package com.lansalor.prestashopmarketplace.model.chat;

import java.util.Map;

/**
 * A chat message as it is pushed to messages/<chat id>. timestamp is ServerValue.TIMESTAMP, which
 * the database replaces with its own time.
 */
public class NewChatMessage {
    private String senderId;
    private String message;
    private String name;
    private Map<String, String> timestamp;

    public NewChatMessage(String senderId, String message, String name, Map<String, String> timestamp) {
        this.senderId = senderId;
        this.message = message;
        this.name = name;
        this.timestamp = timestamp;
    }
}
