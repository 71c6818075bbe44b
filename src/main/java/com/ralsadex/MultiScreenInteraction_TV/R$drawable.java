/*
 * Holds the integer ids that Android resource lookups use to find each drawable packaged with the
 * app, with one public static final int per drawable. Most fields get a literal value where they
 * are declared, which makes them compile-time constants. The group at the end is declared without
 * values and filled in by the static block. No method changes a field, so every id is fixed once
 * class initialization ends. Taken together, the two groups cover each integer from 2131230728
 * through 2131231258 exactly once.
 */
package com.ralsadex.MultiScreenInteraction_TV;

/**
 * The class has only static fields, and its implicit public constructor builds an instance that
 * holds nothing, so callers read the ids through the class name. An id only means something to
 * Android resource calls such as Context.getDrawable or ImageView.setImageResource, which look it
 * up in the resource table packaged with the app. A value edited by hand here would no longer
 * match that table, so the lookup would return a different drawable or throw
 * Resources.NotFoundException.
 */
public final class R$drawable {
    /**
     * The literal values start here at 2131230728 and rise down the list. There are 510 fields
     * with literal values and 21 set in the static block. Together they make 531 ids, exactly the
     * count of integers from 2131230728 to 2131231258, with no repeats. Each of these lines is a
     * compile-time constant, so any other class compiled against it keeps its own copy of the
     * number. A changed value reaches those classes only after they are recompiled as well.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_borderless_material = 2131230730;
    public static final int abc_btn_check_material = 2131230731;
    public static final int abc_btn_check_material_anim = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_material_anim = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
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
    public static final int abc_star_black_48dp = 2131230791;
    public static final int abc_star_half_black_48dp = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl = 2131230798;
    public static final int abc_text_select_handle_middle_mtrl = 2131230799;
    public static final int abc_text_select_handle_right_mtrl = 2131230800;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
    public static final int abc_textfield_default_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_material = 2131230805;
    /**
     * abc_vector_test is 2131230806 and arrow below is 2131230808. The skipped 2131230807 is the
     * value the static block gives to app_icon. Giving that number to a field here as well would
     * make two names share one id.
     */
    public static final int abc_vector_test = 2131230806;
    public static final int arrow = 2131230808;
    public static final int audio_bg = 2131230809;
    public static final int audio_music_ic = 2131230810;
    public static final int avd_hide_password = 2131230811;
    public static final int avd_show_password = 2131230812;
    public static final int back_mute = 2131230813;
    public static final int background_spinner = 2131230814;
    public static final int bg = 2131230815;
    public static final int bg_feedback = 2131230816;
    public static final int black = 2131230817;
    public static final int blue = 2131230818;
    public static final int btn_checkbox_checked_mtrl = 2131230819;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230820;
    public static final int btn_checkbox_unchecked_mtrl = 2131230821;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230822;
    public static final int btn_radio_off_mtrl = 2131230823;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230824;
    public static final int btn_radio_on_mtrl = 2131230825;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230826;
    public static final int color_black = 2131230827;
    public static final int darkgray = 2131230828;
    public static final int design_fab_background = 2131230829;
    public static final int design_ic_visibility = 2131230830;
    public static final int design_ic_visibility_off = 2131230831;
    public static final int design_password_eye = 2131230832;
    public static final int design_snackbar_background = 2131230833;
    public static final int dialogbg = 2131230834;
    public static final int dmr_slider_shape = 2131230835;
    public static final int dmr_video_state_selector = 2131230836;
    public static final int element_4_bg = 2131230837;
    public static final int element_4_pro_bg = 2131230838;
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
    public static final int element_btn_background_solid_normal = 2131230852;
    public static final int element_btn_green_background_select = 2131230853;
    public static final int element_card_background_focus = 2131230854;
    public static final int element_card_background_normal = 2131230855;
    public static final int element_card_background_select = 2131230856;
    public static final int element_card_ui4_dialog = 2131230857;
    public static final int element_card_ui4_focus_block = 2131230858;
    public static final int element_card_ui4_focus_linebox = 2131230859;
    public static final int element_card_ui4_plus_dialog = 2131230860;
    public static final int element_card_ui4_plus_focus_block = 2131230861;
    public static final int element_card_ui4_plus_focus_linebox = 2131230862;
    public static final int element_card_ui4_plus_toast = 2131230863;
    public static final int element_card_ui4_toast = 2131230864;
    public static final int element_check_box_selected_focus = 2131230865;
    public static final int element_check_box_ui4_pro_select = 2131230866;
    public static final int element_check_box_ui4_select = 2131230867;
    public static final int element_check_box_ui4_selected_focus = 2131230868;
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
    public static final int element_ic_check_box_selected_normal = 2131230881;
    public static final int element_ic_check_box_ui4_selected_normal = 2131230882;
    public static final int element_ic_check_box_ui4_unselected_focus = 2131230883;
    public static final int element_ic_check_box_ui5_selected_focus = 2131230884;
    public static final int element_ic_check_box_ui5_selected_normal = 2131230885;
    public static final int element_ic_check_box_ui5_unselected_focus = 2131230886;
    public static final int element_ic_check_box_ui5_unselected_normal = 2131230887;
    public static final int element_ic_check_box_unselected_focus = 2131230888;
    public static final int element_ic_check_box_unselected_normal = 2131230889;
    public static final int element_ic_icon_about = 2131230890;
    public static final int element_ic_icon_tips_red = 2131230891;
    public static final int element_ic_icon_triangle_left = 2131230892;
    public static final int element_ic_icon_triangle_left_disable_focus = 2131230893;
    public static final int element_ic_icon_triangle_right = 2131230894;
    public static final int element_ic_icon_triangle_right_disable_focus = 2131230895;
    public static final int element_ic_icon_ui4_arrow_right = 2131230896;
    public static final int element_ic_icon_ui4_arrow_right_disable_focus = 2131230897;
    public static final int element_ic_icon_ui5_arrow_right = 2131230898;
    public static final int element_ic_icon_ui5_arrow_right_disable_focus = 2131230899;
    public static final int element_ic_icon_ui5_triangle_left = 2131230900;
    public static final int element_ic_icon_ui5_triangle_right = 2131230901;
    public static final int element_ic_list_left_icon = 2131230902;
    public static final int element_ic_list_left_icon_black = 2131230903;
    public static final int element_ic_list_left_icon_black_disable_focus = 2131230904;
    public static final int element_ic_list_left_icon_white = 2131230905;
    public static final int element_ic_list_left_icon_white_disable_focus = 2131230906;
    public static final int element_ic_seekbar_thumb_white = 2131230907;
    public static final int element_ic_step_bar_finished = 2131230908;
    public static final int element_ic_step_bar_in_progress = 2131230909;
    public static final int element_ic_step_bar_unfinished = 2131230910;
    public static final int element_icon_ui5_arrow_right_disable_focus_select = 2131230911;
    public static final int element_icon_ui5_arrow_right_select = 2131230912;
    public static final int element_indicator_normal_view = 2131230913;
    public static final int element_indicator_select_view = 2131230914;
    public static final int element_left_icon_ui4_disable_focus_select = 2131230915;
    public static final int element_left_icon_ui4_select = 2131230916;
    public static final int element_left_icon_ui5_disable_focus_select = 2131230917;
    public static final int element_left_icon_ui5_select = 2131230918;
    public static final int element_loading = 2131230919;
    /**
     * element_loading_00 through element_loading_17 take 18 consecutive ids, 2131230920 to
     * 2131230937, right after element_loading at 2131230919. The number in each name equals its
     * offset from the first frame; for example, element_loading_05 is 2131230920 + 5 = 2131230925.
     */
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
    public static final int element_notice_background = 2131230938;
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
    public static final int element_selector_page_bar_item_background = 2131230949;
    public static final int element_shape_page_bar_item_background_selected = 2131230950;
    public static final int element_status_bar_background_focus = 2131230951;
    public static final int element_status_bar_background_normal = 2131230952;
    public static final int element_status_bar_background_selector = 2131230953;
    public static final int element_switch_text_padding_horizontal = 2131230954;
    public static final int element_tcl_btn_background_select = 2131230955;
    public static final int element_tcl_btn_background_solid_select = 2131230956;
    /**
     * The ids follow the text order of the names, not the size of the number in them. That is why
     * element_tcl_card_black_6 (2131230960) comes after _30 (2131230959) and before _60
     * (2131230961). The white cards below follow the same order, with _4 at 2131230968 placed
     * after _30.
     */
    public static final int element_tcl_card_black_12 = 2131230957;
    public static final int element_tcl_card_black_24 = 2131230958;
    public static final int element_tcl_card_black_30 = 2131230959;
    public static final int element_tcl_card_black_6 = 2131230960;
    public static final int element_tcl_card_black_60 = 2131230961;
    public static final int element_tcl_card_black_8 = 2131230962;
    public static final int element_tcl_card_black_90 = 2131230963;
    public static final int element_tcl_card_btn_large_background_select = 2131230964;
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
    public static final int element_tcl_progress_bar_select = 2131230989;
    public static final int element_tcl_progress_disable = 2131230990;
    public static final int element_tcl_progress_disable_focus = 2131230991;
    public static final int element_tcl_progress_drawable = 2131230992;
    public static final int element_tcl_progress_drawable_white = 2131230993;
    public static final int element_tcl_progress_focus = 2131230994;
    public static final int element_tcl_progress_green_focus = 2131230995;
    public static final int element_tcl_progress_normal = 2131230996;
    public static final int element_tcl_progress_red_focus = 2131230997;
    public static final int element_tcl_progress_white_black_focus = 2131230998;
    public static final int element_tcl_progress_white_focus = 2131230999;
    public static final int element_tcl_progressbar_progress_disable = 2131231000;
    public static final int element_tcl_progressbar_progress_disable_focus_select = 2131231001;
    public static final int element_tcl_progressbar_progress_normal_60 = 2131231002;
    public static final int element_tcl_progressbar_progress_normal_red = 2131231003;
    public static final int element_tcl_progressbar_progress_red_select = 2131231004;
    public static final int element_tcl_progressbar_progress_white_black_select = 2131231005;
    public static final int element_tcl_progressbar_progress_white_select = 2131231006;
    public static final int element_tcl_seekbar_progress_black = 2131231007;
    public static final int element_tcl_seekbar_progress_black_select = 2131231008;
    public static final int element_tcl_seekbar_progress_blue = 2131231009;
    public static final int element_tcl_seekbar_progress_blue_select = 2131231010;
    public static final int element_tcl_seekbar_progress_normal = 2131231011;
    public static final int element_tcl_seekbar_progress_normal_60 = 2131231012;
    public static final int element_tcl_seekbar_progress_red = 2131231013;
    public static final int element_tcl_seekbar_progress_red_select = 2131231014;
    public static final int element_tcl_seekbar_progress_white = 2131231015;
    public static final int element_tcl_seekbar_progress_white_select = 2131231016;
    public static final int element_tcl_seekbar_thumb_black_select = 2131231017;
    public static final int element_tcl_seekbar_thumb_blue_focused = 2131231018;
    public static final int element_tcl_seekbar_thumb_blue_select = 2131231019;
    public static final int element_tcl_seekbar_thumb_white_drawable = 2131231020;
    public static final int element_tcl_seekbar_thumb_white_focused = 2131231021;
    public static final int element_tcl_seekbar_thumb_white_select = 2131231022;
    public static final int element_tcl_tag_bg_select = 2131231023;
    public static final int element_tcl_toast_background_ui4_and_ui4pro = 2131231024;
    public static final int element_tcl_translate_background_select = 2131231025;
    public static final int element_text_btn_background_select = 2131231026;
    /**
     * Names that look alike still get distinct ids. The play entries here are 2131231032,
     * 2131231065, 2131231078 and 2131231093 for the controls, icon, notification and
     * styled-controls names. Passing one where another is meant shows a different drawable rather
     * than failing.
     */
    public static final int exo_controls_fastforward = 2131231027;
    public static final int exo_controls_fullscreen_enter = 2131231028;
    public static final int exo_controls_fullscreen_exit = 2131231029;
    public static final int exo_controls_next = 2131231030;
    public static final int exo_controls_pause = 2131231031;
    public static final int exo_controls_play = 2131231032;
    public static final int exo_controls_previous = 2131231033;
    public static final int exo_controls_repeat_all = 2131231034;
    public static final int exo_controls_repeat_off = 2131231035;
    public static final int exo_controls_repeat_one = 2131231036;
    public static final int exo_controls_rewind = 2131231037;
    public static final int exo_controls_shuffle_off = 2131231038;
    public static final int exo_controls_shuffle_on = 2131231039;
    public static final int exo_controls_vr = 2131231040;
    public static final int exo_edit_mode_logo = 2131231041;
    public static final int exo_ic_audiotrack = 2131231042;
    public static final int exo_ic_check = 2131231043;
    public static final int exo_ic_chevron_left = 2131231044;
    public static final int exo_ic_chevron_right = 2131231045;
    public static final int exo_ic_default_album_image = 2131231046;
    public static final int exo_ic_forward = 2131231047;
    public static final int exo_ic_fullscreen_enter = 2131231048;
    public static final int exo_ic_fullscreen_exit = 2131231049;
    public static final int exo_ic_pause_circle_filled = 2131231050;
    public static final int exo_ic_play_circle_filled = 2131231051;
    public static final int exo_ic_rewind = 2131231052;
    public static final int exo_ic_settings = 2131231053;
    public static final int exo_ic_skip_next = 2131231054;
    public static final int exo_ic_skip_previous = 2131231055;
    public static final int exo_ic_speed = 2131231056;
    public static final int exo_ic_subtitle_off = 2131231057;
    public static final int exo_ic_subtitle_on = 2131231058;
    public static final int exo_icon_circular_play = 2131231059;
    public static final int exo_icon_fastforward = 2131231060;
    public static final int exo_icon_fullscreen_enter = 2131231061;
    public static final int exo_icon_fullscreen_exit = 2131231062;
    public static final int exo_icon_next = 2131231063;
    public static final int exo_icon_pause = 2131231064;
    public static final int exo_icon_play = 2131231065;
    public static final int exo_icon_previous = 2131231066;
    public static final int exo_icon_repeat_all = 2131231067;
    public static final int exo_icon_repeat_off = 2131231068;
    public static final int exo_icon_repeat_one = 2131231069;
    public static final int exo_icon_rewind = 2131231070;
    public static final int exo_icon_shuffle_off = 2131231071;
    public static final int exo_icon_shuffle_on = 2131231072;
    public static final int exo_icon_stop = 2131231073;
    public static final int exo_icon_vr = 2131231074;
    public static final int exo_notification_fastforward = 2131231075;
    public static final int exo_notification_next = 2131231076;
    public static final int exo_notification_pause = 2131231077;
    public static final int exo_notification_play = 2131231078;
    public static final int exo_notification_previous = 2131231079;
    public static final int exo_notification_rewind = 2131231080;
    public static final int exo_notification_small_icon = 2131231081;
    public static final int exo_notification_stop = 2131231082;
    public static final int exo_rounded_rectangle = 2131231083;
    public static final int exo_styled_controls_audiotrack = 2131231084;
    public static final int exo_styled_controls_check = 2131231085;
    public static final int exo_styled_controls_fastforward = 2131231086;
    public static final int exo_styled_controls_fullscreen_enter = 2131231087;
    public static final int exo_styled_controls_fullscreen_exit = 2131231088;
    public static final int exo_styled_controls_next = 2131231089;
    public static final int exo_styled_controls_overflow_hide = 2131231090;
    public static final int exo_styled_controls_overflow_show = 2131231091;
    public static final int exo_styled_controls_pause = 2131231092;
    public static final int exo_styled_controls_play = 2131231093;
    public static final int exo_styled_controls_previous = 2131231094;
    public static final int exo_styled_controls_repeat_all = 2131231095;
    public static final int exo_styled_controls_repeat_off = 2131231096;
    public static final int exo_styled_controls_repeat_one = 2131231097;
    public static final int exo_styled_controls_rewind = 2131231098;
    public static final int exo_styled_controls_settings = 2131231099;
    public static final int exo_styled_controls_shuffle_off = 2131231100;
    public static final int exo_styled_controls_shuffle_on = 2131231101;
    public static final int exo_styled_controls_speed = 2131231102;
    public static final int exo_styled_controls_subtitle_off = 2131231103;
    public static final int exo_styled_controls_subtitle_on = 2131231104;
    public static final int exo_styled_controls_vr = 2131231105;
    public static final int gradient = 2131231106;
    public static final int home_setting_state_selector = 2131231107;
    public static final int ic_button_background = 2131231108;
    /**
     * ic_button_background is 2131231108 and this field is 2131231110. The skipped 2131231109
     * belongs to ic_cast from the static block. Likewise, 2131231111, between this field and
     * ic_clock_black_24dp, belongs to ic_cast_2.
     */
    public static final int ic_cast_1 = 2131231110;
    public static final int ic_clock_black_24dp = 2131231112;
    public static final int ic_edit_border = 2131231113;
    /**
     * ic_edit_border is 2131231113, and this field skips 2131231114, which the static block gives
     * to ic_enter_ok. The next jump, to 2131231118, leaves 2131231116 and 2131231117 for
     * ic_home_banner_1 and ic_home_banner_2.
     */
    public static final int ic_grid = 2131231115;
    public static final int ic_home_wireless_display = 2131231118;
    public static final int ic_keyboard_black_24dp = 2131231119;
    public static final int ic_launcher01_phone = 2131231120;
    public static final int ic_launcher01_tv = 2131231121;
    public static final int ic_launcher02_phone = 2131231122;
    public static final int ic_launcher02_tv = 2131231123;
    public static final int ic_launcher03_phone = 2131231124;
    public static final int ic_launcher03_tv = 2131231125;
    /**
     * This id, 2131231127, sits between ic_mirroring at 2131231126 and ic_mirroring_2 at
     * 2131231128, both set in the static block. The fields with literal values continue at
     * 2131231129.
     */
    public static final int ic_mirroring_1 = 2131231127;
    public static final int ic_mtrl_checked_circle = 2131231129;
    public static final int ic_mtrl_chip_checked_black = 2131231130;
    public static final int ic_mtrl_chip_checked_circle = 2131231131;
    public static final int ic_mtrl_chip_close_circle = 2131231132;
    public static final int ic_nub = 2131231133;
    public static final int ic_nub2 = 2131231134;
    /**
     * This id, 2131231136, sits between ic_remote at 2131231135 and ic_remote_2 at 2131231137. The
     * jump to ic_spinner at 2131231140 leaves 2131231138 and 2131231139 for ic_setting_focus and
     * ic_setting_normal.
     */
    public static final int ic_remote_1 = 2131231136;
    public static final int ic_spinner = 2131231140;
    public static final int ic_thumb = 2131231141;
    public static final int ic_tutorials_1 = 2131231142;
    /**
     * ic_tutorials_1 is 2131231142 and this field is 2131231144. The 2131231143 between them is
     * ic_tutorials_2, set in the static block.
     */
    public static final int icon_text = 2131231144;
    public static final int imageradio_01 = 2131231145;
    public static final int imageradio_02 = 2131231146;
    public static final int ip_icon = 2131231147;
    public static final int launcher_bg = 2131231148;
    public static final int legal_detail_background = 2131231149;
    public static final int legal_detail_focus_background = 2131231150;
    public static final int material_cursor_drawable = 2131231151;
    public static final int material_ic_calendar_black_24dp = 2131231152;
    public static final int material_ic_clear_black_24dp = 2131231153;
    public static final int material_ic_edit_black_24dp = 2131231154;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231155;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231156;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231157;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231158;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231159;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231160;
    public static final int mtrl_dialog_background = 2131231161;
    public static final int mtrl_dropdown_arrow = 2131231162;
    public static final int mtrl_ic_arrow_drop_down = 2131231163;
    public static final int mtrl_ic_arrow_drop_up = 2131231164;
    public static final int mtrl_ic_cancel = 2131231165;
    public static final int mtrl_ic_error = 2131231166;
    public static final int mtrl_navigation_bar_item_background = 2131231167;
    public static final int mtrl_popupmenu_background = 2131231168;
    public static final int mtrl_popupmenu_background_dark = 2131231169;
    public static final int mtrl_tabs_default_indicator = 2131231170;
    public static final int navigation_empty_icon = 2131231171;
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
     * The ns40 picture-player ids from here on come in runs of four per control, in the order
     * click, focus, normal, selector. For rotate these are 2131231185 to 2131231188, and save
     * continues at 2131231189.
     */
    public static final int ns40_picture_player_background = 2131231184;
    public static final int ns40_picture_player_rotate_click = 2131231185;
    public static final int ns40_picture_player_rotate_focus = 2131231186;
    public static final int ns40_picture_player_rotate_normal = 2131231187;
    public static final int ns40_picture_player_rotate_selector = 2131231188;
    public static final int ns40_picture_player_save_click = 2131231189;
    public static final int ns40_picture_player_save_focus = 2131231190;
    public static final int ns40_picture_player_save_normal = 2131231191;
    public static final int ns40_picture_player_save_selector = 2131231192;
    public static final int ns40_picture_player_zoomin_click = 2131231193;
    public static final int ns40_picture_player_zoomin_focus = 2131231194;
    public static final int ns40_picture_player_zoomin_normal = 2131231195;
    public static final int ns40_picture_player_zoomin_selector = 2131231196;
    public static final int ns40_picture_player_zoomout_click = 2131231197;
    public static final int ns40_picture_player_zoomout_focus = 2131231198;
    public static final int ns40_picture_player_zoomout_normal = 2131231199;
    public static final int ns40_picture_player_zoomout_selector = 2131231200;
    public static final int ns40_player_next_click = 2131231201;
    public static final int ns40_player_next_focus = 2131231202;
    public static final int ns40_player_next_normal = 2131231203;
    public static final int ns40_player_next_selector = 2131231204;
    public static final int ns40_player_pause_click = 2131231205;
    public static final int ns40_player_pause_focus = 2131231206;
    public static final int ns40_player_pause_normal = 2131231207;
    /**
     * The pause run stops at normal (2131231207), and play_click starts at 2131231209. The
     * selector id 2131231208 is ns40_player_pause_selector, set in the static block, while the
     * next and previous selectors are declared here with literal values.
     */
    public static final int ns40_player_play_click = 2131231209;
    public static final int ns40_player_play_focus = 2131231210;
    public static final int ns40_player_play_normal = 2131231211;
    /**
     * play_normal is 2131231211 and previous_click is 2131231213. The 2131231212 between them is
     * ns40_player_play_selector, set in the static block.
     */
    public static final int ns40_player_previous_click = 2131231213;
    public static final int ns40_player_previous_focus = 2131231214;
    public static final int ns40_player_previous_normal = 2131231215;
    public static final int ns40_player_previous_selector = 2131231216;
    public static final int pic_app_store = 2131231217;
    public static final int pic_google_play = 2131231218;
    public static final int popbackground_spinner = 2131231219;
    public static final int progress_large_white = 2131231220;
    public static final int progressbar = 2131231221;
    public static final int qr_loading = 2131231222;
    public static final int radio_button_selector = 2131231223;
    /**
     * radio_button_selector is 2131231223 and seekbar_play is 2131231225. The static block gives
     * the 2131231224 between them to round_background.
     */
    public static final int seekbar_play = 2131231225;
    public static final int seekbar_thumb = 2131231226;
    public static final int seekbar_total = 2131231227;
    public static final int select_seekbar = 2131231228;
    public static final int shade = 2131231229;
    public static final int side_bg = 2131231230;
    public static final int tab_selector = 2131231231;
    public static final int tcl_progressbar = 2131231232;
    public static final int tcl_progressbar_bg = 2131231233;
    public static final int tel = 2131231234;
    public static final int test_custom_background = 2131231235;
    public static final int text_cursor = 2131231236;
    /**
     * text_cursor is 2131231236 and tooltip_frame_dark is 2131231239. The two ids between them,
     * 2131231237 and 2131231238, go to tip_bottom_center and tip_right_center in the static block.
     */
    public static final int tooltip_frame_dark = 2131231239;
    public static final int tooltip_frame_light = 2131231240;
    public static final int trans_window = 2131231241;
    public static final int translucent_background = 2131231242;
    public static final int transparent_background = 2131231243;
    public static final int tu = 2131231244;
    public static final int tv_icon = 2131231245;
    public static final int tvwebview_toust = 2131231246;
    public static final int tvwebview_video_info_bg = 2131231247;
    public static final int video_pause = 2131231248;
    public static final int video_pause_icon = 2131231249;
    public static final int video_play = 2131231250;
    public static final int video_progressbar = 2131231251;
    public static final int white = 2131231252;
    public static final int wifi_icon = 2131231253;
    /**
     * wifi_icon is 2131231253, and this field jumps to 2131231257. That leaves 2131231254 to
     * 2131231256 for wireless_guide01 to wireless_guide03.
     */
    public static final int wireless_guide_bg = 2131231257;
    /**
     * At 2131231258, this is the largest id in the class. A new field would need a number not
     * already taken by either group.
     */
    public static final int wireless_selector = 2131231258;
    /**
     * These fields are blank finals. Java requires the static block to assign each one exactly
     * once, and compilation fails if one is missed or assigned twice. A reference to one of them
     * from another class compiles to a field read, and that read first triggers initialization of
     * this class. Unlike the fields with literal values, these cannot serve as switch case labels
     * or annotation element values.
     */
    public static final int app_icon;
    public static final int ic_cast;
    public static final int ic_cast_2;
    public static final int ic_enter_ok;
    public static final int ic_home_banner_1;
    public static final int ic_home_banner_2;
    public static final int ic_mirroring;
    public static final int ic_mirroring_2;
    public static final int ic_remote;
    public static final int ic_remote_2;
    public static final int ic_setting_focus;
    public static final int ic_setting_normal;
    public static final int ic_tutorials_2;
    public static final int ns40_player_pause_selector;
    public static final int ns40_player_play_selector;
    public static final int round_background;
    public static final int tip_bottom_center;
    public static final int tip_right_center;
    public static final int wireless_guide01;
    public static final int wireless_guide02;
    public static final int wireless_guide03;

    // Assigned at class init so these ids are not compile-time constants
    static {
        // Each value goes into the gap in the ascending list where its name sorts. Here app_icon
        // takes 2131230807, between abc_vector_test and arrow. A thread in another class that
        // reads these fields waits for class initialization to finish, so it never sees the order
        // in which they are set.
        app_icon = 2131230807;
        ic_cast = 2131231109;
        ic_cast_2 = 2131231111;
        ic_enter_ok = 2131231114;
        ic_home_banner_1 = 2131231116;
        ic_home_banner_2 = 2131231117;
        ic_mirroring = 2131231126;
        ic_mirroring_2 = 2131231128;
        ic_remote = 2131231135;
        ic_remote_2 = 2131231137;
        ic_setting_focus = 2131231138;
        ic_setting_normal = 2131231139;
        ic_tutorials_2 = 2131231143;
        // These two selector ids sit inside the ns40 player runs above. Pause's is 2131231208,
        // after pause_normal. Play's is 2131231212, after play_normal.
        ns40_player_pause_selector = 2131231208;
        ns40_player_play_selector = 2131231212;
        round_background = 2131231224;
        tip_bottom_center = 2131231237;
        tip_right_center = 2131231238;
        wireless_guide01 = 2131231254;
        wireless_guide02 = 2131231255;
        // 2131231256 closes the last gap, right before wireless_guide_bg at 2131231257. After this
        // assignment, each integer from 2131230728 to 2131231258 is held by exactly one field.
        wireless_guide03 = 2131231256;
    }
}
