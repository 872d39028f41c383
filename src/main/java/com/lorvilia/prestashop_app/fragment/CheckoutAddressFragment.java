/*
 * Runs the checkout address step: it fetches the customer's addresses, picks which delivery and
 * invoice addresses to show, and saves the chosen pair to the cart before moving on to the
 * delivery method step. The address ids come in as fragment arguments in onCreate. The picker
 * screens change them through onActivityResult, and the same-as-delivery box changes them too;
 * displayAddresses and submitAddresses read them. Each fetch goes through loadAddresses, whose
 * response passes to parseAddresses and then to displayAddresses. The id "0" marks an address not
 * yet chosen. Requests carry this class's name as their tag, so onStop can cancel any that are
 * still pending.
 */
package com.lorvilia.prestashop_app.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorvilia.prestashop_app.activity.CheckoutActivity;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import com.safecert.shopez1.R;
import app.net.ApiEndpoints;
import app.config.IntentKeys;
import app.ui.binding.FragmentAddressBinding;
import app.net.ApiCall;
import app.net.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CheckoutAddressFragment extends BaseFragment {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; a newly
     * added address is treated as a delivery address.
     */
    final int REQUEST_NEW_ADDRESS = 0;
    final int REQUEST_INVOICE_ADDRESS = 1;
    final int REQUEST_DELIVERY_ADDRESS = 2;

    /**
     * Host activity, set in onViewCreated; it is also the context for requests, dialogs and
     * preferences.
     */
    CheckoutActivity activity;

    FragmentAddressBinding binding;
    /**
     * Both start from the fragment arguments and are compared with equals throughout, so they are
     * expected to be non-null.
     */
    String deliveryAddressId, invoiceAddressId;
    /**
     * Latest parsed list, replaced on each displayAddresses; its size decides whether the
     * same-as-delivery box may be unchecked.
     */
    List<Address> addresses = new ArrayList<>();
    ProgressBar progressBar;

    /**
     * Time of the last accepted continue tap, in elapsedRealtime milliseconds.
     */
    long lastClickTime = 0;

    @Override
    public void onStop() {
        super.onStop();

        // Cancels requests tagged with this class name, the tag that both loadAddresses and
        // submitAddresses use.
        ApiCall.cancelRequests(activity, CheckoutAddressFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddressBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    /**
     * Collects every address element under each addresses element and keeps only those whose
     * deleted text is exactly "0". The id and deleted children are read without a presence check,
     * so each address is expected to carry them; the other fields fall back to "" when absent.
     * Example: two addresses with deleted 0 and 1 give a one-item list, and an empty response
     * gives an empty list.
     */
    private List<Address> parseAddresses(Document doc) {
        List<Address> addresses = new ArrayList<>();

        NodeList addressesRoot = doc.getElementsByTagName("addresses");

        for (int i = 0; i < addressesRoot.getLength(); i++) {
            Element addressRoot = (Element) addressesRoot.item(i);
            NodeList addressList = addressRoot.getElementsByTagName("address");

            if (addressList.getLength() > 0) {
                for (int j = 0; j < addressList.getLength(); j++) {
                    Element address = (Element) addressList.item(j);

                    if (address.getElementsByTagName("deleted").item(0).getTextContent().equals("0")) {
                        Address parsedAddress = new Address(
                                address.getElementsByTagName("id").item(0).getTextContent(),
                                address.getElementsByTagName("alias").getLength() > 0 ? address.getElementsByTagName("alias").item(0).getTextContent() : "",
                                address.getElementsByTagName("firstname").getLength() > 0 ? address.getElementsByTagName("firstname").item(0).getTextContent() : "",
                                address.getElementsByTagName("lastname").getLength() > 0 ? address.getElementsByTagName("lastname").item(0).getTextContent() : "",
                                address.getElementsByTagName("company").getLength() > 0 ? address.getElementsByTagName("company").item(0).getTextContent() : "",
                                address.getElementsByTagName("address1").getLength() > 0 ? address.getElementsByTagName("address1").item(0).getTextContent() : "",
                                address.getElementsByTagName("address2").getLength() > 0 ? address.getElementsByTagName("address2").item(0).getTextContent() : "",
                                address.getElementsByTagName("city").getLength() > 0 ? address.getElementsByTagName("city").item(0).getTextContent() : "",
                                address.getElementsByTagName("state").getLength() > 0 ? address.getElementsByTagName("state").item(0).getTextContent() : "",
                                address.getElementsByTagName("postcode").getLength() > 0 ? address.getElementsByTagName("postcode").item(0).getTextContent() : "",
                                address.getElementsByTagName("country").getLength() > 0 ? address.getElementsByTagName("country").item(0).getTextContent() : "",
                                address.getElementsByTagName("phone").getLength() > 0 ? address.getElementsByTagName("phone").item(0).getTextContent() : "",
                                address.getElementsByTagName("phone_mobile").getLength() > 0 ? address.getElementsByTagName("phone_mobile").item(0).getTextContent() : "",
                                address.getElementsByTagName("other").getLength() > 0 ? address.getElementsByTagName("other").item(0).getTextContent() : "",
                                address.getElementsByTagName("deleted").getLength() > 0 ? address.getElementsByTagName("deleted").item(0).getTextContent() : "");

                        addresses.add(parsedAddress);
                    }
                }
            }
        }

        return addresses;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only a confirmed result with extras changes an id; Bundle.getString returns null if the
        // "id" extra is absent.
        if (resultCode == Activity.RESULT_OK && intent.getExtras() != null) {
            String id = intent.getExtras().getString("id");
            switch (requestCode) {
                case REQUEST_DELIVERY_ADDRESS:
                    deliveryAddressId = id;
                    break;

                case REQUEST_INVOICE_ADDRESS:
                    invoiceAddressId = id;
                    break;

                // A freshly created address becomes the delivery address; the invoice id is left
                // as it was.
                case REQUEST_NEW_ADDRESS:
                    deliveryAddressId = id;
                    break;
            }

            // Refetches so that displayAddresses binds the address whose id was just set.
            loadAddresses();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            // activity is used unguarded below, so the fragment must be attached to a
            // CheckoutActivity at this point.
            activity = (CheckoutActivity) getActivity();
        }

        // The shared progress bar lives in the activity and stays visible until displayAddresses
        // hides it after a parsed fetch.
        progressBar = activity.findViewById(R.id.main_progress_bar);
        progressBar.setVisibility(VISIBLE);

        // Both delivery buttons open the same picker with MODE 1 and report back under
        // REQUEST_DELIVERY_ADDRESS.
        binding.changeDeliveryButton.setOnClickListener(v -> {
            Intent intent = new Intent(activity, UserDetailsActivity.class);
            intent.putExtra(IntentKeys.MODE, 1);
            intent.putExtra(IntentKeys.IS_ADDRESS, true);
            startActivityForResult(intent, REQUEST_DELIVERY_ADDRESS);
        });

        // The picker opens on the address form, whose new address comes back as the result.
        binding.addAddressButton.setOnClickListener(v -> {
            Intent intent = new Intent(activity, UserDetailsActivity.class);
            intent.putExtra(IntentKeys.MODE, 1);
            intent.putExtra(IntentKeys.IS_ADDRESS, true);
            intent.putExtra(IntentKeys.KEY_RETURN_RESULT, true);
            startActivityForResult(intent, REQUEST_NEW_ADDRESS);
        });

        binding.editDeliveryButton.setOnClickListener(v -> {
            Intent intent = new Intent(activity, UserDetailsActivity.class);
            intent.putExtra(IntentKeys.MODE, 1);
            intent.putExtra(IntentKeys.IS_ADDRESS, true);
            startActivityForResult(intent, REQUEST_DELIVERY_ADDRESS);
        });

        // The invoice picker differs only in MODE -1 and its request code.
        binding.editInvoiceButton.setOnClickListener(v -> {
            Intent intent = new Intent(activity, UserDetailsActivity.class);
            intent.putExtra(IntentKeys.MODE, -1);
            intent.putExtra(IntentKeys.IS_ADDRESS, true);
            startActivityForResult(intent, REQUEST_INVOICE_ADDRESS);
        });

        binding.continueButton.setOnClickListener(v -> {
            // mis-clicking prevention, using threshold of 1000 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();

            // Delivery id "0" means nothing is chosen yet. With a delivery id set, an unset
            // invoice id falls back to it, so this path never submits an invoice id of "0".
            if (!deliveryAddressId.equals("0")) {
                if (invoiceAddressId.equals("0")) {
                    invoiceAddressId = deliveryAddressId;
                }

                // The loading dialog is dismissed in the listener set by submitAddresses.
                LoadingDialog.show(activity);
                submitAddresses();
            } else {
                // With no delivery address, the dialog is built empty and AddressWarningTimer
                // fills in the text, shows it for two seconds on a one-second tick, then dismisses
                // it.
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .create();
                new AddressWarningTimer(this, 2000, 1000, dialog).start();

            }


        });

        // Checking the box ties the invoice to the delivery address, hides the invoice block and
        // disables the change-delivery button. Unchecking only re-enables the button; the invoice
        // block comes back the next time displayAddresses runs with the box clear.
        binding.sameAsDeliveryBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                binding.changeDeliveryButton.setClickable(true);
                binding.changeDeliveryButton.setEnabled(true);
            } else {
                invoiceAddressId = deliveryAddressId;
                binding.invoiceBlock.setVisibility(GONE);
                binding.changeDeliveryButton.setClickable(false);
                binding.changeDeliveryButton.setEnabled(false);
            }
        });

        // A CompoundButton toggles before its click listener runs, so isChecked here is the new
        // state. Unchecking when only one address exists is undone with a toast, because there is
        // no other address to invoice.
        binding.sameAsDeliveryBox.setOnClickListener(v -> {
            boolean isChecked = binding.sameAsDeliveryBox.isChecked();

            if (!isChecked) {
                if (addresses.size() == 1) {
                    Toast.makeText(activity,
                            activity.getString(R.string.add_address_first),
                            Toast.LENGTH_SHORT)
                            .show();
                    binding.sameAsDeliveryBox.setChecked(true);
                }
            }
        });
        // Sets the initial state: the box is checked when the argument ids match or no invoice id
        // is set. For example, "12"/"12" or "12"/"0" checks it, while "12"/"15" leaves it clear.
        // Checking fires the change listener above, which copies the delivery id into
        // invoiceAddressId before loadAddresses runs.
        binding.sameAsDeliveryBox.setChecked(invoiceAddressId.equals(deliveryAddressId) || invoiceAddressId.equals("0"));

        loadAddresses();
    }

    /**
     * Binds the delivery address matching the stored id. It binds the first address instead when
     * the id is "0" or the binding still holds none. It then binds the invoice address by id.
     * Example: ids [5, 7] with deliveryAddressId "9" find no match, the binding has no delivery
     * address, so it falls back to "5". If the invoice id matches no address, the invoice binding
     * is left unchanged.
     */
    public void displayAddresses(Document doc) {
        addresses = parseAddresses(doc);

        if (addresses.size() > 0) {
            binding.addressesLayout.setVisibility(VISIBLE);

            if (!deliveryAddressId.equals("0")) {
                for (Address address : addresses) {
                    if (deliveryAddressId.equals(address.getId())) {
                        binding.setDeliveryAddress(address);
                        break;
                    }
                }
            } else {
                deliveryAddressId = addresses.get(0).getId();
                binding.setDeliveryAddress(addresses.get(0));
            }

            if (binding.getDeliveryAddress() == null) {
                deliveryAddressId = addresses.get(0).getId();
                binding.setDeliveryAddress(addresses.get(0));
            }

            // A checked box keeps the invoice id equal to the delivery id just resolved.
            if (binding.sameAsDeliveryBox.isChecked()) {
                invoiceAddressId = deliveryAddressId;
            }

            for (Address address : addresses) {
                if (invoiceAddressId.equals(address.getId())) {
                    binding.setInvoiceAddress(address);
                    break;
                }
            }

            // The invoice block is hidden only when the box is checked and both ids agree.
            if (!invoiceAddressId.equals(deliveryAddressId) || !binding.sameAsDeliveryBox.isChecked()) {
                binding.invoiceBlock.setVisibility(VISIBLE);
            } else {
                binding.invoiceBlock.setVisibility(GONE);
            }

            if (addresses.size() == 1) {
            }

            binding.sameAsDeliveryBox.setClickable(true);
        } else {
            // With no addresses, only the address block is hidden; the content layout below is
            // still shown.
            binding.addressesLayout.setVisibility(GONE);
        }

        progressBar.setVisibility(GONE);
        binding.contentLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, both ids stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            deliveryAddressId = bundle.getString("delivery_address");
            invoiceAddressId = bundle.getString("invoice_address");
        }
    }

    public void loadAddresses() {
        HashMap<String, String> params = new HashMap<>();
        // The list is scoped to the customer id stored in preferences.
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(activity)));

        ApiCall apiCall = new ApiCall(activity, CheckoutAddressFragment.class.getName());
        apiCall.setPath(ApiEndpoints.addressList);
        apiCall.setParams(params);
        apiCall.setListener(response -> {
            Document doc = parseXml(response);

            // An unparsable response is ignored, which leaves the progress bar up and the content
            // hidden.
            if (doc != null) {
                displayAddresses(doc);
            }
        });

        apiCall.execute();
    }

    public void submitAddresses() {
        HashMap<String, String> params = new HashMap<>();
        // Saves both ids against the current cart id from preferences.
        params.put("id_cart", String.valueOf(AppPreferences.getCartId(activity)));
        params.put("id_address", deliveryAddressId);
        params.put("id_address_invoice", invoiceAddressId);

        ApiCall apiCall = new ApiCall(activity, CheckoutAddressFragment.class.getName());
        apiCall.setPath(ApiEndpoints.saveAddresses);
        apiCall.setParams(params);
        apiCall.setListener(response -> {
            // Dismissed before the status check, so a rejected save also clears the dialog; any
            // status other than "1" leaves the user on this step.
            LoadingDialog.dismiss();

            Document doc = parseXml(response);

            if (getValueFromDocument(doc, "status").equals("1")) {
                // A successful save makes the address step header clickable and switches the
                // shipping step icon and its connecting line to their enabled drawables.
                activity.findViewById(R.id.checkout_address).setClickable(true);
                ((ImageView) activity.findViewById(R.id.checkout_shipping))
                        .setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_vector_shipping_activated));
                ((ImageView) activity.findViewById(R.id.address_shipping))
                        .setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.line_enabled));

                // The chosen ids are passed on under the keys delivery_id and invoice_id.
                Fragment fragment = new DeliveryMethodFragment();
                Bundle bundle = new Bundle();
                bundle.putString("delivery_id", deliveryAddressId);
                bundle.putString("invoice_id", invoiceAddressId);
                fragment.setArguments(bundle);

                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment, "delivery");
                // Added to the back stack so that Back returns to this step.
                fragmentTransaction.addToBackStack("stack");
                fragmentTransaction.commit();
            }
        });

        apiCall.execute();
    }
}
