/*
 * Maps names to int constants so they can be looked up by field name, with no behaviour of its
 * own. Every value is distinct, checked across the whole list. Apart from the first two entries,
 * names appear in ASCII order and values rise strictly with them, and related entries share a name
 * prefix such as abc_, com_facebook_, common_google_play_services_ or tw__.
 */
package com.lorvilia.sociallogin;

/**
 * Holds only static final int fields set from literals, so each is a compile-time constant that
 * Java copies into every class using it; a changed value reaches those classes only after they are
 * recompiled.
 */
public final class StringResources {
	/**
	 * This entry and the next break the ordering kept below: by value, 2131820944 and 2131820951
	 * both fall between messenger_send_button_text (2131820833) and required_field (2131820981).
	 */
	public static final int please_wait = 2131820944;
	public static final int processing_request_response = 2131820951;
	/**
	 * From here to the end, each name sorts after the previous one and each value is larger, so an
	 * entry's place by name also gives its place by value.
	 */
	public static final int abc_action_bar_home_description = 2131820548;
	public static final int abc_action_bar_up_description = 2131820549;
	public static final int abc_action_menu_overflow_description = 2131820550;
	public static final int abc_action_mode_done = 2131820551;
	public static final int abc_activity_chooser_view_see_all = 2131820552;
	public static final int abc_activitychooserview_choose_application = 2131820553;
	public static final int abc_capital_off = 2131820554;
	public static final int abc_capital_on = 2131820555;
	/**
	 * The twelve abc_font_family_ entries hold consecutive values, 2131820556 through 2131820567.
	 */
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
	/**
	 * Values jump by eleven here, from 2131820567 to 2131820578; because the sequence has gaps, no
	 * entry's value can be computed from another's by adding an offset.
	 */
	public static final int abc_search_hint = 2131820578;
	public static final int abc_searchview_description_clear = 2131820579;
	public static final int abc_searchview_description_query = 2131820580;
	public static final int abc_searchview_description_search = 2131820581;
	public static final int abc_searchview_description_submit = 2131820582;
	public static final int abc_searchview_description_voice = 2131820583;
	public static final int abc_shareactionprovider_share_with = 2131820584;
	public static final int abc_shareactionprovider_share_with_application = 2131820585;
	public static final int abc_toolbar_collapse_description = 2131820586;
	public static final int app_name = 2131820616;
	/**
	 * apply is 2131820618, two above app_name, and sorts after it because '_' (95) comes before
	 * 'l' (108) in ASCII.
	 */
	public static final int apply  = 2131820618;
	/**
	 * The twenty-three com_facebook_ entries run consecutively from 2131820653 to 2131820675.
	 */
	public static final int com_facebook_device_auth_instructions = 2131820653;
	public static final int com_facebook_image_download_unknown_error = 2131820654;
	public static final int com_facebook_internet_permission_error_message = 2131820655;
	public static final int com_facebook_internet_permission_error_title = 2131820656;
	public static final int com_facebook_like_button_liked = 2131820657;
	public static final int com_facebook_like_button_not_liked = 2131820658;
	public static final int com_facebook_loading = 2131820659;
	public static final int com_facebook_loginview_cancel_action = 2131820660;
	public static final int com_facebook_loginview_log_in_button = 2131820661;
	public static final int com_facebook_loginview_log_in_button_continue = 2131820662;
	public static final int com_facebook_loginview_log_in_button_long = 2131820663;
	public static final int com_facebook_loginview_log_out_action = 2131820664;
	public static final int com_facebook_loginview_log_out_button = 2131820665;
	public static final int com_facebook_loginview_logged_in_as = 2131820666;
	public static final int com_facebook_loginview_logged_in_using_facebook = 2131820667;
	public static final int com_facebook_send_button_text = 2131820668;
	public static final int com_facebook_share_button_text = 2131820669;
	public static final int com_facebook_smart_device_instructions = 2131820670;
	public static final int com_facebook_smart_device_instructions_or = 2131820671;
	public static final int com_facebook_smart_login_confirmation_cancel = 2131820672;
	public static final int com_facebook_smart_login_confirmation_continue_as = 2131820673;
	public static final int com_facebook_smart_login_confirmation_title = 2131820674;
	public static final int com_facebook_tooltip_default = 2131820675;
	/**
	 * From here through common_signin_button_text_long, eighteen entries run consecutively from
	 * 2131820677 to 2131820694, starting two above the last com_facebook_ value.
	 */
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
	/**
	 * Past this point entries stand alone or in pairs with uneven gaps; email and
	 * enter_valid_email, for example, differ by nine.
	 */
	public static final int email = 2131820744;
	public static final int enter_valid_email = 2131820753;
	public static final int facebook_app_id = 2131820770;
	public static final int facebook_scheme = 2131820772;
	public static final int fcm_fallback_notification_channel_label = 2131820775;
	public static final int instagram = 2131820811;
	public static final int messenger_send_button_text = 2131820833;
	public static final int required_field = 2131820981;
	public static final int search_menu_title = 2131820995;
	public static final int status_bar_notification_info_overflow  = 2131821044;
	/**
	 * The eighteen tw__ entries are consecutive, 2131821078 to 2131821095; tw__like_tweet precedes
	 * tw__liked_tweet because '_' sorts before 'd'.
	 */
	public static final int tw__composer_hint  = 2131821078;
	public static final int tw__like_tweet  = 2131821079;
	public static final int tw__liked_tweet  = 2131821080;
	public static final int tw__loading_tweet  = 2131821081;
	public static final int tw__login_btn_txt  = 2131821082;
	public static final int tw__max_tweet_chars  = 2131821083;
	public static final int tw__pause  = 2131821084;
	public static final int tw__play  = 2131821085;
	public static final int tw__post_tweet  = 2131821086;
	public static final int tw__relative_date_format_long  = 2131821087;
	public static final int tw__relative_date_format_short  = 2131821088;
	public static final int tw__replay  = 2131821089;
	public static final int tw__retweeted_by_format  = 2131821090;
	public static final int tw__share_content_format  = 2131821091;
	public static final int tw__share_subject_format  = 2131821092;
	public static final int tw__share_tweet  = 2131821093;
	public static final int tw__tweet_content_description  = 2131821094;
	/**
	 * Holds the largest value in the class; being compile-time constants, all entries can serve as
	 * switch case labels, and their distinct values keep such labels from colliding.
	 */
	public static final int tw__tweet_media  = 2131821095;

}
