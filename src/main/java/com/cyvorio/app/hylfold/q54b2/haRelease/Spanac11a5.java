/*
 * Contract for a string tag and a long stamp, which the Driftac11a5 enum implements.
 */
package com.cyvorio.app.hylfold.q54b2.haRelease;

public interface Spanac11a5 {

    int FLAG_A = -1408129631;
    int FLAG_B = 562643983;

    String tag();

    long stamp();
}
