/*
 * Shows a live chat between the signed-in customer and the admin, backed by the Firebase Realtime
 * Database. The customer's id is the chat key, so messages are read and written under
 * messages/<id> and per-chat metadata under data1/<id>. onCreate attaches a value listener and a
 * list adapter to that message path, each non-blank send writes a message plus an unread counter
 * and a timestamp, and onDestroy detaches both. The first send of each screen instance also posts
 * the customer's id, name and email to a notification endpoint through the shared Volley queue.
 */
package com.lansalor.prestashopmarketplace.activity;

import android.os.Bundle;
import android.view.MenuItem;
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
import com.lansalor.prestashopmarketplace.model.chat.ChatClient;
import com.lansalor.prestashopmarketplace.model.chat.ChatMessage;
import com.lansalor.prestashopmarketplace.model.chat.NewChatMessage;
import com.lansalor.prestashopmarketplace.model.holder.ChatMessageViewHolder;
import com.safecert.shopez1.R;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiCall;
import app.net.RequestManager;
import app.base.BaseActivity;

import org.json.JSONObject;

public class SellerChatBoardActivity extends BaseActivity {

    DatabaseReference databaseReference;
    ValueEventListener messagesListener;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayoutManager layoutManager;
    FirebaseRecyclerAdapter<ChatMessage, ChatMessageViewHolder> adapter;

    String chatKey;
    /**
     * Held per activity instance, so reopening the screen makes its first send post the customer
     * details again.
     */
    private boolean firstSend = true;

    // Registers the customer with the notification service on the first message only
    public void sendNotificationKey(ChatClient chatClient) {
        if (firstSend) {
            try {
                JSONObject mainObject = new JSONObject();
                mainObject.put("id", chatClient.getId());
                mainObject.put("notificationKey", "");
                mainObject.put("name", chatClient.getName());
                mainObject.put("email", chatClient.getEmail());

                // The reply body is ignored and a failed request only prints a stack trace; the
                // chat message is written whatever happens here.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiCall.serviceUrl("https://notifications.example/updateNotificationKey"), mainObject, response -> {
                }, Throwable::printStackTrace);
                RequestManager.getInstance(SellerChatBoardActivity.this).addToRequestQueue(jsonObjectRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared even when building the request throws, so a failed first attempt is not retried
        // on later sends.
        firstSend = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolBar));
        recyclerView = findViewById(R.id.result);
        layoutManager = new LinearLayoutManager(SellerChatBoardActivity.this);
        // Items fill the list from the bottom, so a short conversation sits at the bottom of the
        // list.
        layoutManager.setStackFromEnd(true);
        progressBar = findViewById(R.id.progress_bar);
        ChatClient chatClient = new ChatClient(AppPreferences.getCustomerId(this), AppPreferences.getFullName(this), AppPreferences.getEmail(this), 0, 0);

        setActionBarTitle(getSupportActionBar(), R.string.chat_with_admin);

        // The chat key is the customer id as text; for customer 42 the screen uses messages/42 and
        // data1/42.
        chatKey = String.valueOf(chatClient.getId());
        databaseReference = FirebaseDatabase.getInstance().getReference();
        // The returned listener is kept so onDestroy can detach it from the same path.
        messagesListener = databaseReference.child("messages").child(chatKey).addValueEventListener(new ChatValueListener(SellerChatBoardActivity.this));
        adapter = new ChatMessageAdapter(SellerChatBoardActivity.this, ChatMessage.class, R.layout.item_message, ChatMessageViewHolder.class, databaseReference.child("messages").child(chatKey));

        adapter.registerAdapterDataObserver(new ChatAdapterDataObserver(SellerChatBoardActivity.this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        EditText messageInput = findViewById(R.id.text_msg);
        ImageButton sendBtn = findViewById(R.id.send_button);

        sendBtn.setOnClickListener(view -> {
            String text = messageInput.getText().toString().trim();
            // The text is trimmed first, so input of only spaces sends nothing and leaves the
            // field as it is.
            if (text.length() != 0) {
                sendNotificationKey(chatClient);
                NewChatMessage chatMessage = new NewChatMessage(String.valueOf(AppPreferences.getCustomerId(SellerChatBoardActivity.this)), text, AppPreferences.getFullName(SellerChatBoardActivity.this), ServerValue.TIMESTAMP);
                // push creates a child with a generated, time-ordered key, so messages never
                // overwrite each other; ServerValue.TIMESTAMP is replaced by the server's clock on
                // write.
                databaseReference.child("messages").child(chatKey).push().setValue(chatMessage);
                // A transaction is used so increments from several writers at once are not lost;
                // the handler class computes the new value from the current one.
                databaseReference.child("data1").child(chatKey).child("customerData").child("admin_unread").runTransaction(new AdminUnreadIncrementListener(SellerChatBoardActivity.this));
                // Records the chat's last activity in server time.
                databaseReference.child("data1").child(chatKey).child("timestamp").setValue(ServerValue.TIMESTAMP);

                messageInput.setText("");
            }
        });
    }

    /** The chat stops following the database once the screen is gone. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Rebuilds the same path used in onCreate, because a listener is removed only from the
        // location it was added to.
        databaseReference.child("messages").child(chatKey).removeEventListener(messagesListener);
        adapter.cleanup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
