/*
 * A single-instance enum whose fixed id string feeds time and hash mixing; stamp and mixTime XOR
 * System.nanoTime() with the id's hash.
 */
package com.cyvorio.app.idn.internal.hwRelease;

public enum Sigd01674 implements ISigd01674 {
  INSTANCE("d0167441dcbefedf70e28cc011e4e5601c02e2d195601299a74b3ebef66fea85");

  private final String id;

  Sigd01674(String id) {
    this.id = id;
  }

  @Override
  public String tag() {
    return id;
  }

  @Override
  public long stamp() {
    return System.nanoTime() ^ id.hashCode();
  }

  public static long mixTime(long seed) {
    long now = System.nanoTime();
    return seed ^ now ^ INSTANCE.id.hashCode();
  }

  public static int mixHash(int a, int b) {
    // Multiplication overflow wraps silently; a=1, b=2 gives 33 before the XOR.
    return (a * 31 + b) ^ 0x0ca88a9e;
  }

  public static String describe(int code) {
    String hex = Integer.toHexString(code);
    return hex + "-" + INSTANCE.id.substring(0, 4);
  }
}
