/*
 * Maps drawable names to fixed int ids that a caller passes to Android resource lookups such as
 * Resources.getDrawable or View.setBackgroundResource, rather than naming a file. Every field is a
 * public static final int set from a literal, so each one is a compile-time constant that Java
 * copies into any class that reads it. A class compiled against old values keeps those values
 * until it is recompiled. The ids increase strictly in declaration order, with some values
 * skipped, and nothing here builds, checks or changes them at run time.
 */
package com.ralsadex.qrcode;

/**
 * Holds only constants and no instance state, and being final it cannot be subclassed; nothing in
 * it needs an object, so fields are read through the class name.
 */
public final class R$drawable {
   /**
    * Each id lies between 2131230728 and 2131231240, inside the positive int range, so it can be
    * stored, compared and used as a switch case label like any int constant; == is enough to
    * compare them because all values are distinct.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
   public static final int abc_action_bar_item_background_material = 2131230729;
   public static final int abc_btn_borderless_material = 2131230730;
   public static final int abc_btn_check_material = 2131230731;
   /**
    * The 000 and 015 entries come in pairs whose ids differ by one: 2131230733 and 2131230734
    * here, and 2131230739 and 2131230740 for the radio pair below. The value 2131230732, between
    * check_material and this entry, is held by no field here.
    */
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
   public static final int abc_btn_colored_material = 2131230735;
   public static final int abc_btn_default_mtrl_shape = 2131230736;
   public static final int abc_btn_radio_material = 2131230737;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
   /**
    * Switch frames 00001 and 00012 keep the same one-step spacing, at 2131230741 and 2131230742,
    * directly after the radio pair.
    */
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
   public static final int abc_cab_background_internal_bg = 2131230743;
   public static final int abc_cab_background_top_material = 2131230744;
   public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
   public static final int abc_control_background_material = 2131230746;
   public static final int abc_dialog_material_background = 2131230747;
   public static final int abc_edit_text_material = 2131230748;
   /**
    * Ids run without a gap from this entry through the spinner textfield entry, one per field,
    * ending at 2131230790. Within that run each id is 2131230749 plus its distance from this
    * field; the rule breaks at the switch thumb.
    */
   public static final int abc_ic_ab_back_material = 2131230749;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
   public static final int abc_ic_clear_material = 2131230751;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
   public static final int abc_ic_go_search_api_material = 2131230753;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
   public static final int abc_ic_menu_overflow_material = 2131230756;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
   public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
   public static final int abc_ic_search_api_material = 2131230760;
   public static final int abc_ic_voice_search_api_material = 2131230761;
   public static final int abc_item_background_holo_dark = 2131230762;
   public static final int abc_item_background_holo_light = 2131230763;
   public static final int abc_list_divider_material = 2131230764;
   public static final int abc_list_divider_mtrl_alpha = 2131230765;
   public static final int abc_list_focused_holo = 2131230766;
   public static final int abc_list_longpressed_holo = 2131230767;
   public static final int abc_list_pressed_holo_dark = 2131230768;
   public static final int abc_list_pressed_holo_light = 2131230769;
   /**
    * Dark and light variants sit side by side with dark first, so each light id is its dark
    * partner plus one; for example 2131230770 and 2131230771.
    */
   public static final int abc_list_selector_background_transition_holo_dark = 2131230770;
   public static final int abc_list_selector_background_transition_holo_light = 2131230771;
   public static final int abc_list_selector_disabled_holo_dark = 2131230772;
   public static final int abc_list_selector_disabled_holo_light = 2131230773;
   public static final int abc_list_selector_holo_dark = 2131230774;
   public static final int abc_list_selector_holo_light = 2131230775;
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;
   public static final int abc_popup_background_mtrl_mult = 2131230777;
   public static final int abc_ratingbar_indicator_material = 2131230778;
   public static final int abc_ratingbar_material = 2131230779;
   public static final int abc_ratingbar_small_material = 2131230780;
   /**
    * The scrubber frames 000 and 005 take 2131230782 and 2131230783, between the off and primary
    * entries.
    */
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230785;
   public static final int abc_seekbar_thumb_material = 2131230786;
   public static final int abc_seekbar_tick_mark_material = 2131230787;
   public static final int abc_seekbar_track_material = 2131230788;
   public static final int abc_spinner_mtrl_am_alpha = 2131230789;
   public static final int abc_spinner_textfield_background_material = 2131230790;
   /**
    * The switch thumb id, 2131230793, is three above the previous entry's 2131230790, so ids
    * cannot be derived from neighbours across this point.
    */
   public static final int abc_switch_thumb_material = 2131230793;
   public static final int abc_switch_track_mtrl_alpha = 2131230794;
   public static final int abc_tab_indicator_material = 2131230795;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
   public static final int abc_text_cursor_material = 2131230797;
   /**
    * Textfield ids restart at 2131230801 after the cursor's 2131230797 and then run one apart to
    * the test entry at 2131230806.
    */
   public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
   public static final int abc_textfield_default_mtrl_alpha = 2131230802;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
   public static final int abc_textfield_search_material = 2131230805;
   public static final int abc_vector_test = 2131230806;
   /**
    * The element group starts at 2131230837, thirty-one above the last abc id, and keeps
    * ascending. Within a shared prefix, names follow string order, which is why
    * normal_bottom_corner comes before normal_focus.
    */
   public static final int element_4_bg = 2131230837;
   public static final int element_4_pro_bg = 2131230838;
   /**
    * Disable backgrounds come in four forms: plain, and bottom, no and top corner, at 2131230839
    * to 2131230842. Normal backgrounds add a focus form of each, giving eight ids from 2131230844
    * to 2131230851. A caller must name the exact field, because no method here maps a corner or
    * focus choice to an id.
    */
   public static final int element_btn_background_disable = 2131230839;
   public static final int element_btn_background_disable_bottom_corner = 2131230840;
   public static final int element_btn_background_disable_no_corner = 2131230841;
   public static final int element_btn_background_disable_top_corner = 2131230842;
   public static final int element_btn_background_green_focus = 2131230843;
   public static final int element_btn_background_normal = 2131230844;
   public static final int element_btn_background_normal_bottom_corner = 2131230845;
   public static final int element_btn_background_normal_focus = 2131230846;
   public static final int element_btn_background_normal_focus_bottom_corner = 2131230847;
   public static final int element_btn_background_normal_focus_no_corner = 2131230848;
   public static final int element_btn_background_normal_focus_top_corner = 2131230849;
   public static final int element_btn_background_normal_no_corner = 2131230850;
   public static final int element_btn_background_normal_top_corner = 2131230851;
   public static final int element_btn_green_background_select = 2131230853;
   /**
    * The ui4 and ui4_plus cards each have dialog, focus block, focus linebox and toast forms.
    * Sorting by name puts the four plus entries between the plain focus_linebox and toast, at
    * 2131230860 to 2131230863.
    */
   public static final int element_card_ui4_dialog = 2131230857;
   public static final int element_card_ui4_focus_block = 2131230858;
   public static final int element_card_ui4_focus_linebox = 2131230859;
   public static final int element_card_ui4_plus_dialog = 2131230860;
   public static final int element_card_ui4_plus_focus_block = 2131230861;
   public static final int element_card_ui4_plus_focus_linebox = 2131230862;
   public static final int element_card_ui4_plus_toast = 2131230863;
   public static final int element_card_ui4_toast = 2131230864;
   public static final int element_check_box_selected_focus = 2131230865;
   public static final int element_check_box_ui5_select = 2131230869;
   public static final int element_dialog_background = 2131230870;
   public static final int element_divider_declare = 2131230871;
   public static final int element_divider_default = 2131230872;
   public static final int element_divider_list_use = 2131230873;
   public static final int element_edit_text_background_disable = 2131230874;
   public static final int element_edit_text_background_focus = 2131230875;
   public static final int element_edit_text_background_no_focus = 2131230876;
   public static final int element_edit_text_background_select = 2131230877;
   public static final int element_edit_text_cursor_view = 2131230878;
   public static final int element_edit_text_shadow_view = 2131230879;
   public static final int element_gradient_vip = 2131230880;
   public static final int element_icon_ui5_arrow_right_select = 2131230912;
   public static final int element_indicator_normal_view = 2131230913;
   public static final int element_indicator_select_view = 2131230914;
   /**
    * The base loading id 2131230919 is followed directly by eighteen frame ids, 00 to 17, so frame
    * n has id 2131230920 plus n; for n = 17 that gives 2131230937, the last frame. Code that
    * indexes frames this way relies on this unbroken run and must keep n within 0 to 17.
    */
   public static final int element_loading = 2131230919;
   public static final int element_loading_00 = 2131230920;
   public static final int element_loading_01 = 2131230921;
   public static final int element_loading_02 = 2131230922;
   public static final int element_loading_03 = 2131230923;
   public static final int element_loading_04 = 2131230924;
   public static final int element_loading_05 = 2131230925;
   public static final int element_loading_06 = 2131230926;
   public static final int element_loading_07 = 2131230927;
   public static final int element_loading_08 = 2131230928;
   public static final int element_loading_09 = 2131230929;
   public static final int element_loading_10 = 2131230930;
   public static final int element_loading_11 = 2131230931;
   public static final int element_loading_12 = 2131230932;
   public static final int element_loading_13 = 2131230933;
   public static final int element_loading_14 = 2131230934;
   public static final int element_loading_15 = 2131230935;
   public static final int element_loading_16 = 2131230936;
   public static final int element_loading_17 = 2131230937;
   /**
    * From the notice background to the scrollbar select drawable, the ids climb by one per entry,
    * from 2131230938 to 2131230948.
    */
   public static final int element_notice_background = 2131230938;
   /**
    * The failed, success and warning operation drawables take three consecutive ids, 2131230939 to
    * 2131230941, in name order rather than by meaning.
    */
   public static final int element_operation_failed = 2131230939;
   public static final int element_operation_success = 2131230940;
   public static final int element_operation_warning = 2131230941;
   public static final int element_progress_background = 2131230942;
   public static final int element_qr_code_success_ic = 2131230943;
   public static final int element_qr_code_warning_ic = 2131230944;
   public static final int element_scrollbar_background = 2131230945;
   public static final int element_scrollbar_drawable = 2131230946;
   public static final int element_scrollbar_drawable_no_focus = 2131230947;
   public static final int element_scrollbar_drawable_select = 2131230948;
   public static final int element_tcl_btn_background_select = 2131230955;
   /**
    * Numeric suffixes are ordered as text, not as numbers: 12, 24, 30, 6, 60, 8, 90. So black_6
    * has 2131230960, above black_30 at 2131230959, and a loop over sizes cannot add a step to a
    * base id. The white set, at 2131230965 to 2131230972, follows the same rule with an extra 4
    * entry.
    */
   public static final int element_tcl_card_black_12 = 2131230957;
   public static final int element_tcl_card_black_24 = 2131230958;
   public static final int element_tcl_card_black_30 = 2131230959;
   public static final int element_tcl_card_black_6 = 2131230960;
   public static final int element_tcl_card_black_60 = 2131230961;
   public static final int element_tcl_card_black_8 = 2131230962;
   public static final int element_tcl_card_black_90 = 2131230963;
   public static final int element_tcl_card_white_12 = 2131230965;
   public static final int element_tcl_card_white_24 = 2131230966;
   public static final int element_tcl_card_white_30 = 2131230967;
   public static final int element_tcl_card_white_4 = 2131230968;
   public static final int element_tcl_card_white_6 = 2131230969;
   public static final int element_tcl_card_white_60 = 2131230970;
   public static final int element_tcl_card_white_8 = 2131230971;
   public static final int element_tcl_card_white_90 = 2131230972;
   public static final int element_tcl_dialog_and_toast_background_ui5 = 2131230973;
   public static final int element_tcl_icon_triangle_left_ui5_select = 2131230974;
   public static final int element_tcl_icon_triangle_right_ui5_select = 2131230975;
   /**
    * The four mask ids run bottom, left, right, top at 2131230976 to 2131230979, in alphabetical
    * order rather than any order of screen edges.
    */
   public static final int element_tcl_mask_bottom = 2131230976;
   public static final int element_tcl_mask_left = 2131230977;
   public static final int element_tcl_mask_right = 2131230978;
   public static final int element_tcl_mask_top = 2131230979;
   public static final int element_tcl_navigation_item_bg_full_focus = 2131230980;
   public static final int element_tcl_navigation_item_bg_middle_focus = 2131230981;
   public static final int element_tcl_navigation_item_bg_normal_focus_4x = 2131230982;
   public static final int element_tcl_navigation_item_bg_select = 2131230983;
   public static final int element_tcl_navigation_item_bg_select_4x = 2131230984;
   public static final int element_tcl_poster_ai_corner_background = 2131230985;
   public static final int element_tcl_poster_corner_sign_background = 2131230986;
   public static final int element_tcl_poster_episodes_background = 2131230987;
   public static final int element_tcl_poster_score_background = 2131230988;
   /**
    * Progress ids are not consecutive: after 2131230990 for the disable entry the next is
    * 2131230992, and the normal entry at 2131230996 sits two above focus.
    */
   public static final int element_tcl_progress_bar_select = 2131230989;
   public static final int element_tcl_progress_disable = 2131230990;
   public static final int element_tcl_progress_drawable = 2131230992;
   public static final int element_tcl_progress_drawable_white = 2131230993;
   public static final int element_tcl_progress_focus = 2131230994;
   public static final int element_tcl_progress_normal = 2131230996;
   /**
    * Seekbar entries jump from 2131230996 to 2131231007 and keep uneven steps, such as 2131231017
    * for the black thumb and 2131231022 for the white one, so each id must be read from its own
    * field.
    */
   public static final int element_tcl_seekbar_progress_black = 2131231007;
   public static final int element_tcl_seekbar_progress_black_select = 2131231008;
   public static final int element_tcl_seekbar_progress_normal = 2131231011;
   public static final int element_tcl_seekbar_progress_white = 2131231015;
   public static final int element_tcl_seekbar_progress_white_select = 2131231016;
   public static final int element_tcl_seekbar_thumb_black_select = 2131231017;
   public static final int element_tcl_seekbar_thumb_white_select = 2131231022;
   public static final int element_tcl_tag_bg_select = 2131231023;
   public static final int element_tcl_toast_background_ui4_and_ui4pro = 2131231024;
   public static final int element_text_btn_background_select = 2131231026;
   /**
    * Notification ids form an unbroken run from 2131231172 to 2131231183. Background states are
    * placed by name, so bg_low_normal at 2131231175 comes before bg_low_pressed at 2131231176.
    */
   public static final int notification_action_background = 2131231172;
   public static final int notification_bg = 2131231173;
   public static final int notification_bg_low = 2131231174;
   public static final int notification_bg_low_normal = 2131231175;
   public static final int notification_bg_low_pressed = 2131231176;
   public static final int notification_bg_normal = 2131231177;
   public static final int notification_bg_normal_pressed = 2131231178;
   public static final int notification_icon_background = 2131231179;
   public static final int notification_template_icon_bg = 2131231180;
   public static final int notification_template_icon_low_bg = 2131231181;
   public static final int notification_tile_bg = 2131231182;
   public static final int notify_panel_notification_icon_bg = 2131231183;
   /**
    * The two tooltip frames close the class with the highest ids, 2131231239 and 2131231240, with
    * the dark one below the light.
    */
   public static final int tooltip_frame_dark = 2131231239;
   public static final int tooltip_frame_light = 2131231240;
}
