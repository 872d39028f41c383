// Stand-in for the shop's web service, for tests and the run command: answers the app's API paths from in-memory state.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serves {@code /api/<PATH>?k=v&...} (PATH = the app's endpoint constant), the store page the
 * version check reads ({@code /store/app}) and the placeholder images ({@code /img/<file>}).
 * State comes from seed.xml beside this source tree; set {@code shopserver.home} to its folder
 * when not started from the repository root.
 */
public final class ShopServer {

    /** One API call: its parameters (query and body) and the language, currency and customer they select. */
    static final class Call {
        final Map<String, String> params;
        final Store.Language lang;
        final Store.Currency currency;
        final int idCustomer;
        final String baseUrl;
        /** Content type of the reply; file downloads set their own. */
        String type = "text/xml; charset=utf-8";
        /** File name offered with a download, if any. */
        String fileName;
        /** The rows of a list in the body (products/product{...}), each by child name. */
        final List<Map<String, String>> rows = new ArrayList<>();
        /** The file part of a multipart upload, if any. */
        byte[] upload;

        Call(Store store, Map<String, String> params, String baseUrl) {
            this.params = params;
            this.lang = store.language(get(params, "id_lang"));
            this.currency = store.currency(get(params, "id_currency"));
            this.idCustomer = Store.parse(get(params, "id_customer"));
            this.baseUrl = baseUrl;
        }

        String get(String key) {
            return get(params, key);
        }

        int num(String key) {
            return Store.parse(get(key));
        }

        private static String get(Map<String, String> params, String key) {
            String value = params.get(key);
            return value != null ? value : "";
        }

        String image(String file) {
            return baseUrl + "/img/" + file;
        }
    }

    private final HttpServer server;
    private final File home;
    private final Store store;
    private final List<String> requests = new ArrayList<>();
    /** Test hooks: API calls answer 500 while failing; replies to these customers say they are inactive. */
    private volatile boolean failing;
    private final Set<Integer> inactive = ConcurrentHashMap.newKeySet();
    private final Map<String, String> nextReplies = new ConcurrentHashMap<>();

    private ShopServer(HttpServer server, File home, Store store) {
        this.server = server;
        this.home = home;
        this.store = store;
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static ShopServer start(int port) {
        try {
            File home = home();
            Store store = Store.load(new File(home, "seed.xml"));
            Account.seedChats(store);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ShopServer shop = new ShopServer(http, home, store);
            http.createContext("/", shop::handle);
            http.start();
            return shop;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("cannot load the shop seed", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Path and query of every request received so far, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Test hook: while set, every API call fails with status 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** Test hook: replies to calls of the customer carry is_customer_active 0 (forced logout). */
    public void deactivate(int idCustomer) {
        inactive.add(idCustomer);
    }

    /** Test hook: the next call of the API path (e.g. SAVE_ADDRESS) gets this reply instead of its own. */
    public void replyOnce(String path, String reply) {
        nextReplies.put(path, reply);
    }

    /** Test hook: the push registrations received (REGISTER_GCM_USER), each by field. */
    public List<Map<String, String>> pushRegistrations() {
        synchronized (store) {
            return new ArrayList<>(store.pushRegistrations);
        }
    }

    /** Test hook: the app version the store page publishes. */
    public void setStoreVersion(String version) {
        synchronized (store) {
            store.storeVersion = version;
        }
    }

    /** Test hook: the store's default language and currency. */
    public void setDefaults(int lang, int currency) {
        synchronized (store) {
            store.defaultLang = lang;
            store.defaultCurrency = currency;
        }
    }

    /** Test hook: how many products one page of a list holds. */
    public void setPageSize(int pageSize) {
        synchronized (store) {
            store.pageSize = pageSize;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ShopServer shop = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Shop stand-in listening on " + shop.baseUrl());
        Thread.currentThread().join();
    }

    private static File home() {
        String property = System.getProperty("shopserver.home");
        if (property != null) return new File(property);
        for (String candidate : new String[]{"stubs/shop-server", "."})
            if (new File(candidate, "seed.xml").isFile()) return new File(candidate);
        throw new IllegalStateException("seed.xml not found; set -Dshopserver.home");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            synchronized (requests) {
                requests.add(query == null ? path : path + "?" + query);
            }
            Map<String, String> params = query(query);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] upload = null;
            List<Map<String, String>> rows = new ArrayList<>();
            if (body.length > 0 && contentType.startsWith("multipart/form-data")) upload = multipart(body, contentType, params);
            else if (body.length > 0 && contentType.contains("json")) params.putAll(json(body));
            else if (body.length > 0 && !exchange.getRequestMethod().equals("GET")) params.putAll(body(body, rows));

            String reply = null;
            String type = "text/xml; charset=utf-8";
            byte[] bytes = null;
            if (failing && path.startsWith("/api/")) {
                send(exchange, 500, "text/plain; charset=utf-8", "failing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/api/")) {
                synchronized (store) {
                    Call call = new Call(store, params, baseUrl());
                    call.upload = upload;
                    call.rows.addAll(rows);
                    reply = nextReplies.containsKey(path.substring(5)) ? nextReplies.remove(path.substring(5)) : api(path.substring(5), call);
                    if (reply != null && inactive.contains(call.idCustomer))
                        reply = reply.replace("</prestashop>", "<is_customer_active>0</is_customer_active></prestashop>");
                    type = call.type;
                    if (call.fileName != null && reply != null)
                        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + call.fileName + "\"");
                }
            } else if (path.equals("/getChatCount") || path.equals("/getChatList") || path.equals("/updateNotificationKey")) {
                type = "application/json; charset=utf-8";
                synchronized (store) {
                    reply = Account.chat(store, path.substring(1), new Call(store, params, baseUrl()));
                }
            } else if (path.equals("/store/app")) {
                type = "text/html; charset=utf-8";
                synchronized (store) {
                    reply = "<!DOCTYPE html><html><head><title>Shop app</title></head><body>"
                            + "<div class=\"details\"><div><span>Current Version</span><span>" + store.storeVersion
                            + "</span></div></div></body></html>";
                }
            } else if (path.startsWith("/img/")) {
                File file = new File(new File(home, "img"), new File(path.substring(5)).getName());
                synchronized (store) {
                    bytes = store.uploads.get(file.getName());
                }
                if (bytes != null) {
                    type = "image/jpeg";
                } else if (file.isFile()) {
                    type = "image/png";
                    bytes = Files.readAllBytes(file.toPath());
                }
            }
            if (reply != null) bytes = reply.getBytes(StandardCharsets.UTF_8);
            if (bytes == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, type, bytes);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The reply of one API path, or null when the path is unknown. */
    private String api(String path, Call call) {
        switch (path) {
            case "HOME":
                return Catalog.home(store, call);
            case "CATEGORY":
                return Catalog.category(store, call);
            case "productsByCategory":
                return Catalog.productsByCategory(store, call);
            case "productsByKey":
                return Catalog.productsByKey(store, call);
            case "productsBlock":
                return Catalog.productsBlock(store, call);
            case "SUGGESTIONS":
                return Catalog.suggestions(store, call);
            case "PRODUCT":
                return Catalog.product(store, call);
            case "ADD_PRODUCT_REVIEW":
                return Catalog.addReview(store, call);
            case "ATTACHMENT_DOWNLOAD":
                return Catalog.attachment(store, call);
            case "CMS":
                return Catalog.cms(store, call);
            case "TERMS_AND_CONDITIONS":
                return Catalog.terms(store, call);
            case "LOGIN":
                return Account.login(store, call);
            case "FORGOT_PASSWORD":
                return Account.forgotPassword(store, call);
            case "REGISTER":
                return Account.register(store, call);
            case "SAVE_CUSTOMER":
                return Account.saveCustomer(store, call);
            case "CUSTOMER_FORM":
                return Account.customerForm(store, call);
            case "CUSTOMER_INFO":
                return Account.customerInfo(store, call);
            case "PROFILE":
                return Account.profile(store, call);
            case "PROFILE_IMAGE":
                return Account.profileImage(store, call);
            case "LOGOUT":
                return Account.logout(store, call);
            case "REGISTER_GCM_USER":
                return Account.registerPush(store, call);
            case "ADDRESSES":
            case "addressList":
                return Account.addresses(store, call);
            case "ADDRESS_FIELDS":
                return Account.addressFields(store, call);
            case "SAVE_ADDRESS":
                return Account.saveAddress(store, call);
            case "DELETE_ADDRESS":
                return Account.deleteAddress(store, call);
            case "saveAddresses":
                return Account.saveCartAddresses(store, call);
            case "VOUCHERS":
                return Account.vouchers(store, call);
            case "CREDIT_SLIPS":
                return Account.creditSlips(store, call);
            case "NOTIFICATIONS":
                return Account.notifications(store, call);
            case "CART":
                return Orders.cart(store, call);
            case "ADD_TO_CART":
                return Orders.addToCart(store, call);
            case "UPDATE_CART":
                return Orders.updateCart(store, call);
            case "CUSTOMIZATION":
                return Orders.customize(store, call);
            case "APPLY_VOUCHER":
                return Orders.voucher(store, call);
            case "REORDER":
                return Orders.reorder(store, call);
            case "CARRIER_LIST":
                return Orders.carriers(store, call);
            case "UPDATE_CART_CARRIER":
                return Orders.updateCarrier(store, call);
            case "ORDER_SUMMARY":
                return Orders.summary(store, call);
            case "PAYMENT_METHODS":
                return Orders.payments(store, call);
            case "CREATE_ORDER":
                return Orders.createOrder(store, call);
            case "ORDERS":
                return Orders.orders(store, call);
            case "ORDER_IMAGE":
                return Orders.orderDetails(store, call);
            case "ADD_ORDER_MESSAGE":
                return Orders.addMessage(store, call);
            case "RETURN_REQUEST":
                return Orders.createReturn(store, call);
            case "RETURNS":
                return Orders.returns(store, call);
            case "MERCHANDISE_RETURN_DETAILS":
                return Orders.returnDetails(store, call);
            case "INVOICE":
            case "INVOICE_DOWNLOAD":
                return Orders.invoice(store, call);
            case "CREDIT_SLIP_PDF":
                return Orders.creditSlip(store, call);
            case "RETURN_INVOICE":
                return Orders.returnSlip(store, call);
            case "PRODUCT_DOWNLOAD":
                return Orders.productFile(store, call);
            case "PERSONAL_DATA":
                return Orders.personalData(store, call);
            case "WISHLISTS":
                return Wishlists.wishlists(store, call);
            case "WISHLIST_PRODUCTS":
                return Wishlists.products(store, call);
            case "ADD_WISHLIST":
                return Wishlists.add(store, call);
            case "MANAGE_WISHLIST":
                return Wishlists.manage(store, call);
            case "DEFAULT_WISHLIST":
                return Wishlists.setDefault(store, call);
            case "ADD_REMOVE_WISHLIST_PRODUCT":
                return Wishlists.toggle(store, call);
            case "storeSellerPath":
                return Marketplace.sellers(store, call);
            case "sellerCollectionPath":
                return Marketplace.collection(store, call);
            case "sellerReviewPath":
                return Marketplace.reviews(store, call);
            case "ADD_SELLER_REVIEW":
                return Marketplace.addReview(store, call);
            case "CONTACT_SELLER":
            case "contactSellerPath":
                return Marketplace.contact(store, call);
            case "sellerRequestInfoPath":
                return Marketplace.requestInfo(store, call);
            case "createSellerRequestPath":
                return Marketplace.createRequest(store, call);
            case "sellerDashboardPath":
                return Marketplace.dashboard(store, call);
            case "sellerOrdersPath":
                return Marketplace.sellerOrders(store, call);
            case "sellerOrderDetailsPath":
                return Marketplace.orderDetails(store, call);
            default:
                return null;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** Query parameters; a bare key (the app's sort option "key&=") gets an empty value. */
    private static Map<String, String> query(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!key.isEmpty()) params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** The members of a flat JSON object, as text. */
    private static Map<String, String> json(byte[] body) {
        Map<String, String> params = new LinkedHashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}\\s]+)")
                .matcher(new String(body, StandardCharsets.UTF_8));
        while (m.find()) params.put(m.group(1), m.group(3) != null ? m.group(3).replaceAll("\\\\(.)", "$1") : m.group(2));
        return params;
    }

    /**
     * A multipart/form-data body: its text parts go into params by name; returns the bytes of the
     * part that carries a filename (null when none).
     */
    private static byte[] multipart(byte[] body, String contentType, Map<String, String> params) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        // The body ends at its closing delimiter; one without it is malformed.
        if (!text.contains(boundary + "--")) throw new IllegalArgumentException("multipart body without its closing delimiter");
        for (String part : text.substring(0, text.indexOf(boundary + "--")).split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) file = content.getBytes(StandardCharsets.ISO_8859_1);
            else if (!name.equals(headers)) params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim());
        }
        return file;
    }

    private static Map<String, String> body(Element row) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Node n = row.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) fields.put(n.getLocalName(), n.getTextContent().trim());
        return fields;
    }

    /** Children of the operation element under the body's root, by local name; rows of its nested lists go to rows. */
    private static Map<String, String> body(byte[] body, List<Map<String, String>> rows) {
        Map<String, String> params = new LinkedHashMap<>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
            for (Node op = root.getFirstChild(); op != null; op = op.getNextSibling()) {
                if (!(op instanceof Element)) continue;
                for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling())
                    if (n instanceof Element) {
                        params.put(n.getLocalName(), n.getTextContent().trim());
                        for (Node row = n.getFirstChild(); row != null; row = row.getNextSibling())
                            if (row instanceof Element && ((Element) row).getElementsByTagName("*").getLength() > 0) rows.add(body((Element) row));
                    }
                break;
            }
        } catch (Exception e) {
            // Not XML (e.g. a multipart upload): the handler reads what it needs itself.
        }
        return params;
    }
}
