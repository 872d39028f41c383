// Stand-in for the shop's web service (tests and the run command): the account replies.
package shopserver;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import shopserver.ShopServer.Call;
import shopserver.Store.Address;
import shopserver.Store.Cart;
import shopserver.Store.Customer;

/** Login, registration, profile, addresses, vouchers, credit slips, notifications and push registration. */
final class Account {

    private Account() {
    }

    /** LOGIN: email and passwd (or password) of a customer or an admin; the login tags, or status 0. */
    static String login(Store store, Call call) {
        String password = call.params.containsKey("passwd") ? call.get("passwd") : call.get("password");
        for (Customer c : store.customers.values())
            if (!c.guest && c.email.equalsIgnoreCase(call.get("email").trim()) && c.passwd.equals(password))
                return loggedIn(new Xml(), store, c, call).status(true, "").toString();
        // An admin: id_customer 0 and the admin's id, no cart.
        for (Customer a : store.admins.values())
            if (a.email.equalsIgnoreCase(call.get("email").trim()) && a.passwd.equals(password))
                return new Xml().tag("id_customer", 0).tag("id_admin", a.id).tag("email", a.email).tag("firstname", a.firstname)
                        .tag("lastname", a.lastname).tag("id_cart", "").status(true, "").toString();
        return Xml.reply(false, "Authentication failed.");
    }

    /** FORGOT_PASSWORD: records a reset link for a customer's email. */
    static String forgotPassword(Store store, Call call) {
        for (Customer c : store.customers.values())
            if (!c.guest && c.email.equalsIgnoreCase(call.get("email").trim())) {
                store.passwordResets.add(c.email);
                return Xml.reply(true, "A link to reset your password has been sent to " + c.email + ".");
            }
        return Xml.reply(false, "No account is registered with this email address.");
    }

    /** What the app stores on login: customer, open cart (adopting the guest cart id_cart) and its size. */
    private static Xml loggedIn(Xml x, Store store, Customer c, Call call) {
        Cart cart = store.carts.get(call.num("id_cart"));
        if (cart != null && cart.idCustomer == 0) cart.idCustomer = c.id;
        cart = store.cartOf(c.id);
        int items = 0;
        if (cart != null)
            for (Store.Line line : cart.lines) items += line.quantity;
        return x.tag("id_customer", c.id).tag("id_admin", "").tag("email", c.email).tag("firstname", c.firstname)
                .tag("lastname", c.lastname).tag("customer_profile_image", c.image.isEmpty() ? "" : call.image(c.image))
                .tag("psgdpr_token", token(c)).tag("id_cart", cart != null ? String.valueOf(cart.id) : "")
                .tag("nb_products", items);
    }

    static String token(Customer c) {
        return Integer.toHexString((c.id + ":" + c.email).hashCode());
    }

    /** REGISTER: the form options of the registration page. */
    static String register(Store store, Call call) {
        return form(new Xml(), store, call).tag("consent_box", store.consent.get(call.lang)).toString();
    }

    /** CUSTOMER_FORM: the stored customer's details (when id_customer names one) and the form options. */
    static String customerForm(Store store, Call call) {
        return customerDetails(store, call).toString();
    }

    /** CUSTOMER_INFO: as CUSTOMER_FORM, with the consent text. */
    static String customerInfo(Store store, Call call) {
        return customerDetails(store, call).tag("consent_box", store.consent.get(call.lang)).toString();
    }

    private static Xml customerDetails(Store store, Call call) {
        Xml x = new Xml();
        Customer c = store.customers.get(call.idCustomer);
        if (c != null) {
            String[] dob = c.birthday.isEmpty() ? new String[]{"0000", "00", "00"} : c.birthday.split("-");
            x.open("customer_details").tag("firstname", c.firstname).tag("lastname", c.lastname).tag("email", c.email)
                    .tag("newsletter", c.newsletter ? 1 : 0).tag("optin", c.optin ? 1 : 0).tag("id_gender", c.idGender)
                    .tag("years", dob[0]).tag("months", dob[1]).tag("days", dob[2]).close("customer_details");
        }
        return form(x, store, call);
    }

    private static Xml form(Xml x, Store store, Call call) {
        for (Map.Entry<Integer, Store.Text> g : store.genders.entrySet())
            x.open("gender").tag("id", g.getKey()).tag("name", g.getValue().get(call.lang)).close("gender");
        return x.tag("display_dob_field", 1).tag("display_optin_field", 1).tag("display_newsletter_field", 1);
    }

    /**
     * SAVE_CUSTOMER: a profile edit (id_customer of a customer, current passwd), a checkout guest
     * (no passwd; the app sends is_guest=1 for every checkout form) or a registration (login tags
     * on success).
     */
    static String saveCustomer(Store store, Call call) {
        Customer c = store.customers.get(call.num("id_customer"));
        String email = call.get("email").trim();
        boolean guest = call.get("passwd").isEmpty();
        if (c != null && !c.guest) {
            if (!c.passwd.equals(call.get("passwd"))) return Xml.reply(false, "Invalid password.");
            if (!call.get("new_passwd").isEmpty() && !call.get("new_passwd").equals(call.get("confirm_passwd")))
                return Xml.reply(false, "The password and its confirmation do not match.");
            if (emailTaken(store, email, c.id)) return Xml.reply(false, "An account with this email already exists");
            fill(c, call);
            if (!call.get("new_passwd").isEmpty()) c.passwd = call.get("new_passwd");
            return Xml.reply(true, "Your personal information has been updated.");
        }
        if (email.isEmpty() || call.get("firstname").trim().isEmpty() || call.get("lastname").trim().isEmpty())
            return Xml.reply(false, "First name, last name and email are required.");
        if (emailTaken(store, email, 0)) return Xml.reply(false, "An account with this email already exists");
        if (c == null) {
            c = new Customer();
            c.id = Store.nextId(store.customers);
            store.customers.put(c.id, c);
        }
        fill(c, call);
        c.passwd = call.get("passwd");
        c.guest = guest;
        Xml x = new Xml();
        if (guest) {
            Cart cart = store.carts.get(call.num("id_cart"));
            if (cart != null) cart.idCustomer = c.id;
            return x.status(true, "").tag("id_customer", c.id).toString();
        }
        return loggedIn(x, store, c, call).status(true, "Your account has been created.").toString();
    }

    private static boolean emailTaken(Store store, String email, int except) {
        for (Customer other : store.customers.values())
            if (!other.guest && other.id != except && other.email.equalsIgnoreCase(email)) return true;
        return false;
    }

    private static void fill(Customer c, Call call) {
        c.email = call.get("email").trim();
        c.firstname = call.get("firstname").trim();
        c.lastname = call.get("lastname").trim();
        c.idGender = call.num("id_gender");
        c.newsletter = call.get("newsletter").equals("1");
        c.optin = call.get("optin").equals("1");
        c.birthday = call.num("years") > 0 ? String.format("%04d-%02d-%02d", call.num("years"), call.num("months"), call.num("days")) : "";
    }

    /** PROFILE: the account tabs, the seller tabs (a seller's, or the request to become one) and GDPR texts. */
    static String profile(Store store, Call call) {
        Customer c = store.customers.get(call.idCustomer);
        if (c == null) return Xml.reply(false, "Unknown customer.");
        Store.Seller seller = null;
        for (Store.Seller s : store.sellers.values())
            if (s.idCustomer == c.id) seller = s;
        Xml x = new Xml().status(true, "").tag("file_upload_url", call.baseUrl + "/api/PROFILE_IMAGE");
        x.open("ps_tabs");
        tabs(x, store, call, "ps");
        x.close("ps_tabs").open("mp_tabs");
        tabs(x, store, call, seller != null ? "seller" : "customer");
        x.close("mp_tabs").tag("id_seller", seller != null ? String.valueOf(seller.id) : "");
        return x.tag("gdpr_info", 1).tag("access_my_data_text", store.gdprAccess.get(call.lang))
                .tag("erase_my_data_text", store.gdprErase.get(call.lang)).toString();
    }

    private static void tabs(Xml x, Store store, Call call, String group) {
        for (Store.Tab tab : store.tabs)
            if (tab.group.equals(group))
                x.open("tab_row").tag("code", tab.code).tag("name", tab.name.get(call.lang)).close("tab_row");
    }

    /** PROFILE_IMAGE (the file_upload_url): multipart id_customer + profile; stores the picture. */
    static String profileImage(Store store, Call call) {
        Customer c = store.customers.get(call.idCustomer);
        if (c == null || call.upload == null) return Xml.reply(false, "No picture received.");
        c.image = "customer-" + c.id + "-" + store.uploads.size() + ".jpg";
        store.uploads.put(c.image, call.upload);
        return new Xml().status(true, "Your picture has been updated.").tag("file_name", call.image(c.image)).toString();
    }

    /** LOGOUT: forgets the push registrations of the token. */
    static String logout(Store store, Call call) {
        store.pushRegistrations.removeIf(r -> r.get("id_registration").equals(call.get("token")));
        return Xml.reply(true, "");
    }

    /** REGISTER_GCM_USER: remembers the push token of a device (and its customer or admin). */
    static String registerPush(Store store, Call call) {
        store.pushRegistrations.removeIf(r -> r.get("id_registration").equals(call.get("id_registration")));
        store.pushRegistrations.add(new LinkedHashMap<>(call.params));
        return Xml.reply(true, "");
    }

    /**
     * The chat functions (JSON): getChatCount (id_customer: the buyer_unread its chat holds), getChatList (every
     * thread, with the counters and timestamp its chat data holds) and updateNotificationKey (opens or renames the
     * thread of customer id).
     */
    static String chat(Store store, String function, Call call) {
        if (function.equals("getChatCount"))
            return "{\"buyer_unread\":" + chatData("data1/" + call.idCustomer + "/customerData/buyer_unread", 0) + "}";
        if (function.equals("updateNotificationKey")) {
            Store.Chat chat = store.chats.computeIfAbsent(call.num("id"), id -> new Store.Chat());
            chat.idCustomer = call.num("id");
            chat.name = call.get("name");
            chat.email = call.get("email");
            chat.notificationKey = call.get("notificationKey");
            chat.timestamp = System.currentTimeMillis();
            return "{\"status\":1}";
        }
        StringBuilder json = new StringBuilder("{\"customers\":[");
        for (Store.Chat c : store.chats.values()) {
            String data = "data1/" + c.idCustomer;
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"client\":{\"id\":").append(c.idCustomer)
                    .append(",\"name\":").append(quote(c.name)).append(",\"email\":").append(quote(c.email))
                    .append(",\"admin_unread\":").append(chatData(data + "/customerData/admin_unread", c.adminUnread))
                    .append(",\"buyer_unread\":").append(chatData(data + "/customerData/buyer_unread", c.buyerUnread))
                    .append(",\"timestamp\":").append(chatData(data + "/timestamp", c.timestamp)).append("}}");
        }
        return json.append("]}").toString();
    }

    /** The number the chat data (the realtime database) holds at the path, or otherwise when it holds none. */
    private static long chatData(String path, long otherwise) {
        long[] value = {otherwise};
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.getValue(Long.class) != null) value[0] = snapshot.getValue(Long.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    /** Puts the seeded threads' counters where the chat screens keep them: data1/<id> of the realtime database. */
    static void seedChats(Store store) {
        for (Store.Chat c : store.chats.values()) {
            DatabaseReference thread = FirebaseDatabase.getInstance().getReference().child("data1/" + c.idCustomer);
            thread.child("customerData/admin_unread").setValue(c.adminUnread);
            thread.child("customerData/buyer_unread").setValue(c.buyerUnread);
            thread.child("timestamp").setValue(c.timestamp);
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** ADDRESSES and addressList: the customer's addresses that are not deleted. */
    static String addresses(Store store, Call call) {
        Xml x = new Xml().open("addresses");
        for (Address a : store.addresses.values())
            if (a.idCustomer == call.idCustomer && a.idCustomer != 0 && !a.deleted) address(x, "address", a, store, call);
        return x.close("addresses").toString();
    }

    /** An address with its state's and country's names; the first child is its id. */
    static void address(Xml x, String tag, Address a, Store store, Call call) {
        x.open(tag).tag("id", a.id);
        for (String field : new String[]{"alias", "firstname", "lastname", "company", "address1", "address2", "city"})
            x.tag(field, a.fields.getOrDefault(field, ""));
        Store.Country country = store.countries.get(Store.parse(a.fields.getOrDefault("id_country", "")));
        String state = country != null ? country.states.getOrDefault(Store.parse(a.fields.getOrDefault("id_state", "")), "") : "";
        x.tag("state", state).tag("postcode", a.fields.getOrDefault("postcode", ""))
                .tag("country", country != null ? country.name.get(call.lang) : "");
        for (String field : new String[]{"phone", "phone_mobile", "other"}) x.tag(field, a.fields.getOrDefault(field, ""));
        x.tag("deleted", a.deleted ? 1 : 0).close(tag);
    }

    /** ADDRESS_FIELDS: the form fields, filled from id_address (or the customer's name), and the countries with their states. */
    static String addressFields(Store store, Call call) {
        Address a = store.addresses.get(call.num("id_address"));
        Customer c = store.customers.get(call.idCustomer);
        Map<String, String> values = new LinkedHashMap<>();
        if (a != null) values.putAll(a.fields);
        else if (c != null) {
            values.put("firstname", c.firstname);
            values.put("lastname", c.lastname);
        }
        if (!call.get("id_country").isEmpty()) values.put("id_country", call.get("id_country"));
        int country = Store.parse(values.getOrDefault("id_country", ""));
        if (!store.countries.containsKey(country)) country = store.countries.keySet().iterator().next();
        values.put("id_country", String.valueOf(country));
        Xml x = new Xml().open("address_fields");
        for (Store.Field f : store.addressFields)
            x.open("field").tag("field_name", f.name).tag("display_name", f.label.get(call.lang))
                    .tag("required", f.required ? 1 : 0).tag("value", values.getOrDefault(f.name, "")).close("field");
        x.close("address_fields").open("countries");
        for (Store.Country ct : store.countries.values()) {
            x.open("country").tag("name", ct.name.get(call.lang)).tag("id_country", ct.id)
                    .tag("selected", ct.id == country ? 1 : 0).tag("contains_states", ct.states.isEmpty() ? 0 : 1);
            states(x, ct).close("country");
        }
        return x.close("countries").toString();
    }

    /** A country's states element, as the address form and the seller form read it. */
    static Xml states(Xml x, Store.Country country) {
        x.open("states");
        for (Map.Entry<Integer, String> state : country.states.entrySet())
            x.open("state").tag("name", state.getValue()).tag("id_state", state.getKey()).close("state");
        return x.close("states");
    }

    /** SAVE_ADDRESS: a new address, or id_address's new values; the missing required fields otherwise. */
    static String saveAddress(Store store, Call call) {
        Xml errors = new Xml().status(false, "Please check the highlighted fields.").open("error_messages");
        boolean ok = true;
        for (Store.Field f : store.addressFields)
            if (f.required && call.get(f.name).trim().isEmpty()) {
                ok = false;
                errors.open("error_message").tag("field_name", f.name)
                        .tag("message", f.label.get(call.lang) + " is required.").close("error_message");
            }
        if (!ok) return errors.close("error_messages").toString();
        Address a = store.addresses.get(call.num("id_address"));
        if (a == null || a.idCustomer != call.idCustomer) {
            a = new Address();
            a.id = Store.nextId(store.addresses);
            a.idCustomer = call.idCustomer;
            store.addresses.put(a.id, a);
        }
        for (Store.Field f : store.addressFields) a.fields.put(f.name, call.get(f.name).trim());
        return new Xml().status(true, "Address saved.").tag("id_address", a.id).toString();
    }

    /** DELETE_ADDRESS: marks the customer's address deleted and takes it off the cart. */
    static String deleteAddress(Store store, Call call) {
        Address a = store.addresses.get(call.num("id_address"));
        if (a == null || a.idCustomer != call.idCustomer || a.deleted) return Xml.reply(false, "Address not found.");
        a.deleted = true;
        for (Cart cart : store.carts.values()) {
            if (cart.idAddress == a.id) cart.idAddress = 0;
            if (cart.idAddressInvoice == a.id) cart.idAddressInvoice = 0;
        }
        return Xml.reply(true, "Address deleted.");
    }

    /** saveAddresses: the cart's delivery and invoice addresses. */
    static String saveCartAddresses(Store store, Call call) {
        Cart cart = store.carts.get(call.num("id_cart"));
        Address delivery = store.addresses.get(call.num("id_address"));
        if (cart == null || delivery == null || delivery.deleted) return Xml.reply(false, "Address not found.");
        cart.idAddress = delivery.id;
        cart.idAddressInvoice = store.addresses.containsKey(call.num("id_address_invoice")) ? call.num("id_address_invoice") : delivery.id;
        return Xml.reply(true, "");
    }

    /** VOUCHERS: the vouchers the customer may still use. */
    static String vouchers(Store store, Call call) {
        Xml x = new Xml().open("myVouchers");
        int count = 0;
        for (Store.Voucher v : store.vouchers)
            if ((v.idCustomer == 0 || v.idCustomer == call.idCustomer) && v.quantity > 0) {
                count++;
                x.open("voucher").tag("name", v.name.get(call.lang)).tag("code", v.code).tag("quantity_for_user", v.quantity)
                        .tag("value", v.value.endsWith("%") ? v.value : call.currency.format(new BigDecimal(v.value)))
                        .tag("cumulable", v.cumulable ? 1 : 0).tag("date_to", v.dateTo)
                        .tag("minimal", call.currency.format(new BigDecimal(v.minimal))).close("voucher");
            }
        return x.close("myVouchers").status(count > 0, count > 0 ? "" : "You do not have any vouchers.").toString();
    }

    /** CREDIT_SLIPS: the credit slips of the customer's orders. */
    static String creditSlips(Store store, Call call) {
        Xml x = new Xml().open("credit_slips");
        int count = 0;
        for (Store.Slip slip : store.slips.values()) {
            Store.Order o = store.orders.get(slip.idOrder);
            if (o != null && o.idCustomer == call.idCustomer) {
                count++;
                x.open("credit_slip").tag("id_order_slip", slip.id).tag("id_order", slip.idOrder)
                        .tag("date_add", slip.dateAdd).close("credit_slip");
            }
        }
        return x.close("credit_slips").status(count > 0, count > 0 ? "" : "You have not received any credit slips.").toString();
    }

    /** NOTIFICATIONS: the shop's notifications, newest first. */
    static String notifications(Store store, Call call) {
        Xml x = new Xml().open("notifications");
        for (int i = store.notifications.size() - 1; i >= 0; i--) {
            Store.Notification n = store.notifications.get(i);
            x.open("notification").tag("title", n.title.get(call.lang)).tag("description", n.description.get(call.lang))
                    .tag("type", n.type).tag("id_page", n.idPage).tag("image_link", n.image.isEmpty() ? "" : call.image(n.image))
                    .close("notification");
        }
        return x.close("notifications").toString();
    }
}
