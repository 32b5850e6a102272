package com.jalvazo.android.free;

public final class R {
    public static final class array {
        public static final int frequency=0x7f050000;
        public static final int frequency_values=0x7f050001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large=0x7f060002;
        public static final int padding_medium=0x7f060001;
        public static final int padding_small=0x7f060000;
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int thumb=0x7f020002;
    }
    public static final class id {
        public static final int TextView01=0x7f0a0000;
        public static final int allow=0x7f0a0001;
        public static final int deny=0x7f0a0002;
        public static final int menu_settings=0x7f0a0003;
    }
    public static final class layout {
        public static final int activity_rate=0x7f030000;
    }
    public static final class menu {
        public static final int activity_rate=0x7f090000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int wallpaper_description=0x7f070001;
        public static final int wallpaper_settings=0x7f070002;
        public static final int hello_world=0x7f070003;
        public static final int menu_settings=0x7f070004;
        public static final int title_activity_rate=0x7f070005;
        public static final int please_rate=0x7f070006;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
    }
    public static final class xml {
        public static final int wallpaper=0x7f040000;
        public static final int wallpaper_settings=0x7f040001;
    }
}
