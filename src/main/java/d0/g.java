package d0;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/** Source with helpers for reading bytes, numbers and strings. */
public interface g extends w_2, ReadableByteChannel {
  long a(byte b);

  e a();

  String a(Charset charset);

  boolean a(long offset, h bytes);

  h c(long byteCount);

  String c();

  int d();

  /**
   * This is the only method here that declares EOFException, a checked exception callers must
   * catch or declare.
   */
  byte[] d(long byteCount) throws EOFException;

  String e(long limit);

  boolean e();

  short f();

  void f(long byteCount);

  long g();

  byte readByte();

  int readInt();

  short readShort();

  void skip(long byteCount);
}
