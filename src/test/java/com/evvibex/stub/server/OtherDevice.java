package com.evvibex.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Plays a second, untrusted installation of the app for the push tests: its sign-in has passed the
 * master password and waits for a trusted device to confirm it, which it asks for as the app does
 * (POST /sp/oob/v1/son), so the server queues the push for that device.
 */
public final class OtherDevice {

    private final StandInServer server;
    /**
     * This is the same instance the server holds in store.signIns, so the server's changes to its
     * flags are what signInState reports.
     */
    private final Store.SignIn signIn = new Store.SignIn();

    public OtherDevice(StandInServer server, String email) throws Exception {
        this.server = server;
        Store.Device tablet = new Store.Device();
        tablet.id = server.randomHex(16);
        tablet.name = "Tablet";
        String target = null;
        synchronized (server) {
            // The tablet is registered as a device only, not in the account's devices, so it stays
            // untrusted.
            server.store.devices.put(tablet.id, tablet);
            Store.Account account = server.store.account(email);
            for (Store.AccountDevice device : account.devices.values()) {
                // The target is a trusted account device that has a push token; with several, the
                // last one iterated wins, and with none, target stays null.
                if (device.trusted && server.store.devices.get(device.deviceId).pushToken != null) {
                    target = device.deviceId;
                }
            }
            signIn.transactionId = server.randomHex(16);
            signIn.email = account.email;
            signIn.deviceId = tablet.id;
            // Marks the sign-in as past the password and waiting for confirmation, the state the
            // son request is made in.
            signIn.awaitingSecondFactor = true;
            server.store.signIns.put(signIn.transactionId, signIn);
        }
        JsonObject userData = new JsonObject();
        userData.addProperty("oTransId", signIn.transactionId);
        userData.addProperty("email", email);
        JsonObject notificationData = new JsonObject();
        notificationData.addProperty("NotificationType", "2");
        notificationData.addProperty("RecipientId", target);
        JsonObject data = new JsonObject();
        data.add("userData", userData);
        data.add("notificationData", notificationData);
        JsonObject body = new JsonObject();
        body.add("data", data);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/sp/oob/v1/son").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Success needs both a 200 reply and the server having set pending on this sign-in;
        // otherwise construction fails.
        if (connection.getResponseCode() != 200 || !signIn.pending) {
            throw new AssertionError("the server did not ask for the confirmation");
        }
    }

    /** Adds an installation that signed in earlier and is trusted and takes pushes; returns its id. */
    public static String trusted(StandInServer server, String email, String name) {
        synchronized (server) {
            Store.Device tablet = new Store.Device();
            tablet.id = server.randomHex(16);
            tablet.name = name;
            // The push token makes this device a target for the constructor's search and an
            // address for queued pushes.
            tablet.pushToken = server.randomHex(16);
            server.store.devices.put(tablet.id, tablet);
            Store.AccountDevice device = new Store.AccountDevice();
            device.deviceId = tablet.id;
            device.trusted = true;
            server.store.account(email).devices.put(tablet.id, device);
            return tablet.id;
        }
    }

    /**
     * The trusted installation accepts the sign-in request the server pushed to it, as the app's
     * notification screen does (POST /sp/profile/v3/afc); true when the server took the answer.
     */
    public static boolean approvePush(StandInServer server, String deviceId, String email) throws Exception {
        return answerPush(server, deviceId, email, 1);
    }

    /** As approvePush, with the answer the user gave there: 1 accepts, 2 declines. */
    public static boolean answerPush(StandInServer server, String deviceId, String email, int userAction) throws Exception {
        String pushToken;
        synchronized (server) {
            pushToken = server.store.devices.get(deviceId).pushToken;
        }
        // Only the first queued push is answered; an empty queue returns false without any
        // request.
        List<Map<String, String>> pushes = server.takePushes(pushToken);
        if (pushes.isEmpty()) {
            return false;
        }
        // Command is a JSON string inside the push; its notificationToken ties the answer to the
        // pushed request.
        JsonObject command = new JsonParser().parse(pushes.get(0).get("Command")).getAsJsonObject();
        JsonObject notificationData = new JsonObject();
        notificationData.addProperty("notificationToken", command.get("notificationToken").getAsString());
        notificationData.addProperty("userAction", userAction);
        JsonObject userData = new JsonObject();
        userData.addProperty("email", email);
        JsonObject ysvcData = new JsonObject();
        ysvcData.addProperty("deviceId", deviceId);
        JsonObject data = new JsonObject();
        data.add("notificationData", notificationData);
        data.add("userData", userData);
        data.add("ysvcData", ysvcData);
        JsonObject body = new JsonObject();
        body.add("data", data);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/sp/profile/v3/afc").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a failed call raises rather than returning
        // false; success needs the compact text "isSuccess":true in the body.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"isSuccess\":true");
        }
    }

    /** "waiting", "goes on" (approved) or "stopped" (declined). */
    public String signInState() {
        synchronized (server) {
            // The flags are checked in the order pending, approved, declined; when none of them is
            // set, the result is "none".
            return signIn.pending ? "waiting" : signIn.approved ? "goes on" : signIn.declined ? "stopped" : "none";
        }
    }
}
