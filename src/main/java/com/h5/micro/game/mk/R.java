package com.h5.micro.game.mk;

public final class R {
    private R() {
        //no instance
    }

    public static final class anim {
        private anim() {
            //no instance
        }
    }

    public static final class color {
        public static final int mir_mk_color_black = 2130837504;
        public static final int mir_mk_color_ff5b6066 = 2130837505;
        public static final int mir_mk_color_gray = 2130837506;
        public static final int mir_mk_color_main = 2130837507;
        public static final int mir_mk_color_white = 2130837508;
        public static final int mk_union_color_black = 2130837509;
        public static final int mk_union_color_ff5b6066 = 2130837510;
        public static final int mk_union_color_gray = 2130837511;
        public static final int mk_union_color_main = 2130837512;
        public static final int mk_union_color_white = 2130837513;

        private color() {
            //no instance
        }
    }

    public static final class dimen {
        private dimen() {
            //no instance
        }
    }

    public static final class drawable {
        public static final int mir_mk_bg_loading = 2130968576;
        public static final int mir_mk_btn_main_selector = 2130968577;
        public static final int mir_mk_style_progress_h_scene = 2130968578;
        public static final int mk_union_background = 2130968581;
        public static final int mk_union_btn_background_main_color = 2130968582;
        public static final int mk_union_btn_ff5b6066_selector = 2130968583;
        public static final int mk_union_btn_main_selector = 2130968584;
        public static final int mk_union_dialog_background = 2130968585;
        public static final int mk_union_ic_back = 2130968589;
        public static final int mk_union_icon_close = 2130968591;

        private drawable() {
            //no instance
        }
    }

    public static final class id {
        public static final int mir_mk_btn_login = 2131034112;
        public static final int mir_mk_game_tips = 2131034113;
        public static final int mir_mk_img_bg = 2131034114;
        public static final int mir_mk_ll_loading = 2131034115;
        public static final int mir_mk_ll_progress = 2131034116;
        public static final int mir_mk_pb_loading = 2131034117;
        public static final int mir_mk_progress = 2131034118;
        public static final int mir_mk_rl_root_view = 2131034119;
        public static final int mir_mk_tv_loading = 2131034120;
        public static final int mk_union_btn_agree = 2131034128;
        public static final int mk_union_btn_reject = 2131034129;
        public static final int mk_union_iv_back = 2131034130;
        public static final int mk_union_ll_bottom = 2131034131;
        public static final int mk_union_tv_agreement_content = 2131034132;
        public static final int mk_union_tv_tips_content = 2131034133;
        public static final int mk_union_tv_title = 2131034134;
        public static final int mk_union_wv_agree = 2131034135;

        private id() {
            //no instance
        }
    }

    public static final class layout {
        public static final int mir_mk_activity_main = 2131099648;
        public static final int mk_union_activity_agree = 2131099653;
        public static final int mk_union_dialog_agreement = 2131099654;
        public static final int mk_union_dialog_common = 2131099655;

        private layout() {
            //no instance
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131165184;
        public static final int ic_launcher_round = 2131165185;

        private mipmap() {
            //no instance
        }
    }

    public static final class string {
        public static final int app_name = 2131230720;
        public static final int mk_union_string_agreement_tips = 2131230721;
        public static final int mk_union_string_cancel_account_content = 2131230722;
        public static final int mk_union_string_permission_content = 2131230723;
        public static final int mk_union_string_permission_tips = 2131230724;

        private string() {
            //no instance
        }
    }

    public static final class style {
        public static final int mk_union_style_common_dialog = 2131492866;
        public static final int mk_union_style_dialog_size = 2131492867;
        public static final int mk_union_text_style = 2131492868;

        private style() {
            //no instance
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131361793;

        private xml() {
            //no instance
        }
    }
}
