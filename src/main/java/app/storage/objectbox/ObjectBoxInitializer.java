/*
 * Builds the ObjectBox model for the NotificationBean entity by hand, serializes it to bytes, and
 * opens the static BoxStore from it. initObjectBox first fills the model builder with entity and
 * property ids and writes the entity and model tables into its flat buffer. It then copies the
 * finished bytes into a store builder, which also gets NotificationBeanInfo, the application
 * context and an objectbox folder under the app files dir. store stays null until this method
 * runs, and each call replaces it with a new BoxStore.
 */
package app.storage.objectbox;

import a0.a.d_2;
import a0.a.i.b;

import android.content.Context;

import app.core.modules.NotificationBeanInfo;

import io.objectbox.BoxStore;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.Buffer;

import io.objectbox.model.IdUid;

public final class ObjectBoxInitializer {
    public static final ObjectBoxInitializer instance = new ObjectBoxInitializer();
    /**
     * A singleton BoxStore to use in your application.
     */
    public static BoxStore store;

    public final void initObjectBox(Context context) {
        // Describe the NotificationBean entity and its properties in the model
        d_2 modelBuilder = new d_2();
        // These are the model-level last ids: entity id 1 with the same uid the entity gets below,
        // and 0 for the index and relation ids. These boxed zeros are non-null, so the checks
        // further down still write IdUid entries for them.
        modelBuilder.c_3 = 1;
        modelBuilder.d = 270769859850918645L;
        modelBuilder.e_2 = 0;
        modelBuilder.f = 0L;
        modelBuilder.g = 0;
        modelBuilder.h = 0L;
        d_2.a entityBuilder = modelBuilder.a("NotificationBean");
        entityBuilder.b();
        entityBuilder.d = 1;
        entityBuilder.e_2 = 270769859850918645L;
        entityBuilder.b();
        // These two values mirror tag, the thirteenth and last property, and stay in step with
        // whichever property has the highest id.
        entityBuilder.g = 13;
        entityBuilder.h = 7965559195139795369L;
        // Each property gets its id and uid through a(id, uid). Ids run 1 to 13 in the order the
        // properties are added, each with its own uid.
        d_2.b idProperty = entityBuilder.a("id", 6);
        idProperty.a(1, 4638267735724600377L);
        idProperty.a();
        idProperty.g = 1;
        d_2.b notificationIdProperty = entityBuilder.a("notificationId", 5);
        notificationIdProperty.a(2, 8144147295797798565L);
        notificationIdProperty.a();
        notificationIdProperty.g = 4;
        d_2.b typeProperty = entityBuilder.a("type", 5);
        typeProperty.a(3, 7026247463918056130L);
        typeProperty.a();
        typeProperty.g = 4;
        entityBuilder.a("title", 9).a(4, 2029732960538054826L);
        entityBuilder.a("content", 9).a(5, 2754611834364752901L);
        d_2.b isClearableProperty = entityBuilder.a("isClearable", 1);
        isClearableProperty.a(6, 2450455560234982146L);
        isClearableProperty.a();
        isClearableProperty.g = 4;
        entityBuilder.a("pkgName", 9).a(7, 9057084302720597510L);
        d_2.b isSettingsProperty = entityBuilder.a("isSettings", 1);
        isSettingsProperty.a(8, 122582315641252718L);
        isSettingsProperty.a();
        isSettingsProperty.g = 4;
        d_2.b isQuietNotificationProperty = entityBuilder.a("isQuietNotification", 1);
        isQuietNotificationProperty.a(9, 6337548652261873727L);
        isQuietNotificationProperty.a();
        isQuietNotificationProperty.g = 4;
        entityBuilder.a("time", 9).a(10, 5893933659951036786L);
        d_2.b postTimeProperty = entityBuilder.a("postTime", 6);
        postTimeProperty.a(11, 7319521535947080392L);
        postTimeProperty.a();
        postTimeProperty.g = 4;
        entityBuilder.a("key", 9).a(12, 6028942073174746852L);
        entityBuilder.a("tag", 9).a(13, 7965559195139795369L);
        entityBuilder.b();
        entityBuilder.a();
        entityBuilder.j = true;
        // The entity's name, properties and relations are serialized before its table is started,
        // because their offsets are what the table's slots store.
        int entityNameOffset = modelBuilder.a.a(entityBuilder.a);
        int propertiesOffset = modelBuilder.a(entityBuilder.b);
        int relationsOffset;
        // Offset 0 stands for no relations, and slot 4 is then left out below.
        if (entityBuilder.c_3.isEmpty()) {
            relationsOffset = 0;
        } else {
            relationsOffset = modelBuilder.a(entityBuilder.c_3);
        }
        b.a(modelBuilder.a);
        modelBuilder.a.b(1, entityNameOffset, 0);
        modelBuilder.a.b(2, propertiesOffset, 0);
        if (relationsOffset != 0) {
            modelBuilder.a.b(4, relationsOffset, 0);
        }
        Integer entityId = entityBuilder.d;
        if (entityId != null && entityBuilder.e_2 != null) {
            int entityIdOffset = IdUid.createIdUid(modelBuilder.a, entityId.intValue(), entityBuilder.e_2.longValue());
            modelBuilder.a.c(0, entityIdOffset, 0);
        }
        Integer lastPropertyId = entityBuilder.g;
        if (lastPropertyId != null) {
            int lastPropertyIdOffset = IdUid.createIdUid(modelBuilder.a, lastPropertyId.intValue(), entityBuilder.h.longValue());
            modelBuilder.a.c(3, lastPropertyIdOffset, 0);
        }
        Integer entityFlags = entityBuilder.f;
        if (entityFlags != null) {
            modelBuilder.a.a(5, (int) (long) entityFlags.intValue(), 0);
        }
        // The finished entity table's offset is queued in modelBuilder.b, which becomes the
        // model's entities vector.
        modelBuilder.b.add(Integer.valueOf(modelBuilder.a.a()));

        // Finish the model and serialize it
        int modelNameOffset = modelBuilder.a.a("default");
        int entitiesOffset = modelBuilder.a(modelBuilder.b);
        a0.a.i.a.a(modelBuilder.a);
        modelBuilder.a.b(1, modelNameOffset, 0);
        modelBuilder.a.a(0, (int) 2L, 0);
        y.e.d.a flatBuffer = modelBuilder.a;
        flatBuffer.a(8, 0);
        flatBuffer.a(1L);
        flatBuffer.d[2] = flatBuffer.d();
        modelBuilder.a.b(3, entitiesOffset, 0);
        // With the values set at the top, lastEntityId is 1, so the IdUid for slot 4 pairs 1 with
        // the entity uid.
        Integer lastEntityId = modelBuilder.c_3;
        if (lastEntityId != null) {
            int lastEntityIdOffset = IdUid.createIdUid(modelBuilder.a, lastEntityId.intValue(), modelBuilder.d.longValue());
            modelBuilder.a.c(4, lastEntityIdOffset, 0);
        }
        Integer lastIndexId = modelBuilder.e_2;
        if (lastIndexId != null) {
            int lastIndexIdOffset = IdUid.createIdUid(modelBuilder.a, lastIndexId.intValue(), modelBuilder.f.longValue());
            modelBuilder.a.c(5, lastIndexIdOffset, 0);
        }
        Integer lastRelationId = modelBuilder.g;
        if (lastRelationId != null) {
            int lastRelationIdOffset = IdUid.createIdUid(modelBuilder.a, lastRelationId.intValue(), modelBuilder.h.longValue());
            modelBuilder.a.c(7, lastRelationIdOffset, 0);
        }
        int modelOffset = modelBuilder.a.a();
        flatBuffer = modelBuilder.a;
        // Finishing writes the model offset as the root, positions the byte buffer at the head
        // offset b_3 and sets g, which the read below checks.
        flatBuffer.a(flatBuffer.c_3, 4);
        flatBuffer.b(modelOffset);
        ((Buffer) flatBuffer.a_4).position(flatBuffer.b_3);
        flatBuffer.g = true;
        flatBuffer = modelBuilder.a;
        int start = flatBuffer.b_3;
        // Data is built from the end of the buffer toward the front, so the serialized model spans
        // from b_3 up to capacity. For example, capacity 1024 with b_3 at 700 copies 324 bytes.
        int size = flatBuffer.a_4.capacity() - flatBuffer.b_3;
        if (!flatBuffer.g) {
            throw new AssertionError("FlatBuffers: you can only access the serialized buffer after it has been finished by FlatBufferBuilder.finish().");
        }
        byte[] model = new byte[size];
        ((Buffer) flatBuffer.a_4).position(start);
        flatBuffer.a_4.get(model);

        a0.a.b storeBuilder = new a0.a.b(model);
        NotificationBeanInfo entityInfo = NotificationBeanInfo.instance;
        storeBuilder.m.add(entityInfo);
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            throw new NullPointerException("Context may not be null");
        }
        Object androidContext;
        try {
            // getApplicationContext and getFilesDir are looked up by reflection on the context's
            // class, so failures surface as RuntimeExceptions carrying the cause.
            androidContext = applicationContext.getClass().getMethod("getApplicationContext").invoke(applicationContext);
        } catch (Exception ex) {
            throw new RuntimeException("context must be a valid Android Context", ex);
        }
        storeBuilder.c = androidContext;
        File filesDir;
        try {
            Method getFilesDir = applicationContext.getClass().getMethod("getFilesDir");
            filesDir = (File) getFilesDir.invoke(applicationContext);
            // A null files dir is retried once; if it is still null or does not exist, the checks
            // that follow throw.
            if (filesDir == null) {
                System.err.println("getFilesDir() returned null - retrying once...");
                filesDir = (File) getFilesDir.invoke(applicationContext);
            }
        } catch (Exception ex) {
            throw new RuntimeException("Could not init with given Android context (must be sub class of android.content.Context)",
                    ex);
        }
        if (filesDir == null) {
            throw new IllegalStateException("Android files dir is null");
        }
        if (!filesDir.exists()) {
            throw new IllegalStateException("Android files dir does not exist");
        }
        File baseDir = new File(filesDir, "objectbox");
        if (!baseDir.exists()) {
            // The result of mkdir is not read; the second exists check decides whether creation
            // failed.
            baseDir.mkdir();
            if (!baseDir.exists()) {
                String message = new StringBuilder("Could not init Android base dir at ").append(baseDir.getAbsolutePath()).toString();
                throw new RuntimeException(message);
            }
        }
        // A plain file already named objectbox passes the exists check but is rejected here.
        if (!baseDir.isDirectory()) {
            String message = new StringBuilder("Android base dir is not a dir: ").append(baseDir.getAbsolutePath()).toString();
            throw new RuntimeException(message);
        }
        storeBuilder.e = baseDir;
        // The database file is filled in only when storeBuilder.b is still null. Since e was just
        // set to baseDir, the file lands inside the objectbox folder.
        if (storeBuilder.b == null) {
            storeBuilder.f = a0.a.b.a(storeBuilder.f);
            File baseDirectory = storeBuilder.e;
            String dbName = a0.a.b.a(storeBuilder.f);
            storeBuilder.b = baseDirectory != null ? new File(baseDirectory, dbName) : new File(dbName);
        }
        store = new BoxStore(storeBuilder);
    }
}
