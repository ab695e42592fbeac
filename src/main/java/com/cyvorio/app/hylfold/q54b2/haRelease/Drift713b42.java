package com.cyvorio.app.hylfold.q54b2.haRelease;

public enum Drift713b42 implements Span713b42 {

    INSTANCE("713b425bb3c4c40422c438184fb720e38e339157acd57ed2789b68ce3785062b");

    private final String id;

    Drift713b42(String id) {
        this.id = id;
    }

    @Override
    public String tag() {
        return this.id;
    }

    public static long check2(long seed) {
        return seed ^ System.nanoTime() ^ INSTANCE.id.hashCode();
    }

    public static int fold2(int hash, int salt) {
        // Parses as (hash * 31 + salt) ^ 0xc2ff865f with int wraparound, so fold2(1, 2) is
        // 0xc2ff867e.
        return hash * 31 + salt ^ 0xc2ff865f;
    }

    public static String trace2(int code) {
        // The id always has 64 characters, so substring cannot throw. trace2(255) gives "ff-713b".
        return Integer.toHexString(code) + "-" + INSTANCE.id.substring(0, 4);
    }

    @Override
    public long stamp() {
        return System.nanoTime() ^ id.hashCode();
    }
}
