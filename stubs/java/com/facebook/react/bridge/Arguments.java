// Stand-in for the React Native host (stubs/, see README): called members only.
// Builds bridge maps and arrays from plain Java values; nested maps and lists become bridge ones.
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

/**
 * Returns JavaOnlyMap and JavaOnlyArray objects backed by Java collections, where React Native
 * builds WritableNativeMap and WritableNativeArray instances that need its native library loaded.
 */
public final class Arguments {
  private Arguments() {}

  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  public static WritableMap makeNativeMap(Map<String, Object> map) {
    JavaOnlyMap result = new JavaOnlyMap();
    if (map == null) return result;
    for (Map.Entry<String, Object> entry : map.entrySet()) {
      Object value = bridgeValue(entry.getValue());
      String key = entry.getKey();
      if (value == null) result.putNull(key);
      else if (value instanceof Boolean) result.putBoolean(key, (Boolean) value);
      else if (value instanceof Number) result.putDouble(key, ((Number) value).doubleValue());
      else if (value instanceof ReadableMap) result.putMap(key, (ReadableMap) value);
      else if (value instanceof ReadableArray) result.putArray(key, (ReadableArray) value);
      else result.putString(key, value.toString());
    }
    return result;
  }

  public static WritableArray fromList(List<?> list) {
    JavaOnlyArray result = new JavaOnlyArray();
    for (Object value : list) result.add(bridgeValue(value));
    return result;
  }

  @SuppressWarnings("unchecked")
  private static Object bridgeValue(Object value) {
    if (value instanceof Map) return makeNativeMap((Map<String, Object>) value);
    if (value instanceof List) return fromList((List<?>) value);
    if (value instanceof Number && !(value instanceof Double)) return ((Number) value).doubleValue();
    return value;
  }
}
