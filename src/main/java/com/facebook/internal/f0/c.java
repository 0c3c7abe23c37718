package com.facebook.internal.f0;

import com.facebook.internal.l;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

import y.b.a.u.j;
import y.c.k;

/**
 * Gathers the stored error-report files that are complete, orders them, and hands them to j.a
 * under the key "error_reports".
 */
public final class c implements l {
   @Override
   public void a(boolean enabled) {
      // Nothing happens unless enabled is true and k.e() also returns true.
      if(enabled && k.e()) {
         File reportDir = j.h();
         File[] files;
         // A null directory, or listFiles returning null, becomes an empty array, so no reports
         // are gathered.
         if(reportDir == null) {
            files = new File[0];
         } else {
            files = reportDir.listFiles(new com.facebook.internal.f0.f.d_2());
            if(files == null) {
               files = new File[0];
            }
         }

         ArrayList reports = new ArrayList();
         int length = files.length;

         int index;
         for(index = 0; index < length; ++index) {
            com.facebook.internal.f0.f.a report = new com.facebook.internal.f0.f.a(files[index]);
            // a() is true only when both the error message and the timestamp were read.
            if(report.a()) {
               reports.add(report);
            }
         }

         Collections.sort(reports, new com.facebook.internal.f0.f.b());
         JSONArray array = new JSONArray();

         // Only the first 1000 entries after sorting go into the array.
         for(index = 0; index < reports.size() && index < 1000; ++index) {
            array.put(reports.get(index));
         }

         // The callback gets the whole reports list, not just the entries placed in the array.
         j.a("error_reports", array, new com.facebook.internal.f0.f.c(reports));
      }
   }
}
