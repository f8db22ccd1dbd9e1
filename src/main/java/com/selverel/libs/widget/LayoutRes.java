/*
 * Holds int constants named for layouts. Unlike the id and string constants, these values rise by
 * exactly one in declaration order, from gd_action_bar_dashboard through modipage_news_item, with
 * no gaps or repeats.
 */
package com.selverel.libs.widget;

public final class LayoutRes {
	/**
	 * Being compile-time constants, these values are copied into each class that reads them, so a
	 * change here needs those classes recompiled.
	 */
	public static final int gd_action_bar_dashboard = 2130903042;
	public static final int gd_action_bar_empty = 2130903043;
	public static final int gd_action_bar_item_base = 2130903044;
	public static final int gd_action_bar_item_loader = 2130903045;
	public static final int gd_action_bar_normal = 2130903046;
	public static final int gd_content_dashboard = 2130903047;
	public static final int gd_content_empty = 2130903048;
	public static final int gd_content_normal = 2130903049;
	public static final int gd_description_item_view = 2130903050;
	public static final int gd_drawable_item_view = 2130903051;
	public static final int gd_expandable_list_content_dashboard = 2130903052;
	public static final int gd_expandable_list_content_empty = 2130903053;
	public static final int gd_expandable_list_content_normal = 2130903054;
	public static final int gd_list_content_dashboard = 2130903055;
	public static final int gd_list_content_empty = 2130903056;
	public static final int gd_list_content_normal = 2130903057;
	public static final int gd_long_text_item_view = 2130903058;
	public static final int gd_progress_item_view = 2130903059;
	public static final int gd_quick_action_bar = 2130903060;
	public static final int gd_quick_action_bar_item = 2130903061;
	public static final int gd_quick_action_grid = 2130903062;
	public static final int gd_quick_action_grid_item = 2130903063;
	public static final int gd_segment = 2130903064;
	public static final int gd_separator_item_view = 2130903065;
	public static final int gd_subtext_item_view = 2130903066;
	public static final int gd_subtitle_item_view = 2130903067;
	public static final int gd_tab_content = 2130903068;
	public static final int gd_tab_indicator = 2130903069;
	public static final int gd_text_item_view = 2130903070;
	public static final int gd_thumbnail_item_view = 2130903071;
	/**
	 * mf_modipage_template and mf_widget_camera sit between the gd_ and modipage_ groups in the
	 * same run, not in a separate range.
	 */
	public static final int mf_modipage_template = 2130903072;
	public static final int mf_widget_camera = 2130903073;
	
	/**
	 * The modipage_ group ends the run and holds the highest values in this class.
	 */
	public static final int modipage_main = 2130903074;
	public static final int modipage_news = 2130903075;
	public static final int modipage_news_item = 2130903076;
}
