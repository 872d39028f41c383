/*
 * Holds int constants that the code passes to resource lookups such as getString and
 * AlertDialog.Builder labels. Every field is public static final with a literal value, so the
 * compiler copies each value into the code that reads it, and changing one means recompiling those
 * callers too.
 */
package app.resources;

/**
 * Each value has to match an id in the app's packaged resources. A value with no matching resource
 * makes getString throw Resources.NotFoundException at the call, not at compile time.
 */
public final class ResourceIds {
  /**
   * Values rise in declaration order but have gaps: abc_toolbar_collapse_description is 2131820586
   * and the next field, add_products_to_your_cart_first, is 2131820602, 16 higher. Always use the
   * named constant and never compute one id from a neighbour.
   */
  public static final int abc_action_bar_home_description = 2131820548;

  public static final int abc_action_bar_up_description = 2131820549;

  public static final int abc_action_menu_overflow_description = 2131820550;

  public static final int abc_action_mode_done = 2131820551;

  public static final int abc_activity_chooser_view_see_all = 2131820552;

  public static final int abc_activitychooserview_choose_application = 2131820553;

  public static final int abc_capital_off = 2131820554;

  public static final int abc_capital_on = 2131820555;

  public static final int abc_font_family_body_1_material = 2131820556;

  public static final int abc_font_family_body_2_material = 2131820557;

  public static final int abc_font_family_button_material = 2131820558;

  public static final int abc_font_family_caption_material = 2131820559;

  public static final int abc_font_family_display_1_material = 2131820560;

  public static final int abc_font_family_display_2_material = 2131820561;

  public static final int abc_font_family_display_3_material = 2131820562;

  public static final int abc_font_family_display_4_material = 2131820563;

  public static final int abc_font_family_headline_material = 2131820564;

  public static final int abc_font_family_menu_material = 2131820565;

  public static final int abc_font_family_subhead_material = 2131820566;

  public static final int abc_font_family_title_material = 2131820567;

  public static final int abc_menu_alt_shortcut_label = 2131820568;

  public static final int abc_menu_ctrl_shortcut_label = 2131820569;

  public static final int abc_menu_delete_shortcut_label = 2131820570;

  public static final int abc_menu_enter_shortcut_label = 2131820571;

  public static final int abc_menu_function_shortcut_label = 2131820572;

  public static final int abc_menu_meta_shortcut_label = 2131820573;

  public static final int abc_menu_shift_shortcut_label = 2131820574;

  public static final int abc_menu_space_shortcut_label = 2131820575;

  public static final int abc_menu_sym_shortcut_label = 2131820576;

  public static final int abc_prepend_shortcut_label = 2131820577;

  public static final int abc_search_hint = 2131820578;

  public static final int abc_searchview_description_clear = 2131820579;

  public static final int abc_searchview_description_query = 2131820580;

  public static final int abc_searchview_description_search = 2131820581;

  public static final int abc_searchview_description_submit = 2131820582;

  public static final int abc_searchview_description_voice = 2131820583;

  public static final int abc_shareactionprovider_share_with = 2131820584;

  public static final int abc_shareactionprovider_share_with_application = 2131820585;

  public static final int abc_toolbar_collapse_description = 2131820586;

  public static final int add_products_to_your_cart_first = 2131820602;

  public static final int appbar_scrolling_view_behavior = 2131820617;

  public static final int bottom_sheet_behavior = 2131820627;

  public static final int character_counter_content_description = 2131820635;

  public static final int character_counter_pattern = 2131820636;

  public static final int common_google_play_services_enable_button = 2131820677;

  public static final int common_google_play_services_enable_text = 2131820678;

  public static final int common_google_play_services_enable_title = 2131820679;

  public static final int common_google_play_services_install_button = 2131820680;

  public static final int common_google_play_services_install_text = 2131820681;

  public static final int common_google_play_services_install_title = 2131820682;

  public static final int common_google_play_services_notification_channel_name = 2131820683;

  public static final int common_google_play_services_notification_ticker = 2131820684;

  public static final int common_google_play_services_unknown_issue = 2131820685;

  public static final int common_google_play_services_unsupported_text = 2131820686;

  public static final int common_google_play_services_update_button = 2131820687;

  public static final int common_google_play_services_update_text = 2131820688;

  public static final int common_google_play_services_update_title = 2131820689;

  public static final int common_google_play_services_updating_text = 2131820690;

  public static final int common_google_play_services_wear_update_text = 2131820691;

  public static final int common_open_on_phone = 2131820692;

  public static final int common_signin_button_text = 2131820693;

  public static final int common_signin_button_text_long = 2131820694;

  public static final int email_already_exisit_error_msg = 2131820745;

  public static final int empty_wishlist = 2131820748;

  /**
   * showErrorDialog resolves this with getString for the dialog title, so it must name a string
   * resource.
   */
  public static final int error = 2131820757;

  public static final int fab_transformation_scrim_behavior = 2131820767;

  public static final int fab_transformation_sheet_behavior = 2131820768;

  public static final int grid_width = 2131820797;

  public static final int hide_bottom_view_on_scroll_behavior = 2131820801;

  public static final int mtrl_chip_close_icon_content_description = 2131820841;

  /**
   * handleVolleyError shows this only for NetworkError.
   */
  public static final int no_internet_connection = 2131820867;

  public static final int no_notification = 2131820869;

  public static final int no_order_placed = 2131820872;

  public static final int no_products = 2131820877;

  public static final int no_products_available_yet = 2131820878;

  public static final int no_recent_notifications = 2131820880;

  public static final int no_voucher = 2131820883;

  public static final int no_vouchers_available = 2131820884;

  public static final int offline_content = 2131820894;

  public static final int password_toggle_content_description = 2131820919;

  public static final int path_password_eye = 2131820920;

  public static final int path_password_eye_mask_strike_through = 2131820921;

  public static final int path_password_eye_mask_visible = 2131820922;

  public static final int path_password_strike_through = 2131820923;

  public static final int please_wait = 2131820944;

  public static final int processing_request_response = 2131820951;

  /**
   * Passed as an id to setPositiveButton, so AlertDialog.Builder resolves the label itself rather
   * than going through getString.
   */
  public static final int retry = 2131820985;

  public static final int search_menu_title = 2131820995;

  /**
   * One shared message for ServerError, AuthFailureError, ParseError and every unlisted
   * VolleyError type, so editing this single string changes what all four cases show.
   */
  public static final int server_error = 2131821017;

  public static final int shop_first_to_see_your_orders_here = 2131821026;

  public static final int status_bar_notification_info_overflow = 2131821044;

  /**
   * handleVolleyError shows this only for TimeoutError.
   */
  public static final int timeout = 2131821062;

  public static final int you_do_not_have_any_wishlist_yet = 2131821124;

  public static final int your_bag_is_empty = 2131821126;
}
