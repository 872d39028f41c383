/*
 * Fetches the admin's chat list from a chat service with Volley, parses the JSON with Gson, orders
 * the chats newest first and shows them in a vertical RecyclerView. onCreate binds the views and
 * starts a load. onResume shows the progress bar and loads again, so each return to the screen
 * replaces the list with a fresh adapter. A successful response and a parse failure both hide the
 * progress bar; a network error goes to the base activity's handler instead.
 */
package com.lansalor.prestashopmarketplace.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lansalor.prestashopmarketplace.adapter.ChatListAdapter;
import com.lansalor.prestashopmarketplace.model.chat.ChatItem;
import com.lansalor.prestashopmarketplace.model.chat.ChatListResponse;
import com.safecert.shopez1.R;

import app.base.BaseActivity;
import app.net.ApiCall;
import app.net.RequestManager;

import java.util.Collections;
import java.util.List;

public class AdminChatActivity extends BaseActivity {


    /**
     * Made visible in onResume and hidden by the response listener once a reply arrives.
     */
    private ProgressBar progressBar;
    private RecyclerView customerList;

    private void loadCustomers() {
        StringRequest request = new StringRequest(Request.Method.GET, ApiCall.serviceUrl("https://chat-functions.example/getChatList?id_admin=1"), response -> {
            try {
                ChatListResponse chatListResponse = new Gson().fromJson(response, ChatListResponse.class);
                List<ChatItem> chats = chatListResponse.getCustomers();
                // Sorts in descending order of client timestamp: for timestamps 200 and 100,
                // chatTwo minus chatOne is positive, so the 200 chat comes first. The difference
                // goes through Math.signum, so only -1, 0 or 1 reaches the int cast.
                Collections.sort(chats, (chatOne, chatTwo) -> (int) Math.signum(chatTwo.getClient().getTimestamp() - chatOne.getClient().getTimestamp()));
                // A new adapter is built on every load rather than updating the existing one.
                ChatListAdapter chatListAdapter = new ChatListAdapter(this, chats);
                customerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                customerList.setAdapter(chatListAdapter);
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }
        }, error -> {
            error.printStackTrace();
            handleVolleyError(error, this);
        }
        );
        // Adding the request to the request queue
        RequestManager.getInstance(this).addToRequestQueue(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_chat);
        progressBar = findViewById(R.id.progress_bar);
        customerList = findViewById(R.id.customer_rv);
        // Set here so the list has a layout manager before the first response arrives;
        // loadCustomers sets a new one on each success.
        customerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadCustomers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first start calls loadCustomers from
        // both.
        progressBar.setVisibility(View.VISIBLE);
        loadCustomers();
    }
}
