/*
 * Lists the user's vouchers from the API and lets the user type a code to send back to the calling
 * UserDetailsActivity. onViewCreated reads SHOW_ALL, sets the initial visibility, wires the apply
 * button and starts the request. A response with status "1" goes to showVouchers, which builds the
 * adapter; any other status leaves the list unbuilt. Requests are tagged with the class name so
 * that onStop can cancel them.
 */
package com.lorvilia.prestashop_app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.Voucher;

import com.safecert.shopez1.R;
import app.adapters.VoucherAdapter;
import app.net.ApiEndpoints;
import store.client.app.constants.BundleKeys;
import app.ui.binding.FragmentVouchersBinding;
import app.net.ApiCall;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VoucherFragment extends BaseFragment {
    Context context;
    private FragmentVouchersBinding binding;
    /**
     * Read from the arguments; it is false when there are none. It controls the container's
     * visibility and is passed to the adapter.
     */
    private boolean showAll;

    /**
     * Reads every voucher element inside every myVouchers block. A missing child tag aborts the
     * loop before the adapter is set, and the progress bar is still hidden afterwards.
     */
    private void showVouchers(Document doc) {
        List<Voucher> vouchers = new ArrayList<>();
        try {
            NodeList voucherBlocks = doc.getElementsByTagName("myVouchers");
            for (int j = 0; j < voucherBlocks.getLength(); j++) {
                Element voucherBlock = (Element) voucherBlocks.item(j);
                NodeList voucherList = voucherBlock.getElementsByTagName("voucher");
                for (int i = 0; i < voucherList.getLength(); i++) {
                    Element v = (Element) voucherList.item(i);
                    // The fifth constructor argument is always null here.
                    Voucher voucher = new Voucher(v.getElementsByTagName("name").item(0).getTextContent(), v.getElementsByTagName("code").item(0).getTextContent(), v.getElementsByTagName("quantity_for_user").item(0).getTextContent(), v.getElementsByTagName("value").item(0).getTextContent(), null);
                    voucher.setCumulable(v.getElementsByTagName("cumulable").item(0).getTextContent());
                    voucher.setDateTo(v.getElementsByTagName("date_to").item(0).getTextContent());
                    voucher.setMinimal(v.getElementsByTagName("minimal").item(0).getTextContent());
                    vouchers.add(voucher);
                }
            }
            VoucherAdapter adapter = new VoucherAdapter(context, vouchers, showAll);
            binding.voucherList.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hidden after success and after failure alike.
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels by the same class-name tag that loadVouchers gives the request.
        ApiCall.cancelRequests(context, VoucherFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVouchersBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();

        Bundle args = getArguments();
        if (args != null) {
            showAll = args.getBoolean(BundleKeys.SHOW_ALL);
        }

        binding.setContainerVisible(showAll);
        binding.setListVisible(false);
        // The code is trimmed, so "  ABC " is returned as "ABC" in the "code" extra with
        // RESULT_OK, and the host is finished. The cast requires the host to be
        // UserDetailsActivity. An empty code shows an error and keeps the screen open.
        binding.applyButton.setOnClickListener(v -> {
            String code = binding.voucherCodeField.getText().toString().trim();
            if (!code.isEmpty()) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("code", code);
                ((UserDetailsActivity) context).setResult(Activity.RESULT_OK, resultIntent);
                ((UserDetailsActivity) context).finish();
            } else {
                binding.voucherCodeField.setError(getResources().getString(R.string.empty_field));
            }
        });
        loadVouchers();
    }

    public void loadVouchers() {
        ApiCall request = new ApiCall(context, VoucherFragment.class.getName());
        request.setPath(ApiEndpoints.VOUCHERS);
        request.setListener(response -> {
            Document doc = parseXml(response);
            if (doc != null) {
                String status = getValueFromDocument(doc, "status");
                getValueFromDocument(doc, "message");
                // Any status other than "1" calls setListVisible(true) and hides the progress bar
                // without building a list.
                if (status.equals("1")) {
                    binding.setListVisible(false);
                    showVouchers(doc);
                } else {
                    binding.setListVisible(true);
                    binding.progressBar.setVisibility(View.GONE);
                }
            }
        });
        request.execute();
    }
}
