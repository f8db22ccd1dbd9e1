/*
 * Holds int constants named for user-facing strings, in blocks of related names. The values form
 * one unbroken range with no two constants sharing a value, but they are not in declaration order,
 * so the position of a constant says nothing about its value. As compile-time constants they are
 * inlined wherever they are read, so a changed value needs the reading classes recompiled.
 */
package com.selverel.libs.widget;

public final class StringRes {
	/**
	 * app_name's value falls just below the dialog_rate_ ones, far from the entries beside it
	 * here; look values up by name, never by position.
	 */
	public static final int app_name = 2131034235;
	public static final int album = 2131034155;
	public static final int face = 2131034166;
	public static final int select = 2131034160;
	public static final int no_makeup = 2131034191;
	/**
	 * yes, cancel and no take consecutive values in that order, not in the order declared.
	 */
	public static final int yes = 2131034196;
	public static final int no = 2131034198;
	public static final int later = 2131034199;
	public static final int cancel = 2131034197;
	/**
	 * Distinct from save_private_model further down, which has another value.
	 */
	public static final int save_priv_model_question = 2131034200;
	public static final int warning = 2131034190;
	public static final int ok = 2131034192;
	public static final int thank_feedback = 2131034151;
	/**
	 * loading and no_internet hold the two lowest values outside the Google Play and auth block,
	 * just above wallet_buy_button_place_holder.
	 */
	public static final int loading = 2131034144;
	public static final int no_products_selected = 2131034194;
	public static final int foundation = 2131034183;
	public static final int feedback_for = 2131034147;
	public static final int feedback_or_suggestions = 2131034148;
	public static final int new_photo = 2131034222;
	public static final int no_albums = 2131034230;
	public static final int image_posted_to_facebook = 2131034232;
	public static final int no_internet = 2131034145;
	public static final int change_language = 2131034233;
	public static final int pick_a_language = 2131034234;
	/**
	 * The dialog_rate_ entries rise by one from title to never, directly after app_name's value.
	 */
	public static final int dialog_rate_title = 2131034236;
	public static final int dialog_rate_message = 2131034237;
	public static final int dialog_rate_now = 2131034238;
	public static final int dialog_rate_later = 2131034239;
	public static final int dialog_rate_never = 2131034240;
	/**
	 * The gd_ labels from gd_go_home to gd_mail form one long block whose values rise by one in
	 * declaration order.
	 */
	public static final int gd_go_home = 2131034241;
	public static final int gd_search = 2131034242;
	public static final int gd_talk = 2131034243;
	public static final int gd_compose = 2131034244;
	public static final int gd_export = 2131034245;
	public static final int gd_share = 2131034246;
	public static final int gd_refresh = 2131034247;
	public static final int gd_take_photo = 2131034248;
	public static final int gd_pick_photo = 2131034249;
	public static final int gd_locate = 2131034250;
	public static final int gd_edit = 2131034251;
	public static final int gd_add = 2131034252;
	public static final int gd_star = 2131034253;
	public static final int gd_sort_by_size = 2131034254;
	public static final int gd_sort_alpha = 2131034255;
	public static final int gd_locate_myself = 2131034256;
	public static final int gd_compass = 2131034257;
	public static final int gd_help = 2131034258;
	public static final int gd_info = 2131034259;
	public static final int gd_settings = 2131034260;
	public static final int gd_list = 2131034261;
	public static final int gd_trashcan = 2131034262;
	public static final int gd_eye = 2131034263;
	public static final int gd_all_friends = 2131034264;
	public static final int gd_group = 2131034265;
	public static final int gd_gallery = 2131034266;
	public static final int gd_slideshow = 2131034267;
	public static final int gd_mail = 2131034268;
	
	public static final int camera = 2131034156;
	public static final int select_picture = 2131034146;
	
	public static final int no_profile_pics = 2131034228;
	public static final int pick_a_friend = 2131034229;
	
	/**
	 * wallet_buy_button_place_holder has the highest value of this block; the common_ and
	 * auth_client_ entries below are scattered within a lower range, with
	 * auth_client_using_bad_version_title the lowest value in the class.
	 */
	public static final int wallet_buy_button_place_holder = 2131034143;
	public static final int common_google_play_services_enable_button = 2131034129;
	public static final int common_google_play_services_enable_text = 2131034128;
	public static final int common_google_play_services_enable_title = 2131034127;
	/**
	 * The common_google_play_services_ entries are not sorted by value either;
	 * error_notification_requested_by_msg falls amid the install and needs_ titles.
	 */
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131034122;
	public static final int common_google_play_services_install_button = 2131034126;
	public static final int common_google_play_services_install_text_phone = 2131034124;
	public static final int common_google_play_services_install_text_tablet = 2131034125;
	public static final int common_google_play_services_install_title = 2131034123;
	public static final int common_google_play_services_invalid_account_text = 2131034135;
	public static final int common_google_play_services_invalid_account_title = 2131034134;
	public static final int common_google_play_services_needs_enabling_title = 2131034121;
	public static final int common_google_play_services_network_error_text = 2131034133;
	public static final int common_google_play_services_network_error_title = 2131034132;
	public static final int common_google_play_services_notification_needs_installation_title = 2131034119;
	public static final int common_google_play_services_notification_needs_update_title = 2131034120;
	public static final int common_google_play_services_notification_ticker = 2131034118;
	public static final int common_google_play_services_unknown_issue = 2131034136;
	public static final int common_google_play_services_unsupported_date_text = 2131034139;
	public static final int common_google_play_services_unsupported_text = 2131034138;
	public static final int common_google_play_services_unsupported_title = 2131034137;
	public static final int common_google_play_services_update_button = 2131034140;
	public static final int common_google_play_services_update_text = 2131034131;
	public static final int common_google_play_services_update_title = 2131034130;
	/**
	 * The two sign-in button texts are consecutive and sit just below the wallet placeholder's
	 * value.
	 */
	public static final int common_signin_button_text = 2131034141;
	public static final int common_signin_button_text_long = 2131034142;
	/**
	 * The auth_client_ entries rise by one in declaration order, but the last one declared has the
	 * lowest value.
	 */
	public static final int auth_client_needs_enabling_title = 2131034113;
	public static final int auth_client_needs_installation_title = 2131034114;
	public static final int auth_client_needs_update_title = 2131034115;
	public static final int auth_client_play_services_err_notification_msg = 2131034116;
	public static final int auth_client_requested_by_msg = 2131034117;
	public static final int auth_client_using_bad_version_title = 2131034112;
	
	/**
	 * Most values in this block fill the numbers the first block skips, such as has_crashed and
	 * contact_you; internet_error instead sits next to no_albums.
	 */
	public static final int send_mail = 2131034153;
	public static final int default_models = 2131034158;
	public static final int private_models = 2131034159;
	public static final int on_android = 2131034152;
	public static final int has_crashed = 2131034150;
	public static final int send_feedback = 2131034157;
	
	public static final int contact_you = 2131034149;
	public static final int use_model_photo = 2131034154;
	public static final int internet_error = 2131034231;
	
	/**
	 * The makeup labels from clear to blush fill a middle stretch of values in scrambled order,
	 * for example clear above compare and finish_adjusting.
	 */
	public static final int clear = 2131034163;
	public static final int compare = 2131034161;
	public static final int select_new_photo_question = 2131034195;
	public static final int products_used = 2131034193;
	public static final int finish_adjusting = 2131034162;
	public static final int eyes = 2131034164;
	public static final int lips = 2131034165;
	public static final int liner = 2131034168;
	public static final int shadow = 2131034167;
	public static final int mascara = 2131034169;
	public static final int lid = 2131034170;
	public static final int highlight = 2131034172;
	/**
	 * StringRes.top and bottom share names with IdRes.top and bottom but hold different values, so
	 * the two classes' constants are not interchangeable.
	 */
	public static final int top = 2131034174;
	public static final int outer = 2131034175;
	public static final int bottom = 2131034176;
	public static final int definition = 2131034173;
	public static final int crease = 2131034171;
	public static final int all = 2131034177;
	public static final int natural = 2131034178;
	public static final int glamour = 2131034179;
	public static final int fantasy = 2131034180;
	public static final int lipstick = 2131034181;
	public static final int lip_liner = 2131034182;
	public static final int upper_blush = 2131034185;
	public static final int lower_blush = 2131034186;
	public static final int blush = 2131034184;
	/**
	 * rotate_90 is above apple and align_face although declared before them.
	 */
	public static final int rotate_90 = 2131034189;
	public static final int apple = 2131034187;
	public static final int align_face = 2131034188;
	/**
	 * The makeup editor messages from here on run backwards in places, for example
	 * please_align_face above adjust_oval above finish_aligning_face, so no range can be assumed.
	 */
	public static final int makeup_error = 2131034213;
	public static final int applying_makeup = 2131034214;
	public static final int newText = 2131034215;
	public static final int finish_aligning = 2131034207;
	public static final int mouth_closed = 2131034206;
	public static final int please_align_face = 2131034205;
	public static final int please_adjust_points = 2131034209;
	public static final int adjust_oval = 2131034204;
	public static final int finish_aligning_face = 2131034203;
	public static final int finish_aligning_points = 2131034208;
	public static final int adjust_points_tip_1 = 2131034210;
	public static final int adjust_points_tip_2 = 2131034211;
	public static final int image_resized_msg = 2131034212;
	public static final int picture_error = 2131034202;
	/**
	 * save and picture_error sit just below finish_aligning_face, while save_private_model and
	 * adjust_points sit with the later products entries.
	 */
	public static final int save = 2131034201;
	public static final int save_private_model = 2131034224;
	public static final int adjust_points = 2131034223;
	public static final int products = 2131034225;
	public static final int finalize = 2131034226;
	public static final int take_picture_fail = 2131034227;
	/**
	 * gloss through email run downward by one, and glitter is one above gloss.
	 */
	public static final int gloss = 2131034220;
	public static final int intensity = 2131034219;
	public static final int after = 2131034218;
	public static final int before = 2131034217;
	public static final int email = 2131034216;
	public static final int glitter = 2131034221;

	/**
	 * The modipage_ and dialog_premium_ entries close the class at the top of the range, rising by
	 * one in declaration order.
	 */
	public static final int modipage_title = 2131034269;
	public static final int modipage_upgrage = 2131034270;
	public static final int modipage_like = 2131034271;
	public static final int modipage_follow = 2131034272;
	public static final int modipage_news = 2131034273;
	public static final int modipage_contact = 2131034274;
	public static final int modipage_rate = 2131034275;
	public static final int modipage_moreby = 2131034276;
	public static final int modipage_send_email = 2131034277;
	public static final int modipage_no_news = 2131034278;
	public static final int dialog_premium_title = 2131034279;
	public static final int dialog_premium_message = 2131034280;
}
