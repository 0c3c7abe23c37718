/*
 * Wraps an analytics SDK behind static calls. initialize sets it up once per process, startSession
 * and endSession act only for non-Activity contexts, and the log methods send named events with
 * string parameters. Each event helper builds a parameter map and passes it to logEventWithParams.
 * That method sends the event at once when b.b() is true, and otherwise retries once after 500 ms
 * on a Handler. Several helpers wrap their event in endSession and startSession with the same
 * context. logAdShown also keeps a daily show count per ad in the "default" shared preferences,
 * and toJavaClass turns a Kotlin class reference into its boxed Java class.
 */
package app.analytics;

import absolutely.kotlin.clean.MyApp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import app.ad.config.SizeFormatter;

import b0.h;
import b0.s.c.i;
import kotlin.reflect.KClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import y.d.a.b;
import y.d.a.e;
import y.d.a.f;
import y.d.b.a$c;
import y.d.b.a$e;
import y.d.b.a$f;
import y.d.b.a$g;
import y.d.b.a$h;
import y.d.b.a$i;
import y.d.b.b0_2;
import y.d.b.f1;
import y.d.b.k2;
import y.d.b.m0;
import y.d.b.r4;
import y.d.b.x6;
import y.e.b.b.h.a.y32;

/** Flurry 统计工具类 */
public final class AnalyticsHelper {
    //初始化
    public static final void initialize(Context context) {
        // A null context stops here, because throw null raises a NullPointerException. The same
        // guard protects every reference parameter in this class.
        if (context == null) {
            i.a("context");
            throw null;
        }
        // mode and the still-empty list go to the setup tasks below. The list is stored on
        // agentImpl only while flag n is unset.
        int mode = f.a;
        ArrayList<e> list = new ArrayList<>();
        // All setup runs only when b.a() is true; otherwise the call does nothing.
        if (b.a()) {
            if (TextUtils.isEmpty("YOUR_FLURRY_API_KEY")) {
                throw new IllegalArgumentException("API key not specified");
            }
            // This field keeps the application context rather than the one passed in, so an
            // Activity passed here is not held by this field.
            b0_2.a = context.getApplicationContext();
            m0.c().b = "YOUR_FLURRY_API_KEY";
            y.d.b.a agentImpl = y.d.b.a.a();
            // Flag n makes setup run only once. It is set at the very end, so a second call only
            // logs and returns.
            if (y.d.b.a.n.get()) {
                f1.a(2, "FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized");
            } else {
                f1.a(2, "FlurryAgentImpl", "Initializing Flurry SDK");
                if (y.d.b.a.n.get()) {
                    f1.a(2, "FlurryAgentImpl", "Invalid call to register. Flurry is already initialized");
                } else {
                    agentImpl.m = list;
                }
                k2.a();
                agentImpl.b(new y.d.b.a$b(agentImpl, context, list));
                r4 source = r4.a();
                x6 target = x6.a();
                // Copies sixteen fields from source to target, and the pairs do not match by name:
                // target.a takes source.g, and target.i takes source.a. Keep each pairing when
                // editing. target.m is not touched.
                if (target != null) {
                    target.a.a(source.g);
                    target.b.a(source.h);
                    target.c.a(source.e);
                    target.d.a(source.f);
                    target.e.a(source.k);
                    target.f.a(source.c);
                    target.g.a(source.d);
                    target.h.a(source.j);
                    target.i.a(source.a);
                    target.j.a(source.i);
                    target.k.a(source.b);
                    target.l.a(source.l);
                    target.n.a(source.m);
                    target.o.a(source.n);
                    target.p.a(source.o);
                    target.q.a(source.p);
                }
                m0.c().b();
                x6.a().f.o = true;
                f1.a = true;
                f1.b = 5;
                agentImpl.b(new a$c(agentImpl, 10000L, null));
                agentImpl.b(new a$g(agentImpl, true, false));
                agentImpl.b(new a$e(agentImpl, mode, context));
                agentImpl.b(new a$f(agentImpl, false));
                // Because n is set last, every task above is handed to agentImpl.b before
                // startSession and endSession pass their flag check.
                y.d.b.a.n.set(true);
            }
        }
    }

    /**
     * Passes the context and two null arguments to y32.a().a. Nothing here checks for a null
     * context.
     */
    public static void initAds(Context context) {
        y32.a().a(context, null, null);
    }

    //开始一个新的会话
    public static final void startSession(Context context) {
        if (context == null) {
            i.a("context");
            throw null;
        }

        // For an Activity the call only writes a log line. For any other context a$i goes to
        // agentImpl.b, but only after initialize has set flag n.
        if (b.a()) {
            y.d.b.a agentImpl = y.d.b.a.a();
            if (context instanceof Activity) {
                f1.a(3, "FlurryAgentImpl", "Activity's session is controlled by Flurry SDK");
            } else if (!y.d.b.a.n.get()) {
                f1.a(2, "FlurryAgentImpl", "Invalid call to onStartSession. Flurry is not initialized");
            } else {
                agentImpl.b(new a$i(agentImpl));
            }
        }
    }

    //结束会话
    public static final void endSession(Context context) {
        if (context == null) {
            i.a("context");
            throw null;
        }

        // Works like startSession: an Activity or an unset flag n only produces a log line, and
        // any other context hands a$h to agentImpl.b.
        if (b.a()) {
            y.d.b.a agentImpl = y.d.b.a.a();
            if (context instanceof Activity) {
                f1.a(3, "FlurryAgentImpl", "Activity's session is controlled by Flurry SDK");
            } else if (!y.d.b.a.n.get()) {
                f1.a(2, "FlurryAgentImpl", "Invalid call to onStartSession. Flurry is not initialized");
            } else {
                agentImpl.b(new a$h(agentImpl));
            }
        }
    }

    public static final void logResultPage(String s) {
        if (s == null) {
            i.a("s");
            throw null;
        }

        // Each click and page helper sends a one-entry map under a fixed event name. The key is
        // "page" here and "button" in the four button helpers.
        java.util.Map<String, String> map = Collections.singletonMap("page", s);
        i.a(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
        logEventWithParams("结果页展示", map);
    }

    public static final void logToolbarClick(String s) {
        if (s == null) {
            i.a("s");
            throw null;
        }

        java.util.Map<String, String> map = Collections.singletonMap("button", s);
        i.a(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
        logEventWithParams("常驻工具栏点击", map);
    }

    public static final void logMoreClick(String s) {
        if (s == null) {
            i.a("s");
            throw null;
        }

        java.util.Map<String, String> map = Collections.singletonMap("button", s);
        i.a(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
        logEventWithParams("More页面点击", map);
    }

    public static final void logHelpClick(String s) {
        if (s == null) {
            i.a("s");
            throw null;
        }

        java.util.Map<String, String> map = Collections.singletonMap("button", s);
        i.a(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
        logEventWithParams("Help页面点击", map);
    }

    public static final void logHomeClick(String s) {
        if (s == null) {
            i.a("s");
            throw null;
        }

        java.util.Map<String, String> map = Collections.singletonMap("button", s);
        i.a(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
        logEventWithParams("首页点击", map);
    }

    public static final void logResultGuideShow(Context context, String value) {
        if (context == null) {
            i.a("context");
            throw null;
        }

        if (value == null) {
            i.a("value");
            throw null;
        }
        // The event is sent between ending and restarting the session with this context. For an
        // Activity context both calls only log.
        endSession(context);
        Map<String, String> map = new HashMap<>();
        map.put("function", value);
        logEventWithParams("结果页引导展示", map);
        startSession(context);
    }

    public static final void logEvent(final String eventName) {
        if (eventName == null) {
            i.a("eventName");
            throw null;
        }

        // When b.b() is false, the event is retried once after 500 ms without checking b.b()
        // again. new Handler() binds to the calling thread's Looper, so this path needs a thread
        // that has one, such as the main thread.
        if (b.b()) {
            i.a(b.a(eventName), "FlurryAgent.logEvent(eventName)");
        } else {
            // Flurry 尚未就绪时延迟记录
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    b.a(eventName);
                }
            }, 500);
        }
    }


    public static final void logEventWithParams(final String eventName, final Map<String,String> map) {
        if (eventName == null) {
            i.a("eventName");
            throw null;
        }

        if (map == null) {
            i.a("map");
            throw null;
        }

        // Follows the same send-now-or-delay rule as logEvent. The map is captured by reference,
        // so changing it within the 500 ms changes what the delayed call sends.
        if (b.b()) {
            i.a(b.a(eventName, map), "FlurryAgent.logEvent(eventName, map)");
        } else {
            // Flurry 尚未就绪时延迟记录
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    b.a(eventName,map);
                }
            }, 500);
        }
    }

    /**
     * Returns the boxed wrapper for a primitive class and the class itself otherwise: int.class
     * becomes Integer.class, and String.class comes back unchanged. The cast requires kClass to be
     * a ClassBasedDeclarationContainer; anything else throws ClassCastException.
     */
    public static final  <T> Class<T> toJavaClass(KClass<T> kClass) {
        if (kClass == null) {
            i.a("$this$javaObjectType");
            throw null;
        }

        kotlin.jvm.internal.ClassBasedDeclarationContainer classReference = (kotlin.jvm.internal.ClassBasedDeclarationContainer) kClass;
        Class<?> clazz = (classReference).getJClass();
        if (!clazz.isPrimitive()) {
            return (Class<T>) clazz;
        }

        String name = clazz.getName();
        // Each case value is the String.hashCode of a primitive name, and equals confirms the
        // match. A name that matches nothing falls through and the class is returned unchanged.
        switch (name.hashCode()) {
            case -1325958191:
                if (name.equals("double")) {
                    return (Class<T>) Double.class;
                }
                break;
            case 104431:
                if (name.equals("int")) {
                    return (Class<T>) Integer.class;
                }
                break;
            case 3039496:
                if (name.equals("byte")) {
                    return (Class<T>) Byte.class;
                }
                break;
            case 3052374:
                if (name.equals("char")) {
                    return (Class<T>) Character.class;
                }
                break;
            case 3327612:
                if (name.equals("long")) {
                    return (Class<T>) Long.class;
                }
                break;
            case 3625364:
                if (name.equals("void")) {
                    return (Class<T>) Void.class;
                }
                break;
            case 64711720:
                if (name.equals("boolean")) {
                    return (Class<T>) Boolean.class;
                }
                break;
            case 97526364:
                if (name.equals("float")) {
                    return (Class<T>) Float.class;
                }
                break;
            case 109413500:
                if (name.equals("short")) {
                    return (Class<T>) Short.class;
                }
                break;
        }
        return (Class<T>) clazz;
    }

    public static final void logPermissionGranted(Context context, String value, String permission) {
        if (context == null) {
            i.a("context");
            throw null;
        }

        if (value == null) {
            i.a("value");
            throw null;
        }

        if (permission == null) {
            i.a("permission");
            throw null;
        }
        endSession(context);
        // Sends two parameters, "function" and "permission", built from h pairs by b0.o.b.a. The
        // event sits inside the same end and start session calls as the guide events.
        logEventWithParams("授权成功", b0.o.b.a(new h[]{new h("function", value), new h("permission", permission)}));
        startSession(context);
    }

    public static final void logAdShown(String adId, MyApp myApp) {
        if (adId == null) {
            i.a("adId");
            throw null;
        }

        if (myApp == null) {
            i.a("context");
            throw null;
        }

        endSession(myApp);
        SharedPreferences sharedPreferences = myApp.getSharedPreferences("default", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Each ad uses two keys. "ad_lash_show_time" + adId holds the time of the day's first
        // show, and adId + "show" holds the count. This show's number is the stored count plus
        // one.
        long lastShowTime = sharedPreferences.getLong("ad_lash_show_time" + adId, 0);
        int showCount = sharedPreferences.getInt(adId + "show", 0) + 1;
        long currentTimeMillis = System.currentTimeMillis();
        // 不在同一天时重置展示次数
        if (!SizeFormatter.isSameDay(lastShowTime, currentTimeMillis)) {
            edit.putLong("ad_lash_show_time" + adId, currentTimeMillis).apply();
            showCount = 1;
        }
        SharedPreferences.Editor countEditor = edit.putInt(adId + "show", showCount);
        countEditor.apply();


        // The count is sent as a string under the key "show", and adId itself is the event name.
        java.util.Map<String,String> map = Collections.singletonMap("show", String.valueOf(showCount));
        i.a(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
        logEventWithParams(adId, map);
        startSession(myApp);
    }

    public static final void logResultGuideClick(Context context, String value) {
        if (context == null) {
            i.a("context");
            throw null;
        }

        if (value == null) {
            i.a("value");
            throw null;
        }
        // Uses the same session wrapping as logResultGuideShow, with the click event name instead.
        endSession(context);
        Map<String, String> map = new HashMap<>();
        map.put("function", value);
        logEventWithParams("结果页引导点击", map);
        startSession(context);
    }
}
