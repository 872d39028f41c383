// Stand-in for the shop's web service (tests and the run command): the catalogue replies.
package shopserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import shopserver.ShopServer.Call;
import shopserver.Store.Category;
import shopserver.Store.Product;

/** HOME (with the store configuration), CATEGORY, SUGGESTIONS and the product lists. */
final class Catalog {

    private Catalog() {
    }

    /** The home document; it also carries the store configuration the splash screen reads. */
    static String home(Store store, Call call) {
        Xml x = new Xml();
        x.tag("id_lang_default", store.defaultLang)
                .tag("id_currency_default", store.defaultCurrency)
                .tag("iso_lang_default", store.languages.get(store.defaultLang).iso)
                .tag("play_store_url", call.baseUrl + "/store/app")
                .tag("guest_checkout", store.guestCheckout ? "1" : "0")
                .tag("is_ps17", store.ps17 ? "1" : "0")
                .tag("module_blockwishlist", store.wishlistModule ? "1" : "0");

        x.open("menu_category");
        Category root = store.categories.get(store.rootCategory);
        if (root != null)
            for (Category c : root.children) category(x, "root_category", c, call);
        x.close("menu_category");

        x.open("cms_tabs");
        for (Store.Cms cms : store.cms.values())
            x.open("cms_tab").tag("id_cms", cms.id).tag("title", cms.title.get(call.lang)).close("cms_tab");
        x.close("cms_tabs");

        x.open("languages");
        for (Store.Language l : store.languages.values())
            x.open("language").tag("name", l.name).tag("id_lang", l.id).tag("iso_code", l.iso).close("language");
        x.close("languages");
        x.open("currencies");
        for (Store.Currency c : store.currencies.values())
            x.open("currency").tag("name", c.name.get(call.lang)).tag("id_currency", c.id).tag("iso_code", c.iso)
                    .close("currency");
        x.close("currencies");

        x.open("slider");
        for (Store.Link slide : store.slides) link(x, "slide", slide, store, call);
        x.close("slider");
        x.open("banners");
        for (Store.Link banner : store.banners) link(x, "banner", banner, store, call);
        x.close("banners");

        x.open("product_block");
        for (Store.Block block : store.blocks) {
            x.open("block").tag("title", block.title.get(call.lang)).tag("id_product_block", block.id);
            for (Product p : blockProducts(store, block.products)) product(x, "product", p, store, call);
            x.close("block");
        }
        x.close("product_block");

        x.open("mod_product_sliders");
        for (Store.Slider slider : store.sliders) {
            x.open("mod_product_slider").tag("title", slider.title.get(call.lang)).tag("link_rewrite", slider.linkRewrite);
            List<Product> products = sliderProducts(store, slider.linkRewrite);
            for (Product p : products.subList(0, Math.min(store.pageSize, products.size())))
                product(x, "mod_product", p, store, call);
            x.close("mod_product_slider");
        }
        x.close("mod_product_sliders");
        return x.toString();
    }

    /** The category id_category as root_category, its subcategories nested as children (none for an unknown id). */
    static String category(Store store, Call call) {
        Xml x = new Xml();
        Category parent = store.categories.get(Store.parse(call.get("id_category")));
        x.open("categories");
        if (parent != null) category(x, "root_category", parent, call);
        x.close("categories");
        return x.toString();
    }

    /** Products whose name contains the key, any case. */
    static String suggestions(Store store, Call call) {
        String key = call.get("key").trim().toLowerCase(Locale.ROOT);
        Xml x = new Xml();
        x.open("suggestions");
        if (!key.isEmpty())
            for (Product p : store.products.values())
                if (p.name.get(call.lang).toLowerCase(Locale.ROOT).contains(key))
                    x.open("suggestion").tag("id_product", p.id).tag("name", p.name.get(call.lang)).close("suggestion");
        x.close("suggestions");
        return x.toString();
    }

    static String productsByCategory(Store store, Call call) {
        int id = Store.parse(call.get("id_category"));
        List<Product> products = new ArrayList<>();
        for (Product p : store.products.values())
            if (p.categories.contains(id)) products.add(p);
        return productList(store, call, products, Store.parse(call.get("p")), true);
    }

    /** Search: products whose name or reference contains the key. */
    static String productsByKey(Store store, Call call) {
        String key = call.get("key").trim().toLowerCase(Locale.ROOT);
        List<Product> products = new ArrayList<>();
        for (Product p : store.products.values())
            if (p.name.get(call.lang).toLowerCase(Locale.ROOT).contains(key)
                    || p.reference.toLowerCase(Locale.ROOT).contains(key)) products.add(p);
        return productList(store, call, products, Store.parse(call.get("pagenumber")), true);
    }

    /**
     * PRODUCT: the product first (price, stock, texts, wishlist state), then its link, images,
     * features, reviews, pack items, attachments and the customization fields with the URL that takes them.
     */
    static String product(Store store, Call call) {
        Product p = store.products.get(call.num("id_product"));
        if (p == null) return Xml.reply(false, "This product is no longer available.");
        Xml x = new Xml().open("product").tag("id_product", p.id).tag("name", p.name.get(call.lang))
                .tag("price", call.currency.format(p.finalPrice())).tag("quantity", p.quantity).tag("id_product_attribute", 0)
                .tag("minimal_quantity", p.minimalQuantity).tag("reference", p.reference).tag("description", p.description.get(call.lang))
                .tag("description_short", p.description.get(call.lang)).tag("image_link", call.image(p.image)).tag("show_price", 1)
                .tag("added_in_wishlist", store.inWishlist(call.idCustomer, p.id) ? 1 : 0);
        if (!p.reduction.isEmpty())
            x.tag("old_price", call.currency.format(p.price)).tag("reduction_amount",
                    p.reduction.endsWith("%") ? "-" + p.reduction : "-" + call.currency.format(new BigDecimal(p.reduction)));
        if (!p.reviews.isEmpty()) x.tag("average_review", p.averageGrade());
        x.close("product").tag("product_link", call.baseUrl + "/index.php?id_product=" + p.id)
                .open("images").tag("image", call.image(p.image)).close("images").open("features");
        for (Map.Entry<String, String> f : p.features.entrySet()) {
            Store.Feature feature = store.features.get(f.getKey());
            x.open("feature").tag("name", feature.name.get(call.lang)).tag("value", feature.values.get(f.getValue()).get(call.lang))
                    .close("feature");
        }
        x.close("features").open("reviews");
        for (Store.Review r : p.reviews)
            x.open("review").tag("customer_name", r.customer).tag("content", r.content).tag("grade", (float) r.grade)
                    .tag("title", r.title).tag("date_add", r.date).close("review");
        x.close("reviews");
        for (int id : p.pack) {
            Product item = store.products.get(id);
            x.open("pack_product").tag("id_product", item.id).tag("name", item.name.get(call.lang)).tag("quantity", 1)
                    .tag("price", call.currency.format(item.finalPrice())).tag("id_product_attribute", 0)
                    .tag("image_link", call.image(item.image)).close("pack_product");
        }
        for (Store.Attachment a : p.attachments)
            x.open("attachment").tag("id_attachment", a.id).tag("name", a.name)
                    .tag("file_size", attachmentPdf(p, a, call).length()).tag("description", a.description).close("attachment");
        x.tag("controller_url", call.baseUrl + "/api/CUSTOMIZATION");
        if (!p.customFields.isEmpty()) {
            x.open("customizable_field");
            for (Store.CustomField f : p.customFields)
                x.open("fields").tag("name", f.name.get(call.lang)).tag("id_customization_field", f.id)
                        .tag("required", f.required ? 1 : 0).tag("type", f.text ? 1 : 0).close("fields");
            x.close("customizable_field");
        }
        return x.toString();
    }

    /** ADD_PRODUCT_REVIEW: a customer's grade (1-5), title and comment on a product. */
    static String addReview(Store store, Call call) {
        Product p = store.products.get(call.num("id_product"));
        Store.Customer c = store.customers.get(call.idCustomer);
        if (p == null || c == null) return Xml.reply(false, "Please log in to review this product.");
        int grade = (int) Math.round(Double.parseDouble(call.get("grade").isEmpty() ? "0" : call.get("grade")));
        if (grade < 1 || grade > 5 || call.get("content").trim().isEmpty()) return Xml.reply(false, "Please give a grade and a comment.");
        Store.Review r = Store.Review.by(c, grade, call.get("content"));
        r.title = call.get("title").trim();
        p.reviews.add(r);
        return Xml.reply(true, "Thank you for your review.");
    }

    /** ATTACHMENT_DOWNLOAD: a product attachment (id_attachment) as a PDF. */
    static String attachment(Store store, Call call) {
        for (Product p : store.products.values())
            for (Store.Attachment a : p.attachments)
                if (a.id == call.num("id_attachment"))
                    return Orders.file(call, "application/pdf", "attachment-" + a.id + ".pdf", attachmentPdf(p, a, call));
        return null;
    }

    private static String attachmentPdf(Product p, Store.Attachment a, Call call) {
        return Orders.pdf(List.of(a.name, p.name.get(call.lang), a.description));
    }

    /** CMS: a page (id_cms) with its title and HTML content. */
    static String cms(Store store, Call call) {
        return cms(store.cms.get(call.num("id_cms")), call);
    }

    /** TERMS_AND_CONDITIONS: the shop's terms page. */
    static String terms(Store store, Call call) {
        return cms(store.cms.get(store.termsCms), call);
    }

    private static String cms(Store.Cms page, Call call) {
        if (page == null) return Xml.reply(false, "Page not found.");
        return new Xml().tag("id_cms", page.id).tag("title", page.title.get(call.lang)).tag("content", page.content.get(call.lang)).toString();
    }

    /**
     * "View all" of a home slider (object = its link_rewrite), product block (object = block_product)
     * or a product's accessories (object = accessories, id_product).
     */
    static String productsBlock(Store store, Call call) {
        String object = call.get("object");
        List<Product> products = new ArrayList<>();
        if (object.equals("block_product")) {
            for (Store.Block block : store.blocks)
                if (block.id == Store.parse(call.get("id_product_block"))) products = blockProducts(store, block.products);
        } else if (object.equals("accessories")) {
            Product product = store.products.get(Store.parse(call.get("id_product")));
            if (product != null) products = blockProducts(store, product.accessories);
        } else {
            products = sliderProducts(store, object);
        }
        return productList(store, call, products, Store.parse(call.get("p")), false);
    }

    /** One page of a product list, after the selected filters and the sort option. */
    private static String productList(Store store, Call call, List<Product> all, int page, boolean withFilters) {
        List<Product> products = filter(store, call, all, call.get("selected_filters"));
        List<Product> shown = page(store, call, products, page);

        Xml x = new Xml();
        x.tag("showingproducts", shown.size()).tag("totalproducts", products.size())
                .tag("module_blockwishlist", store.wishlistModule ? "1" : "0");
        if (withFilters) navigation(x, store, call, all);
        sortBy(x, store, call);
        x.open("allproducts");
        for (Product p : shown) product(x, "product", p, store, call);
        x.close("allproducts");
        return x.toString();
    }

    /** One page of the products (1-based) after the call's sort option (a bare key). */
    static List<Product> page(Store store, Call call, List<Product> products, int page) {
        for (Store.SortOption option : store.sortOptions)
            if (call.params.containsKey(option.value) && call.get(option.value).isEmpty())
                products.sort(sorter(option.value, call));
        int from = Math.min(products.size(), (Math.max(page, 1) - 1) * store.pageSize);
        return products.subList(from, Math.min(products.size(), from + store.pageSize));
    }

    static void sortBy(Xml x, Store store, Call call) {
        x.open("sort_by");
        for (Store.SortOption option : store.sortOptions)
            x.open("sort_data").tag("display_name", option.name.get(call.lang)).tag("value", option.value).close("sort_data");
        x.close("sort_by");
    }

    /** The filter groups over a list: the price range, then each feature's values with their counts. */
    private static void navigation(Xml x, Store store, Call call, List<Product> products) {
        x.open("navigation_details");
        if (!products.isEmpty()) {
            BigDecimal min = null, max = null;
            for (Product p : products) {
                BigDecimal price = call.currency.convert(p.finalPrice());
                min = min == null || price.compareTo(min) < 0 ? price : min;
                max = max == null || price.compareTo(max) > 0 ? price : max;
            }
            x.open("filters").tag("attribute_group_name", store.priceFilterName.get(call.lang))
                    .tag("attribute_group_rewrite", "price").tag("slider", "1")
                    .tag("min", min.setScale(0, RoundingMode.FLOOR)).tag("max", max.setScale(0, RoundingMode.CEILING))
                    .tag("unit", call.currency.format.replace("#", "").trim()).close("filters");
        }
        for (Store.Feature feature : store.features.values()) {
            x.open("filters").tag("attribute_group_name", feature.name.get(call.lang))
                    .tag("attribute_group_rewrite", feature.id).open("values");
            for (Map.Entry<String, Store.Text> value : feature.values.entrySet()) {
                int count = 0;
                for (Product p : products)
                    if (value.getKey().equals(p.features.get(feature.id))) count++;
                if (count > 0)
                    x.open("value").tag("name", value.getValue().get(call.lang)).tag("nbr", count)
                            .tag("name_rewrite", value.getKey()).close("value");
            }
            x.close("values").close("filters");
        }
        x.close("navigation_details");
    }

    /**
     * Applies selected_filters: groups split by "/", each the group's rewrite followed by its
     * values ("price-10-50", "price-USD-10-50", "color-white-blue", "colorwhite").
     */
    private static List<Product> filter(Store store, Call call, List<Product> products, String selected) {
        List<Product> kept = new ArrayList<>(products);
        for (String group : selected.split("/")) {
            if (group.isEmpty()) continue;
            if (group.startsWith("price")) {
                String[] parts = group.split("-");
                if (parts.length < 3) continue;
                BigDecimal min = new BigDecimal(parts[parts.length - 2]), max = new BigDecimal(parts[parts.length - 1]);
                kept.removeIf(p -> call.currency.convert(p.finalPrice()).compareTo(min) < 0
                        || call.currency.convert(p.finalPrice()).compareTo(max) > 0);
                continue;
            }
            for (Store.Feature feature : store.features.values()) {
                if (!group.startsWith(feature.id)) continue;
                Set<String> values = new LinkedHashSet<>();
                for (String value : group.substring(feature.id.length()).split("-"))
                    if (!value.isEmpty()) values.add(value);
                kept.removeIf(p -> !values.contains(p.features.get(feature.id)));
            }
        }
        return kept;
    }

    /** A sort option "field-direction": position, name, price or date_add; asc or desc. */
    private static Comparator<Product> sorter(String option, Call call) {
        Comparator<Product> order;
        if (option.startsWith("name")) order = Comparator.comparing(p -> p.name.get(call.lang).toLowerCase(Locale.ROOT));
        else if (option.startsWith("price")) order = Comparator.comparing(Product::finalPrice);
        else if (option.startsWith("date_add")) order = Comparator.comparing(p -> p.dateAdd);
        else order = Comparator.comparingInt(p -> p.position);
        return option.endsWith("-desc") ? order.reversed() : order;
    }

    private static List<Product> blockProducts(Store store, List<Integer> ids) {
        List<Product> products = new ArrayList<>();
        for (int id : ids)
            if (store.products.containsKey(id)) products.add(store.products.get(id));
        return products;
    }

    /** The products of a home slider: new-products, best-sales, prices-drop; any other shows the whole catalogue. */
    static List<Product> sliderProducts(Store store, String linkRewrite) {
        List<Product> products = new ArrayList<>(store.products.values());
        switch (linkRewrite) {
            case "new-products":
                products.sort(Comparator.comparing((Product p) -> p.dateAdd).reversed());
                break;
            case "best-sales":
                products.removeIf(p -> p.sales == 0);
                products.sort(Comparator.comparingInt((Product p) -> p.sales).reversed());
                break;
            case "prices-drop":
                products.removeIf(p -> p.reduction.isEmpty());
                break;
            default:
                break;
        }
        return products;
    }

    /** A category: own name and id first, then each child as a nested "children" element. */
    private static void category(Xml x, String tag, Category c, Call call) {
        x.open(tag).tag("name", c.name.get(call.lang)).tag("id_category", c.id);
        if (!c.icon.isEmpty()) x.tag("img_icon", call.image(c.icon));
        for (Category child : c.children) category(x, "children", child, call);
        x.close(tag);
    }

    /** A slide or banner: image, page, id_page and the target's name or URL. */
    private static void link(Xml x, String tag, Store.Link link, Store store, Call call) {
        x.open(tag).tag("image_link", call.image(link.image)).tag("page", link.page);
        int id = Store.parse(link.target);
        if (link.page.equals("category") && store.categories.containsKey(id)) {
            x.tag("id_page", id).tag("category_name", store.categories.get(id).name.get(call.lang));
        } else if (link.page.equals("product") && store.products.containsKey(id)) {
            x.tag("id_page", id).tag("product_name", store.products.get(id).name.get(call.lang));
        } else {
            x.tag("id_page", "").tag("url", link.target);
        }
        x.close(tag);
    }

    /** A product row of a list, block or slider, priced in the call's currency. */
    private static void product(Xml x, String tag, Product p, Store store, Call call) {
        x.open(tag).tag("id_product", p.id).tag("name", p.name.get(call.lang)).tag("quantity", p.quantity)
                .tag("price", call.currency.format(p.finalPrice())).tag("id_product_attribute", 0)
                .tag("image_link", call.image(p.image)).tag("show_price", 1)
                .tag("display_addtocart", p.quantity > 0 ? 1 : 0)
                .tag("added_in_wishlist", store.inWishlist(call.idCustomer, p.id) ? 1 : 0);
        if (!p.reduction.isEmpty())
            x.tag("old_price", call.currency.format(p.price)).tag("reduction_amount",
                    p.reduction.endsWith("%") ? "-" + p.reduction : "-" + call.currency.format(new BigDecimal(p.reduction)));
        if (!p.reviews.isEmpty())
            x.open("activity_product_review").tag("avg_rating", p.averageGrade()).close("activity_product_review");
        x.close(tag);
    }
}
