/*
 * Gives each drawable name a fixed int ID, held as public static final int fields, so other code
 * can name an image or shape by symbol instead of a bare number. The class has no methods and no
 * mutable state; code uses it only by reading its fields. The values start at 0x7f080008 and go up
 * by exactly one per field to 0x7f08021a. The names run in ascending character order, so a field's
 * place in the list and its ID always agree. Each field is a constant variable, so javac copies
 * its value into every class that reads it, and a changed value reaches only the callers that are
 * recompiled.
 */
package com.ixralor.main;

/**
 * Holds static constants only, and being final it cannot be subclassed. Nothing here reads or
 * writes a field at run time, so each value depends on this source alone. The 531 fields hold 531
 * distinct values, which means any of them can serve together as case labels in one switch without
 * a duplicate-label error.
 */
public final class R$drawable {

    /**
     * First and lowest ID. 0x7f080008 is 2131230728 in decimal, which is what a log or debugger
     * printing the int shows. Each later field adds one, so a field's value is 0x7f080008 plus its
     * offset in the list; the last field, 530 places on, is 0x7f08021a. Every value shares the
     * upper half 0x7f08, and only the low 16 bits vary, from 0x0008 to 0x021a.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080008;
    public static final int abc_action_bar_item_background_material = 0x7f080009;
    public static final int abc_btn_borderless_material = 0x7f08000a;
    public static final int abc_btn_check_material = 0x7f08000b;
    public static final int abc_btn_check_material_anim = 0x7f08000c;
    /**
     * The _000 and _015 suffixes are part of the name text and sort as characters, not as numbers.
     * Every numbered name in this table follows the same rule, which is why the IDs stay in step
     * with plain character order.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000d;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000e;
    public static final int abc_btn_colored_material = 0x7f08000f;
    public static final int abc_btn_default_mtrl_shape = 0x7f080010;
    public static final int abc_btn_radio_material = 0x7f080011;
    public static final int abc_btn_radio_material_anim = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;
    /**
     * The zero padding in _00001 and _00012 is part of each name. Without it the names would sort
     * differently as text, so keeping the IDs in name order would then mean renumbering every
     * entry after them.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;
    public static final int abc_cab_background_internal_bg = 0x7f080017;
    public static final int abc_cab_background_top_material = 0x7f080018;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080019;
    public static final int abc_control_background_material = 0x7f08001a;
    public static final int abc_dialog_material_background = 0x7f08001b;
    public static final int abc_edit_text_material = 0x7f08001c;
    public static final int abc_ic_ab_back_material = 0x7f08001d;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001e;
    public static final int abc_ic_clear_material = 0x7f08001f;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080020;
    public static final int abc_ic_go_search_api_material = 0x7f080021;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080022;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_menu_overflow_material = 0x7f080024;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080025;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080027;
    public static final int abc_ic_search_api_material = 0x7f080028;
    public static final int abc_ic_voice_search_api_material = 0x7f080029;
    public static final int abc_item_background_holo_dark = 0x7f08002a;
    public static final int abc_item_background_holo_light = 0x7f08002b;
    public static final int abc_list_divider_material = 0x7f08002c;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002d;
    public static final int abc_list_focused_holo = 0x7f08002e;
    public static final int abc_list_longpressed_holo = 0x7f08002f;
    public static final int abc_list_pressed_holo_dark = 0x7f080030;
    public static final int abc_list_pressed_holo_light = 0x7f080031;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080032;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080033;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080034;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080035;
    public static final int abc_list_selector_holo_dark = 0x7f080036;
    public static final int abc_list_selector_holo_light = 0x7f080037;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080038;
    public static final int abc_popup_background_mtrl_mult = 0x7f080039;
    /**
     * The three ratingbar entries take 0x7f08003a to 0x7f08003c in the order indicator, material,
     * small, because at the first differing character 'i' < 'm' < 's'.
     */
    public static final int abc_ratingbar_indicator_material = 0x7f08003a;
    public static final int abc_ratingbar_material = 0x7f08003b;
    public static final int abc_ratingbar_small_material = 0x7f08003c;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003d;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003e;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003f;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080040;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080041;
    public static final int abc_seekbar_thumb_material = 0x7f080042;
    public static final int abc_seekbar_tick_mark_material = 0x7f080043;
    public static final int abc_seekbar_track_material = 0x7f080044;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080045;
    public static final int abc_spinner_textfield_background_material = 0x7f080046;
    /**
     * abc_star_black_48dp and abc_star_half_black_48dp first differ at 'b' versus 'h', which fixes
     * their order and their adjacent IDs 0x7f080047 and 0x7f080048.
     */
    public static final int abc_star_black_48dp = 0x7f080047;
    public static final int abc_star_half_black_48dp = 0x7f080048;
    public static final int abc_switch_thumb_material = 0x7f080049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
    public static final int abc_tab_indicator_material = 0x7f08004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
    public static final int abc_text_cursor_material = 0x7f08004d;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08004e;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f08004f;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080050;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080051;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_search_material = 0x7f080055;
    /**
     * Last entry with the abc_ prefix. That prefix spans 0x7f080008 through 0x7f080056, which is
     * 0x4e + 1 = 79 consecutive IDs, one per field.
     */
    public static final int abc_vector_test = 0x7f080056;
    /**
     * app_icon follows directly at 0x7f080057, because 'abc_' sorts below 'app'. Names without a
     * shared prefix use the same single sequence, with no gap in numbering.
     */
    public static final int app_icon = 0x7f080057;
    public static final int arrow = 0x7f080058;
    public static final int audio_bg = 0x7f080059;
    public static final int audio_music_ic = 0x7f08005a;
    /**
     * These two names sit next to each other. Inserting any name that sorts between them would
     * push the second value and every later value up by one, so classes compiled against the old
     * numbers would then read a neighbouring entry's ID.
     */
    public static final int avd_hide_password = 0x7f08005b;
    public static final int avd_show_password = 0x7f08005c;
    /**
     * back_mute comes before background_spinner because '_' (0x5F) sorts below 'g' (0x67).
     * Throughout the table an underscore comes before any lowercase letter in the same position.
     */
    public static final int back_mute = 0x7f08005d;
    public static final int background_spinner = 0x7f08005e;
    /**
     * bg comes before bg_feedback because a name that is a prefix of another sorts first.
     * element_btn_background_disable and its _bottom_corner form below follow the same rule.
     */
    public static final int bg = 0x7f08005f;
    public static final int bg_feedback = 0x7f080060;
    public static final int black = 0x7f080061;
    public static final int blue = 0x7f080062;
    /**
     * Each static checkbox or radio state here has a partner entry ending in _animation. In this
     * table both kinds are plain ints, and only the name tells them apart.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080063;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080064;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080065;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080066;
    public static final int btn_radio_off_mtrl = 0x7f080067;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080068;
    public static final int btn_radio_on_mtrl = 0x7f080069;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08006a;
    /**
     * color_black (0x7f08006b) and black (0x7f080061) are separate fields with separate values.
     * Names that read alike never share an ID here, so compare IDs, not names.
     */
    public static final int color_black = 0x7f08006b;
    public static final int darkgray = 0x7f08006c;
    public static final int design_fab_background = 0x7f08006d;
    public static final int design_ic_visibility = 0x7f08006e;
    public static final int design_ic_visibility_off = 0x7f08006f;
    public static final int design_password_eye = 0x7f080070;
    public static final int design_snackbar_background = 0x7f080071;
    public static final int dialogbg = 0x7f080072;
    public static final int dmr_slider_shape = 0x7f080073;
    public static final int dmr_video_state_selector = 0x7f080074;
    /**
     * element_4_bg sorts before element_btn_ because digits (0x30 to 0x39) come before lowercase
     * letters in character order.
     */
    public static final int element_4_bg = 0x7f080075;
    public static final int element_4_pro_bg = 0x7f080076;
    /**
     * The element_btn_background_ group runs disable, green_focus, normal, then solid_normal.
     * Within a state the bare name comes first, then its _bottom_corner, _no_corner and
     * _top_corner forms, in the order b < n < t. Under normal, the _focus forms fall between
     * _bottom_corner and _no_corner because 'f' < 'n'.
     */
    public static final int element_btn_background_disable = 0x7f080077;
    public static final int element_btn_background_disable_bottom_corner = 0x7f080078;
    public static final int element_btn_background_disable_no_corner = 0x7f080079;
    public static final int element_btn_background_disable_top_corner = 0x7f08007a;
    public static final int element_btn_background_green_focus = 0x7f08007b;
    public static final int element_btn_background_normal = 0x7f08007c;
    public static final int element_btn_background_normal_bottom_corner = 0x7f08007d;
    public static final int element_btn_background_normal_focus = 0x7f08007e;
    public static final int element_btn_background_normal_focus_bottom_corner = 0x7f08007f;
    public static final int element_btn_background_normal_focus_no_corner = 0x7f080080;
    public static final int element_btn_background_normal_focus_top_corner = 0x7f080081;
    public static final int element_btn_background_normal_no_corner = 0x7f080082;
    public static final int element_btn_background_normal_top_corner = 0x7f080083;
    public static final int element_btn_background_solid_normal = 0x7f080084;
    public static final int element_btn_green_background_select = 0x7f080085;
    public static final int element_card_background_focus = 0x7f080086;
    public static final int element_card_background_normal = 0x7f080087;
    public static final int element_card_background_select = 0x7f080088;
    /**
     * element_card_ui4_dialog (0x7f080089) and element_card_ui4_plus_dialog (0x7f08008c) are three
     * apart, because ui4_focus_block and ui4_focus_linebox sort between them. ui4_toast comes
     * after every ui4_plus_ name because 'p' < 't'.
     */
    public static final int element_card_ui4_dialog = 0x7f080089;
    public static final int element_card_ui4_focus_block = 0x7f08008a;
    public static final int element_card_ui4_focus_linebox = 0x7f08008b;
    public static final int element_card_ui4_plus_dialog = 0x7f08008c;
    public static final int element_card_ui4_plus_focus_block = 0x7f08008d;
    public static final int element_card_ui4_plus_focus_linebox = 0x7f08008e;
    public static final int element_card_ui4_plus_toast = 0x7f08008f;
    public static final int element_card_ui4_toast = 0x7f080090;
    /**
     * Names that share a lead and differ first at the digit in ui4 versus ui5 sort by that digit.
     * So a ui4 name here takes a lower ID than the ui5 name that shares its lead, as with
     * 0x7f080093 against 0x7f080095.
     */
    public static final int element_check_box_selected_focus = 0x7f080091;
    public static final int element_check_box_ui4_pro_select = 0x7f080092;
    public static final int element_check_box_ui4_select = 0x7f080093;
    public static final int element_check_box_ui4_selected_focus = 0x7f080094;
    public static final int element_check_box_ui5_select = 0x7f080095;
    public static final int element_dialog_background = 0x7f080096;
    public static final int element_divider_declare = 0x7f080097;
    public static final int element_divider_default = 0x7f080098;
    public static final int element_divider_list_use = 0x7f080099;
    public static final int element_edit_text_background_disable = 0x7f08009a;
    public static final int element_edit_text_background_focus = 0x7f08009b;
    public static final int element_edit_text_background_no_focus = 0x7f08009c;
    public static final int element_edit_text_background_select = 0x7f08009d;
    public static final int element_edit_text_cursor_view = 0x7f08009e;
    public static final int element_edit_text_shadow_view = 0x7f08009f;
    public static final int element_gradient_vip = 0x7f0800a0;
    public static final int element_ic_check_box_selected_normal = 0x7f0800a1;
    public static final int element_ic_check_box_ui4_selected_normal = 0x7f0800a2;
    public static final int element_ic_check_box_ui4_unselected_focus = 0x7f0800a3;
    public static final int element_ic_check_box_ui5_selected_focus = 0x7f0800a4;
    public static final int element_ic_check_box_ui5_selected_normal = 0x7f0800a5;
    public static final int element_ic_check_box_ui5_unselected_focus = 0x7f0800a6;
    public static final int element_ic_check_box_ui5_unselected_normal = 0x7f0800a7;
    public static final int element_ic_check_box_unselected_focus = 0x7f0800a8;
    public static final int element_ic_check_box_unselected_normal = 0x7f0800a9;
    /**
     * For triangle_left, triangle_right and both arrow_right forms, the plain name is followed
     * directly by its _disable_focus variant. Each such pair takes two consecutive IDs, for
     * example 0x7f0800ac and 0x7f0800ad. The ui5 triangles have no such partner.
     */
    public static final int element_ic_icon_about = 0x7f0800aa;
    public static final int element_ic_icon_tips_red = 0x7f0800ab;
    public static final int element_ic_icon_triangle_left = 0x7f0800ac;
    public static final int element_ic_icon_triangle_left_disable_focus = 0x7f0800ad;
    public static final int element_ic_icon_triangle_right = 0x7f0800ae;
    public static final int element_ic_icon_triangle_right_disable_focus = 0x7f0800af;
    public static final int element_ic_icon_ui4_arrow_right = 0x7f0800b0;
    public static final int element_ic_icon_ui4_arrow_right_disable_focus = 0x7f0800b1;
    public static final int element_ic_icon_ui5_arrow_right = 0x7f0800b2;
    public static final int element_ic_icon_ui5_arrow_right_disable_focus = 0x7f0800b3;
    public static final int element_ic_icon_ui5_triangle_left = 0x7f0800b4;
    public static final int element_ic_icon_ui5_triangle_right = 0x7f0800b5;
    /**
     * The bare element_ic_list_left_icon comes first, then _black and _white, each followed by its
     * _disable_focus form, at 0x7f0800b6 to 0x7f0800ba.
     */
    public static final int element_ic_list_left_icon = 0x7f0800b6;
    public static final int element_ic_list_left_icon_black = 0x7f0800b7;
    public static final int element_ic_list_left_icon_black_disable_focus = 0x7f0800b8;
    public static final int element_ic_list_left_icon_white = 0x7f0800b9;
    public static final int element_ic_list_left_icon_white_disable_focus = 0x7f0800ba;
    public static final int element_ic_seekbar_thumb_white = 0x7f0800bb;
    public static final int element_ic_step_bar_finished = 0x7f0800bc;
    public static final int element_ic_step_bar_in_progress = 0x7f0800bd;
    public static final int element_ic_step_bar_unfinished = 0x7f0800be;
    public static final int element_icon_ui5_arrow_right_disable_focus_select = 0x7f0800bf;
    public static final int element_icon_ui5_arrow_right_select = 0x7f0800c0;
    public static final int element_indicator_normal_view = 0x7f0800c1;
    public static final int element_indicator_select_view = 0x7f0800c2;
    public static final int element_left_icon_ui4_disable_focus_select = 0x7f0800c3;
    public static final int element_left_icon_ui4_select = 0x7f0800c4;
    public static final int element_left_icon_ui5_disable_focus_select = 0x7f0800c5;
    public static final int element_left_icon_ui5_select = 0x7f0800c6;
    /**
     * element_loading is 0x7f0800c7, just before its numbered frames. Frames 00 to 17 take
     * 0x7f0800c8 to 0x7f0800d9, a span of 0x11 = 17, so 18 IDs. Because they are consecutive,
     * element_loading_00 + n gives frame n for n from 0 to 17. That arithmetic holds only while no
     * other name sorts inside the range.
     */
    public static final int element_loading = 0x7f0800c7;
    public static final int element_loading_00 = 0x7f0800c8;
    public static final int element_loading_01 = 0x7f0800c9;
    public static final int element_loading_02 = 0x7f0800ca;
    public static final int element_loading_03 = 0x7f0800cb;
    public static final int element_loading_04 = 0x7f0800cc;
    public static final int element_loading_05 = 0x7f0800cd;
    public static final int element_loading_06 = 0x7f0800ce;
    public static final int element_loading_07 = 0x7f0800cf;
    public static final int element_loading_08 = 0x7f0800d0;
    public static final int element_loading_09 = 0x7f0800d1;
    public static final int element_loading_10 = 0x7f0800d2;
    public static final int element_loading_11 = 0x7f0800d3;
    public static final int element_loading_12 = 0x7f0800d4;
    public static final int element_loading_13 = 0x7f0800d5;
    public static final int element_loading_14 = 0x7f0800d6;
    public static final int element_loading_15 = 0x7f0800d7;
    public static final int element_loading_16 = 0x7f0800d8;
    public static final int element_loading_17 = 0x7f0800d9;
    public static final int element_notice_background = 0x7f0800da;
    /**
     * The three operation_ results take 0x7f0800db to 0x7f0800dd in the order failed, success,
     * warning, following 'f' < 's' < 'w'.
     */
    public static final int element_operation_failed = 0x7f0800db;
    public static final int element_operation_success = 0x7f0800dc;
    public static final int element_operation_warning = 0x7f0800dd;
    public static final int element_progress_background = 0x7f0800de;
    public static final int element_qr_code_success_ic = 0x7f0800df;
    public static final int element_qr_code_warning_ic = 0x7f0800e0;
    /**
     * The bare scrollbar_background comes first, then scrollbar_drawable and its _no_corner-free
     * variants _no_focus and _select. 'n' < 's' puts _no_focus ahead of _select at 0x7f0800e3 and
     * 0x7f0800e4.
     */
    public static final int element_scrollbar_background = 0x7f0800e1;
    public static final int element_scrollbar_drawable = 0x7f0800e2;
    public static final int element_scrollbar_drawable_no_focus = 0x7f0800e3;
    public static final int element_scrollbar_drawable_select = 0x7f0800e4;
    /**
     * element_selector_page_bar_item_background sorts before
     * element_shape_page_bar_item_background_selected because 'e' < 'h' at the second letter.
     */
    public static final int element_selector_page_bar_item_background = 0x7f0800e5;
    public static final int element_shape_page_bar_item_background_selected = 0x7f0800e6;
    /**
     * The three status_bar entries take 0x7f0800e7 to 0x7f0800e9 in the order focus, normal,
     * selector.
     */
    public static final int element_status_bar_background_focus = 0x7f0800e7;
    public static final int element_status_bar_background_normal = 0x7f0800e8;
    public static final int element_status_bar_background_selector = 0x7f0800e9;
    public static final int element_switch_text_padding_horizontal = 0x7f0800ea;
    public static final int element_tcl_btn_background_select = 0x7f0800eb;
    public static final int element_tcl_btn_background_solid_select = 0x7f0800ec;
    /**
     * The card_black_ suffixes 12, 24, 30, 6, 60, 8 and 90 are ordered as text, not as numbers.
     * '30' comes before '6' because '3' < '6', and '6' comes before '60' because it is a prefix.
     * So the _6 entry (0x7f0800f0) is larger than the _30 entry (0x7f0800ef); an ID does not grow
     * with the number in its name.
     */
    public static final int element_tcl_card_black_12 = 0x7f0800ed;
    public static final int element_tcl_card_black_24 = 0x7f0800ee;
    public static final int element_tcl_card_black_30 = 0x7f0800ef;
    public static final int element_tcl_card_black_6 = 0x7f0800f0;
    public static final int element_tcl_card_black_60 = 0x7f0800f1;
    public static final int element_tcl_card_black_8 = 0x7f0800f2;
    public static final int element_tcl_card_black_90 = 0x7f0800f3;
    public static final int element_tcl_card_btn_large_background_select = 0x7f0800f4;
    /**
     * The card_white_ set follows the same text order but adds a 4: 12, 24, 30, 4, 6, 60, 8 and
     * 90, at 0x7f0800f5 to 0x7f0800fc. That is eight IDs against seven for card_black_, with
     * btn_large_background_select at 0x7f0800f4 between them. So matching suffixes in the two sets
     * are not a fixed offset apart.
     */
    public static final int element_tcl_card_white_12 = 0x7f0800f5;
    public static final int element_tcl_card_white_24 = 0x7f0800f6;
    public static final int element_tcl_card_white_30 = 0x7f0800f7;
    public static final int element_tcl_card_white_4 = 0x7f0800f8;
    public static final int element_tcl_card_white_6 = 0x7f0800f9;
    public static final int element_tcl_card_white_60 = 0x7f0800fa;
    public static final int element_tcl_card_white_8 = 0x7f0800fb;
    public static final int element_tcl_card_white_90 = 0x7f0800fc;
    public static final int element_tcl_dialog_and_toast_background_ui5 = 0x7f0800fd;
    public static final int element_tcl_icon_triangle_left_ui5_select = 0x7f0800fe;
    public static final int element_tcl_icon_triangle_right_ui5_select = 0x7f0800ff;
    /**
     * The four mask entries run bottom, left, right, top at 0x7f080100 to 0x7f080103, which is
     * alphabetical order, not a clockwise or screen order.
     */
    public static final int element_tcl_mask_bottom = 0x7f080100;
    public static final int element_tcl_mask_left = 0x7f080101;
    public static final int element_tcl_mask_right = 0x7f080102;
    public static final int element_tcl_mask_top = 0x7f080103;
    /**
     * The navigation_item_bg names order full, middle, normal, select, and _select_4x follows
     * _select as a longer name with the same prefix.
     */
    public static final int element_tcl_navigation_item_bg_full_focus = 0x7f080104;
    public static final int element_tcl_navigation_item_bg_middle_focus = 0x7f080105;
    public static final int element_tcl_navigation_item_bg_normal_focus_4x = 0x7f080106;
    public static final int element_tcl_navigation_item_bg_select = 0x7f080107;
    public static final int element_tcl_navigation_item_bg_select_4x = 0x7f080108;
    public static final int element_tcl_poster_ai_corner_background = 0x7f080109;
    public static final int element_tcl_poster_corner_sign_background = 0x7f08010a;
    public static final int element_tcl_poster_episodes_background = 0x7f08010b;
    public static final int element_tcl_poster_score_background = 0x7f08010c;
    /**
     * progress_bar_select (0x7f08010d) comes before progress_disable because 'b' < 'd' after
     * "progress_". progressbar_ names come after every progress_ name, because the '_' in
     * progress_ (0x5F) sorts below the 'b' in progressbar (0x62).
     */
    public static final int element_tcl_progress_bar_select = 0x7f08010d;
    public static final int element_tcl_progress_disable = 0x7f08010e;
    public static final int element_tcl_progress_disable_focus = 0x7f08010f;
    public static final int element_tcl_progress_drawable = 0x7f080110;
    public static final int element_tcl_progress_drawable_white = 0x7f080111;
    public static final int element_tcl_progress_focus = 0x7f080112;
    public static final int element_tcl_progress_green_focus = 0x7f080113;
    public static final int element_tcl_progress_normal = 0x7f080114;
    public static final int element_tcl_progress_red_focus = 0x7f080115;
    public static final int element_tcl_progress_white_black_focus = 0x7f080116;
    public static final int element_tcl_progress_white_focus = 0x7f080117;
    public static final int element_tcl_progressbar_progress_disable = 0x7f080118;
    public static final int element_tcl_progressbar_progress_disable_focus_select = 0x7f080119;
    public static final int element_tcl_progressbar_progress_normal_60 = 0x7f08011a;
    public static final int element_tcl_progressbar_progress_normal_red = 0x7f08011b;
    public static final int element_tcl_progressbar_progress_red_select = 0x7f08011c;
    public static final int element_tcl_progressbar_progress_white_black_select = 0x7f08011d;
    public static final int element_tcl_progressbar_progress_white_select = 0x7f08011e;
    /**
     * Each seekbar_progress colour appears first bare and then with _select, for black, blue, red
     * and white. normal and normal_60 have no _select form and fall between blue and red because
     * 'n' < 'r'.
     */
    public static final int element_tcl_seekbar_progress_black = 0x7f08011f;
    public static final int element_tcl_seekbar_progress_black_select = 0x7f080120;
    public static final int element_tcl_seekbar_progress_blue = 0x7f080121;
    public static final int element_tcl_seekbar_progress_blue_select = 0x7f080122;
    public static final int element_tcl_seekbar_progress_normal = 0x7f080123;
    public static final int element_tcl_seekbar_progress_normal_60 = 0x7f080124;
    public static final int element_tcl_seekbar_progress_red = 0x7f080125;
    public static final int element_tcl_seekbar_progress_red_select = 0x7f080126;
    public static final int element_tcl_seekbar_progress_white = 0x7f080127;
    public static final int element_tcl_seekbar_progress_white_select = 0x7f080128;
    /**
     * The seekbar_thumb entries order black, blue, white. Within white, _drawable comes before
     * _focused, which comes before _select, at 0x7f08012c to 0x7f08012e.
     */
    public static final int element_tcl_seekbar_thumb_black_select = 0x7f080129;
    public static final int element_tcl_seekbar_thumb_blue_focused = 0x7f08012a;
    public static final int element_tcl_seekbar_thumb_blue_select = 0x7f08012b;
    public static final int element_tcl_seekbar_thumb_white_drawable = 0x7f08012c;
    public static final int element_tcl_seekbar_thumb_white_focused = 0x7f08012d;
    public static final int element_tcl_seekbar_thumb_white_select = 0x7f08012e;
    public static final int element_tcl_tag_bg_select = 0x7f08012f;
    public static final int element_tcl_toast_background_ui4_and_ui4pro = 0x7f080130;
    public static final int element_tcl_translate_background_select = 0x7f080131;
    public static final int element_text_btn_background_select = 0x7f080132;
    /**
     * The exo_ entries run from 0x7f080133 to 0x7f080181, which is 0x4e + 1 = 79 consecutive IDs.
     * Plain name order splits them into controls_, edit_mode_logo, ic_, icon_, notification_,
     * rounded_rectangle and styled_controls_.
     */
    public static final int exo_controls_fastforward = 0x7f080133;
    public static final int exo_controls_fullscreen_enter = 0x7f080134;
    public static final int exo_controls_fullscreen_exit = 0x7f080135;
    public static final int exo_controls_next = 0x7f080136;
    public static final int exo_controls_pause = 0x7f080137;
    public static final int exo_controls_play = 0x7f080138;
    public static final int exo_controls_previous = 0x7f080139;
    public static final int exo_controls_repeat_all = 0x7f08013a;
    public static final int exo_controls_repeat_off = 0x7f08013b;
    public static final int exo_controls_repeat_one = 0x7f08013c;
    public static final int exo_controls_rewind = 0x7f08013d;
    public static final int exo_controls_shuffle_off = 0x7f08013e;
    public static final int exo_controls_shuffle_on = 0x7f08013f;
    public static final int exo_controls_vr = 0x7f080140;
    public static final int exo_edit_mode_logo = 0x7f080141;
    /**
     * exo_ic_ sorts ahead of exo_icon_ because the underscore after "ic" (0x5F) is below 'o'
     * (0x6F). Both groups have fullscreen_enter and fullscreen_exit, yet each name keeps its own
     * ID, for example 0x7f080148 against 0x7f080155.
     */
    public static final int exo_ic_audiotrack = 0x7f080142;
    public static final int exo_ic_check = 0x7f080143;
    public static final int exo_ic_chevron_left = 0x7f080144;
    public static final int exo_ic_chevron_right = 0x7f080145;
    public static final int exo_ic_default_album_image = 0x7f080146;
    public static final int exo_ic_forward = 0x7f080147;
    public static final int exo_ic_fullscreen_enter = 0x7f080148;
    public static final int exo_ic_fullscreen_exit = 0x7f080149;
    public static final int exo_ic_pause_circle_filled = 0x7f08014a;
    public static final int exo_ic_play_circle_filled = 0x7f08014b;
    public static final int exo_ic_rewind = 0x7f08014c;
    public static final int exo_ic_settings = 0x7f08014d;
    public static final int exo_ic_skip_next = 0x7f08014e;
    public static final int exo_ic_skip_previous = 0x7f08014f;
    public static final int exo_ic_speed = 0x7f080150;
    public static final int exo_ic_subtitle_off = 0x7f080151;
    public static final int exo_ic_subtitle_on = 0x7f080152;
    /**
     * exo_icon_circular_play leads the icon_ group at 0x7f080153, since 'c' sorts below every
     * other first letter used there.
     */
    public static final int exo_icon_circular_play = 0x7f080153;
    public static final int exo_icon_fastforward = 0x7f080154;
    public static final int exo_icon_fullscreen_enter = 0x7f080155;
    public static final int exo_icon_fullscreen_exit = 0x7f080156;
    public static final int exo_icon_next = 0x7f080157;
    public static final int exo_icon_pause = 0x7f080158;
    public static final int exo_icon_play = 0x7f080159;
    public static final int exo_icon_previous = 0x7f08015a;
    public static final int exo_icon_repeat_all = 0x7f08015b;
    public static final int exo_icon_repeat_off = 0x7f08015c;
    public static final int exo_icon_repeat_one = 0x7f08015d;
    public static final int exo_icon_rewind = 0x7f08015e;
    public static final int exo_icon_shuffle_off = 0x7f08015f;
    public static final int exo_icon_shuffle_on = 0x7f080160;
    public static final int exo_icon_stop = 0x7f080161;
    public static final int exo_icon_vr = 0x7f080162;
    /**
     * The notification_ names take 0x7f080163 to 0x7f08016a. small_icon falls between rewind and
     * stop because "sm" < "st".
     */
    public static final int exo_notification_fastforward = 0x7f080163;
    public static final int exo_notification_next = 0x7f080164;
    public static final int exo_notification_pause = 0x7f080165;
    public static final int exo_notification_play = 0x7f080166;
    public static final int exo_notification_previous = 0x7f080167;
    public static final int exo_notification_rewind = 0x7f080168;
    public static final int exo_notification_small_icon = 0x7f080169;
    public static final int exo_notification_stop = 0x7f08016a;
    public static final int exo_rounded_rectangle = 0x7f08016b;
    /**
     * styled_controls_ has overflow_hide and overflow_show, which the other exo_ control groups
     * lack, so entries with the same suffix do not line up at a fixed distance across groups.
     */
    public static final int exo_styled_controls_audiotrack = 0x7f08016c;
    public static final int exo_styled_controls_check = 0x7f08016d;
    public static final int exo_styled_controls_fastforward = 0x7f08016e;
    public static final int exo_styled_controls_fullscreen_enter = 0x7f08016f;
    public static final int exo_styled_controls_fullscreen_exit = 0x7f080170;
    public static final int exo_styled_controls_next = 0x7f080171;
    public static final int exo_styled_controls_overflow_hide = 0x7f080172;
    public static final int exo_styled_controls_overflow_show = 0x7f080173;
    public static final int exo_styled_controls_pause = 0x7f080174;
    public static final int exo_styled_controls_play = 0x7f080175;
    public static final int exo_styled_controls_previous = 0x7f080176;
    public static final int exo_styled_controls_repeat_all = 0x7f080177;
    public static final int exo_styled_controls_repeat_off = 0x7f080178;
    public static final int exo_styled_controls_repeat_one = 0x7f080179;
    public static final int exo_styled_controls_rewind = 0x7f08017a;
    public static final int exo_styled_controls_settings = 0x7f08017b;
    public static final int exo_styled_controls_shuffle_off = 0x7f08017c;
    public static final int exo_styled_controls_shuffle_on = 0x7f08017d;
    public static final int exo_styled_controls_speed = 0x7f08017e;
    public static final int exo_styled_controls_subtitle_off = 0x7f08017f;
    public static final int exo_styled_controls_subtitle_on = 0x7f080180;
    public static final int exo_styled_controls_vr = 0x7f080181;
    /**
     * gradient resumes the unprefixed names at 0x7f080182, directly after the last exo_ entry. A
     * prefix gets no separate numbering: every name shares the single 0x7f08 sequence.
     */
    public static final int gradient = 0x7f080182;
    public static final int home_setting_state_selector = 0x7f080183;
    public static final int ic_button_background = 0x7f080184;
    /**
     * ic_cast, ic_cast_1 and ic_cast_2 take 0x7f080185 to 0x7f080187, with the bare name first and
     * the suffixes in digit order. ic_mirroring (0x7f080196) and ic_remote (0x7f08019f) follow the
     * same three-step pattern.
     */
    public static final int ic_cast = 0x7f080185;
    public static final int ic_cast_1 = 0x7f080186;
    public static final int ic_cast_2 = 0x7f080187;
    public static final int ic_clock_black_24dp = 0x7f080188;
    public static final int ic_edit_border = 0x7f080189;
    public static final int ic_enter_ok = 0x7f08018a;
    public static final int ic_grid = 0x7f08018b;
    /**
     * The two home banners are adjacent, so ic_home_banner_1 + 1 equals ic_home_banner_2 only
     * while no name sorts between "_1" and "_2".
     */
    public static final int ic_home_banner_1 = 0x7f08018c;
    public static final int ic_home_banner_2 = 0x7f08018d;
    public static final int ic_home_wireless_display = 0x7f08018e;
    public static final int ic_keyboard_black_24dp = 0x7f08018f;
    /**
     * The launcher names alternate _phone and _tv within each number from 01 to 03, giving six
     * consecutive IDs, 0x7f080190 to 0x7f080195. Two-digit padding keeps the numbers in sequence
     * as text up to 99.
     */
    public static final int ic_launcher01_phone = 0x7f080190;
    public static final int ic_launcher01_tv = 0x7f080191;
    public static final int ic_launcher02_phone = 0x7f080192;
    public static final int ic_launcher02_tv = 0x7f080193;
    public static final int ic_launcher03_phone = 0x7f080194;
    public static final int ic_launcher03_tv = 0x7f080195;
    public static final int ic_mirroring = 0x7f080196;
    public static final int ic_mirroring_1 = 0x7f080197;
    public static final int ic_mirroring_2 = 0x7f080198;
    public static final int ic_mtrl_checked_circle = 0x7f080199;
    public static final int ic_mtrl_chip_checked_black = 0x7f08019a;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08019b;
    public static final int ic_mtrl_chip_close_circle = 0x7f08019c;
    /**
     * ic_nub comes before ic_nub2 because it is a prefix. A new name ic_nub_1 would sort after
     * ic_nub2, not between them, because '2' (0x32) is below '_' (0x5F).
     */
    public static final int ic_nub = 0x7f08019d;
    public static final int ic_nub2 = 0x7f08019e;
    public static final int ic_remote = 0x7f08019f;
    public static final int ic_remote_1 = 0x7f0801a0;
    public static final int ic_remote_2 = 0x7f0801a1;
    /**
     * ic_setting_focus and ic_setting_normal are consecutive (0x7f0801a2, 0x7f0801a3), because 'f'
     * < 'n'.
     */
    public static final int ic_setting_focus = 0x7f0801a2;
    public static final int ic_setting_normal = 0x7f0801a3;
    public static final int ic_spinner = 0x7f0801a4;
    public static final int ic_thumb = 0x7f0801a5;
    public static final int ic_tutorials_1 = 0x7f0801a6;
    public static final int ic_tutorials_2 = 0x7f0801a7;
    public static final int icon_text = 0x7f0801a8;
    /**
     * The imageradio entries sort before ip_icon because 'm' < 'p'. Their 01 and 02 suffixes keep
     * padded two-digit order.
     */
    public static final int imageradio_01 = 0x7f0801a9;
    public static final int imageradio_02 = 0x7f0801aa;
    public static final int ip_icon = 0x7f0801ab;
    public static final int launcher_bg = 0x7f0801ac;
    public static final int legal_detail_background = 0x7f0801ad;
    public static final int legal_detail_focus_background = 0x7f0801ae;
    /**
     * The material_ names span 0x7f0801af to 0x7f0801b8, ten IDs. In the keyboard_arrow set, left,
     * next, previous and right sort alphabetically, not by direction.
     */
    public static final int material_cursor_drawable = 0x7f0801af;
    public static final int material_ic_calendar_black_24dp = 0x7f0801b0;
    public static final int material_ic_clear_black_24dp = 0x7f0801b1;
    public static final int material_ic_edit_black_24dp = 0x7f0801b2;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0801b3;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0801b4;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0801b5;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0801b6;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0801b7;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0801b8;
    /**
     * The mtrl_ names follow at 0x7f0801b9 to 0x7f0801c2, another ten IDs. They come after
     * material_ because 't' > 'a' at the second letter.
     */
    public static final int mtrl_dialog_background = 0x7f0801b9;
    public static final int mtrl_dropdown_arrow = 0x7f0801ba;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0801bb;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0801bc;
    public static final int mtrl_ic_cancel = 0x7f0801bd;
    public static final int mtrl_ic_error = 0x7f0801be;
    public static final int mtrl_navigation_bar_item_background = 0x7f0801bf;
    public static final int mtrl_popupmenu_background = 0x7f0801c0;
    public static final int mtrl_popupmenu_background_dark = 0x7f0801c1;
    public static final int mtrl_tabs_default_indicator = 0x7f0801c2;
    public static final int navigation_empty_icon = 0x7f0801c3;
    /**
     * The notification_ and notify_ entries span 0x7f0801c4 to 0x7f0801cf.
     * notify_panel_notification_icon_bg comes last because "notify" > "notifi" at the sixth letter
     * ('y' > 'i').
     */
    public static final int notification_action_background = 0x7f0801c4;
    public static final int notification_bg = 0x7f0801c5;
    public static final int notification_bg_low = 0x7f0801c6;
    public static final int notification_bg_low_normal = 0x7f0801c7;
    public static final int notification_bg_low_pressed = 0x7f0801c8;
    public static final int notification_bg_normal = 0x7f0801c9;
    public static final int notification_bg_normal_pressed = 0x7f0801ca;
    public static final int notification_icon_background = 0x7f0801cb;
    public static final int notification_template_icon_bg = 0x7f0801cc;
    public static final int notification_template_icon_low_bg = 0x7f0801cd;
    public static final int notification_tile_bg = 0x7f0801ce;
    public static final int notify_panel_notification_icon_bg = 0x7f0801cf;
    /**
     * The ns40_ entries take 33 IDs, 0x7f0801d0 to 0x7f0801f0. First comes
     * picture_player_background, then rotate, save, zoomin and zoomout, each with four states.
     * After those come the next, pause, play and previous player controls, each with the same
     * four.
     */
    public static final int ns40_picture_player_background = 0x7f0801d0;
    /**
     * Within each control the four states come in the order click, focus, normal, selector. So in
     * this table the selector ID is the click ID plus 3: rotate is 0x7f0801d1 and 0x7f0801d4,
     * zoomin is 0x7f0801d9 and 0x7f0801dc. That holds only while no new state name sorts among
     * them.
     */
    public static final int ns40_picture_player_rotate_click = 0x7f0801d1;
    public static final int ns40_picture_player_rotate_focus = 0x7f0801d2;
    public static final int ns40_picture_player_rotate_normal = 0x7f0801d3;
    public static final int ns40_picture_player_rotate_selector = 0x7f0801d4;
    public static final int ns40_picture_player_save_click = 0x7f0801d5;
    public static final int ns40_picture_player_save_focus = 0x7f0801d6;
    public static final int ns40_picture_player_save_normal = 0x7f0801d7;
    public static final int ns40_picture_player_save_selector = 0x7f0801d8;
    public static final int ns40_picture_player_zoomin_click = 0x7f0801d9;
    public static final int ns40_picture_player_zoomin_focus = 0x7f0801da;
    public static final int ns40_picture_player_zoomin_normal = 0x7f0801db;
    public static final int ns40_picture_player_zoomin_selector = 0x7f0801dc;
    public static final int ns40_picture_player_zoomout_click = 0x7f0801dd;
    public static final int ns40_picture_player_zoomout_focus = 0x7f0801de;
    public static final int ns40_picture_player_zoomout_normal = 0x7f0801df;
    public static final int ns40_picture_player_zoomout_selector = 0x7f0801e0;
    /**
     * The player controls order next, pause, play, previous. pause comes before play because 'a' <
     * 'l' at the second letter, which places the sixteen IDs at 0x7f0801e1 to 0x7f0801f0.
     */
    public static final int ns40_player_next_click = 0x7f0801e1;
    public static final int ns40_player_next_focus = 0x7f0801e2;
    public static final int ns40_player_next_normal = 0x7f0801e3;
    public static final int ns40_player_next_selector = 0x7f0801e4;
    public static final int ns40_player_pause_click = 0x7f0801e5;
    public static final int ns40_player_pause_focus = 0x7f0801e6;
    public static final int ns40_player_pause_normal = 0x7f0801e7;
    public static final int ns40_player_pause_selector = 0x7f0801e8;
    public static final int ns40_player_play_click = 0x7f0801e9;
    public static final int ns40_player_play_focus = 0x7f0801ea;
    public static final int ns40_player_play_normal = 0x7f0801eb;
    public static final int ns40_player_play_selector = 0x7f0801ec;
    public static final int ns40_player_previous_click = 0x7f0801ed;
    public static final int ns40_player_previous_focus = 0x7f0801ee;
    public static final int ns40_player_previous_normal = 0x7f0801ef;
    public static final int ns40_player_previous_selector = 0x7f0801f0;
    /**
     * pic_app_store and pic_google_play are consecutive, 0x7f0801f1 and 0x7f0801f2, in 'a' < 'g'
     * order.
     */
    public static final int pic_app_store = 0x7f0801f1;
    public static final int pic_google_play = 0x7f0801f2;
    public static final int popbackground_spinner = 0x7f0801f3;
    /**
     * progress_large_white comes before progressbar because '_' (0x5F) is below 'b' (0x62) at the
     * ninth character.
     */
    public static final int progress_large_white = 0x7f0801f4;
    public static final int progressbar = 0x7f0801f5;
    public static final int qr_loading = 0x7f0801f6;
    public static final int radio_button_selector = 0x7f0801f7;
    public static final int round_background = 0x7f0801f8;
    public static final int seekbar_play = 0x7f0801f9;
    public static final int seekbar_thumb = 0x7f0801fa;
    public static final int seekbar_total = 0x7f0801fb;
    public static final int select_seekbar = 0x7f0801fc;
    /**
     * shade and side_bg order by their second letters, 'h' < 'i', even though side_bg is the
     * longer name.
     */
    public static final int shade = 0x7f0801fd;
    public static final int side_bg = 0x7f0801fe;
    public static final int tab_selector = 0x7f0801ff;
    /**
     * The bare progressbar entry here precedes its _bg form as a prefix. tel follows both at
     * 0x7f080202 because 'c' < 'e' at the second letter.
     */
    public static final int tcl_progressbar = 0x7f080200;
    public static final int tcl_progressbar_bg = 0x7f080201;
    public static final int tel = 0x7f080202;
    public static final int test_custom_background = 0x7f080203;
    public static final int text_cursor = 0x7f080204;
    public static final int tip_bottom_center = 0x7f080205;
    public static final int tip_right_center = 0x7f080206;
    /**
     * tooltip_frame_dark and tooltip_frame_light take 0x7f080207 and 0x7f080208 in 'd' < 'l'
     * order.
     */
    public static final int tooltip_frame_dark = 0x7f080207;
    public static final int tooltip_frame_light = 0x7f080208;
    /**
     * trans_window comes before translucent_background because '_' sorts below 'l'. translucent
     * comes before transparent because 'l' < 'p'.
     */
    public static final int trans_window = 0x7f080209;
    public static final int translucent_background = 0x7f08020a;
    public static final int transparent_background = 0x7f08020b;
    /**
     * tu (0x7f08020c) comes before tv_icon because 'u' < 'v'. tv_icon comes before tvwebview_toust
     * because '_' (0x5F) sorts below 'w' (0x77).
     */
    public static final int tu = 0x7f08020c;
    public static final int tv_icon = 0x7f08020d;
    public static final int tvwebview_toust = 0x7f08020e;
    public static final int tvwebview_video_info_bg = 0x7f08020f;
    /**
     * The video_ names order pause, pause_icon, play, progressbar. pause comes before play because
     * 'a' < 'l', and play comes before progressbar because 'l' < 'r'.
     */
    public static final int video_pause = 0x7f080210;
    public static final int video_pause_icon = 0x7f080211;
    public static final int video_play = 0x7f080212;
    public static final int video_progressbar = 0x7f080213;
    public static final int white = 0x7f080214;
    public static final int wifi_icon = 0x7f080215;
    /**
     * wireless_guide01 to 03 come before wireless_guide_bg because digits (0x30 to 0x39) sort
     * below '_' (0x5F). So the numbered guides take 0x7f080216 to 0x7f080218 and the _bg entry
     * takes 0x7f080219.
     */
    public static final int wireless_guide01 = 0x7f080216;
    public static final int wireless_guide02 = 0x7f080217;
    public static final int wireless_guide03 = 0x7f080218;
    public static final int wireless_guide_bg = 0x7f080219;
    /**
     * Last and highest ID, 0x7f08021a, or 2131231258 in decimal. To keep the one-step,
     * name-ordered sequence, a new name sorting after wireless_selector takes 0x7f08021b and moves
     * no existing value. One sorting anywhere earlier shifts every following field by one, and
     * each class reading the moved fields must be recompiled.
     */
    public static final int wireless_selector = 0x7f08021a;
}
