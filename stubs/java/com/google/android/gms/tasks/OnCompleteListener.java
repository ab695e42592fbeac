// Stand-in for Google Play services' Task listener (stubs/, see README).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
  void onComplete(Task<T> task);
}
