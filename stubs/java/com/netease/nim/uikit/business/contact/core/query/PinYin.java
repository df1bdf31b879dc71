// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.contact.core.query): pinyin lookup
// used to sort contacts; here it keys names by their characters' Unicode collation (no dictionary to load).
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

import java.text.Collator;
import java.util.Locale;

public class PinYin {
    private static Collator collator;

    public static void init(Context context) {
        collator = Collator.getInstance(Locale.CHINA);
    }

    public static boolean validate() { return collator != null; }

    public static int compare(String a, String b) { return collator.compare(a, b); }
}
