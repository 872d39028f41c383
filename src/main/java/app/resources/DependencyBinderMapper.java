/*
 * Resolves data-binding objects for fourteen layouts in two steps. A layout resource id is first
 * translated to a small internal number. The inflated root's tag must then equal that layout's
 * "_0" tag, and a match yields a new instance of the binding class chosen in the switch. A second,
 * reverse table turns such a tag back into a layout resource id. Both tables are static and filled
 * once, and they must list the same layouts with the same tag strings.
 */
package app.resources;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.FragmentAddressBindingImpl;
import com.lansalor.prestashopmarketplace.databinding.ActivitySellerCollectionBinding;
import com.lansalor.prestashopmarketplace.databinding.SellerOrderStatusBinding;
import com.lansalor.prestashopmarketplace.databinding.BaseSellerReviewBinding;
import com.lansalor.prestashopmarketplace.databinding.CartBinding;
import com.lansalor.prestashopmarketplace.databinding.ContactSellerBindingImpl;
import com.lansalor.prestashopmarketplace.databinding.DashboardLayoutBindingImpl;
import com.lansalor.prestashopmarketplace.databinding.ItemChatListBinding;
import com.lansalor.prestashopmarketplace.databinding.OrderBinding;
import com.lansalor.prestashopmarketplace.databinding.FragmentSellerReviewBindingImpl;
import com.lansalor.prestashopmarketplace.databinding.SellerBinding;
import com.lansalor.prestashopmarketplace.databinding.SellerOrderListBindingImpl;
import com.lansalor.prestashopmarketplace.databinding.SellerRegisterBindingImpl;
import com.lansalor.prestashopmarketplace.databinding.SellerProfileBindingImpl;
import com.safecert.shopez1.R;

import java.util.HashMap;

/**
 * Maps the layouts that app.config.DataBinderMapperImpl does not cover (the marketplace screens and
 * the checkout address step) to their binding classes, the same way: layout id to internal id, root
 * tag to binding, tag back to id.
 */
public class DependencyBinderMapper extends DataBinderMapper {
  /**
   * Internal numbers run from 1 to 14, one per layout, and must stay positive and distinct. A
   * layout missing from layoutIds reads back as 0, the SparseIntArray default, and 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYSELLERCOLLECTION = 1;

  private static final int LAYOUT_BASESELLERREVIEW = 2;

  private static final int LAYOUT_CART = 3;

  private static final int LAYOUT_CONTACTSELLER = 4;

  private static final int LAYOUT_DASHBOARDLAYOUT = 5;

  private static final int LAYOUT_FRAGMENTBECOMEASELLER = 6;

  private static final int LAYOUT_FRAGMENTSELLERORDERLIST = 7;

  private static final int LAYOUT_FRAGMENTSELLERREVIEW = 8;

  private static final int LAYOUT_ORDER = 9;

  private static final int LAYOUT_SELLERLISTITEM = 10;

  private static final int LAYOUT_SELLERORDERSTATUS = 11;

  private static final int LAYOUT_ITEMCHATLIST = 12;

  private static final int LAYOUT_FRAGMENTSELLERPROFILE = 13;

  private static final int LAYOUT_FRAGMENTADDRESS = 14;

  /**
   * Maps layout resource id to internal number. It is sized for the fourteen entries and filled
   * once in the static block below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(14);

  static {
    // Adding a layout means adding it here, adding a case in getDataBinder and adding a tag in
    // LayoutTagLookup. Without the case, the lookup succeeds but null is returned.
    layoutIds.put(R.layout.activity_seller_collection, LAYOUT_ACTIVITYSELLERCOLLECTION);
    layoutIds.put(R.layout.base_seller_review, LAYOUT_BASESELLERREVIEW);
    layoutIds.put(R.layout.cart, LAYOUT_CART);
    layoutIds.put(R.layout.contact_seller, LAYOUT_CONTACTSELLER);
    layoutIds.put(R.layout.dashboard_layout, LAYOUT_DASHBOARDLAYOUT);
    layoutIds.put(R.layout.fragment_become_a_seller, LAYOUT_FRAGMENTBECOMEASELLER);
    layoutIds.put(R.layout.fragment_seller_order_list, LAYOUT_FRAGMENTSELLERORDERLIST);
    layoutIds.put(R.layout.fragment_seller_review, LAYOUT_FRAGMENTSELLERREVIEW);
    layoutIds.put(R.layout.order, LAYOUT_ORDER);
    layoutIds.put(R.layout.seller_list_item, LAYOUT_SELLERLISTITEM);
    layoutIds.put(R.layout.seller_order_status, LAYOUT_SELLERORDERSTATUS);
    layoutIds.put(R.layout.item_chat_list, LAYOUT_ITEMCHATLIST);
    layoutIds.put(R.layout.fragment_seller_profile, LAYOUT_FRAGMENTSELLERPROFILE);
    layoutIds.put(R.layout.fragment_address, LAYOUT_FRAGMENTADDRESS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0 and skips straight to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout must arrive with a tagged root. An untagged root throws a RuntimeException
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Worked case: R.layout.fragment_become_a_seller gives 6, the tag must equal
      // "layout/fragment_become_a_seller_0", and the result is a new SellerRegisterBindingImpl.
      // Any other tag throws IllegalArgumentException naming the tag received. Several binding
      // classes are not named after their layouts, so go by this switch, not by the names.
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYSELLERCOLLECTION: {
          if ("layout/activity_seller_collection_0".equals(tag)) {
            return new ActivitySellerCollectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_seller_collection is invalid. Received: " + tag);
        }
        case LAYOUT_BASESELLERREVIEW: {
          if ("layout/base_seller_review_0".equals(tag)) {
            return new BaseSellerReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_seller_review is invalid. Received: " + tag);
        }
        case LAYOUT_CART: {
          if ("layout/cart_0".equals(tag)) {
            return new CartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cart is invalid. Received: " + tag);
        }
        case LAYOUT_CONTACTSELLER: {
          if ("layout/contact_seller_0".equals(tag)) {
            return new ContactSellerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_seller is invalid. Received: " + tag);
        }
        case LAYOUT_DASHBOARDLAYOUT: {
          if ("layout/dashboard_layout_0".equals(tag)) {
            return new DashboardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_layout is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTBECOMEASELLER: {
          if ("layout/fragment_become_a_seller_0".equals(tag)) {
            return new SellerRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_become_a_seller is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSELLERORDERLIST: {
          if ("layout/fragment_seller_order_list_0".equals(tag)) {
            return new SellerOrderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seller_order_list is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSELLERREVIEW: {
          if ("layout/fragment_seller_review_0".equals(tag)) {
            return new FragmentSellerReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seller_review is invalid. Received: " + tag);
        }
        case LAYOUT_ORDER: {
          if ("layout/order_0".equals(tag)) {
            return new OrderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for order is invalid. Received: " + tag);
        }
        case LAYOUT_SELLERLISTITEM: {
          if ("layout/seller_list_item_0".equals(tag)) {
            return new SellerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for seller_list_item is invalid. Received: " + tag);
        }
        case LAYOUT_SELLERORDERSTATUS: {
          if ("layout/seller_order_status_0".equals(tag)) {
            return new SellerOrderStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for seller_order_status is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMCHATLIST: {
          if ("layout/item_chat_list_0".equals(tag)) {
            return new ItemChatListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_list is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSELLERPROFILE: {
          if ("layout/fragment_seller_profile_0".equals(tag)) {
            return new SellerProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seller_profile is invalid. Received: " + tag);
        }
        // The checkout address layout is bound by the class in app.ui.binding, not by one from the
        // marketplace package.
        case LAYOUT_FRAGMENTADDRESS: {
          if ("layout/fragment_address_0".equals(tag)) {
            return new FragmentAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_address is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not know the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty root array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a mapped layout only the first root's tag is checked, and a missing tag throws. Whether
    // the layout is mapped or not, the method ends by returning null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/order_0" gives R.layout.order, while "layout/order_1" is not listed and
    // gives 0. Only the _0 tag of each layout is registered.
    Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The marketplace bindings use the variable ids of app.config.BR, whose names the app mapper
   * already resolves.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Keeping the reverse table in a nested class means it is built the first time getLayoutId reads
   * it, not when the mapper class loads.
   */
  private static class LayoutTagLookup {
    /**
     * Maps tag to layout resource id, the inverse of layoutIds. Its fourteen tags must match the
     * strings tested in getDataBinder.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(14);

    static {
      layoutIdsByTag.put("layout/activity_seller_collection_0", R.layout.activity_seller_collection);
      layoutIdsByTag.put("layout/base_seller_review_0", R.layout.base_seller_review);
      layoutIdsByTag.put("layout/cart_0", R.layout.cart);
      layoutIdsByTag.put("layout/contact_seller_0", R.layout.contact_seller);
      layoutIdsByTag.put("layout/dashboard_layout_0", R.layout.dashboard_layout);
      layoutIdsByTag.put("layout/fragment_become_a_seller_0", R.layout.fragment_become_a_seller);
      layoutIdsByTag.put("layout/fragment_seller_order_list_0", R.layout.fragment_seller_order_list);
      layoutIdsByTag.put("layout/fragment_seller_review_0", R.layout.fragment_seller_review);
      layoutIdsByTag.put("layout/order_0", R.layout.order);
      layoutIdsByTag.put("layout/seller_list_item_0", R.layout.seller_list_item);
      layoutIdsByTag.put("layout/seller_order_status_0", R.layout.seller_order_status);
      layoutIdsByTag.put("layout/item_chat_list_0", R.layout.item_chat_list);
      layoutIdsByTag.put("layout/fragment_seller_profile_0", R.layout.fragment_seller_profile);
      layoutIdsByTag.put("layout/fragment_address_0", R.layout.fragment_address);
    }
  }
}
