// Stand-in for the React Native host (stubs/, see README): called members only.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
  boolean hasKey(String name);

  boolean isNull(String name);

  String getString(String name);

  double getDouble(String name);

  HashMap<String, Object> toHashMap();
}
