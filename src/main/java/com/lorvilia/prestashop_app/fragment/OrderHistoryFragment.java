/*
 * Lists the stored customer's past orders and downloads an order invoice as a PDF. onViewCreated
 * stores the context and calls loadOrders, whose response is parsed by parseOrders into an
 * OrderHistoryAdapter, or hides the list when the orders value is empty. The invoice download
 * begins in onRequestPermissionsResult, where the request code is read as the order id and the
 * invoice URL is handed to the system DownloadManager. Requests use this class's name as tag so
 * onStop can cancel them.
 */
package com.lorvilia.prestashop_app.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorvilia.prestashop_app.model.Order;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.adapters.OrderHistoryAdapter;
import app.net.ApiEndpoints;
import app.config.StringIds;
import app.net.ApiCall;
import app.net.RequestManager;
import app.ui.binding.FragmentOrderListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OrderHistoryFragment extends BaseFragment {

    Context context;
    FragmentOrderListBinding binding;

    @Override
    public void onStop() {
        super.onStop();
        // Cancels by the same tag the ApiCall instances here use, going straight to the shared
        // request queue.
        RequestManager.getInstance(context).getRequestQueue()
                .cancelAll(OrderHistoryFragment.class.getName());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentOrderListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Reads every order element under each orders element. All fields but current_state_color must
     * be present: a missing tag makes item(0) null and getTextContent throw, which the catch below
     * swallows, so the returned list holds only the orders parsed before that one.
     * is_downloadable_item marks the order downloadable only when its text is exactly 1.
     */
    public List<Order> parseOrders(Document document) {
        List<Order> list = new ArrayList<>();
        try {
            NodeList nodeList = document.getElementsByTagName("orders");
            for (int p = 0; p < nodeList.getLength(); p++) {
                Element orderParentElement = (Element) nodeList.item(p);
                NodeList ordersNode = orderParentElement.getElementsByTagName("order");
                for (int i = 0; i < ordersNode.getLength(); i++) {
                    Element element = (Element) ordersNode.item(i);
                    String orderId = element.getElementsByTagName("id").item(0).getTextContent();
                    String totalPaid = element.getElementsByTagName("total_paid").item(0).getTextContent();
                    String dateAdd = element.getElementsByTagName("date_add").item(0).getTextContent();
                    String reference = element.getElementsByTagName("reference").item(0).getTextContent();
                    String state = element.getElementsByTagName("current_state_name").item(0).getTextContent();
                    String payment = element.getElementsByTagName("payment").item(0).getTextContent();
                    String invoice = element.getElementsByTagName("invoice_number").item(0).getTextContent();
                    // Constructor order is id, reference, date, state, total, payment, invoice;
                    // all are strings, so a swapped argument still compiles.
                    Order order = new Order(orderId, reference, dateAdd, state, totalPaid, payment, invoice);

                    String isDownloadable = element.getElementsByTagName("is_downloadable_item").item(0).getTextContent();
                    if (isDownloadable.equals("1"))
                        order.setDownloadable(true);

                    if (element.getElementsByTagName("current_state_color").getLength() > 0) {
                        String stateColor = element.getElementsByTagName("current_state_color").item(0).getTextContent();
                        order.setStateColor(stateColor);
                    }
                    list.add(order);
                }
            }
        } catch (Exception e) {
            // The list is returned even after an error, so it is never null but may be partial.
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array comes from an interrupted permission request; that or a denial
        // ends here without downloading.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
            return;
        // The request code carries the id of the order whose invoice is downloaded.
        HashMap<String, String> params = new HashMap<>();
        params.put("object", "invoice");
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        // For request code 42 the URL asks for object invoice with id_order 42, and the file below
        // gets the title invoice42 and is saved as invoice42.pdf in the public Downloads folder.
        params.put("id_order", String.valueOf(requestCode));

        ApiCall call = new ApiCall(context, OrderHistoryFragment.class.getName());
        call.setParams(params);

        // The ApiCall only builds the URL with these params and is never executed; DownloadManager
        // fetches the file itself.
        String url = call.buildUrl(ApiEndpoints.INVOICE);
        String filename = "invoice" + requestCode;

        Toast.makeText(context, context.getString(StringIds.downloading), Toast.LENGTH_LONG).show();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription(context.getString(StringIds.download_started));
        request.setTitle(filename);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename + ".pdf");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        request.setMimeType("application/pdf");
        // getSystemService can return null, and then only the failure toast is shown after the
        // downloading toast above.
        if (downloadManager != null) downloadManager.enqueue(request);
        else
            Toast.makeText(context, context.getString(StringIds.download_failed), Toast.LENGTH_LONG)
                    .show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts false, and context is set before loadOrders because the preferences
        // lookup and the ApiCall both need it.
        binding.setLoading(false);
        context = getActivity();
        loadOrders();
    }

    public void loadOrders() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        ApiCall apiCall = new ApiCall(context, OrderHistoryFragment.class.getName());
        apiCall.setPath(ApiEndpoints.ORDERS);
        apiCall.setParams(params);

        apiCall.setListener(response -> {
            Document doc = parseXml(response);
            if (doc != null) {
                // matches with an empty pattern is true only for an empty string, so any text
                // under orders counts as having orders.
                if (getValueFromDocument(doc, "orders").matches(""))
                {
                    // An empty value hides the list container and sets the binding's loading flag
                    // to true, the reverse of the populated branch.
                    binding.container.setVisibility(View.GONE);
                    binding.setLoading(true);
                }
                else {
                    binding.container.setVisibility(View.VISIBLE);
                    binding.setLoading(false);
                    OrderHistoryAdapter adapter = new OrderHistoryAdapter(context, parseOrders(doc));
                    binding.recyclerView.setAdapter(adapter);
                }
                // Reached only when the response parsed; if parseXml gives null the progress bar
                // stays visible.
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        apiCall.execute();
    }
}
