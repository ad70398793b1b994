package com.cymeto.lwp.zombiefree;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int h_casual_dimakan1=0x7f020000;
        public static final int h_casual_dimakan2=0x7f020001;
        public static final int h_casual_dimakan3=0x7f020002;
        public static final int h_casual_dimakan4=0x7f020003;
        public static final int h_casual_dimakan5=0x7f020004;
        public static final int h_casual_dimakan6=0x7f020005;
        public static final int h_casual_lari_kanan1=0x7f020006;
        public static final int h_casual_lari_kanan2=0x7f020007;
        public static final int h_casual_lari_kanan3=0x7f020008;
        public static final int h_casual_lari_kiri1=0x7f020009;
        public static final int h_casual_lari_kiri2=0x7f02000a;
        public static final int h_casual_lari_kiri3=0x7f02000b;
        public static final int h_casual_mayat_kanan1=0x7f02000c;
        public static final int h_casual_mayat_kiri1=0x7f02000d;
        public static final int h_casual_tewas_kanan1=0x7f02000e;
        public static final int h_casual_tewas_kiri1=0x7f02000f;
        public static final int icon=0x7f020010;
        public static final int z_man_jalan_kanan1=0x7f020011;
        public static final int z_man_jalan_kanan2=0x7f020012;
        public static final int z_man_jalan_kanan3=0x7f020013;
        public static final int z_man_jalan_kiri1=0x7f020014;
        public static final int z_man_jalan_kiri2=0x7f020015;
        public static final int z_man_jalan_kiri3=0x7f020016;
        public static final int z_man_kejar_kanan1=0x7f020017;
        public static final int z_man_kejar_kanan2=0x7f020018;
        public static final int z_man_kejar_kanan3=0x7f020019;
        public static final int z_man_kejar_kiri1=0x7f02001a;
        public static final int z_man_kejar_kiri2=0x7f02001b;
        public static final int z_man_kejar_kiri3=0x7f02001c;
        public static final int z_man_makan_atas1=0x7f02001d;
        public static final int z_man_makan_atas2=0x7f02001e;
        public static final int z_man_makan_kanan1=0x7f02001f;
        public static final int z_man_makan_kanan2=0x7f020020;
        public static final int z_man_makan_kiri1=0x7f020021;
        public static final int z_man_makan_kiri2=0x7f020022;
        public static final int z_man_serang_atas1=0x7f020023;
        public static final int z_man_serang_atas2=0x7f020024;
        public static final int z_man_serang_kanan1=0x7f020025;
        public static final int z_man_serang_kanan2=0x7f020026;
        public static final int z_man_serang_kiri1=0x7f020027;
        public static final int z_man_serang_kiri2=0x7f020028;
        public static final int z_nurse_jalan_kanan1=0x7f020029;
        public static final int z_nurse_jalan_kanan2=0x7f02002a;
        public static final int z_nurse_jalan_kanan3=0x7f02002b;
        public static final int z_nurse_jalan_kiri1=0x7f02002c;
        public static final int z_nurse_jalan_kiri2=0x7f02002d;
        public static final int z_nurse_jalan_kiri3=0x7f02002e;
        public static final int z_nurse_kejar_kanan1=0x7f02002f;
        public static final int z_nurse_kejar_kanan2=0x7f020030;
        public static final int z_nurse_kejar_kanan3=0x7f020031;
        public static final int z_nurse_kejar_kiri1=0x7f020032;
        public static final int z_nurse_kejar_kiri2=0x7f020033;
        public static final int z_nurse_kejar_kiri3=0x7f020034;
        public static final int z_nurse_makan_atas1=0x7f020035;
        public static final int z_nurse_makan_atas2=0x7f020036;
        public static final int z_nurse_makan_kanan1=0x7f020037;
        public static final int z_nurse_makan_kanan2=0x7f020038;
        public static final int z_nurse_makan_kiri1=0x7f020039;
        public static final int z_nurse_makan_kiri2=0x7f02003a;
        public static final int z_nurse_serang_atas1=0x7f02003b;
        public static final int z_nurse_serang_atas2=0x7f02003c;
        public static final int z_nurse_serang_kanan1=0x7f02003d;
        public static final int z_nurse_serang_kanan2=0x7f02003e;
        public static final int z_nurse_serang_kanan3=0x7f02003f;
        public static final int z_nurse_serang_kiri1=0x7f020040;
        public static final int z_nurse_serang_kiri2=0x7f020041;
        public static final int z_nurse_serang_kiri3=0x7f020042;
    }
    public static final class raw {
        public static final int background1=0x7f040000;
        public static final int fg1=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int wallpaper_description=0x7f050001;
        public static final int showFoodStock=0x7f050002;
        public static final int showFoodStockWarning=0x7f050003;
        public static final int showFoodStockWarningSummary=0x7f050004;
        public static final int foodStock=0x7f050005;
        public static final int unlockFeatures=0x7f050006;
        public static final int buyFull=0x7f050007;
        public static final int buyFullDesciption=0x7f050009;
        public static final int nope=0x7f050008;
    }
    public static final class xml {
        public static final int prefs=0x7f030000;
        public static final int wallpaper=0x7f030001;
    }
}
