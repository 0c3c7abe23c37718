package d0;

import java.nio.channels.WritableByteChannel;

/** Sink with helpers for writing bytes, numbers and strings. */
public interface f extends v, WritableByteChannel {
  long a(w_2 source);

  e a();

  f a(long value);

  f a(h bytes);

  f a(String string);

  f b(long value);

  @Override
  void flush();

  /**
   * Write methods return the sink itself, so calls can be chained.
   */
  f write(byte[] source);

  f write(byte[] source, int offset, int byteCount);

  f writeByte(int b);

  f writeInt(int i);

  f writeShort(int s);
}
