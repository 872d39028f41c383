/*
 * Shows one order's details. fetchOrder requests an order by id, and loadOrder turns a parsed XML
 * Document into an Order, then fills the data binding with addresses, product rows, discounts and
 * messages before revealing the content. The fields order, deliveryAddress, invoiceAddress and
 * selectedProduct hold shared state, and loadOrder must set order before loadOrderRows or either
 * download method reads it. Invoice and product downloads first check the storage permission.
 * Without it they request the permission with code 1 or 2, and onRequestPermissionsResult resumes
 * the matching download.
 */
package com.lorvilia.prestashop_app.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.net.ApiCall;
import app.config.LayoutIds;
import app.config.StringIds;
import app.config.ViewIds;
import app.adapters.CartAdapter;
import app.adapters.DiscountAdapter;
import app.net.ApiEndpoints;
import app.ui.binding.ActivityOrderDetailsBinding;
import app.config.IntentKeys;
import app.order.OrderActions;

import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashop_app.model.Customization;
import com.lorvilia.prestashop_app.model.Message;
import com.lorvilia.prestashop_app.model.Order;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.Voucher;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OrderDetailsActivity extends BaseActivity {
    /**
     * Assigned in onCreate before any request is sent; every load method writes into it, so none
     * of them may run earlier.
     */
    ActivityOrderDetailsBinding binding;
    /**
     * Created in onCreate and shared by the layout's handler variable and the CartAdapter of the
     * product list.
     */
    OrderActions presenter;
    /**
     * Null until loadOrder finds an order element; loadOrderRows and both download methods
     * dereference it.
     */
    Order order;
    /**
     * Filled by loadAddresses; a missing address element leaves the earlier value in place, which
     * is null on the first load.
     */
    Address deliveryAddress, invoiceAddress;
    /**
     * Taken from the tapped view's tag before the permission check, so a download resumed after a
     * permission grant still knows which product to fetch.
     */
    Product selectedProduct;

    /**
     * Collects every message element with its sender, date and text. Each one is inserted at index
     * 0, so the list comes out in reverse document order: messages A, B, C become C, B, A. A
     * message lacking any of the three tags makes item(0) return null, and the call throws.
     */
    private ArrayList<Message> parseMessages(Document doc) {
        ArrayList<Message> messages = new ArrayList<>();
        NodeList customerMessages = doc.getElementsByTagName("message");
        for (int i = 0; i < customerMessages.getLength(); i++) {
            Element messageRow = (Element) customerMessages.item(i);
            Message message = new Message(messageRow.getElementsByTagName("from").item(0).getTextContent(),
                    messageRow.getElementsByTagName("comment_date").item(0).getTextContent(),
                    messageRow.getElementsByTagName("comment").item(0).getTextContent());
            messages.add(0, message);
        }
        return messages;
    }

    /**
     * Builds the URL from the product, customer and order ids through ApiCall.buildUrl. It hands
     * the URL to the system DownloadManager, which saves the file under the public Downloads
     * folder and uses the product's file name as both title and file name.
     */
    private void downloadProduct() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id_product", selectedProduct.getId());
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(this)));
        params.put("id_order", order.getId());
        ApiCall prestaCall = new ApiCall(this, OrderDetailsActivity.class.getName());
        prestaCall.setParams(params);
        String downloadUrl = prestaCall.buildUrl(ApiEndpoints.PRODUCT_DOWNLOAD);

        Toast.makeText(this, getString(StringIds.downloading), Toast.LENGTH_LONG).show();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setDescription(getResources().getString(StringIds.download_started));
        request.setTitle(selectedProduct.getFileName());
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, selectedProduct.getFileName());

        // getSystemService may return null; in that case the request is dropped and only a failure
        // toast is shown.
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Uses a wildcard MIME type because the product file can be of any kind.
        request.setMimeType("*/*");
        if (mgr != null) {
            mgr.enqueue(request);
        } else {
            Toast.makeText(this, getString(StringIds.download_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Follows the same flow as downloadProduct but fetches the order invoice. For order id 42, the
     * notification title is invoice42 and the file is saved as invoice42.pdf.
     */
    private void downloadInvoice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("object", "invoice");
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(this)));
        params.put("id_order", order.getId());
        ApiCall prestaCall = new ApiCall(this, OrderDetailsActivity.class.getName());
        prestaCall.setParams(params);
        String downloadUrl = prestaCall.buildUrl(ApiEndpoints.INVOICE_DOWNLOAD);
        String filename = "invoice" + order.getId();
        Toast.makeText(this, getString(StringIds.downloading), Toast.LENGTH_LONG).show();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setDescription(getResources().getString(StringIds.download_started));
        request.setTitle(filename);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename+ ".pdf");

        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        request.setMimeType("application/pdf");
        if (mgr != null) {
            mgr.enqueue(request);
        } else {
            Toast.makeText(this, getString(StringIds.download_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads only the first order element; with none, nothing changes and the progress bar stays
     * visible. If a required tag is absent, item(0) returns null, and the exception is caught and
     * printed. The content then also stays hidden.
     */
    public void loadOrder(Document doc) {
        try {
            NodeList orders = doc.getElementsByTagName("order");
            if (orders.getLength() > 0) {
                Element orderRow = (Element) orders.item(0);
                order = new Order(orderRow.getElementsByTagName("id").item(0).getTextContent(),
                        orderRow.getElementsByTagName("reference").item(0).getTextContent(),
                        orderRow.getElementsByTagName("date_add").item(0).getTextContent(),
                        orderRow.getElementsByTagName("current_state_name").item(0).getTextContent(),
                        orderRow.getElementsByTagName("total_paid").item(0).getTextContent(),
                        orderRow.getElementsByTagName("payment").item(0).getTextContent(),
                        orderRow.getElementsByTagName("invoice_number").item(0).getTextContent());
                // This tag is optional, so its presence is checked before it is read.
                if (orderRow.getElementsByTagName("current_state_color").getLength() > 0)
                    order.setStateColor(orderRow.getElementsByTagName("current_state_color").item(0).getTextContent());
                // Returns are enabled only for the exact text 1; any other value, or a missing
                // tag, leaves the Order's own default.
                if (orderRow.getElementsByTagName("return_allowed").getLength() > 0 && orderRow.getElementsByTagName("return_allowed").item(0).getTextContent().equals("1"))
                    order.setReturnAllowed(true);
                order.setCarrierName(orderRow.getElementsByTagName("carrier_name").item(0).getTextContent());
                order.setTotalProducts(orderRow.getElementsByTagName("total_products").item(0).getTextContent());
                order.setTotalProductsWithTax(orderRow.getElementsByTagName("total_products_wt").item(0).getTextContent());
                order.setTotalShipping(orderRow.getElementsByTagName("total_shipping").item(0).getTextContent());
                if (orderRow.getElementsByTagName("total_discounts").getLength() > 0)
                    order.setTotalDiscounts(orderRow.getElementsByTagName("total_discounts").item(0).getTextContent());
                // These three calls run after order is assigned, because loadOrderRows stores the
                // product list on it. The binding receives the order only after all three have
                // finished.
                loadAddresses(doc);
                loadOrderRows(doc);
                loadDiscounts(doc);
                binding.setOrder(order);
                binding.setProducts(parseMessages(doc));
                binding.progressBar.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.detailsLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the first delivery_address and the first invoice_address element, in that order, so
     * pass 0 fills deliveryAddress and pass 1 fills invoiceAddress. A missing tag throws, and the
     * exception is caught here. loadOrder then goes on with product rows, but neither address is
     * bound.
     */
    public void loadAddresses(Document doc) {
        String[] addressTypes = {"delivery_address", "invoice_address"};
        try {
            for (int i = 0; i < 2; i++) {
                NodeList addressList = doc.getElementsByTagName(addressTypes[i]);
                if (addressList.getLength() > 0) {
                    Element addressRow = (Element) addressList.item(0);
                    Address address = new Address("0",
                            addressRow.getElementsByTagName("alias").item(0).getTextContent(),
                            addressRow.getElementsByTagName("firstname").item(0).getTextContent(),
                            addressRow.getElementsByTagName("lastname").item(0).getTextContent(),
                            addressRow.getElementsByTagName("company").item(0).getTextContent(),
                            addressRow.getElementsByTagName("address1").item(0).getTextContent(),
                            addressRow.getElementsByTagName("address2").item(0).getTextContent(),
                            addressRow.getElementsByTagName("city").item(0).getTextContent(),
                            addressRow.getElementsByTagName("state").item(0).getTextContent(),
                            addressRow.getElementsByTagName("postcode").item(0).getTextContent(),
                            addressRow.getElementsByTagName("country").item(0).getTextContent(),
                            addressRow.getElementsByTagName("phone").item(0).getTextContent(),
                            addressRow.getElementsByTagName("phone_mobile").item(0).getTextContent(),
                            null, "0");
                    if (i == 0) deliveryAddress = address;
                    else invoiceAddress = address;
                }
            }
            // Both addresses are bound even if only one was found; the absent one is passed as
            // whatever the field held before.
            binding.setShippingAddress(deliveryAddress);
            binding.setBillingAddress(invoiceAddress);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the screen width along with the order id and registers an OrderDetailsResponseListener
     * bound to this activity to receive the reply.
     */
    public void fetchOrder(String idOrder) {
        HashMap<String, String> params = new HashMap<>();
        params.put("width", String.valueOf(getScreenWidth()));
        params.put("id_order", idOrder);
        ApiCall prestaCall = new ApiCall(this, OrderDetailsActivity.class.getName());
        prestaCall.setPath(ApiEndpoints.ORDER_IMAGE);
        prestaCall.setParams(params);
        prestaCall.setListener(new OrderDetailsResponseListener(this));
        prestaCall.execute();
    }

    /**
     * Reads discount rows only under the first discounts element, and hides the whole discounts
     * section if there is no such element. An empty discounts element still shows the section,
     * with an empty list.
     */
    public void loadDiscounts(Document doc) {
        List<Voucher> vouchers = new ArrayList<>();
        NodeList discounts = doc.getElementsByTagName("discounts");
        if (discounts.getLength() > 0) {
            Element discountRoot = (Element) discounts.item(0);
            NodeList discountRows = discountRoot.getElementsByTagName("discount");
            for (int i = 0; i < discountRows.getLength(); i++) {
                Element discountRow = (Element) discountRows.item(i);
                Voucher voucher = new Voucher(discountRow.getElementsByTagName("name").item(0).getTextContent(),
                        null,
                        discountRow.getElementsByTagName("quantity").item(0).getTextContent(),
                        discountRow.getElementsByTagName("total_price").item(0).getTextContent(), null);
                vouchers.add(voucher);
            }
            RecyclerView.Adapter discountAdapter;
            binding.discountsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            discountAdapter = new DiscountAdapter(this, vouchers, 0);
            binding.discountsRecyclerView.setAdapter(discountAdapter);
            discountAdapter.notifyDataSetChanged();
        } else binding.discountsLayout.setVisibility(View.GONE);
    }

    /**
     * Builds one Product per order_row across every order_rows element and shows them in the
     * products list. Required tags such as product_id, is_download_item and customizations throw
     * when missing, while optional tags are checked with getLength first.
     */
    void loadOrderRows(Document doc) {
        ArrayList<Product> products = new ArrayList<>();
        NodeList orderRowsNode = doc.getElementsByTagName("order_rows");
        for (int i = 0; i < orderRowsNode.getLength(); i++) {
            Element orderRowsElement = (Element) orderRowsNode.item(i);
            NodeList orderRows = orderRowsElement.getElementsByTagName("order_row");
            for (int j = 0; j < orderRows.getLength(); j++) {
                Element orderRowElement = (Element) orderRows.item(j);
                Product product = new Product(orderRowElement.getElementsByTagName("product_id").item(0).getTextContent(),
                        orderRowElement.getElementsByTagName("product_name").item(0).getTextContent(),
                        orderRowElement.getElementsByTagName("product_quantity").item(0).getTextContent(),
                        null,
                        orderRowElement.getElementsByTagName("image_link").item(0).getTextContent(),
                        orderRowElement.getElementsByTagName("unit_price_tax_incl").item(0).getTextContent(),
                        null, null, null);
                if (orderRowElement.getElementsByTagName("product_reference").getLength() > 0)
                    product.setReference(orderRowElement.getElementsByTagName("product_reference").item(0).getTextContent());
                if (orderRowElement.getElementsByTagName("qty_returned").getLength() > 0)
                    product.setQuantityReturned(orderRowElement.getElementsByTagName("qty_returned").item(0).getTextContent());
                if (orderRowElement.getElementsByTagName("total_price_tax_incl").getLength() > 0)
                    product.setTotal(orderRowElement.getElementsByTagName("total_price_tax_incl").item(0).getTextContent());
                if (orderRowElement.getElementsByTagName("id_order_detail").getLength() > 0)
                    product.setOrderDetailId(orderRowElement.getElementsByTagName("id_order_detail").item(0).getTextContent());
                // display_filename is read only for downloadable rows, and there it must exist.
                if (orderRowElement.getElementsByTagName("is_download_item").item(0).getTextContent().equals("1")) {
                    product.setDownloadable(true);
                    product.setDisplayFilename(orderRowElement.getElementsByTagName("display_filename").item(0).getTextContent());
                }
                // The customizations element is required; if it is absent, the cast yields null
                // and the next call throws.
                Element customizationsElement = (Element) orderRowElement.getElementsByTagName("customizations").item(0);
                NodeList customizationList = customizationsElement.getElementsByTagName("customization");
                if (customizationList.getLength() > 0) {
                    List<Customization> itemCustomization = new ArrayList<>();
                    for (int k = 0; k < customizationList.getLength(); k++) {
                        Element customizationElement = (Element) customizationList.item(k);
                        Customization customization = new Customization();
                        // getElementsByTagName searches all descendants, so pictures and texts
                        // nested anywhere under this customization are collected in document
                        // order.
                        customization.setQuantity(customizationElement.getElementsByTagName("quantity").item(0).getTextContent());
                        NodeList uploadableFiles = customizationElement.getElementsByTagName("picture");
                        if (uploadableFiles.getLength() > 0) {
                            List<String> files = new ArrayList<>();
                            for (int x = 0; x < uploadableFiles.getLength(); x++) {
                                files.add(uploadableFiles.item(x).getTextContent());
                            }
                            customization.setPictures(files);
                        }
                        NodeList textFields = customizationElement.getElementsByTagName("text");
                        if (textFields.getLength() > 0) {
                            List<String> texts = new ArrayList<>();
                            for (int x = 0; x < textFields.getLength(); x++) {
                                texts.add(textFields.item(x).getTextContent());
                            }
                            customization.setTexts(texts);
                        }
                        itemCustomization.add(customization);
                    }
                    product.setCustomizations(itemCustomization);
                }
                products.add(product);
            }
            // Stores the same growing list on the order after each order_rows group, so after the
            // loop the order holds every row.
            order.setProducts(products);
        }

        // The adapter is built even when no rows were found, which gives an empty list.
        RecyclerView.Adapter orderAdapter;
        orderAdapter = new CartAdapter(this, products, presenter);
        binding.productsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.productsRecyclerView.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();
        // Turned off so the list scrolls with its enclosing layout rather than on its own.
        binding.productsRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * If the activity was opened with SOURCE equal to SplashScreenActivity, back goes to
     * HomeActivity with CLEAR_TOP and closes this screen. Otherwise the default back behaviour
     * applies.
     */
    @Override
    public void onBackPressed() {
        // Each check guards the next, so missing extras or a null SOURCE fall through to the
        // default branch instead of throwing.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(IntentKeys.SOURCE)
                && getIntent().getExtras().getString(IntentKeys.SOURCE) != null
                && getIntent().getExtras().getString(IntentKeys.SOURCE).equals("SplashScreenActivity")) {
            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Request code 1 ties the permission reply to the invoice download.
     */
    public void onClickDownloadInvoiceButton(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            downloadInvoice();
        }
    }

    /**
     * Request code 2 ties the permission reply to the product download. The view's tag must hold a
     * Product, or the cast throws.
     */
    public void onClickDownloadProduct(View view) {
        selectedProduct = (Product) view.getTag();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            downloadProduct();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_order_details);
        presenter = new OrderActions(this);
        binding.setHandler(presenter);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        setActionBarTitle(getSupportActionBar(), StringIds.order_label);
        // Without extras no request is sent, and the screen stays on its progress bar.
        if (getIntent().getExtras() != null) {
            String orderId = getIntent().getExtras().getString(IntentKeys.ORDER_ID);
            // Guests still get the order fetched, but the customer section is hidden.
            if (!AppPreferences.isLoggedIn(this)) binding.customerLayout.setVisibility(View.GONE);
            fetchOrder(orderId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the first grant result is checked. A denial does nothing, so the user has to tap the
     * button again.
     */
    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        // 1: invoice download, 2: product download
        switch (code) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadInvoice();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadProduct();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passes the same class-name string that every ApiCall in this class is created with, so
        // requests made here are matched when the screen stops.
        ApiCall.cancelRequests(this, OrderDetailsActivity.class.getName());
    }
}
