package com.facebook.internal.f0.f;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import y.b.a.u.j;

/**
 * One stored error-report file. a is the file name, b is the error message, and c is the
 * timestamp.
 */
public final class a {
   public String b;
   public String a;
   public Long c;


   public a(File file) {
      this.a = file.getName();
      // When j.a returns null, b and c both stay null and a() returns false.
      JSONObject object = j.a(this.a, true);
      if(object != null) {
         // A missing timestamp reads as 0. So c is non-null whenever the object was read, and
         // completeness depends only on b.
         this.c = Long.valueOf(object.optLong("timestamp", 0L));
         this.b = object.optString("error_message", (String)null);
      }

   }

   public boolean a() {
      boolean complete;
      if(this.b != null && this.c != null) {
         complete = true;
      } else {
         complete = false;
      }

      return complete;
   }

   @Override
   public String toString() {
      JSONObject object = new JSONObject();

      try {
         if(this.c != null) {
            object.put("timestamp", this.c);
         }

         // In org.json, a null b removes the key, so "error_message" is left out.
         object.put("error_message", this.b);
      } catch (JSONException e) {
         object = null;
      }

      if(object == null) {
         return null;
      }

      return object.toString();
   }
}
