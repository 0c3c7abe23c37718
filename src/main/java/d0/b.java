package d0;

import java.io.IOException;

/** Applies a timeout to each read operation. */
public class b implements w_2 {
  public final w_2 e;
  public final c f;

  public b(c timeout, w_2 source) {
    f = timeout;
    e = source;
  }

  /**
   * Makes exactly one delegate read per call and returns its result as is; the count is not split
   * into chunks.
   */
  @Override public long b(e sink, long byteCount) {
    try {
      boolean throwOnTimeout = false;
      f.f();
      try {
        // Keeps the IOException handler legal whatever the delegate declares.
        if (false) {
          throw (IOException) null;
        }
        long result = this.e.b(sink, byteCount);
        // Set only after the delegate returns normally, so f.a receives false when the read threw.
        throwOnTimeout = true;
        return result;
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
      try {
        if (false) {
          throw (IOException) null;
        }
        // Unlike read, close makes no f.f() call before the delegate, but it still reports the
        // outcome through f.a(flag).
        this.e.close();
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
    return "AsyncTimeout.source(" + e + ")";
  }

  /** Rethrows a checked exception without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
