/*
 * Fragment base that reapplies the last saved app language when the fragment is created. The
 * language is read through a PreferenceDelegate on key sp_last_language with an empty default. The
 * static KProperty array supplies the property reference that the delegate's getValue takes.
 */
package app.ui.base;

import absolutely.kotlin.clean.MyApp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.device.PreferenceDelegate;
import app.language.LanguageManager;

import java.util.HashMap;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public class LanguageFragment extends Fragment {
    // Property metadata handed to the preference delegate
    public static final KProperty[] delegatedProperties;
    public HashMap viewCache;
    public final PreferenceDelegate<String> lastLanguagePref;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LanguageFragment.class), "lastLanguage", "getLastLanguage()Ljava/lang/String;");
        Reflection.property1(reference);
        properties[0] = reference;
        delegatedProperties = properties;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty value, which is also the default, skips applying a language.
        if (!TextUtils.isEmpty(lastLanguagePref.getValue(this, delegatedProperties[0]))) {
            LanguageManager manager = LanguageManager.INSTANCE;
            String language = lastLanguagePref.getValue(this, delegatedProperties[0]);
            Context context = getContext();
            // Throws when the fragment has no context, which is normally present by onCreate since
            // attach comes first.
            if (context == null) {
                throw new NullPointerException();
            }
            manager.applyLanguage(language, context);
        }
    }

    public LanguageFragment() {
        // Built from the application context in the constructor, so the application instance must
        // exist before any subclass is instantiated.
        Context applicationContext = MyApp.Companion.instance().getApplicationContext();
        lastLanguagePref = new PreferenceDelegate<>(applicationContext, "sp_last_language", "");
    }

    public void clearViewCache() {
        // Does nothing when viewCache is null. onDestroyView calls this after the superclass
        // method.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
