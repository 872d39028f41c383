/*
 * Carries a chat customer's id, name, email, unread counts and timestamp, filled by Gson from JSON
 * whose unread keys are snake_case. writeToParcel and the Parcel constructor must keep the same
 * order (int, string, string, int, int, long), or values land in the wrong fields.
 */
package com.lansalor.prestashopmarketplace.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The customer side of one chat thread, as the chat list returns it. Parcelable because it is
 * passed to AdminChatBoardActivity as an intent extra.
 */
public class ChatClient implements Parcelable {
    private int id;
    private String name;
    private String email;
    @SerializedName("admin_unread")
    private int adminUnread;
    @SerializedName("buyer_unread")
    private int buyerUnread;
    /**
     * Has no JSON name mapping and is not set by the public constructor, so it stays 0 unless
     * deserialization or a parcel fills it.
     */
    private long timestamp;

    public ChatClient(int id, String name, String email, int adminUnread, int buyerUnread) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.adminUnread = adminUnread;
        this.buyerUnread = buyerUnread;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change to one method must be
     * mirrored in the other.
     */
    protected ChatClient(Parcel in) {
        id = in.readInt();
        name = in.readString();
        email = in.readString();
        adminUnread = in.readInt();
        buyerUnread = in.readInt();
        timestamp = in.readLong();
    }

    /**
     * Parcelable needs a public static CREATOR field of this name to rebuild instances from an
     * intent extra.
     */
    public static final Creator<ChatClient> CREATOR = new Creator<ChatClient>() {
        @Override
        public ChatClient createFromParcel(Parcel in) {
            return new ChatClient(in);
        }

        @Override
        public ChatClient[] newArray(int size) {
            return new ChatClient[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeInt(adminUnread);
        dest.writeInt(buyerUnread);
        dest.writeLong(timestamp);
    }
}
