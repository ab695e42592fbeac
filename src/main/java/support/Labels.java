package support;

/** Another name for {@link Strings#decode}. */
public final class Labels {
  private Labels() {}

  public static String decode(byte[] data, byte[] key) {
    return Strings.decode(data, key);
  }
}
