package com.evvibex.stub.server;

/**
 * Puts on the stand-in server what an older service left there: accounts of the former service,
 * profiles wrapped an older way and versions of the app it no longer serves.
 */
public final class LegacyData {

    private LegacyData() {
    }

    /** The account's profile becomes one wrapped before the current crypto version. */
    public static void wrapTheOldWay(StandInServer server, String email) {
        synchronized (server) {
            Store.Vault vault = server.store.account(email).vault;
            vault.profileVersion = 1;
            vault.revision++;
        }
    }

    public static int profileVersion(StandInServer server, String email) {
        synchronized (server) {
            return server.store.account(email).vault.profileVersion;
        }
    }

    public static String wrappedKey(StandInServer server, String email) {
        synchronized (server) {
            return server.store.account(email).vault.wrappedKey;
        }
    }

    /** An account the former service keeps for this e-mail, with the key material it wrapped. */
    public static void formerAccount(StandInServer server, String email, String authToken, String kekSalt,
                                     String wrappedKey, int firstPassIterations, int iterations, String scheme) {
        Store.LegacyAccount legacy = new Store.LegacyAccount();
        legacy.email = email;
        legacy.authToken = authToken;
        legacy.kekSalt = kekSalt;
        legacy.wrappedKey = wrappedKey;
        legacy.derivationRules = new com.google.gson.JsonObject();
        legacy.derivationRules.addProperty("client_iterations", firstPassIterations);
        legacy.derivationRules.addProperty("iterations", iterations);
        legacy.derivationRules.addProperty("algo", scheme);
        synchronized (server) {
            server.store.legacyAccounts.put(email.trim().toLowerCase(), legacy);
        }
    }

    public static boolean isFormerAccount(StandInServer server, String email) {
        synchronized (server) {
            return server.store.legacyAccounts.containsKey(email.trim().toLowerCase());
        }
    }

    public static void blockVersion(StandInServer server, String version) {
        synchronized (server) {
            server.store.blockedVersions.add(version);
        }
    }
}
