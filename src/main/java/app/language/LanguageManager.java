/*
 * Translates between locale language codes and native display names, and stores the chosen name.
 * getLanguageName turns the resources' current locale into a name, lastLanguageStore keeps a name
 * under sp_last_language, and applyLanguage turns a name back into a Locale and pushes it into a
 * context's resources. The names act as keys, so each literal in getLanguageName must equal a case
 * label in applyLanguage for the round trip to work.
 */
package app.language;

import absolutely.kotlin.clean.MyApp;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.device.PreferenceDelegate;

import b0.s.c.i;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Locale;

public final class LanguageManager {
    public static final KProperty[] delegates;
    public static final LanguageManager INSTANCE;
    public static final PreferenceDelegate lastLanguageStore;

    static {
        KProperty[] properties = new KProperty[1];
        kotlin.reflect.KClass managerClass = Reflection.getOrCreateKotlinClass(LanguageManager.class);
        MutablePropertyReference1Impl lastLanguage = new MutablePropertyReference1Impl(managerClass, "lastLanguage", "getLastLanguage()Ljava/lang/String;");
        Reflection.mutableProperty1(lastLanguage);
        properties[0] = lastLanguage;
        delegates = properties;
        INSTANCE = new LanguageManager();
        Context applicationContext = MyApp.Companion.instance().getApplicationContext();
        // The default for the stored name is computed once, at class load, from the locale of the
        // app's resources at that moment.
        String languageName = INSTANCE.getLanguageName();
        lastLanguageStore = new PreferenceDelegate<>(applicationContext, "sp_last_language", languageName);
    }

    public final String getLastLanguage() {
        return (String) lastLanguageStore.getValue(this, delegates[0]);
    }

    public final Locale getSystemLocale() {
        // Reads the JVM default locale, not the resources configuration that getLanguageName and
        // applyLanguage use, so the two can disagree.
        Locale locale = Locale.getDefault();
        return locale;
    }

    public static String getLanguageName() {
        Resources resources = MyApp.Companion.instance().getResources();
        Locale locale = resources.getConfiguration().locale;
        // Any code without a branch below, including en, keeps English. For zh, country CN gives
        // 简体中文, and any other country or none gives 繁體中文. So zh_HK ends as 繁體中文, which
        // applyLanguage maps to zh_TW.
        String name = "English";

        if (!i.a((Object) locale.getLanguage(), (Object) "en")) {
            if (i.a((Object) locale.getLanguage(), (Object) "de")) {
                name = "Deutsch";
            } else if (i.a((Object) locale.getLanguage(), (Object) "es")) {
                name = "Español";
            } else if (i.a((Object) locale.getLanguage(), (Object) "fr")) {
                name = "Français";
            } else if (i.a((Object) locale.getLanguage(), (Object) "it")) {
                name = "Italiano";
            } else if (i.a((Object) locale.getLanguage(), (Object) "ja")) {
                name = "日本語";
            } else if (i.a((Object) locale.getLanguage(), (Object) "ko")) {
                name = "한국어";
            } else if (i.a((Object) locale.getLanguage(), (Object) "pt")) {
                name = "Português";
            } else if (i.a((Object) locale.getLanguage(), (Object) "ru")) {
                name = "P\u0443\u0441\u0441\u043a\u0438\u0439";
            } else if (i.a((Object) locale.getLanguage(), (Object) "th")) {
                name = "ไทย";
            } else if (i.a((Object) locale.getLanguage(), (Object) "vi")) {
                name = "Ti\u1ebfng vi\u1ec7t";
            } else if (i.a((Object) locale.getLanguage(), (Object) "zh")) {
                name = i.a((Object) locale.getCountry(), (Object) "CN") ? "简体中文" : "繁體中文";
            }
        }

        return name;
    }

    public static void applyLanguage(String language, Context context) {
        Locale locale;
        // Switching on a null language throws NullPointerException, and any string without a case,
        // English included, falls to Locale.ENGLISH. Example: Deutsch gives Locale.GERMAN and 한국어
        // gives new Locale with ko.
        switch (language) {
            case "English":
            default:
                locale = Locale.ENGLISH;
                break;
            case "简体中文":

                locale = new Locale("zh", "CN");
                break;
            case "繁體中文":

                locale = new Locale("zh", "TW");
                break;
            case "日本語":

                locale = new Locale("ja");
                break;
            case "Español":

                locale = new Locale("es");
                break;
            case "한국어":

                locale = new Locale("ko");
                break;
            case "P\u0443\u0441\u0441\u043a\u0438\u0439":

                locale = new Locale("ru");
                break;
            case "Português":

                locale = new Locale("pt");
                break;
            case "Français":

                locale = new Locale("fr");
                break;
            case "Deutsch":

                locale = Locale.GERMAN;
                break;
            case "Italiano":

                locale = new Locale("it");
                break;
            case "ไทย":

                locale = new Locale("th");
                break;
            case "Ti\u1ebfng vi\u1ec7t":

                locale = new Locale("vi");
        }

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Resources displayResources = context.getResources();
        DisplayMetrics displayMetrics = displayResources.getDisplayMetrics();
        // The configuration fetched above is changed in place and then handed to
        // updateConfiguration with the current display metrics, which applies the new locale to
        // that context's resources.
        configuration.locale = locale;
        displayResources.updateConfiguration(configuration, displayMetrics);
    }
}
