// Stand-in for ObjectBox (shrunk names; its native library is not served for this machine): ModelBuilder, which writes the
// entity model as FlatBuffers tables.
package a0.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity and property tables here carry only name, id/uid, type and flags; the library's builder
 * also records index ids, relation targets and other optional fields.
 */
public final class d_2 {
    public final y.e.d.a a = new y.e.d.a();
    /** Offsets of the finished entity tables. */
    public final List<Integer> b = new ArrayList<>();
    /** lastEntityId/Uid, lastIndexId/Uid, lastRelationId/Uid. */
    public Integer c_3, e_2, g;
    public Long d, f, h;

    /** entity(name). */
    public a a(String name) {
        return new a(name);
    }

    /** createVector of table offsets. */
    public int a(List<Integer> offsets) {
        a.startVector(4, offsets.size(), 4);
        for (int i = offsets.size() - 1; i >= 0; i--) a.b(offsets.get(i));
        return a.endVector();
    }

    /** EntityBuilder. */
    public final class a {
        public final String a;
        public final List<Integer> b = new ArrayList<>();
        public final List<Integer> c_3 = new ArrayList<>();
        public Integer d, f, g;
        public Long e_2, h;
        public boolean j;
        private d_2.b property;

        a(String name) {
            this.a = name;
        }

        /** property(name, type). */
        public d_2.b a(String name, int type) {
            b();
            a();
            property = new d_2.b(name, type);
            return property;
        }

        /** checkNotFinished(). */
        public void b() {
            if (j) throw new IllegalStateException("Already finished");
        }

        /** checkFinishProperty(): writes the property being built. */
        public void a() {
            if (property != null) {
                b.add(property.finish());
                property = null;
            }
        }
    }

    /** PropertyBuilder. */
    public final class b {
        private final int type, nameOffset;
        private int id;
        private long uid;
        private boolean finished;
        /** flags (1 = id, 4 = not null). */
        public int g;

        b(String name, int type) {
            this.type = type;
            this.nameOffset = d_2.this.a.a(name);
        }

        /** id(id, uid). */
        public void a(int id, long uid) {
            a();
            this.id = id;
            this.uid = uid;
        }

        /** checkNotFinished(). */
        public void a() {
            if (finished) throw new IllegalStateException("Already finished");
        }

        int finish() {
            a();
            finished = true;
            y.e.d.a fbb = d_2.this.a;
            fbb.startObject(4);
            fbb.b(1, nameOffset, 0);
            if (id != 0) fbb.c(0, io.objectbox.model.IdUid.createIdUid(fbb, id, uid), 0);
            fbb.a(2, type, 0);
            fbb.a(3, g, 0);
            return fbb.a();
        }
    }
}
