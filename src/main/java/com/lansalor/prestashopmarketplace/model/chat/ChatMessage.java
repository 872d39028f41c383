/*
 * Fields are set only by deserialization, since there are no setters or constructor arguments.
 * Missing values stay null or 0.
 */
package com.lansalor.prestashopmarketplace.model.chat;

/**
 * A chat message as read back from messages/<chat id>; timestamp is the server's time of the write.
 */
public class ChatMessage {
    private String message;
    private String name;
    private long timestamp;

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
