// Stand-in for the shop's web service (tests and the run command): its in-memory state, seeded from seed.xml.
package shopserver;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Catalog, configuration and customer data of the stand-in shop; every reply is computed from it. */
final class Store {

    /** A text in several languages, keyed by language iso code; falls back to the first one. */
    static final class Text {
        final Map<String, String> byIso = new LinkedHashMap<>();

        String get(Language language) {
            String value = byIso.get(language.iso);
            return value != null ? value : byIso.isEmpty() ? "" : byIso.values().iterator().next();
        }
    }

    static final class Language {
        int id;
        String iso, name;
    }

    static final class Currency {
        int id;
        String iso, format;
        BigDecimal rate;
        Text name;

        /** An amount in the default currency, converted and formatted ("$19.20", "17,28 €"). */
        String format(BigDecimal amount) {
            return format.replace("#", amount.multiply(rate).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }

        BigDecimal convert(BigDecimal amount) {
            return amount.multiply(rate).setScale(2, RoundingMode.HALF_UP);
        }
    }

    static final class Category {
        int id, parent;
        String icon;
        Text name;
        final List<Category> children = new ArrayList<>();
    }

    static final class Feature {
        String id;
        Text name;
        final Map<String, Text> values = new LinkedHashMap<>();
    }

    static final class SortOption {
        String value;
        Text name;
    }

    static final class Review {
        String customer, email, title, content, date;
        int grade;

        /** A review the customer writes now. */
        static Review by(Customer c, int grade, String content) {
            Review r = new Review();
            r.customer = c.firstname + " " + c.lastname;
            r.email = c.email;
            r.grade = grade;
            r.date = now();
            r.content = content.trim();
            return r;
        }
    }

    static final class Product {
        int id, quantity, sales, position, idSeller, minimalQuantity;
        List<Integer> categories, pack, accessories;
        BigDecimal price;
        String reduction, image, reference, dateAdd, download;
        Text name, description;
        final Map<String, String> features = new LinkedHashMap<>();
        final List<Review> reviews = new ArrayList<>();
        final List<Attachment> attachments = new ArrayList<>();
        /** Customization fields (text or picture) the buyer fills in before adding to the cart. */
        final List<CustomField> customFields = new ArrayList<>();

        /** Price after the reduction ("20%" or an amount), in the default currency. */
        BigDecimal finalPrice() {
            if (reduction.isEmpty()) return price;
            if (reduction.endsWith("%")) {
                BigDecimal percent = new BigDecimal(reduction.substring(0, reduction.length() - 1));
                return price.subtract(price.multiply(percent).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));
            }
            return price.subtract(new BigDecimal(reduction));
        }

        String averageGrade() {
            double sum = 0;
            for (Review review : reviews) sum += review.grade;
            return reviews.isEmpty() ? "0" : String.valueOf(Math.round(sum / reviews.size() * 10) / 10.0);
        }
    }

    static final class Attachment {
        int id;
        String name, description;
    }

    static final class CustomField {
        int id;
        boolean required, text;
        Text name;
    }

    /** A buyer's customization of a cart product; quantity 0 until it is added to the cart. */
    static final class Customization {
        int id, idProduct, quantity;
        final List<String> texts = new ArrayList<>(), pictures = new ArrayList<>();
    }

    /** A home slide or banner: page "category" / "product" / "custom_link", target an id or URL. */
    static final class Link {
        String image, page, target;
    }

    static final class Block {
        int id;
        Text title;
        List<Integer> products;
    }

    static final class Slider {
        String linkRewrite;
        Text title;
    }

    static final class Cms {
        int id;
        Text title, content;
    }

    static final class Country {
        int id;
        String iso, zipFormat;
        Text name;
        /** Its states' names by id. */
        final Map<Integer, String> states = new LinkedHashMap<>();
    }

    static final class Carrier {
        int id;
        BigDecimal price;
        Text name, delay;
    }

    static final class Customer {
        int id, idGender;
        String email, passwd, firstname, lastname, birthday, image = "";
        boolean newsletter, optin, guest;
    }

    /** An order or return state. */
    static final class State {
        int id;
        String color;
        boolean returnable;
        Text name;
    }

    /** A payment module: the order state its orders start in and the text shown with it. */
    static final class Payment {
        String module, idOrderState;
        Text name, info;
    }

    /** A tab of the profile page: group "ps" (account), "seller" (a seller's) or "customer" (others). */
    static final class Tab {
        String group, code;
        Text name;
    }

    /** A field of the address form. */
    static final class Field {
        String name;
        boolean required;
        Text label;
    }

    /** Address fields by field name (alias, firstname, address1, city, postcode, id_country, ...). */
    static final class Address {
        int id, idCustomer;
        boolean deleted;
        final Map<String, String> fields = new LinkedHashMap<>();
    }

    /** One product row of a cart, order, return (naming its order row, 1-based id_order_detail) or wishlist. */
    static final class Line {
        int idProduct, idProductAttribute, idOrderDetail, quantity, priority;
        BigDecimal price;
    }

    static final class Cart {
        int id, idCustomer, idGuest, idAddress, idAddressInvoice, idCarrier;
        final List<Line> lines = new ArrayList<>();
        final List<String> vouchers = new ArrayList<>();
        final List<Customization> customizations = new ArrayList<>();
    }

    /** An order; its lines carry the unit price paid. */
    static final class Order {
        int id, idCustomer, idAddress, idAddressInvoice, idCarrier;
        String reference, payment, state, dateAdd;
        BigDecimal shipping = BigDecimal.ZERO, discount = BigDecimal.ZERO;
        final List<Line> lines = new ArrayList<>();
        final List<Customization> customizations = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        /** The codes of the vouchers in its discount. */
        final List<String> vouchers = new ArrayList<>();
        /** The states it went through, each a message holding the state id. */
        final List<Message> history = new ArrayList<>();
    }

    /** A customer's or the shop's note on an order, or a note on a return. */
    static final class Message {
        String from, date, text;
        /** The product a customer's order message is about, or 0. */
        int idProduct;
    }

    /** A credit slip (refund) of an order. */
    static final class Slip {
        int id, idOrder;
        String dateAdd;
    }

    /** A merchandise return: the order's products sent back (lines), its state and notes. */
    static final class Return {
        int id, idOrder, idCustomer;
        String state, dateAdd;
        final List<Line> lines = new ArrayList<>();
        final List<Message> notes = new ArrayList<>();
    }

    /** A marketplace seller: a customer with a shop; products name it by seller="id". */
    static final class Seller {
        int id, idCustomer;
        String name, shopName, email, phone, address, image, about, facebookId, googleId, instagramId, twitterId;
        final List<Review> reviews = new ArrayList<>();
    }

    /** A customer's chat thread with the shop, by customer id; the messages themselves live elsewhere. */
    static final class Chat {
        int idCustomer, adminUnread, buyerUnread;
        String name, email, notificationKey = "";
        long timestamp;
    }

    static final class Notification {
        String type, idPage, image;
        Text title, description;
    }

    static final class Wishlist {
        int id, idCustomer, counter;
        String name, token, dateAdd;
        boolean isDefault;
        final List<Line> lines = new ArrayList<>();
    }

    static final class Voucher {
        String code, value, minimal, dateTo;
        int idCustomer, quantity;
        boolean cumulable;
        Text name;
    }

    String storeVersion;
    boolean guestCheckout, ps17, wishlistModule;
    int defaultLang, defaultCurrency, rootCategory, pageSize;
    final Map<Integer, Language> languages = new LinkedHashMap<>();
    final Map<Integer, Currency> currencies = new LinkedHashMap<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    Text priceFilterName;
    final Map<String, Feature> features = new LinkedHashMap<>();
    final List<SortOption> sortOptions = new ArrayList<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final List<Link> slides = new ArrayList<>();
    final List<Link> banners = new ArrayList<>();
    final List<Block> blocks = new ArrayList<>();
    final List<Slider> sliders = new ArrayList<>();
    final Map<Integer, Cms> cms = new LinkedHashMap<>();
    final Map<Integer, Country> countries = new LinkedHashMap<>();
    final Map<Integer, Carrier> carriers = new LinkedHashMap<>();
    final Map<Integer, Customer> customers = new LinkedHashMap<>();
    /** The shop's employees who answer the chats: an id, email, passwd and name each. */
    final Map<Integer, Customer> admins = new LinkedHashMap<>();
    final Map<Integer, Address> addresses = new LinkedHashMap<>();
    final Map<Integer, Cart> carts = new LinkedHashMap<>();
    /** The highest cart id given so far; ordered carts are dropped, their ids are not reused. */
    int lastCartId;
    /** The highest customization id given so far. */
    int lastCustomizationId;
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Wishlist> wishlists = new LinkedHashMap<>();
    final List<Voucher> vouchers = new ArrayList<>();
    final Map<Integer, Text> genders = new LinkedHashMap<>();
    final Map<Integer, State> orderStates = new LinkedHashMap<>(), returnStates = new LinkedHashMap<>();
    final List<Payment> payments = new ArrayList<>();
    Text consent, gdprAccess, gdprErase;
    int termsCms;
    /** Emails a password reset was asked for. */
    final List<String> passwordResets = new ArrayList<>();
    final List<Tab> tabs = new ArrayList<>();
    final List<Field> addressFields = new ArrayList<>();
    /** Pictures the app uploaded, served under /img/ by name. */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final Map<Integer, Slip> slips = new LinkedHashMap<>();
    final Map<Integer, Return> returns = new LinkedHashMap<>();
    final Map<Integer, Seller> sellers = new LinkedHashMap<>();
    final List<Notification> notifications = new ArrayList<>();
    final Map<Integer, Chat> chats = new LinkedHashMap<>();
    /** Written by the app and kept only for inspection: seller requests, seller contacts, push registrations. */
    final List<Map<String, String>> sellerRequests = new ArrayList<>(), sellerContacts = new ArrayList<>(),
            pushRegistrations = new ArrayList<>();

    static Store load(File seed) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(seed).getDocumentElement();
        Store s = new Store();
        s.storeVersion = root.getAttribute("store_version");
        s.guestCheckout = root.getAttribute("guest_checkout").equals("1");
        s.ps17 = root.getAttribute("is_ps17").equals("1");
        s.wishlistModule = root.getAttribute("module_blockwishlist").equals("1");
        s.defaultLang = num(root, "default_lang");
        s.defaultCurrency = num(root, "default_currency");
        s.rootCategory = num(root, "root_category");
        s.pageSize = num(root, "page_size");
        for (Element e : all(root, "language")) {
            Language l = new Language();
            l.id = num(e, "id");
            l.iso = e.getAttribute("iso");
            l.name = e.getTextContent().trim();
            s.languages.put(l.id, l);
        }
        for (Element e : all(root, "currency")) {
            Currency c = new Currency();
            c.id = num(e, "id");
            c.iso = e.getAttribute("iso");
            c.format = e.getAttribute("format");
            c.rate = new BigDecimal(e.getAttribute("rate"));
            c.name = text(e, "name");
            s.currencies.put(c.id, c);
        }
        for (Element e : all(root, "category")) {
            Category c = new Category();
            c.id = num(e, "id");
            c.parent = num(e, "parent");
            c.icon = e.getAttribute("icon");
            c.name = text(e, "name");
            s.categories.put(c.id, c);
        }
        for (Category c : s.categories.values())
            if (s.categories.containsKey(c.parent)) s.categories.get(c.parent).children.add(c);
        s.priceFilterName = text((Element) root.getElementsByTagName("price_filter").item(0), "name");
        for (Element e : all(root, "feature")) {
            Feature f = new Feature();
            f.id = e.getAttribute("id");
            f.name = text(e, "name");
            for (Element v : all(e, "value")) f.values.put(v.getAttribute("id"), text(v, "name"));
            s.features.put(f.id, f);
        }
        for (Element e : all(root, "sort")) {
            SortOption o = new SortOption();
            o.value = e.getAttribute("value");
            o.name = text(e, "name");
            s.sortOptions.add(o);
        }
        for (Element e : all(root, "product")) {
            Product p = new Product();
            p.id = num(e, "id");
            p.position = s.products.size();
            p.categories = ids(e.getAttribute("categories"));
            p.pack = ids(e.getAttribute("pack"));
            p.accessories = ids(e.getAttribute("accessories"));
            p.price = new BigDecimal(e.getAttribute("price"));
            p.reduction = e.getAttribute("reduction");
            p.quantity = num(e, "quantity");
            p.sales = num(e, "sales");
            p.minimalQuantity = Math.max(1, num(e, "minimal_quantity"));
            p.image = e.getAttribute("image");
            p.reference = e.getAttribute("reference");
            p.dateAdd = e.getAttribute("date_add");
            p.idSeller = num(e, "seller");
            p.download = e.getAttribute("download");
            p.name = text(e, "name");
            p.description = text(e, "description");
            for (String f : s.features.keySet())
                if (e.hasAttribute(f)) p.features.put(f, e.getAttribute(f));
            reviews(e, p.reviews);
            for (Element a : all(e, "attachment")) {
                Attachment attachment = new Attachment();
                attachment.id = num(a, "id");
                attachment.name = a.getAttribute("name");
                attachment.description = a.getTextContent().trim();
                p.attachments.add(attachment);
            }
            for (Element c : all(e, "customization")) {
                CustomField field = new CustomField();
                field.id = num(c, "id");
                field.required = c.getAttribute("required").equals("1");
                field.text = c.getAttribute("type").equals("text");
                field.name = text(c, "name");
                p.customFields.add(field);
            }
            s.products.put(p.id, p);
        }
        for (Element e : all(root, "slide")) s.slides.add(link(e));
        for (Element e : all(root, "banner")) s.banners.add(link(e));
        for (Element e : all(root, "block")) {
            Block b = new Block();
            b.id = num(e, "id");
            b.title = text(e, "title");
            b.products = ids(e.getAttribute("products"));
            s.blocks.add(b);
        }
        for (Element e : all(root, "slider")) {
            Slider slider = new Slider();
            slider.linkRewrite = e.getAttribute("link_rewrite");
            slider.title = text(e, "title");
            s.sliders.add(slider);
        }
        for (Element e : all(root, "page")) {
            Cms c = new Cms();
            c.id = num(e, "id");
            c.title = text(e, "title");
            c.content = text(e, "content");
            s.cms.put(c.id, c);
        }
        for (Element e : all(root, "country")) {
            Country c = new Country();
            c.id = num(e, "id");
            c.iso = e.getAttribute("iso");
            c.zipFormat = e.getAttribute("zip_format");
            c.name = text(e, "name");
            for (Element r : all(e, "region")) c.states.put(num(r, "id"), r.getAttribute("name"));
            s.countries.put(c.id, c);
        }
        for (Element e : all(root, "carrier")) {
            Carrier c = new Carrier();
            c.id = num(e, "id");
            c.price = new BigDecimal(e.getAttribute("price"));
            c.name = text(e, "name");
            c.delay = text(e, "delay");
            s.carriers.put(c.id, c);
        }
        for (String tag : new String[]{"customer", "admin"}) for (Element e : all(root, tag)) {
            Customer c = new Customer();
            c.id = num(e, "id");
            c.idGender = num(e, "id_gender");
            c.email = e.getAttribute("email");
            c.passwd = e.getAttribute("passwd");
            c.firstname = e.getAttribute("firstname");
            c.lastname = e.getAttribute("lastname");
            c.birthday = e.getAttribute("birthday");
            c.newsletter = e.getAttribute("newsletter").equals("1");
            c.optin = e.getAttribute("optin").equals("1");
            c.guest = e.getAttribute("guest").equals("1");
            (tag.equals("admin") ? s.admins : s.customers).put(c.id, c);
        }
        for (Element e : all(root, "address")) {
            Address a = new Address();
            a.id = num(e, "id");
            a.idCustomer = num(e, "id_customer");
            for (int i = 0; i < e.getAttributes().getLength(); i++) {
                Node n = e.getAttributes().item(i);
                if (!n.getNodeName().equals("id") && !n.getNodeName().equals("id_customer"))
                    a.fields.put(n.getNodeName(), n.getNodeValue());
            }
            s.addresses.put(a.id, a);
        }
        for (Element e : all(root, "cart")) {
            Cart c = new Cart();
            c.id = num(e, "id");
            c.idCustomer = num(e, "id_customer");
            c.idAddress = num(e, "id_address");
            c.idAddressInvoice = c.idAddress;
            c.idCarrier = num(e, "id_carrier");
            lines(e, c.lines);
            s.carts.put(c.id, c);
            s.lastCartId = Math.max(s.lastCartId, c.id);
        }
        for (Element e : all(root, "order")) {
            Order o = new Order();
            o.id = num(e, "id");
            o.idCustomer = num(e, "id_customer");
            o.idAddress = num(e, "id_address");
            o.idCarrier = num(e, "id_carrier");
            o.reference = e.getAttribute("reference");
            o.payment = e.getAttribute("payment");
            o.state = e.getAttribute("state");
            o.dateAdd = e.getAttribute("date_add");
            o.idAddressInvoice = o.idAddress;
            o.shipping = s.carriers.containsKey(o.idCarrier) ? s.carriers.get(o.idCarrier).price : BigDecimal.ZERO;
            lines(e, o.lines);
            for (Element c : all(e, "customization")) {
                Customization customization = new Customization();
                customization.id = num(c, "id");
                customization.idProduct = num(c, "id_product");
                customization.quantity = num(c, "quantity");
                customization.texts.add(c.getAttribute("text"));
                o.customizations.add(customization);
                s.lastCustomizationId = Math.max(s.lastCustomizationId, customization.id);
            }
            messages(e, o.messages);
            o.history.add(Orders.step(o.state, o.dateAdd));
            s.orders.put(o.id, o);
        }
        for (Element e : all(root, "wishlist")) {
            Wishlist w = new Wishlist();
            w.id = num(e, "id");
            w.idCustomer = num(e, "id_customer");
            w.name = e.getAttribute("name");
            w.token = e.getAttribute("token");
            w.dateAdd = e.getAttribute("date_add");
            w.isDefault = e.getAttribute("default").equals("1");
            lines(e, w.lines);
            s.wishlists.put(w.id, w);
        }
        for (Element e : all(root, "voucher")) {
            Voucher v = new Voucher();
            v.code = e.getAttribute("code");
            v.idCustomer = num(e, "id_customer");
            v.value = e.getAttribute("value");
            v.quantity = num(e, "quantity");
            v.minimal = e.getAttribute("minimal");
            v.cumulable = e.getAttribute("cumulable").equals("1");
            v.dateTo = e.getAttribute("date_to");
            v.name = text(e, "name");
            s.vouchers.add(v);
        }
        for (Element e : all(root, "state")) {
            State st = new State();
            st.id = num(e, "id");
            st.color = e.getAttribute("color");
            st.returnable = e.getAttribute("returnable").equals("1");
            st.name = text(e, "name");
            (((Element) e.getParentNode()).getTagName().equals("return_states") ? s.returnStates : s.orderStates).put(st.id, st);
        }
        for (Element e : all(root, "payment")) {
            Payment p = new Payment();
            p.module = e.getAttribute("module");
            p.idOrderState = e.getAttribute("id_order_state");
            p.name = text(e, "name");
            p.info = text(e, "info");
            s.payments.add(p);
        }
        for (Element e : all(root, "gender")) s.genders.put(num(e, "id"), text(e, "name"));
        Element account = (Element) root.getElementsByTagName("account").item(0);
        s.consent = text(account, "consent");
        s.gdprAccess = text(account, "access_my_data");
        s.gdprErase = text(account, "erase_my_data");
        s.termsCms = num(account, "terms_cms");
        for (Element e : all(root, "tab")) {
            Tab t = new Tab();
            t.group = e.getAttribute("group");
            t.code = e.getAttribute("code");
            t.name = text(e, "name");
            s.tabs.add(t);
        }
        for (Element e : all(root, "field")) {
            Field f = new Field();
            f.name = e.getAttribute("name");
            f.required = e.getAttribute("required").equals("1");
            f.label = text(e, "label");
            s.addressFields.add(f);
        }
        for (Element e : all(root, "slip")) {
            Slip slip = new Slip();
            slip.id = num(e, "id");
            slip.idOrder = num(e, "id_order");
            slip.dateAdd = e.getAttribute("date_add");
            s.slips.put(slip.id, slip);
        }
        for (Element e : all(root, "return")) {
            Return r = new Return();
            r.id = num(e, "id");
            r.idOrder = num(e, "id_order");
            r.idCustomer = num(e, "id_customer");
            r.state = e.getAttribute("state");
            r.dateAdd = e.getAttribute("date_add");
            lines(e, r.lines);
            messages(e, r.notes);
            s.returns.put(r.id, r);
        }
        for (Element e : all(root, "seller")) {
            Seller seller = new Seller();
            seller.id = num(e, "id");
            seller.idCustomer = num(e, "id_customer");
            seller.name = e.getAttribute("name");
            seller.shopName = e.getAttribute("shop_name");
            seller.email = e.getAttribute("email");
            seller.phone = e.getAttribute("phone");
            seller.address = e.getAttribute("address");
            seller.image = e.getAttribute("image");
            seller.about = child(e, "about");
            seller.facebookId = e.getAttribute("facebook_id");
            seller.googleId = e.getAttribute("google_id");
            seller.instagramId = e.getAttribute("instagram_id");
            seller.twitterId = e.getAttribute("twitter_id");
            reviews(e, seller.reviews);
            s.sellers.put(seller.id, seller);
        }
        for (Element e : all(root, "chat")) {
            Chat c = new Chat();
            c.idCustomer = num(e, "id_customer");
            c.name = e.getAttribute("name");
            c.email = e.getAttribute("email");
            c.adminUnread = num(e, "admin_unread");
            c.buyerUnread = num(e, "buyer_unread");
            c.timestamp = Long.parseLong(e.getAttribute("timestamp"));
            s.chats.put(c.idCustomer, c);
        }
        for (Element e : all(root, "notification")) {
            Notification n = new Notification();
            n.type = e.getAttribute("type");
            n.idPage = e.getAttribute("id_page");
            n.image = e.getAttribute("image");
            n.title = text(e, "title");
            n.description = text(e, "description");
            s.notifications.add(n);
        }
        return s;
    }

    Language language(String id) {
        Language l = languages.get(parse(id));
        return l != null ? l : languages.get(defaultLang);
    }

    Currency currency(String id) {
        Currency c = currencies.get(parse(id));
        return c != null ? c : currencies.get(defaultCurrency);
    }

    Voucher voucher(String code) {
        for (Voucher v : vouchers)
            if (v.code.equalsIgnoreCase(code)) return v;
        return null;
    }

    /** The customer's open cart (the newest), or null. */
    Cart cartOf(int idCustomer) {
        Cart cart = null;
        for (Cart c : carts.values())
            if (c.idCustomer == idCustomer && idCustomer != 0) cart = c;
        return cart;
    }

    static int nextId(Map<Integer, ?> map) {
        int max = 0;
        for (int id : map.keySet()) max = Math.max(max, id);
        return max + 1;
    }

    static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    /** Whether one of the customer's wishlists holds the product. */
    boolean inWishlist(int idCustomer, int idProduct) {
        for (Wishlist w : wishlists.values())
            if (w.idCustomer == idCustomer && idCustomer != 0)
                for (Line line : w.lines)
                    if (line.idProduct == idProduct) return true;
        return false;
    }

    static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Link link(Element e) {
        Link l = new Link();
        l.image = e.getAttribute("image");
        l.page = e.getAttribute("page");
        l.target = e.getAttribute("target");
        return l;
    }

    private static void reviews(Element e, List<Review> into) {
        for (Element r : all(e, "review")) {
            Review review = new Review();
            review.customer = r.getAttribute("customer");
            review.email = r.getAttribute("email");
            review.grade = num(r, "grade");
            review.date = r.getAttribute("date");
            review.title = child(r, "title");
            review.content = child(r, "content");
            into.add(review);
        }
    }

    private static void messages(Element e, List<Message> into) {
        for (Element m : all(e, "message")) {
            Message message = new Message();
            message.from = m.getAttribute("from");
            message.date = m.getAttribute("date");
            message.text = m.getTextContent().trim();
            into.add(message);
        }
    }

    private static void lines(Element e, List<Line> into) {
        for (Element l : all(e, "line")) {
            Line line = new Line();
            line.idProduct = num(l, "id_product");
            line.idProductAttribute = num(l, "id_product_attribute");
            line.idOrderDetail = num(l, "id_order_detail");
            line.quantity = num(l, "quantity");
            line.priority = num(l, "priority");
            line.price = l.hasAttribute("price") ? new BigDecimal(l.getAttribute("price")) : null;
            into.add(line);
        }
    }

    private static List<Element> all(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        for (int i = 0; i < parent.getElementsByTagName(tag).getLength(); i++)
            list.add((Element) parent.getElementsByTagName(tag).item(i));
        return list;
    }

    /** The element's own (direct) children named tag, by their lang attribute. */
    private static Text text(Element e, String tag) {
        Text t = new Text();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && n.getNodeName().equals(tag))
                t.byIso.put(((Element) n).getAttribute("lang"), n.getTextContent().trim());
        return t;
    }

    private static String child(Element e, String tag) {
        Text t = text(e, tag);
        return t.byIso.isEmpty() ? "" : t.byIso.values().iterator().next();
    }

    private static int num(Element e, String attribute) {
        return parse(e.getAttribute(attribute));
    }

    private static List<Integer> ids(String list) {
        List<Integer> ids = new ArrayList<>();
        for (String id : list.trim().split("\\s+"))
            if (!id.isEmpty()) ids.add(Integer.parseInt(id));
        return ids;
    }
}
