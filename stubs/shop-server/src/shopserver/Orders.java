// Stand-in for the shop's web service (tests and the run command): cart, checkout, order and return replies.
package shopserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer.Call;
import shopserver.Store.Cart;
import shopserver.Store.Line;
import shopserver.Store.Order;
import shopserver.Store.Product;

/** The cart, the checkout steps, order history and details, order messages, returns and the file downloads. */
final class Orders {

    private Orders() {
    }

    /** CART: the cart id_cart (or the customer's open cart) with its totals, products and vouchers. */
    static String cart(Store store, Call call) {
        Cart cart = cartOf(store, call);
        Xml x = new Xml().status(cart != null && !cart.lines.isEmpty(), cart != null && !cart.lines.isEmpty() ? "" : "Your cart is empty.");
        if (cart != null) cart(x, store, cart, call);
        return x.toString();
    }

    /** ADD_TO_CART: adds quantity of the product to the cart (a new one, with a guest id, when id_cart names none). */
    static String addToCart(Store store, Call call) {
        Cart cart = cartOf(store, call);
        Product p = store.products.get(call.num("id_product"));
        if (p == null) return Xml.reply(false, "This product is no longer available.");
        if (cart == null) {
            cart = new Cart();
            cart.id = ++store.lastCartId;
            cart.idCustomer = call.idCustomer;
            cart.idGuest = call.num("id_guest") != 0 ? call.num("id_guest") : cart.id;
            store.carts.put(cart.id, cart);
        }
        String error = setQuantity(store, cart, p, call.num("id_product_attribute"), Math.max(1, call.num("quantity")), true);
        if (error != null) return Xml.reply(false, error);
        // The product's customization saved last, and not yet in the cart, takes the added quantity.
        for (Store.Customization c : cart.customizations)
            if (c.idProduct == p.id && c.quantity == 0) c.quantity = Math.max(1, call.num("quantity"));
        return new Xml().status(true, "Product added to your cart.").tag("id_cart", cart.id)
                .tag("id_guest", cart.idGuest != 0 ? String.valueOf(cart.idGuest) : "").tag("nb_products", items(cart)).toString();
    }

    /** UPDATE_CART: sets the quantity of one cart line, or of one customization of it (id_customization); 0 removes it. */
    static String updateCart(Store store, Call call) {
        Cart cart = cartOf(store, call);
        Store.Customization customization = null;
        if (cart != null)
            for (Store.Customization c : cart.customizations)
                if (c.id == call.num("id_customization") && c.quantity > 0) customization = c;
        Product p = store.products.get(customization != null ? customization.idProduct : call.num("id_product"));
        if (cart == null || p == null) return Xml.reply(false, "This product is not in your cart.");
        String error;
        if (customization != null) {
            int line = 0;
            for (Line l : cart.lines)
                if (l.idProduct == p.id) line = l.quantity;
            error = setQuantity(store, cart, p, 0, line - customization.quantity + Math.max(0, call.num("quantity")), false);
            if (error == null) customization.quantity = Math.max(0, call.num("quantity"));
            cart.customizations.removeIf(c -> c.quantity == 0 && c.idProduct == p.id && c.id == call.num("id_customization"));
        } else {
            error = setQuantity(store, cart, p, call.num("id_product_attribute"), Math.max(0, call.num("quantity")), false);
        }
        return error != null ? Xml.reply(false, error) : new Xml().status(true, "Your cart has been updated.").tag("nb_products", items(cart)).toString();
    }

    /** REORDER: puts the products of one of the customer's orders (as far as in stock), with their customizations, into the cart. */
    static String reorder(Store store, Call call) {
        Order o = store.orders.get(call.num("id_order"));
        if (o == null || o.idCustomer != call.idCustomer) return Xml.reply(false, "Order not found.");
        Cart cart = cartOf(store, call);
        if (cart == null) {
            cart = new Cart();
            cart.id = ++store.lastCartId;
            cart.idCustomer = o.idCustomer;
            store.carts.put(cart.id, cart);
        }
        int added = 0;
        for (Line line : o.lines)
            if (setQuantity(store, cart, store.products.get(line.idProduct), line.idProductAttribute, line.quantity, true) == null) {
                added++;
                for (Store.Customization c : o.customizations)
                    if (c.idProduct == line.idProduct) {
                        Store.Customization copy = new Store.Customization();
                        copy.id = ++store.lastCustomizationId;
                        copy.idProduct = c.idProduct;
                        copy.quantity = c.quantity;
                        copy.texts.addAll(c.texts);
                        copy.pictures.addAll(c.pictures);
                        cart.customizations.add(copy);
                    }
            }
        if (added == 0) return Xml.reply(false, "None of these products is in stock any more.");
        return new Xml().status(true, "").tag("id_cart", cart.id).tag("nb_products", items(cart)).toString();
    }

    /** Sets (or, with add, raises by) the quantity of a cart line; why not, or null. */
    private static String setQuantity(Store store, Cart cart, Product p, int idProductAttribute, int quantity, boolean add) {
        Line line = null;
        for (Line l : cart.lines)
            if (l.idProduct == p.id && l.idProductAttribute == idProductAttribute) line = l;
        int total = quantity + (add && line != null ? line.quantity : 0);
        if (total > p.quantity) return "There are not enough products in stock.";
        if (line == null) {
            line = new Line();
            line.idProduct = p.id;
            line.idProductAttribute = idProductAttribute;
            cart.lines.add(line);
        }
        line.quantity = total;
        cart.lines.removeIf(l -> l.quantity == 0);
        return null;
    }

    private static int items(Cart cart) {
        int items = 0;
        for (Line line : cart.lines) items += line.quantity;
        return items;
    }

    private static Cart cartOf(Store store, Call call) {
        Cart cart = store.carts.get(call.num("id_cart"));
        return cart != null ? cart : store.cartOf(call.idCustomer);
    }

    /**
     * CUSTOMIZATION (the product's controller_url): multipart id_product, id_cart, textField&lt;id&gt; and
     * one picture file&lt;id&gt;; kept on the cart (a new one when id_cart is empty) until the product is added.
     */
    static String customize(Store store, Call call) {
        Product p = store.products.get(call.num("id_product"));
        if (p == null || p.customFields.isEmpty()) return Xml.reply(false, "This product cannot be customized.");
        Store.Customization c = new Store.Customization();
        c.idProduct = p.id;
        for (Store.CustomField f : p.customFields) {
            String text = call.get("textField" + f.id).trim();
            if (f.text && f.required && text.isEmpty()) return Xml.reply(false, "Please fill in the required fields.");
            if (f.text && !text.isEmpty()) c.texts.add(f.name.get(call.lang) + ": " + text);
        }
        if (c.texts.isEmpty() && call.upload == null) return Xml.reply(false, "Please fill in the required fields.");
        Cart cart = cartOf(store, call);
        boolean created = cart == null;
        if (created) {
            cart = new Cart();
            cart.id = ++store.lastCartId;
            cart.idCustomer = call.idCustomer;
            cart.idGuest = cart.id;
            store.carts.put(cart.id, cart);
        }
        c.id = ++store.lastCustomizationId;
        if (call.upload != null) {
            String name = "customization-" + c.id + ".jpg";
            store.uploads.put(name, call.upload);
            c.pictures.add(call.image(name));
        }
        cart.customizations.removeIf(old -> old.idProduct == p.id && old.quantity == 0);
        cart.customizations.add(c);
        Xml x = new Xml().status(true, "Your customization has been saved.");
        if (created) x.tag("id_cart", cart.id).tag("id_guest", cart.idGuest);
        return x.toString();
    }

    /** APPLY_VOUCHER: puts the voucher code on the cart id_cart, or takes it off with remove=1. */
    static String voucher(Store store, Call call) {
        Cart cart = cartOf(store, call);
        if (cart == null) return Xml.reply(false, "Your cart is empty.");
        if (call.get("remove").equals("1")) {
            cart.vouchers.removeIf(code -> code.equalsIgnoreCase(call.get("code").trim()));
            return Xml.reply(true, "The voucher has been removed.");
        }
        String error = applyVoucher(store, cart, call.get("code").trim());
        return Xml.reply(error == null, error == null ? "The voucher has been applied." : error);
    }

    /** Why the code cannot go on the cart, or null once it is on. */
    private static String applyVoucher(Store store, Cart cart, String code) {
        Store.Voucher v = store.voucher(code);
        if (v == null || v.quantity <= 0 || (v.idCustomer != 0 && v.idCustomer != cart.idCustomer))
            return "This voucher does not exist.";
        if (cart.vouchers.contains(v.code)) return "This voucher is already in your cart.";
        if (products(store, cart.lines).compareTo(new BigDecimal(v.minimal)) < 0)
            return "The minimum amount to benefit from this voucher has not been reached.";
        for (String other : cart.vouchers)
            if (!v.cumulable || !store.voucher(other).cumulable) return "This voucher cannot be combined with the others.";
        cart.vouchers.add(v.code);
        return null;
    }

    /** The cart element: its totals first (the app takes the first "total"), then products and vouchers. */
    private static Xml cart(Xml x, Store store, Cart cart, Call call) {
        BigDecimal products = products(store, cart.lines), shipping = shipping(store, cart), discount = discount(store, cart);
        BigDecimal total = products.add(shipping).subtract(discount);
        x.open("cart").tag("id_cart", cart.id).tag("nb_products", items(cart)).tag("total", call.currency.format(total))
                .tag("cart_total_order", call.currency.convert(total)).tag("product_total", call.currency.format(products))
                .tag("shipping_cost", call.currency.format(shipping)).tag("total_discounts", call.currency.format(discount));
        for (Line line : cart.lines) {
            Product p = store.products.get(line.idProduct);
            x.open("product").tag("id_product", p.id).tag("id_product_attribute", line.idProductAttribute)
                    .tag("name", p.name.get(call.lang)).tag("reference", p.reference).tag("cart_quantity", line.quantity)
                    .tag("quantity", p.quantity).tag("image_link", call.image(p.image))
                    .tag("price", call.currency.format(price(store, line)))
                    .tag("total", call.currency.format(price(store, line).multiply(BigDecimal.valueOf(line.quantity))))
                    .open("customizations");
            for (Store.Customization c : cart.customizations)
                if (c.idProduct == p.id && c.quantity > 0) customization(x, c);
            x.close("customizations").close("product");
        }
        x.open("vouchers");
        for (String code : cart.vouchers) {
            Store.Voucher v = store.voucher(code);
            x.open("voucher_row").tag("name", v.name.get(call.lang)).tag("code", code).tag("quantity", 1)
                    .tag("value_real", call.currency.format(voucherValue(v, products))).close("voucher_row");
        }
        return x.close("vouchers").close("cart");
    }

    /** A customization element of a cart product or an order row: its id, quantity, texts and pictures. */
    private static void customization(Xml x, Store.Customization c) {
        x.open("customization").tag("id_customization", c.id).tag("quantity", c.quantity);
        for (String text : c.texts) x.tag("text", text);
        for (String picture : c.pictures) x.tag("picture", picture);
        x.close("customization");
    }

    private static BigDecimal price(Store store, Line line) {
        return line.price != null ? line.price : store.products.get(line.idProduct).finalPrice();
    }

    private static BigDecimal products(Store store, List<Line> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Line line : lines) sum = sum.add(price(store, line).multiply(BigDecimal.valueOf(line.quantity)));
        return sum;
    }

    private static BigDecimal shipping(Store store, Cart cart) {
        Store.Carrier carrier = store.carriers.get(cart.idCarrier);
        return carrier != null ? carrier.price : BigDecimal.ZERO;
    }

    private static BigDecimal discount(Store store, Cart cart) {
        BigDecimal products = products(store, cart.lines), sum = BigDecimal.ZERO;
        for (String code : cart.vouchers) sum = sum.add(voucherValue(store.voucher(code), products));
        return sum.min(products);
    }

    private static BigDecimal voucherValue(Store.Voucher v, BigDecimal products) {
        if (!v.value.endsWith("%")) return new BigDecimal(v.value);
        return products.multiply(new BigDecimal(v.value.substring(0, v.value.length() - 1))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    /** Status 0 with the reason when the cart cannot be checked out yet, else null. */
    private static String notReady(Store store, Call call, Cart cart, boolean needCarrier) {
        if (cart == null || cart.lines.isEmpty()) return Xml.reply(false, "Your cart is empty.");
        Store.Address address = store.addresses.get(cart.idAddress);
        if (address == null || address.deleted) return Xml.reply(false, "Please choose a delivery address.");
        if (needCarrier && !store.carriers.containsKey(cart.idCarrier)) return Xml.reply(false, "Please choose a carrier.");
        for (Line line : cart.lines)
            if (line.quantity > store.products.get(line.idProduct).quantity)
                return Xml.reply(false, store.products.get(line.idProduct).name.get(call.lang) + " is no longer in stock.");
        return null;
    }

    /** CARRIER_LIST: the carriers for the cart's delivery address, the cart's own one selected. */
    static String carriers(Store store, Call call) {
        Cart cart = store.carts.get(call.num("id_cart"));
        String error = notReady(store, call, cart, false);
        if (error != null) return error;
        int selected = store.carriers.containsKey(cart.idCarrier) ? cart.idCarrier : store.carriers.keySet().iterator().next();
        // Every carrier in the store is listed for the delivery address, whatever its country or
        // the cart's contents, unlike a real shop server, which offers only the carriers that
        // deliver to the address's zone and accept the cart.
        Xml x = new Xml().status(true, "").open("address_row").tag("id_address", cart.idAddress).open("carriers");
        for (Store.Carrier c : store.carriers.values())
            x.open("carrier_row").tag("id_carrier", c.id).tag("name", c.name.get(call.lang)).tag("logo", "")
                    .tag("delay", c.delay.get(call.lang)).tag("shipping_price", call.currency.format(c.price))
                    .tag("display_message", c.delay.get(call.lang)).tag("selected", c.id == selected ? 1 : 0).close("carrier_row");
        return x.close("carriers").close("address_row").toString();
    }

    /** UPDATE_CART_CARRIER: the cart's addresses and carrier. */
    static String updateCarrier(Store store, Call call) {
        Cart cart = store.carts.get(call.num("id_cart"));
        if (cart == null || !store.carriers.containsKey(call.num("id_carrier"))) return Xml.reply(false, "Unknown cart or carrier.");
        if (store.addresses.containsKey(call.num("id_address_delivery"))) cart.idAddress = call.num("id_address_delivery");
        if (store.addresses.containsKey(call.num("id_address_invoice"))) cart.idAddressInvoice = call.num("id_address_invoice");
        cart.idCarrier = call.num("id_carrier");
        return Xml.reply(true, "");
    }

    /** ORDER_SUMMARY: the delivery address first, then the cart, the tax display (no tax in this shop) and the vouchers' total. */
    static String summary(Store store, Call call) {
        Cart cart = store.carts.get(call.num("id_cart"));
        String error = notReady(store, call, cart, false);
        if (error != null) return error;
        Xml x = new Xml();
        Account.address(x, "address", store.addresses.get(cart.idAddress), store, call);
        cart(x, store, cart, call);
        // Tax is always reported as zero and prices are never split into amounts with and without
        // tax, unlike a real shop server, which computes tax from its tax rules and the address.
        return x.tag("price_display_exclusive", 0).tag("show_tax", 0).tag("total_tax", call.currency.format(BigDecimal.ZERO))
                .tag("total_value_real_with_currency", call.currency.format(discount(store, cart))).status(true, "").toString();
    }

    /** PAYMENT_METHODS: the shop's payment modules, once the cart has an address and a carrier. */
    static String payments(Store store, Call call) {
        String error = notReady(store, call, store.carts.get(call.num("id_cart")), true);
        if (error != null) return error;
        Xml x = new Xml().status(true, "").open("payment_methods");
        for (Store.Payment p : store.payments)
            x.open("payment").tag("name", p.module).tag("id_order_state", p.idOrderState)
                    .tag("display_name", p.name.get(call.lang)).tag("additional_information", p.info.get(call.lang)).close("payment");
        return x.tag("save_card", 0).close("payment_methods").toString();
    }

    /** CREATE_ORDER: turns the cart into an order (stock, sales and vouchers follow) and drops the cart. */
    static String createOrder(Store store, Call call) {
        Cart cart = store.carts.get(call.num("id_cart"));
        String error = notReady(store, call, cart, true);
        if (error != null) return error;
        Store.Payment payment = null;
        for (Store.Payment p : store.payments)
            if (p.module.equals(call.get("module"))) payment = p;
        if (payment == null) return Xml.reply(false, "This payment method is not available.");
        Order o = new Order();
        o.id = Store.nextId(store.orders);
        // Order references here are always ORD followed by the zero-padded order id, so they run
        // in sequence and can be guessed from the id, unlike a real shop server, which generates a
        // random reference for each order.
        o.reference = String.format("ORD%06d", o.id);
        o.idCustomer = cart.idCustomer != 0 ? cart.idCustomer : call.idCustomer;
        o.idAddress = cart.idAddress;
        o.idAddressInvoice = cart.idAddressInvoice != 0 ? cart.idAddressInvoice : cart.idAddress;
        o.idCarrier = cart.idCarrier;
        o.payment = call.get("payment").isEmpty() ? payment.name.get(call.lang) : call.get("payment");
        o.state = store.orderStates.containsKey(call.num("current_state")) ? call.get("current_state") : payment.idOrderState;
        o.dateAdd = Store.now();
        o.history.add(step(o.state, o.dateAdd));
        o.shipping = shipping(store, cart);
        o.discount = discount(store, cart);
        o.vouchers.addAll(cart.vouchers);
        for (Line line : cart.lines) {
            Product p = store.products.get(line.idProduct);
            Line ordered = new Line();
            ordered.idProduct = p.id;
            ordered.idProductAttribute = line.idProductAttribute;
            ordered.quantity = line.quantity;
            ordered.price = p.finalPrice();
            o.lines.add(ordered);
            p.quantity -= line.quantity;
            p.sales += line.quantity;
        }
        for (Store.Customization c : cart.customizations)
            if (c.quantity > 0) o.customizations.add(c);
        for (String code : cart.vouchers) store.voucher(code).quantity--;
        if (!call.get("message").trim().isEmpty()) o.messages.add(message(store, o.idCustomer, call.get("message")));
        store.orders.put(o.id, o);
        store.carts.remove(cart.id);
        String total = call.currency.format(total(o));
        return new Xml().status(true, "").tag("id_order", o.id).tag("reference", o.reference).tag("next_id_cart", "")
                .tag("confirm_message", "Your order " + o.reference + " is confirmed.")
                .tag("order_message", "Amount: " + total + ". " + payment.info.get(call.lang)).toString();
    }

    /** A state an order went through (kept as a message holding the state id). */
    static Store.Message step(String state, String date) {
        Store.Message m = new Store.Message();
        m.from = "";
        m.text = state;
        m.date = date;
        return m;
    }

    private static Store.Message message(Store store, int idCustomer, String text) {
        Store.Message m = new Store.Message();
        Store.Customer c = store.customers.get(idCustomer);
        m.from = c != null ? c.firstname + " " + c.lastname : "";
        m.date = Store.now();
        m.text = text.trim();
        return m;
    }

    private static BigDecimal total(Order o) {
        BigDecimal sum = o.shipping.subtract(o.discount);
        for (Line line : o.lines) sum = sum.add(line.price.multiply(BigDecimal.valueOf(line.quantity)));
        return sum;
    }

    /** ORDERS: the customer's orders, newest first. */
    static String orders(Store store, Call call) {
        List<Order> orders = new ArrayList<>();
        for (Order o : store.orders.values())
            if (o.idCustomer == call.idCustomer && call.idCustomer != 0) orders.add(0, o);
        return orderList(store, call, orders).toString();
    }

    /** The orders element of ORDERS and of the seller's orders. */
    static Xml orderList(Store store, Call call, List<Order> orders) {
        Xml x = new Xml().open("orders");
        for (Order o : orders) orderHead(x.open("order"), store, o, call).close("order");
        return x.close("orders");
    }

    private static Xml orderHead(Xml x, Store store, Order o, Call call) {
        Store.State state = store.orderStates.get(Store.parse(o.state));
        boolean download = false;
        for (Line line : o.lines) download |= !store.products.get(line.idProduct).download.isEmpty();
        return x.tag("id", o.id).tag("reference", o.reference).tag("date_add", o.dateAdd)
                .tag("current_state_name", state.name.get(call.lang)).tag("current_state_color", state.color)
                .tag("total_paid", call.currency.format(total(o))).tag("payment", o.payment)
                .tag("invoice_number", String.format("FA%06d", o.id)).tag("is_downloadable_item", download ? 1 : 0);
    }

    /** ORDER_IMAGE: one order in full: header, addresses, rows, discounts and messages. */
    static String orderDetails(Store store, Call call) {
        Order o = store.orders.get(call.num("id_order"));
        if (o == null || (call.idCustomer != 0 && o.idCustomer != call.idCustomer)) return Xml.reply(false, "Order not found.");
        Xml x = new Xml().open("order");
        BigDecimal products = total(o).subtract(o.shipping).add(o.discount);
        Store.Carrier carrier = store.carriers.get(o.idCarrier);
        orderHead(x, store, o, call).tag("carrier_name", carrier != null ? carrier.name.get(call.lang) : "")
                .tag("total_products", call.currency.format(products)).tag("total_products_wt", call.currency.format(products))
                .tag("total_shipping", call.currency.format(o.shipping)).tag("total_discounts", call.currency.format(o.discount))
                .tag("return_allowed", store.orderStates.get(Store.parse(o.state)).returnable ? 1 : 0).close("order");
        Account.address(x, "delivery_address", store.addresses.get(o.idAddress), store, call);
        Account.address(x, "invoice_address", store.addresses.get(o.idAddressInvoice), store, call);
        x.open("order_rows");
        for (int i = 0; i < o.lines.size(); i++) {
            Line line = o.lines.get(i);
            Product p = store.products.get(line.idProduct);
            x.open("order_row").tag("id_order_detail", i + 1).tag("product_id", p.id).tag("product_name", p.name.get(call.lang))
                    .tag("product_reference", p.reference).tag("product_quantity", line.quantity)
                    .tag("qty_returned", returned(store, o, i + 1)).tag("image_link", call.image(p.image))
                    .tag("unit_price_tax_incl", call.currency.format(line.price))
                    .tag("total_price_tax_incl", call.currency.format(line.price.multiply(BigDecimal.valueOf(line.quantity))))
                    .tag("is_download_item", p.download.isEmpty() ? 0 : 1);
            if (!p.download.isEmpty()) x.tag("display_filename", p.download);
            x.open("customizations");
            for (Store.Customization c : o.customizations)
                if (c.idProduct == p.id) customization(x, c);
            x.close("customizations").close("order_row");
        }
        x.close("order_rows").open("discounts");
        for (String code : o.vouchers) {
            Store.Voucher v = store.voucher(code);
            x.open("discount").tag("name", v.name.get(call.lang) + " (" + code + ")").tag("quantity", 1)
                    .tag("total_price", call.currency.format(voucherValue(v, products).min(o.discount))).close("discount");
        }
        x.close("discounts").open("messages");
        for (Store.Message m : o.messages)
            x.open("message").tag("from", m.from).tag("comment_date", m.date).tag("comment", m.text).close("message");
        return x.close("messages").toString();
    }

    /** How many of an order row are in the order's returns. */
    private static int returned(Store store, Order o, int idOrderDetail) {
        int count = 0;
        for (Store.Return r : store.returns.values())
            if (r.idOrder == o.id)
                for (Line line : r.lines)
                    if (line.idOrderDetail == idOrderDetail) count += line.quantity;
        return count;
    }

    /** ADD_ORDER_MESSAGE: a customer's message on their order. */
    static String addMessage(Store store, Call call) {
        Order o = store.orders.get(call.num("id_order"));
        if (o == null || o.idCustomer != call.idCustomer) return Xml.reply(false, "Order not found.");
        if (call.get("message").trim().isEmpty()) return Xml.reply(false, "The message cannot be blank.");
        Store.Message m = message(store, o.idCustomer, call.get("message"));
        m.idProduct = call.num("id_product");
        o.messages.add(m);
        return Xml.reply(true, "Your message has been sent.");
    }

    /** RETURN_REQUEST: a return of products/product{id_order_detail, quantity} of a returnable order of the customer. */
    static String createReturn(Store store, Call call) {
        Order o = store.orders.get(call.num("id_order"));
        if (o == null || o.idCustomer != call.idCustomer || !store.orderStates.get(Store.parse(o.state)).returnable)
            return Xml.reply(false, "This order cannot be returned.");
        Store.Return r = new Store.Return();
        for (java.util.Map<String, String> row : call.rows) {
            int detail = Store.parse(row.getOrDefault("id_order_detail", "")), quantity = Store.parse(row.getOrDefault("quantity", ""));
            if (detail < 1 || detail > o.lines.size() || quantity <= 0) continue;
            if (quantity > o.lines.get(detail - 1).quantity - returned(store, o, detail)) return Xml.reply(false, "Too many products to return.");
            Line line = new Line();
            line.idProduct = o.lines.get(detail - 1).idProduct;
            line.idOrderDetail = detail;
            line.quantity = quantity;
            r.lines.add(line);
        }
        if (r.lines.isEmpty()) return Xml.reply(false, "Please choose the products to return.");
        r.id = Store.nextId(store.returns);
        r.idOrder = o.id;
        r.idCustomer = o.idCustomer;
        r.state = String.valueOf(store.returnStates.keySet().iterator().next());
        r.dateAdd = Store.now();
        if (!call.get("message").trim().isEmpty()) r.notes.add(message(store, o.idCustomer, call.get("message")));
        store.returns.put(r.id, r);
        return new Xml().status(true, "Your return request has been sent.").tag("id_order_return", r.id).toString();
    }

    /** RETURNS: the customer's merchandise returns. */
    static String returns(Store store, Call call) {
        Xml x = new Xml().open("rma_returns");
        int count = 0;
        for (Store.Return r : store.returns.values())
            if (r.idCustomer == call.idCustomer && call.idCustomer != 0) {
                count++;
                Store.State state = store.returnStates.get(Store.parse(r.state));
                x.open("rma_return").tag("id_order_return", r.id).tag("reference", String.format("#RE%06d", r.id))
                        .tag("state_name", state.name.get(call.lang)).tag("state_color", state.color).tag("date_add", r.dateAdd)
                        .tag("id_order", r.idOrder).tag("state", state.id).close("rma_return");
            }
        return x.close("rma_returns").status(count > 0, count > 0 ? "" : "You have no merchandise return authorizations.").toString();
    }

    /** MERCHANDISE_RETURN_DETAILS: one return with its notes and products. */
    static String returnDetails(Store store, Call call) {
        Store.Return r = store.returns.get(Store.parse(call.get("id_order_return").replaceAll("\\D", "")));
        if (r == null) return Xml.reply(false, "Return not found.");
        Order o = store.orders.get(r.idOrder);
        Xml x = new Xml().open("return_details").tag("return_reference", String.format("#RE%06d", r.id))
                .tag("order_date", o.dateAdd).tag("state", r.state)
                .tag("state_name", store.returnStates.get(Store.parse(r.state)).name.get(call.lang)).open("notes");
        for (Store.Message m : r.notes) x.tag("note", m.text);
        x.close("notes").close("return_details").open("products");
        for (Line line : r.lines) {
            Product p = store.products.get(line.idProduct);
            x.open("product").tag("product_name", p.name.get(call.lang)).tag("reference", p.reference)
                    .tag("id_order_detail", line.idOrderDetail).tag("qty", line.quantity).tag("image_link", call.image(p.image)).close("product");
        }
        return x.close("products").toString();
    }

    /** INVOICE / INVOICE_DOWNLOAD: the order's invoice as a PDF. */
    static String invoice(Store store, Call call) {
        Order o = store.orders.get(call.num("id_order"));
        if (o == null || o.idCustomer != call.idCustomer) return null;
        List<String> lines = new ArrayList<>();
        lines.add(String.format("Invoice FA%06d", o.id));
        lines.add("Order " + o.reference + " of " + o.dateAdd + ", " + o.payment);
        addressLines(lines, store.addresses.get(o.idAddressInvoice), store, call);
        for (Line line : o.lines)
            lines.add(line.quantity + " x " + store.products.get(line.idProduct).name.get(call.lang) + "  " + money(line.price, call));
        lines.add("Shipping " + money(o.shipping, call) + "   Discounts " + money(o.discount, call));
        lines.add("Total " + money(total(o), call));
        return pdf(call, "invoice-" + o.reference, lines);
    }

    /** CREDIT_SLIP_PDF: a credit slip of the customer as a PDF. */
    static String creditSlip(Store store, Call call) {
        Store.Slip slip = store.slips.get(call.num("id_order_slip"));
        Order o = slip != null ? store.orders.get(slip.idOrder) : null;
        if (o == null || o.idCustomer != call.idCustomer) return null;
        List<String> lines = new ArrayList<>();
        lines.add(String.format("Credit slip #%06d of %s", slip.id, slip.dateAdd));
        lines.add("Order " + o.reference);
        for (Line line : o.lines)
            lines.add(line.quantity + " x " + store.products.get(line.idProduct).name.get(call.lang) + "  " + money(line.price, call));
        // The refunded amount is always the whole order total and every order line is listed,
        // whatever the slip covers, unlike a real credit slip, which shows only the refunded
        // products, shipping and amounts.
        lines.add("Refunded " + money(total(o), call));
        return pdf(call, String.format("credit-slip-%06d", slip.id), lines);
    }

    /** RETURN_INVOICE: the return slip of a return as a PDF. */
    static String returnSlip(Store store, Call call) {
        Store.Return r = store.returns.get(call.num("id_order_return"));
        if (r == null || r.idCustomer != call.idCustomer) return null;
        Order o = store.orders.get(r.idOrder);
        List<String> lines = new ArrayList<>();
        lines.add(String.format("Return #RE%06d of %s", r.id, r.dateAdd));
        lines.add("Order " + o.reference + " - " + store.returnStates.get(Store.parse(r.state)).name.get(call.lang));
        for (Line line : r.lines)
            lines.add(line.quantity + " x " + store.products.get(line.idProduct).name.get(call.lang));
        addressLines(lines, store.addresses.get(o.idAddress), store, call);
        return pdf(call, String.format("return-%06d", r.id), lines);
    }

    /** PRODUCT_DOWNLOAD: the file of a downloadable product the customer ordered. */
    static String productFile(Store store, Call call) {
        Order o = store.orders.get(call.num("id_order"));
        Product p = store.products.get(call.num("id_product"));
        if (o == null || p == null || p.download.isEmpty() || o.idCustomer != call.idCustomer) return null;
        for (Line line : o.lines)
            if (line.idProduct == p.id)
                return file(call, "text/plain; charset=utf-8", p.download, p.name.get(call.lang) + "\n\n" + p.description.get(call.lang) + "\n");
        return null;
    }

    /** PERSONAL_DATA: the customer's identity, addresses and orders, as PDF or CSV (file_type). */
    static String personalData(Store store, Call call) {
        Store.Customer c = store.customers.get(call.idCustomer);
        if (c == null || !Account.token(c).equals(call.get("psgdpr_token"))) return null;
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"customer", c.firstname + " " + c.lastname, c.email, c.birthday});
        for (Store.Address a : store.addresses.values())
            if (a.idCustomer == c.id && !a.deleted)
                rows.add(new String[]{"address", a.fields.get("alias"), a.fields.get("address1"), a.fields.get("postcode") + " " + a.fields.get("city")});
        for (Order o : store.orders.values())
            if (o.idCustomer == c.id) rows.add(new String[]{"order", o.reference, o.dateAdd, money(total(o), call)});
        List<String> lines = new ArrayList<>();
        boolean csv = call.get("file_type").equals("csv");
        for (String[] row : rows) lines.add(csv ? csv(row) : String.join("  ", row));
        return csv ? file(call, "text/csv; charset=utf-8", "personal-data.csv", String.join("\n", lines) + "\n")
                : pdf(call, "personal-data", lines);
    }

    private static String csv(String[] row) {
        StringBuilder line = new StringBuilder();
        for (String field : row) line.append(line.length() > 0 ? "," : "").append('"').append(field.replace("\"", "\"\"")).append('"');
        return line.toString();
    }

    private static void addressLines(List<String> lines, Store.Address a, Store store, Call call) {
        if (a == null) return;
        lines.add(a.fields.get("firstname") + " " + a.fields.get("lastname") + ", " + a.fields.get("address1")
                + ", " + a.fields.get("postcode") + " " + a.fields.get("city") + ", "
                + store.countries.get(Store.parse(a.fields.get("id_country"))).name.get(call.lang));
    }

    /** An amount with the currency's iso code (the PDF text is ASCII). */
    private static String money(BigDecimal amount, Call call) {
        return call.currency.convert(amount) + " " + call.currency.iso;
    }

    /** A file reply: sets its type and name. */
    static String file(Call call, String type, String name, String content) {
        call.type = type;
        call.fileName = name;
        return content;
    }

    private static String pdf(Call call, String name, List<String> lines) {
        return file(call, "application/pdf", name + ".pdf", pdf(lines));
    }

    /** A one-page PDF showing the lines in Helvetica; characters outside ASCII print as '?'. */
    static String pdf(List<String> lines) {
        // Only a bare page of text lines is written, with no layout, logo or tax table, unlike the
        // PDFs of a real shop server, which are laid out from document templates.
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 16 TL");
        for (String line : lines)
            text.append(" (").append(line.replaceAll("[^ -~]", "?").replace("\\", "\\\\").replace("(", "\\(")
                    .replace(")", "\\)")).append(") '");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        return pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n").toString();
    }
}
