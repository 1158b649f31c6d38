/*
 * Holds named int identifiers, each in its own public static final field, and no two fields share
 * a value. The fields are grouped by name prefix, and their values rise in declaration order from
 * 0x7f060295 to 0x7f0603fd. Most fields get their value from an initializer and are compile-time
 * constants. Twelve are blank finals that the static block at the end fills in, so readers see
 * those values only once the class has been initialized. No field depends on another and there are
 * no methods, so the only ordering rule is the one the static block enforces.
 */
package app.res;

/**
 * Declared final and holding only static fields, so it works as a namespace; since no constructor
 * is declared, the language supplies a public no-argument one.
 */
public final class Dimens {

  /**
   * A constant with an initializer like this one is copied into every class that reads it when
   * that class is compiled, so a changed value here reaches those classes only after they are
   * recompiled too.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f060295;
  public static final int abc_action_bar_content_inset_with_nav = 0x7f060296;
  public static final int abc_action_bar_default_height_material = 0x7f060297;
  public static final int abc_action_bar_default_padding_end_material = 0x7f060298;
  public static final int abc_action_bar_default_padding_start_material = 0x7f060299;
  public static final int abc_action_bar_elevation_material = 0x7f06029a;
  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f06029b;
  public static final int abc_action_bar_overflow_padding_end_material = 0x7f06029c;
  public static final int abc_action_bar_overflow_padding_start_material = 0x7f06029d;
  /**
   * Blank final with no initializer: its value comes from the static block, so the field cannot be
   * a switch case label or part of another constant expression, and each read fetches the field at
   * run time instead of a copied literal.
   */
  public static final int abc_action_bar_stacked_max_height;
  /**
   * With the field above, this takes its value in the static block: 0x7f06029e and 0x7f06029f.
   * That places both between 0x7f06029d and 0x7f0602a0, so the rising order holds across both
   * kinds of declaration.
   */
  public static final int abc_action_bar_stacked_tab_max_width;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0602a0;
  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0602a1;
  public static final int abc_action_button_min_height_material = 0x7f0602a2;
  public static final int abc_action_button_min_width_material = 0x7f0602a3;
  public static final int abc_action_button_min_width_overflow_material = 0x7f0602a4;
  public static final int abc_alert_dialog_button_bar_height = 0x7f0602a5;
  public static final int abc_alert_dialog_button_dimen = 0x7f0602a6;
  public static final int abc_button_inset_horizontal_material = 0x7f0602a7;
  public static final int abc_button_inset_vertical_material = 0x7f0602a8;
  public static final int abc_button_padding_horizontal_material = 0x7f0602a9;
  public static final int abc_button_padding_vertical_material = 0x7f0602aa;
  /**
   * Set in the static block to 0x7f0602ab and 0x7f0602ac, the two values between
   * abc_button_padding_vertical_material at 0x7f0602aa and abc_control_corner_material at
   * 0x7f0602ad.
   */
  public static final int abc_cascading_menus_min_smallest_width;
  public static final int abc_config_prefDialogWidth;
  public static final int abc_control_corner_material = 0x7f0602ad;
  public static final int abc_control_inset_material = 0x7f0602ae;
  public static final int abc_control_padding_material = 0x7f0602af;
  public static final int abc_dialog_corner_radius_material = 0x7f0602b0;
  public static final int abc_dialog_fixed_height_major = 0x7f0602b1;
  public static final int abc_dialog_fixed_height_minor = 0x7f0602b2;
  public static final int abc_dialog_fixed_width_major = 0x7f0602b3;
  public static final int abc_dialog_fixed_width_minor = 0x7f0602b4;
  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f0602b5;
  public static final int abc_dialog_list_padding_top_no_title = 0x7f0602b6;
  public static final int abc_dialog_min_width_major = 0x7f0602b7;
  public static final int abc_dialog_min_width_minor = 0x7f0602b8;
  public static final int abc_dialog_padding_material = 0x7f0602b9;
  public static final int abc_dialog_padding_top_material = 0x7f0602ba;
  public static final int abc_dialog_title_divider_material = 0x7f0602bb;
  /**
   * Dark and light variants sit on adjacent values with dark first, here 0x7f0602bc then
   * 0x7f0602bd; the alpha pairs further down keep the same dark-then-light order.
   */
  public static final int abc_disabled_alpha_material_dark = 0x7f0602bc;
  public static final int abc_disabled_alpha_material_light = 0x7f0602bd;
  /**
   * Another blank-final pair, given 0x7f0602be and 0x7f0602bf in the static block.
   * abc_dropdownitem_text_padding_right right after keeps the inline constant 0x7f0602c0, so
   * readers of the left padding make a run-time field read while readers of the right padding hold
   * a copied literal.
   */
  public static final int abc_dropdownitem_icon_width;
  public static final int abc_dropdownitem_text_padding_left;
  public static final int abc_dropdownitem_text_padding_right = 0x7f0602c0;
  public static final int abc_edit_text_inset_bottom_material = 0x7f0602c1;
  public static final int abc_edit_text_inset_horizontal_material = 0x7f0602c2;
  public static final int abc_edit_text_inset_top_material = 0x7f0602c3;
  public static final int abc_floating_window_z = 0x7f0602c4;
  public static final int abc_list_item_height_large_material = 0x7f0602c5;
  public static final int abc_list_item_height_material = 0x7f0602c6;
  public static final int abc_list_item_height_small_material = 0x7f0602c7;
  public static final int abc_list_item_padding_horizontal_material = 0x7f0602c8;
  public static final int abc_panel_menu_list_width = 0x7f0602c9;
  public static final int abc_progress_bar_height_material = 0x7f0602ca;
  /**
   * The search view height and width are blank finals, set in the static block to 0x7f0602cb and
   * 0x7f0602cc.
   */
  public static final int abc_search_view_preferred_height;
  public static final int abc_search_view_preferred_width;
  public static final int abc_seekbar_track_background_height_material = 0x7f0602cd;
  public static final int abc_seekbar_track_progress_height_material = 0x7f0602ce;
  public static final int abc_select_dialog_padding_start_material = 0x7f0602cf;
  public static final int abc_switch_padding = 0x7f0602d0;
  public static final int abc_text_size_body_1_material = 0x7f0602d1;
  public static final int abc_text_size_body_2_material = 0x7f0602d2;
  public static final int abc_text_size_button_material = 0x7f0602d3;
  public static final int abc_text_size_caption_material = 0x7f0602d4;
  public static final int abc_text_size_display_1_material = 0x7f0602d5;
  public static final int abc_text_size_display_2_material = 0x7f0602d6;
  public static final int abc_text_size_display_3_material = 0x7f0602d7;
  public static final int abc_text_size_display_4_material = 0x7f0602d8;
  public static final int abc_text_size_headline_material = 0x7f0602d9;
  public static final int abc_text_size_large_material = 0x7f0602da;
  public static final int abc_text_size_medium_material = 0x7f0602db;
  public static final int abc_text_size_menu_header_material = 0x7f0602dc;
  public static final int abc_text_size_menu_material = 0x7f0602dd;
  public static final int abc_text_size_small_material = 0x7f0602de;
  public static final int abc_text_size_subhead_material = 0x7f0602df;
  public static final int abc_text_size_subtitle_material_toolbar = 0x7f0602e0;
  public static final int abc_text_size_title_material = 0x7f0602e1;
  public static final int abc_text_size_title_material_toolbar = 0x7f0602e2;
  /**
   * The compat_ group resumes the rising sequence at 0x7f0602ec after 0x7f0602e2. Values here are
   * distinct but need not be contiguous, so each value maps back to exactly one name in this
   * class.
   */
  public static final int compat_button_inset_horizontal_material = 0x7f0602ec;
  public static final int compat_button_inset_vertical_material = 0x7f0602ed;
  public static final int compat_button_padding_horizontal_material = 0x7f0602ee;
  public static final int compat_button_padding_vertical_material = 0x7f0602ef;
  public static final int compat_control_corner_material = 0x7f0602f0;
  public static final int compat_notification_large_icon_max_height = 0x7f0602f1;
  public static final int compat_notification_large_icon_max_width = 0x7f0602f2;
  public static final int disabled_alpha_material_dark = 0x7f060324;
  public static final int disabled_alpha_material_light = 0x7f060325;
  public static final int highlight_alpha_material_colored = 0x7f06032c;
  public static final int highlight_alpha_material_dark = 0x7f06032d;
  public static final int highlight_alpha_material_light = 0x7f06032e;
  public static final int hint_alpha_material_dark = 0x7f06032f;
  public static final int hint_alpha_material_light = 0x7f060330;
  public static final int hint_pressed_alpha_material_dark = 0x7f060331;
  public static final int hint_pressed_alpha_material_light = 0x7f060332;
  /**
   * The notification_ group runs without a break from 0x7f0603e1 to 0x7f0603ef, all as inline
   * constants.
   */
  public static final int notification_action_icon_size = 0x7f0603e1;
  public static final int notification_action_text_size = 0x7f0603e2;
  public static final int notification_big_circle_margin = 0x7f0603e3;
  public static final int notification_content_margin_start = 0x7f0603e4;
  public static final int notification_large_icon_height = 0x7f0603e5;
  public static final int notification_large_icon_width = 0x7f0603e6;
  public static final int notification_main_column_padding_top = 0x7f0603e7;
  public static final int notification_media_narrow_margin = 0x7f0603e8;
  public static final int notification_right_icon_size = 0x7f0603e9;
  public static final int notification_right_side_padding_top = 0x7f0603ea;
  public static final int notification_small_icon_background_padding = 0x7f0603eb;
  public static final int notification_small_icon_size_as_large = 0x7f0603ec;
  public static final int notification_subtext_size = 0x7f0603ed;
  public static final int notification_top_pad = 0x7f0603ee;
  public static final int notification_top_pad_large_text = 0x7f0603ef;
  public static final int tooltip_corner_radius = 0x7f0603f6;
  public static final int tooltip_horizontal_padding = 0x7f0603f7;
  public static final int tooltip_margin = 0x7f0603f8;
  /**
   * Like the two tooltip_y_offset_ fields below, these blank finals are interleaved with inline
   * constants. The order is tooltip_margin at 0x7f0603f8, then 0x7f0603f9 and 0x7f0603fa from the
   * static block, then tooltip_vertical_padding at 0x7f0603fb.
   */
  public static final int tooltip_precise_anchor_extra_offset;
  public static final int tooltip_precise_anchor_threshold;
  public static final int tooltip_vertical_padding = 0x7f0603fb;
  public static final int tooltip_y_offset_non_touch;
  public static final int tooltip_y_offset_touch;

  // Assigned at class initialization, so these are not compile-time constants
  static {
    // Each of the twelve blank finals must be assigned exactly once in this block, or the class
    // does not compile. The block runs once, when the class is initialized; a first read of one of
    // these fields triggers it, but a read of an inline constant does not.
    abc_action_bar_stacked_max_height = 0x7f06029e;
    abc_action_bar_stacked_tab_max_width = 0x7f06029f;
    abc_cascading_menus_min_smallest_width = 0x7f0602ab;
    abc_config_prefDialogWidth = 0x7f0602ac;
    abc_dropdownitem_icon_width = 0x7f0602be;
    abc_dropdownitem_text_padding_left = 0x7f0602bf;
    abc_search_view_preferred_height = 0x7f0602cb;
    abc_search_view_preferred_width = 0x7f0602cc;
    // The last four assignments give the tooltip fields 0x7f0603f9, 0x7f0603fa, 0x7f0603fc and
    // 0x7f0603fd; the last of these is the highest value in the class.
    tooltip_precise_anchor_extra_offset = 0x7f0603f9;
    tooltip_precise_anchor_threshold = 0x7f0603fa;
    tooltip_y_offset_non_touch = 0x7f0603fc;
    tooltip_y_offset_touch = 0x7f0603fd;
  }

}
