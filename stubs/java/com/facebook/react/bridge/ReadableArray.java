// Stand-in for the React Native host (stubs/, see README): called members only.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
  int size();

  ArrayList<Object> toArrayList();
}
