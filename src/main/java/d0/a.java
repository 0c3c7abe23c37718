package d0;

import java.io.IOException;

/** Applies a timeout to each write operation. */
public class a implements v {
  public final v e;
  public final c f;

  public a(c timeout, v sink) {
    f = timeout;
    e = sink;
  }

  @Override public void a(e source, long byteCount) {
    try {
      y_2.a(source.f, 0L, byteCount);
      while (byteCount > 0L) {
        long toWrite = 0L;
        // Gathers whole segments until 64 KiB or byteCount is reached, so each delegate write is
        // bounded. With 8 KiB segments and 200 KiB to write, the chunks are 64, 64, 64 and 8 KiB.
        // Odd segment sizes can overshoot 64 KiB by less than one segment.
        for (s segment = source.e; toWrite < 64 * 1024; segment = segment.f) {
          int segmentSize = segment.c - segment.b;
          toWrite += segmentSize;
          if (toWrite >= byteCount) {
            toWrite = byteCount;
            break;
          }
        }

        boolean throwOnTimeout = false;
        // f.f() and f.a(flag) bracket every delegate call, one pair per chunk rather than one per
        // whole write.
        f.f();
        try {
          // Keeps the IOException handler legal whatever the delegate declares.
          if (false) {
            throw (IOException) null;
          }
          e.a(source, toWrite);
          // The flag becomes true only after the delegate returns normally, and it tells f.a in
          // the finally block how the call ended.
          throwOnTimeout = true;
          byteCount -= toWrite;
        } catch (IOException ioe) {
          // On IOException, f.g() decides whether it is passed through f.a(ioe) or rethrown
          // unchanged.
          throw f.g() ? f.a(ioe) : ioe;
        } finally {
          f.a(throwOnTimeout);
        }
      }
    } catch (Throwable t) {
      // Rethrows checked exceptions as they are, without wrapping them or declaring them.
      throw sneakyThrow(t);
    }
  }

  @Override public void flush() {
    try {
      boolean throwOnTimeout = false;
      f.f();
      try {
        if (false) {
          throw (IOException) null;
        }
        e.flush();
        throwOnTimeout = true;
      } catch (IOException ioe) {
        throw f.g() ? f.a(ioe) : ioe;
      } finally {
        f.a(throwOnTimeout);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override public void close() {
    try {
      boolean throwOnTimeout = false;
      f.f();
      try {
        if (false) {
          throw (IOException) null;
        }
        e.close();
        throwOnTimeout = true;
      } catch (IOException ioe) {
        throw f.g() ? f.a(ioe) : ioe;
      } finally {
        f.a(throwOnTimeout);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override public x_2 b() {
    return f;
  }

  @Override public String toString() {
    return "AsyncTimeout.sink(" + e + ")";
  }

  /** Rethrows a checked exception without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
