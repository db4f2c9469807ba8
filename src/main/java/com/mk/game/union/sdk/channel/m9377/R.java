package com.mk.game.union.sdk.channel.m9377;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int csgame_anim_translate_leftin = 0x7f0b0000;
        public static final int csgame_anim_translate_leftout = 0x7f0b0001;

        private anim() {
        }
    }

    public static final class color {

        private color() {
        }

        public static final int mk_union_color_black = com.mk.game.union.sdk.common.R.color.mk_union_color_black;
        public static final int mk_union_color_ff5b6066 = com.mk.game.union.sdk.common.R.color.mk_union_color_ff5b6066;
        public static final int mk_union_color_gray = com.mk.game.union.sdk.common.R.color.mk_union_color_gray;
        public static final int mk_union_color_main = com.mk.game.union.sdk.common.R.color.mk_union_color_main;
        public static final int mk_union_color_white = com.mk.game.union.sdk.common.R.color.mk_union_color_white;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int csgame_update_bg = 0x7f04000a;
        public static final int csgame_update_probar_bg = 0x7f040003;
        public static final int csgame_update_probar_front = 0x7f040004;
        public static final int mk_union_background = com.mk.game.union.sdk.common.R.drawable.mk_union_background;
        public static final int mk_union_btn_background_main_color = com.mk.game.union.sdk.common.R.drawable.mk_union_btn_background_main_color;
        public static final int mk_union_btn_ff5b6066_selector = com.mk.game.union.sdk.common.R.drawable.mk_union_btn_ff5b6066_selector;
        public static final int mk_union_btn_main_selector = com.mk.game.union.sdk.common.R.drawable.mk_union_btn_main_selector;
        public static final int mk_union_dialog_background = com.mk.game.union.sdk.common.R.drawable.mk_union_dialog_background;
        public static final int csgame_update_start = 0x7f04000b;
        public static final int csgame_update_stop = 0x7f04000c;
        public static final int mk_union_ic_back = com.mk.game.union.sdk.common.R.drawable.mk_union_ic_back;
        public static final int white_back = 0x7f04000e;
        public static final int mk_union_icon_close = com.mk.game.union.sdk.common.R.drawable.mk_union_icon_close;
    }


    public static final class id {

        private id() {
        }

        public static final int bt_update = 0x7f050009;
        public static final int cs_close = 0x7f05000a;
        public static final int fm_update_probar = 0x7f05000b;
        public static final int mk_union_btn_agree = com.mk.game.union.sdk.common.R.id.mk_union_btn_agree;
        public static final int mk_union_btn_reject = com.mk.game.union.sdk.common.R.id.mk_union_btn_reject;
        public static final int mk_union_iv_back = com.mk.game.union.sdk.common.R.id.mk_union_iv_back;
        public static final int mk_union_ll_bottom = com.mk.game.union.sdk.common.R.id.mk_union_ll_bottom;
        public static final int mk_union_tv_agreement_content = com.mk.game.union.sdk.common.R.id.mk_union_tv_agreement_content;
        public static final int mk_union_tv_tips_content = com.mk.game.union.sdk.common.R.id.mk_union_tv_tips_content;
        public static final int mk_union_tv_title = com.mk.game.union.sdk.common.R.id.mk_union_tv_title;
        public static final int mk_union_wv_agree = com.mk.game.union.sdk.common.R.id.mk_union_wv_agree;
        public static final int pay_title = 0x7f050018;
        public static final int tv_title = 0x7f050019;
        public static final int tv_update_hint = 0x7f05001a;
        public static final int tv_update_probar = 0x7f05001b;
        public static final int tv_update_size = 0x7f05001c;
        public static final int tv_update_start = 0x7f05001d;
        public static final int webview = 0x7f05001e;
        public static final int wv_left_layout = 0x7f05001f;
    }


    public static final class layout {

        private layout() {
        }

        public static final int cs_layout = 0x7f060002;
        public static final int csgame_popup_dialog = 0x7f060003;
        public static final int csgame_update_dialog = 0x7f060004;
        public static final int mk_union_activity_agree = com.mk.game.union.sdk.common.R.layout.mk_union_activity_agree;
        public static final int mk_union_dialog_agreement = com.mk.game.union.sdk.common.R.layout.mk_union_dialog_agreement;
        public static final int mk_union_dialog_common = com.mk.game.union.sdk.common.R.layout.mk_union_dialog_common;
    }


    public static final class string {

        private string() {
        }

        public static final int mk_union_string_agreement_tips = com.mk.game.union.sdk.common.R.string.mk_union_string_agreement_tips;
        public static final int mk_union_string_cancel_account_content = com.mk.game.union.sdk.common.R.string.mk_union_string_cancel_account_content;
        public static final int mk_union_string_permission_content = com.mk.game.union.sdk.common.R.string.mk_union_string_permission_content;
        public static final int mk_union_string_permission_tips = com.mk.game.union.sdk.common.R.string.mk_union_string_permission_tips;
    }


    public static final class style {

        private style() {
        }

        public static final int PopupDialogAnim = 0x7f0c0000;
        public static final int PopupDialogStyle = 0x7f0c0001;
        public static final int mk_union_style_common_dialog = com.mk.game.union.sdk.common.R.style.mk_union_style_common_dialog;
        public static final int mk_union_style_dialog_size = com.mk.game.union.sdk.common.R.style.mk_union_style_dialog_size;
        public static final int mk_union_text_style = com.mk.game.union.sdk.common.R.style.mk_union_text_style;
        public static final int updata_dialog = 0x7f0c0005;
    }


    public static final class xml {

        private xml() {
        }

        public static final int cs_file_path = 0x7f0a0002;
    }
}
