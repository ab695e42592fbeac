/*
 * Contract for a string tag and a long stamp, which the Drift368a19 enum implements.
 */
package com.cyvorio.app.hylfold.q54b2.haRelease;

public interface Span368a19 {

    int FLAG_A = 915020179;
    int FLAG_B = 117514441;

    String tag();

    long stamp();
}
