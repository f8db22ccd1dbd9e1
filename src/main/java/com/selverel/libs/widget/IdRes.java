/*
 * Holds int constants used as Android resource ids; WidgetHelper uses widgetManager_widget as the
 * key under which a Widget is attached to a View's tags. Each is a compile-time constant, so the
 * literal is inlined into any class that reads it, and a changed value only reaches those classes
 * once they are recompiled.
 */
package com.selverel.libs.widget;

public final class IdRes
{
	/**
	 * Passed as the key to View.setTag(int, Object) and getTag(int), which expect a resource id as
	 * key; its value differs from every other constant in this class.
	 */
	public static final int widgetManager_widget = 2131165224;
	
	public static final int none = 2131165184;
	public static final int normal = 2131165185;
	public static final int satellite = 2131165186;
	public static final int terrain = 2131165187;
	public static final int hybrid = 2131165188;
	
	public static final int holo_dark = 2131165189;
	public static final int holo_light = 2131165190;
	
	public static final int production = 2131165191;
	public static final int sandbox = 2131165192;
	public static final int strict_sandbox = 2131165193;
	
	public static final int buyButton = 2131165194;
	public static final int selectionDetails = 2131165195;
	/**
	 * Values do not follow declaration order here: wrap_content is one above match_parent, so
	 * never derive an id from its neighbour's.
	 */
	public static final int wrap_content = 2131165197;
	public static final int match_parent = 2131165196;
	public static final int buy_with_google = 2131165198;
	public static final int buy_now = 2131165199;
	public static final int book_now = 2131165200;
	
	public static final int classic = 2131165201;
	public static final int grayscale = 2131165202;
	public static final int monochrome = 2131165203;
	public static final int dashboard = 2131165204;
	public static final int empty = 2131165205;
	
	public static final int ldpi = 2131165206;
	public static final int mdpi = 2131165207;
	public static final int hdpi = 2131165208;
	public static final int xhdpi = 2131165209;
	
	public static final int top = 2131165210;
	public static final int bottom = 2131165211;
	public static final int left = 2131165212;
	public static final int right = 2131165213;
	/**
	 * center is the highest value of this group, above center_horizontal and center_vertical,
	 * again out of declaration order.
	 */
	public static final int center = 2131165216;
	public static final int center_horizontal = 2131165215;
	public static final int center_vertical = 2131165214;
	
	public static final int single = 2131165217;
	public static final int multiple = 2131165218;
	
	public static final int gd_segmented_bar = 2131165219;
	public static final int gd_segmented_content_view = 2131165220;
	
	public static final int gd_action_bar = 2131165221;

	/**
	 * gd_action_bar_content_view is one above gd_action_bar_host, which is declared after it; the
	 * action bar ids below are likewise not sequential in source order.
	 */
	public static final int gd_action_bar_content_view = 2131165223;

	public static final int gd_action_bar_host = 2131165222;
	public static final int gd_action_bar_home_item = 2131165237;
	public static final int gd_action_bar_item = 2131165239;
	public static final int gd_action_bar_item_progress_bar = 2131165240;
	public static final int gd_action_bar_title = 2131165238;
	public static final int gd_description = 2131165241;
	public static final int gd_drawable = 2131165242;
	public static final int gd_progress_bar = 2131165244;
	public static final int gd_text = 2131165243;
	public static final int gdi_arrow_up = 2131165246;
	public static final int gdi_scroll = 2131165247;
	public static final int gdi_rack = 2131165248;
	public static final int gdi_quick_action_items = 2131165249;
	public static final int gdi_footer = 2131165250;
	public static final int gdi_arrow_down = 2131165251;
	public static final int gdi_header = 2131165245;
	public static final int gdi_grid = 2131165252;
	
	public static final int gd_separator_text = 2131165253;
	public static final int gd_subtext = 2131165254;
	public static final int gd_subtitle = 2131165255;
	public static final int gd_thumbnail = 2131165256;
	
	/**
	 * item_title is one above item_date although declared first.
	 */
	public static final int item_title = 2131165275;
	public static final int item_date = 2131165274;
	
	public static final int modipage_drawer_layout = 2131165257;
	public static final int root_layout = 2131165258;
	/**
	 * modipage sits one above modipage_handle, which is declared after it.
	 */
	public static final int modipage = 2131165260;
	public static final int modipage_handle = 2131165259;
	
	/**
	 * The camera control ids capture, switch_cam, close_cam and flash_but run consecutively in
	 * declaration order, as do the mp_ ids below.
	 */
	public static final int capture = 2131165261;
	public static final int switch_cam = 2131165262;
	public static final int close_cam = 2131165263;
	public static final int flash_but = 2131165264;
	
	public static final int mp_main_title = 2131165265;
	public static final int mp_main_moreby_container = 2131165266;
	public static final int mp_main_moreby_label = 2131165267;
	public static final int mp_main_list_sv = 2131165268;
	public static final int mp_main_list_container = 2131165269;
	public static final int mp_news_container = 2131165270;
	public static final int mp_news_back = 2131165271;
	public static final int mp_news_title = 2131165272;
	public static final int mp_news_list = 2131165273;
}
