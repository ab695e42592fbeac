/*
 * Contract for a string tag and a long stamp, plus two shared int constants.
 */
package com.cyvorio.app.idn.internal.hwRelease;

public interface ISigd01674 {
  String tag();
  long stamp();
  int FLAG_A = -803834815;
  int FLAG_B = -591462689;
}
