/*
 * Abstract TurboModule spec whose two methods take a filename from JavaScript and answer through a
 * Promise; a subclass implements both, and React registers the module under the decoded NAME.
 */
package com.galdalio.data;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import support.Labels;

public abstract class NativeGeoDataSpec extends ReactContextBaseJavaModule implements TurboModule {
    // Module name is decoded from byte arrays when the class loads.
    public static final String NAME = Labels.decode(new byte[]{}, new byte[]{});
    public NativeGeoDataSpec(ReactApplicationContext context) { super(context); }
    /**
     * getName must return the string JavaScript uses to look up the module, so the static NAME,
     * set once at class load, is reused.
     */
    @Override public String getName() { return NAME; }
    @ReactMethod @DoNotStrip public abstract void getGeositeDbPath(String filename, Promise promise);
    @ReactMethod @DoNotStrip public abstract void getGeoipDbPath(String filename, Promise promise);
}
