/*
 * Re-exports drawable resource ids from the app's generated R class under app.config, one int
 * constant per drawable, named the same as its resource. Callers can refer to these fields instead
 * of R.drawable, and renaming or removing a drawable means updating the matching line here.
 */
package app.config;

import com.safecert.shopez1.R;

public final class DrawableIds {
	/**
	 * Each value is a resource id, not an image; it becomes a Drawable only where a caller loads
	 * it.
	 */
	public static final int circular_grey_stroke_white_filled = R.drawable.circular_grey_stroke_white_filled;
	/**
	 * Names with paired suffixes, such as focused and unfocused or activated and deactivated, are
	 * separate resources with separate ids.
	 */
	public static final int dot_icon_focused = R.drawable.dot_icon_focused;
	public static final int dot_icon_unfocused = R.drawable.dot_icon_unfocused;
	public static final int edittext_required = R.drawable.edittext_required;
	public static final int ic_arrow_back_black_24dp = R.drawable.ic_arrow_back_black_24dp;
	public static final int ic_fingerprint_error = R.drawable.ic_fingerprint_error;
	public static final int ic_fp_40px = R.drawable.ic_fp_40px;
	public static final int ic_icon_placeholder = R.drawable.ic_icon_placeholder;
	public static final int ic_status = R.drawable.ic_status;
	public static final int ic_vector_empty_cart = R.drawable.ic_vector_empty_cart;
	public static final int ic_vector_empty_notification = R.drawable.ic_vector_empty_notification;
	public static final int ic_vector_empty_order = R.drawable.ic_vector_empty_order;
	public static final int ic_vector_empty_product = R.drawable.ic_vector_empty_product;
	public static final int ic_vector_empty_voucher = R.drawable.ic_vector_empty_voucher;
	public static final int ic_vector_empty_wishlist = R.drawable.ic_vector_empty_wishlist;
	/**
	 * order_review and payment have both activated and deactivated entries; shipping has only a
	 * deactivated one here.
	 */
	public static final int ic_vector_order_review_activated = R.drawable.ic_vector_order_review_activated;
	public static final int ic_vector_order_review_deactivated = R.drawable.ic_vector_order_review_deactivated;
	public static final int ic_vector_payment_activated = R.drawable.ic_vector_payment_activated;
	public static final int ic_vector_payment_deactivated = R.drawable.ic_vector_payment_deactivated;
	public static final int ic_vector_profile_accent_color = R.drawable.ic_vector_profile_accent_color;
	public static final int ic_vector_shipping_deactivated = R.drawable.ic_vector_shipping_deactivated;
	public static final int ic_vector_wishlist = R.drawable.ic_vector_wishlist;
	public static final int ic_vector_wishlist_added = R.drawable.ic_vector_wishlist_added;
	public static final int line = R.drawable.line;
	public static final int line_enabled = R.drawable.line_enabled;
	public static final int placeholder = R.drawable.placeholder;
	public static final int rect_stroke_accent = R.drawable.rect_stroke_accent;
	public static final int rect_stroke_grey = R.drawable.rect_stroke_grey;
	public static final int rounded_corner_accent = R.drawable.rounded_corner_accent;
	public static final int rounded_stroke_accent = R.drawable.rounded_stroke_accent;
}
