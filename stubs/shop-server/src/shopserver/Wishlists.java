// Stand-in for the shop's web service (tests and the run command): the wishlist replies.
package shopserver;

import shopserver.ShopServer.Call;
import shopserver.Store.Line;
import shopserver.Store.Wishlist;

/** The customer's wishlists and their products. */
final class Wishlists {

    private Wishlists() {
    }

    /** WISHLISTS: the customer's wishlists. */
    static String wishlists(Store store, Call call) {
        Xml x = new Xml().open("wishlists");
        for (Wishlist w : store.wishlists.values())
            if (w.idCustomer == call.idCustomer && call.idCustomer != 0) {
                int count = 0;
                for (Line line : w.lines) count += line.quantity;
                x.open("wishlist").tag("id_wishlist", w.id).tag("name", w.name).tag("nbProducts", count)
                        .tag("counter", w.counter).tag("date_add", w.dateAdd).tag("default", w.isDefault ? 1 : 0)
                        .tag("token", w.token).close("wishlist");
            }
        return x.close("wishlists").toString();
    }

    /** WISHLIST_PRODUCTS: the products of one of the customer's wishlists; counts the view. */
    static String products(Store store, Call call) {
        Wishlist w = own(store, call, call.num("id_wishlist"));
        if (w == null || w.lines.isEmpty()) return Xml.reply(false, "This wishlist is empty.");
        w.counter++;
        Xml x = new Xml().status(true, "").open("wishlistproduct");
        for (Line line : w.lines) {
            Store.Product p = store.products.get(line.idProduct);
            x.open("product").tag("id_product", p.id).tag("name", p.name.get(call.lang)).tag("quantity", line.quantity)
                    .tag("priority", line.priority).tag("image_link", call.image(p.image)).tag("price", call.currency.format(p.finalPrice()))
                    .tag("id_product_attribute", line.idProductAttribute).tag("attributes_small", "").close("product");
        }
        return x.close("wishlistproduct").toString();
    }

    private static Wishlist own(Store store, Call call, int id) {
        Wishlist w = store.wishlists.get(id);
        return w != null && w.idCustomer == call.idCustomer ? w : null;
    }

    /** ADD_WISHLIST: a new wishlist of the customer (the default one when it is the first). */
    static String add(Store store, Call call) {
        if (call.get("name").trim().isEmpty()) return Xml.reply(false, "The name cannot be blank.");
        if (!store.customers.containsKey(call.idCustomer)) return Xml.reply(false, "Please log in first.");
        create(store, call.idCustomer, call.get("name").trim());
        return Xml.reply(true, "The wishlist has been created.");
    }

    private static Wishlist create(Store store, int idCustomer, String name) {
        Wishlist w = new Wishlist();
        w.id = Store.nextId(store.wishlists);
        w.idCustomer = idCustomer;
        w.name = name;
        w.token = String.format("%08X", (idCustomer + ":" + w.id + ":" + name).hashCode());
        w.dateAdd = Store.now();
        w.isDefault = true;
        for (Wishlist other : store.wishlists.values())
            if (other.idCustomer == idCustomer) w.isDefault = false;
        store.wishlists.put(w.id, w);
        return w;
    }

    /**
     * MANAGE_WISHLIST: operation delete_wishlist, or update (quantity, priority), remove or move
     * (to id_new_wishlist, with quantity and priority) of one product of the wishlist.
     */
    static String manage(Store store, Call call) {
        Wishlist w = own(store, call, call.num("id_wishlist"));
        if (w == null) return Xml.reply(false, "Wishlist not found.");
        String operation = call.get("operation");
        if (operation.equals("delete_wishlist")) {
            store.wishlists.remove(w.id);
            if (w.isDefault)
                for (Wishlist other : store.wishlists.values())
                    if (other.idCustomer == w.idCustomer) {
                        other.isDefault = true;
                        break;
                    }
            return Xml.reply(true, "");
        }
        Line line = null;
        for (Line l : w.lines)
            if (l.idProduct == call.num("id_product") && l.idProductAttribute == call.num("id_product_attribute")) line = l;
        if (line == null) return Xml.reply(false, "Product not found.");
        if (operation.equals("remove") || operation.equals("move")) w.lines.remove(line);
        if (operation.equals("update") || operation.equals("move")) {
            line.quantity = Math.max(1, call.num("quantity"));
            line.priority = call.num("priority");
        }
        if (operation.equals("move")) {
            Wishlist target = own(store, call, call.num("id_new_wishlist"));
            (target != null ? target : w).lines.add(line);
        }
        return Xml.reply(true, "");
    }

    /** DEFAULT_WISHLIST: makes the wishlist the customer's default one. */
    static String setDefault(Store store, Call call) {
        Wishlist w = own(store, call, call.num("id_wishlist"));
        if (w == null) return Xml.reply(false, "Wishlist not found.");
        for (Wishlist other : store.wishlists.values())
            if (other.idCustomer == w.idCustomer) other.isDefault = other == w;
        return Xml.reply(true, "");
    }

    /** ADD_REMOVE_WISHLIST_PRODUCT: takes the product out of the customer's wishlists, or adds it to the default one. */
    static String toggle(Store store, Call call) {
        if (!store.customers.containsKey(call.idCustomer)) return Xml.reply(false, "Please log in first.");
        if (!store.products.containsKey(call.num("id_product"))) return Xml.reply(false, "Product not found.");
        if (store.inWishlist(call.idCustomer, call.num("id_product"))) {
            for (Wishlist w : store.wishlists.values())
                if (w.idCustomer == call.idCustomer) w.lines.removeIf(l -> l.idProduct == call.num("id_product"));
            return Xml.reply(true, "The product has been removed from your wishlist.");
        }
        Wishlist target = null;
        for (Wishlist w : store.wishlists.values())
            if (w.idCustomer == call.idCustomer && (target == null || w.isDefault)) target = w;
        if (target == null) target = create(store, call.idCustomer, "My wishlist");
        Line line = new Line();
        line.idProduct = call.num("id_product");
        line.idProductAttribute = call.num("id_product_attribute");
        line.quantity = 1;
        line.priority = 1;
        target.lines.add(line);
        return Xml.reply(true, "The product has been added to your wishlist.");
    }
}
