/*
 * Builds a new HashSet of package names on every call: twenty fixed names, the app's own package
 * from MyApp, and the device's default SMS package when one is reported. Since each call returns
 * its own set, callers may change it without affecting later calls.
 */
package app.core.modules;

import absolutely.kotlin.clean.MyApp;

import android.provider.Telephony;
import android.text.TextUtils;

import java.util.HashSet;

/**
 * 包名白名单
 */
public final class PackageWhitelist {

    public static final HashSet<String> getPackages() {
        HashSet<String> PACKAGES;
        PACKAGES = new HashSet<>();
        PACKAGES.add("com.tencent.mobileqq");
        PACKAGES.add("com.facebook.katana");
        PACKAGES.add("com.android.vending");
        PACKAGES.add("com.android.email");
        PACKAGES.add("com.tencent.mm");
        PACKAGES.add("com.android.settings");
        PACKAGES.add("com.pinterest");
        PACKAGES.add("com.android.deskclock");
        PACKAGES.add("com.android.calendar");
        PACKAGES.add("com.android.systemui");
        PACKAGES.add("com.google.android.apps.plus");
        PACKAGES.add("com.google.android.gm");
        PACKAGES.add("com.whatsapp");
        PACKAGES.add("com.instagram.android");
        PACKAGES.add("com.google.android.talk");
        PACKAGES.add("com.yahoo.mobile.client.android.mail");
        PACKAGES.add("jp.naver.line.android");
        PACKAGES.add("com.viber.voip");
        PACKAGES.add("com.twitter.android");
        PACKAGES.add("com.google.android.apps.messaging");
        PACKAGES.add(MyApp.Companion.getInstance().getPackageName());
        // getDefaultSmsPackage can return null; TextUtils.isEmpty treats null and "" alike, so
        // neither is added. A name already present, such as a default SMS app among the fixed
        // names, leaves the size unchanged.
        String mDefaultSmsApp = Telephony.Sms.getDefaultSmsPackage(MyApp.Companion.getInstance());
        if (!TextUtils.isEmpty(mDefaultSmsApp)) {
            PACKAGES.add(mDefaultSmsApp);
        }

        return PACKAGES;
    }
}
