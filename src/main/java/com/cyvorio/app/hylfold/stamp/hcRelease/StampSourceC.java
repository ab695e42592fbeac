/*
 * Declares stamp() and tag() plus two implicitly public static final int constants, implemented by
 * StampC.
 */
package com.cyvorio.app.hylfold.stamp.hcRelease;

public interface StampSourceC {
    int FLAG_A = -1028790779;
    int FLAG_B = -2035425732;

    long stamp();
    String tag();
}
