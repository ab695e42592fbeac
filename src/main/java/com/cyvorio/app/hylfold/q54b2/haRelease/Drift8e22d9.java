package com.cyvorio.app.hylfold.q54b2.haRelease;

public enum Drift8e22d9 implements Span8e22d9 {

    INSTANCE("8e22d9351d17bb82bd4b74144ab0ffb102e95d87fa9c1f3bd5dc0c1d9e647dbf");

    private final String id;

    Drift8e22d9(String id) {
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
        // Parses as (hash * 31 + salt) ^ 0x933562b7 with int wraparound, so mixHash(1, 2) is
        // 0x93356296.
        return hash * 31 + salt ^ 0x933562b7;
    }

    public static String describe(int code) {
        // The id always has 64 characters, so substring cannot throw. describe(255) gives "ff-8e22".
        return Integer.toHexString(code) + "-" + INSTANCE.id.substring(0, 4);
    }

    @Override
    public long stamp() {
        return System.nanoTime() ^ id.hashCode();
    }
}
