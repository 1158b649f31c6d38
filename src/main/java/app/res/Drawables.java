/*
 * Holds named int identifiers in the same pattern as the Dimens table: public static final int
 * fields whose values rise in declaration order from 0x7f070006 to 0x7f07013f, with no two alike.
 * Fields with an initializer are compile-time constants, copied into each reader when that reader
 * is compiled. Of the 86 abc_ fields, 46 are blank finals that the static block at the end assigns
 * when the class is initialized. Every field without the abc_ prefix has an inline value, and
 * nothing here calls or depends on anything else.
 */
package app.res;

/**
 * Final and holding only static fields; since none is declared, the language supplies a public
 * no-argument constructor.
 */
public final class Drawables {

  /**
   * The lowest value, 0x7f070006, comes from the static block, so readers fetch it at run time and
   * it cannot appear as a switch case label.
   */
  public static final int abc_ab_share_pack_mtrl_alpha;
  public static final int abc_action_bar_item_background_material = 0x7f070007;
  /**
   * Three blank finals in a row, given 0x7f070008, 0x7f070009 and 0x7f07000a, sit between the
   * inline constants 0x7f070007 and 0x7f07000b, so one unbroken run of values mixes both kinds of
   * declaration.
   */
  public static final int abc_btn_borderless_material;
  public static final int abc_btn_check_material;
  public static final int abc_btn_check_material_anim;
  /**
   * Names ending in _000 and _015 get values in the same order as their suffixes: 0x7f07000b, then
   * 0x7f07000c.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
  public static final int abc_btn_colored_material;
  public static final int abc_btn_default_mtrl_shape;
  public static final int abc_btn_radio_material;
  public static final int abc_btn_radio_material_anim;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
  /**
   * The three abc_cab_background_ fields are blank finals set to 0x7f070015 through 0x7f070017,
   * while abc_control_background_material right after them is the inline 0x7f070018.
   */
  public static final int abc_cab_background_internal_bg;
  public static final int abc_cab_background_top_material;
  public static final int abc_cab_background_top_mtrl_alpha;
  public static final int abc_control_background_material = 0x7f070018;
  public static final int abc_dialog_material_background;
  public static final int abc_edit_text_material;
  public static final int abc_ic_ab_back_material;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
  public static final int abc_ic_clear_material = 0x7f07001d;
  /**
   * In the menu icon run only abc_ic_menu_overflow_material, at 0x7f070022, is inline; the copy,
   * cut, paste, selectall and share entries around it are set in the static block.
   */
  public static final int abc_ic_commit_search_api_mtrl_alpha;
  public static final int abc_ic_go_search_api_material = 0x7f07001f;
  public static final int abc_ic_menu_copy_mtrl_am_alpha;
  public static final int abc_ic_menu_cut_mtrl_alpha;
  public static final int abc_ic_menu_overflow_material = 0x7f070022;
  public static final int abc_ic_menu_paste_mtrl_am_alpha;
  public static final int abc_ic_menu_selectall_mtrl_alpha;
  public static final int abc_ic_menu_share_mtrl_alpha;
  public static final int abc_ic_search_api_material = 0x7f070026;
  public static final int abc_ic_star_black_16dp = 0x7f070027;
  public static final int abc_ic_star_black_36dp = 0x7f070028;
  public static final int abc_ic_star_black_48dp = 0x7f070029;
  public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
  public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
  public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
  public static final int abc_ic_voice_search_api_material = 0x7f07002d;
  /**
   * Up to abc_list_selector_holo_light, every entry here is an inline constant except
   * abc_list_divider_mtrl_alpha. That one takes 0x7f070031 in the static block, between 0x7f070030
   * and 0x7f070032.
   */
  public static final int abc_item_background_holo_dark = 0x7f07002e;
  public static final int abc_item_background_holo_light = 0x7f07002f;
  public static final int abc_list_divider_material = 0x7f070030;
  public static final int abc_list_divider_mtrl_alpha;
  public static final int abc_list_focused_holo = 0x7f070032;
  public static final int abc_list_longpressed_holo = 0x7f070033;
  public static final int abc_list_pressed_holo_dark = 0x7f070034;
  public static final int abc_list_pressed_holo_light = 0x7f070035;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
  public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
  public static final int abc_list_selector_holo_dark = 0x7f07003a;
  public static final int abc_list_selector_holo_light = 0x7f07003b;
  /**
   * The five fields from here to abc_ratingbar_small_material are blank finals with the unbroken
   * values 0x7f07003c to 0x7f070040.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult;
  public static final int abc_popup_background_mtrl_mult;
  public static final int abc_ratingbar_indicator_material;
  public static final int abc_ratingbar_material;
  public static final int abc_ratingbar_small_material;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
  /**
   * From here to the end of the abc_ entries, only abc_tab_indicator_mtrl_alpha at 0x7f07004e and
   * abc_vector_test at 0x7f07005b carry inline values; every other entry is a blank final.
   */
  public static final int abc_seekbar_thumb_material;
  public static final int abc_seekbar_tick_mark_material;
  public static final int abc_seekbar_track_material;
  public static final int abc_spinner_mtrl_am_alpha;
  public static final int abc_spinner_textfield_background_material;
  public static final int abc_switch_thumb_material;
  public static final int abc_switch_track_mtrl_alpha;
  public static final int abc_tab_indicator_material;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
  public static final int abc_text_cursor_material;
  /**
   * The text select handles come as left, middle and right, each with its dark value just before
   * its light one, spanning 0x7f070050 through 0x7f070055.
   */
  public static final int abc_text_select_handle_left_mtrl_dark;
  public static final int abc_text_select_handle_left_mtrl_light;
  public static final int abc_text_select_handle_middle_mtrl_dark;
  public static final int abc_text_select_handle_middle_mtrl_light;
  public static final int abc_text_select_handle_right_mtrl_dark;
  public static final int abc_text_select_handle_right_mtrl_light;
  public static final int abc_textfield_activated_mtrl_alpha;
  public static final int abc_textfield_default_mtrl_alpha;
  public static final int abc_textfield_search_activated_mtrl_alpha;
  public static final int abc_textfield_search_default_mtrl_alpha;
  public static final int abc_textfield_search_material;
  public static final int abc_vector_test = 0x7f07005b;
  /**
   * Every btn_, notification_, notify_ and tooltip_ entry from here down is an inline constant, so
   * its readers hold copied literals and see a changed value only after they are recompiled.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f070065;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070066;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f070067;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070068;
  public static final int btn_radio_off_mtrl = 0x7f070069;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07006a;
  public static final int btn_radio_on_mtrl = 0x7f07006b;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07006c;
  /**
   * The notification_ run plus notify_panel_notification_icon_bg covers 0x7f070115 to 0x7f070120
   * without a break.
   */
  public static final int notification_action_background = 0x7f070115;
  public static final int notification_bg = 0x7f070116;
  public static final int notification_bg_low = 0x7f070117;
  public static final int notification_bg_low_normal = 0x7f070118;
  public static final int notification_bg_low_pressed = 0x7f070119;
  public static final int notification_bg_normal = 0x7f07011a;
  public static final int notification_bg_normal_pressed = 0x7f07011b;
  public static final int notification_icon_background = 0x7f07011c;
  public static final int notification_template_icon_bg = 0x7f07011d;
  public static final int notification_template_icon_low_bg = 0x7f07011e;
  public static final int notification_tile_bg = 0x7f07011f;
  public static final int notify_panel_notification_icon_bg = 0x7f070120;
  /**
   * The tooltip frames close the table with its two highest values, dark at 0x7f07013e, then light
   * at 0x7f07013f.
   */
  public static final int tooltip_frame_dark = 0x7f07013e;
  public static final int tooltip_frame_light = 0x7f07013f;

  // Assigned at class initialization, so these are not compile-time constants
  static {
    // The 46 blank finals above each get their one assignment here, in declaration order; a
    // missing or repeated assignment stops compilation. The block runs once, on the first read of
    // one of these fields, since reading an inline constant does not initialize the class.
    abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    abc_btn_borderless_material = 0x7f070008;
    abc_btn_check_material = 0x7f070009;
    abc_btn_check_material_anim = 0x7f07000a;
    abc_btn_colored_material = 0x7f07000d;
    abc_btn_default_mtrl_shape = 0x7f07000e;
    abc_btn_radio_material = 0x7f07000f;
    abc_btn_radio_material_anim = 0x7f070010;
    abc_cab_background_internal_bg = 0x7f070015;
    abc_cab_background_top_material = 0x7f070016;
    abc_cab_background_top_mtrl_alpha = 0x7f070017;
    abc_dialog_material_background = 0x7f070019;
    abc_edit_text_material = 0x7f07001a;
    abc_ic_ab_back_material = 0x7f07001b;
    abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
    abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
    abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
    abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
    abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
    abc_ic_menu_share_mtrl_alpha = 0x7f070025;
    abc_list_divider_mtrl_alpha = 0x7f070031;
    abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
    abc_popup_background_mtrl_mult = 0x7f07003d;
    abc_ratingbar_indicator_material = 0x7f07003e;
    abc_ratingbar_material = 0x7f07003f;
    abc_ratingbar_small_material = 0x7f070040;
    abc_seekbar_thumb_material = 0x7f070046;
    abc_seekbar_tick_mark_material = 0x7f070047;
    abc_seekbar_track_material = 0x7f070048;
    abc_spinner_mtrl_am_alpha = 0x7f070049;
    abc_spinner_textfield_background_material = 0x7f07004a;
    abc_switch_thumb_material = 0x7f07004b;
    abc_switch_track_mtrl_alpha = 0x7f07004c;
    abc_tab_indicator_material = 0x7f07004d;
    abc_text_cursor_material = 0x7f07004f;
    abc_text_select_handle_left_mtrl_dark = 0x7f070050;
    abc_text_select_handle_left_mtrl_light = 0x7f070051;
    abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
    abc_text_select_handle_middle_mtrl_light = 0x7f070053;
    abc_text_select_handle_right_mtrl_dark = 0x7f070054;
    abc_text_select_handle_right_mtrl_light = 0x7f070055;
    abc_textfield_activated_mtrl_alpha = 0x7f070056;
    abc_textfield_default_mtrl_alpha = 0x7f070057;
    abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
    abc_textfield_search_default_mtrl_alpha = 0x7f070059;
    // This last assignment, 0x7f07005a, is the highest value the block sets; every higher value in
    // the table belongs to an inline constant.
    abc_textfield_search_material = 0x7f07005a;
  }

}
