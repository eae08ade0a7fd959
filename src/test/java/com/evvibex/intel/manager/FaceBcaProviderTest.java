package com.evvibex.intel.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.crypto.schemes.AuthenticationTokenScheme;
import com.evvibex.auth.face.FaceAuthenticationManager;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.storage.DAOHelper;
import com.evvibex.intel.manager.storage.DeviceDataSourceImpl;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.model.Frame;
import com.evvibex.intel.model.Operation;
import com.evvibex.intel.model.YapFaceFrame;
import com.evvibex.intel.network.request.UserRegistrationRequest;
import com.evvibex.intel.network.response.AuthenticationResponse;
import com.evvibex.intel.network.response.FaceEnrollResponse;
import com.evvibex.intel.network.response.UserRegistrationResponse;
import com.evvibex.intel.util.PausableTimerObservable;
import com.evvibex.stub.server.StandInServer;
import com.intel.bca.client.ShadowBcamgr;
import com.intel.bca.client.lib.BcaException;
import com.intel.bca.client.lib.BcaFactor;
import com.intel.bca.client.lib.FaceProvider;
import com.intel.bca.client.lib.Token;
import com.securepreferences.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import dagger.Lazy;
import rx.Observable;
import rx.Subscription;

import unnamed.AuthenticationFactor;

/**
 * Face through the BCA client, the app's BcaSvc and the stand-in engine, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceBcaProviderTest {

    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "Correct horse 42!";

    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.startForApp();
        server.reset();
        ShadowBcamgr.startBcaService(app);
    }

    /** Runs the main looper (service connection, main-thread results) until the condition holds. */
    private static void loopUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("nothing came within 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static <T> T await(Observable<T> observable) {
        List<T> values = new CopyOnWriteArrayList<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        Subscription subscription = observable.subscribe(values::add, error::set);
        loopUntil(() -> !values.isEmpty() || error.get() != null);
        subscription.unsubscribe();
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return values.get(0);
    }

    private static <T> T first(List<T> values) {
        loopUntil(() -> !values.isEmpty());
        return values.get(0);
    }

    @Test
    public void factorManagerMessagesAndFramesPassThroughBcaSvc() throws Exception {
        BCAManagerImpl bca = new BCAManagerImpl();
        FaceProvider face = await(bca.getFaceProvider(app).toObservable());
        assertEquals(Collections.singletonList("front-camera"), face.getVideoDeviceIds());

        // the software token binds the device; only a token the device issued is accepted
        Token token = await(bca.associateWithSoftwareDeviceToken(app, "client-token").toObservable());
        assertEquals(BcaFactor.DEVICETYPE.SW_TYPE, token.getType());
        assertTrue(await(bca.setupDeviceIdProviderToken(app, token).toObservable()).succeeded());
        Token forged = new Token();
        forged.setType(BcaFactor.DEVICETYPE.SW_TYPE);
        forged.setData("forged".getBytes());
        try {
            bca.getDeviceIDProvider(app).toBlocking().value().attributes.setToken(forged);
            fail("a forged token was accepted");
        } catch (BcaException e) {
            assertEquals(0x4014, e.getErrorCode());
        }

        // preview (raw RGBA) and processed (JPEG) frames stream until the camera stops
        assertTrue(await(bca.initFaceProvider(app, Operation.OPERATION_MATCH, BcaFactor.FaceLivenessType.FACE_LV_NONE,
                BcaFactor.FacePreviewType.FACE_PREVIEW_RGB_ANIMATION).toObservable()).isSuccess());
        List<Frame> processedFrames = new CopyOnWriteArrayList<>();
        List<Frame> previewFrames = new CopyOnWriteArrayList<>();
        Subscription processing = bca.getProcessFrameEmitter(app).subscribe(processedFrames::add);
        Subscription previewing = bca.getPreviewFrameEmitter(Operation.OPERATION_MATCH, BcaFactor.FaceLivenessType.FACE_LV_NONE)
                .subscribe(previewFrames::add);
        bca.startCamera(Operation.OPERATION_MATCH);
        Frame preview = first(previewFrames);
        assertFalse(preview.hasErrors());
        assertEquals(preview.getWidth() * preview.getHeight() * 4, preview.getFrameData().length);
        Frame jpeg = first(processedFrames);
        assertFalse(jpeg.hasErrors());
        assertArrayEquals(new byte[]{(byte) 0xff, (byte) 0xd8}, Arrays.copyOf(jpeg.getFrameData(), 2));
        assertNotNull(jpeg.getFrameAttestation());
        bca.stopCamera();
        processing.unsubscribe();
        previewing.unsubscribe();
        bca.releaseBca(app);
    }

    private static String token(String password) {
        return SimpleCryptoUtils.deriveAuthenticationToken(EMAIL, password, AuthenticationTokenScheme.AUTH_TOKEN_SCHEME_EVVIBEX_VERSION_1);
    }

    @Test
    public void faceEnrolsWithTheServerAndThenSignsIn() throws Exception {
        app.deleteDatabase("yap.db");
        DeviceOTPManagerImpl deviceOtp = new DeviceOTPManagerImpl(new DeviceDataSourceImpl(new DAOHelper(app)), app);
        IDAPIManagerImpl idApi = new IDAPIManagerImpl(deviceOtp, app);
        idApi.buildServices();
        UserRegistrationRequest request = new UserRegistrationRequest();
        Map<String, Object> cohort = new HashMap<>();
        cohort.put("affiliate_id", "0");
        cohort.put("distinct_id", "d-1");
        request.processCohortData(cohort, "en-US");
        request.setUserData("Ann", EMAIL, token(PASSWORD), "YOUR_CLIENT_ID");
        UserRegistrationResponse account = idApi.registerUser(request).toBlocking().value();
        assertTrue(account.succeeded());

        FaceBcaProvider face = new FaceBcaProvider();
        face.bcaManager = new BCAManagerImpl();
        face.context = app;
        face.idapiManagerLazy = () -> idApi;
        face.deviceOTPManager = deviceOtp;

        // enrolment: one processed frame of the engine's camera goes to the server
        assertTrue(await(face.initFaceOperation(Operation.OPERATION_ENROLLMENT, BcaFactor.FaceLivenessType.FACE_LV_NONE)
                .toObservable()).isSuccess());
        List<FaceEnrollResponse> enrolment = new CopyOnWriteArrayList<>();
        face.enrollFace(EMAIL, "YOUR_CLIENT_ID", "0", "d-1", account.getIdToken(), false, null).subscribe(enrolment::add);
        face.startCamera(Operation.OPERATION_ENROLLMENT, new PausableTimerObservable()).subscribe();
        Subscription preview = face.faceFrameProvider(Operation.OPERATION_ENROLLMENT, BcaFactor.FaceLivenessType.FACE_LV_NONE, false)
                .subscribe();
        FaceEnrollResponse enrolled = first(enrolment);
        assertTrue(enrolled.getErrorCode() + " " + enrolled.getErrorDescription(), enrolled.succeeded());
        preview.unsubscribe();
        assertTrue(face.stopCamera());

        // sign-in with the face: the server knows it now
        AuthenticationData signIn = new AuthenticationData().withEmail(EMAIL).withClientId("YOUR_CLIENT_ID");
        signIn.setLivenessState(BcaFactor.FaceLivenessType.FACE_LV_NONE);
        FaceAuthenticationManager manager = new FaceAuthenticationManager(signIn, new StatHelper(app), face, new SecurePreferences(app));
        List<AuthenticationResponse> results = new CopyOnWriteArrayList<>();
        manager.startFlow().subscribe(results::add);
        assertTrue(await(manager.initFace().toObservable()));
        List<YapFaceFrame> frames = new CopyOnWriteArrayList<>();
        Subscription previewing = manager.facePreviewFramePublisher(false).subscribe(frames::add);
        AuthenticationResponse result = first(results);
        assertTrue(result.getErrorCode() + " " + result.getErrorDescription(), result.succeeded());
        assertEquals(AuthenticationFactor.SUCCESS, result.getNextFactor());
        assertNotNull(result.getIdToken());
        previewing.unsubscribe();
    }
}
