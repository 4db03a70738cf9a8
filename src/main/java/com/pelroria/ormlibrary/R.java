package com.pelroria.ormlibrary;

public final class R {

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130838034;
    }

    public static final class string {
        public static final int action_settings = 2131165190;
        public static final int app_name = 2131165184;
        public static final int db_name = 2131165185;
        public static final int db_packnames = 2131165187;
        public static final int db_version = 2131165186;
        public static final int hello_world = 2131165189;
        public static final int title_activity_main = 2131165188;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
}
