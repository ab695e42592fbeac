package support;

import java.nio.charset.StandardCharsets;

/** The code's string hiding: hands the data bytes back as they stand; the key is not used. */
public final class Strings {
  private Strings() {}

  public static String decode(byte[] data, byte[] key) {
    return new String(data, StandardCharsets.UTF_8);
  }
}
