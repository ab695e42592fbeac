// Stand-in for the React Native host (stubs/, see README): called members only.
package com.facebook.react.turbomodule.core.interfaces;

public interface TurboModule {}
