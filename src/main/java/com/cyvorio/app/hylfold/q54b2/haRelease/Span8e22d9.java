/*
 * Contract for a string tag and a long stamp, which the Drift8e22d9 enum implements.
 */
package com.cyvorio.app.hylfold.q54b2.haRelease;

public interface Span8e22d9 {

    int FLAG_A = -1910318795;
    int FLAG_B = 488094594;

    String tag();

    long stamp();
}
