/*
 * Abstract React Native TurboModule spec: a concrete subclass supplies every method, React exposes
 * each @ReactMethod to JavaScript under NAME, and @DoNotStrip keeps them through ProGuard
 * shrinking. Every call except the two listener hooks reports back through a Promise that the
 * subclass must resolve or reject, so JavaScript awaits its result.
 */
package com.elroro.proxyruntime;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import support.Strings;

public abstract class NativeProxyEngineSpec extends ReactContextBaseJavaModule implements TurboModule {
    // Module name is decoded from byte arrays when the class loads.
    public static final String NAME = Strings.decode(new byte[]{}, new byte[]{});
    /**
     * Only forwards the context to ReactContextBaseJavaModule, which keeps it for subclasses
     * through getReactApplicationContext().
     */
    public NativeProxyEngineSpec(ReactApplicationContext context) { super(context); }
    @Override public String getName() { return NAME; }

    /**
     * addListener and removeListeners are the hooks React Native's NativeEventEmitter calls when
     * JavaScript subscribes or unsubscribes, so the module can emit events.
     */
    @ReactMethod @DoNotStrip public abstract void addListener(String eventName);
    /**
     * count is a double because JavaScript numbers cross the bridge as doubles.
     */
    @ReactMethod @DoNotStrip public abstract void removeListeners(double count);

    @ReactMethod @DoNotStrip public abstract void status(Promise promise);
    @ReactMethod @DoNotStrip public abstract void getConnectivityStatus(Promise promise);
    @ReactMethod @DoNotStrip public abstract void getLastError(Promise promise);
    @ReactMethod @DoNotStrip public abstract void daemonPing(Promise promise);
    @ReactMethod @DoNotStrip public abstract void isElevated(Promise promise);

    /**
     * Each config-taking method receives the JavaScript object as a ReadableMap, which is
     * read-only on the native side.
     */
    @ReactMethod @DoNotStrip public abstract void buildNodeVpnConfig(ReadableMap config, Promise promise);
    @ReactMethod @DoNotStrip public abstract void updateWithConfig(ReadableMap config, Promise promise);
    @ReactMethod @DoNotStrip public abstract void startWithConfig(ReadableMap config, Promise promise);
    @ReactMethod @DoNotStrip public abstract void stop(Promise promise);

    @ReactMethod @DoNotStrip public abstract void installService(Promise promise);
    @ReactMethod @DoNotStrip public abstract void prepare(Promise promise);
    @ReactMethod @DoNotStrip public abstract void ensureReadyForVpnStart(Promise promise);

    /**
     * Domains and IPs arrive as two separate ReadableArrays, while the FromInputs variant takes a
     * single array.
     */
    @ReactMethod @DoNotStrip public abstract void addSessionBypassTargets(ReadableArray domains, ReadableArray ips, Promise promise);
    @ReactMethod @DoNotStrip public abstract void addSessionBypassTargetsFromInputs(ReadableArray inputs, Promise promise);
    @ReactMethod @DoNotStrip public abstract void getSessionBypassTargets(Promise promise);
    @ReactMethod @DoNotStrip public abstract void clearSessionBypassTargets(Promise promise);

    @ReactMethod @DoNotStrip public abstract void getTrafficStats(Promise promise);
    /**
     * intervalMs is typed double for the same reason as count.
     */
    @ReactMethod @DoNotStrip public abstract void startTrafficMonitor(double intervalMs, Promise promise);
    @ReactMethod @DoNotStrip public abstract void stopTrafficMonitor(Promise promise);

    @ReactMethod @DoNotStrip public abstract void getPrivateDnsStatus(Promise promise);
    @ReactMethod @DoNotStrip public abstract void openPrivateDnsSettings(Promise promise);
}
