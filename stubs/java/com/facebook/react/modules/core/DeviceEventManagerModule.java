// Stand-in for the React Native host (stubs/, see README): called members only.
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {
  private DeviceEventManagerModule() {}

  /** The JavaScript module that events for JS listeners go through. */
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
