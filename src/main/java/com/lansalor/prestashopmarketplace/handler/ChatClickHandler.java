/*
 * Opens the admin chat board screen for a chosen chat client by starting AdminChatBoardActivity
 * with that client attached as an intent extra.
 */
package com.lansalor.prestashopmarketplace.handler;

import android.content.Context;
import android.content.Intent;

import com.lansalor.prestashopmarketplace.activity.AdminChatBoardActivity;
import com.lansalor.prestashopmarketplace.extras.ExtraKeys;
import com.lansalor.prestashopmarketplace.model.chat.ChatClient;

public class ChatClickHandler {
    private Context context;

    public ChatClickHandler(Context context) {
        this.context = context;
    }

    public void openChat(ChatClient client) {
        Intent intent=new Intent(context, AdminChatBoardActivity.class);
        // ChatClient must be Parcelable or Serializable for this putExtra overload to accept it.
        intent.putExtra(ExtraKeys.sellerToChatKey,client);
        context.startActivity(intent);
    }
}
