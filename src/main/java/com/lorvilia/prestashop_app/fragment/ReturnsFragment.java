/*
 * Shows the customer's merchandise returns. When the view is created it requests the list; a
 * status of "1" fills a RecyclerView from the rma_return elements, and any other status shows the
 * server message instead. Each row's menu opens the order's details or downloads the return's PDF
 * through the system DownloadManager, asking for storage permission first when needed. The
 * permission callback resumes the download using the returnId field saved when the menu item was
 * chosen. Requests tagged with this class name are cancelled in onStop.
 */
package com.lorvilia.prestashop_app.fragment;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.activity.OrderDetailsActivity;
import com.lorvilia.prestashop_app.model.MerchandiseReturnItem;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiCall;
import app.config.LayoutIds;
import app.config.StringIds;
import app.config.ViewIds;
import app.config.MenuIds;
import app.net.ApiEndpoints;
import app.config.IntentKeys;
import app.ui.binding.MerchandiseItemBinding;
import app.order.ReturnNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ReturnsFragment extends BaseFragment {
    ProgressBar progressBar;
    RecyclerView list;
    TextView errorView;
    Context context;
    /**
     * Id of the return whose PDF was last requested, with "#" removed. It is kept in a field so
     * the download can resume after the permission dialog.
     */
    String returnId;
    /**
     * Replaced on every bind; each row's binding keeps the instance it was given as its handler.
     */
    ReturnNavigator navigator;

    @Override
    public void onStop() {
        super.onStop();
        // Uses the same tag that every ApiCall in this class is created with.
        ApiCall.cancelRequests(context, ReturnsFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.recycleview_activity,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        progressBar = view.findViewById(ViewIds.progressBar);
        list = view.findViewById(ViewIds.voucher_add_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(linearLayoutManager);
        errorView = view.findViewById(ViewIds.errorTv);
        loadReturns();
    }


    public void showReturns(Document doc) {
        List<MerchandiseReturnItem> returns = new ArrayList<>();
        try {
            // Walks every rma_return inside every rma_returns element. Each one needs
            // id_order_return, reference, state_name, date_add, id_order and state children, while
            // state_color is optional.
            NodeList rmaReturns = doc.getElementsByTagName("rma_returns");
            for (int i = 0; i < rmaReturns.getLength(); i++) {
                Element element = (Element) rmaReturns.item(i);
                NodeList nodes = element.getElementsByTagName("rma_return");
                for (int j = 0; j < nodes.getLength(); j++) {
                    element = (Element) nodes.item(j);
                    MerchandiseReturnItem item = new MerchandiseReturnItem();
                    item.setReturnId(element.getElementsByTagName("id_order_return").item(0).getTextContent());
                    item.setReference(element.getElementsByTagName("reference").item(0).getTextContent());
                    item.setStateName(element.getElementsByTagName("state_name").item(0).getTextContent());
                    item.setDateAdd(element.getElementsByTagName("date_add").item(0).getTextContent());
                    item.setOrderId(element.getElementsByTagName("id_order").item(0).getTextContent());
                    item.setState(element.getElementsByTagName("state").item(0).getTextContent());
                    if (element.getElementsByTagName("state_color").getLength() > 0)
                        item.setStateColor(element.getElementsByTagName("state_color").item(0).getTextContent());

                    returns.add(item);
                }
            }

            ReturnsAdapter adapter = new ReturnsAdapter(returns);
            list.setAdapter(adapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        list.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void loadReturns() {
        final ApiCall call = new ApiCall(context,ReturnsFragment.class.getName());
        call.setPath(ApiEndpoints.RETURNS);
        call.setListener(response -> {
            Document doc = parseXml(response);
            // When the XML does not parse, neither branch runs and the progress bar stays visible.
            if (doc != null) {
                String status = getValueFromDocument(doc, "status");
                String message = getValueFromDocument(doc, "message");
                if (status.equals("1")) {
                    errorView.setVisibility(View.GONE);
                    showReturns(doc);
                } else {
                    progressBar.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(message);
                    list.setVisibility(View.GONE);
                }
            }
        });
        call.execute();
    }

    class ReturnsAdapter extends RecyclerView.Adapter<ReturnsAdapter.ReturnViewHolder> {
        List<MerchandiseReturnItem> returns = new ArrayList<>();

        ReturnsAdapter(List<MerchandiseReturnItem> returns) {
            this.returns = returns;
        }

        @Override
        public ReturnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MerchandiseItemBinding itemBinding = MerchandiseItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ReturnViewHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(final ReturnViewHolder holder, int position) {
            navigator = new ReturnNavigator(context);
            holder.binding.setHandler(navigator);
            holder.binding.setItem(returns.get(position));

            holder.binding.removeButton.setOnClickListener(view -> {
                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.inflate(MenuIds.returns_menu);
                popupMenu.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == ViewIds.order_details) {
                        // getAdapterPosition reads the row's position at click time, not the
                        // position it was bound at.
                        String orderId = returns.get(holder.getAdapterPosition()).getOrderId();
                        Intent intent = new Intent(context, OrderDetailsActivity.class);
                        intent.putExtra(IntentKeys.ORDER_ID, orderId);
                        startActivity(intent);
                        return true;
                    } else if (item.getItemId() == ViewIds.invoice) {
                        // Example: "#12" becomes "12" before being sent as id_order_return.
                        returnId =returns.get(holder.getAdapterPosition()).getReturnId().replace("#","");
                        // Without the permission, the answer arrives in onRequestPermissionsResult
                        // with request code 1, which starts the download there.
                        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            downloadPdf();
                        }
                        return true;
                    }
                    // Other menu items are reported as not handled.
                    return false;
                });
                popupMenu.show();
            });
        }

        @Override
        public int getItemCount() {
            return returns.size();
        }

        class ReturnViewHolder extends RecyclerView.ViewHolder {
            MerchandiseItemBinding binding;

            ReturnViewHolder(MerchandiseItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    private void downloadPdf() {
        HashMap<String, String> params = new HashMap<>();
        // These parameters go only into the URL built from RETURN_INVOICE. This ApiCall is never
        // executed; DownloadManager fetches the URL itself.
        params.put("object", "rma");
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        params.put("id_order_return", returnId);
        ApiCall call = new ApiCall(context,ReturnsFragment.class.getName());
        call.setParams(params);
        String url = call.buildUrl(ApiEndpoints.RETURN_INVOICE);
        String filename = "MerchandiseReturn" + returnId;

        Toast.makeText(context, getString(StringIds.downloading), Toast.LENGTH_LONG).show();

        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(url));

        request.setDescription(getResources().getString(StringIds.download_started));
        request.setTitle(filename);

        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saved as MerchandiseReturn<id>.pdf in the public Downloads folder, for example
        // MerchandiseReturn12.pdf, with a notification shown during and after the download.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename + ".pdf");

        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        request.setMimeType("application/pdf");
        // getSystemService can return null; then nothing is queued, although the toast has already
        // shown.
        if (manager != null) {
            manager.enqueue(request);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with the first permission granted starts the download; a denial does
        // nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadPdf();
        }
    }
}
