package com.lanvelor.fnsdk.tool.toutiaostat;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int base_login_loading_circle=0x7f020003;
        public static final int base_login_loading_text=0x7f020004;
        public static final int fnsdk_demo_app_icon=0x7f02002c;
        public static final int pay_real_name_notice=0x7f02004b;
        public static final int pay_real_name_reset=0x7f02004c;
        public static final int pay_real_name_shengfen=0x7f02004d;
        public static final int pay_real_name_tips=0x7f02004e;
        public static final int pay_real_name_username=0x7f02004f;
    }
    public static final class id {
        public static final int fn_btn_show_banner_ad=0x7f0a007c;
        public static final int fn_btn_show_splash_ad=0x7f0a007b;
        public static final int fn_btn_test=0x7f0a007d;
        public static final int fn_tv_show_name=0x7f0a007e;
    }
    public static final class layout {
        public static final int fnsdk_demo_activity_main=0x7f030000;
    }
    public static final class string {
        public static final int hours_ago=0x7f070006;
        public static final int just_now=0x7f070007;
        public static final int minutes_ago=0x7f070008;
    }
}
