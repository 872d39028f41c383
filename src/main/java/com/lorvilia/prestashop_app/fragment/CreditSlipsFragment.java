/*
 * Loads the signed-in customer's credit slips and lists them, letting the user open the related
 * order or download a slip as a PDF. A successful XML response is turned into CreditSlip objects
 * by showCreditSlips and handed to an inner RecyclerView adapter. Row clicks either start
 * OrderDetailsActivity or store the slip id in the shared slipId field and call downloadSlipPdf.
 * If storage permission is missing, the download stops after the request and resumes in
 * onRequestPermissionsResult with the same stored id. Every request is tagged with the class name
 * so onStop can cancel it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.activity.OrderDetailsActivity;
import com.lorvilia.prestashop_app.model.CreditSlip;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiEndpoints;
import app.config.ViewIds;
import app.config.LayoutIds;
import app.config.StringIds;
import app.config.IntentKeys;
import app.net.ApiCall;
import app.ui.binding.CreditSlipBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CreditSlipsFragment extends BaseFragment {
    /**
     * Set from getActivity() in onViewCreated, so it is null until the view exists, and the
     * adapter listeners and API calls depend on it.
     */
    Context context;
    RecyclerView recyclerView;
    TextView errorText;
    ProgressBar progressBar;
    /**
     * Kept as a field rather than passed along so the permission callback can repeat the download
     * for the slip that was tapped before the prompt.
     */
    String slipId;

    @Override
    public void onStop() {
        super.onStop();
        // The tag must equal the one given to each ApiCall constructor below; otherwise a late
        // response could update views after the fragment stopped.
        ApiCall.cancelRequests(context, CreditSlipsFragment.class.getName());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.recycleview_activity, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the value passed to requestPermissions in downloadSlipPdf; grantResults can be
        // empty when the request is interrupted, hence the length check.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Reuses slipId from the earlier tap; a denial simply ends here with no download.
                downloadSlipPdf();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        progressBar = view.findViewById(ViewIds.progressBar);
        recyclerView = view.findViewById(ViewIds.voucher_add_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        errorText = view.findViewById(ViewIds.errorTv);
        // Called last because the response listener writes into progressBar, errorText and
        // recyclerView, which must already be found.
        loadCreditSlips();
    }

    class CreditSlipAdapter extends RecyclerView.Adapter<CreditSlipAdapter.CreditSlipViewHolder> {
        List<CreditSlip> slips = new ArrayList<>();

        /**
         * Replaces the empty default list; the list is not copied, so later changes to it show in
         * the adapter.
         */
        CreditSlipAdapter(List<CreditSlip> slips) {
            this.slips = slips;
        }

        @Override
        public void onBindViewHolder(@NonNull CreditSlipViewHolder holder, int position) {
            holder.binding.bind(slips.get(position));
            // Listeners are set on every bind, so a recycled holder always points at its current
            // slip.
            holder.binding.orderIdText.setOnClickListener(v -> {
                // The view tag is expected to hold the order id, and every "#" is removed, so a
                // tag of "#42" sends "42" as the ORDER_ID extra.
                String orderId = v.getTag().toString().replace("#", "");
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra(IntentKeys.ORDER_ID, orderId);
                startActivity(intent);
            });
            holder.binding.downloadButton.setOnClickListener(v -> {
                // Same "#" stripping as the order id, then the id is stored in the fragment field
                // before the download starts.
                slipId = v.getTag().toString().replace("#", "");
                downloadSlipPdf();
            });
        }

        @Override
        public int getItemCount() {
            return slips.size();
        }

        @NonNull
        @Override
        public CreditSlipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CreditSlipBinding binding = CreditSlipBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CreditSlipViewHolder(binding);
        }

        class CreditSlipViewHolder extends RecyclerView.ViewHolder {
            CreditSlipBinding binding;

            CreditSlipViewHolder(CreditSlipBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    public void showCreditSlips(Document document) {
        List<CreditSlip> slips = new ArrayList<>();
        try {
            // Each credit_slips container is scanned for credit_slip children; every slip needs
            // id_order_slip, id_order and date_add, otherwise item(0) is null and the exception
            // skips the rest.
            NodeList slipsNodeList = document.getElementsByTagName("credit_slips");
            for (int i = 0; i < slipsNodeList.getLength(); i++) {
                Element slipsElement = (Element) slipsNodeList.item(i);
                NodeList slipNodes = slipsElement.getElementsByTagName("credit_slip");

                for (int j = 0; j < slipNodes.getLength(); j++) {
                    Element slipElement = (Element) slipNodes.item(j);
                    CreditSlip creditSlip = new CreditSlip();
                    creditSlip.setSlipId(slipElement.getElementsByTagName("id_order_slip").item(0).getTextContent());
                    creditSlip.setOrderId(slipElement.getElementsByTagName("id_order").item(0).getTextContent());
                    creditSlip.setDate(slipElement.getElementsByTagName("date_add").item(0).getTextContent());
                    slips.add(creditSlip);
                }
            }

            // A fresh adapter replaces any earlier one, so reloading does not duplicate rows.
            CreditSlipAdapter adapter = new CreditSlipAdapter(slips);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            // On any parse failure the error is only logged; the adapter is not set and the
            // progress bar stays visible.
            e.printStackTrace();
        }


    }

    public void loadCreditSlips() {

        ApiCall apiCall = new ApiCall(context, CreditSlipsFragment.class.getName());
        apiCall.setPath(ApiEndpoints.CREDIT_SLIPS);
        apiCall.setListener(response -> {
            Document document = parseXml(response);
            // A null document leaves the screen unchanged, with the progress bar still showing.
            if (document != null) {
                String status = getValueFromDocument(document, "status");
                String message = getValueFromDocument(document, "message");

                // Only "1" counts as success; any other status shows the server message and hides
                // the list.
                if (status.equals("1")) {
                    errorText.setVisibility(View.GONE);
                    showCreditSlips(document);
                } else {
                    progressBar.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(message);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        apiCall.execute();
    }

    public void downloadSlipPdf() {
        // Without WRITE_EXTERNAL_STORAGE the method only asks for it with code 1 and returns; the
        // download itself happens on the callback.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("object", "credit_slips");
            // The customer id comes from stored preferences and the slip id from the last tapped
            // row.
            params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
            params.put("id_order_slip", slipId);
            ApiCall apiCall = new ApiCall(context, CreditSlipsFragment.class.getName());
            apiCall.setParams(params);
            // ApiCall builds the URL from the PDF endpoint and these parameters; the download
            // manager fetches it directly, not through ApiCall's listener.
            String url = apiCall.buildUrl(ApiEndpoints.CREDIT_SLIP_PDF);
            // For slipId "7" the title is "creditSlip7", and the file is saved as
            // "creditSlip7.pdf" in the public Downloads folder.
            String title = "creditSlip" + slipId;
            Toast.makeText(context, getString(StringIds.downloading), Toast.LENGTH_LONG).show();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDescription(getResources().getString(StringIds.download_started));
            request.setTitle(title);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".pdf");
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            request.setMimeType("application/pdf");
            // If the download service is unavailable nothing is queued, though the "downloading"
            // toast has already been shown.
            if (manager != null) {
                manager.enqueue(request);
            }
        }
    }
}
