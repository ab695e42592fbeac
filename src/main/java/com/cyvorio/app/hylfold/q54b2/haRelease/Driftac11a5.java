package com.cyvorio.app.hylfold.q54b2.haRelease;

public enum Driftac11a5 implements Spanac11a5 {

    INSTANCE("ac11a5a12189440fc6cd53703ffc92640fea9db24255c65e17fc97ed65341c3d");

    private final String id;

    Driftac11a5(String id) {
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
        // Parses as (hash * 31 + salt) ^ 0x8d98e1ae with int wraparound, so mixHash(1, 2) is
        // 0x8d98e18f.
        return hash * 31 + salt ^ 0x8d98e1ae;
    }

    public static String describe(int code) {
        // The id always has 64 characters, so substring cannot throw. describe(255) gives "ff-ac11".
        return Integer.toHexString(code) + "-" + INSTANCE.id.substring(0, 4);
    }

    @Override
    public long stamp() {
        return System.nanoTime() ^ id.hashCode();
    }
}
