/*
 * Holds named int constants and nothing else: 618 fields with an initializer on the declaration,
 * then 106 blank final fields that the static initializer at the end assigns once each. The
 * initialized fields are compile-time constants, so javac copies their values into every class
 * that reads them. The blank ones are ordinary static fields: a read fetches them at run time and
 * first forces this class to initialize. The two groups make one rising sequence in which the
 * static block's values fill gaps in the declared run, and the values follow the names'
 * character-by-character sort order.
 */
package com.ralsadex.MultiScreenInteraction_TV;

/**
 * No constructor is declared, so Java supplies an implicit public no-argument one. An instance
 * would carry no state, because every member is static. Being final, the class cannot be extended,
 * so no subclass can hide a field with a different value. A '$' is legal in a Java identifier, so
 * the class name and the file name match as Java requires.
 */
public final class R$id {
  /**
   * This field is initialized with a literal, so it is a constant variable: a class that reads it
   * keeps its own copy of 2131361793. If the number here changes, classes compiled earlier still
   * hold the old value until they are recompiled. The field is also allowed as a case label in a
   * switch, which the blank finals further down are not.
   */
  public static final int BLACK_40 = 2131361793;
  
  /**
   * BLACK_64 is BLACK_40 plus one: 2131361793 + 1 = 2131361794. Neighbouring names often sit one
   * apart, but the run is not contiguous everywhere, so code must not step from one value to the
   * next by adding one.
   */
  public static final int BLACK_64 = 2131361794;
  
  public static final int BLACK_96 = 2131361795;
  
  /**
   * BOTTOM_END sorts before BOTTOM_START ('E' comes before 'S'), and their values 2131361796 and
   * 2131361797 keep that order.
   */
  public static final int BOTTOM_END = 2131361796;
  
  /**
   * The next value after this one is 2131361799, not 2131361798. No field in this class, declared
   * or assigned in the static block, holds 2131361798, so counting from BOTTOM_START to the next
   * field skips a number.
   */
  public static final int BOTTOM_START = 2131361797;
  
  /**
   * ElementNormalQRCodeView sits before Element_Confirm_Tips because 'N' (code 78) sorts before
   * '_' (code 95), and its value 2131361799 is below 2131361801. Uppercase letters, underscores
   * and lowercase letters are therefore ordered by character code, not alphabetically with case
   * folded.
   */
  public static final int ElementNormalQRCodeView = 2131361799;
  
  public static final int ElementPayQRCodeView = 2131361800;
  
  public static final int Element_Confirm_Tips = 2131361801;
  
  public static final int Element_Delete_Tips = 2131361802;
  
  public static final int Element_Dialog_Tips = 2131361803;
  
  public static final int Element_Edge_bound_Tips = 2131361804;
  
  public static final int Element_Error_Tips = 2131361805;
  
  public static final int Element_Finish_Tips = 2131361806;
  
  public static final int Element_Switch_Tips = 2131361807;
  
  /**
   * HORIZONTAL here and horizontal further down are different identifiers because Java names are
   * case-sensitive. They also hold different numbers, 2131361809 and 2131362106, so swapping one
   * for the other in calling code compiles without complaint but passes a different value.
   */
  public static final int HORIZONTAL = 2131361809;
  
  /**
   * NO_DEBUG comes before the NotoSans names because 'O' (79) sorts before 'o' (111). Its value
   * 2131361811 is therefore lower than NotoSansCJKsc_DemiLight at 2131361812.
   */
  public static final int NO_DEBUG = 2131361811;
  
  public static final int NotoSansCJKsc_DemiLight = 2131361812;
  
  public static final int NotoSansCJKsc_Light = 2131361813;
  
  public static final int NotoSansCJKsc_Light_Bold = 2131361814;
  
  public static final int NotoSansCJKsc_Medium = 2131361815;
  
  public static final int NotoSansCJKsc_Medium_Bold = 2131361816;
  
  public static final int NotoSansCJKsc_Regular = 2131361817;
  
  public static final int NotoSansCJKsc_Thin = 2131361818;
  
  public static final int NotoSansCJKsc_Thin_Bold = 2131361819;
  
  public static final int NotoSansHans_Black = 2131361820;
  
  public static final int NotoSansHans_Light = 2131361821;
  
  /**
   * The values continue to rise in steps of one through this block of names, from 2131361822 to
   * 2131361825. The next field, SHOW_ALL, is 2131361827, so 2131361826 appears nowhere in this
   * class.
   */
  public static final int Roboto_Bold = 2131361822;
  
  public static final int Roboto_Light = 2131361823;
  
  public static final int Roboto_Medium = 2131361824;
  
  public static final int Roboto_Regular = 2131361825;
  
  public static final int SHOW_ALL = 2131361827;
  
  public static final int SHOW_PATH = 2131361828;
  
  public static final int SHOW_PROGRESS = 2131361829;
  
  public static final int Sans_Serif = 2131361831;
  
  public static final int SourceHanSerifCN_Heavy = 2131361832;
  
  public static final int TOP_END = 2131361833;
  
  public static final int TOP_START = 2131361834;
  
  /**
   * VERTICAL (2131361835) and vertical (2131362532) form another pair of names that differ only in
   * case but hold different values. A lookup that ignores case would merge them into one entry.
   */
  public static final int VERTICAL = 2131361835;
  
  public static final int WHITE_40 = 2131361836;
  
  public static final int WHITE_64 = 2131361837;
  
  /**
   * WHITE_96 is 2131361838 and the next declared field, accelerate, is 2131361843. The four
   * numbers in between, 2131361839 to 2131361842, belong to about_content, about_date,
   * about_no_current_log and about_version, which the static block assigns. Their names fall
   * between "WHITE" and "accelerate" in sort order.
   */
  public static final int WHITE_96 = 2131361838;
  
  public static final int accelerate = 2131361843;
  
  public static final int accessibility_action_clickable_span = 2131361844;
  
  public static final int accessibility_custom_action_0 = 2131361845;
  
  public static final int accessibility_custom_action_1 = 2131361846;
  
  /**
   * The suffix is compared as text, not as a number. After _1 (2131361846) comes _10 (2131361847),
   * then _11 and so on up to _19 (2131361856).
   */
  public static final int accessibility_custom_action_10 = 2131361847;
  
  public static final int accessibility_custom_action_11 = 2131361848;
  
  public static final int accessibility_custom_action_12 = 2131361849;
  
  public static final int accessibility_custom_action_13 = 2131361850;
  
  public static final int accessibility_custom_action_14 = 2131361851;
  
  public static final int accessibility_custom_action_15 = 2131361852;
  
  public static final int accessibility_custom_action_16 = 2131361853;
  
  public static final int accessibility_custom_action_17 = 2131361854;
  
  public static final int accessibility_custom_action_18 = 2131361855;
  
  public static final int accessibility_custom_action_19 = 2131361856;
  
  /**
   * This field is 2131361857, one above _19. The suffix "2" sorts after "19" because '2' is
   * compared with '1' first. Code that loops over these fields by suffix number must look them up
   * by name rather than add the index to a base value.
   */
  public static final int accessibility_custom_action_2 = 2131361857;
  
  public static final int accessibility_custom_action_20 = 2131361858;
  
  public static final int accessibility_custom_action_21 = 2131361859;
  
  public static final int accessibility_custom_action_22 = 2131361860;
  
  public static final int accessibility_custom_action_23 = 2131361861;
  
  public static final int accessibility_custom_action_24 = 2131361862;
  
  public static final int accessibility_custom_action_25 = 2131361863;
  
  public static final int accessibility_custom_action_26 = 2131361864;
  
  public static final int accessibility_custom_action_27 = 2131361865;
  
  public static final int accessibility_custom_action_28 = 2131361866;
  
  public static final int accessibility_custom_action_29 = 2131361867;
  
  public static final int accessibility_custom_action_3 = 2131361868;
  
  public static final int accessibility_custom_action_30 = 2131361869;
  
  /**
   * _31 (2131361870) is followed by _4 (2131361871). The suffixes 0 to 31 make 32 fields, spread
   * over the 32 consecutive values 2131361845 to 2131361876.
   */
  public static final int accessibility_custom_action_31 = 2131361870;
  
  public static final int accessibility_custom_action_4 = 2131361871;
  
  public static final int accessibility_custom_action_5 = 2131361872;
  
  public static final int accessibility_custom_action_6 = 2131361873;
  
  public static final int accessibility_custom_action_7 = 2131361874;
  
  public static final int accessibility_custom_action_8 = 2131361875;
  
  public static final int accessibility_custom_action_9 = 2131361876;
  
  public static final int action0 = 2131361877;
  
  public static final int action_bar = 2131361878;
  
  public static final int action_bar_activity_content = 2131361879;
  
  public static final int action_bar_container = 2131361880;
  
  public static final int action_bar_root = 2131361881;
  
  public static final int action_bar_spinner = 2131361882;
  
  public static final int action_bar_subtitle = 2131361883;
  
  public static final int action_bar_title = 2131361884;
  
  public static final int action_container = 2131361885;
  
  public static final int action_context_bar = 2131361886;
  
  public static final int action_divider = 2131361887;
  
  public static final int action_image = 2131361888;
  
  public static final int action_menu_divider = 2131361889;
  
  public static final int action_menu_presenter = 2131361890;
  
  public static final int action_mode_bar = 2131361891;
  
  public static final int action_mode_bar_stub = 2131361892;
  
  public static final int action_mode_close_button = 2131361893;
  
  public static final int action_text = 2131361894;
  
  public static final int actions = 2131361895;
  
  public static final int activity_chooser_view_content = 2131361896;
  
  public static final int add = 2131361897;
  
  public static final int alertTitle = 2131361898;
  
  public static final int aligned = 2131361899;
  
  /**
   * always is 2131361901 and aligned is 2131361899, so 2131361900 is skipped between them.
   */
  public static final int always = 2131361901;
  
  public static final int animateToEnd = 2131361902;
  
  public static final int animateToStart = 2131361903;
  
  public static final int arc = 2131361904;
  
  public static final int asConfigured = 2131361905;
  
  public static final int async = 2131361906;
  
  public static final int auto = 2131361907;
  
  public static final int autoComplete = 2131361908;
  
  public static final int autoCompleteToEnd = 2131361909;
  
  public static final int autoCompleteToStart = 2131361910;
  
  public static final int automatic = 2131361911;
  
  public static final int background = 2131361912;
  
  public static final int barrier = 2131361913;
  
  public static final int baseline = 2131361914;
  
  /**
   * blocking is 2131361917 and the field before it, baseline, is 2131361914. Neither 2131361915
   * nor 2131361916 appears anywhere in this class.
   */
  public static final int blocking = 2131361917;
  
  public static final int bottom = 2131361918;
  
  /**
   * bounce is 2131361919 and the next declared field is 2131361922. The two numbers between,
   * 2131361920 and 2131361921, are btn_check_update and btn_detail from the static block. "btn_c"
   * and "btn_d" sort before "btn_e".
   */
  public static final int bounce = 2131361919;
  
  public static final int btn_element_dialog_left = 2131361922;
  
  public static final int btn_element_dialog_right = 2131361923;
  
  public static final int btn_element_item_large_button_right_Button = 2131361924;
  
  public static final int btn_element_notice_left_button = 2131361925;
  
  public static final int btn_element_notice_right_button = 2131361926;
  
  public static final int btn_end = 2131361927;
  
  /**
   * btn_negative (2131361928) and btn_positive (2131361930) are two apart. The gap holds btn_next
   * (2131361929), assigned in the static block, because "btn_ne" sorts before "btn_p".
   */
  public static final int btn_negative = 2131361928;
  
  public static final int btn_positive = 2131361930;
  
  /**
   * btn_start is 2131361932, one above btn_setting (2131361931) from the static block. "btn_se"
   * sorts before "btn_st".
   */
  public static final int btn_start = 2131361932;
  
  public static final int button = 2131361933;
  
  public static final int buttonPanel = 2131361934;
  
  public static final int cancel_action = 2131361935;
  
  public static final int cancel_button = 2131361936;
  
  public static final int center = 2131361937;
  
  public static final int chain = 2131361940;
  
  public static final int checkbox = 2131361942;
  
  public static final int checked = 2131361943;
  
  public static final int chip = 2131361944;
  
  public static final int chip1 = 2131361945;
  
  public static final int chip2 = 2131361946;
  
  public static final int chip3 = 2131361947;
  
  public static final int chip_group = 2131361948;
  
  public static final int chronometer = 2131361949;
  
  public static final int circle_center = 2131361950;
  
  public static final int clear_text = 2131361951;
  
  /**
   * clockwise is 2131361954 and confirm_button is 2131361962. Six con_ fields fill 2131361956 to
   * 2131361961, while 2131361955 is held by no field at all.
   */
  public static final int clockwise = 2131361954;
  
  public static final int confirm_button = 2131361962;
  
  public static final int container = 2131361963;
  
  public static final int content = 2131361964;
  
  public static final int contentPanel = 2131361965;
  
  public static final int contiguous = 2131361966;
  
  public static final int coordinator = 2131361967;
  
  public static final int cos = 2131361968;
  
  public static final int counterclockwise = 2131361969;
  
  public static final int custom = 2131361970;
  
  public static final int customPanel = 2131361971;
  
  public static final int cut = 2131361972;
  
  public static final int date_picker_actions = 2131361973;
  
  public static final int decelerate = 2131361974;
  
  public static final int decelerateAndComplete = 2131361975;
  
  public static final int decor_content_parent = 2131361976;
  
  public static final int default_activity_button = 2131361977;
  
  public static final int deltaRelative = 2131361978;
  
  public static final int design_bottom_sheet = 2131361979;
  
  public static final int design_menu_item_action_area = 2131361980;
  
  public static final int design_menu_item_action_area_stub = 2131361981;
  
  public static final int design_menu_item_text = 2131361982;
  
  public static final int design_navigation_view = 2131361983;
  
  public static final int dialog_button = 2131361984;
  
  public static final int dialog_ts_tv = 2131361985;
  
  public static final int dialog_tv = 2131361986;
  
  public static final int disjoint = 2131361992;
  
  public static final int dragDown = 2131361993;
  
  public static final int dragEnd = 2131361994;
  
  public static final int dragLeft = 2131361995;
  
  public static final int dragRight = 2131361996;
  
  public static final int dragStart = 2131361997;
  
  public static final int dragUp = 2131361998;
  
  public static final int dropdown_menu = 2131361999;
  
  public static final int easeIn = 2131362000;
  
  public static final int easeInOut = 2131362001;
  
  public static final int easeOut = 2131362002;
  
  public static final int edit_query = 2131362003;
  
  public static final int elastic = 2131362004;
  
  public static final int element_indicator_select_view = 2131362005;
  
  public static final int element_item_small_switch = 2131362006;
  
  public static final int element_layout_id_switch = 2131362007;
  
  public static final int element_layout_id_tips_red = 2131362008;
  
  public static final int end = 2131362009;
  
  public static final int endToStart = 2131362010;
  
  public static final int end_padder = 2131362011;
  
  public static final int et_element_tips_red = 2131362014;
  
  public static final int exo_ad_overlay = 2131362016;
  
  public static final int exo_artwork = 2131362017;
  
  public static final int exo_audio_track = 2131362018;
  
  public static final int exo_basic_controls = 2131362019;
  
  public static final int exo_bottom_bar = 2131362020;
  
  public static final int exo_buffering = 2131362021;
  
  public static final int exo_center_controls = 2131362022;
  
  public static final int exo_check = 2131362023;
  
  public static final int exo_content_frame = 2131362024;
  
  public static final int exo_controller = 2131362025;
  
  public static final int exo_controller_placeholder = 2131362026;
  
  public static final int exo_controls_background = 2131362027;
  
  public static final int exo_duration = 2131362028;
  
  /**
   * In sort order, exo_error_message comes before exo_extra_controls ('r' before 'x'). The values
   * 2131362029 and 2131362030 follow the same order.
   */
  public static final int exo_error_message = 2131362029;
  
  public static final int exo_extra_controls = 2131362030;
  
  public static final int exo_extra_controls_scroll_view = 2131362031;
  
  public static final int exo_ffwd = 2131362032;
  
  public static final int exo_ffwd_with_amount = 2131362033;
  
  public static final int exo_fullscreen = 2131362034;
  
  public static final int exo_icon = 2131362035;
  
  public static final int exo_main_text = 2131362036;
  
  public static final int exo_minimal_controls = 2131362037;
  
  public static final int exo_minimal_fullscreen = 2131362038;
  
  public static final int exo_next = 2131362039;
  
  public static final int exo_overflow_hide = 2131362040;
  
  public static final int exo_overflow_show = 2131362041;
  
  public static final int exo_overlay = 2131362042;
  
  public static final int exo_pause = 2131362043;
  
  public static final int exo_play = 2131362044;
  
  public static final int exo_play_pause = 2131362045;
  
  /**
   * exo_playback_speed is 2131362046 and exo_position is 2131362048. The missing 2131362047 is
   * exo_player, assigned in the static block, because "exo_playb" sorts before "exo_player".
   */
  public static final int exo_playback_speed = 2131362046;
  
  public static final int exo_position = 2131362048;
  
  public static final int exo_prev = 2131362049;
  
  public static final int exo_progress = 2131362050;
  
  public static final int exo_progress_placeholder = 2131362051;
  
  public static final int exo_repeat_toggle = 2131362052;
  
  public static final int exo_rew = 2131362053;
  
  public static final int exo_rew_with_amount = 2131362054;
  
  public static final int exo_settings = 2131362055;
  
  public static final int exo_settings_listview = 2131362056;
  
  public static final int exo_shuffle = 2131362057;
  
  public static final int exo_shutter = 2131362058;
  
  public static final int exo_sub_text = 2131362059;
  
  public static final int exo_subtitle = 2131362060;
  
  public static final int exo_subtitles = 2131362061;
  
  public static final int exo_text = 2131362062;
  
  public static final int exo_time = 2131362063;
  
  public static final int exo_track_selection_view = 2131362064;
  
  public static final int exo_vr = 2131362065;
  
  public static final int expand_activities_button = 2131362066;
  
  public static final int expanded_menu = 2131362067;
  
  public static final int fade = 2131362068;
  
  public static final int fill = 2131362069;
  
  public static final int filled = 2131362072;
  
  public static final int fit = 2131362073;
  
  public static final int fixed = 2131362075;
  
  public static final int fixed_height = 2131362076;
  
  /**
   * fixed_width is 2131362077 and flip is 2131362079. fl_content (2131362078) fills the gap: '_'
   * (95) sorts before 'i' (105) in "fl_" versus "fli".
   */
  public static final int fixed_width = 2131362077;
  
  public static final int flip = 2131362079;
  
  public static final int floating = 2131362080;
  
  public static final int forever = 2131362081;
  
  public static final int fps_view = 2131362082;
  
  public static final int fragment_container_view_tag = 2131362083;
  
  /**
   * frame_main is a compile-time constant, but both of its neighbours, frame_container
   * (2131362084) and frame_next (2131362086), are static-block fields. Declared and blank fields
   * therefore alternate freely inside one range of values.
   */
  public static final int frame_main = 2131362085;
  
  /**
   * ghost_view is 2131362090. The three fields just below it, function_one, function_three and
   * function_two (2131362087 to 2131362089), come from the static block in that text order, so
   * function_two has the highest value of the three.
   */
  public static final int ghost_view = 2131362090;
  
  public static final int ghost_view_holder = 2131362091;
  
  public static final int glide_custom_view_target_tag = 2131362092;
  
  public static final int gone = 2131362093;
  
  public static final int group_divider = 2131362096;
  
  public static final int guideline = 2131362098;
  
  public static final int hardware = 2131362099;
  
  public static final int header_title = 2131362100;
  
  public static final int home = 2131362103;
  
  public static final int honorRequest = 2131362105;
  
  public static final int horizontal = 2131362106;
  
  public static final int icon = 2131362107;
  
  public static final int iconButton = 2131362108;
  
  public static final int icon_group = 2131362109;
  
  public static final int ignore = 2131362111;
  
  public static final int ignoreRequest = 2131362112;
  
  public static final int image = 2131362113;
  
  /**
   * image_player_private (2131362120) sits between image_player (2131362119) and image_remote
   * (2131362121), both assigned in the static block. Changing this literal could make it equal one
   * of those numbers, and the compiler would not reject the duplicate.
   */
  public static final int image_player_private = 2131362120;
  
  /**
   * info is 2131362133. The eleven values from 2131362121 to 2131362131, plus indicator at
   * 2131362132, all belong to static-block fields.
   */
  public static final int info = 2131362133;
  
  public static final int invisible = 2131362134;
  
  public static final int inward = 2131362135;
  
  public static final int italic = 2131362136;
  
  public static final int item_actual = 2131362137;
  
  public static final int item_touch_helper_previous_elevation = 2131362138;
  
  public static final int iv_avatar = 2131362139;
  
  public static final int iv_element_notice_icon = 2131362140;
  
  public static final int iv_element_qr_code_pay = 2131362141;
  
  public static final int iv_element_qr_code_scan_icon = 2131362142;
  
  public static final int iv_element_qr_code_warning_icon = 2131362143;
  
  public static final int iv_element_tcl_remote_tips = 2131362144;
  
  public static final int iv_element_toast_icon = 2131362145;
  
  public static final int iv_icon = 2131362146;
  
  public static final int iv_icon_large = 2131362147;
  
  public static final int iv_icon_small_horizontal = 2131362148;
  
  public static final int iv_icon_small_vertical = 2131362149;
  
  public static final int iv_image = 2131362150;
  
  public static final int iv_negative = 2131362151;
  
  /**
   * iv_positive is 2131362153 and iv_negative is 2131362151. iv_net_type (2131362152) sits between
   * them because "iv_ne" comes before "iv_ng" and "iv_p".
   */
  public static final int iv_positive = 2131362153;
  
  public static final int jumpToEnd = 2131362154;
  
  public static final int jumpToStart = 2131362155;
  
  public static final int labeled = 2131362156;
  
  public static final int large = 2131362157;
  
  public static final int largeIcon = 2131362158;
  
  public static final int largeImage = 2131362159;
  
  public static final int layout = 2131362160;
  
  public static final int layout_negative_icon_button = 2131362162;
  
  public static final int layout_positive_icon_button = 2131362163;
  
  public static final int lbrv_focus_animator_tag = 2131362164;
  
  public static final int leanback_horizontal = 2131362165;
  
  public static final int leanback_tag_background_url = 2131362166;
  
  public static final int leanback_tag_image_url = 2131362167;
  
  /**
   * left (2131362168) and leftToRight (2131362169) differ only by the added suffix. A shorter name
   * that is a prefix of a longer one always sorts first, and its value here is lower.
   */
  public static final int left = 2131362168;
  
  public static final int leftToRight = 2131362169;
  
  /**
   * line1 is 2131362171 and the value below it is leftToRight at 2131362169. lin_select_parent
   * (2131362170) fits between them because '_' sorts before 'e'.
   */
  public static final int line1 = 2131362171;
  
  public static final int line3 = 2131362172;
  
  public static final int linear = 2131362173;
  
  public static final int listMode = 2131362174;
  
  public static final int list_item = 2131362175;
  
  public static final int list_layout = 2131362176;
  
  public static final int ll_element_dialog_base_background = 2131362177;
  
  public static final int ll_element_dialog_btn_view_group = 2131362178;
  
  public static final int ll_element_indicator_views = 2131362179;
  
  public static final int ll_element_item_large_left_text = 2131362180;
  
  public static final int ll_element_item_small_left_text = 2131362181;
  
  public static final int ll_element_notice = 2131362182;
  
  public static final int ll_element_qr_code_icon = 2131362183;
  
  public static final int ll_element_toast_root = 2131362184;
  
  public static final int loading_element_qr_code = 2131362186;
  
  /**
   * lottie_layer_name is 2131362190. The three log_ fields at 2131362187 to 2131362189 sit just
   * below it: log_content, log_date and log_title, in text order rather than the order the static
   * block assigns them.
   */
  public static final int lottie_layer_name = 2131362190;
  
  public static final int ly_arrow = 2131362191;
  
  public static final int masked = 2131362192;
  
  public static final int material_clock_display = 2131362193;
  
  public static final int material_clock_face = 2131362194;
  
  public static final int material_clock_hand = 2131362195;
  
  public static final int material_clock_period_am_button = 2131362196;
  
  public static final int material_clock_period_pm_button = 2131362197;
  
  public static final int material_clock_period_toggle = 2131362198;
  
  public static final int material_hour_text_input = 2131362199;
  
  public static final int material_hour_tv = 2131362200;
  
  public static final int material_label = 2131362201;
  
  public static final int material_minute_text_input = 2131362202;
  
  public static final int material_minute_tv = 2131362203;
  
  public static final int material_textinput_timepicker = 2131362204;
  
  public static final int material_timepicker_cancel_button = 2131362205;
  
  public static final int material_timepicker_container = 2131362206;
  
  public static final int material_timepicker_edit_text = 2131362207;
  
  public static final int material_timepicker_mode_button = 2131362208;
  
  public static final int material_timepicker_ok_button = 2131362209;
  
  public static final int material_timepicker_view = 2131362210;
  
  public static final int material_value_index = 2131362211;
  
  public static final int media_actions = 2131362212;
  
  public static final int media_controller_compat_view_tag = 2131362213;
  
  /**
   * message (2131362215) comes right after medianame (2131362214), a blank final. "medi" sorts
   * before "mess" because 'd' comes before 's'.
   */
  public static final int message = 2131362215;
  
  public static final int middle = 2131362216;
  
  public static final int middleIcon = 2131362217;
  
  public static final int mini = 2131362218;
  
  /**
   * month_grid is 2131362220. mirrir_switch holds the value just below, 2131362219, and its name
   * sorts between mini and month_grid.
   */
  public static final int month_grid = 2131362220;
  
  public static final int month_navigation_bar = 2131362221;
  
  public static final int month_navigation_fragment_toggle = 2131362222;
  
  public static final int month_navigation_next = 2131362223;
  
  public static final int month_navigation_previous = 2131362224;
  
  public static final int month_title = 2131362225;
  
  public static final int motion_base = 2131362226;
  
  public static final int mtrl_anchor_parent = 2131362227;
  
  public static final int mtrl_calendar_day_selector_frame = 2131362228;
  
  public static final int mtrl_calendar_days_of_week = 2131362229;
  
  public static final int mtrl_calendar_frame = 2131362230;
  
  public static final int mtrl_calendar_main_pane = 2131362231;
  
  public static final int mtrl_calendar_months = 2131362232;
  
  public static final int mtrl_calendar_selection_frame = 2131362233;
  
  public static final int mtrl_calendar_text_input_frame = 2131362234;
  
  public static final int mtrl_calendar_year_selector_frame = 2131362235;
  
  public static final int mtrl_card_checked_layer_id = 2131362236;
  
  public static final int mtrl_child_content_container = 2131362237;
  
  public static final int mtrl_internal_children_alpha_tag = 2131362238;
  
  public static final int mtrl_motion_snapshot_view = 2131362239;
  
  public static final int mtrl_picker_fullscreen = 2131362240;
  
  public static final int mtrl_picker_header = 2131362241;
  
  public static final int mtrl_picker_header_selection_text = 2131362242;
  
  public static final int mtrl_picker_header_title_and_selection = 2131362243;
  
  public static final int mtrl_picker_header_toggle = 2131362244;
  
  public static final int mtrl_picker_text_input_date = 2131362245;
  
  public static final int mtrl_picker_text_input_range_end = 2131362246;
  
  public static final int mtrl_picker_text_input_range_start = 2131362247;
  
  public static final int mtrl_picker_title_text = 2131362248;
  
  public static final int mtrl_view_tag_bottom_padding = 2131362249;
  
  public static final int multiply = 2131362250;
  
  public static final int navigation_bar_item_icon_view = 2131362251;
  
  public static final int navigation_bar_item_labels_group = 2131362252;
  
  public static final int navigation_bar_item_large_label_view = 2131362253;
  
  public static final int navigation_bar_item_small_label_view = 2131362254;
  
  public static final int navigation_header_container = 2131362255;
  
  public static final int never = 2131362256;
  
  public static final int none = 2131362258;
  
  public static final int normal = 2131362259;
  
  public static final int notification_background = 2131362260;
  
  public static final int notification_main_column = 2131362261;
  
  public static final int notification_main_column_container = 2131362262;
  
  public static final int nub = 2131362263;
  
  public static final int object_spinner = 2131362264;
  
  public static final int off = 2131362265;
  
  public static final int on = 2131362266;
  
  public static final int outline = 2131362268;
  
  public static final int outward = 2131362269;
  
  public static final int oval = 2131362270;
  
  public static final int packed = 2131362271;
  
  /**
   * parallax is 2131362273 and packed is 2131362271. palybutton (2131362272) sits between them
   * because the third letters compare 'c' < 'l' < 'r'.
   */
  public static final int parallax = 2131362273;
  
  public static final int parent = 2131362274;
  
  public static final int parentPanel = 2131362275;
  
  public static final int parentRelative = 2131362276;
  
  public static final int parent_matrix = 2131362277;
  
  public static final int password_toggle = 2131362278;
  
  public static final int path = 2131362279;
  
  public static final int pathRelative = 2131362280;
  
  public static final int percent = 2131362282;
  
  public static final int pin = 2131362283;
  
  /**
   * position is 2131362289 and pin is 2131362283. The five values between, 2131362284 to
   * 2131362288, are play_text, player_controlview, player_image_status, player_seekbar and
   * player_select_time from the static block.
   */
  public static final int position = 2131362289;
  
  public static final int postLayout = 2131362290;
  
  public static final int poster = 2131362291;
  
  public static final int progress = 2131362293;
  
  public static final int progress_bar_element_item_progress = 2131362294;
  
  public static final int progress_circular = 2131362295;
  
  public static final int progress_horizontal = 2131362296;
  
  public static final int progress_load = 2131362297;
  
  /**
   * radio is 2131362299 and progress_load is 2131362297. qr_code takes 2131362298.
   */
  public static final int radio = 2131362299;
  
  public static final int rect = 2131362301;
  
  public static final int rectangles = 2131362302;
  
  public static final int restart = 2131362304;
  
  public static final int reverse = 2131362305;
  
  public static final int reverseSawtooth = 2131362306;
  
  public static final int right = 2131362307;
  
  public static final int rightToLeft = 2131362308;
  
  public static final int right_icon = 2131362309;
  
  public static final int right_side = 2131362310;
  
  public static final int rl_element_dialog_content = 2131362311;
  
  public static final int rl_element_item_large_button_right = 2131362312;
  
  public static final int rl_element_item_large_right = 2131362313;
  
  public static final int rl_element_item_root_progress = 2131362314;
  
  public static final int rl_element_item_small_right = 2131362315;
  
  public static final int rl_element_navigation_item_background = 2131362316;
  
  public static final int rl_element_notice_button = 2131362317;
  
  public static final int rl_element_notice_content = 2131362318;
  
  public static final int rl_element_qr_code_icon = 2131362319;
  
  public static final int rl_element_qr_code_pay = 2131362320;
  
  public static final int rl_element_qr_code_root = 2131362321;
  
  /**
   * root is 2131362322 and roundRect is 2131362326. rotate_img_layout, rotate_text and
   * rotatebutton take the three values between. The underscore names come first because '_' (95)
   * sorts before 'b' (98).
   */
  public static final int root = 2131362322;
  
  public static final int roundRect = 2131362326;
  
  public static final int round_border = 2131362327;
  
  public static final int rounded = 2131362328;
  
  /**
   * row_index_key is 2131362329. rv_release_log (2131362330) and then save_non_transition_alpha
   * (2131362331) follow it.
   */
  public static final int row_index_key = 2131362329;
  
  public static final int save_non_transition_alpha = 2131362331;
  
  public static final int save_overlay_view = 2131362332;
  
  public static final int sawtooth = 2131362333;
  
  public static final int scale = 2131362334;
  
  public static final int screen = 2131362335;
  
  public static final int scrollIndicatorDown = 2131362337;
  
  public static final int scrollIndicatorUp = 2131362338;
  
  public static final int scrollView = 2131362339;
  
  public static final int scrollable = 2131362340;
  
  public static final int search_badge = 2131362341;
  
  public static final int search_bar = 2131362342;
  
  public static final int search_button = 2131362343;
  
  public static final int search_close_btn = 2131362344;
  
  public static final int search_edit_frame = 2131362345;
  
  public static final int search_go_btn = 2131362346;
  
  public static final int search_mag_icon = 2131362347;
  
  public static final int search_plate = 2131362348;
  
  public static final int search_src_text = 2131362349;
  
  public static final int search_voice_btn = 2131362350;
  
  public static final int secondaryProgress = 2131362351;
  
  public static final int select_dialog_listview = 2131362352;
  
  public static final int selected = 2131362353;
  
  public static final int selection_type = 2131362354;
  
  public static final int setting_icon = 2131362355;
  
  public static final int shader_surfaceview = 2131362356;
  
  public static final int shadow_container_id = 2131362357;
  
  public static final int shortcut = 2131362358;
  
  public static final int sin = 2131362362;
  
  public static final int slide = 2131362364;
  
  public static final int small = 2131362365;
  
  public static final int smallIcon = 2131362366;
  
  public static final int smallImage = 2131362367;
  
  public static final int snackbar_action = 2131362368;
  
  public static final int snackbar_text = 2131362369;
  
  public static final int software = 2131362372;
  
  public static final int space_button = 2131362373;
  
  public static final int space_gap = 2131362374;
  
  public static final int spacer = 2131362375;
  
  public static final int special_effects_controller_view_tag = 2131362376;
  
  public static final int spherical_gl_surface_view = 2131362377;
  
  public static final int spline = 2131362378;
  
  public static final int split_action_bar = 2131362379;
  
  public static final int spread = 2131362380;
  
  public static final int spread_inside = 2131362381;
  
  public static final int square = 2131362382;
  
  public static final int src_atop = 2131362383;
  
  public static final int src_in = 2131362384;
  
  public static final int src_over = 2131362385;
  
  public static final int standard = 2131362386;
  
  public static final int start = 2131362387;
  
  public static final int startHorizontal = 2131362388;
  
  public static final int startToEnd = 2131362389;
  
  public static final int startVertical = 2131362390;
  
  public static final int staticLayout = 2131362391;
  
  public static final int staticPostLayout = 2131362392;
  
  public static final int status_bar_latest_event_content = 2131362393;
  
  public static final int stop = 2131362394;
  
  public static final int stretch = 2131362395;
  
  public static final int submenuarrow = 2131362396;
  
  public static final int submit_area = 2131362397;
  
  public static final int surface_view = 2131362398;
  
  public static final int tab = 2131362399;
  
  public static final int tabMode = 2131362400;
  
  public static final int tag_accessibility_actions = 2131362401;
  
  public static final int tag_accessibility_clickable_spans = 2131362402;
  
  public static final int tag_accessibility_heading = 2131362403;
  
  public static final int tag_accessibility_pane_title = 2131362404;
  
  public static final int tag_on_apply_window_listener = 2131362405;
  
  public static final int tag_on_receive_content_listener = 2131362406;
  
  public static final int tag_on_receive_content_mime_types = 2131362407;
  
  public static final int tag_screen_reader_focusable = 2131362408;
  
  public static final int tag_state_description = 2131362409;
  
  public static final int tag_transition_group = 2131362410;
  
  public static final int tag_unhandled_key_event_manager = 2131362411;
  
  public static final int tag_unhandled_key_listeners = 2131362412;
  
  public static final int tag_window_insets_animation_callback = 2131362413;
  
  /**
   * The test_ names start at 2131362415. The value just below, 2131362414, belongs to a
   * static-block field whose name sorts between "tag_" and "test_".
   */
  public static final int test_checkbox_android_button_tint = 2131362415;
  
  public static final int test_checkbox_app_button_tint = 2131362416;
  
  public static final int test_radiobutton_android_button_tint = 2131362417;
  
  public static final int test_radiobutton_app_button_tint = 2131362418;
  
  public static final int text = 2131362419;
  
  public static final int text2 = 2131362420;
  
  public static final int textOnly = 2131362422;
  
  public static final int textSpacerNoButtons = 2131362423;
  
  public static final int textSpacerNoTitle = 2131362424;
  
  /**
   * textView_mute (2131362430) is a declared constant among five static-block textView_ fields
   * from 2131362427 to 2131362432. Removing or renaming it leaves 2131362430 unheld, but the other
   * values stay fixed, because each is a literal.
   */
  public static final int textView_mute = 2131362430;
  
  /**
   * text_input_end_icon (2131362433) follows textView_version (2131362432) because 'V' (86) sorts
   * before '_' (95). The textinput_ names further on follow because '_' sorts before 'i' (105).
   */
  public static final int text_input_end_icon = 2131362433;
  
  public static final int text_input_error_icon = 2131362434;
  
  public static final int text_input_start_icon = 2131362435;
  
  public static final int textinput_counter = 2131362436;
  
  public static final int textinput_error = 2131362437;
  
  public static final int textinput_helper_text = 2131362438;
  
  public static final int textinput_placeholder = 2131362439;
  
  public static final int textinput_prefix_text = 2131362440;
  
  public static final int textinput_suffix_text = 2131362441;
  
  public static final int texture_view = 2131362442;
  
  public static final int textview_tip = 2131362443;
  
  public static final int time = 2131362444;
  
  public static final int title = 2131362445;
  
  public static final int titleDividerNoCustom = 2131362446;
  
  public static final int title_template = 2131362447;
  
  public static final int top = 2131362449;
  
  public static final int topPanel = 2131362450;
  
  public static final int touch_outside = 2131362451;
  
  public static final int transition_current_scene = 2131362454;
  
  public static final int transition_layout_save = 2131362455;
  
  public static final int transition_position = 2131362456;
  
  public static final int transition_scene_layoutid_cache = 2131362457;
  
  public static final int transition_transform = 2131362458;
  
  public static final int triangle = 2131362459;
  
  /**
   * tv_addition_info is 2131362460 and tv_content is 2131362466. The five values between,
   * 2131362461 to 2131362465, are tv_ fields assigned in the static block.
   */
  public static final int tv_addition_info = 2131362460;
  
  public static final int tv_content = 2131362466;
  
  public static final int tv_desc = 2131362467;
  
  public static final int tv_desc_large = 2131362468;
  
  public static final int tv_desc_small_horizontal = 2131362469;
  
  public static final int tv_element_dialog_base_title = 2131362471;
  
  public static final int tv_element_dialog_content = 2131362472;
  
  public static final int tv_element_item_large_button_right_info = 2131362473;
  
  public static final int tv_element_item_large_desc_info = 2131362474;
  
  public static final int tv_element_item_large_right_info = 2131362475;
  
  public static final int tv_element_item_large_title = 2131362476;
  
  public static final int tv_element_item_progress_left_text = 2131362477;
  
  public static final int tv_element_item_progress_right_text = 2131362478;
  
  public static final int tv_element_item_small_desc_info = 2131362479;
  
  public static final int tv_element_item_small_right_info = 2131362480;
  
  public static final int tv_element_item_small_title = 2131362481;
  
  public static final int tv_element_navigation_item_text = 2131362482;
  
  public static final int tv_element_notice_desc = 2131362483;
  
  public static final int tv_element_notice_title = 2131362484;
  
  public static final int tv_element_qr_code_content = 2131362485;
  
  public static final int tv_element_qr_code_description = 2131362486;
  
  public static final int tv_element_qr_code_icon_tips = 2131362487;
  
  public static final int tv_element_qr_code_pay_price = 2131362488;
  
  public static final int tv_element_qr_code_pay_tips = 2131362489;
  
  public static final int tv_element_qr_code_pay_unit = 2131362490;
  
  public static final int tv_element_switch_text = 2131362491;
  
  public static final int tv_element_tag_text = 2131362492;
  
  public static final int tv_element_tcl_remote_tips_left = 2131362493;
  
  public static final int tv_element_tcl_remote_tips_right = 2131362494;
  
  public static final int tv_element_tips_red = 2131362495;
  
  public static final int tv_element_toast_content = 2131362496;
  
  public static final int tv_highlight_info = 2131362498;
  
  /**
   * tv_hint is 2131362499 and tv_text is 2131362516. That leaves 2131362516 − 2131362499 − 1 = 16
   * values, and the static block assigns exactly 16 tv_ fields from tv_ip (2131362500) to
   * tv_terms_link (2131362515).
   */
  public static final int tv_hint = 2131362499;
  
  public static final int tv_text = 2131362516;
  
  public static final int tv_title = 2131362518;
  
  /**
   * tv_title_large (2131362519) and tv_title_small_horizontal (2131362521) enclose tv_title_name
   * (2131362520) from the static block: "tv_title_l" < "tv_title_n" < "tv_title_s".
   */
  public static final int tv_title_large = 2131362519;
  
  public static final int tv_title_small_horizontal = 2131362521;
  
  public static final int tv_title_small_vertical = 2131362522;
  
  /**
   * type_spinner is 2131362526. The three values below it, 2131362523 to 2131362525, are
   * tv_tutorials_tip, tv_tutorials_tip2 and tv_wireless_guide. In "tv_" versus "ty", the 'v'
   * before 'y' puts all tv_ names first.
   */
  public static final int type_spinner = 2131362526;
  
  public static final int unchecked = 2131362527;
  
  public static final int uniform = 2131362528;
  
  public static final int unlabeled = 2131362529;
  
  public static final int up = 2131362530;
  
  public static final int vertical = 2131362532;
  
  public static final int video_decoder_gl_surface_view = 2131362533;
  
  public static final int view_element_item_large_left_icon = 2131362535;
  
  public static final int view_element_item_large_right_icon = 2131362536;
  
  public static final int view_element_item_large_right_second_icon = 2131362537;
  
  public static final int view_element_item_progress_left_icon = 2131362538;
  
  public static final int view_element_item_small_left_icon = 2131362539;
  
  public static final int view_element_item_small_right_icon = 2131362540;
  
  public static final int view_element_switch_left = 2131362541;
  
  public static final int view_element_switch_right = 2131362542;
  
  public static final int view_offset_helper = 2131362543;
  
  public static final int view_tree_lifecycle_owner = 2131362544;
  
  public static final int view_tree_saved_state_registry_owner = 2131362545;
  
  public static final int view_tree_view_model_store_owner = 2131362546;
  
  public static final int visible = 2131362547;
  
  public static final int visible_removing_fragment_view_tag = 2131362548;
  
  public static final int vs_button = 2131362549;
  
  public static final int vs_desc = 2131362550;
  
  /**
   * when_playing is 2131362551 and withinBounds is 2131362556. The static block's three wireless
   * fields take 2131362552 to 2131362554, and 2131362555 is held by no field.
   */
  public static final int when_playing = 2131362551;
  
  public static final int withinBounds = 2131362556;
  
  public static final int wrap = 2131362557;
  
  public static final int wrap_content = 2131362558;
  
  public static final int zero_corner_chip = 2131362559;
  
  /**
   * zoom, at 2131362560, is the highest value among the fields with initializers. The six
   * zoom-prefixed static-block fields take 2131362561 to 2131362566 above it, since a name that
   * extends "zoom" sorts after it.
   */
  public static final int zoom = 2131362560;
  
  /**
   * This is the first blank final. It has no initializer, so the static block must assign it
   * exactly once, or compilation fails. Because it is not a constant variable, it cannot be a case
   * label in a switch. Reading it runs this class's static initializer first if that has not
   * happened yet.
   */
  public static final int about_content;
  
  public static final int about_date;
  
  public static final int about_no_current_log;
  
  public static final int about_version;
  
  public static final int btn_check_update;
  
  public static final int btn_detail;
  
  public static final int btn_next;
  
  public static final int btn_setting;
  
  public static final int con_about_parent;
  
  public static final int con_large_bg;
  
  public static final int con_parent;
  
  public static final int con_small_bg;
  
  public static final int con_wireless_guide_group;
  
  public static final int con_wireless_guide_parent;
  
  public static final int exo_player;
  
  public static final int fl_content;
  
  public static final int frame_container;
  
  public static final int frame_next;
  
  public static final int function_one;
  
  public static final int function_three;
  
  public static final int function_two;
  
  /**
   * Declaring a new blank final here without an assignment below fails with a not-initialized
   * error. A second assignment to the same field fails just as firmly, so the declarations and the
   * static block must be changed together.
   */
  public static final int hgv;
  
  public static final int image_9_tip;
  
  public static final int image_cast;
  
  public static final int image_iocn;
  
  public static final int image_mirror;
  
  public static final int image_phone;
  
  public static final int image_player;
  
  public static final int image_remote;
  
  public static final int image_tutorials;
  
  public static final int image_tv;
  
  public static final int image_wireless_guide;
  
  public static final int imageview_arrow1;
  
  public static final int imageview_arrow2;
  
  public static final int imageview_arrow3;
  
  public static final int imageview_phone;
  
  public static final int img_app_store;
  
  public static final int img_google_play;
  
  public static final int img_logo;
  
  public static final int indicator;
  
  public static final int iv_net_type;
  
  public static final int layout_info;
  
  public static final int lin_select_parent;
  
  public static final int ll_release_log;
  
  public static final int log_content;
  
  public static final int log_date;
  
  public static final int log_title;
  
  public static final int medianame;
  
  /**
   * The name is used exactly as spelled. Calling code that refers to it must use the same
   * spelling, or it will not compile.
   */
  public static final int mirrir_switch;
  
  public static final int palybutton;
  
  public static final int play_text;
  
  public static final int player_controlview;
  
  public static final int player_image_status;
  
  public static final int player_seekbar;
  
  public static final int player_select_time;
  
  public static final int priva_web;
  
  public static final int qr_code;
  
  public static final int rel_current_log;
  
  public static final int rotate_img_layout;
  
  public static final int rotate_text;
  
  public static final int rotatebutton;
  
  public static final int rv_release_log;
  
  public static final int tcl_loading;
  
  public static final int textView_calling;
  
  public static final int textView_callingName;
  
  public static final int textView_label;
  
  public static final int textView_name;
  
  public static final int textView_version;
  
  public static final int tv_app_name;
  
  public static final int tv_cast_num1;
  
  public static final int tv_cast_num2;
  
  public static final int tv_cast_tip;
  
  public static final int tv_connect;
  
  public static final int tv_description;
  
  public static final int tv_global_link;
  
  public static final int tv_ip;
  
  public static final int tv_legal_notice_link;
  
  public static final int tv_legal_terms_link;
  
  public static final int tv_legal_title;
  
  public static final int tv_mirror_foot;
  
  public static final int tv_mirror_tip;
  
  public static final int tv_mirroring_title;
  
  public static final int tv_name;
  
  public static final int tv_player_endTime;
  
  public static final int tv_privacy;
  
  public static final int tv_remote_tip;
  
  public static final int tv_smcard_content;
  
  public static final int tv_smcard_title;
  
  public static final int tv_ssid;
  
  public static final int tv_terms;
  
  public static final int tv_terms_link;
  
  public static final int tv_tip;
  
  public static final int tv_title_name;
  
  public static final int tv_tutorials_tip;
  
  public static final int tv_tutorials_tip2;
  
  public static final int tv_wireless_guide;
  
  public static final int viewImageView1;
  
  public static final int wireless_tip_parent;
  
  public static final int wirelessbuttomtipview;
  
  public static final int wirelessrighttipview;
  
  public static final int zoomin_text;
  
  public static final int zoominbutton;
  
  public static final int zoommin_img_layout;
  
  public static final int zoomout_img_layout;
  
  public static final int zoomout_text;
  
  /**
   * This is the last of the 106 blank finals. It matches one of the 106 assignments in the static
   * block, one per field.
   */
  public static final int zoomoutbutton;
  
  static {
    // The block runs once, while the class is initialized. Its order does not follow the
    // declarations: it starts with wirelessrighttipview, which is declared third from last. No
    // assignment reads another field, so reordering these lines changes no value.
    wirelessrighttipview = 2131362554;
    zoomin_text = 2131362561;
    zoommin_img_layout = 2131362563;
    zoomout_img_layout = 2131362564;
    zoomout_text = 2131362565;
    // 2131362566 is the largest value in the class. It stays 2147483647 − 2131362566 = 16121081
    // below Integer.MAX_VALUE, so an int holds every field without overflow.
    zoomoutbutton = 2131362566;
    textView_label = 2131362429;
    player_controlview = 2131362285;
    function_two = 2131362089;
    frame_container = 2131362084;
    function_one = 2131362087;
    function_three = 2131362088;
    // qr_code gets 2131362298, which fills the single gap between progress_load and radio in the
    // declared list.
    qr_code = 2131362298;
    log_date = 2131362188;
    log_title = 2131362189;
    log_content = 2131362187;
    // The four about_ fields take 2131361839 to 2131361842, the lowest values set in this block.
    // They are assigned here, after the log_ fields, even though their values are far lower, which
    // again shows that assignment order has no bearing on value.
    about_content = 2131361839;
    about_date = 2131361840;
    about_no_current_log = 2131361841;
    about_version = 2131361842;
    btn_check_update = 2131361920;
    btn_detail = 2131361921;
    btn_next = 2131361929;
    btn_setting = 2131361931;
    con_about_parent = 2131361956;
    con_large_bg = 2131361957;
    con_parent = 2131361958;
    con_small_bg = 2131361959;
    con_wireless_guide_group = 2131361960;
    con_wireless_guide_parent = 2131361961;
    // exo_player takes 2131362047 between exo_playback_speed and exo_position. Callers that switch
    // on the exo_ constants cannot use this one as a case label, since it is not a compile-time
    // constant.
    exo_player = 2131362047;
    fl_content = 2131362078;
    frame_next = 2131362086;
    hgv = 2131362101;
    image_9_tip = 2131362114;
    image_cast = 2131362115;
    image_iocn = 2131362116;
    image_mirror = 2131362117;
    image_phone = 2131362118;
    image_player = 2131362119;
    image_remote = 2131362121;
    image_tutorials = 2131362122;
    image_tv = 2131362123;
    image_wireless_guide = 2131362124;
    imageview_arrow1 = 2131362125;
    imageview_arrow2 = 2131362126;
    imageview_arrow3 = 2131362127;
    imageview_phone = 2131362128;
    img_app_store = 2131362129;
    img_google_play = 2131362130;
    img_logo = 2131362131;
    indicator = 2131362132;
    iv_net_type = 2131362152;
    layout_info = 2131362161;
    lin_select_parent = 2131362170;
    ll_release_log = 2131362185;
    medianame = 2131362214;
    mirrir_switch = 2131362219;
    // The name palybutton stands as written. Its value 2131362272 is what places it between packed
    // and parallax.
    palybutton = 2131362272;
    play_text = 2131362284;
    player_image_status = 2131362286;
    player_seekbar = 2131362287;
    player_select_time = 2131362288;
    priva_web = 2131362292;
    rel_current_log = 2131362303;
    rotate_img_layout = 2131362323;
    rotate_text = 2131362324;
    rotatebutton = 2131362325;
    // 2131362330 sits between row_index_key (2131362329) and save_non_transition_alpha
    // (2131362331), so any change here risks colliding with one of those literals.
    rv_release_log = 2131362330;
    tcl_loading = 2131362414;
    textView_calling = 2131362427;
    textView_callingName = 2131362428;
    textView_name = 2131362431;
    textView_version = 2131362432;
    tv_app_name = 2131362461;
    tv_cast_num1 = 2131362462;
    tv_cast_num2 = 2131362463;
    tv_cast_tip = 2131362464;
    tv_connect = 2131362465;
    tv_description = 2131362470;
    tv_global_link = 2131362497;
    // tv_ip opens the run of sixteen consecutive values up to tv_terms_link. Within the run, text
    // order decides position, for example tv_legal_notice_link (2131362501) before
    // tv_legal_terms_link (2131362502).
    tv_ip = 2131362500;
    tv_legal_notice_link = 2131362501;
    tv_legal_terms_link = 2131362502;
    tv_legal_title = 2131362503;
    tv_mirror_foot = 2131362504;
    tv_mirror_tip = 2131362505;
    tv_mirroring_title = 2131362506;
    tv_name = 2131362507;
    tv_player_endTime = 2131362508;
    tv_privacy = 2131362509;
    tv_remote_tip = 2131362510;
    tv_smcard_content = 2131362511;
    tv_smcard_title = 2131362512;
    tv_ssid = 2131362513;
    tv_terms = 2131362514;
    tv_terms_link = 2131362515;
    tv_tip = 2131362517;
    tv_title_name = 2131362520;
    tv_tutorials_tip = 2131362523;
    tv_tutorials_tip2 = 2131362524;
    tv_wireless_guide = 2131362525;
    // viewImageView1 (2131362534) sits between video_decoder_gl_surface_view (2131362533) and
    // view_element_item_large_left_icon (2131362535). "vid" sorts before "vie", and 'I' (73) sorts
    // before '_' (95).
    viewImageView1 = 2131362534;
    wireless_tip_parent = 2131362552;
    wirelessbuttomtipview = 2131362553;
    // zoominbutton is assigned last but receives 2131362562. That places it between zoomin_text
    // (2131362561) and zoommin_img_layout (2131362563), because "zoomin_" sorts before "zoominb"
    // and both sort before "zoomm".
    zoominbutton = 2131362562;
  }
}
