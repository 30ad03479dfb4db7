package com.talravan.sport;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int black = 0x7f050021;
        public static int gary = 0x7f050069;
        public static int gray_light = 0x7f05006a;
        public static int purple_200 = 0x7f0502e6;
        public static int purple_500 = 0x7f0502e7;
        public static int purple_700 = 0x7f0502e8;
        public static int teal_200 = 0x7f0502f5;
        public static int teal_700 = 0x7f0502f6;
        public static int theme = 0x7f0502f7;
        public static int transparent = 0x7f0502fa;
        public static int white = 0x7f0502fb;
    }
    public static final class drawable {
        private drawable() {}
        public static int icon_index = 0x7f0700ad;
        public static int icon_left = 0x7f0700ae;
        public static int icon_more = 0x7f0700af;
        public static int icon_remove = 0x7f0700b0;
        public static int icon_retry = 0x7f0700b1;
        public static int icon_right = 0x7f0700b2;
        public static int icon_setting = 0x7f0700b3;
        public static int index_nodata = 0x7f0700b4;
        public static int my_arrow = 0x7f0700ef;
        public static int send_progress_bg = 0x7f0700fd;
        public static int skip_btn_bg = 0x7f0700fe;
        public static int switch_thumb = 0x7f0700ff;
        public static int switch_track = 0x7f070100;
        public static int top_pop_bg = 0x7f070104;
        public static int tv = 0x7f070105;
        public static int tv_btn_bg = 0x7f070106;
        public static int white_bg_r20dp_s2dp = 0x7f070107;
    }

    public static final class id {
        private id() {}
        public static int bottom_bg = 0x7f080060;
        public static int btn_retry = 0x7f080065;
        public static int btn_tv = 0x7f080066;
        public static int in_bottom = 0x7f0800e3;
        public static int in_more = 0x7f0800e4;
        public static int iv_back = 0x7f0800ec;
        public static int iv_before = 0x7f0800ed;
        public static int iv_go = 0x7f0800ee;
        public static int iv_index = 0x7f0800ef;
        public static int iv_lanuch_bg = 0x7f0800f0;
        public static int iv_more = 0x7f0800f1;
        public static int iv_nodata = 0x7f0800f2;
        public static int iv_remove = 0x7f0800f3;
        public static int iv_retry = 0x7f0800f4;
        public static int iv_setting = 0x7f0800f5;
        public static int line = 0x7f0800fd;
        public static int ll_net_error = 0x7f080103;
        public static int ll_pop = 0x7f080104;
        public static int loading = 0x7f080105;
        public static int progress_bar = 0x7f08016a;
        public static int rlv_loading = 0x7f080175;
        public static int rlv_tv = 0x7f080176;
        public static int shape_id = 0x7f08019e;
        public static int sw_gg = 0x7f0801c5;
        public static int sw_new_version = 0x7f0801c6;
        public static int sw_notify = 0x7f0801c7;
        public static int sw_update = 0x7f0801c8;
        public static int tips_gg = 0x7f0801e8;
        public static int tips_new_version = 0x7f0801e9;
        public static int tips_notify = 0x7f0801ea;
        public static int tips_update = 0x7f0801eb;
        public static int tv_net_tips = 0x7f0801fb;
        public static int tv_skip_btn = 0x7f0801fc;
        public static int tv_tips = 0x7f0801fd;
        public static int web_content = 0x7f08020c;
    }

    public static final class layout {
        private layout() {}
        public static int activity_config = 0x7f0b001c;
        public static int activity_loading = 0x7f0b001d;
        public static int activity_main = 0x7f0b001e;
        public static int bottom_tab = 0x7f0b001f;
        public static int tab_more = 0x7f0b006d;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_start_launcher = 0x7f0d0001;
    }

    public static final class string {
        private string() {}
        public static int app_name = 0x7f10001c;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f10002f;
        public static int config1 = 0x7f100042;
        public static int config2 = 0x7f100043;
        public static int config3 = 0x7f100044;
        public static int config4 = 0x7f100045;
        public static int config5 = 0x7f100046;
        public static int config6 = 0x7f100047;
        public static int config7 = 0x7f100048;
        public static int config8 = 0x7f100049;
        public static int config9 = 0x7f10004a;
        public static int config_title = 0x7f10004b;
        public static int gcm_defaultSenderId = 0x7f100052;
        public static int google_api_key = 0x7f100053;
        public static int google_app_id = 0x7f100054;
        public static int google_crash_reporting_api_key = 0x7f100055;
        public static int google_storage_bucket = 0x7f100056;
        public static int net_tips = 0x7f1000bd;
        public static int project_id = 0x7f1000c3;
        public static int retry = 0x7f1000c4;
    }

    public static final class style {
        private style() {}
        public static int Theme_Sport = 0x7f11026b;
    }

    public static final class xml {
        private xml() {}
        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;
    }
}
