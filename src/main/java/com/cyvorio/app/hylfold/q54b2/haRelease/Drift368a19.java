package com.cyvorio.app.hylfold.q54b2.haRelease;

public enum Drift368a19 implements Span368a19 {

    INSTANCE("368a1993070120c966b3c627f71e57f8abc20f97c4ae0a7e9be5f4225be19286");

    private final String id;

    Drift368a19(String id) {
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
        // Parses as (hash * 31 + salt) ^ 0x318b395a with int wraparound, so mixHash(1, 2) is
        // 0x318b397b.
        return hash * 31 + salt ^ 0x318b395a;
    }

    public static String describe(int code) {
        // The id always has 64 characters, so substring cannot throw. describe(255) gives "ff-368a".
        return Integer.toHexString(code) + "-" + INSTANCE.id.substring(0, 4);
    }

    @Override
    public long stamp() {
        return System.nanoTime() ^ id.hashCode();
    }
}
