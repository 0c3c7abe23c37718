package com.facebook.internal.f0.f;

import java.util.ArrayList;

import org.json.JSONException;

import y.b.a.u.j;
import y.c.p;
import y.c.s;

/**
 * Callback over the full list of gathered reports.
 */
public final class c implements p.e {
   public final ArrayList a;


   public c(ArrayList reports) {
      this.a = reports;
   }

   @Override
   public void a(s response) {
      try {
         // A missing or non-boolean "success" throws JSONException. It is ignored, and j.i is not
         // called.
         if(response.c == null && response.b.getBoolean("success")) {
            for(int index = 0; this.a.size() > index; ++index) {
               j.i(((a)this.a.get(index)).a);
            }
         }
      } catch (JSONException ignored) {
         ;
      }

   }
}
