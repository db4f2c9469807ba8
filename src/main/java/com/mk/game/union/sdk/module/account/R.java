package com.mk.game.union.sdk.module.account;

public final class R {

    private R() {
    }

    public static final class color {

        public static final int mk_union_color_black = 0x7f020005;

        public static final int mk_union_color_ff5b6066 = 0x7f020006;

        public static final int mk_union_color_gray = 0x7f020007;

        public static final int mk_union_color_main = 0x7f020008;

        public static final int mk_union_color_white = 0x7f020009;

        private color() {
        }
    }

    public static final class drawable {

        public static final int mk_union_background = 0x7f040005;

        public static final int mk_union_btn_background_main_color = 0x7f040006;

        public static final int mk_union_btn_ff5b6066_selector = 0x7f040007;

        public static final int mk_union_btn_main_selector = 0x7f040008;

        public static final int mk_union_dialog_background = 0x7f040009;

        public static final int mk_union_ic_back = 0x7f04000d;

        public static final int mk_union_icon_close = 0x7f04000f;

        private drawable() {
        }
    }

    public static final class id {

        public static final int mk_union_btn_agree = 0x7f050010;

        public static final int mk_union_btn_reject = 0x7f050011;

        public static final int mk_union_iv_back = 0x7f050012;

        public static final int mk_union_ll_bottom = 0x7f050013;

        public static final int mk_union_tv_agreement_content = 0x7f050014;

        public static final int mk_union_tv_tips_content = 0x7f050015;

        public static final int mk_union_tv_title = 0x7f050016;

        public static final int mk_union_wv_agree = 0x7f050017;

        private id() {
        }
    }

    public static final class layout {

        public static final int mk_union_activity_agree = 0x7f060005;

        public static final int mk_union_dialog_agreement = 0x7f060006;

        public static final int mk_union_dialog_common = 0x7f060007;

        private layout() {
        }
    }

    public static final class string {

        public static final int mk_union_string_agreement_tips = 0x7f080001;

        public static final int mk_union_string_cancel_account_content = 0x7f080002;

        public static final int mk_union_string_permission_content = 0x7f080003;

        public static final int mk_union_string_permission_tips = 0x7f080004;

        private string() {
        }
    }

    public static final class style {

        public static final int mk_union_style_common_dialog = 0x7f0c0002;

        public static final int mk_union_style_dialog_size = 0x7f0c0003;

        public static final int mk_union_text_style = 0x7f0c0004;

        private style() {
        }
    }
}
