package com.cyvatix.mergeSdk;

public final class R {
    private R () {}

    public static final class xml {
        private xml() {}

        public static final int file_paths = 0x7f0a0000;
        public static final int http_set = 0x7f0a0001;
    }

    public static final class string {
        private string() {}

        public static final int action_settings = 0x7f080000;
        public static final int app_name = 0x7f080001;
        public static final int disconnected_setting = 0x7f080002;
        public static final int error_title = 0x7f080003;
        public static final int error_word = 0x7f080004;
        public static final int floating_window_result_release_memory_tips = 0x7f080005;
        public static final int hello_world = 0x7f080006;
        public static final int icon_close_window_negative_text = 0x7f080007;

        public static final int icon_close_window_no_more_tips = 0x7f080008;
        public static final int icon_close_window_positive_text = 0x7f080009;
        public static final int icon_close_window_subtitle = 0x7f08000a;
        public static final int icon_close_window_title = 0x7f08000b;
        public static final int icon_move_close = 0x7f08000c;
        public static final int message_text = 0x7f08000d;
        public static final int network_error = 0x7f08000e;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 0x7f090000;

        public static final int Dialog_Fullscreen = 0x7f090001;

        public static final int MyDialogStyle = 0x7f090002;
    }


    public static final class mipmap {
        private mipmap() {}

        public static final int ok = 0x7f070000;

        public static final int qiqu_float_logo = 0x7f070001;

        public static final int qiqu_menu_bbs = 0x7f070002;

        public static final int qiqu_menu_game = 0x7f070003;

        public static final int qiqu_menu_gift = 0x7f070004;

        public static final int qiqu_menu_line_bg = 0x7f070005;

        public static final int qiqu_menu_logout = 0x7f070006;
        public static final int qiqu_menu_news = 0x7f070007;
        public static final int qiqu_menu_service = 0x7f070008;
        public static final int qiqu_menu_user = 0x7f070009;
        public static final int sdk_alert_bottom_bg = 0x7f07000a;
        public static final int sdk_alert_left_bg = 0x7f07000b;
        public static final int sdk_alert_middle_bg = 0x7f07000c;
        public static final int sdk_alert_right_bg = 0x7f07000d;
        public static final int sdk_alert_top_bg = 0x7f07000e;
    }

    public static final class layout {
        private layout () {}

        public static final int com_6kw_ui_permission_desc = 0x7f060002;
        public static final int com_6kw_ui_permission_desc_again = 0x7f060003;

        public static final int com_6kwan_dialog_exit = 0x7f060004;

        public static final int com_6kwan_dialog_loading = 0x7f060005;
        public static final int com_6kwsdk_ui_agreement_tip = 0x7f060006;

        public static final int com_6kwsdk_ui_bind_phone = 0x7f060007;

        public static final int com_6kwsdk_ui_bind_tip = 0x7f060008;

        public static final int com_6kwsdk_ui_certification = 0x7f060009;

        public static final int com_6kwsdk_ui_exit = 0x7f06000a;

        public static final int com_6kwsdk_ui_forget = 0x7f06000b;

        public static final int com_6kwsdk_ui_loading_phone = 0x7f06000c;

        public static final int com_6kwsdk_ui_login_acc = 0x7f06000d;

        public static final int com_6kwsdk_ui_login_phone = 0x7f06000e;

        public static final int com_6kwsdk_ui_logout = 0x7f06000f;
        public static final int com_6kwsdk_ui_logout_tip = 0x7f060010;
        public static final int com_6kwsdk_ui_new_pass = 0x7f060011;
        public static final int com_6kwsdk_ui_new_pass_my = 0x7f060012;
        public static final int com_6kwsdk_ui_other = 0x7f060013;
        public static final int com_6kwsdk_ui_pay_realname_tip = 0x7f060014;
        public static final int com_6kwsdk_ui_private_desc = 0x7f060015;
        public static final int com_6kwsdk_ui_private_desc_exit = 0x7f060016;
        public static final int com_6kwsdk_ui_realname = 0x7f060017;
        public static final int com_6kwsdk_ui_realname_agreement = 0x7f060018;
        public static final int com_6kwsdk_ui_register = 0x7f060019;
        public static final int com_6kwsdk_ui_tip = 0x7f06001a;
        public static final int com_6kwsdk_web_agreement = 0x7f06001b;
        public static final int com_6kwsdk_wechat_pay_web = 0x7f06001c;

        public static final int com_hg6kw_merge_sdk_can_update = 0x7f06001d;

        public static final int com_hg6kw_merge_sdk_login = 0x7f06001e;

        public static final int com_hg6kw_merge_sdk_permission = 0x7f06001f;

        public static final int com_hg6kw_merge_sdk_update = 0x7f060020;
        public static final int loginloading = 0x7f060021;

        public static final int pop_window_web_layout = 0x7f060022;
    }

    public static final class id {
        private id() {}

        public static final int ProgressBar = 0x7f050000;

        public static final int button = 0x7f050003;

        public static final int com_hg6kw_bt_agree = 0x7f05000d;
        public static final int com_hg6kw_bt_agreement_tip_agree = 0x7f05000e;
        public static final int com_hg6kw_bt_agreement_tip_disagree = 0x7f05000f;
        public static final int com_hg6kw_bt_bind_phone_auth = 0x7f050010;
        public static final int com_hg6kw_bt_bind_tip_ignore_always = 0x7f050011;
        public static final int com_hg6kw_bt_bind_tip_ignore_now = 0x7f050012;
        public static final int com_hg6kw_bt_disagree = 0x7f050013;
        public static final int com_hg6kw_bt_exit_cancel = 0x7f050014;
        public static final int com_hg6kw_bt_exit_confirm = 0x7f050015;
        public static final int com_hg6kw_bt_forget_auth = 0x7f050016;
        public static final int com_hg6kw_bt_forget_login_acc = 0x7f050017;
        public static final int com_hg6kw_bt_forget_login_phone = 0x7f050018;
        public static final int com_hg6kw_bt_forget_register = 0x7f050019;
        public static final int com_hg6kw_bt_login_acc_acc = 0x7f05001a;
        public static final int com_hg6kw_bt_login_acc_phone = 0x7f05001b;
        public static final int com_hg6kw_bt_login_acc_register = 0x7f05001c;
        public static final int com_hg6kw_bt_login_phone_acc = 0x7f05001d;
        public static final int com_hg6kw_bt_login_phone_auth = 0x7f05001e;
        public static final int com_hg6kw_bt_login_phone_register = 0x7f05001f;
        public static final int com_hg6kw_bt_logout_cancel = 0x7f050020;
        public static final int com_hg6kw_bt_logout_confirm = 0x7f050021;
        public static final int com_hg6kw_bt_new_pass_login_acc = 0x7f050022;
        public static final int com_hg6kw_bt_new_pass_login_phone = 0x7f050023;
        public static final int com_hg6kw_bt_new_pass_register = 0x7f050024;
        public static final int com_hg6kw_bt_other_acc = 0x7f050025;
        public static final int com_hg6kw_bt_other_phone = 0x7f050026;
        public static final int com_hg6kw_bt_other_register = 0x7f050027;
        public static final int com_hg6kw_bt_pay_content = 0x7f050028;
        public static final int com_hg6kw_bt_pay_tip_realname = 0x7f050029;
        public static final int com_hg6kw_bt_pay_title = 0x7f05002a;
        public static final int com_hg6kw_bt_register_acc = 0x7f05002b;
        public static final int com_hg6kw_bt_register_phone = 0x7f05002c;
        public static final int com_hg6kw_bt_register_register = 0x7f05002d;
        public static final int com_hg6kw_et_bind_phone_auth = 0x7f05002e;
        public static final int com_hg6kw_et_bind_phone_phone = 0x7f05002f;
        public static final int com_hg6kw_et_certification_id = 0x7f050030;
        public static final int com_hg6kw_et_certification_name = 0x7f050031;
        public static final int com_hg6kw_et_forget_acc = 0x7f050032;
        public static final int com_hg6kw_et_forget_auth = 0x7f050033;
        public static final int com_hg6kw_et_forget_other = 0x7f050034;
        public static final int com_hg6kw_et_forget_phone = 0x7f050035;
        public static final int com_hg6kw_et_login_acc_acc = 0x7f050036;
        public static final int com_hg6kw_et_login_acc_eye = 0x7f050037;
        public static final int com_hg6kw_et_login_acc_fl = 0x7f050038;
        public static final int com_hg6kw_et_login_acc_loginMore = 0x7f050039;
        public static final int com_hg6kw_et_login_acc_pass = 0x7f05003a;
        public static final int com_hg6kw_et_login_phone_auth = 0x7f05003b;
        public static final int com_hg6kw_et_login_phone_phone = 0x7f05003c;
        public static final int com_hg6kw_et_new_pass_new_pass = 0x7f05003d;
        public static final int com_hg6kw_et_new_pass_new_pass_ag = 0x7f05003e;
        public static final int com_hg6kw_et_other_find_pass = 0x7f05003f;
        public static final int com_hg6kw_et_other_hot_line = 0x7f050040;
        public static final int com_hg6kw_et_other_qq = 0x7f050041;
        public static final int com_hg6kw_et_other_wechat = 0x7f050042;
        public static final int com_hg6kw_et_register_acc = 0x7f050043;
        public static final int com_hg6kw_et_register_pass = 0x7f050044;
        public static final int com_hg6kw_id_cancel = 0x7f050045;
        public static final int com_hg6kw_id_sure = 0x7f050046;
        public static final int com_hg6kw_iv_bind_phone_back = 0x7f050047;
        public static final int com_hg6kw_iv_bind_phone_bind = 0x7f050048;
        public static final int com_hg6kw_iv_bind_tip_bind = 0x7f050049;
        public static final int com_hg6kw_iv_certification_back = 0x7f05004a;
        public static final int com_hg6kw_iv_certification_confirm = 0x7f05004b;
        public static final int com_hg6kw_iv_forget_back = 0x7f05004c;
        public static final int com_hg6kw_iv_forget_send = 0x7f05004d;
        public static final int com_hg6kw_iv_login_acc_checked = 0x7f05004e;
        public static final int com_hg6kw_iv_login_acc_login = 0x7f05004f;
        public static final int com_hg6kw_iv_login_phone_checked = 0x7f050050;
        public static final int com_hg6kw_iv_login_phone_login = 0x7f050051;
        public static final int com_hg6kw_iv_new_pass_back = 0x7f050052;
        public static final int com_hg6kw_iv_new_pass_confirm = 0x7f050053;
        public static final int com_hg6kw_iv_new_pass_eye1 = 0x7f050054;
        public static final int com_hg6kw_iv_new_pass_eye2 = 0x7f050055;
        public static final int com_hg6kw_iv_other_back = 0x7f050056;
        public static final int com_hg6kw_iv_pay_tip_back = 0x7f050057;
        public static final int com_hg6kw_iv_realname_agreement_back = 0x7f050058;
        public static final int com_hg6kw_iv_register_checked = 0x7f050059;
        public static final int com_hg6kw_iv_register_eye = 0x7f05005a;
        public static final int com_hg6kw_iv_register_register = 0x7f05005b;
        public static final int com_hg6kw_loading = 0x7f05005c;
        public static final int com_hg6kw_logout_tip_confirm = 0x7f05005d;
        public static final int com_hg6kw_logout_tip_content = 0x7f05005e;
        public static final int com_hg6kw_logout_tip_title = 0x7f05005f;
        public static final int com_hg6kw_merge_sdk_can_canel = 0x7f050060;
        public static final int com_hg6kw_merge_sdk_can_update = 0x7f050061;
        public static final int com_hg6kw_merge_sdk_login_arrow = 0x7f050062;

        public static final int com_hg6kw_merge_sdk_login_close = 0x7f050063;
        public static final int com_hg6kw_merge_sdk_login_enter = 0x7f050064;
        public static final int com_hg6kw_merge_sdk_login_et_account = 0x7f050065;
        public static final int com_hg6kw_merge_sdk_login_et_password = 0x7f050066;
        public static final int com_hg6kw_merge_sdk_permission_no_request = 0x7f050067;
        public static final int com_hg6kw_merge_sdk_permission_ok = 0x7f050068;
        public static final int com_hg6kw_merge_sdk_permission_text = 0x7f050069;
        public static final int com_hg6kw_merge_sdk_update = 0x7f05006a;
        public static final int com_hg6kw_realname_confirm = 0x7f05006b;
        public static final int com_hg6kw_realname_content = 0x7f05006c;
        public static final int com_hg6kw_realname_title = 0x7f05006d;
        public static final int com_hg6kw_text = 0x7f05006e;
        public static final int com_hg6kw_tip_confirm = 0x7f05006f;
        public static final int com_hg6kw_tip_content = 0x7f050070;
        public static final int com_hg6kw_tip_title = 0x7f050071;
        public static final int com_hg6kw_tv_agreement_tip_agreement = 0x7f050072;
        public static final int com_hg6kw_tv_agreements = 0x7f050073;
        public static final int com_hg6kw_tv_bind_tip = 0x7f050074;
        public static final int com_hg6kw_tv_realname_agreement_content = 0x7f050075;
        public static final int com_hg6kw_tv_realname_agreement_title = 0x7f050076;
        public static final int com_hg6kw_tvt_login_acc_forget = 0x7f050077;
        public static final int com_hg6kw_webview = 0x7f050078;
        public static final int con_hg6kw_iv_close = 0x7f050079;
        public static final int dialog_loading_view = 0x7f05007a;

        public static final int exit = 0x7f05007b;

        public static final int iv_logo = 0x7f05007c;
        public static final int login = 0x7f05007f;

        public static final int pop_window_close = 0x7f050080;
        public static final int pop_window_webview = 0x7f050081;
        public static final int retry = 0x7f050083;
        public static final int second = 0x7f050084;
        public static final int swich = 0x7f050087;
        public static final int switchAcc = 0x7f050088;
        public static final int text_loading = 0x7f050089;
        public static final int tipTextView = 0x7f05008a;
        public static final int title = 0x7f05008b;
        public static final int webview_progress = 0x7f05008c;
        public static final int wechat_pay_webview = 0x7f05008d;
    }

    public static final class drawable {
        private drawable () {}

        public static final int bg_round_corner = 0x7f040000;
        public static final int close_btn = 0x7f040002;
        public static final int com_6kwan_dialog_loading = 0x7f040003;
        public static final int com_6kwan_dialog_loading_img = 0x7f040004;
        public static final int com_6kwan_exit_bg = 0x7f040005;
        public static final int com_6kwan_shape_bg = 0x7f040006;
        public static final int com_hg6kw_acc_checked = 0x7f040007;
        public static final int com_hg6kw_acc_login = 0x7f040008;
        public static final int com_hg6kw_acc_nochecked = 0x7f040009;
        public static final int com_hg6kw_back = 0x7f04000a;
        public static final int com_hg6kw_bg_black_r10 = 0x7f04000b;
        public static final int com_hg6kw_bg_white_r15 = 0x7f04000c;
        public static final int com_hg6kw_bind_phone = 0x7f04000d;
        public static final int com_hg6kw_bind_phone_bg = 0x7f04000e;
        public static final int com_hg6kw_bind_phone_tip = 0x7f04000f;
        public static final int com_hg6kw_bind_tip = 0x7f040010;
        public static final int com_hg6kw_button_bg1 = 0x7f040011;
        public static final int com_hg6kw_button_bg2 = 0x7f040012;
        public static final int com_hg6kw_button_bg3 = 0x7f040013;
        public static final int com_hg6kw_button_bg4 = 0x7f040014;
        public static final int com_hg6kw_button_bg5 = 0x7f040015;
        public static final int com_hg6kw_button_bg6 = 0x7f040016;
        public static final int com_hg6kw_button_bg7 = 0x7f040017;

        public static final int com_hg6kw_button_bg8 = 0x7f040018;
        public static final int com_hg6kw_certification = 0x7f040019;
        public static final int com_hg6kw_dialog_bg = 0x7f04001a;
        public static final int com_hg6kw_dialog_bg1 = 0x7f04001b;
        public static final int com_hg6kw_dialog_bg2 = 0x7f04001c;
        public static final int com_hg6kw_ed_bg = 0x7f04001d;
        public static final int com_hg6kw_ed_bg2 = 0x7f04001e;
        public static final int com_hg6kw_ed_bg3 = 0x7f04001f;
        public static final int com_hg6kw_iv_acc = 0x7f040020;
        public static final int com_hg6kw_iv_auth = 0x7f040021;
        public static final int com_hg6kw_iv_pass = 0x7f040022;
        public static final int com_hg6kw_iv_phone = 0x7f040023;
        public static final int com_hg6kw_loading = 0x7f040024;
        public static final int com_hg6kw_logo = 0x7f040025;
        public static final int com_hg6kw_merge_sdk_arrow_down = 0x7f040026;
        public static final int com_hg6kw_merge_sdk_button_login = 0x7f040027;
        public static final int com_hg6kw_merge_sdk_dialog_bg = 0x7f040028;
        public static final int com_hg6kw_merge_sdk_et_bg = 0x7f040029;
        public static final int com_hg6kw_merge_sdk_ic_close = 0x7f04002a;
        public static final int com_hg6kw_merge_sdk_ic_login = 0x7f04002b;
        public static final int com_hg6kw_merge_sdk_ic_password = 0x7f04002c;
        public static final int com_hg6kw_merge_sdk_input_bg = 0x7f04002d;
        public static final int com_hg6kw_merge_sdk_permission_im = 0x7f04002e;
        public static final int com_hg6kw_merge_sdk_permission_no_request = 0x7f04002f;
        public static final int com_hg6kw_merge_sdk_permission_ok = 0x7f040030;
        public static final int com_hg6kw_new_pass_confirm = 0x7f040031;
        public static final int com_hg6kw_new_pass_eye_n = 0x7f040032;
        public static final int com_hg6kw_new_pass_eye_y = 0x7f040033;
        public static final int com_hg6kw_realname = 0x7f040034;
        public static final int com_hg6kw_realname_bg = 0x7f040035;
        public static final int com_hg6kw_realname_tip = 0x7f040036;
        public static final int com_hg6kw_register = 0x7f040037;
        public static final int com_hg6kw_scroller_bg = 0x7f040038;
        public static final int com_hg6kw_send_test = 0x7f040039;

        public static final int com_hg6kw_switchacc = 0x7f04003a;
        public static final int com_hg6kw_tip = 0x7f04003b;
        public static final int com_hg6kw_tip_bg = 0x7f04003c;
        public static final int com_cyvatix_channel_ysdk_pay_small = 0x7f04003d;
        public static final int com_cyvatix_merge_sdk_update = 0x7f04003e;
        public static final int com_cyvatix_merge_sdk_update_close = 0x7f04003f;
        public static final int loading = 0x7f040041;
        public static final int ok = 0x7f040042;
        public static final int qiqu_arrow_down = 0x7f040043;
        public static final int qiqu_close_web = 0x7f040044;
        public static final int realname = 0x7f040045;

        public static final int sdk_splash_landscape = 0x7f040046;
        public static final int sdk_splash_portrait = 0x7f040047;
        public static final int splash = 0x7f04004d;
        public static final int splash_img = 0x7f04004e;
        public static final int switchacc = 0x7f04004f;
        public static final int yuanbao = 0x7f040050;
    }

    public static final class dimen {
        private dimen () {}

        public static final int activity_horizontal_margin = 0x7f030000;

        public static final int activity_vertical_margin = 0x7f030001;
    }

    public static final class color {
        private color () {}

        public static final int apk_list_bg = 0x7f020000;
        public static final int black = 0x7f020001;

        public static final int black1 = 0x7f020002;

        public static final int black_4 = 0x7f020003;
        public static final int colorAccent = 0x7f020004;
        public static final int colorPrimary = 0x7f020005;
        public static final int colorPrimaryDark = 0x7f020006;
        public static final int com_tencent_ysdk_real_name_title_color = 0x7f020007;
        public static final int download_btn_pressed = 0x7f020008;
        public static final int download_btn_solid_disable = 0x7f020009;
        public static final int download_btn_stroke_disable = 0x7f02000a;
        public static final int download_btn_stroke_normal = 0x7f02000b;
        public static final int float_black_3 = 0x7f02000c;
        public static final int float_black_5 = 0x7f02000d;
        public static final int float_black_bg = 0x7f02000e;
        public static final int float_blue = 0x7f02000f;
        public static final int float_grey = 0x7f020010;
        public static final int float_grey_6 = 0x7f020011;
        public static final int float_grey_8 = 0x7f020012;
        public static final int float_grey_9 = 0x7f020013;
        public static final int float_grey_a = 0x7f020014;
        public static final int float_grey_a6 = 0x7f020015;

        public static final int float_grey_b = 0x7f020016;
        public static final int float_grey_c = 0x7f020017;
        public static final int float_grey_d = 0x7f020018;
        public static final int float_menu_bg = 0x7f020019;
        public static final int float_red = 0x7f02001a;
        public static final int float_red_e = 0x7f02001b;
        public static final int float_red_f = 0x7f02001c;
        public static final int float_yellow = 0x7f02001d;
        public static final int floating_winddow_result_text_color_highlight = 0x7f02001e;
        public static final int gray = 0x7f02001f;
        public static final int gray1 = 0x7f020020;
        public static final int gray2 = 0x7f020021;
        public static final int main_theme_color = 0x7f020022;
        public static final int red = 0x7f020023;
        public static final int scroller = 0x7f020024;
        public static final int sdkMainColor = 0x7f020025;

        public static final int transparent_black = 0x7f02002b;
        public static final int white = 0x7f02002c;
        public static final int yellow = 0x7f02002d;
    }
}
