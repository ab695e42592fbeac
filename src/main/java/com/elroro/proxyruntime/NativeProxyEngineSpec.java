package com.elroro.proxyruntime;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import support.SpecMethod;
import support.Strings;

public abstract class NativeProxyEngineSpec extends ReactContextBaseJavaModule implements TurboModule {
    // Module name is decoded from byte arrays when the class loads.
    public static final String NAME = Strings.decode(new byte[]{}, new byte[]{});
    public NativeProxyEngineSpec(ReactApplicationContext context) { super(context); }
    @Override public String getName() { return NAME; }

    @ReactMethod @SpecMethod public abstract void addListener(String eventName);
    @ReactMethod @SpecMethod public abstract void removeListeners(double count);

    @ReactMethod @SpecMethod public abstract void status(Promise promise);
    @ReactMethod @SpecMethod public abstract void getConnectivityStatus(Promise promise);
    @ReactMethod @SpecMethod public abstract void getLastError(Promise promise);
    @ReactMethod @SpecMethod public abstract void daemonPing(Promise promise);
    @ReactMethod @SpecMethod public abstract void isElevated(Promise promise);

    @ReactMethod @SpecMethod public abstract void buildNodeVpnConfig(ReadableMap config, Promise promise);
    @ReactMethod @SpecMethod public abstract void updateWithConfig(ReadableMap config, Promise promise);
    @ReactMethod @SpecMethod public abstract void startWithConfig(ReadableMap config, Promise promise);
    @ReactMethod @SpecMethod public abstract void stop(Promise promise);

    @ReactMethod @SpecMethod public abstract void installService(Promise promise);
    @ReactMethod @SpecMethod public abstract void prepare(Promise promise);
    @ReactMethod @SpecMethod public abstract void ensureReadyForVpnStart(Promise promise);

    @ReactMethod @SpecMethod public abstract void addSessionBypassTargets(ReadableArray ipv4, ReadableArray ipv6, Promise promise);
    @ReactMethod @SpecMethod public abstract void addSessionBypassTargetsFromInputs(ReadableArray inputs, Promise promise);
    @ReactMethod @SpecMethod public abstract void getSessionBypassTargets(Promise promise);
    @ReactMethod @SpecMethod public abstract void clearSessionBypassTargets(Promise promise);

    @ReactMethod @SpecMethod public abstract void getTrafficStats(Promise promise);
    @ReactMethod @SpecMethod public abstract void startTrafficMonitor(double intervalMs, Promise promise);
    @ReactMethod @SpecMethod public abstract void stopTrafficMonitor(Promise promise);

    @ReactMethod @SpecMethod public abstract void getPrivateDnsStatus(Promise promise);
    @ReactMethod @SpecMethod public abstract void openPrivateDnsSettings(Promise promise);
}
