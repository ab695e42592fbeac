/*
 * Singleton enum implementing StampSourceD; static helpers read the id through INSTANCE, and
 * stamp() XORs System.nanoTime() with the id's hash.
 */
package com.cyvorio.app.hylfold.stamp.hcRelease;

public enum StampD implements StampSourceD {
    INSTANCE("");

    private final String id;

    StampD(String id) {
        this.id = id;
    }

    public static long mixTime(long seed) {
        return seed ^ System.nanoTime() ^ INSTANCE.id.hashCode();
    }

    public static int mixHash(int value, int salt) {
        // An overflowing product wraps silently in int arithmetic, so large values still give a
        // result; the XOR with the constant happens only after salt is added.
        return value * 31 + salt ^ 0x654a77ae;
    }

    public static String describe(int value) {
        return Integer.toHexString(value) + "-" + INSTANCE.id.substring(0, 4);
    }

    @Override
    public long stamp() {
        return System.nanoTime() ^ id.hashCode();
    }

    @Override
    public String tag() {
        return id;
    }
}
