package uistore.fieldsystem.pleasant_day_free;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg_map01=0x7f020000;
        public static final int bg_map02=0x7f020001;
        public static final int cloud=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int obj_map=0x7f020004;
        public static final int thumbs=0x7f020005;
        public static final int uistore=0x7f020006;
    }
    public static final class layout {
        public static final int uistore=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int author=0x7f050002;
        public static final int category_trial=0x7f05000e;
        public static final int category_uistore=0x7f050015;
        public static final int description=0x7f050001;
        public static final int dialog_cancel=0x7f050009;
        public static final int dialog_dev=0x7f050008;
        public static final int dialog_message=0x7f05000a;
        public static final int dialog_paid=0x7f050007;
        public static final int settings_summary2_trial=0x7f050012;
        public static final int settings_summary_trial=0x7f050010;
        public static final int settings_title2_trial=0x7f050011;
        public static final int settings_title_trial=0x7f05000f;
        public static final int toast1=0x7f050003;
        public static final int toast2=0x7f050004;
        public static final int trial_cpurl=0x7f05000b;
        public static final int trial_cpurl_au=0x7f05000c;
        public static final int trial_message=0x7f050006;
        public static final int trial_title=0x7f050005;
        public static final int trial_url=0x7f05000d;
        public static final int uistore_trial=0x7f050013;
        public static final int uistore_trial_au=0x7f050014;
        public static final int uistore_url=0x7f050016;
        public static final int uistore_url_au=0x7f050017;
    }
    public static final class styleable {
        public static final int[] SeekBarPreference={android.R.attr.max,android.R.attr.text,android.R.attr.defaultValue,android.R.attr.dialogMessage};
        public static final int SeekBarPreference_android_defaultValue=2;
        public static final int SeekBarPreference_android_dialogMessage=3;
        public static final int SeekBarPreference_android_max=0;
        public static final int SeekBarPreference_android_text=1;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
        public static final int settings_au=0x7f040001;
        public static final int settings_trial=0x7f040002;
        public static final int settings_trial_au=0x7f040003;
        public static final int wallpaper=0x7f040004;
    }
}
