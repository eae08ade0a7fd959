/*
 * Stand-in for the BCA native engine: the libraries behind bcamgr's native methods (the factor
 * manager, the camera and face SDK of the face provider, the device-id provider). They are built
 * for a device and cannot run on this host. This engine answers the factor-manager messages the
 * client sends (command 1) and streams generated camera frames instead of real ones; liveness and
 * anti-spoofing are not reproduced. install() puts it on the host's "device": the library folder
 * the app looks for and the running BcaSvc.
 */
package com.intel.bca.client;

import android.content.Context;

import com.intel.bca.DEVICE_ATTR_ID;
import com.intel.bca.DEVICE_DATA_ID;
import com.intel.bca.DeviceIDAttributes;
import com.intel.bca.DeviceIDProviderDataParams;
import com.intel.bca.DeviceIDResponseData;
import com.intel.bca.Ext_deviceIDProvider;
import com.intel.bca.Ext_faceprovider;
import com.intel.bca.FACE_ATTR_ID;
import com.intel.bca.FACE_DATA_ID;
import com.intel.bca.FACE_IMAGE_ENCODING;
import com.intel.bca.FACE_PROVIDER_VERSION;
import com.intel.bca.FACE_QUALITY_INDICATOR;
import com.intel.bca.FMCMD_ASYNC_STATE;
import com.intel.bca.FMCMD_ID;
import com.intel.bca.FM_FACTOR_TYPE;
import com.intel.bca.FaceProviderAttr;
import com.intel.bca.FaceProviderData;
import com.intel.bca.FaceProviderDataParams;
import com.intel.bca.FactorManagerReq;
import com.intel.bca.FactorManagerResp;
import com.intel.bca.TokenInfo;
import com.intel.bca.client.bcasvc.bcaJavaInterface;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import okio.ByteString;

public class NativeBcaEngine {
    /** The library files the app's bcamgr looks for in the native library folder. */
    static final String[] LIBRARIES = {"gnustl_shared", "frsdk-9.0.5", "redwood_dll", "pabemgr", "btprov",
            "deviceidprov", "faceprov", "locationprov", "stubprov", "wifiprov", "bleprov"};

    static final int COMMAND_FACTOR = 1;
    static final String FRONT_CAMERA = "front-camera";
    static final int FRAME_WIDTH = 320;
    static final int FRAME_HEIGHT = 240;
    static final long PREVIEW_PERIOD_MS = 100;
    static final long PROCESSED_PERIOD_MS = 300;

    // Codes of the factor manager and its providers, as the client's error table names them.
    static final int E_INVALID_PARAMS = 3;
    static final int E_INVALID_CMD_ID = 0x1106;
    static final int E_SESSION_NOT_FOUND = 0x1107;
    static final int E_PROVIDER_TYPE_INVALID = 0x110A;
    static final int E_PROVIDER_NOT_FOUND = 0x110B;
    static final int E_PROVIDER_INSTANCE_NOT_FOUND = 0x110C;
    static final int E_ATTESTATION_PROVIDER_NOT_READY = 0x1117;
    static final int E_INVALID_INSTANCE = 0x1118;
    static final int E_CAPTURE_IN_PROGRESS = 0x1607;
    static final int E_DEVICE_INVALID_TOKEN = 0x4014;
    static final int E_DEVICE_MISSING_TOKEN = 0x4008;

    private static NativeBcaEngine engine;

    private final Wire wire = new Wire(Ext_faceprovider.class, Ext_deviceIDProvider.class);
    private final SecureRandom random = new SecureRandom();
    private final ScheduledExecutorService camera = Executors.newSingleThreadScheduledExecutor();
    private final Set<Long> clients = new HashSet<>();
    private final Map<Integer, Session> sessions = new HashMap<>();
    private final Map<Integer, Stream> streams = new HashMap<>();
    private final byte[] deviceKey = new byte[32];
    private String deviceId;
    private long nextClient = 1;
    private int nextInstance = 1;

    /**
     * Makes the engine part of the host device: the library folder bcamgr reads (its files name the
     * engine's libraries) becomes the app's native library folder.
     */
    public static void install(Context context) throws IOException {
        File dir = new File(context.getApplicationInfo().dataDir, "lib");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        for (String name : LIBRARIES) {
            File lib = new File(dir, "lib" + name + ".so");
            // The files are left empty and init only checks that libpabemgr.so exists, where the
            // device's libraries hold the native code.
            if (!lib.exists() && !lib.createNewFile()) {
                throw new IOException("cannot create " + lib);
            }
        }
        context.getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
    }

    /** The engine of this process; BcaOnInit starts it, BcaOnDeInit ends it. */
    public static synchronized NativeBcaEngine get() {
        return engine;
    }

    public static synchronized int init(String libPath, bcaJavaInterface javaInterface) {
        if (libPath == null || !new File(libPath, "libpabemgr.so").exists()) {
            return 0;
        }
        if (engine == null) {
            engine = new NativeBcaEngine(javaInterface.GetContext());
        }
        return 1;
    }

    public static synchronized void deInit() {
        if (engine != null) {
            engine.camera.shutdownNow();
            engine = null;
        }
    }

    private NativeBcaEngine(Context context) {
        random.nextBytes(deviceKey);
        deviceId = readDeviceId(context);
    }

    /** The device id stays the same for the app's data folder, as a device's does. */
    private String readDeviceId(Context context) {
        File file = new File(context.getFilesDir(), "bca_device_id");
        try {
            if (file.exists()) {
                return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
            byte[] id = new byte[16];
            random.nextBytes(id);
            String value = ByteString.of(id).hex();
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), value.getBytes(StandardCharsets.UTF_8));
            return value;
        } catch (IOException e) {
            return "unknown-device";
        }
    }

    public synchronized long connect() {
        long handle = nextClient++;
        clients.add(handle);
        return handle;
    }

    public synchronized void disconnect(long handle) {
        clients.remove(handle);
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session session = it.next();
            if (session.client == handle) {
                stopStreams(session, null, -1);
                it.remove();
            }
        }
    }

    // ----- synchronous requests ----------------------------------------------------------------

    public synchronized byte[] process(long handle, int command, byte[] request) {
        if (command != COMMAND_FACTOR || !clients.contains(handle)) {
            return null;
        }
        FactorManagerReq req;
        try {
            req = wire.parseFrom(request, FactorManagerReq.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        FactorManagerResp.Builder resp = new FactorManagerResp.Builder().respId(req.reqId);
        switch (req.reqId) {
            case FMCMD_CREATE_SESSION: {
                int sid = newId();
                sessions.put(sid, new Session(handle));
                resp.createSessionResp(new FactorManagerResp.CreateSessionResp.Builder().rc(0).sid(sid).build());
                break;
            }
            case FMCMD_DESTROY_SESSION: {
                Session session = sessions.remove(req.destroySessionReq.sid);
                if (session != null) {
                    stopStreams(session, null, -1);
                }
                resp.destroySessionResp(new FactorManagerResp.DestroySessionResp.Builder()
                        .rc(session == null ? E_SESSION_NOT_FOUND : 0).build());
                break;
            }
            case FMCMD_GET_PROV:
                resp.getProviderResp(getProvider(handle, req.getProviderReq));
                break;
            case FMCMD_GET_PROV_INFO:
                resp.getProviderInfoResp(getProviderInfo(req.getProviderInfoReq));
                break;
            case FMCMD_RELEASE_PROV: {
                Session session = sessions.get(req.releaseProviderReq.sid);
                Provider provider = session == null ? null : session.providers.remove(req.releaseProviderReq.piid);
                if (provider != null) {
                    stopStreams(session, provider, -1);
                    if (session.attestation == provider) {
                        session.attestation = null;
                    }
                }
                resp.releaseProviderResp(new FactorManagerResp.ReleaseProviderResp.Builder()
                        .rc(provider == null ? E_PROVIDER_INSTANCE_NOT_FOUND : 0).build());
                break;
            }
            case FMCMD_SET_ATTR:
                resp.setAttributeResp(new FactorManagerResp.SetAttributeResp.Builder()
                        .rc(setAttribute(req.setAttributeReq)).build());
                break;
            case FMCMD_GET_ATTR:
                resp.getAttributeResp(getAttribute(req.getAttributeReq));
                break;
            case FMCMD_DATA_REQ:
                resp.dataResp(data(req.dataReq));
                break;
            case FMCMD_SET_ATTEST_PROVIDER:
                resp.setAttestProviderResp(new FactorManagerResp.SetAttestProviderResp.Builder()
                        .rc(setAttestationProvider(req.setAttestProviderReq)).build());
                break;
            default:
                return null;
        }
        return resp.build().toByteArray();
    }

    private FactorManagerResp.GetProviderResp getProvider(long handle, FactorManagerReq.GetProviderReq req) {
        FactorManagerResp.GetProviderResp.Builder resp = new FactorManagerResp.GetProviderResp.Builder();
        Session session = sessions.get(req.sid);
        if (session == null || session.client != handle) {
            return resp.rc(E_SESSION_NOT_FOUND).build();
        }
        if (req.type != FM_FACTOR_TYPE.IPABE_FACE && req.type != FM_FACTOR_TYPE.IPABE_DEVICEINFO) {
            return resp.rc(E_PROVIDER_NOT_FOUND).build();
        }
        ByteString factorId = factorId(req.type);
        if (req.factorId != null && !req.factorId.equals(factorId)) {
            return resp.rc(E_PROVIDER_NOT_FOUND).build();
        }
        int piid = newId();
        session.providers.put(piid, new Provider(req.type));
        return resp.rc(0).piid(piid).factorId(factorId).build();
    }

    private FactorManagerResp.GetProviderInfoResp getProviderInfo(FactorManagerReq.GetProviderInfoReq req) {
        FactorManagerResp.GetProviderInfoResp.Builder resp = new FactorManagerResp.GetProviderInfoResp.Builder();
        if (req.type != FM_FACTOR_TYPE.IPABE_FACE && req.type != FM_FACTOR_TYPE.IPABE_DEVICEINFO
                || req.factorId != null && !req.factorId.equals(factorId(req.type))) {
            return resp.rc(E_PROVIDER_NOT_FOUND).build();
        }
        boolean face = req.type == FM_FACTOR_TYPE.IPABE_FACE;
        return resp.rc(0).info(new FactorManagerResp.ProviderInfoData.Builder()
                .version(FACE_PROVIDER_VERSION.FP_VERSION.getValue())
                .factorId(factorId(req.type))
                .factorName(face ? "Face" : "Device ID")
                .factorVendor("Host stand-in")
                .build()).build();
    }

    /** Each factor type has one provider here, with an id made from its type. */
    private static ByteString factorId(FM_FACTOR_TYPE type) {
        return ByteString.encodeUtf8("provider:" + type.name()).sha256().substring(0, 16);
    }

    private int setAttribute(FactorManagerReq.SetAttributeReq req) {
        Provider provider = provider(req.sid, req.piid);
        if (provider == null) {
            return E_PROVIDER_INSTANCE_NOT_FOUND;
        }
        if (provider.type == FM_FACTOR_TYPE.IPABE_FACE) {
            FaceProviderAttr attr = req.getExtension(Ext_faceprovider.faceAttributes);
            if (attr == null || req.extnInUse == null || req.extnInUse != 120) {
                return E_INVALID_PARAMS;
            }
            // Every attribute sent is kept; the frames follow encoding, avatar and the camera.
            FaceProviderAttr.Builder merged = new FaceProviderAttr.Builder(provider.faceAttr);
            if (req.attributeId == FACE_ATTR_ID.FACE_ATTR_DEVID.getValue()) {
                if (!FRONT_CAMERA.equals(attr.videoDevId)) {
                    return 0x1601;
                }
                merged.videoDevId = attr.videoDevId;
            } else if (req.attributeId == FACE_ATTR_ID.FACE_ATTR_CAMCTRL.getValue()) {
                merged.camCtrlState = attr.camCtrlState;
            } else if (req.attributeId == FACE_ATTR_ID.FACE_ATTR_PREPROCESS.getValue()) {
                merged.process = attr.process;
            } else if (req.attributeId == FACE_ATTR_ID.FACE_ATTR_ATTESTATION.getValue()) {
                merged.attest = attr.attest;
            } else if (req.attributeId == FACE_ATTR_ID.FACE_ATTR_PERIOD.getValue()) {
                merged.period = attr.period;
            } else if (req.attributeId == FACE_ATTR_ID.FACE_ATTR_IMAGE_ENCODING.getValue()) {
                merged.encoding = attr.encoding;
            } else if (req.attributeId == FACE_ATTR_ID.FACE_ATTR_FACEPOSHELP.getValue()) {
                merged.facePosHelper = attr.facePosHelper;
            } else if (req.attributeId == FACE_ATTR_ID.FACE_ATTR_INDICATOR_COLOR.getValue()) {
                merged.indColor = attr.indColor;
            } else if (req.attributeId == FACE_ATTR_ID.FACE_ATTR_AVATAR.getValue()) {
                merged.avatarState = attr.avatarState;
            } else if (req.attributeId == FACE_ATTR_ID.FACE_ATTR_LIVENESS.getValue()) {
                merged.lvtype = attr.lvtype;
            } else if (req.attributeId == FACE_ATTR_ID.FACE_ATTR_PREVIEW_TYPE.getValue()) {
                merged.previewType = attr.previewType;
            } else {
                return E_INVALID_PARAMS;
            }
            provider.faceAttr = merged.build();
            return 0;
        }
        DeviceIDAttributes attr = req.getExtension(Ext_deviceIDProvider.deviceAttributes);
        if (attr == null || req.attributeId != DEVICE_ATTR_ID.DEVICE_ATTR_TOKEN.getValue()) {
            return E_INVALID_PARAMS;
        }
        // Only a token this device issued binds it.
        if (attr.token == null || attr.token.data == null || !issued(attr.token.data)) {
            return E_DEVICE_INVALID_TOKEN;
        }
        provider.token = attr.token;
        return 0;
    }

    private FactorManagerResp.GetAttributeResp getAttribute(FactorManagerReq.GetAttributeReq req) {
        FactorManagerResp.GetAttributeResp.Builder resp = new FactorManagerResp.GetAttributeResp.Builder();
        Provider provider = provider(req.sid, req.piid);
        if (provider == null) {
            return resp.rc(E_PROVIDER_INSTANCE_NOT_FOUND).build();
        }
        if (provider.type == FM_FACTOR_TYPE.IPABE_FACE) {
            resp.setExtension(Ext_faceprovider.faceAttributesResp, provider.faceAttr);
            return resp.rc(0).extnInUse(120).build();
        }
        resp.setExtension(Ext_deviceIDProvider.deviceAttributesResp,
                new DeviceIDAttributes.Builder().token(provider.token).build());
        return resp.rc(0).extnInUse(180).build();
    }

    private int setAttestationProvider(FactorManagerReq.SetAttestProviderReq req) {
        Session session = sessions.get(req.sid);
        Provider provider = provider(req.sid, req.piid);
        if (provider == null) {
            return E_PROVIDER_INSTANCE_NOT_FOUND;
        }
        if (provider.type != FM_FACTOR_TYPE.IPABE_DEVICEINFO) {
            return E_PROVIDER_TYPE_INVALID;
        }
        if (provider.token == null) {
            return E_DEVICE_MISSING_TOKEN;
        }
        session.attestation = provider;
        return 0;
    }

    private FactorManagerResp.DataResp data(FactorManagerReq.DataReq req) {
        FactorManagerResp.DataResp.Builder resp = new FactorManagerResp.DataResp.Builder();
        Provider provider = provider(req.sid, req.piid);
        if (provider == null) {
            return resp.rc(E_PROVIDER_INSTANCE_NOT_FOUND).build();
        }
        if (provider.type == FM_FACTOR_TYPE.IPABE_FACE) {
            FaceProviderDataParams params = req.getExtension(Ext_faceprovider.faceDataParams);
            FaceProviderData.Builder data = new FaceProviderData.Builder();
            if (req.dataId == FACE_DATA_ID.FACE_DATA_DEVID.getValue()) {
                data.videoDeviceIds(Arrays.asList(FRONT_CAMERA));
            } else if (req.dataId == FACE_DATA_ID.FACE_DATA_VERSION.getValue()) {
                data.version(FACE_PROVIDER_VERSION.FP_VERSION.getValue());
            } else if (req.dataId == FACE_DATA_ID.FACE_DATA_PREVIEW.getValue()
                    && params != null && Boolean.FALSE.equals(params.previewState)
                    || req.dataId == FACE_DATA_ID.FACE_DATA_FRAME.getValue()
                    && params != null && Boolean.FALSE.equals(params.processedFrameState)) {
                stopStreams(sessions.get(req.sid), provider, req.dataId);
                return resp.rc(0).extnInUse(120).build();
            } else {
                return resp.rc(E_INVALID_PARAMS).build();
            }
            resp.setExtension(Ext_faceprovider.faceData, data.build());
            return resp.rc(0).extnInUse(120).build();
        }
        DeviceIDProviderDataParams params = req.getExtension(Ext_deviceIDProvider.deviceDataParams);
        DeviceIDResponseData.Builder data = new DeviceIDResponseData.Builder();
        if (req.dataId == DEVICE_DATA_ID.DEVICE_DATA_DEVID.getValue()) {
            data.deviceID = deviceId;
        } else if (req.dataId == DEVICE_DATA_ID.DEVICE_DATA_SW_TOKEN.getValue()
                || req.dataId == DEVICE_DATA_ID.DEVICE_DATA_RESYNC.getValue()) {
            if (params == null || params.TokenData == null || params.TokenData.isEmpty()) {
                return resp.rc(E_INVALID_PARAMS).build();
            }
            data.token = new TokenInfo.Builder().version(1).type(1).data(issueToken(params.TokenData)).build();
        } else {
            return resp.rc(E_INVALID_PARAMS).build();
        }
        resp.setExtension(Ext_deviceIDProvider.deviceData, data.build());
        return resp.rc(0).extnInUse(180).build();
    }

    /**
     * The software token binds the client's token to this device: the device id, then a MAC of
     * the client token under the device key.
     */
    private ByteString issueToken(String clientToken) {
        byte[] mac = mac(clientToken.getBytes(StandardCharsets.UTF_8));
        return new okio.Buffer().writeUtf8(deviceId).writeByte(':').write(mac).readByteString();
    }

    private boolean issued(ByteString token) {
        ByteString prefix = ByteString.encodeUtf8(deviceId + ":");
        return token.size() == prefix.size() + 32 && token.rangeEquals(0, prefix, 0, prefix.size());
    }

    private byte[] mac(byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(deviceKey, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ----- asynchronous requests: the camera streams -------------------------------------------

    /**
     * A null callback stops the request of that session. Otherwise the request must be a face
     * preview or processed-frame request; its frames go to the callback until it is stopped.
     */
    public synchronized int processAsync(long handle, int command, int androidSession, byte[] request,
                                         bcamgrCallback callback) {
        if (callback == null) {
            Stream stream = streams.remove(androidSession);
            if (stream != null) {
                stream.future.cancel(false);
            }
            return 0;
        }
        FactorManagerReq req;
        try {
            req = wire.parseFrom(request, FactorManagerReq.class);
        } catch (IOException | RuntimeException e) {
            callback.bcaCallbackAsyncError(androidSession, 0x203);
            return 0x203;
        }
        if (command != COMMAND_FACTOR || !clients.contains(handle) || req.reqId != FMCMD_ID.FMCMD_DATA_REQ) {
            callback.bcaCallbackAsyncError(androidSession, E_INVALID_CMD_ID);
            return E_INVALID_CMD_ID;
        }
        FactorManagerReq.DataReq dataReq = req.dataReq;
        Provider provider = provider(dataReq.sid, dataReq.piid);
        int error = 0;
        boolean processed = dataReq.dataId == FACE_DATA_ID.FACE_DATA_FRAME.getValue();
        if (provider == null) {
            error = E_PROVIDER_INSTANCE_NOT_FOUND;
        } else if (provider.type != FM_FACTOR_TYPE.IPABE_FACE
                || !processed && dataReq.dataId != FACE_DATA_ID.FACE_DATA_PREVIEW.getValue()) {
            error = E_INVALID_PARAMS;
        } else if (!FRONT_CAMERA.equals(provider.faceAttr.videoDevId)) {
            error = 0x1604;
        } else if (provider.streaming(processed)) {
            error = E_CAPTURE_IN_PROGRESS;
        } else if (processed && Boolean.TRUE.equals(provider.faceAttr.attest) && sessions.get(dataReq.sid).attestation == null) {
            error = E_ATTESTATION_PROVIDER_NOT_READY;
        }
        if (error != 0) {
            callback.bcaCallbackAsyncError(androidSession, error);
            return error;
        }
        Session session = sessions.get(dataReq.sid);
        Stream stream = new Stream(session, provider, processed, androidSession, callback,
                dataReq.asyncState == FMCMD_ASYNC_STATE.FMCMD_ASYNC_ONETIME);
        long period = processed ? PROCESSED_PERIOD_MS : PREVIEW_PERIOD_MS;
        stream.future = camera.scheduleAtFixedRate(stream, period, period, TimeUnit.MILLISECONDS);
        streams.put(androidSession, stream);
        return 0;
    }

    private void stopStreams(Session session, Provider provider, int dataId) {
        for (Iterator<Stream> it = streams.values().iterator(); it.hasNext(); ) {
            Stream stream = it.next();
            boolean processed = dataId == FACE_DATA_ID.FACE_DATA_FRAME.getValue();
            if (stream.session == session && (provider == null || stream.provider == provider)
                    && (dataId < 0 || stream.processed == processed)) {
                stream.future.cancel(false);
                it.remove();
            }
        }
    }

    private synchronized void finished(Stream stream) {
        stream.future.cancel(false);
        streams.remove(stream.androidSession);
    }

    private Provider provider(Integer sid, Integer piid) {
        Session session = sid == null ? null : sessions.get(sid);
        return session == null || piid == null ? null : session.providers.get(piid);
    }

    private int newId() {
        int id;
        do {
            id = nextInstance++;
        } while (id == 0);
        return id;
    }

    /** One preview or processed-frame stream: a camera frame each period. */
    private class Stream implements Runnable {
        final Session session;
        final Provider provider;
        final boolean processed;
        final int androidSession;
        final bcamgrCallback callback;
        final boolean oneTime;
        ScheduledFuture<?> future;
        int frameNumber;

        Stream(Session session, Provider provider, boolean processed, int androidSession, bcamgrCallback callback,
               boolean oneTime) {
            this.session = session;
            this.provider = provider;
            this.processed = processed;
            this.androidSession = androidSession;
            this.callback = callback;
            this.oneTime = oneTime;
        }

        @Override
        public void run() {
            FaceProviderData.FaceFrame frame;
            synchronized (NativeBcaEngine.this) {
                if (future == null || future.isCancelled()) {
                    return;
                }
                frame = processed ? processedFrame(provider, session, frameNumber++) : previewFrame(provider, frameNumber++);
            }
            FactorManagerResp.DataResp.Builder data = new FactorManagerResp.DataResp.Builder();
            data.setExtension(Ext_faceprovider.faceData, new FaceProviderData.Builder().frame(frame).build());
            byte[] resp = new FactorManagerResp.Builder().respId(FMCMD_ID.FMCMD_DATA_REQ)
                    .dataResp(data.rc(0).extnInUse(120).build()).build().toByteArray();
            callback.bcaCallbackAsync(androidSession, resp);
            if (oneTime) {
                finished(this);
            }
        }
    }

    // ----- the generated camera ------------------------------------------------------------------

    /** Raw RGBA preview; with the avatar (obfuscation) on, the picture is coarse blocks. */
    private FaceProviderData.FaceFrame previewFrame(Provider provider, int n) {
        int[] pixels = picture(n, Boolean.TRUE.equals(provider.faceAttr.avatarState) ? 16 : 1);
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            rgba[i * 4] = (byte) (pixels[i] >> 16);
            rgba[i * 4 + 1] = (byte) (pixels[i] >> 8);
            rgba[i * 4 + 2] = (byte) pixels[i];
            rgba[i * 4 + 3] = (byte) 0xff;
        }
        return frame(n, rgba, FACE_IMAGE_ENCODING.FACE_IMAGE_ENCODING_RAW, 4, 32).build();
    }

    /**
     * Processed frame in the encoding set (JPEG by default here), with its hash and, when the
     * session has an attestation provider, a signature of the hash under the device key.
     */
    private FaceProviderData.FaceFrame processedFrame(Provider provider, Session session, int n) {
        int[] pixels = picture(n, 1);
        byte[] data;
        FACE_IMAGE_ENCODING encoding = provider.faceAttr.encoding == FACE_IMAGE_ENCODING.FACE_IMAGE_ENCODING_RAW
                ? FACE_IMAGE_ENCODING.FACE_IMAGE_ENCODING_RAW : FACE_IMAGE_ENCODING.FACE_IMAGE_ENCODING_JPEG;
        if (encoding == FACE_IMAGE_ENCODING.FACE_IMAGE_ENCODING_JPEG) {
            BufferedImage image = new BufferedImage(FRAME_WIDTH, FRAME_HEIGHT, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, FRAME_WIDTH, FRAME_HEIGHT, pixels, 0, FRAME_WIDTH);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "jpg", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            data = out.toByteArray();
        } else {
            data = new byte[pixels.length * 3];
            for (int i = 0; i < pixels.length; i++) {
                data[i * 3] = (byte) (pixels[i] >> 16);
                data[i * 3 + 1] = (byte) (pixels[i] >> 8);
                data[i * 3 + 2] = (byte) pixels[i];
            }
        }
        FaceProviderData.FaceFrame.Builder frame = frame(n, data, encoding, 3, 24);
        ByteString hash = ByteString.of(data).sha256();
        frame.hash(hash);
        if (session.attestation != null) {
            frame.b64Signature(Base64.getEncoder().encodeToString(mac(hash.toByteArray())));
        }
        return frame.build();
    }

    private FaceProviderData.FaceFrame.Builder frame(int n, byte[] data, FACE_IMAGE_ENCODING encoding, int channels,
                                                     int bits) {
        // Eye points and landmarks come from the drawn face's own geometry and quality is always
        // GOOD; nothing is detected in the image, as a real face SDK would do.
        int[] face = faceGeometry(n);
        List<FaceProviderData.Landmark> landmarks = new ArrayList<>();
        landmarks.add(new FaceProviderData.Landmark.Builder().x(face[0] - face[2] / 2).y(face[1] - face[3] / 4).build());
        landmarks.add(new FaceProviderData.Landmark.Builder().x(face[0] + face[2] / 2).y(face[1] - face[3] / 4).build());
        landmarks.add(new FaceProviderData.Landmark.Builder().x(face[0]).y(face[1] + face[3] / 8).build());
        landmarks.add(new FaceProviderData.Landmark.Builder().x(face[0]).y(face[1] + face[3] / 2).build());
        return new FaceProviderData.FaceFrame.Builder()
                .version(1)
                .width(FRAME_WIDTH)
                .height(FRAME_HEIGHT)
                .channels(channels)
                .bitsPerPixel(bits)
                .frameSize(data.length)
                .frameData(ByteString.of(data))
                .encoding(encoding)
                .quality(FACE_QUALITY_INDICATOR.FACE_QUAL_GOOD)
                .leftEyeX(face[0] - face[2] / 2).leftEyeY(face[1] - face[3] / 4)
                .rightEyeX(face[0] + face[2] / 2).rightEyeY(face[1] - face[3] / 4)
                .landmarks(landmarks);
    }

    /** Centre x, centre y, half width and half height of the face, which sways a little. */
    private static int[] faceGeometry(int n) {
        int cx = FRAME_WIDTH / 2 + (int) Math.round(Math.sin(n / 5.0) * FRAME_WIDTH / 40);
        int cy = FRAME_HEIGHT / 2 + (int) Math.round(Math.cos(n / 7.0) * FRAME_HEIGHT / 60);
        return new int[]{cx, cy, FRAME_WIDTH / 6, FRAME_HEIGHT / 3};
    }

    /** A face in front of a plain wall: skin oval, two eyes, a mouth; block > 1 coarsens it. */
    private static int[] picture(int n, int block) {
        int[] face = faceGeometry(n);
        int[] pixels = new int[FRAME_WIDTH * FRAME_HEIGHT];
        for (int y = 0; y < FRAME_HEIGHT; y++) {
            for (int x = 0; x < FRAME_WIDTH; x++) {
                int sx = x - x % block;
                int sy = y - y % block;
                pixels[y * FRAME_WIDTH + x] = colour(sx, sy, face);
            }
        }
        return pixels;
    }

    private static int colour(int x, int y, int[] face) {
        double dx = (x - face[0]) / (double) face[2];
        double dy = (y - face[1]) / (double) face[3];
        if (dx * dx + dy * dy > 1) {
            int shade = 90 + 60 * y / FRAME_HEIGHT;
            return (shade << 16) | (shade << 8) | (shade + 30);
        }
        double ex = Math.abs(dx) - 0.45;
        double ey = dy + 0.25;
        if (ex * ex * 16 + ey * ey * 64 < 1) {
            return 0x302020;
        }
        if (dy > 0.4 && dy < 0.55 && Math.abs(dx) < 0.4) {
            return 0xa04040;
        }
        return 0xe0b090;
    }

    private static class Session {
        final long client;
        final Map<Integer, Provider> providers = new HashMap<>();
        Provider attestation;

        Session(long client) {
            this.client = client;
        }
    }

    private class Provider {
        final FM_FACTOR_TYPE type;
        FaceProviderAttr faceAttr = new FaceProviderAttr.Builder().build();
        TokenInfo token;

        Provider(FM_FACTOR_TYPE type) {
            this.type = type;
        }

        boolean streaming(boolean processed) {
            for (Stream stream : streams.values()) {
                if (stream.provider == this && stream.processed == processed) {
                    return true;
                }
            }
            return false;
        }
    }
}
