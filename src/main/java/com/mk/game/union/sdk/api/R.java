package com.mk.game.union.sdk.api;

/**
 * Resource占位文件，仅提供资源Id占位
 *
 */
public final class R {

    private R() {
    }

    /**
     * anim
     */
    public static final class anim {
        private anim() {}

        public static final int csgame_anim_translate_leftin = 0x7f0b0000;
        public static final int csgame_anim_translate_leftout = 0x7f0b0001;

    }

    /**
     * color
     */
    public static final class color {
        private color() {}

        public static final int mk_union_color_black = 0x7f020005;
        public static final int mk_union_color_ff5b6066 = 0x7f020006;
        public static final int mk_union_color_gray = 0x7f020007;
        public static final int mk_union_color_main = 0x7f020008;
        public static final int mk_union_color_white = 0x7f020009;

    }

    /**
     * drawable
     */
    public static final class drawable {
        private drawable() {}

        public static final int csgame_update_bg = 0x7f04000a;
        public static final int csgame_update_probar_bg = 0x7f040003;
        public static final int csgame_update_probar_front = 0x7f040004;
        public static final int csgame_update_start = 0x7f04000b;
        public static final int csgame_update_stop = 0x7f04000c;
        public static final int mk_union_background = 0x7f040005;
        public static final int mk_union_btn_background_main_color = 0x7f040006;
        public static final int mk_union_btn_ff5b6066_selector = 0x7f040007;
        public static final int mk_union_btn_main_selector = 0x7f040008;
        public static final int mk_union_dialog_background = 0x7f040009;
        public static final int mk_union_ic_back = 0x7f04000d;
        public static final int white_back = 0x7f04000e;
        public static final int mk_union_icon_close = 0x7f04000f;


    }

    /**
     * id
     */
    public static final class id {
        private id() {}

        public static final int bt_update = 0x7f050009;
        public static final int cs_close = 0x7f05000a;
        public static final int fm_update_probar = 0x7f05000b;
        public static final int mk_union_btn_agree = 0x7f050010;
        public static final int mk_union_btn_reject = 0x7f050011;
        public static final int mk_union_iv_back = 0x7f050012;
        public static final int mk_union_ll_bottom = 0x7f050013;
        public static final int mk_union_tv_agreement_content = 0x7f050014;
        public static final int mk_union_tv_tips_content = 0x7f050015;
        public static final int mk_union_tv_title = 0x7f050016;
        public static final int mk_union_wv_agree = 0x7f050017;
        public static final int pay_title = 0x7f050018;
        public static final int tv_title = 0x7f050019;
        public static final int tv_update_hint = 0x7f05001a;
        public static final int tv_update_probar = 0x7f05001b;
        public static final int tv_update_size = 0x7f05001c;
        public static final int tv_update_start = 0x7f05001d;
        public static final int webview = 0x7f05001e;
        public static final int wv_left_layout = 0x7f05001f;
    }

    /**
     * layout
     */
    public static final class layout {
        private layout() {}
        
        public static final int cs_layout = 0x7f060002;
        public static final int csgame_popup_dialog = 0x7f060003;
        public static final int csgame_update_dialog = 0x7f060004;
        public static final int mk_union_activity_agree = 0x7f060005;
        public static final int mk_union_dialog_agreement = 0x7f060006;
        public static final int mk_union_dialog_common = 0x7f060007;
    }

    /**
     * string
     */
    public static final class string {
        private string() {}

        public static final int mk_union_string_agreement_tips = 0x7f080001;
        public static final int mk_union_string_cancel_account_content = 0x7f080002;
        public static final int mk_union_string_permission_content = 0x7f080003;
        public static final int mk_union_string_permission_tips = 0x7f080004;
    }

    /**
     * style
     */
    public static final class style {
        private style() {}

        public static final int PopupDialogAnim = 0x7f0c0000;
        public static final int PopupDialogStyle = 0x7f0c0001;
        public static final int mk_union_style_common_dialog = 0x7f0c0002;
        public static final int mk_union_style_dialog_size = 0x7f0c0003;
        public static final int mk_union_text_style = 0x7f0c0004;
        public static final int updata_dialog = 0x7f0c0005;
    }

    /**
     * xml
     */
    public static final class xml {
        private xml() {}

        public static final int cs_file_path = 0x7f0a0002;
    }

}
