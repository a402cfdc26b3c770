package com.ralvibex.tcdxss.android;

public final class R {
    public static final class attr {
        public static final int font = 2130837504;
        public static final int fontProviderAuthority = 2130837505;
        public static final int fontProviderCerts = 2130837506;
        public static final int fontProviderFetchStrategy = 2130837507;
        public static final int fontProviderFetchTimeout = 2130837508;
        public static final int fontProviderPackage = 2130837509;
        public static final int fontProviderQuery = 2130837510;
        public static final int fontStyle = 2130837511;
        public static final int fontWeight = 2130837512;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;
    }

    public static final class color {
        public static final int zenvovel_dialog_access_requirements_color = 2130968576;
        public static final int zenvovel_dialog_bottom_text_color = 2130968577;
        public static final int zenvovel_dialog_certification_bg_color = 2130968578;
        public static final int zenvovel_dialog_certification_btn_text_color = 2130968579;
        public static final int zenvovel_dialog_certification_error_tip_color = 2130968580;
        public static final int zenvovel_dialog_certification_terms_text_color = 2130968581;
        public static final int zenvovel_dialog_certification_text_color = 2130968582;
        public static final int zenvovel_dialog_certification_tip_text_color = 2130968583;
        public static final int zenvovel_dialog_certification_title_text_color = 2130968584;
        public static final int zenvovel_dialog_text_color = 2130968585;
        public static final int zenvovel_dialog_title_text_color = 2130968586;
        public static final int zenvovel_menu_dialog_item_divider_color = 2130968587;
        public static final int zenvovel_menu_dialog_item_text_color = 2130968588;
        public static final int zenvovel_sdk_common__transparent = 2130968589;
        public static final int zenvovel_sdk_common_input_stroke = 2130968590;
        public static final int zenvovel_sdk_common_top_line = 2130968591;
        public static final int notification_action_color_filter = 2130968592;
        public static final int notification_icon_bg_color = 2130968593;
        public static final int notification_material_background_media_default_color = 2130968594;
        public static final int primary_text_default_material_dark = 2130968595;
        public static final int ripple_material_light = 2130968596;
        public static final int secondary_text_default_material_dark = 2130968597;
        public static final int secondary_text_default_material_light = 2130968598;
    }

    public static final class dimen {
        public static final int zenvovel_dialog_tip_text_size = 2131034112;
        public static final int zenvovel_dialog_title_text_size = 2131034113;
        public static final int zenvovel_sdk_common_btnTextSize = 2131034114;
        public static final int zenvovel_sdk_common_dialogWidth = 2131034115;
        public static final int zenvovel_sdk_common_inputHeight = 2131034116;
        public static final int zenvovel_sdk_common_marginLeft = 2131034117;
        public static final int zenvovel_sdk_common_topTotle = 2131034118;
        public static final int zenvovel_sdk_dialog_certification_btn_text_size = 2131034119;
        public static final int zenvovel_sdk_dialog_certification_dialogWidth = 2131034120;
        public static final int zenvovel_sdk_dialog_certification_error_tip_text_size = 2131034121;
        public static final int zenvovel_sdk_dialog_certification_inputHeight = 2131034122;
        public static final int zenvovel_sdk_dialog_certification_input_pre_text_size = 2131034123;
        public static final int zenvovel_sdk_dialog_certification_input_text_size = 2131034124;
        public static final int zenvovel_sdk_dialog_certification_marginLeft = 2131034125;
        public static final int zenvovel_sdk_dialog_certification_marginTop = 2131034126;
        public static final int zenvovel_sdk_dialog_certification_terms_tip_text_size = 2131034127;
        public static final int zenvovel_sdk_dialog_certification_tip_marginBottom = 2131034128;
        public static final int zenvovel_sdk_dialog_certification_title_text_size = 2131034129;
        public static final int zenvovel_sdk_dialog_certification_topTotle = 2131034130;
        public static final int zenvovel_sdk_login_inputHeight = 2131034131;
        public static final int zenvovel_sdk_login_marginLeft = 2131034132;
        public static final int zenvovel_sdk_login_marginTop = 2131034133;
        public static final int zenvovel_sdk_login_tip_marginBottom = 2131034134;
        public static final int zenvovel_sdk_menu_dialog_lv_item_title_text_size = 2131034135;
        public static final int compat_button_inset_horizontal_material = 2131034136;
        public static final int compat_button_inset_vertical_material = 2131034137;
        public static final int compat_button_padding_horizontal_material = 2131034138;
        public static final int compat_button_padding_vertical_material = 2131034139;
        public static final int compat_control_corner_material = 2131034140;
        public static final int notification_action_icon_size = 2131034141;
        public static final int notification_action_text_size = 2131034142;
        public static final int notification_big_circle_margin = 2131034143;
        public static final int notification_content_margin_start = 2131034144;
        public static final int notification_large_icon_height = 2131034145;
        public static final int notification_large_icon_width = 2131034146;
        public static final int notification_main_column_padding_top = 2131034147;
        public static final int notification_media_narrow_margin = 2131034148;
        public static final int notification_right_icon_size = 2131034149;
        public static final int notification_right_side_padding_top = 2131034150;
        public static final int notification_small_icon_background_padding = 2131034151;
        public static final int notification_small_icon_size_as_large = 2131034152;
        public static final int notification_subtext_size = 2131034153;
        public static final int notification_top_pad = 2131034154;
        public static final int notification_top_pad_large_text = 2131034155;
    }

    public static final class drawable {
        public static final int app_banner = 2131099648;
        public static final int app_icon = 2131099649;
        public static final int zenvovel_asdk_plugin_dialog_bg = 2131099650;
        public static final int zenvovel_sdk_activity_splash_iv_img = 2131099651;
        public static final int zenvovel_sdk_comm_input_shape = 2131099652;
        public static final int zenvovel_sdk_dialog_bg = 2131099653;
        public static final int zenvovel_sdk_dialog_exit_img = 2131099654;
        public static final int zenvovel_sdk_floating_menu_img = 2131099655;
        public static final int zenvovel_sdk_framework_back = 2131099656;
        public static final int zenvovel_sdk_framework_certification_exit_btn_bg = 2131099657;
        public static final int zenvovel_sdk_framework_certification_input_shape = 2131099658;
        public static final int zenvovel_sdk_framework_certification_submit_btn_bg = 2131099659;
        public static final int zenvovel_sdk_framework_dialog_certification_bg = 2131099660;
        public static final int zenvovel_sdk_load01 = 2131099661;
        public static final int zenvovel_sdk_load02 = 2131099662;
        public static final int zenvovel_sdk_load03 = 2131099663;
        public static final int zenvovel_sdk_load04 = 2131099664;
        public static final int zenvovel_sdk_load05 = 2131099665;
        public static final int zenvovel_sdk_load06 = 2131099666;
        public static final int zenvovel_sdk_load07 = 2131099667;
        public static final int zenvovel_sdk_load08 = 2131099668;
        public static final int zenvovel_sdk_loading = 2131099669;
        public static final int zenvovel_sdk_loading_bg = 2131099670;
        public static final int zenvovel_sdk_login_btn_bg = 2131099671;
        public static final int zenvovel_sdk_tourist_btn_bg = 2131099672;
        public static final int fzzhsgdt_icon = 2131099673;
        public static final int notification_action_background = 2131099674;
        public static final int notification_bg = 2131099675;
        public static final int notification_bg_low = 2131099676;
        public static final int notification_bg_low_normal = 2131099677;
        public static final int notification_bg_low_pressed = 2131099678;
        public static final int notification_bg_normal = 2131099679;
        public static final int notification_bg_normal_pressed = 2131099680;
        public static final int notification_icon_background = 2131099681;
        public static final int notification_template_icon_bg = 2131099682;
        public static final int notification_template_icon_low_bg = 2131099683;
        public static final int notification_tile_bg = 2131099684;
        public static final int notify_panel_notification_icon_bg = 2131099685;
        public static final int qk_game_load01 = 2131099686;
        public static final int qk_game_load02 = 2131099687;
        public static final int qk_game_load03 = 2131099688;
        public static final int qk_game_load04 = 2131099689;
        public static final int qk_game_load05 = 2131099690;
        public static final int qk_game_load06 = 2131099691;
        public static final int qk_game_load07 = 2131099692;
        public static final int qk_game_load08 = 2131099693;
        public static final int qk_game_loadbg = 2131099694;
        public static final int qk_game_loading = 2131099695;
    }

    public static final class id {
        public static final int action0 = 2131165184;
        public static final int action_container = 2131165185;
        public static final int action_divider = 2131165186;
        public static final int action_image = 2131165187;
        public static final int action_text = 2131165188;
        public static final int actions = 2131165189;
        public static final int zenvovel_asdk_plugin_dialog_cancel_tv = 2131165190;
        public static final int zenvovel_asdk_plugin_dialog_gv = 2131165191;
        public static final int zenvovel_asdk_plugin_dialog_login_gv = 2131165256;
        public static final int zenvovel_asdk_plugin_dialog_share_gv = 2131165257;
        public static final int zenvovel_asdk_plugin_dialog_share_line = 2131165192;
        public static final int zenvovel_asdk_plugin_item_grid_iv = 2131165193;
        public static final int zenvovel_asdk_plugin_item_grid_tv = 2131165194;
        public static final int zenvovel_asdk_plugin_item_login_iv = 2131165258;
        public static final int zenvovel_asdk_plugin_item_login_tv = 2131165259;
        public static final int zenvovel_asdk_plugin_item_share_iv = 2131165260;
        public static final int zenvovel_asdk_plugin_item_share_tv = 2131165261;
        public static final int zenvovel_sdk_activity_certification_terms_wv = 2131165195;
        public static final int zenvovel_sdk_activity_splash_iv = 2131165196;
        public static final int zenvovel_sdk_dialog_bottom_fail_btn = 2131165197;
        public static final int zenvovel_sdk_dialog_bottom_register_tv = 2131165198;
        public static final int zenvovel_sdk_dialog_bottom_suc_btn = 2131165199;
        public static final int zenvovel_sdk_dialog_certification_name_error_tip = 2131165200;
        public static final int zenvovel_sdk_dialog_certification_name_et = 2131165201;
        public static final int zenvovel_sdk_dialog_certification_name_tv = 2131165202;
        public static final int zenvovel_sdk_dialog_certification_num_error_tip = 2131165203;
        public static final int zenvovel_sdk_dialog_certification_num_et = 2131165204;
        public static final int zenvovel_sdk_dialog_certification_num_tv = 2131165205;
        public static final int zenvovel_sdk_dialog_certification_terms_tip = 2131165206;
        public static final int zenvovel_sdk_dialog_exit_tv = 2131165207;
        public static final int zenvovel_sdk_dialog_framework_certification_term_back_iv = 2131165208;
        public static final int zenvovel_sdk_dialog_left_btn = 2131165209;
        public static final int zenvovel_sdk_dialog_limit_msg_tv = 2131165210;
        public static final int zenvovel_sdk_dialog_loading_iv = 2131165211;
        public static final int zenvovel_sdk_dialog_middle_login_account = 2131165212;
        public static final int zenvovel_sdk_dialog_middle_login_account_et = 2131165213;
        public static final int zenvovel_sdk_dialog_middle_login_pwd = 2131165214;
        public static final int zenvovel_sdk_dialog_middle_login_pwd_et = 2131165215;
        public static final int zenvovel_sdk_dialog_middle_login_pwd_sure = 2131165216;
        public static final int zenvovel_sdk_dialog_middle_pay_info_tv = 2131165217;
        public static final int zenvovel_sdk_dialog_middle_register_account = 2131165218;
        public static final int zenvovel_sdk_dialog_middle_register_account_et = 2131165219;
        public static final int zenvovel_sdk_dialog_middle_register_pwd = 2131165220;
        public static final int zenvovel_sdk_dialog_middle_register_pwd_et = 2131165221;
        public static final int zenvovel_sdk_dialog_middle_register_pwd_sure_et = 2131165222;
        public static final int zenvovel_sdk_dialog_right_btn = 2131165223;
        public static final int zenvovel_sdk_dialog_tip_tv = 2131165224;
        public static final int zenvovel_sdk_dialog_title = 2131165225;
        public static final int zenvovel_sdk_floating_menu_div = 2131165226;
        public static final int zenvovel_sdk_menu_dialog_lv = 2131165227;
        public static final int zenvovel_sdk_menu_dialog_lv_item_description = 2131165228;
        public static final int zenvovel_sdk_menu_dialog_lv_item_title = 2131165229;
        public static final int async = 2131165230;
        public static final int blocking = 2131165231;
        public static final int cancel_action = 2131165232;
        public static final int chronometer = 2131165233;
        public static final int content_wrap = 2131165234;
        public static final int end_padder = 2131165235;
        public static final int forever = 2131165236;
        public static final int icon = 2131165237;
        public static final int icon_group = 2131165238;
        public static final int info = 2131165239;
        public static final int italic = 2131165240;
        public static final int line1 = 2131165241;
        public static final int line3 = 2131165242;
        public static final int media_actions = 2131165243;
        public static final int normal = 2131165244;
        public static final int notification_background = 2131165245;
        public static final int notification_main_column = 2131165246;
        public static final int notification_main_column_container = 2131165247;
        public static final int qk_img_loading = 2131165262;
        public static final int right_icon = 2131165248;
        public static final int right_side = 2131165249;
        public static final int root_splash_login = 2131165250;
        public static final int status_bar_latest_event_content = 2131165251;
        public static final int text = 2131165252;
        public static final int text2 = 2131165253;
        public static final int time = 2131165254;
        public static final int title = 2131165255;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int status_bar_notification_info_maxnum = 2131230721;
    }

    public static final class layout {
        public static final int zenvovel_asdk_plugin_dialog_login_layout = 2131296295;
        public static final int zenvovel_asdk_plugin_dialog_share_layout = 2131296296;
        public static final int zenvovel_asdk_plugin_dialog_share_pop_layout = 2131296256;
        public static final int zenvovel_asdk_plugin_item_grid = 2131296257;
        public static final int zenvovel_asdk_plugin_item_login = 2131296297;
        public static final int zenvovel_asdk_plugin_item_share = 2131296298;
        public static final int zenvovel_sdk_activity_certification_terms = 2131296258;
        public static final int zenvovel_sdk_activity_splash = 2131296259;
        public static final int zenvovel_sdk_certification_dialog = 2131296260;
        public static final int zenvovel_sdk_common_dialog = 2131296261;
        public static final int zenvovel_sdk_dialog_bottom = 2131296262;
        public static final int zenvovel_sdk_dialog_certification_bottom = 2131296263;
        public static final int zenvovel_sdk_dialog_certification_middle = 2131296264;
        public static final int zenvovel_sdk_dialog_certification_top = 2131296265;
        public static final int zenvovel_sdk_dialog_loading = 2131296266;
        public static final int zenvovel_sdk_dialog_middle_login = 2131296267;
        public static final int zenvovel_sdk_dialog_middle_register = 2131296268;
        public static final int zenvovel_sdk_dialog_middle_register_suc_tip = 2131296269;
        public static final int zenvovel_sdk_dialog_middle_tv = 2131296270;
        public static final int zenvovel_sdk_dialog_top = 2131296271;
        public static final int zenvovel_sdk_floating_menu = 2131296272;
        public static final int zenvovel_sdk_limit_dialog = 2131296273;
        public static final int zenvovel_sdk_login_dialog = 2131296274;
        public static final int zenvovel_sdk_menu_dialog = 2131296275;
        public static final int zenvovel_sdk_menu_dialog_lv_item = 2131296276;
        public static final int zenvovel_sdk_register_dialog = 2131296277;
        public static final int zenvovel_sdk_register_suc_tip_dialog = 2131296278;
        public static final int zenvovel_sdk_tip_dialog = 2131296279;
        public static final int notification_action = 2131296280;
        public static final int notification_action_tombstone = 2131296281;
        public static final int notification_media_action = 2131296282;
        public static final int notification_media_cancel_action = 2131296283;
        public static final int notification_template_big_media = 2131296284;
        public static final int notification_template_big_media_custom = 2131296285;
        public static final int notification_template_big_media_narrow = 2131296286;
        public static final int notification_template_big_media_narrow_custom = 2131296287;
        public static final int notification_template_custom_big = 2131296288;
        public static final int notification_template_icon_group = 2131296289;
        public static final int notification_template_lines_media = 2131296290;
        public static final int notification_template_media = 2131296291;
        public static final int notification_template_media_custom = 2131296292;
        public static final int notification_template_part_chronometer = 2131296293;
        public static final int notification_template_part_time = 2131296294;
        public static final int qk_game_view_loading = 2131296299;
    }

    public static final class mipmap {
        public static final int app_icon = 2131361792;
    }

    public static final class string {
        public static final int app_name = 2131427328;
        public static final int zenvovel_dialog_access_requirements = 2131427329;
        public static final int zenvovel_dialog_account = 2131427330;
        public static final int zenvovel_dialog_account_hint = 2131427331;
        public static final int zenvovel_dialog_certification_btn_exit = 2131427332;
        public static final int zenvovel_dialog_certification_name = 2131427333;
        public static final int zenvovel_dialog_certification_name_hint = 2131427334;
        public static final int zenvovel_dialog_certification_num = 2131427335;
        public static final int zenvovel_dialog_certification_num_hint = 2131427336;
        public static final int zenvovel_dialog_certification_submit = 2131427337;
        public static final int zenvovel_dialog_certification_tip = 2131427338;
        public static final int zenvovel_dialog_fail = 2131427339;
        public static final int zenvovel_dialog_pwd = 2131427340;
        public static final int zenvovel_dialog_pwd_hint = 2131427341;
        public static final int zenvovel_dialog_pwd_sure_hint = 2131427342;
        public static final int zenvovel_dialog_register = 2131427343;
        public static final int zenvovel_dialog_register_account = 2131427344;
        public static final int zenvovel_dialog_register_pwd = 2131427345;
        public static final int zenvovel_dialog_register_pwd_sure = 2131427346;
        public static final int zenvovel_dialog_register_suc_tip_exit = 2131427347;
        public static final int zenvovel_dialog_suc = 2131427348;
        public static final int zenvovel_dialog_tip_logout = 2131427349;
        public static final int zenvovel_dialog_title_account_switch = 2131427350;
        public static final int zenvovel_dialog_title_certification = 2131427351;
        public static final int zenvovel_dialog_title_certification_terms_title = 2131427352;
        public static final int zenvovel_dialog_title_exit = 2131427353;
        public static final int zenvovel_dialog_title_login = 2131427354;
        public static final int zenvovel_dialog_title_logout = 2131427355;
        public static final int zenvovel_dialog_title_pay = 2131427356;
        public static final int zenvovel_dialog_title_register = 2131427357;
        public static final int game_view_content_description = 2131427358;
        public static final int status_bar_notification_info_overflow = 2131427359;
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131492864;
        public static final int TextAppearance_Compat_Notification = 2131492865;
        public static final int TextAppearance_Compat_Notification_Info = 2131492866;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131492867;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131492868;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131492869;
        public static final int TextAppearance_Compat_Notification_Media = 2131492870;
        public static final int TextAppearance_Compat_Notification_Time = 2131492871;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131492872;
        public static final int TextAppearance_Compat_Notification_Title = 2131492873;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131492874;
        public static final int UnityThemeSelector = 2131492875;
        public static final int UnityThemeSelector_Translucent = 2131492876;
        public static final int Widget_Compat_NotificationActionContainer = 2131492877;
        public static final int Widget_Compat_NotificationActionText = 2131492878;
        public static final int zenvovel_sdk_dialog_style = 2131492879;
        public static final int popwindow_anim_style = 2131492880;
        public static final int qk_game_style_loading = 2131492881;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130837505, 2130837506, 2130837507, 2130837508, 2130837509, 2130837510};
        public static final int[] FontFamilyFont = {2130837504, 2130837511, 2130837512};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }

    public static final class xml {
        public static final int filepaths = 2131623936;
    }
}
