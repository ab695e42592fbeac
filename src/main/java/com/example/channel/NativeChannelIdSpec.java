/*
 * Abstract TurboModule spec exposing one Promise-based method to JavaScript under the literal name
 * ChannelId; a subclass supplies getChannelId.
 */
package com.example.channel;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeChannelIdSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "ChannelId";
    public NativeChannelIdSpec(ReactApplicationContext context) { super(context); }
    @Override public String getName() { return NAME; }
    /**
     * The subclass must resolve or reject the promise, or the JavaScript await never settles.
     */
    @ReactMethod @DoNotStrip
    public abstract void getChannelId(Promise promise);
}
