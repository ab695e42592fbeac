/*
 * Declares stamp() and tag() plus two implicitly public static final int constants, implemented by
 * StampA.
 */
package com.cyvorio.app.hylfold.stamp.hcRelease;

public interface StampSourceA {
    int FLAG_A = -1618072909;
    int FLAG_B = 547373887;

    long stamp();
    String tag();
}
