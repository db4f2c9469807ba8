package com.mk.game.union.sdk.module.roleinfo;

/**
 * 资源管理类（游戏项目请勿导入）
 */
public final class R {
    private R(){}

    public static final class drawable {
        public static final int mk_union_background = 2130968581;
        public static final int mk_union_btn_background_main_color = 2130968582;
        public static final int mk_union_btn_ff5b6066_selector = 2130968583;
        public static final int mk_union_btn_main_selector = 2130968584;
        public static final int mk_union_dialog_background = 2130968585;
        public static final int mk_union_ic_back = 2130968589;
        public static final int mk_union_icon_close = 2130968591;

        private drawable() {
        }
    }

    public static final class color{
        public static final int mk_union_color_black = 2130837509;
        public static final int mk_union_color_ff5b6066 = 2130837510;
        public static final int mk_union_color_gray = 2130837511;
        public static final int mk_union_color_main = 2130837512;
        public static final int mk_union_color_white = 2130837513;

        private color() {
        }
    }

    public static final class layout {
        public static final int mk_union_activity_agree = 2131099653;
        public static final int mk_union_dialog_agreement = 2131099654;
        public static final int mk_union_dialog_common = 2131099655;

        private layout() {
        }
    }

    public static final class id {
        public static final int mk_union_btn_agree = 2131034128;
        public static final int mk_union_btn_reject = 2131034129;
        public static final int mk_union_iv_back = 2131034130;
        public static final int mk_union_ll_bottom = 2131034131;
        public static final int mk_union_tv_agreement_content = 2131034132;
        public static final int mk_union_tv_tips_content = 2131034133;
        public static final int mk_union_tv_title = 2131034134;
        public static final int mk_union_wv_agree = 2131034135;

        private id() {
        }
    }

    public static final class style {
        public static final int mk_union_style_common_dialog = 2131492866;
        public static final int mk_union_style_dialog_size = 2131492867;
        public static final int mk_union_text_style = 2131492868;

        private style() {
        }
    }

    public static final class string {
        public static final int mk_union_string_agreement_tips = 2131230721;
        public static final int mk_union_string_cancel_account_content = 2131230722;
        public static final int mk_union_string_permission_content = 2131230723;
        public static final int mk_union_string_permission_tips = 2131230724;

        private string() {
        }
    }
}
