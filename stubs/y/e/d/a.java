// Stand-in for the FlatBuffers builder that ObjectBox's model code drives (shrunk names, as the inlined model code
// calls them; the served flatbuffers-java keeps these members package-private). Builds the buffer back to front.
package y.e.d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class a {
    /** The buffer. */
    public ByteBuffer a_4;
    /** Free space left at the front of the buffer. */
    public int b_3;
    /** Largest alignment seen. */
    public int c_3 = 1;
    /** Slot offsets of the table being built. */
    public int[] d;
    /** Set once the buffer is finished. */
    public boolean g;
    private int vtableInUse, objectStart, vectorNumElems;

    public a(int initialSize) {
        a_4 = ByteBuffer.allocate(initialSize).order(ByteOrder.LITTLE_ENDIAN);
        b_3 = initialSize;
    }

    public a() {
        this(1024);
    }

    /** offset(). */
    public int d() {
        return a_4.capacity() - b_3;
    }

    public void pad(int bytes) {
        for (int i = 0; i < bytes; i++) a_4.put(--b_3, (byte) 0);
    }

    /** prep(size, additionalBytes): aligns for a value of size after additionalBytes more. */
    public void a(int size, int additionalBytes) {
        if (size > c_3) c_3 = size;
        int alignSize = (~(a_4.capacity() - b_3 + additionalBytes) + 1) & (size - 1);
        while (b_3 < alignSize + size + additionalBytes) {
            int oldSize = a_4.capacity();
            ByteBuffer grown = ByteBuffer.allocate(oldSize << 1).order(ByteOrder.LITTLE_ENDIAN);
            a_4.position(0);
            grown.position(oldSize);
            grown.put(a_4);
            a_4 = grown;
            b_3 += oldSize;
        }
        pad(alignSize);
    }

    public void putInt(int x) {
        a_4.putInt(b_3 -= 4, x);
    }

    /** putLong(x). */
    public void a(long x) {
        a_4.putLong(b_3 -= 8, x);
    }

    private void addShort(short x) {
        a(2, 0);
        a_4.putShort(b_3 -= 2, x);
    }

    public void addInt(int x) {
        a(4, 0);
        putInt(x);
    }

    /** addOffset(off): a reference to an earlier-written object. */
    public void b(int off) {
        a(4, 0);
        putInt(d() - off + 4);
    }

    private void slot(int field) {
        d[field] = d();
    }

    /** addInt(field, x, default). */
    public void a(int field, int x, int defaultValue) {
        if (x != defaultValue) {
            addInt(x);
            slot(field);
        }
    }

    /** addOffset(field, off, default). */
    public void b(int field, int off, int defaultValue) {
        if (off != defaultValue) {
            b(off);
            slot(field);
        }
    }

    /** addStruct(field, off, default): the struct must have been written just now. */
    public void c(int field, int off, int defaultValue) {
        if (off != defaultValue) {
            if (off != d()) throw new IllegalStateException("FlatBuffers: struct must be serialized inline.");
            slot(field);
        }
    }

    public void startObject(int numFields) {
        if (d == null || d.length < numFields) d = new int[numFields];
        vtableInUse = numFields;
        Arrays.fill(d, 0, numFields, 0);
        objectStart = d();
    }

    /** endObject(): writes the table's vtable and returns the table's offset. */
    public int a() {
        addInt(0);
        int objectOffset = d();
        int i = vtableInUse - 1;
        while (i >= 0 && d[i] == 0) i--;
        int trimmedSize = i + 1;
        for (; i >= 0; i--) addShort((short) (d[i] != 0 ? objectOffset - d[i] : 0));
        addShort((short) (objectOffset - objectStart));
        addShort((short) ((trimmedSize + 2) * 2));
        a_4.putInt(a_4.capacity() - objectOffset, d() - objectOffset);
        vtableInUse = 0;
        return objectOffset;
    }

    public void startVector(int elemSize, int numElems, int alignment) {
        vectorNumElems = numElems;
        a(4, elemSize * numElems);
        a(alignment, elemSize * numElems);
    }

    public int endVector() {
        putInt(vectorNumElems);
        return d();
    }

    /** createString(s). */
    public int a(CharSequence s) {
        byte[] utf8 = s.toString().getBytes(StandardCharsets.UTF_8);
        a(1, 0);
        a_4.put(--b_3, (byte) 0);
        startVector(1, utf8.length, 1);
        b_3 -= utf8.length;
        a_4.position(b_3);
        a_4.put(utf8);
        return endVector();
    }
}
