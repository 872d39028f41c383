/*
 * Keeps the sender, date and text of one order message, fixed at construction, and moves them
 * through a Parcel. writeToParcel writes the three strings in the order from, date, message. The
 * Parcel constructor reads them back in that same order. The two sequences must change together,
 * or values land in the wrong fields on the receiving side.
 */
package com.lorvilia.prestashop_app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order message. Parcelable because OrderMessagesFragment takes a list of them as an argument.
 */
public class Message implements Parcelable {
    private String from;
    private String date;
    private String message;

    public Message(String from, String date, String message) {
        this.from = from;
        this.date = date;
        this.message = message;
    }

    protected Message(Parcel in) {
        from = in.readString();
        date = in.readString();
        message = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild Message objects and arrays from a
     * Parcel.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(date);
        dest.writeString(message);
    }

    public String getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }
}
