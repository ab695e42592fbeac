/*
 * Declares stamp() and tag() plus two implicitly public static final int constants, implemented by
 * StampD.
 */
package com.cyvorio.app.hylfold.stamp.hcRelease;

public interface StampSourceD {
    int FLAG_A = -678554701;
    int FLAG_B = -1295752163;

    long stamp();
    String tag();
}
