/*
 * Declares stamp() and tag() plus two implicitly public static final int constants, implemented by
 * TimedTagHashC.
 */
package com.cyvorio.app.hylfold.stamp.hcRelease;

public interface TimedTagC {
    int FLAG_A = -1110671206;
    int FLAG_B = 1192125157;

    long stamp();
    String tag();
}
