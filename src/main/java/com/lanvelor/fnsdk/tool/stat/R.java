package com.lanvelor.fnsdk.tool.stat;

public final class R {
    public static final class drawable {
        public static final int base_login_loading_circle=0x7f020000;
        public static final int base_login_loading_text=0x7f020001;
        public static final int fnsdk_demo_app_icon=0x7f020002;
        public static final int pay_real_name_notice=0x7f020003;
        public static final int pay_real_name_reset=0x7f020004;
        public static final int pay_real_name_shengfen=0x7f020005;
        public static final int pay_real_name_tips=0x7f020006;
        public static final int pay_real_name_username=0x7f020007;
    }
    public static final class id {
        public static final int fn_btn_show_banner_ad=0x7f050001;
        public static final int fn_btn_show_splash_ad=0x7f050000;
        public static final int fn_btn_test=0x7f050002;
        public static final int fn_tv_show_name=0x7f050003;
    }
    public static final class layout {
        public static final int fnsdk_demo_activity_main=0x7f030000;
    }
}
