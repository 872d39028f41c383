/*
 * Resolves Android data binding objects for this app's layouts. A layout resource id is first
 * translated through a static table into a dense internal number from 1 to 63. That number picks
 * one of two factory switches, and the factory checks the root view's tag string against the
 * expected "layout/<name>_0" value before building the matching binding class. The reverse
 * direction, from tag string back to resource id, uses a separate map, and a third table turns
 * variable ids into their names. All three tables are filled in static initializers and only read
 * afterwards, and collectDependencies returns two further mappers.
 */
package app.config;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.resources.DependencyBinderMapper;
import app.ui.binding.ItemCheckoutCarriersBinding;
import app.ui.binding.AddNewWishlistBinding;
import app.ui.binding.WishlistProductItemBindingImpl;
import app.ui.binding.ItemDownloadsBinding;
import app.ui.binding.AddressItemBinding;
import app.ui.binding.ItemExtraHomeSliderBindingImpl;
import app.ui.binding.AddressSubItemBindingImpl;
import app.ui.binding.ItemHomeDefaultProductCarousalsBinding;
import app.ui.binding.BillingLayoutBinding;
import app.ui.binding.ItemHomeFeaturedCategoryBinding;
import app.ui.binding.CartProductBinding;
import app.ui.binding.ItemHomePageViewAllBinding;
import app.ui.binding.CategoryItemBlockBinding;
import app.ui.binding.ItemOrderMessageBinding;
import app.ui.binding.CreditslipItemBinding;
import app.ui.binding.EmptyStateBindingImpl;
import app.ui.binding.FilterLayoutBindingImpl;
import app.ui.binding.FragmentCatalogBindingImpl;
import app.ui.binding.FragmentCheckoutDeliveryMethodBinding;
import app.ui.binding.FragmentFingerprintAuthenticationDialogBinding;
import app.ui.binding.RecyclerViewBindingImpl;
import app.ui.binding.FragmentOrderListBindingImpl;
import app.ui.binding.FragmentOrderMessageBinding;
import app.ui.binding.FragmentOrderSummaryBindingImpl;
import app.ui.binding.FragmentVouchersBindingImpl;
import app.ui.binding.GuestAccountActivityBinding;
import app.ui.binding.GuestDailogBinding;
import app.ui.binding.HomePageExtraBannerBindingImpl;
import app.ui.binding.ProductImageBinding;
import app.ui.binding.HomeProductItemBindingImpl;
import app.ui.binding.ItemCatalogGridBinding;
import app.ui.binding.ProductRowBindingImpl;
import app.ui.binding.CategoryItemBindingImpl;
import app.ui.binding.OrderItemBindingImpl;
import app.ui.binding.MerchandiseItemBindingImpl;
import app.ui.binding.MerchandiseItemDetailsBindingImpl;
import app.ui.binding.NotifyBindingImpl;
import app.ui.binding.OrderProductBinding;
import app.ui.binding.OrderSummaryBinding;
import app.ui.binding.OrderVoucherBindingImpl;
import app.ui.binding.PackProductsBindingImpl;
import app.ui.binding.PersonalInfoEditBindingImpl;
import app.ui.binding.ProductSliderBindingImpl;
import app.ui.binding.ReasonDialogboxBindingImpl;
import app.ui.binding.ReviewFormBindingImpl;
import app.ui.binding.ReviewLayoutBindingImpl;
import app.ui.binding.RmaProductItemBindingImpl;
import app.ui.binding.ViewWishlistBindingImpl;
import app.ui.binding.VoucherItemBindingImpl;
import app.ui.binding.WishlistFragmentBinding;
import app.ui.binding.WishlistItemBindingImpl;
import app.ui.binding.ActivityProductBindingImpl;
import app.ui.binding.ActivityCatalogBindingImpl;
import app.ui.binding.ActivityContactUsBindingImpl;
import app.ui.binding.AccountBindingImpl;
import app.ui.binding.HomeBindingImpl;
import app.ui.binding.ActivityLoginBindingImpl;
import app.ui.binding.ActivityOrderConfirmationBinding;
import app.ui.binding.ActivityOrderDetailsBindingImpl;
import app.ui.binding.ActivityRegisterBindingImpl;
import app.ui.binding.ActivitySubcategoryBinding;
import app.ui.binding.ActivityViewUserPersonalDataBinding;
import app.ui.binding.AddAddressLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements DataBinderMapper for this module's layouts. Instances hold no fields of their own and
 * every table is static, so any number of instances share the same lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers are dense, start at 1 and follow the alphabetical order of the layout
   * names. Zero is left unused because SparseIntArray.get returns 0 for a missing key, so
   * getDataBinder treats 0 as "not in this table". The values also decide the split between the
   * factories: 1 to 50 go to createBindingGroupOne and 51 to 63 go to createBindingGroupTwo, so
   * renumbering can move a case from one method to the other.
   */
  private static final int LAYOUT_ACTIVITYCATALOG = 1;

  private static final int LAYOUT_ACTIVITYCONTACTUS = 2;

  private static final int LAYOUT_ACTIVITYCUSTOMERPROFILE = 3;

  private static final int LAYOUT_ACTIVITYHOME = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYORDERCONFIRMATION = 6;

  private static final int LAYOUT_ACTIVITYORDERDETAILS = 7;

  private static final int LAYOUT_ACTIVITYPRODUCT = 8;

  private static final int LAYOUT_ACTIVITYREGISTER = 9;

  private static final int LAYOUT_ACTIVITYSUBCATEGORY = 10;

  private static final int LAYOUT_ACTIVITYVIEWUSERPERSONALDATA = 11;

  private static final int LAYOUT_ADDADDRESSLAYOUT = 12;

  private static final int LAYOUT_ADDNEWWISHLIST = 13;

  private static final int LAYOUT_ADDRESSITEM = 14;

  private static final int LAYOUT_ADDRESSSUBITEM = 15;

  private static final int LAYOUT_BILLINGLAYOUT = 16;

  private static final int LAYOUT_CARTPRODUCT = 17;

  private static final int LAYOUT_CATEGORYITEMBLOCK = 18;

  private static final int LAYOUT_CREDITSLIPITEM = 19;

  private static final int LAYOUT_EMPTYLAYOUT = 20;

  private static final int LAYOUT_FILTERLAYOUT = 21;

  private static final int LAYOUT_FRAGMENTCATALOG = 22;

  private static final int LAYOUT_FRAGMENTCHECKOUTDELIVERYMETHOD = 23;

  private static final int LAYOUT_FRAGMENTFINGERPRINTAUTHENTICATIONDIALOG = 24;

  private static final int LAYOUT_FRAGMENTHOMEPAGEPRODUCTCOLLECTION = 25;

  private static final int LAYOUT_FRAGMENTORDERLIST = 26;

  private static final int LAYOUT_FRAGMENTORDERMESSAGE = 27;

  private static final int LAYOUT_FRAGMENTORDERSUMMARY = 28;

  private static final int LAYOUT_FRAGMENTVOUCHERS = 29;

  private static final int LAYOUT_GUESTACCOUNTACTIVITY = 30;

  private static final int LAYOUT_GUESTDAILOG = 31;

  private static final int LAYOUT_HOMEPAGEEXTRABANNER = 32;

  private static final int LAYOUT_HOMEPAGERBANNER = 33;

  private static final int LAYOUT_HOMEPRODUCTITEM = 34;

  private static final int LAYOUT_ITEMCATALOGGRID = 35;

  private static final int LAYOUT_ITEMCATALOGLIST = 36;

  private static final int LAYOUT_ITEMCATALOGPAGECATEGORY = 37;

  private static final int LAYOUT_ITEMCHECKOUTCARRIERS = 38;

  private static final int LAYOUT_ITEMDOWNLOADS = 39;

  private static final int LAYOUT_ITEMEXTRAHOMESLIDER = 40;

  private static final int LAYOUT_ITEMHOMEDEFAULTPRODUCTCAROUSALS = 41;

  private static final int LAYOUT_ITEMHOMEFEATUREDCATEGORY = 42;

  private static final int LAYOUT_ITEMHOMEPAGEVIEWALL = 43;

  private static final int LAYOUT_ITEMORDERMESSAGE = 44;

  private static final int LAYOUT_ITEMORDERSLIST = 45;

  private static final int LAYOUT_MERCHANDISEITEM = 46;

  private static final int LAYOUT_MERCHANDISEITEMDETAILS = 47;

  private static final int LAYOUT_NOTIFY = 48;

  private static final int LAYOUT_ORDERPRODUCT = 49;

  /**
   * Number 50 is the last one handled by createBindingGroupOne. A new layout that sorts before
   * order_summary would push it to 51, and its case would then have to move to the second group.
   */
  private static final int LAYOUT_ORDERSUMMARY = 50;

  /**
   * Number 51 is the first one routed to createBindingGroupTwo.
   */
  private static final int LAYOUT_ORDERVOUCHER = 51;

  private static final int LAYOUT_PACKPRODUCTS = 52;

  private static final int LAYOUT_PERSONALINFOEDIT = 53;

  private static final int LAYOUT_PRODUCTSLIDER = 54;

  private static final int LAYOUT_REASONDIALOGBOX = 55;

  private static final int LAYOUT_REVIEWFORM = 56;

  private static final int LAYOUT_REVIEWLAYOUT = 57;

  private static final int LAYOUT_RMAPRODUCTITEM = 58;

  private static final int LAYOUT_VIEWWISHLIST = 59;

  private static final int LAYOUT_VOUCHERITEM = 60;

  private static final int LAYOUT_WISHLISTFRAGMENT = 61;

  private static final int LAYOUT_WISHLISTITEM = 62;

  private static final int LAYOUT_WISHLISTPRODUCTITEM = 63;

  /**
   * Maps each layout resource id from LayoutIds to one of the internal numbers above. The capacity
   * of 63 matches the number of entries put in the static block below. Looking up a resource id
   * that was never put here returns 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(63);

  static {
    // Each LAYOUT_ constant is registered here once. A layout that is added to the constants but
    // not here can never reach the factory switches, because getDataBinder will read 0 for it.
    layoutIds.put(LayoutIds.activity_catalog, LAYOUT_ACTIVITYCATALOG);
    layoutIds.put(LayoutIds.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS);
    layoutIds.put(LayoutIds.activity_customer_profile, LAYOUT_ACTIVITYCUSTOMERPROFILE);
    layoutIds.put(LayoutIds.activity_home, LAYOUT_ACTIVITYHOME);
    layoutIds.put(LayoutIds.activity_login, LAYOUT_ACTIVITYLOGIN);
    layoutIds.put(LayoutIds.activity_order_confirmation, LAYOUT_ACTIVITYORDERCONFIRMATION);

    layoutIds.put(LayoutIds.activity_order_details, LAYOUT_ACTIVITYORDERDETAILS);
    layoutIds.put(LayoutIds.activity_product, LAYOUT_ACTIVITYPRODUCT);
    layoutIds.put(LayoutIds.activity_register, LAYOUT_ACTIVITYREGISTER);
    layoutIds.put(LayoutIds.activity_subcategory, LAYOUT_ACTIVITYSUBCATEGORY);
    layoutIds.put(LayoutIds.activity_view_user_personal_data,
        LAYOUT_ACTIVITYVIEWUSERPERSONALDATA);
    layoutIds.put(LayoutIds.add_address_layout, LAYOUT_ADDADDRESSLAYOUT);
    layoutIds.put(LayoutIds.add_new_wishlist, LAYOUT_ADDNEWWISHLIST);
    layoutIds.put(LayoutIds.address_item, LAYOUT_ADDRESSITEM);
    layoutIds.put(LayoutIds.address_sub_item, LAYOUT_ADDRESSSUBITEM);
    layoutIds.put(LayoutIds.billing_layout, LAYOUT_BILLINGLAYOUT);
    layoutIds.put(LayoutIds.cart_product, LAYOUT_CARTPRODUCT);
    layoutIds.put(LayoutIds.category_item_block, LAYOUT_CATEGORYITEMBLOCK);
    layoutIds.put(LayoutIds.creditslip_item, LAYOUT_CREDITSLIPITEM);
    layoutIds.put(LayoutIds.empty_layout, LAYOUT_EMPTYLAYOUT);
    layoutIds.put(LayoutIds.filter_layout, LAYOUT_FILTERLAYOUT);
    layoutIds.put(LayoutIds.fragment_catalog, LAYOUT_FRAGMENTCATALOG);
    layoutIds.put(LayoutIds.fragment_checkout_delivery_method,
        LAYOUT_FRAGMENTCHECKOUTDELIVERYMETHOD);
    layoutIds.put(LayoutIds.fragment_fingerprint_authentication_dialog,
        LAYOUT_FRAGMENTFINGERPRINTAUTHENTICATIONDIALOG);
    layoutIds.put(LayoutIds.fragment_home_page_product_collection,
        LAYOUT_FRAGMENTHOMEPAGEPRODUCTCOLLECTION);
    layoutIds.put(LayoutIds.fragment_order_list, LAYOUT_FRAGMENTORDERLIST);
    layoutIds.put(LayoutIds.fragment_order_message, LAYOUT_FRAGMENTORDERMESSAGE);
    layoutIds.put(LayoutIds.fragment_order_summary, LAYOUT_FRAGMENTORDERSUMMARY);
    layoutIds.put(LayoutIds.fragment_vouchers, LAYOUT_FRAGMENTVOUCHERS);
    layoutIds.put(LayoutIds.guest_account_activity, LAYOUT_GUESTACCOUNTACTIVITY);
    layoutIds.put(LayoutIds.guest_dailog, LAYOUT_GUESTDAILOG);
    layoutIds.put(LayoutIds.home_page_extra_banner, LAYOUT_HOMEPAGEEXTRABANNER);
    layoutIds.put(LayoutIds.home_pager_banner, LAYOUT_HOMEPAGERBANNER);
    layoutIds.put(LayoutIds.home_product_item, LAYOUT_HOMEPRODUCTITEM);
    layoutIds.put(LayoutIds.item_catalog_grid, LAYOUT_ITEMCATALOGGRID);
    layoutIds.put(LayoutIds.item_catalog_list, LAYOUT_ITEMCATALOGLIST);
    layoutIds.put(LayoutIds.item_catalog_page_category, LAYOUT_ITEMCATALOGPAGECATEGORY);

    layoutIds.put(LayoutIds.item_checkout_carriers, LAYOUT_ITEMCHECKOUTCARRIERS);
    layoutIds.put(LayoutIds.item_downloads, LAYOUT_ITEMDOWNLOADS);
    layoutIds.put(LayoutIds.item_extra_home_slider, LAYOUT_ITEMEXTRAHOMESLIDER);
    layoutIds.put(LayoutIds.item_home_default_product_carousals,
        LAYOUT_ITEMHOMEDEFAULTPRODUCTCAROUSALS);
    layoutIds.put(LayoutIds.item_home_featured_category, LAYOUT_ITEMHOMEFEATUREDCATEGORY);
    layoutIds.put(LayoutIds.item_home_page_view_all, LAYOUT_ITEMHOMEPAGEVIEWALL);
    layoutIds.put(LayoutIds.item_order_message, LAYOUT_ITEMORDERMESSAGE);
    layoutIds.put(LayoutIds.item_orders_list, LAYOUT_ITEMORDERSLIST);
    layoutIds.put(LayoutIds.merchandise_item, LAYOUT_MERCHANDISEITEM);
    layoutIds.put(LayoutIds.merchandise_item_details, LAYOUT_MERCHANDISEITEMDETAILS);
    layoutIds.put(LayoutIds.notify, LAYOUT_NOTIFY);
    layoutIds.put(LayoutIds.order_product, LAYOUT_ORDERPRODUCT);
    layoutIds.put(LayoutIds.order_summary, LAYOUT_ORDERSUMMARY);
    layoutIds.put(LayoutIds.order_voucher, LAYOUT_ORDERVOUCHER);
    layoutIds.put(LayoutIds.pack_products, LAYOUT_PACKPRODUCTS);
    layoutIds.put(LayoutIds.personal_info_edit, LAYOUT_PERSONALINFOEDIT);
    layoutIds.put(LayoutIds.product_slider, LAYOUT_PRODUCTSLIDER);
    layoutIds.put(LayoutIds.reason_dialogbox, LAYOUT_REASONDIALOGBOX);
    layoutIds.put(LayoutIds.review_form, LAYOUT_REVIEWFORM);
    layoutIds.put(LayoutIds.review_layout, LAYOUT_REVIEWLAYOUT);
    layoutIds.put(LayoutIds.rma_product_item, LAYOUT_RMAPRODUCTITEM);
    layoutIds.put(LayoutIds.view_wishlist, LAYOUT_VIEWWISHLIST);
    layoutIds.put(LayoutIds.voucher_item, LAYOUT_VOUCHERITEM);
    layoutIds.put(LayoutIds.wishlist_fragment, LAYOUT_WISHLISTFRAGMENT);
    layoutIds.put(LayoutIds.wishlist_item, LAYOUT_WISHLISTITEM);
    layoutIds.put(LayoutIds.wishlist_product_item, LAYOUT_WISHLISTPRODUCTITEM);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. Each case accepts only the one tag string
   * that belongs to its layout and throws IllegalArgumentException for any other value. A view
   * carrying a different layout's tag therefore fails here instead of producing a binding for the
   * wrong views. The component and view are passed unchanged to the binding constructor.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYCATALOG: {
        // equals is called on the literal rather than on tag, so a tag object that is not a String
        // simply fails the match. Example: a view tagged "layout/activity_catalog_0" gets a new
        // ActivityCatalogBindingImpl, and any other tag falls through to the throw below.
        if ("layout/activity_catalog_0".equals(tag)) {
          return new ActivityCatalogBindingImpl(component, view);
        }
        // The received tag is concatenated into the message, so the mismatching value can be read
        // straight from the exception.
        throw new IllegalArgumentException("The tag for activity_catalog is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTUS: {
        if ("layout/activity_contact_us_0".equals(tag)) {
          return new ActivityContactUsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
      }
      // The binding class for activity_customer_profile is AccountBindingImpl, whose name does not
      // follow the layout name. This case is the only place shown that links the two, so a search
      // by layout name will not find the class.
      case  LAYOUT_ACTIVITYCUSTOMERPROFILE: {
        if ("layout/activity_customer_profile_0".equals(tag)) {
          return new AccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_profile is invalid. Received: " + tag);
      }
      // activity_home is bound by HomeBindingImpl; the class name leaves out the activity prefix.
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          return new HomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // This case constructs a class without the Impl suffix directly. activity_subcategory,
      // add_new_wishlist, billing_layout, cart_product and others in this group do the same, using
      // the same (component, view) constructor call as the Impl classes.
      case  LAYOUT_ACTIVITYORDERCONFIRMATION: {
        if ("layout/activity_order_confirmation_0".equals(tag)) {
          return new ActivityOrderConfirmationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERDETAILS: {
        if ("layout/activity_order_details_0".equals(tag)) {
          return new ActivityOrderDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRODUCT: {
        if ("layout/activity_product_0".equals(tag)) {
          return new ActivityProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBCATEGORY: {
        if ("layout/activity_subcategory_0".equals(tag)) {
          return new ActivitySubcategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subcategory is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIEWUSERPERSONALDATA: {
        if ("layout/activity_view_user_personal_data_0".equals(tag)) {
          return new ActivityViewUserPersonalDataBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_user_personal_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDADDRESSLAYOUT: {
        if ("layout/add_address_layout_0".equals(tag)) {
          return new AddAddressLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_address_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDNEWWISHLIST: {
        if ("layout/add_new_wishlist_0".equals(tag)) {
          return new AddNewWishlistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_new_wishlist is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDRESSITEM: {
        if ("layout/address_item_0".equals(tag)) {
          return new AddressItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for address_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDRESSSUBITEM: {
        if ("layout/address_sub_item_0".equals(tag)) {
          return new AddressSubItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for address_sub_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGLAYOUT: {
        if ("layout/billing_layout_0".equals(tag)) {
          return new BillingLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CARTPRODUCT: {
        if ("layout/cart_product_0".equals(tag)) {
          return new CartProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cart_product is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYITEMBLOCK: {
        if ("layout/category_item_block_0".equals(tag)) {
          return new CategoryItemBlockBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_item_block is invalid. Received: " + tag);
      }
      case  LAYOUT_CREDITSLIPITEM: {
        if ("layout/creditslip_item_0".equals(tag)) {
          return new CreditslipItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for creditslip_item is invalid. Received: " + tag);
      }
      // empty_layout is bound by EmptyStateBindingImpl, not by a class named after the layout.
      case  LAYOUT_EMPTYLAYOUT: {
        if ("layout/empty_layout_0".equals(tag)) {
          return new EmptyStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERLAYOUT: {
        if ("layout/filter_layout_0".equals(tag)) {
          return new FilterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATALOG: {
        if ("layout/fragment_catalog_0".equals(tag)) {
          return new FragmentCatalogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_catalog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHECKOUTDELIVERYMETHOD: {
        if ("layout/fragment_checkout_delivery_method_0".equals(tag)) {
          return new FragmentCheckoutDeliveryMethodBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_checkout_delivery_method is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINGERPRINTAUTHENTICATIONDIALOG: {
        if ("layout/fragment_fingerprint_authentication_dialog_0".equals(tag)) {
          return new FragmentFingerprintAuthenticationDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fingerprint_authentication_dialog is invalid. Received: " + tag);
      }
      // The fragment_home_page_product_collection layout is bound by RecyclerViewBindingImpl,
      // whose class name is unrelated to the layout name.
      case  LAYOUT_FRAGMENTHOMEPAGEPRODUCTCOLLECTION: {
        if ("layout/fragment_home_page_product_collection_0".equals(tag)) {
          return new RecyclerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_page_product_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERLIST: {
        if ("layout/fragment_order_list_0".equals(tag)) {
          return new FragmentOrderListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERMESSAGE: {
        if ("layout/fragment_order_message_0".equals(tag)) {
          return new FragmentOrderMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERSUMMARY: {
        if ("layout/fragment_order_summary_0".equals(tag)) {
          return new FragmentOrderSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOUCHERS: {
        if ("layout/fragment_vouchers_0".equals(tag)) {
          return new FragmentVouchersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vouchers is invalid. Received: " + tag);
      }
      case  LAYOUT_GUESTACCOUNTACTIVITY: {
        if ("layout/guest_account_activity_0".equals(tag)) {
          return new GuestAccountActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for guest_account_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_GUESTDAILOG: {
        if ("layout/guest_dailog_0".equals(tag)) {
          return new GuestDailogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for guest_dailog is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEPAGEEXTRABANNER: {
        if ("layout/home_page_extra_banner_0".equals(tag)) {
          return new HomePageExtraBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_page_extra_banner is invalid. Received: " + tag);
      }
      // home_pager_banner is bound by ProductImageBinding rather than by a banner-named class.
      case  LAYOUT_HOMEPAGERBANNER: {
        if ("layout/home_pager_banner_0".equals(tag)) {
          return new ProductImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_pager_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEPRODUCTITEM: {
        if ("layout/home_product_item_0".equals(tag)) {
          return new HomeProductItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_product_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATALOGGRID: {
        if ("layout/item_catalog_grid_0".equals(tag)) {
          return new ItemCatalogGridBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_catalog_grid is invalid. Received: " + tag);
      }
      // item_catalog_list maps to ProductRowBindingImpl, while the grid variant above uses
      // ItemCatalogGridBinding. The two catalog item layouts therefore have bindings with
      // unrelated names.
      case  LAYOUT_ITEMCATALOGLIST: {
        if ("layout/item_catalog_list_0".equals(tag)) {
          return new ProductRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_catalog_list is invalid. Received: " + tag);
      }
      // item_catalog_page_category is bound by CategoryItemBindingImpl. The separate
      // category_item_block layout uses CategoryItemBlockBinding, so the two names are easy to
      // confuse.
      case  LAYOUT_ITEMCATALOGPAGECATEGORY: {
        if ("layout/item_catalog_page_category_0".equals(tag)) {
          return new CategoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_catalog_page_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHECKOUTCARRIERS: {
        if ("layout/item_checkout_carriers_0".equals(tag)) {
          return new ItemCheckoutCarriersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_checkout_carriers is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOWNLOADS: {
        if ("layout/item_downloads_0".equals(tag)) {
          return new ItemDownloadsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_downloads is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXTRAHOMESLIDER: {
        if ("layout/item_extra_home_slider_0".equals(tag)) {
          return new ItemExtraHomeSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_extra_home_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEDEFAULTPRODUCTCAROUSALS: {
        if ("layout/item_home_default_product_carousals_0".equals(tag)) {
          return new ItemHomeDefaultProductCarousalsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_default_product_carousals is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEFEATUREDCATEGORY: {
        if ("layout/item_home_featured_category_0".equals(tag)) {
          return new ItemHomeFeaturedCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_featured_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEPAGEVIEWALL: {
        if ("layout/item_home_page_view_all_0".equals(tag)) {
          return new ItemHomePageViewAllBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_page_view_all is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDERMESSAGE: {
        if ("layout/item_order_message_0".equals(tag)) {
          return new ItemOrderMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_message is invalid. Received: " + tag);
      }
      // item_orders_list is bound by OrderItemBindingImpl, which is a different class from
      // OrderProductBinding and OrderSummaryBinding further down.
      case  LAYOUT_ITEMORDERSLIST: {
        if ("layout/item_orders_list_0".equals(tag)) {
          return new OrderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_orders_list is invalid. Received: " + tag);
      }
      case  LAYOUT_MERCHANDISEITEM: {
        if ("layout/merchandise_item_0".equals(tag)) {
          return new MerchandiseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for merchandise_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MERCHANDISEITEMDETAILS: {
        if ("layout/merchandise_item_details_0".equals(tag)) {
          return new MerchandiseItemDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for merchandise_item_details is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFY: {
        if ("layout/notify_0".equals(tag)) {
          return new NotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notify is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERPRODUCT: {
        if ("layout/order_product_0".equals(tag)) {
          return new OrderProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_product is invalid. Received: " + tag);
      }
      // Internal number 50. (50 - 1) / 50 is 0 in integer division, so getDataBinder still routes
      // it to this method.
      case  LAYOUT_ORDERSUMMARY: {
        if ("layout/order_summary_0".equals(tag)) {
          return new OrderSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_summary is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches no case, because every case either returns or throws.
    // getDataBinder passes only numbers from 1 to 50 here.
    return null;
  }

  /**
   * Builds the binding for internal numbers 51 to 63, with the same check-tag-then-construct
   * pattern as createBindingGroupOne. getDataBinder picks the group from the number alone, so a
   * case placed in the wrong method would make its layout fall through to the null return.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Internal number 51: (51 - 1) / 50 is 1, the first value that selects this method.
      case  LAYOUT_ORDERVOUCHER: {
        if ("layout/order_voucher_0".equals(tag)) {
          return new OrderVoucherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_voucher is invalid. Received: " + tag);
      }
      case  LAYOUT_PACKPRODUCTS: {
        if ("layout/pack_products_0".equals(tag)) {
          return new PackProductsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pack_products is invalid. Received: " + tag);
      }
      case  LAYOUT_PERSONALINFOEDIT: {
        if ("layout/personal_info_edit_0".equals(tag)) {
          return new PersonalInfoEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for personal_info_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTSLIDER: {
        if ("layout/product_slider_0".equals(tag)) {
          return new ProductSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_REASONDIALOGBOX: {
        if ("layout/reason_dialogbox_0".equals(tag)) {
          return new ReasonDialogboxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for reason_dialogbox is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWFORM: {
        if ("layout/review_form_0".equals(tag)) {
          return new ReviewFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for review_form is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWLAYOUT: {
        if ("layout/review_layout_0".equals(tag)) {
          return new ReviewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for review_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_RMAPRODUCTITEM: {
        if ("layout/rma_product_item_0".equals(tag)) {
          return new RmaProductItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rma_product_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWWISHLIST: {
        if ("layout/view_wishlist_0".equals(tag)) {
          return new ViewWishlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_wishlist is invalid. Received: " + tag);
      }
      case  LAYOUT_VOUCHERITEM: {
        if ("layout/voucher_item_0".equals(tag)) {
          return new VoucherItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for voucher_item is invalid. Received: " + tag);
      }
      // wishlist_fragment constructs WishlistFragmentBinding directly; it is the only class
      // without the Impl suffix in this group.
      case  LAYOUT_WISHLISTFRAGMENT: {
        if ("layout/wishlist_fragment_0".equals(tag)) {
          return new WishlistFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for wishlist_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WISHLISTITEM: {
        if ("layout/wishlist_item_0".equals(tag)) {
          return new WishlistItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wishlist_item is invalid. Received: " + tag);
      }
      // Internal number 63, the highest. (63 - 1) / 50 is 1, and the same division gives 1 for
      // every number up to 100, so this group has room for 37 more numbers.
      case  LAYOUT_WISHLISTPRODUCTITEM: {
        if ("layout/wishlist_product_item_0".equals(tag)) {
          return new WishlistProductItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wishlist_product_item is invalid. Received: " + tag);
      }
    }
    // As in the first group, only internal numbers without a case reach this line.
    return null;
  }

  /**
   * Entry point for a layout with a single root view. It turns the resource id into an internal
   * number, requires a tag on the root view, and hands off to one of the two group factories. A
   * layout id missing from layoutIds yields null rather than an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so 0 here means the layout is not
    // in the table.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before a group is chosen. A view with no tag cannot be matched against any
      // expected layout string, so a known layout fails with RuntimeException here instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 per factory method
      switch((localizedLayoutId - 1) / 50) {
        // Internal numbers 1 to 50 give (n - 1) / 50 == 0. Example: activity_catalog is 1, and (1
        // - 1) / 50 is 0, so createBindingGroupOne handles it. order_summary at 50 gives 49 / 50,
        // which is still 0.
        case 0: {
          return createBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        // Numbers 51 to 100 give 1. Example: order_voucher is 51, and (51 - 1) / 50 is 1.
        // wishlist_product_item at 63 gives 62 / 50, which is also 1.
        case 1: {
          return createBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a layout id missing from layoutIds, and for any internal number whose group
    // index has no case above.
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views. A null or empty array returns
   * null before any lookup is done.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected, and the tags of the other views are not read. For a known
      // layout, a first view without a tag throws RuntimeException, the same as in the single-view
      // method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to the layout resource id. A null tag, or a tag
   * absent from LayoutTagLookup, gives 0, the same "not found" value the forward table uses.
   * Example: "layout/review_form_0" yields LayoutIds.review_form, while "layout/review_form_1"
   * yields 0 because only the _0 strings are registered.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The result is kept boxed and checked on the next line. Returning the map value as an int
    // directly would throw NullPointerException for an unknown tag when it was unboxed.
    Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the extra mappers paired with this one: the library's base adapters mapper and
   * DependencyBinderMapper. A new list and new mapper instances are created on each call, so
   * changing the returned list does not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two entries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new DependencyBinderMapper());
    return result;
  }

  /**
   * Turns a variable id back into its field name through InnerBrLookup. An id with no entry
   * returns null, because SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * The id-to-name table lives in a nested class so it is built only when convertBrIdToString
   * first touches it. Under Java's class initialization rules, a nested class is initialized on
   * first use, not together with DataBinderMapperImpl.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 37 equals the number of pairs put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(37);

    static {
      // Each key is a constant of BR, and each value is that constant's own field name written as
      // text. A new variable therefore needs one matching pair added here, or convertBrIdToString
      // returns null for it.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.address, "address");
      sKeys.put(BR.attributes, "attributes");
      sKeys.put(BR.billingAddress, "billingAddress");
      sKeys.put(BR.category, "category");
      sKeys.put(BR.clickable, "clickable");
      sKeys.put(BR.containerVisible, "containerVisible");
      sKeys.put(BR.contentVisible, "contentVisible");
      sKeys.put(BR.description, "description");
      sKeys.put(BR.detail, "detail");
      sKeys.put(BR.editable, "editable");
      sKeys.put(BR.emptyType, "emptyType");
      sKeys.put(BR.extras, "extras");
      sKeys.put(BR.filter, "filter");
      sKeys.put(BR.handler, "handler");
      sKeys.put(BR.headers, "headers");
      sKeys.put(BR.image, "image");
      sKeys.put(BR.imageType, "imageType");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.listVisible, "listVisible");
      sKeys.put(BR.loading, "loading");
      sKeys.put(BR.order, "order");
      sKeys.put(BR.position, "position");
      sKeys.put(BR.price, "price");
      sKeys.put(BR.product, "product");
      sKeys.put(BR.productList, "productList");
      sKeys.put(BR.products, "products");
      sKeys.put(BR.quantity, "quantity");
      sKeys.put(BR.reduction, "reduction");
      sKeys.put(BR.selected, "selected");
      sKeys.put(BR.shippingAddress, "shippingAddress");
      sKeys.put(BR.stock, "stock");
      sKeys.put(BR.subtitle, "subtitle");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.voucher, "voucher");
      sKeys.put(BR.wishlist, "wishlist");
    }
  }

  /**
   * Tag-to-resource-id table for getLayoutId. It sits in its own nested class for the same lazy
   * initialization as InnerBrLookup, so it is filled only when getLayoutId first reads
   * layoutIdsByTag.
   */
  private static class LayoutTagLookup {
    /**
     * The keys are the same tag strings the factory cases compare against. A tag accepted here is
     * therefore also accepted by a factory case, as long as both lists are edited together.
     */
    static final HashMap<String, Integer> layoutIdsByTag;

    static {
      // There are 63 entries, one per internal layout number. The constructor argument is an
      // initial capacity hint, not a limit on the map's size.
      layoutIdsByTag = new HashMap<String, Integer>(63);

      // Entries follow the same alphabetical order as the LAYOUT_ constants. This makes it easier
      // to check that all four lists stay in step: the constants, layoutIds, the factory cases and
      // this map.
      layoutIdsByTag.put("layout/activity_catalog_0", LayoutIds.activity_catalog);
      layoutIdsByTag.put("layout/activity_contact_us_0",
          LayoutIds.activity_contact_us);
      layoutIdsByTag.put("layout/activity_customer_profile_0",
          LayoutIds.activity_customer_profile);
      layoutIdsByTag.put("layout/activity_home_0", LayoutIds.activity_home);
      layoutIdsByTag.put("layout/activity_login_0", LayoutIds.activity_login);
      layoutIdsByTag.put("layout/activity_order_confirmation_0",
          LayoutIds.activity_order_confirmation);
      layoutIdsByTag.put("layout/activity_order_details_0",
          LayoutIds.activity_order_details);
      layoutIdsByTag.put("layout/activity_product_0", LayoutIds.activity_product);
      layoutIdsByTag.put("layout/activity_register_0", LayoutIds.activity_register);

      layoutIdsByTag.put("layout/activity_subcategory_0",
          LayoutIds.activity_subcategory);
      layoutIdsByTag.put("layout/activity_view_user_personal_data_0",
          LayoutIds.activity_view_user_personal_data);
      layoutIdsByTag.put("layout/add_address_layout_0",
          LayoutIds.add_address_layout);
      layoutIdsByTag.put("layout/add_new_wishlist_0",
          LayoutIds.add_new_wishlist);
      layoutIdsByTag.put("layout/address_item_0",
          LayoutIds.address_item);
      layoutIdsByTag.put("layout/address_sub_item_0",
          LayoutIds.address_sub_item);
      layoutIdsByTag.put("layout/billing_layout_0",
          LayoutIds.billing_layout);
      layoutIdsByTag.put("layout/cart_product_0",
          LayoutIds.cart_product);
      layoutIdsByTag.put("layout/category_item_block_0",
          LayoutIds.category_item_block);
      layoutIdsByTag.put("layout/creditslip_item_0",
          LayoutIds.creditslip_item);
      layoutIdsByTag.put("layout/empty_layout_0",
          LayoutIds.empty_layout);
      layoutIdsByTag.put("layout/filter_layout_0",
          LayoutIds.filter_layout);
      layoutIdsByTag.put("layout/fragment_catalog_0",
          LayoutIds.fragment_catalog);
      layoutIdsByTag.put("layout/fragment_checkout_delivery_method_0",
          LayoutIds.fragment_checkout_delivery_method);
      layoutIdsByTag.put("layout/fragment_fingerprint_authentication_dialog_0",
          LayoutIds.fragment_fingerprint_authentication_dialog);
      layoutIdsByTag.put("layout/fragment_home_page_product_collection_0",
          LayoutIds.fragment_home_page_product_collection);
      layoutIdsByTag.put("layout/fragment_order_list_0",
          LayoutIds.fragment_order_list);
      layoutIdsByTag.put("layout/fragment_order_message_0",
          LayoutIds.fragment_order_message);
      layoutIdsByTag.put("layout/fragment_order_summary_0",
          LayoutIds.fragment_order_summary);
      layoutIdsByTag.put("layout/fragment_vouchers_0",
          LayoutIds.fragment_vouchers);
      layoutIdsByTag.put("layout/guest_account_activity_0",
          LayoutIds.guest_account_activity);
      layoutIdsByTag.put("layout/guest_dailog_0",
          LayoutIds.guest_dailog);
      layoutIdsByTag.put("layout/home_page_extra_banner_0",
          LayoutIds.home_page_extra_banner);
      layoutIdsByTag.put("layout/home_pager_banner_0",
          LayoutIds.home_pager_banner);
      layoutIdsByTag.put("layout/home_product_item_0",
          LayoutIds.home_product_item);
      layoutIdsByTag.put("layout/item_catalog_grid_0",
          LayoutIds.item_catalog_grid);
      layoutIdsByTag.put("layout/item_catalog_list_0",
          LayoutIds.item_catalog_list);
      layoutIdsByTag.put("layout/item_catalog_page_category_0",
          LayoutIds.item_catalog_page_category);
      layoutIdsByTag.put("layout/item_checkout_carriers_0",
          LayoutIds.item_checkout_carriers);
      layoutIdsByTag.put("layout/item_downloads_0",
          LayoutIds.item_downloads);
      layoutIdsByTag.put("layout/item_extra_home_slider_0",
          LayoutIds.item_extra_home_slider);
      layoutIdsByTag.put("layout/item_home_default_product_carousals_0",
          LayoutIds.item_home_default_product_carousals);
      layoutIdsByTag.put("layout/item_home_featured_category_0",
          LayoutIds.item_home_featured_category);
      layoutIdsByTag.put("layout/item_home_page_view_all_0",
          LayoutIds.item_home_page_view_all);
      layoutIdsByTag.put("layout/item_order_message_0",
          LayoutIds.item_order_message);
      layoutIdsByTag.put("layout/item_orders_list_0",
          LayoutIds.item_orders_list);
      layoutIdsByTag.put("layout/merchandise_item_0",
          LayoutIds.merchandise_item);
      layoutIdsByTag.put("layout/merchandise_item_details_0",
          LayoutIds.merchandise_item_details);
      layoutIdsByTag.put("layout/notify_0",
          LayoutIds.notify);
      layoutIdsByTag.put("layout/order_product_0",
          LayoutIds.order_product);
      layoutIdsByTag.put("layout/order_summary_0",
          LayoutIds.order_summary);
      layoutIdsByTag.put("layout/order_voucher_0",
          LayoutIds.order_voucher);
      layoutIdsByTag.put("layout/pack_products_0",
          LayoutIds.pack_products);
      layoutIdsByTag.put("layout/personal_info_edit_0",
          LayoutIds.personal_info_edit);
      layoutIdsByTag.put("layout/product_slider_0",
          LayoutIds.product_slider);
      layoutIdsByTag.put("layout/reason_dialogbox_0",
          LayoutIds.reason_dialogbox);
      layoutIdsByTag.put("layout/review_form_0",
          LayoutIds.review_form);
      layoutIdsByTag.put("layout/review_layout_0",
          LayoutIds.review_layout);
      layoutIdsByTag.put("layout/rma_product_item_0",
          LayoutIds.rma_product_item);
      layoutIdsByTag.put("layout/view_wishlist_0",
          LayoutIds.view_wishlist);
      layoutIdsByTag.put("layout/voucher_item_0",
          LayoutIds.voucher_item);
      layoutIdsByTag.put("layout/wishlist_fragment_0",
          LayoutIds.wishlist_fragment);
      layoutIdsByTag.put("layout/wishlist_item_0",
          LayoutIds.wishlist_item);
      // Last entry, matching LAYOUT_WISHLISTPRODUCTITEM at 63. A layout added to the constants
      // needs its tag registered here as well, or getLayoutId reports 0 for it.
      layoutIdsByTag.put("layout/wishlist_product_item_0",
          LayoutIds.wishlist_product_item);
    }
  }
}
