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

    public static long mixTime(long seed) {
        return seed ^ System.nanoTime() ^ INSTANCE.id.hashCode();
    }

    public static int mixHash(int hash, int salt) {
        // Parses as (hash * 31 + salt) ^ 0xc2ff865f with int wraparound, so mixHash(1, 2) is
        // 0xc2ff867e.
        return hash * 31 + salt ^ 0xc2ff865f;
    }

    public static String describe(int code) {
        // The id always has 64 characters, so substring cannot throw. describe(255) gives "ff-713b".
        return Integer.toHexString(code) + "-" + INSTANCE.id.substring(0, 4);
    }

    @Override
    public long stamp() {
        return System.nanoTime() ^ id.hashCode();
    }
}
