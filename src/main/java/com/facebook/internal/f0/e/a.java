package com.facebook.internal.f0.e;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.facebook.internal.crashreport.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import y.b.a.u.j;
import y.c.k;
import y.c.p;
import y.c.s;

/**
 * Stores crash logs for throwables that have a frame from a com.facebook class, then passes every
 * crash on to the handler that was the default before.
 */
public class a implements Thread.UncaughtExceptionHandler {
   public static final String g;
   /**
    * The single installed instance. It is non-null once a() has installed it.
    */
   public static a h;
   /**
    * Starts false. When true, the process is killed after the previous handler returns.
    */
   public boolean f;
   /**
    * The default handler at install time. It may be null.
    */
   public final Thread.UncaughtExceptionHandler e;


   static {
      g = a.class.getCanonicalName();
   }

   public a(Thread.UncaughtExceptionHandler handler) {
      this.e = handler;
      this.f = false;
   }

   /**
    * Synchronized so two concurrent callers cannot both see h as null and install twice. Stored
    * reports are handled by b() before the handler is installed.
    */
   public static synchronized void a() {
      if(k.e()) {
         b();
      }

      // A second call only logs a warning and leaves the installed handler unchanged.
      if(h != null) {
         Log.w(g, "Already enabled!");
      } else {
         // The current default is captured before it is replaced, so crashes still reach it
         // through e.
         Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
         h = new a(defaultHandler);
         Thread.setDefaultUncaughtExceptionHandler(h);
      }
   }

   /**
    * Gathers the complete crash files and puts the five newest into a JSONArray. The callback is
    * given every gathered report.
    */
   public static void b() {
      File reportDir = j.h();
      File[] files;
      if(reportDir == null) {
         files = new File[0];
      } else {
         files = reportDir.listFiles(new d_2());
         if(files == null) {
            files = new File[0];
         }
      }

      final ArrayList reports = new ArrayList();
      int length = files.length;

      int index;
      for(index = 0; index < length; ++index) {
         com.facebook.internal.f0.a report = new com.facebook.internal.f0.a(files[index]);
         boolean complete;
         // Complete means both d and e are non-null. After this filter the comparator never sees a
         // null timestamp.
         if(report.d != null && report.e != null) {
            complete = true;
         } else {
            complete = false;
         }

         if(complete) {
            reports.add(report);
         }
      }

      // newest reports first, reports without a timestamp at the front
      Collections.sort(reports, new Comparator() {
         @Override
         public int compare(Object first, Object second) {
            Long firstTimestamp = ((com.facebook.internal.f0.a) first).e;
            Long secondTimestamp = ((com.facebook.internal.f0.a) second).e;
            int result;
            if(firstTimestamp == null) {
               result = -1;
            } else if(secondTimestamp == null) {
               result = 1;
            } else {
               result = secondTimestamp.compareTo(firstTimestamp);
            }

            return result;
         }
      });
      JSONArray array = new JSONArray();

      // The list is sorted newest first, so this keeps the five newest reports.
      for(index = 0; index < reports.size() && index < 5; ++index) {
         array.put(reports.get(index));
      }

      // The listener captures the full reports list, not just the five placed in the array.
      j.a("crash_reports", array, new p.e() {
         @Override
         public void a(s response) {
            try {
               // getBoolean throws JSONException when "success" is missing or not a boolean. That
               // exception is swallowed, so j.i is then never reached.
               if(response.c == null && response.b.getBoolean("success")) {
                  // This loops over every gathered report, including any beyond the five sent.
                  for(int position = 0; reports.size() > position; ++position) {
                     j.i(((com.facebook.internal.f0.a)reports.get(position)).a);
                  }
               }
            } catch (JSONException ignored) {
               ;
            }

         }
      });
   }

   @Override
   public void uncaughtException(Thread thread, Throwable throwable) {
      // only crashes whose stack trace passes through SDK classes are stored
      boolean fromSdk;
      search: {
         if(throwable != null) {
            Throwable current = throwable;
            Throwable previous = null;
            // The walk ends when getCause returns null or returns the same throwable again.
            while(current != null && current != previous) {
               for(StackTraceElement element : current.getStackTrace()) {
                  // This is a plain prefix match, so any class whose name starts with
                  // "com.facebook" counts.
                  if(element.getClassName().startsWith("com.facebook")) {
                     fromSdk = true;
                     break search;
                  }
               }

               previous = current;
               current = current.getCause();
            }
         }

         // A null throwable, or one with no matching frame, is not stored, but it is still passed
         // on below.
         fromSdk = false;
      }

      if(fromSdk) {
         com.facebook.internal.f0.a.a_2 reportType = com.facebook.internal.f0.a.a_2.CrashReport;
         // With no context, or when the package is not found, appVersion stays null and
         // "app_version" is left out.
         Context context = k.b();
         String appVersion;
         if(context != null) {
            String packageName = context.getPackageName();

            try {
               appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException ex) {
               appVersion = null;
            }
         } else {
            appVersion = null;
         }

         // Only one level deep: when there is a direct cause, its toString is used; otherwise the
         // throwable's own toString is used.
         String reason;
         if(throwable == null) {
            reason = null;
         } else if(throwable.getCause() == null) {
            reason = throwable.toString();
         } else {
            reason = throwable.getCause().toString();
         }

         String callstack;
         if(throwable == null) {
            callstack = null;
         } else {
            // The frames of the throwable come first, then each cause's frames in chain order, all
            // in one flat JSON array string.
            JSONArray frames = new JSONArray();
            Throwable current = throwable;
            Throwable previous = null;
            while(current != null && current != previous) {
               for(StackTraceElement element : current.getStackTrace()) {
                  frames.put(element.toString());
               }

               previous = current;
               current = current.getCause();
            }

            callstack = frames.toString();
         }

         // The timestamp is in seconds. For example, 1234 seconds gives "crash_log_1234.json". Two
         // crashes in the same second share one file name.
         Long timestamp = Long.valueOf(System.currentTimeMillis() / 1000L);
         String typeName = reportType.toString();
         StringBuffer buffer = new StringBuffer();
         buffer.append("crash_log_");
         buffer.append(timestamp.toString());
         buffer.append(".json");
         String fileName = buffer.toString();
         if(callstack != null && timestamp != null) {
            JSONObject object = new JSONObject();

            try {
               object.put("device_os_version", Build.VERSION.RELEASE);
               object.put("device_model", Build.MODEL);
               if(appVersion != null) {
                  object.put("app_version", appVersion);
               }

               if(timestamp != null) {
                  object.put("timestamp", timestamp);
               }

               if(reason != null) {
                  object.put("reason", reason);
               }

               if(callstack != null) {
                  object.put("callstack", callstack);
               }

               if(typeName != null) {
                  object.put("type", typeName);
               }
            } catch (JSONException ex) {
               object = null;
            }

            j.c(fileName, object != null ? object.toString() : null);
         }
      }

      // This runs whether or not a report was stored, so the previous handler sees every crash.
      Thread.UncaughtExceptionHandler previousHandler = this.e;
      if(previousHandler != null) {
         previousHandler.uncaughtException(thread, throwable);
      }

      // Any Throwable raised while killing or exiting is swallowed.
      if(this.f) {
         try {
            Process.killProcess(Process.myPid());
            System.exit(10);
         } catch (Throwable ignored) {
            ;
         }
      }

   }
}
