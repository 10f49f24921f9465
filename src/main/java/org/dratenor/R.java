package org.dratenor;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050003;
        public static final int pink_dark=0x7f050001;
        public static final int pink_light=0x7f050000;
        public static final int white=0x7f050002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int btn_height=0x7f060008;
        public static final int btn_height_30=0x7f060009;
        public static final int btn_height_40=0x7f06000a;
        public static final int btn_height_50=0x7f060007;
        public static final int btn_width_120=0x7f060006;
        public static final int margin=0x7f060002;
        public static final int margin_10=0x7f060003;
        public static final int test_size=0x7f060004;
        public static final int test_size_b20=0x7f06000d;
        public static final int test_size_big=0x7f060005;
        public static final int width_100=0x7f06000b;
        public static final int width_80=0x7f06000c;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int androidsplash=0x7f020001;
        public static final int backbtn=0x7f020002;
        public static final int backgrd=0x7f020003;
        public static final int check_box=0x7f020004;
        public static final int checkbox=0x7f020005;
        public static final int color_pink_bg=0x7f020006;
        public static final int edit=0x7f020007;
        public static final int help=0x7f020008;
        public static final int home_arrow_l1=0x7f020009;
        public static final int home_arrow_r=0x7f02000a;
        public static final int homebtn=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int icon=0x7f02000d;
        public static final int radio_btn=0x7f02000e;
        public static final int radio_butt=0x7f02000f;
        public static final int radio_butt_uncheck=0x7f020010;
        public static final int search=0x7f020011;
        public static final int shareandprint=0x7f020012;
        public static final int tool=0x7f020013;
        public static final int uncheck_box=0x7f020014;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0062;
        public static final int btn_cancel=0x7f0a0022;
        public static final int btn_clear=0x7f0a0030;
        public static final int btn_report=0x7f0a002f;
        public static final int btn_save=0x7f0a0021;
        public static final int check_drain1=0x7f0a002b;
        public static final int check_drain2=0x7f0a002c;
        public static final int check_drain3=0x7f0a002d;
        public static final int check_drain4=0x7f0a002e;
        public static final int date=0x7f0a0006;
        public static final int drain1=0x7f0a0015;
        public static final int drain2=0x7f0a0018;
        public static final int drain3=0x7f0a001b;
        public static final int drain4=0x7f0a001e;
        public static final int end_date=0x7f0a0027;
        public static final int et_drain1=0x7f0a0016;
        public static final int et_drain2=0x7f0a0019;
        public static final int et_drain3=0x7f0a001c;
        public static final int et_drain4=0x7f0a001f;
        public static final int et_first_name=0x7f0a0050;
        public static final int et_last_name=0x7f0a0052;
        public static final int et_middle_name=0x7f0a0051;
        public static final int et_name_of_hosp=0x7f0a005f;
        public static final int et_ph_1=0x7f0a0054;
        public static final int et_ph_2=0x7f0a0055;
        public static final int et_ph_3=0x7f0a0056;
        public static final int et_phy_ph_1=0x7f0a005b;
        public static final int et_phy_ph_2=0x7f0a005c;
        public static final int et_phy_ph_3=0x7f0a005d;
        public static final int et_physi_First=0x7f0a0058;
        public static final int et_physi_last=0x7f0a0059;
        public static final int img_add=0x7f0a0033;
        public static final int img_arrow_find=0x7f0a0048;
        public static final int img_arrow_help=0x7f0a004c;
        public static final int img_arrow_share=0x7f0a0044;
        public static final int img_back=0x7f0a0002;
        public static final int img_find=0x7f0a0049;
        public static final int img_help=0x7f0a004d;
        public static final int img_home=0x7f0a0003;
        public static final int img_share=0x7f0a0045;
        public static final int img_tool=0x7f0a0032;
        public static final int left_header=0x7f0a0034;
        public static final int lin_1=0x7f0a0036;
        public static final int linearlayout_date=0x7f0a003d;
        public static final int linearlayout_drain1=0x7f0a003f;
        public static final int linearlayout_drain2=0x7f0a0040;
        public static final int linearlayout_drain3=0x7f0a0041;
        public static final int linearlayout_drain4=0x7f0a0042;
        public static final int linearlayout_time=0x7f0a003e;
        public static final int main=0x7f0a0000;
        public static final int main_1=0x7f0a0005;
        public static final int main_2=0x7f0a000a;
        public static final int main_3=0x7f0a000f;
        public static final int main_4=0x7f0a0014;
        public static final int main_5=0x7f0a0017;
        public static final int main_6=0x7f0a001a;
        public static final int main_7=0x7f0a001d;
        public static final int main_8=0x7f0a0020;
        public static final int main_header=0x7f0a0001;
        public static final int main_view=0x7f0a0004;
        public static final int main_view2=0x7f0a0046;
        public static final int main_view3=0x7f0a004a;
        public static final int main_view4=0x7f0a004e;
        public static final int progressBar1=0x7f0a0061;
        public static final int quant=0x7f0a0010;
        public static final int radio__m=0x7f0a0012;
        public static final int radio__o=0x7f0a0013;
        public static final int radio_group=0x7f0a0011;
        public static final int relativeLayout1=0x7f0a0031;
        public static final int right_header=0x7f0a0035;
        public static final int spin_date=0x7f0a0009;
        public static final int spin_end_date=0x7f0a002a;
        public static final int spin_end_month=0x7f0a0029;
        public static final int spin_end_year=0x7f0a0028;
        public static final int spin_hr=0x7f0a000c;
        public static final int spin_min=0x7f0a000d;
        public static final int spin_month=0x7f0a0008;
        public static final int spin_start_date=0x7f0a0026;
        public static final int spin_start_month=0x7f0a0025;
        public static final int spin_start_year=0x7f0a0024;
        public static final int spin_t=0x7f0a000e;
        public static final int spin_year=0x7f0a0007;
        public static final int start_date=0x7f0a0023;
        public static final int time=0x7f0a000b;
        public static final int txt_date=0x7f0a0037;
        public static final int txt_drain1=0x7f0a0039;
        public static final int txt_drain2=0x7f0a003a;
        public static final int txt_drain3=0x7f0a003b;
        public static final int txt_drain4=0x7f0a003c;
        public static final int txt_find=0x7f0a0047;
        public static final int txt_help=0x7f0a004b;
        public static final int txt_share=0x7f0a0043;
        public static final int txt_time=0x7f0a0038;
        public static final int user_hospi=0x7f0a005e;
        public static final int user_name=0x7f0a004f;
        public static final int user_ph=0x7f0a0053;
        public static final int user_phy_ph=0x7f0a005a;
        public static final int user_physi=0x7f0a0057;
        public static final int webView1=0x7f0a0060;
    }
    public static final class layout {
        public static final int activity_add_drain=0x7f030000;
        public static final int activity_generate_report=0x7f030001;
        public static final int activity_spash_screen=0x7f030002;
        public static final int activity_surgical=0x7f030003;
        public static final int activity_tools=0x7f030004;
        public static final int user_profile=0x7f030005;
        public static final int webview=0x7f030006;
    }
    public static final class menu {
        public static final int add_drain=0x7f090000;
        public static final int generate_report=0x7f090001;
        public static final int main=0x7f090002;
        public static final int spash_screen=0x7f090003;
        public static final int surgical=0x7f090004;
        public static final int tools=0x7f090005;
    }
    public static final class raw {
        public static final int logger=0x7f040000;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070002;
        public static final int title_activity_add_drain=0x7f070003;
        public static final int title_activity_generate_report=0x7f070006;
        public static final int title_activity_spash_screen=0x7f070007;
        public static final int title_activity_surgical=0x7f070004;
        public static final int title_activity_tools=0x7f070005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
