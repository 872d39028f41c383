/*
 * Chat screen for one client, taken as a ChatClient from the intent. It shows the messages stored
 * under messages/<client id> in the Firebase Realtime Database through a FirebaseRecyclerAdapter
 * and lets the admin send new ones. A send pushes a message, updates buyer_unread in a transaction
 * and writes the conversation timestamp under data1/<client id>. The first send also posts the
 * client's details to a chat service endpoint. onDestroy detaches the listeners only when onCreate
 * got far enough to attach them.
 */
package com.lansalor.prestashopmarketplace.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.lansalor.prestashopmarketplace.extras.ExtraKeys;
import com.lansalor.prestashopmarketplace.model.holder.ChatMessageViewHolder;
import com.lansalor.prestashopmarketplace.model.chat.ChatClient;
import com.lansalor.prestashopmarketplace.model.chat.ChatMessage;
import com.lansalor.prestashopmarketplace.model.chat.NewChatMessage;
import com.safecert.shopez1.R;

import app.base.BaseActivity;
import app.net.ApiCall;
import app.net.RequestManager;

import org.json.JSONObject;

public class AdminChatBoardActivity extends BaseActivity {

    RecyclerView chatList;
    ProgressBar progressBar;
    /**
     * The client id as a string, used as the child key under both messages and data1.
     */
    String chatId;

    // Firebase instance variables
    DatabaseReference databaseReference;
    /**
     * Kept so onDestroy can remove the exact listener instance that onCreate added.
     */
    ValueEventListener messagesListener;
    FirebaseRecyclerAdapter<ChatMessage, ChatMessageViewHolder> adapter;
    LinearLayoutManager layoutManager;

    /**
     * Cleared after the first call of updateNotificationKey, so the POST is attempted at most once
     * per activity instance.
     */
    private boolean notificationKeyPending = true;

    /**
     * Builds a JSON body with the client's id, name and email plus a notificationKey field, and
     * posts it with Volley; the response is ignored and errors are only printed. The flag is
     * cleared after the attempt even when building the JSON threw, so a failed attempt is not
     * retried.
     */
    public void updateNotificationKey(ChatClient chatClient) {
        if (notificationKeyPending) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", chatClient.getId());
                jsonObject.put("notificationKey", "");
                jsonObject.put("name", chatClient.getName());
                jsonObject.put("email", chatClient.getEmail());
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                        Request.Method.POST,
                        ApiCall.serviceUrl("https://chat-functions.example/updateNotificationKey"),
                        jsonObject,
                        response -> {
                        }, Throwable::printStackTrace);
                RequestManager.getInstance(this).addToRequestQueue(jsonObjectRequest);
            } catch (
                    Exception exception) {
                exception.printStackTrace();
            }
        }
        notificationKeyPending = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_layout);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        chatList = findViewById(R.id.result);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        progressBar = findViewById(R.id.progress_bar);
        // Without the seller extra, or with the extra holding null, only the toolbar is set up; no
        // database listener, adapter or send button is wired.
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey(ExtraKeys.sellerToChatKey))) {
            ChatClient chatClient = getIntent().getExtras().getParcelable(ExtraKeys.sellerToChatKey);
            // A null extra falls back to the activity's own title, and the return right after
            // leaves the chat unwired.
            String title = (chatClient != null) ? chatClient.getName() : getTitle().toString();
            setActionBarTitleText(getSupportActionBar(), title);
            if (chatClient == null) {
                return;
            }
            chatId = String.valueOf(chatClient.getId());
            databaseReference = FirebaseDatabase.getInstance().getReference();
            // This is a separate value listener on the same node the adapter watches;
            // ChatValueListener receives this activity.
            messagesListener = databaseReference.child("messages").child(this.chatId).addValueEventListener(new ChatValueListener(this));
            adapter = new ChatMessageAdapter(this,
                    ChatMessage.class,
                    R.layout.item_message,
                    ChatMessageViewHolder.class,
                    databaseReference.child("messages").child(chatId));
            // The observer is registered before the adapter is attached to the list, so it sees
            // the first data the adapter loads.
            adapter.registerAdapterDataObserver(new ChatAdapterDataObserver(this));
            chatList.setLayoutManager(layoutManager);
            chatList.setAdapter(adapter);
            EditText messageEdittext;
            messageEdittext = findViewById(R.id.text_msg);
            ImageButton sendButton = findViewById(R.id.send_button);
            // Send button sends a message and clears the EditText
            sendButton.setOnClickListener(view -> {
                // Focus is cleared and the keyboard hidden on every press, before the text is
                // read, even when nothing will be sent.
                messageEdittext.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(messageEdittext.getWindowToken(), 0);
                }
                // Trimming makes a message of only spaces count as empty, so nothing is sent for
                // it.
                String messageText = messageEdittext.getText().toString().trim();
                // Check if the message text is empty
                if (messageText.length() != 0) {
                    updateNotificationKey(chatClient);
                    // ServerValue.TIMESTAMP is a placeholder that the database server replaces
                    // with its own time on write, so the stored time does not depend on the device
                    // clock.
                    NewChatMessage chatMessage = new NewChatMessage("0", messageText, "ADMIN", ServerValue.TIMESTAMP);
                    // Push the chat message to the database
                    databaseReference.child("messages").child(chatId).push().setValue(chatMessage);
                    // runTransaction reads and rewrites buyer_unread atomically through
                    // BuyerUnreadResetListener, so a concurrent writer's update to the same
                    // counter is not lost.
                    databaseReference.child("data1").child(chatId).child("customerData").child("buyer_unread").runTransaction(new BuyerUnreadResetListener(this));
                    databaseReference.child("data1").child(chatId).child("timestamp").setValue(ServerValue.TIMESTAMP);
                    // Clear message edittext
                    messageEdittext.setText("");
                }
            });
        }
    }

    /** The chat stops following the database once the screen is gone. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is non-null only when onCreate wired the chat, which also set databaseReference,
        // chatId and messagesListener, so this one check guards all three.
        if (adapter != null) {
            databaseReference.child("messages").child(chatId).removeEventListener(messagesListener);
            // Stops the adapter's own database listening, which is separate from messagesListener.
            adapter.cleanup();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
