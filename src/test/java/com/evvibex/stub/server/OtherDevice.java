package com.evvibex.stub.server;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plays a second, untrusted installation of the app for the push tests: its sign-in has passed the
 * master password and waits for a trusted device to confirm it, which it asks for as the app does
 * (POST /sp/oob/v1/son), so the server queues the push for that device.
 */
public final class OtherDevice {

    private final StandInServer server;
    private final Store.SignIn signIn = new Store.SignIn();

    public OtherDevice(StandInServer server, String email) throws Exception {
        this.server = server;
        Store.Device tablet = new Store.Device();
        tablet.id = server.randomHex(16);
        tablet.name = "Tablet";
        String target = null;
        synchronized (server) {
            server.store.devices.put(tablet.id, tablet);
            Store.Account account = server.store.account(email);
            for (Store.AccountDevice device : account.devices.values()) {
                if (device.trusted && server.store.devices.get(device.deviceId).pushToken != null) {
                    target = device.deviceId;
                }
            }
            signIn.transactionId = server.randomHex(16);
            signIn.email = account.email;
            signIn.deviceId = tablet.id;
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
        if (connection.getResponseCode() != 200 || !signIn.pending) {
            throw new AssertionError("the server did not ask for the confirmation");
        }
    }

    /** "waiting", "goes on" (approved) or "stopped" (declined). */
    public String signInState() {
        synchronized (server) {
            return signIn.pending ? "waiting" : signIn.approved ? "goes on" : signIn.declined ? "stopped" : "none";
        }
    }
}
