/*
 * A Robolectric shadow that sends bcamgr's native entry points into NativeBcaEngine. Tests call
 * startBcaService first: it installs the engine, creates BcaSvc with Robolectric, and registers
 * that service's binder so that bindService on the application reaches it. Every later call
 * fetches NativeBcaEngine.get() anew and answers with a failure value when no engine is there.
 */
package com.intel.bca.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.intel.bca.client.bcasvc.BcaSvc;
import com.intel.bca.client.bcasvc.bcaJavaInterface;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * Host side of the BCA engine stand-in (stubs/com/intel/bca/client/NativeBcaEngine): bcamgr's
 * native methods, which on a device enter the engine's libraries, enter the stand-in engine here.
 * Registered for every Robolectric run in src/test/resources/robolectric.properties.
 */
@Implements(bcamgr.class)
public class ShadowBcamgr {

    /**
     * What the device does for the app: the engine's libraries are in place and the BcaSvc the
     * manifest declares is created and answers binds (Robolectric only hands out the binder it
     * is given).
     */
    public static void startBcaService(Application app) throws IOException {
        NativeBcaEngine.install(app);
        Intent intent = new Intent(app, BcaSvc.class);
        BcaSvc service = Robolectric.buildService(BcaSvc.class, intent).create().get();
        IBinder binder = service.onBind(intent);
        // Only after this registration does a bindService call for this intent get BcaSvc's
        // binder. The service is created once here, so every bind receives that same binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, BcaSvc.class), binder);
    }

    @Implementation
    public int BcaOnInit(String libPath, bcaJavaInterface javaInterface) {
        return NativeBcaEngine.init(libPath, javaInterface);
    }

    @Implementation
    public long BcaOnConnect() {
        NativeBcaEngine engine = NativeBcaEngine.get();
        // With no engine, these calls answer as failures: -1 from connect and from the async call,
        // null from process, and nothing at all from disconnect.
        return engine == null ? -1 : engine.connect();
    }

    @Implementation
    public byte[] BcaOnProcess(long handle, int command, byte[] buffer) {
        NativeBcaEngine engine = NativeBcaEngine.get();
        return engine == null ? null : engine.process(handle, command, buffer);
    }

    /** BcaSvc passes the command second and the session third (the names here follow it). */
    @Implementation
    public int BcaOnProcessAsync(long handle, int command, int session, byte[] buffer, bcamgrCallback callback) {
        NativeBcaEngine engine = NativeBcaEngine.get();
        return engine == null ? -1 : engine.processAsync(handle, command, session, buffer, callback);
    }

    @Implementation
    public void BcaOnDisconnect(long handle) {
        NativeBcaEngine engine = NativeBcaEngine.get();
        if (engine != null) {
            engine.disconnect(handle);
        }
    }

    @Implementation
    public void BcaOnDeInit() {
        NativeBcaEngine.deInit();
    }
}
