// Stand-in for the shop's web service (tests and the run command): the marketplace replies.
package shopserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import shopserver.ShopServer.Call;
import shopserver.Store.Line;
import shopserver.Store.Order;
import shopserver.Store.Product;
import shopserver.Store.Seller;

/** Sellers, their shops, reviews and contact, seller requests, and the seller's dashboard and orders. */
final class Marketplace {

    private Marketplace() {
    }

    /** storeSellerPath: every seller. */
    static String sellers(Store store, Call call) {
        Xml x = new Xml().open("sellers");
        for (Seller s : store.sellers.values())
            x.open("seller").tag("id_seller", s.id).tag("seller_name", s.name).tag("shop_name", s.shopName)
                    .tag("shop_img", call.image(s.image)).tag("id_customer", s.idCustomer).tag("avg_rating", rating(s)).close("seller");
        return x.close("sellers").toString();
    }

    /** sellerCollectionPath: the seller's details and one page of their products. */
    static String collection(Store store, Call call) {
        Seller s = store.sellers.get(call.num("id_seller"));
        if (s == null) return Xml.reply(false, "Seller not found.");
        List<Product> products = new ArrayList<>();
        for (Product p : store.products.values())
            if (p.idSeller == s.id) products.add(p);
        List<Product> shown = Catalog.page(store, call, products, call.num("pagenumber"));
        Xml x = new Xml().tag("showingproducts", shown.size()).tag("totalproducts", products.size())
                .tag("module_blockwishlist", store.wishlistModule ? "1" : "0");
        Catalog.sortBy(x, store, call);
        x.tag("display_seller_details", 1).tag("can_contact_seller", 1).open("about_seller").tag("id_seller", s.id)
                .tag("seller_name", s.name).tag("business_email", s.email).tag("seller_customer_id", s.idCustomer)
                .tag("avg_rating", rating(s)).tag("seller_image", call.image(s.image)).tag("phone", s.phone)
                .tag("address", s.address).tag("shop_image", call.image(s.image)).tag("about_shop", s.about).tag("facebook_id", s.facebookId)
                .tag("google_id", s.googleId).tag("instagram_id", s.instagramId).tag("twitter_id", s.twitterId).close("about_seller");
        x.open("allproducts");
        for (Product p : shown) {
            x.open("product").tag("id_ps_product", p.id).tag("product_name", p.name.get(call.lang)).tag("quantity", p.quantity)
                    .tag("price", call.currency.format(p.finalPrice())).tag("id_product_attribute", 0)
                    .tag("display_addtocart", p.quantity > 0 ? 1 : 0).tag("image_link", call.image(p.image));
            if (!p.reviews.isEmpty()) x.open("review").tag("avg_rating", p.averageGrade()).close("review");
            if (!p.reduction.isEmpty())
                x.tag("old_price", call.currency.format(p.price)).tag("reduction_amount", p.reduction.endsWith("%")
                        ? "-" + p.reduction : "-" + call.currency.format(new BigDecimal(p.reduction)));
            x.close("product");
        }
        return x.close("allproducts").toString();
    }

    private static String rating(Seller s) {
        double sum = 0;
        for (Store.Review r : s.reviews) sum += r.grade;
        return s.reviews.isEmpty() ? "0" : String.valueOf(Math.round(sum / s.reviews.size() * 10) / 10.0);
    }

    /** sellerReviewPath: the seller's reviews, newest first. */
    static String reviews(Store store, Call call) {
        Seller s = store.sellers.get(call.num("id_seller"));
        Xml x = new Xml().open("reviews");
        if (s != null)
            for (int i = s.reviews.size() - 1; i >= 0; i--) {
                Store.Review r = s.reviews.get(i);
                x.open("review").tag("customer_name", r.customer).tag("review_content", r.content).tag("date_upd", r.date)
                        .tag("customer_email", r.email).tag("rating", (float) r.grade).close("review");
            }
        return x.close("reviews").toString();
    }

    /** ADD_SELLER_REVIEW: a customer's rating (1-5) and comment on a seller. */
    static String addReview(Store store, Call call) {
        Seller s = store.sellers.get(call.num("id_seller"));
        Store.Customer c = store.customers.get(call.idCustomer);
        if (s == null || c == null) return Xml.reply(false, "Please log in to review this seller.");
        if (s.idCustomer == c.id) return Xml.reply(false, "You cannot review your own shop.");
        int grade = new BigDecimal(call.get("rate").isEmpty() ? "0" : call.get("rate")).intValue();
        if (grade < 1 || grade > 5) return Xml.reply(false, "Please choose a rating.");
        s.reviews.add(Store.Review.by(c, grade, call.get("comment")));
        return Xml.reply(true, "Thank you for your review.");
    }

    /** CONTACT_SELLER / contactSellerPath: a message to a seller named by seller_customer_id (its customer id or seller id). */
    static String contact(Store store, Call call) {
        Seller seller = null;
        for (Seller s : store.sellers.values())
            if (s.idCustomer == call.num("seller_customer_id")) seller = s;
        if (seller == null) seller = store.sellers.get(call.num("seller_customer_id"));
        if (seller == null) return Xml.reply(false, "Seller not found.");
        if (call.get("email").trim().isEmpty() || call.get("description").trim().isEmpty())
            return Xml.reply(false, "Email and message are required.");
        LinkedHashMap<String, String> message = new LinkedHashMap<>(call.params);
        message.put("id_seller", String.valueOf(seller.id));
        store.sellerContacts.add(message);
        return Xml.reply(true, "Your message has been sent to the seller.");
    }

    /** sellerRequestInfoPath: what the become-a-seller form asks and offers. */
    static String requestInfo(Store store, Call call) {
        Store.Cms terms = store.cms.get(store.termsCms);
        Xml x = new Xml().tag("countryrequired", 1).tag("allowmultilang", 1).tag("termandconditionrequired", 1)
                .open("term_and_conditions").tag("message", terms != null ? terms.content.get(call.lang) : "")
                .close("term_and_conditions").tag("display_phone_field", 1).open("countries");
        boolean first = true;
        for (Store.Country c : store.countries.values()) {
            x.open("country").tag("country_name", c.name.get(call.lang)).tag("id_country", c.id).tag("contains_states", c.states.isEmpty() ? 0 : 1)
                    .tag("iso_code", c.iso).tag("need_zip_code", 1).tag("zip_code_format", c.zipFormat).tag("is_default", first ? 1 : 0);
            Account.states(x, c).close("country");
            first = false;
        }
        x.close("countries").open("languages");
        for (Store.Language l : store.languages.values())
            x.open("language").tag("name", l.name).tag("id_lang", l.id).close("language");
        return x.close("languages").toString();
    }

    /** createSellerRequestPath: a customer's request to open a shop, kept for the admin. */
    static String createRequest(Store store, Call call) {
        if (!store.customers.containsKey(call.idCustomer)) return Xml.reply(false, "Please log in first.");
        for (String field : new String[]{"business_email", "seller_firstname", "seller_lastname", "shop_name", "shop_name_unique"})
            if (call.get(field).trim().isEmpty()) return Xml.reply(false, "Please fill in all the required fields.");
        for (Seller s : store.sellers.values()) {
            if (s.idCustomer == call.idCustomer) return Xml.reply(false, "You already have a shop.");
            if (s.shopName.equalsIgnoreCase(call.get("shop_name_unique").trim())) return Xml.reply(false, "This shop name is taken.");
        }
        for (java.util.Map<String, String> r : store.sellerRequests) {
            if (r.get("id_customer").equals(String.valueOf(call.idCustomer))) return Xml.reply(false, "Your request is already pending.");
            if (r.get("shop_name_unique").equalsIgnoreCase(call.get("shop_name_unique").trim())) return Xml.reply(false, "This shop name is taken.");
        }
        LinkedHashMap<String, String> request = new LinkedHashMap<>(call.params);
        request.put("id_customer", String.valueOf(call.idCustomer));
        store.sellerRequests.add(request);
        return Xml.reply(true, "Your request has been sent; the shop opens once an admin approves it.");
    }

    /** The seller's orders (those holding one of their products), newest first. */
    private static List<Order> orders(Store store, int idSeller) {
        List<Order> orders = new ArrayList<>();
        for (Order o : store.orders.values())
            for (Line line : o.lines)
                if (store.products.get(line.idProduct).idSeller == idSeller && idSeller != 0) {
                    orders.add(0, o);
                    break;
                }
        return orders;
    }

    /** What the seller earned on an order: their own lines. */
    private static BigDecimal sales(Store store, Order o, int idSeller) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Line line : o.lines)
            if (store.products.get(line.idProduct).idSeller == idSeller) sum = sum.add(line.price.multiply(BigDecimal.valueOf(line.quantity)));
        return sum;
    }

    private static Xml orderList(Xml x, Store store, Call call, List<Order> orders, int idSeller) {
        x.open("orders");
        for (Order o : orders)
            x.open("order").tag("id_order", o.id).tag("reference", o.reference).tag("date_add", o.dateAdd)
                    .tag("state_name", store.orderStates.get(Store.parse(o.state)).name.get(call.lang))
                    .tag("total_paid", call.currency.format(sales(store, o, idSeller))).tag("payment", o.payment).close("order");
        return x.close("orders");
    }

    /** sellerOrdersPath: the seller's orders. */
    static String sellerOrders(Store store, Call call) {
        int id = call.num("id_seller");
        return orderList(new Xml(), store, call, orders(store, id), id).toString();
    }

    /**
     * sellerDashboardPath: the seller's sales per day from date_from to date_to (yyyy-MM-dd; by
     * default the 30 days up to today, at most a year), then the 5 latest orders.
     */
    static String dashboard(Store store, Call call) {
        int id = call.num("id_seller");
        LocalDate to = date(call.get("date_to"), LocalDate.now());
        LocalDate from = date(call.get("date_from"), to.minusDays(29));
        if (from.isBefore(to.minusDays(365))) from = to.minusDays(365);
        List<Order> orders = orders(store, id);
        Xml x = new Xml().open("sales");
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            BigDecimal amount = BigDecimal.ZERO;
            for (Order o : orders)
                if (o.dateAdd.startsWith(day.toString())) amount = amount.add(sales(store, o, id));
            x.open("sale").tag("date", day).tag("amount", call.currency.convert(amount)).close("sale");
        }
        x.close("sales");
        return orderList(x, store, call, orders.subList(0, Math.min(5, orders.size())), id).toString();
    }

    private static LocalDate date(String text, LocalDate otherwise) {
        try {
            return LocalDate.parse(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** sellerOrderDetailsPath: one of the seller's orders with their lines and the states it went through. */
    static String orderDetails(Store store, Call call) {
        int id = call.num("id_seller");
        Order o = store.orders.get(call.num("id_order"));
        if (o == null || !orders(store, id).contains(o)) return Xml.reply(false, "Order not found.");
        Xml x = new Xml().open("order").tag("reference", o.reference).tag("date_add", o.dateAdd)
                .tag("state_name", store.orderStates.get(Store.parse(o.state)).name.get(call.lang)).tag("payment", o.payment)
                .tag("total_paid", call.currency.format(sales(store, o, id))).close("order").open("products");
        for (Line line : o.lines) {
            Product p = store.products.get(line.idProduct);
            if (p.idSeller == id)
                x.open("product").tag("name", p.name.get(call.lang)).tag("quantity", line.quantity)
                        .tag("total", call.currency.format(line.price.multiply(BigDecimal.valueOf(line.quantity)))).close("product");
        }
        x.close("products").open("history");
        for (Store.Message m : o.history)
            x.open("state").tag("name", store.orderStates.get(Store.parse(m.text)).name.get(call.lang)).tag("date_add", m.date).close("state");
        return x.close("history").toString();
    }
}
