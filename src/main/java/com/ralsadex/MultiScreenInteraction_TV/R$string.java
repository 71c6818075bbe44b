/*
 * Maps each of 315 names to a fixed int through public static final fields of a final class that
 * has no methods and no other state. The values are all distinct and rise with the names in
 * code-point order, so uppercase-initial names come first and a shorter name sorts ahead of any
 * longer name it prefixes. Every field is a constant initialized with a literal, so the compiler
 * copies the number into each class that reads it, and a changed value reaches those classes only
 * when they are recompiled. Because they are compile-time constants, the fields can serve as
 * switch case labels and be compared with ==.
 */
package com.ralsadex.MultiScreenInteraction_TV;

/**
 * Being final, the class cannot be subclassed. With no constructor declared it gets the implicit
 * public no-argument one, but an instance would hold nothing because every field is static.
 */
public final class R$string {
    /**
     * This is the smallest value in the class and the base for the numbering. Up to
     * clear_text_end_icon_content_description, each value minus 2131755008 equals the field's
     * zero-based position; for app_name, 2131755045 - 2131755008 = 37, and it is the 38th field.
     */
    public static final int Legal_title = 2131755008;
    public static final int PrivacyPolicyTip = 2131755009;
    public static final int PrivacyPolicyTittle = 2131755010;
    /**
     * TextView1 is the last of the four uppercase-initial names, since 'L', 'P' and 'T' (76, 80,
     * 84) all sort below 'a' (97), where the lowercase names begin.
     */
    public static final int TextView1 = 2131755011;
    public static final int abc_action_bar_home_description = 2131755012;
    public static final int abc_action_bar_up_description = 2131755013;
    public static final int abc_action_menu_overflow_description = 2131755014;
    public static final int abc_action_mode_done = 2131755015;
    /**
     * abc_activity_chooser_view_see_all precedes abc_activitychooserview_choose_application
     * because after "abc_activity" the '_' (95) sorts below 'c' (99).
     */
    public static final int abc_activity_chooser_view_see_all = 2131755016;
    public static final int abc_activitychooserview_choose_application = 2131755017;
    /**
     * "off" precedes "on" because 'f' (102) is below 'n' (110), which gives 2131755018 and
     * 2131755019.
     */
    public static final int abc_capital_off = 2131755018;
    public static final int abc_capital_on = 2131755019;
    public static final int abc_menu_alt_shortcut_label = 2131755020;
    public static final int abc_menu_ctrl_shortcut_label = 2131755021;
    public static final int abc_menu_delete_shortcut_label = 2131755022;
    public static final int abc_menu_enter_shortcut_label = 2131755023;
    public static final int abc_menu_function_shortcut_label = 2131755024;
    public static final int abc_menu_meta_shortcut_label = 2131755025;
    public static final int abc_menu_shift_shortcut_label = 2131755026;
    public static final int abc_menu_space_shortcut_label = 2131755027;
    public static final int abc_menu_sym_shortcut_label = 2131755028;
    public static final int abc_prepend_shortcut_label = 2131755029;
    public static final int abc_search_hint = 2131755030;
    public static final int abc_searchview_description_clear = 2131755031;
    public static final int abc_searchview_description_query = 2131755032;
    public static final int abc_searchview_description_search = 2131755033;
    public static final int abc_searchview_description_submit = 2131755034;
    public static final int abc_searchview_description_voice = 2131755035;
    public static final int abc_shareactionprovider_share_with = 2131755036;
    public static final int abc_shareactionprovider_share_with_application = 2131755037;
    public static final int abc_toolbar_collapse_description = 2131755038;
    /**
     * about follows every abc_ name because 'o' is above 'c' in the third character. It also
     * precedes about_check_update, about_detail and about_title, because a name sorts ahead of
     * longer names it prefixes.
     */
    public static final int about = 2131755039;
    public static final int about_check_update = 2131755040;
    public static final int about_detail = 2131755041;
    public static final int about_title = 2131755042;
    public static final int already_first_files = 2131755043;
    public static final int already_last_files = 2131755044;
    public static final int app_name = 2131755045;
    /**
     * appbar_scrolling_view_behavior follows app_name because after "app" the '_' (95) is below
     * 'b' (98).
     */
    public static final int appbar_scrolling_view_behavior = 2131755046;
    public static final int audio_info_no_lylic = 2131755047;
    public static final int backward = 2131755048;
    public static final int bottom_sheet_behavior = 2131755049;
    public static final int bottomsheet_action_expand_halfway = 2131755050;
    public static final int calling = 2131755051;
    public static final int cancel = 2131755052;
    public static final int cast_tip1 = 2131755053;
    public static final int cast_tip2 = 2131755054;
    public static final int cast_title = 2131755055;
    public static final int character_counter_content_description = 2131755056;
    public static final int character_counter_overflowed_content_description = 2131755057;
    public static final int character_counter_pattern = 2131755058;
    public static final int check = 2131755059;
    public static final int chip_text = 2131755060;
    public static final int clear_text_end_icon_content_description = 2131755061;
    /**
     * From 2131755061 the value jumps by two to 2131755063, so from here on each value minus
     * 2131755008 is one more than the field's position. Code must look each constant up by name
     * and never derive one by adding an offset to a neighbour.
     */
    public static final int common_google_play_services_unknown_issue = 2131755063;
    public static final int connect_help = 2131755064;
    public static final int connect_help1 = 2131755065;
    public static final int connect_help2 = 2131755066;
    public static final int connect_help3 = 2131755067;
    /**
     * connect_help33 sits between connect_help3 and connect_help4 because the names compare
     * character by character: "3" is a prefix of "33", and '3' is below '4'. That gives
     * 2131755067, 2131755068 and 2131755069.
     */
    public static final int connect_help33 = 2131755068;
    public static final int connect_help4 = 2131755069;
    public static final int connect_phone_to_tv = 2131755070;
    public static final int connect_sink = 2131755071;
    /**
     * connected_phonename follows connect_sink because '_' (95) is below 'e' (101) at the eighth
     * character. Then connectedtv and connection follow it, since '_' is below 't' and 'e' is
     * below 'i'.
     */
    public static final int connected_phonename = 2131755072;
    public static final int connectedtv = 2131755073;
    public static final int connection = 2131755074;
    /**
     * The value jumps by two again, from 2131755074 to 2131755076, so the gap between value and
     * position grows to two.
     */
    public static final int disconnect_tips = 2131755076;
    public static final int down_failed = 2131755077;
    public static final int error_icon_content_description = 2131755078;
    public static final int ethernet = 2131755079;
    public static final int exo_controls_cc_disabled_description = 2131755080;
    public static final int exo_controls_cc_enabled_description = 2131755081;
    public static final int exo_controls_custom_playback_speed = 2131755082;
    public static final int exo_controls_fastforward_description = 2131755083;
    public static final int exo_controls_fullscreen_enter_description = 2131755084;
    public static final int exo_controls_fullscreen_exit_description = 2131755085;
    public static final int exo_controls_hide = 2131755086;
    public static final int exo_controls_next_description = 2131755087;
    public static final int exo_controls_overflow_hide_description = 2131755088;
    public static final int exo_controls_overflow_show_description = 2131755089;
    public static final int exo_controls_pause_description = 2131755090;
    public static final int exo_controls_play_description = 2131755091;
    public static final int exo_controls_playback_speed = 2131755092;
    /**
     * exo_controls_playback_speed_normal follows exo_controls_playback_speed directly because the
     * shorter name is its prefix.
     */
    public static final int exo_controls_playback_speed_normal = 2131755093;
    public static final int exo_controls_previous_description = 2131755094;
    public static final int exo_controls_repeat_all_description = 2131755095;
    public static final int exo_controls_repeat_off_description = 2131755096;
    public static final int exo_controls_repeat_one_description = 2131755097;
    public static final int exo_controls_rewind_description = 2131755098;
    public static final int exo_controls_seek_bar_description = 2131755099;
    public static final int exo_controls_settings_description = 2131755100;
    public static final int exo_controls_show = 2131755101;
    public static final int exo_controls_shuffle_off_description = 2131755102;
    public static final int exo_controls_shuffle_on_description = 2131755103;
    public static final int exo_controls_stop_description = 2131755104;
    public static final int exo_controls_time_placeholder = 2131755105;
    public static final int exo_controls_vr_description = 2131755106;
    public static final int exo_download_completed = 2131755107;
    public static final int exo_download_description = 2131755108;
    public static final int exo_download_downloading = 2131755109;
    public static final int exo_download_failed = 2131755110;
    public static final int exo_download_notification_channel_name = 2131755111;
    public static final int exo_download_removing = 2131755112;
    public static final int exo_item_list = 2131755113;
    public static final int exo_track_bitrate = 2131755114;
    public static final int exo_track_mono = 2131755115;
    public static final int exo_track_resolution = 2131755116;
    public static final int exo_track_role_alternate = 2131755117;
    public static final int exo_track_role_closed_captions = 2131755118;
    public static final int exo_track_role_commentary = 2131755119;
    public static final int exo_track_role_supplementary = 2131755120;
    public static final int exo_track_selection_auto = 2131755121;
    public static final int exo_track_selection_none = 2131755122;
    public static final int exo_track_selection_title_audio = 2131755123;
    public static final int exo_track_selection_title_text = 2131755124;
    public static final int exo_track_selection_title_video = 2131755125;
    public static final int exo_track_stereo = 2131755126;
    public static final int exo_track_surround = 2131755127;
    /**
     * The surround names run as the bare name, then _5_point_1, then _7_point_1, because the
     * prefix sorts first and '5' is below '7'.
     */
    public static final int exo_track_surround_5_point_1 = 2131755128;
    public static final int exo_track_surround_7_point_1 = 2131755129;
    public static final int exo_track_unknown = 2131755130;
    public static final int exposed_dropdown_menu_content_description = 2131755131;
    public static final int fab_transformation_scrim_behavior = 2131755132;
    public static final int fab_transformation_sheet_behavior = 2131755133;
    public static final int failtips = 2131755134;
    public static final int forward = 2131755135;
    /**
     * Here the value jumps by six, from 2131755135 to 2131755141. After this, each value minus
     * 2131755008 exceeds the field's position by seven; for example,
     * hide_bottom_view_on_scroll_behavior gives 133 at position 126.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131755141;
    public static final int home_large_tip1 = 2131755142;
    public static final int home_large_tip2 = 2131755143;
    public static final int home_setting = 2131755144;
    public static final int icon_content_description = 2131755145;
    public static final int install_done = 2131755146;
    /**
     * install_fail_filemd5 and install_fail_md5 precede install_failed and install_failed_size,
     * because after "install_fail" the '_' (95) is below 'e' (101).
     */
    public static final int install_fail_filemd5 = 2131755147;
    public static final int install_fail_md5 = 2131755148;
    public static final int install_failed = 2131755149;
    public static final int install_failed_size = 2131755150;
    public static final int installing = 2131755151;
    public static final int item_view_role_description = 2131755152;
    public static final int launcher_tip_01 = 2131755153;
    public static final int launcher_tip_02 = 2131755154;
    public static final int launcher_tip_03 = 2131755155;
    /**
     * legal_notice_link, legal_tc_title and legal_terms_link are separate constants from
     * Legal_title at the top. Case counts in both the name and the ordering: 'L' is 76 and 'l' is
     * 108.
     */
    public static final int legal_notice_link = 2131755156;
    public static final int legal_tc_title = 2131755157;
    public static final int legal_terms_link = 2131755158;
    public static final int load_image_fail = 2131755159;
    /**
     * loaddown precedes loading because 'd' is below 'i', and loading precedes loadingtips because
     * it is a prefix.
     */
    public static final int loaddown = 2131755160;
    public static final int loading = 2131755161;
    public static final int loadingtips = 2131755162;
    public static final int log_version_title = 2131755163;
    public static final int material_clock_display_divider = 2131755164;
    public static final int material_clock_toggle_content_description = 2131755165;
    public static final int material_hour_selection = 2131755166;
    public static final int material_hour_suffix = 2131755167;
    /**
     * material_minute_selection precedes material_minute_suffix because "se" sorts below "su".
     */
    public static final int material_minute_selection = 2131755168;
    public static final int material_minute_suffix = 2131755169;
    public static final int material_motion_easing_accelerated = 2131755170;
    public static final int material_motion_easing_decelerated = 2131755171;
    public static final int material_motion_easing_emphasized = 2131755172;
    public static final int material_motion_easing_linear = 2131755173;
    public static final int material_motion_easing_standard = 2131755174;
    public static final int material_slider_range_end = 2131755175;
    public static final int material_slider_range_start = 2131755176;
    public static final int material_timepicker_am = 2131755177;
    public static final int material_timepicker_clock_mode_description = 2131755178;
    public static final int material_timepicker_hour = 2131755179;
    public static final int material_timepicker_minute = 2131755180;
    public static final int material_timepicker_pm = 2131755181;
    public static final int material_timepicker_select_time = 2131755182;
    public static final int material_timepicker_text_input_mode_description = 2131755183;
    public static final int media_interrupt = 2131755184;
    public static final int mediaerror = 2131755185;
    public static final int micro_contrast = 2131755186;
    public static final int miracast_mirroring = 2131755187;
    public static final int miracast_support_tips = 2131755188;
    public static final int miracast_tips = 2131755189;
    public static final int mirroring_tip1 = 2131755190;
    public static final int mirroring_title = 2131755191;
    public static final int mirroring_title2 = 2131755192;
    /**
     * mirroringt_foot1 follows mirroring_title2 because at the tenth character '_' (95) is below
     * 't' (116).
     */
    public static final int mirroringt_foot1 = 2131755193;
    public static final int mirroringt_foot2 = 2131755194;
    public static final int mirroringt_tip2 = 2131755195;
    public static final int mtrl_badge_numberless_content_description = 2131755196;
    public static final int mtrl_chip_close_icon_content_description = 2131755197;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131755198;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755199;
    public static final int mtrl_picker_a11y_next_month = 2131755200;
    public static final int mtrl_picker_a11y_prev_month = 2131755201;
    public static final int mtrl_picker_announce_current_selection = 2131755202;
    public static final int mtrl_picker_cancel = 2131755203;
    public static final int mtrl_picker_confirm = 2131755204;
    public static final int mtrl_picker_date_header_selected = 2131755205;
    public static final int mtrl_picker_date_header_title = 2131755206;
    public static final int mtrl_picker_date_header_unselected = 2131755207;
    public static final int mtrl_picker_day_of_week_column_header = 2131755208;
    public static final int mtrl_picker_invalid_format = 2131755209;
    public static final int mtrl_picker_invalid_format_example = 2131755210;
    public static final int mtrl_picker_invalid_format_use = 2131755211;
    public static final int mtrl_picker_invalid_range = 2131755212;
    public static final int mtrl_picker_navigate_to_year_description = 2131755213;
    public static final int mtrl_picker_out_of_range = 2131755214;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755215;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755216;
    public static final int mtrl_picker_range_header_selected = 2131755217;
    public static final int mtrl_picker_range_header_title = 2131755218;
    public static final int mtrl_picker_range_header_unselected = 2131755219;
    public static final int mtrl_picker_save = 2131755220;
    public static final int mtrl_picker_text_input_date_hint = 2131755221;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755222;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755223;
    public static final int mtrl_picker_text_input_day_abbr = 2131755224;
    public static final int mtrl_picker_text_input_month_abbr = 2131755225;
    public static final int mtrl_picker_text_input_year_abbr = 2131755226;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755227;
    public static final int mtrl_picker_toggle_to_day_selection = 2131755228;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755229;
    public static final int mtrl_picker_toggle_to_year_selection = 2131755230;
    /**
     * muting follows every mtrl_ name because its second character 'u' is above 't'.
     */
    public static final int muting = 2131755231;
    public static final int net_name = 2131755232;
    public static final int netparse1 = 2131755233;
    public static final int nettimeout = 2131755234;
    public static final int networkdisconnect = 2131755235;
    public static final int next = 2131755236;
    public static final int nextpicture = 2131755237;
    public static final int no_connect = 2131755238;
    public static final int no_current_log = 2131755239;
    public static final int no_network = 2131755240;
    public static final int no_release_log = 2131755241;
    public static final int no_sharing = 2131755242;
    /**
     * no_sharing_hbbtv follows no_sharing directly because the shorter name is its prefix, giving
     * 2131755242 then 2131755243.
     */
    public static final int no_sharing_hbbtv = 2131755243;
    public static final int no_voice = 2131755244;
    public static final int no_voice_app = 2131755245;
    /**
     * nosdcard follows no_voice_app because at the third character '_' (95) is below 's' (115).
     */
    public static final int nosdcard = 2131755246;
    public static final int nospaceintv = 2131755247;
    public static final int nospaceonsdcard = 2131755248;
    public static final int notice_tip = 2131755249;
    public static final int ok = 2131755250;
    public static final int one_pic = 2131755251;
    public static final int open = 2131755252;
    public static final int p2p = 2131755253;
    public static final int parse_fail = 2131755254;
    public static final int parse_fail_next = 2131755255;
    public static final int password_toggle_content_description = 2131755256;
    public static final int path_password_eye = 2131755257;
    public static final int path_password_eye_mask_strike_through = 2131755258;
    public static final int path_password_eye_mask_visible = 2131755259;
    public static final int path_password_strike_through = 2131755260;
    public static final int pause = 2131755261;
    /**
     * Within the name, photoMax precedes photoMin because 'a' is below 'i' at the sixth character;
     * the uppercase 'M' they share does not affect their order.
     */
    public static final int photoMax = 2131755262;
    public static final int photoMin = 2131755263;
    public static final int play = 2131755264;
    public static final int playmode_order = 2131755265;
    public static final int playmode_random = 2131755266;
    public static final int playmode_recycle = 2131755267;
    /**
     * playmode_recycle_all follows playmode_recycle directly because the shorter name is its
     * prefix.
     */
    public static final int playmode_recycle_all = 2131755268;
    public static final int press_tip = 2131755269;
    public static final int previous = 2131755270;
    public static final int previouspicture = 2131755271;
    /**
     * The value jumps by two, from 2131755271 to 2131755273, so the offset between value and
     * position reaches eight and stays there to the end.
     */
    public static final int qrtips = 2131755273;
    public static final int release_log_title = 2131755274;
    public static final int remote_help = 2131755275;
    public static final int remote_tip1 = 2131755276;
    public static final int remote_tip2 = 2131755277;
    public static final int remote_title = 2131755278;
    public static final int resume_volume = 2131755279;
    public static final int rotate = 2131755280;
    public static final int save = 2131755281;
    public static final int save_failed = 2131755282;
    public static final int scan_tips = 2131755283;
    public static final int screenshot_tips = 2131755284;
    public static final int screenshot_title = 2131755285;
    public static final int screentips = 2131755286;
    public static final int search_menu_title = 2131755287;
    public static final int set = 2131755288;
    public static final int share = 2131755289;
    public static final int shareimage = 2131755290;
    public static final int sharemusic = 2131755291;
    public static final int sharevideo = 2131755292;
    public static final int splash_info = 2131755293;
    public static final int status_bar_notification_info_overflow = 2131755294;
    public static final int switch_off = 2131755295;
    public static final int switch_on = 2131755296;
    public static final int tcast_tip1 = 2131755297;
    public static final int tcast_tip2 = 2131755298;
    public static final int tcast_tip3 = 2131755299;
    public static final int terms_tip = 2131755300;
    /**
     * text_1 through text_3 precede text_page1 through text_page3 because after "text_" the digits
     * (49 to 51) sort below 'p' (112).
     */
    public static final int text_1 = 2131755301;
    public static final int text_2 = 2131755302;
    public static final int text_3 = 2131755303;
    public static final int text_page1 = 2131755304;
    public static final int text_page2 = 2131755305;
    public static final int text_page3 = 2131755306;
    /**
     * tips2_sink precedes tips_qr and tips_sink because after "tips" the '2' (50) is below '_'
     * (95).
     */
    public static final int tips2_sink = 2131755307;
    public static final int tips_qr = 2131755308;
    public static final int tips_sink = 2131755309;
    public static final int tutorials_tip1 = 2131755310;
    public static final int tutorials_tip2 = 2131755311;
    public static final int tutorials_title = 2131755312;
    public static final int tv_name = 2131755313;
    public static final int tvwebview_app_name = 2131755314;
    public static final int tvwebview_app_task_jump_tips = 2131755315;
    public static final int tvwebview_app_task_tips = 2131755316;
    public static final int uninstall_failed = 2131755317;
    public static final int uninstall_ok = 2131755318;
    public static final int uninstalling = 2131755319;
    public static final int version = 2131755320;
    public static final int video_volume_adjust = 2131755321;
    public static final int wifi_diplay_sink = 2131755322;
    public static final int wifi_enable_tips = 2131755323;
    public static final int wireless_display = 2131755324;
    public static final int wireless_tip = 2131755325;
    /**
     * wireless_tip_01 through _03 follow wireless_tip, which is their prefix, and rise with their
     * digits.
     */
    public static final int wireless_tip_01 = 2131755326;
    public static final int wireless_tip_02 = 2131755327;
    public static final int wireless_tip_03 = 2131755328;
    public static final int zoomin = 2131755329;
    /**
     * This is the largest value in the class. It leaves 2147483647 - 2131755330 = 15728317 below
     * the int maximum, and 2131755330 - 2131755008 = 322 is position 314 plus the offset of eight.
     */
    public static final int zoomout = 2131755330;
}
