/*
 * Declares stamp() and tag() plus two implicitly public static final int constants, implemented by
 * StampB.
 */
package com.cyvorio.app.hylfold.stamp.hcRelease;

public interface StampSourceB {
    int FLAG_A = -1233408543;
    int FLAG_B = -1505555765;

    long stamp();
    String tag();
}
