/*
 * Part of the stand-in for the app's servers (see StandInServer): the identity (ID API) server.
 * Device enrolment, accounts with their master-password verifier, sign-in with a second factor by
 * device push or e-mail, tokens, devices and their trust, the dashboard. Plain: OTPs, frame
 * attestations and fingerprint signatures are not checked.
 */
package com.evvibex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

final class IdentityApi {

    // Sign-in step numbers of the protocol.
    static final int STEP_OOB_DEVICE = 3;
    static final int STEP_OOB_DEVICE_SELECTION = 4;
    static final int STEP_EMAIL_VERIFICATION = 5;
    static final int STEP_FINGERPRINT = 2;
    static final int STEP_FACE = 1;
    static final int STEP_PASSWORD = 0;
    static final int STEP_SUCCESS = 9;
    static final int STEP_ERROR = 11;

    // Error codes.
    static final String E_EMAIL_USED = "E3000";
    static final String E_BAD_CREDENTIALS = "E3001";
    static final String E_BAD_SECRET = "E3002";
    static final String E_PENDING = "E3013";
    static final String E_TOKEN = "E3014";
    static final String E_DECLINED = "E3015";
    static final String E_NO_SIGN_IN = "E3016";
    static final String E_DEVICE = "E2011";
    static final String E_INVALID_CODE = "E4001";
    static final String E_BAD_REQUEST = "E400";
    static final String E_NO_ACCOUNT = "E8000";

    /** How long the server waits for a second factor, as it tells the app. */
    private static final int FACTOR_TIMEOUT_MILLIS = 5 * 60 * 1000;

    // Notification types of the OOB requests.
    private static final String NOTIFY_EMAIL = "1";
    private static final String NOTIFY_DEVICE = "2";
    private static final String NOTIFY_EMAIL_DEVICE = "3";

    /** The sender id the app accepts sign-in pushes from. */
    static final String PUSH_SENDER = "1028294541692";

    private static final long TOKEN_LIFETIME_SECONDS = 24 * 3600;

    private final StandInServer server;
    private final Store store;

    IdentityApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    StandInServer.Reply handle(StandInServer.Call call) {
        String path = call.path;
        if (call.method.equals("GET") && path.startsWith("/settings/affiliateId/")) {
            // No partner is configured on this server, so an affiliate has no settings.
            return v2(ok());
        }
        if (call.is("GET", "/sp/oob/v1/verify")) {
            return verifyMailLink(call.query("token"));
        }
        if (call.is("DELETE", "/session")) {
            return v2(logout(call.header("x-idToken")) ? ok() : error(E_TOKEN));
        }
        if (!call.method.equals("POST")) {
            return null;
        }
        JsonObject body = call.json();
        switch (path) {
            case "/sp/pabe/v2/so":
                return v2(enrol(body));
            case "/o/profile/v1/cp":
            case "/sp/profile/v1/cp":
                return v1(profileInfo(body));
            case "/users":
                return v2(register(body));
            case "/mp/auth":
                return v2(passwordAuthentication(body));
            case "/sp/oob/v1/son":
                return v1(sendNotification(body));
            case "/sp/profile/v1/gls":
                return v1(loginState(body));
            case "/sp/profile/v3/afc":
                return v2(answerNotification(body));
            case "/secret/auth":
                return v2(secretAuthentication(body));
            case "/sp/oob/v1/rdfn":
                return v1(registerPushToken(body));
            case "/o/oauth/v2/validate":
                return v2(validateToken(call, body));
            case "/o/oauth/v1/LogOut":
                return v1(logout(call.header("X-idToken")) ? ok() : error(E_TOKEN));
            case "/sp/dashboard/v3/gdi":
                return v2(dashboard(call, body));
            case "/sp/dashboard/v2/udt":
                return v1(deviceTrust(call, body));
            case "/sp/dashboard/v2/rpd":
                return v1(removeDevice(call, body));
            case "/sp/dashboard/v3/upd":
                return v2(updateProfile(call, body));
            case "/sp/dashboard/v2/sde":
                return v1(sendDownloadMail(call, body));
            case "/session/auth":
                return v2(startSession(body));
            case "/sp/profile/v3/af":
                return v2(enrolFingerprint(call, body));
            case "/fp/auth":
                return v2(fingerprintAuthentication(body));
            case "/sp/profile/v3/ef":
                return v1(enrolFace(call, body));
            case "/face/auth":
                return v2(faceAuthentication(body));
            case "/sp/factorrecovery/v3/cpr":
                return v2(checkReset(body));
            case "/sp/factorrecovery/v3/ipr":
                return v2(initiateReset(body));
            case "/sp/factorrecovery/v3/cmp":
                return v2(resetPassword(call, body));
            case "/sp/sub/v1/rs":
                // No subscription code was ever issued by this server, so none is valid.
                return v2(error(E_INVALID_CODE));
            case "/sp/profile/v1/us":
                return v1(userSync(body));
            case "/o/v1/s/cl":
            case "/o/v1/s/rs":
                return v1(cancelSignIn(body));
            default:
                if (path.endsWith("/Custom_API.svc/CreateSR")) {
                    return deleteAccount(body);
                }
                return null;
        }
    }

    // ----- enrolment ------------------------------------------------------------------------------

    private JsonObject enrol(JsonObject body) {
        String deviceId = text(body, "tkDeviceId");
        Store.Device device;
        if (deviceId != null) {
            device = store.devices.get(deviceId);
            if (device == null || !device.reEnrollToken.equals(text(body, "reEnrollToken"))) {
                return error(E_DEVICE);
            }
        } else {
            device = new Store.Device();
            device.id = server.randomHex(16);
            store.devices.put(device.id, device);
        }
        device.name = text(body, "deviceName");
        device.udid = text(body, "clientUDID");
        device.nonce = server.randomHex(16);
        device.reEnrollToken = server.randomHex(16);
        device.clientToken = clientToken();
        JsonObject reply = ok();
        reply.addProperty("clientToken", device.clientToken);
        reply.addProperty("tkDeviceId", device.id);
        reply.addProperty("tkDeviceNonce", device.nonce);
        reply.addProperty("tkReEnrollToken", device.reEnrollToken);
        return reply;
    }

    /**
     * A software OTP token: a metadata block (header, suite, HMAC seed at byte 128) and the
     * attestation key, Base64 encoded.
     */
    private String clientToken() {
        byte[] suite = "OCRA-1:HOTP-SHA256-8:QH64-T30S".getBytes(StandardCharsets.US_ASCII);
        byte[] seed = server.randomBytes(32);
        ByteBuffer meta = ByteBuffer.allocate(128 + 2 + seed.length);
        meta.put((byte) 1).put((byte) 1).put((byte) 8).put((byte) 2).put((byte) 30);
        meta.putInt(0).putInt((int) (System.currentTimeMillis() / 1000)).put((byte) 0);
        meta.putShort((short) suite.length).put(suite);
        meta.position(128);
        meta.putShort((short) seed.length).put(seed);
        byte[] attestationKey = server.randomBytes(32);
        ByteBuffer token = ByteBuffer.allocate(3 + meta.capacity() + 3 + attestationKey.length);
        token.put((byte) 1).putShort((short) meta.capacity()).put(meta.array());
        token.put((byte) 2).putShort((short) attestationKey.length).put(attestationKey);
        return Base64.getEncoder().encodeToString(token.array());
    }

    // ----- accounts -------------------------------------------------------------------------------

    private JsonObject profileInfo(JsonObject body) {
        String email = text(body, "EmailAddress");
        if (email == null) {
            email = text(body, "data", "userData", "email");
        }
        if (email == null) {
            return error(E_BAD_REQUEST);
        }
        Store.Account account = store.account(email);
        JsonObject info = new JsonObject();
        info.addProperty("Email", email);
        info.addProperty("ProfileExist", account != null);
        if (account != null) {
            info.addProperty("ProfileUId", account.profileUid);
            info.addProperty("EmailVerified", true);
            info.addProperty("PasswordAvailable", true);
            info.addProperty("OOBAvailable", !oobDevices(account, null).isEmpty());
            info.addProperty("FaceAvailable", hasFace(account));
        }
        JsonObject reply = ok();
        reply.add("ProfileInfo", info);
        return reply;
    }

    private JsonObject register(JsonObject body) {
        String email = text(body, "userData", "email");
        String authToken = text(body, "userData", "pwdData", "authToken");
        String deviceId = text(body, "deviceData", "deviceId");
        if (email == null || authToken == null || email.trim().isEmpty() || authToken.isEmpty()) {
            return error(E_BAD_REQUEST);
        }
        if (deviceId == null || !store.devices.containsKey(deviceId)) {
            return error(E_DEVICE);
        }
        if (store.account(email) != null) {
            return error(E_EMAIL_USED);
        }
        Store.Account account = new Store.Account();
        account.email = email.trim().toLowerCase();
        account.fullName = text(body, "userData", "fullName");
        account.profileUid = UUID.randomUUID().toString();
        setVerifier(account, authToken);
        account.cloudKey = server.randomHex(32);
        account.affiliateId = text(body, "deviceData", "affiliateId");
        account.cohort = body.has("cohortData") && body.get("cohortData").isJsonObject()
                ? castMap(server.gson.fromJson(body.get("cohortData"), Map.class))
                : new LinkedHashMap<String, Object>();
        store.accounts.put(account.email, account);
        Store.AccountDevice device = accountDevice(account, deviceId);
        device.trusted = true;

        JsonObject reply = ok();
        reply.addProperty("idToken", issueToken(account, deviceId));
        reply.addProperty("cloudKey", account.cloudKey);
        reply.add("cohortData", server.gson.toJsonTree(account.cohort));
        reply.add("riskAnalysisInfo", step(STEP_SUCCESS));
        return reply;
    }

    void setVerifier(Store.Account account, String authToken) {
        account.verifierSalt = server.randomHex(16);
        account.verifier = sha256(account.verifierSalt + authToken);
    }

    boolean checkVerifier(Store.Account account, String authToken) {
        return authToken != null && account.verifier.equals(sha256(account.verifierSalt + authToken));
    }

    // ----- sign-in --------------------------------------------------------------------------------

    private JsonObject passwordAuthentication(JsonObject body) {
        String email = text(body, "userData", "email");
        String authToken = text(body, "userData", "pwd");
        if (authToken == null) {
            authToken = text(body, "userData", "secret");
        }
        String deviceId = text(body, "deviceData", "deviceId");
        Store.Account account = store.account(email);
        if (deviceId == null || !store.devices.containsKey(deviceId)) {
            return error(E_DEVICE);
        }
        if (account == null || !checkVerifier(account, authToken)) {
            return error(E_BAD_CREDENTIALS, "The e-mail or master password is wrong");
        }
        return afterFirstFactor(account, deviceId, text(body, "userData", "oAuthTransId"));
    }

    /**
     * The first factor passed: a trusted device is signed in at once, any other needs a second
     * factor by push to one of the account's devices or by e-mail.
     */
    private JsonObject afterFirstFactor(Store.Account account, String deviceId, String transactionId) {
        Store.AccountDevice device = account.devices.get(deviceId);
        store.devices.get(deviceId).lastAccess = System.currentTimeMillis();
        if (device != null && device.trusted) {
            if (transactionId != null) {
                store.signIns.remove(transactionId);
            }
            return signedIn(account, deviceId, ok());
        }
        Store.SignIn signIn = transactionId == null ? null : store.signIns.get(transactionId);
        if (signIn == null || !signIn.email.equals(account.email) || !deviceId.equals(signIn.deviceId)) {
            signIn = new Store.SignIn();
            signIn.transactionId = server.randomHex(16);
            signIn.email = account.email;
            signIn.deviceId = deviceId;
            store.signIns.put(signIn.transactionId, signIn);
        }
        signIn.awaitingSecondFactor = true;
        List<String> targets = oobDevices(account, deviceId);
        JsonObject data = new JsonObject();
        data.addProperty("verificationEmail", account.email);
        JsonObject risk;
        if (targets.isEmpty()) {
            risk = step(STEP_EMAIL_VERIFICATION);
        } else {
            risk = step(targets.size() == 1 ? STEP_OOB_DEVICE : STEP_OOB_DEVICE_SELECTION);
            risk.addProperty("altNextStep", STEP_EMAIL_VERIFICATION);
            JsonArray list = new JsonArray();
            for (String target : targets) {
                JsonObject entry = new JsonObject();
                entry.addProperty("deviceId", target);
                entry.addProperty("deviceName", deviceName(account, target));
                list.add(entry);
            }
            data.add("oobDevices", list);
        }
        risk.add("nextStepData", data);
        // Like a real server it sends the request itself: a push to the only other device, else a
        // mail; with several devices it waits for the user's choice.
        if (targets.size() <= 1) {
            sendNotification(notificationRequest(signIn, targets.isEmpty() ? NOTIFY_EMAIL : NOTIFY_DEVICE,
                    targets.isEmpty() ? null : targets.get(0)));
        }
        JsonObject reply = ok();
        reply.addProperty("oAuthTransId", signIn.transactionId);
        reply.add("riskAnalysisInfo", risk);
        return reply;
    }

    /** An out-of-band request for a sign-in, in the form the app sends it. */
    private static JsonObject notificationRequest(Store.SignIn signIn, String type, String target) {
        JsonObject userData = new JsonObject();
        userData.addProperty("oTransId", signIn.transactionId);
        userData.addProperty("email", signIn.email);
        JsonObject notificationData = new JsonObject();
        notificationData.addProperty("NotificationType", type);
        notificationData.addProperty("RecipientId", target);
        JsonObject data = new JsonObject();
        data.add("userData", userData);
        data.add("notificationData", notificationData);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    /** Adds the token, cloud key and the final step to a successful answer. */
    private JsonObject signedIn(Store.Account account, String deviceId, JsonObject reply) {
        Store.AccountDevice device = accountDevice(account, deviceId);
        device.trusted = true;
        reply.addProperty("idToken", issueToken(account, deviceId));
        reply.addProperty("cloudKey", account.cloudKey);
        reply.add("riskAnalysisInfo", step(STEP_SUCCESS));
        reply.addProperty("nextStep", STEP_SUCCESS);
        return reply;
    }

    private JsonObject sendNotification(JsonObject body) {
        Store.SignIn signIn = secondFactorSignIn(body);
        Store.Account account = signIn == null ? null : store.account(signIn.email);
        if (account == null || !account.email.equalsIgnoreCase(text(body, "data", "userData", "email"))
                || !signIn.awaitingSecondFactor) {
            return error(E_NO_SIGN_IN);
        }
        String type = text(body, "data", "notificationData", "NotificationType");
        String requester = deviceName(account, signIn.deviceId);
        signIn.pending = true;
        signIn.approved = false;
        signIn.declined = false;
        if (NOTIFY_DEVICE.equals(type)) {
            String target = text(body, "data", "notificationData", "RecipientId");
            if (!oobDevices(account, signIn.deviceId).contains(target)) {
                return error(E_DEVICE);
            }
            signIn.notificationToken = server.randomHex(16);
            JsonObject command = new JsonObject();
            command.addProperty("notificationType", 2);
            command.addProperty("notificationId", signIn.transactionId);
            command.addProperty("notificationToken", signIn.notificationToken);
            command.addProperty("deviceName", requester);
            command.addProperty("emailAddress", account.email);
            Map<String, String> push = new LinkedHashMap<>();
            push.put("from", PUSH_SENDER);
            push.put("Command", command.toString());
            String pushToken = store.devices.get(target).pushToken;
            if (!store.pushes.containsKey(pushToken)) {
                store.pushes.put(pushToken, new ArrayList<Map<String, String>>());
            }
            store.pushes.get(pushToken).add(push);
        } else if (NOTIFY_EMAIL.equals(type)) {
            signIn.emailToken = server.randomHex(16);
            String link = server.baseUrl() + "/sp/oob/v1/verify?token=" + signIn.emailToken;
            store.mails.add(new Store.Mail(account.email, "Confirm your sign-in",
                    "Someone is signing in on " + requester + ". Open this link to confirm it was you: " + link,
                    link, null));
        } else if (NOTIFY_EMAIL_DEVICE.equals(type)) {
            signIn.emailCode = String.format(Locale.US, "%06d", server.random.nextInt(1000000));
            store.mails.add(new Store.Mail(account.email, "Your sign-in code",
                    "Enter this code on " + requester + " to sign in: " + signIn.emailCode, null, signIn.emailCode));
        } else {
            signIn.pending = false;
            return error(E_BAD_REQUEST);
        }
        return ok();
    }

    private StandInServer.Reply verifyMailLink(String token) {
        for (Store.SignIn signIn : store.signIns.values()) {
            if (token != null && token.equals(signIn.emailToken) && signIn.pending) {
                signIn.pending = false;
                signIn.approved = true;
                return StandInServer.Reply.json(200, "{\"confirmed\":true}");
            }
        }
        return StandInServer.Reply.json(404, "{\"confirmed\":false}");
    }

    /**
     * The sign-in a second-factor request is about: the one its transaction names or, when it
     * names none (the app drops the transaction id after an error such as a declined push, and
     * asks again without it), the one the asking device has open for that account.
     */
    private Store.SignIn secondFactorSignIn(JsonObject body) {
        String transactionId = text(body, "data", "userData", "oTransId");
        if (transactionId != null) {
            return store.signIns.get(transactionId);
        }
        for (Store.SignIn signIn : store.signIns.values()) {
            if (signIn.awaitingSecondFactor && signIn.email.equalsIgnoreCase(text(body, "data", "userData", "email"))
                    && signIn.deviceId.equals(text(body, "data", "ysvcData", "deviceId"))) {
                return signIn;
            }
        }
        return null;
    }

    private JsonObject loginState(JsonObject body) {
        Store.SignIn signIn = secondFactorSignIn(body);
        Store.Account account = signIn == null ? null : store.account(signIn.email);
        if (account == null || !account.email.equalsIgnoreCase(text(body, "data", "userData", "email"))) {
            return stepError(E_NO_SIGN_IN);
        }
        if (signIn.approved) {
            store.signIns.remove(signIn.transactionId);
            JsonObject reply = signedIn(account, signIn.deviceId, ok());
            reply.remove("riskAnalysisInfo");
            reply.addProperty("IdToken", reply.get("idToken").getAsString());
            return reply;
        }
        if (signIn.declined) {
            return stepError(E_DECLINED);
        }
        return stepError(E_PENDING);
    }

    private JsonObject answerNotification(JsonObject body) {
        String token = text(body, "data", "notificationData", "notificationToken");
        String answeringDevice = text(body, "data", "ysvcData", "deviceId");
        for (Store.SignIn signIn : store.signIns.values()) {
            if (token != null && token.equals(signIn.notificationToken) && signIn.pending) {
                Store.Account account = store.account(signIn.email);
                Store.AccountDevice device = account.devices.get(answeringDevice);
                if (device == null || !device.trusted
                        || !account.email.equalsIgnoreCase(text(body, "data", "userData", "email"))) {
                    return error(E_DEVICE);
                }
                JsonElement action = path(body, "data", "notificationData", "userAction");
                signIn.pending = false;
                signIn.approved = action != null && action.getAsInt() == 1;
                signIn.declined = !signIn.approved;
                JsonObject reply = ok();
                reply.addProperty("profileUId", account.profileUid);
                return reply;
            }
        }
        return error(E_NO_SIGN_IN);
    }

    private JsonObject secretAuthentication(JsonObject body) {
        Store.SignIn signIn = store.signIns.get(text(body, "userData", "oAuthTransId"));
        Store.Account account = signIn == null ? null : store.account(signIn.email);
        if (account == null) {
            return error(E_NO_SIGN_IN);
        }
        String secret = text(body, "userData", "secret");
        if (signIn.emailCode == null || !signIn.emailCode.equals(secret)) {
            return error(E_BAD_SECRET, "The code is wrong");
        }
        store.signIns.remove(signIn.transactionId);
        JsonObject reply = signedIn(account, signIn.deviceId, ok());
        reply.addProperty("transactionId", signIn.transactionId);
        return reply;
    }

    private JsonObject cancelSignIn(JsonObject body) {
        String email = text(body, "data", "userData", "email");
        Iterator<Store.SignIn> signIns = store.signIns.values().iterator();
        while (signIns.hasNext()) {
            if (signIns.next().email.equalsIgnoreCase(email)) {
                signIns.remove();
            }
        }
        return ok();
    }

    private JsonObject startSession(JsonObject body) {
        Store.Account account = store.account(text(body, "data", "userData", "email"));
        String deviceId = text(body, "data", "ysvcData", "deviceId");
        if (account == null || deviceId == null || !store.devices.containsKey(deviceId)) {
            return error(E_NO_SIGN_IN);
        }
        Store.SignIn signIn = new Store.SignIn();
        signIn.transactionId = server.randomHex(16);
        signIn.email = account.email;
        signIn.deviceId = deviceId;
        store.signIns.put(signIn.transactionId, signIn);
        Store.AccountDevice device = account.devices.get(deviceId);
        JsonObject reply = ok();
        reply.addProperty("oAuthTransId", signIn.transactionId);
        reply.add("riskAnalysisInfo", step(device != null && device.fingerprintEnrolled ? STEP_FINGERPRINT : STEP_PASSWORD));
        return reply;
    }

    private JsonObject fingerprintAuthentication(JsonObject body) {
        Store.Account account = store.account(text(body, "userData", "email"));
        String deviceId = text(body, "deviceData", "deviceId");
        String claim = text(body, "userData", "authClaimToken");
        Store.AccountDevice device = account == null ? null : account.devices.get(deviceId);
        if (device == null || !device.fingerprintEnrolled || claim == null || claim.isEmpty()) {
            return error(E_BAD_CREDENTIALS, "No fingerprint is enrolled on this device");
        }
        return afterFirstFactor(account, deviceId, text(body, "userData", "oAuthTransId"));
    }

    private JsonObject faceAuthentication(JsonObject body) {
        Store.Account account = store.account(text(body, "userData", "email"));
        String deviceId = text(body, "deviceData", "deviceId");
        if (deviceId == null) {
            deviceId = text(body, "data", "ysvcData", "deviceId");
        }
        if (account == null) {
            account = store.account(text(body, "data", "userData", "email"));
        }
        if (account == null || !hasFace(account) || deviceId == null || !store.devices.containsKey(deviceId)) {
            return error(E_BAD_CREDENTIALS, "No face is enrolled for this account");
        }
        String transactionId = text(body, "userData", "oAuthTransId");
        return afterFirstFactor(account, deviceId, transactionId != null ? transactionId : text(body, "data", "userData", "oTransId"));
    }

    // ----- tokens ---------------------------------------------------------------------------------

    /** A JWT-shaped token: header, claims (with iat and exp), and a random last part. */
    String issueToken(Store.Account account, String deviceId) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", account.profileUid);
        claims.addProperty("email", account.email);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + TOKEN_LIFETIME_SECONDS);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String token = encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8))
                + "." + server.randomHex(16);
        Store.Session session = new Store.Session();
        session.token = token;
        session.email = account.email;
        session.deviceId = deviceId;
        session.expiresAt = (now + TOKEN_LIFETIME_SECONDS) * 1000;
        store.sessions.put(token, session);
        return token;
    }

    /** The live session of a token (with or without a "Bearer " prefix), or null. */
    Store.Session session(String token) {
        if (token == null) {
            return null;
        }
        if (token.startsWith("Bearer ")) {
            token = token.substring("Bearer ".length());
        }
        Store.Session session = store.sessions.get(token);
        if (session == null || session.expiresAt < System.currentTimeMillis() || store.account(session.email) == null) {
            return null;
        }
        return session;
    }

    private boolean logout(String token) {
        Store.Session session = session(token);
        if (session == null) {
            return false;
        }
        store.sessions.remove(session.token);
        return true;
    }

    private JsonObject validateToken(StandInServer.Call call, JsonObject body) {
        Store.Session session = session(call.header("X-idToken"));
        if (session == null || !session.email.equalsIgnoreCase(text(body, "data", "userData", "email"))) {
            return error(E_TOKEN);
        }
        store.sessions.remove(session.token);
        JsonObject reply = ok();
        reply.addProperty("idToken", issueToken(store.account(session.email), session.deviceId));
        return reply;
    }

    // ----- devices and dashboard ------------------------------------------------------------------

    private JsonObject registerPushToken(JsonObject body) {
        Store.Device device = store.devices.get(text(body, "deviceId"));
        String pushToken = text(body, "pushToken");
        if (device == null || pushToken == null || pushToken.isEmpty()) {
            return error(E_DEVICE);
        }
        device.pushToken = pushToken;
        return ok();
    }

    private JsonObject dashboard(StandInServer.Call call, JsonObject body) {
        Store.Session session = session(call.header("X-idToken"));
        if (session == null) {
            return error(E_TOKEN);
        }
        Store.Account account = store.account(session.email);
        JsonArray devices = new JsonArray();
        boolean fingerprint = false;
        for (Store.AccountDevice device : account.devices.values()) {
            Store.Device installation = store.devices.get(device.deviceId);
            boolean push = installation != null && installation.pushToken != null;
            fingerprint |= device.fingerprintEnrolled;
            JsonObject entry = new JsonObject();
            entry.addProperty("deviceId", device.deviceId);
            entry.addProperty("deviceName", deviceName(account, device.deviceId));
            entry.addProperty("aliasName", device.aliasName);
            entry.addProperty("model", installation == null ? null : installation.name);
            entry.addProperty("lastAccessTime", installation == null ? null : isoDate(installation.lastAccess));
            entry.addProperty("deviceType", 1);
            entry.addProperty("isCurrentDevice", device.deviceId.equals(session.deviceId));
            entry.addProperty("isTrusted", device.trusted);
            entry.addProperty("isActive", hasSession(account, device.deviceId));
            entry.addProperty("oobEnabled", push && device.trusted && !device.oobOff);
            entry.addProperty("supportsOob", push);
            entry.addProperty("supportsGcm", push);
            entry.addProperty("fingerprintAvailable", device.fingerprintEnrolled);
            entry.addProperty("fingerprintEnabled", device.fingerprintEnrolled);
            if (device.autoLockTime != null) {
                entry.addProperty("autoLockTime", device.autoLockTime);
            }
            entry.addProperty("securityGroup", device.securityGroup);
            entry.addProperty("authFactor", device.authFactor);
            devices.add(entry);
        }
        JsonObject factors = new JsonObject();
        factors.add("face", enrolled(hasFace(account)));
        factors.add("fingerprint", enrolled(fingerprint));
        JsonObject reply = ok();
        reply.addProperty("email", account.email);
        reply.addProperty("fName", account.fullName);
        reply.addProperty("preferredCulture", "en-US");
        // Nothing was ever bought or redeemed on this server.
        reply.addProperty("isPremium", false);
        reply.add("subscriptions", freePlan(account));
        reply.add("devices", devices);
        reply.add("profileFactors", factors);
        return reply;
    }

    private JsonObject deviceTrust(StandInServer.Call call, JsonObject body) {
        Store.Session session = session(call.header("X-idToken"));
        if (session == null) {
            return error(E_TOKEN);
        }
        Store.Account account = store.account(session.email);
        String deviceId = text(body, "data", "dashboardData", "deviceData", "deviceId");
        Store.AccountDevice device = account.devices.get(deviceId == null ? session.deviceId : deviceId);
        JsonElement trusted = path(body, "data", "dashboardData", "deviceData", "isTrusted");
        if (device == null || trusted == null) {
            return error(E_DEVICE);
        }
        device.trusted = trusted.getAsBoolean();
        return ok();
    }

    private JsonObject removeDevice(StandInServer.Call call, JsonObject body) {
        Store.Session session = session(call.header("X-idToken"));
        if (session == null) {
            return error(E_TOKEN);
        }
        Store.Account account = store.account(session.email);
        String deviceId = text(body, "data", "dashboardData", "deviceData", "deviceId");
        if (deviceId == null || account.devices.remove(deviceId) == null) {
            return error(E_DEVICE);
        }
        Iterator<Store.Session> sessions = store.sessions.values().iterator();
        while (sessions.hasNext()) {
            Store.Session other = sessions.next();
            if (other.email.equals(account.email) && deviceId.equals(other.deviceId)) {
                sessions.remove();
            }
        }
        return ok();
    }

    private JsonObject updateProfile(StandInServer.Call call, JsonObject body) {
        Store.Session session = session(call.header("X-idToken"));
        if (session == null) {
            return error(E_TOKEN);
        }
        Store.Account account = store.account(session.email);
        JsonElement data = path(body, "data", "dashboardData", "deviceData");
        if (data != null && data.isJsonObject()) {
            JsonObject deviceData = data.getAsJsonObject();
            String deviceId = text(deviceData, "deviceId");
            Store.AccountDevice device = account.devices.get(deviceId == null ? session.deviceId : deviceId);
            if (device == null) {
                return error(E_DEVICE);
            }
            if (text(deviceData, "aliasName") != null) {
                device.aliasName = text(deviceData, "aliasName");
            }
            if (deviceData.has("autoLockTime") && !deviceData.get("autoLockTime").isJsonNull()) {
                device.autoLockTime = deviceData.get("autoLockTime").getAsLong();
            }
            // Only a device that takes pushes can approve sign-ins, so only its switch counts.
            if (deviceData.has("oobEnabled") && !deviceData.get("oobEnabled").isJsonNull()
                    && store.devices.get(device.deviceId).pushToken != null) {
                device.oobOff = !deviceData.get("oobEnabled").getAsBoolean();
            }
            if (deviceData.has("securityGroup") && !deviceData.get("securityGroup").isJsonNull()) {
                device.securityGroup = deviceData.get("securityGroup").getAsInt();
                device.authFactor = deviceData.has("authFactor") && !deviceData.get("authFactor").isJsonNull()
                        ? deviceData.get("authFactor").getAsInt() : null;
            }
            if (deviceData.has("isTrusted") && !deviceData.get("isTrusted").isJsonNull()) {
                device.trusted = deviceData.get("isTrusted").getAsBoolean();
            }
            if (deviceData.has("fingerprintEnabled") && !deviceData.get("fingerprintEnabled").isJsonNull()
                    && !deviceData.get("fingerprintEnabled").getAsBoolean()) {
                device.fingerprintEnrolled = false;
                device.fingerprintKey = null;
            }
        }
        JsonObject reply = ok();
        reply.addProperty("idToken", session.token);
        return reply;
    }

    private JsonObject sendDownloadMail(StandInServer.Call call, JsonObject body) {
        Store.Session session = session(call.header("X-idToken"));
        if (session == null) {
            return error(E_TOKEN);
        }
        String to = text(body, "data", "userData", "email");
        store.mails.add(new Store.Mail(to == null ? session.email : to, "Get the app on your other devices",
                "Install the app on another device and sign in with " + session.email + ".", null, null));
        return ok();
    }

    private JsonObject enrolFingerprint(StandInServer.Call call, JsonObject body) {
        Store.Session session = session(call.header("X-idToken"));
        if (session == null) {
            return error(E_TOKEN);
        }
        String publicKey = text(body, "userData", "fpData", "publicKey");
        if (publicKey == null) {
            publicKey = text(body, "data", "userData", "fpData", "publicKey");
        }
        if (publicKey == null || publicKey.isEmpty()) {
            return error(E_BAD_REQUEST);
        }
        Store.AccountDevice device = accountDevice(store.account(session.email), session.deviceId);
        device.fingerprintEnrolled = true;
        device.fingerprintKey = publicKey;
        JsonObject reply = ok();
        reply.addProperty("idToken", session.token);
        return reply;
    }

    private JsonObject enrolFace(StandInServer.Call call, JsonObject body) {
        Store.Session session = session(call.header("X-idToken"));
        if (session == null) {
            return error(E_TOKEN);
        }
        if (!body.toString().contains("imageData")) {
            return error(E_BAD_REQUEST);
        }
        accountDevice(store.account(session.email), session.deviceId).faceEnrolled = true;
        return ok();
    }

    private JsonObject userSync(JsonObject body) {
        if (text(body, "DeviceId") != null) {
            return deviceUsers(text(body, "DeviceId"));
        }
        String email = text(body, "EmailAddress");
        Store.Account account = store.account(email != null ? email : text(body, "data", "userData", "email"));
        JsonObject reply = ok();
        if (account != null) {
            JsonObject profile = new JsonObject();
            profile.addProperty("Email", account.email);
            profile.addProperty("EmailVerified", true);
            profile.addProperty("AffId", account.affiliateId);
            JsonArray profiles = new JsonArray();
            profiles.add(profile);
            reply.add("Profiles", profiles);
        }
        return reply;
    }

    /** The accounts this installation belongs to, each as this device sees it. */
    private JsonObject deviceUsers(String deviceId) {
        JsonArray profiles = new JsonArray();
        for (Store.Account account : store.accounts.values()) {
            Store.AccountDevice device = account.devices.get(deviceId);
            if (device == null) {
                continue;
            }
            JsonObject profile = new JsonObject();
            profile.addProperty("ProfileUId", account.profileUid);
            profile.addProperty("Email", account.email);
            profile.addProperty("FirstName", account.fullName);
            profile.addProperty("EmailVerified", true);
            profile.addProperty("PasswordAvailable", true);
            profile.addProperty("OOBAvailable", !oobDevices(account, deviceId).isEmpty());
            profile.addProperty("FaceAvailable", hasFace(account));
            profile.addProperty("FPAvailable", device.fingerprintEnrolled);
            profile.addProperty("FPEnabled", device.fingerprintEnrolled);
            profile.addProperty("IsTrustedDevice", device.trusted);
            profile.addProperty("IsPremium", false);
            profile.addProperty("SecurityLevel", device.securityGroup == null ? 0 : device.securityGroup);
            profile.addProperty("AutoLockTime", device.autoLockTime == null ? 0 : device.autoLockTime);
            // the first factor of the level chosen on this device
            profile.addProperty("FirstStep", device.authFactor == null ? STEP_PASSWORD : device.authFactor);
            profile.addProperty("AlternateFirstStep", STEP_PASSWORD);
            profiles.add(profile);
        }
        JsonObject reply = ok();
        reply.add("Profiles", profiles);
        return reply;
    }

    // ----- master-password reset ------------------------------------------------------------------

    private JsonObject checkReset(JsonObject body) {
        Store.Account account = store.account(text(body, "data", "userData", "email"));
        return account == null ? error(E_NO_ACCOUNT) : ok();
    }

    /**
     * How the user proves it is them for a reset: by the fingerprint enrolled on this device, else
     * by the account's face, else by mail.
     */
    private int resetStep(Store.Account account, String deviceId) {
        Store.AccountDevice device = account.devices.get(deviceId);
        if (device != null && device.fingerprintEnrolled) {
            return STEP_FINGERPRINT;
        }
        return hasFace(account) ? STEP_FACE : STEP_EMAIL_VERIFICATION;
    }

    private JsonObject initiateReset(JsonObject body) {
        Store.Account account = store.account(text(body, "data", "userData", "email"));
        String deviceId = text(body, "data", "ysvcData", "deviceId");
        if (account == null) {
            return error(E_NO_ACCOUNT);
        }
        if (deviceId == null || !store.devices.containsKey(deviceId)) {
            return error(E_DEVICE);
        }
        // The new password is set only after the user confirmed by mail that it is them.
        account.resetId = server.randomHex(16);
        Store.SignIn signIn = new Store.SignIn();
        signIn.transactionId = account.resetId;
        signIn.email = account.email;
        signIn.deviceId = deviceId;
        signIn.awaitingSecondFactor = true;
        store.signIns.put(signIn.transactionId, signIn);
        mailResetLink(account, signIn);
        JsonObject reply = ok();
        reply.addProperty("oAuthTransId", signIn.transactionId);
        reply.addProperty("nextStep", resetStep(account, deviceId));
        reply.addProperty("factorTimeout", FACTOR_TIMEOUT_MILLIS);
        reply.addProperty("attemptLeft", 1);
        return reply;
    }

    /** The reset's confirmation: a link that lets the app's login-state poll go on. */
    private void mailResetLink(Store.Account account, Store.SignIn signIn) {
        signIn.pending = true;
        signIn.emailToken = server.randomHex(16);
        String link = server.baseUrl() + "/sp/oob/v1/verify?token=" + signIn.emailToken;
        store.mails.add(new Store.Mail(account.email, "Reset your master password",
                "Open this link to confirm that you want to set a new master password: " + link, link, null));
    }

    private JsonObject resetPassword(StandInServer.Call call, JsonObject body) {
        Store.Session session = session(call.header("X-idToken"));
        if (session == null) {
            return error(E_TOKEN);
        }
        Store.Account account = store.account(session.email);
        String authToken = text(body, "data", "userData", "pwd");
        String wrappedKey = text(body, "data", "passwordResetData", "newCekKek");
        String salt = text(body, "data", "passwordResetData", "newSalt");
        if (account.resetId == null || authToken == null || authToken.isEmpty()
                || wrappedKey == null || salt == null) {
            return error(E_NO_SIGN_IN);
        }
        setVerifier(account, authToken);
        if (account.vault != null) {
            account.vault.wrappedKey = wrappedKey;
            account.vault.kekSalt = salt;
            account.vault.revision++;
        }
        account.resetId = null;
        return ok();
    }

    // ----- account deletion -----------------------------------------------------------------------

    private StandInServer.Reply deleteAccount(JsonObject body) {
        String email = null;
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if (field.getKey().equals("contact_mail") && field.getValue().isJsonPrimitive()) {
                email = field.getValue().getAsString();
            }
        }
        Store.Account account = store.account(email);
        JsonObject reply = new JsonObject();
        JsonArray requests = new JsonArray();
        reply.add("Result", requests);
        if (account == null) {
            return StandInServer.Reply.json(200, reply.toString());
        }
        store.accounts.remove(account.email);
        Iterator<Store.Session> sessions = store.sessions.values().iterator();
        while (sessions.hasNext()) {
            if (sessions.next().email.equals(account.email)) {
                sessions.remove();
            }
        }
        // the service request opened for the deletion
        requests.add("SR-" + UUID.randomUUID());
        return StandInServer.Reply.json(200, reply.toString());
    }

    // ----- helpers --------------------------------------------------------------------------------

    private Store.AccountDevice accountDevice(Store.Account account, String deviceId) {
        Store.AccountDevice device = account.devices.get(deviceId);
        if (device == null) {
            device = new Store.AccountDevice();
            device.deviceId = deviceId;
            account.devices.put(deviceId, device);
        }
        return device;
    }

    /** The account's trusted devices that can take a push, other than the one signing in. */
    private List<String> oobDevices(Store.Account account, String except) {
        List<String> ids = new ArrayList<>();
        for (Store.AccountDevice device : account.devices.values()) {
            Store.Device installation = store.devices.get(device.deviceId);
            if (device.trusted && !device.oobOff && !device.deviceId.equals(except) && installation != null && installation.pushToken != null) {
                ids.add(device.deviceId);
            }
        }
        return ids;
    }

    private String deviceName(Store.Account account, String deviceId) {
        Store.AccountDevice device = account.devices.get(deviceId);
        if (device != null && device.aliasName != null) {
            return device.aliasName;
        }
        Store.Device installation = store.devices.get(deviceId);
        return installation == null ? null : installation.name;
    }

    private boolean hasFace(Store.Account account) {
        for (Store.AccountDevice device : account.devices.values()) {
            if (device.faceEnrolled) {
                return true;
            }
        }
        return false;
    }

    private boolean hasSession(Store.Account account, String deviceId) {
        for (Store.Session session : store.sessions.values()) {
            if (session.email.equals(account.email) && deviceId.equals(session.deviceId)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Map map) {
        return (Map<String, Object>) map;
    }

    /** The account's one profile on the free plan: no action, expiry or purchase to offer. */
    private static JsonArray freePlan(Store.Account account) {
        JsonObject plan = new JsonObject();
        plan.addProperty("profileUid", account.profileUid);
        JsonArray subscriptions = new JsonArray();
        subscriptions.add(plan);
        return subscriptions;
    }

    private static JsonObject enrolled(boolean enrolled) {
        JsonObject factor = new JsonObject();
        factor.addProperty("enrolled", enrolled);
        return factor;
    }

    private static String isoDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static JsonObject step(int step) {
        JsonObject risk = new JsonObject();
        risk.addProperty("nextStep", step);
        return risk;
    }

    static String sha256(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonElement path(JsonObject object, String... keys) {
        JsonElement current = object;
        for (String key : keys) {
            if (current == null || !current.isJsonObject()) {
                return null;
            }
            current = current.getAsJsonObject().get(key);
        }
        return current == null || current.isJsonNull() ? null : current;
    }

    static String text(JsonObject object, String... keys) {
        JsonElement value = path(object, keys);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    // An answer is built with neutral keys and written in the key style of its endpoint: the older
    // endpoints capitalize the result block and the token, the newer ones do not.

    static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("isSuccess", true);
        return reply;
    }

    static JsonObject error(String code) {
        return error(code, null);
    }

    static JsonObject error(String code, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("isSuccess", false);
        reply.addProperty("errorCode", code);
        if (description != null) {
            reply.addProperty("errorDescription", description);
        }
        return reply;
    }

    /** A failed login state also names the error step. */
    private static JsonObject stepError(String code) {
        JsonObject reply = error(code);
        reply.addProperty("nextStep", STEP_ERROR);
        return reply;
    }

    private static StandInServer.Reply v2(JsonObject reply) {
        JsonObject result = new JsonObject();
        for (String key : new String[]{"isSuccess", "errorCode", "errorDescription"}) {
            JsonElement value = reply.remove(key);
            if (value != null) {
                result.add(key, value);
            }
        }
        reply.add("responseResult", result);
        return StandInServer.Reply.json(200, reply.toString());
    }

    private static StandInServer.Reply v1(JsonObject reply) {
        JsonObject result = new JsonObject();
        String[][] keys = {{"isSuccess", "IsSuccess"}, {"errorCode", "ErrorCode"}, {"errorDescription", "ErrorDescription"}};
        for (String[] key : keys) {
            JsonElement value = reply.remove(key[0]);
            if (value != null) {
                result.add(key[1], value);
            }
        }
        reply.add("ResponseResult", result);
        return StandInServer.Reply.json(200, reply.toString());
    }
}
