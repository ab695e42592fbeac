/*
 * Contract for a string tag and a long stamp, which the Drift713b42 enum implements.
 */
package com.cyvorio.app.hylfold.q54b2.haRelease;

public interface Span713b42 {

    int FLAG_A = 1899709019;
    int FLAG_B = -1278950396;

    String tag();

    long stamp();
}
