package com.evvibex.stub.server;

import com.evvibex.api.v0.crypto.schemes.KEKDerivationScheme;
import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.intel.network.RestServiceComponentProvider;

import java.util.Date;

/**
 * Puts on the stand-in server what an older service left there: accounts of the former service,
 * profiles wrapped an older way (and normalized by another installation) and versions of the app it
 * no longer serves.
 */
public final class LegacyData {

    /**
     * Only static helpers; never instantiated.
     */
    private LegacyData() {
    }

    /** The account's profile becomes one wrapped before the current crypto version. */
    public static void wrapTheOldWay(StandInServer server, String email) {
        synchronized (server) {
            Store.Vault vault = server.store.account(email).vault;
            vault.profileVersion = 1;
            // revision goes up with every vault change made here, as in normalizedElsewhere.
            vault.revision++;
        }
    }

    /**
     * Another installation normalized the account's profile (the vault's key is fresh key material
     * derived from the password with the current scheme), then saved a login sealed with it.
     * Returns that key material.
     */
    public static KeyMaterial normalizedElsewhere(StandInServer server, String email, String password,
                                                  String loginPassword) throws Exception {
        KEKDerivationScheme scheme = KEKDerivationScheme.KEK_DERIVATION_SCHEME_EVVIBEX_VERSION_1;
        // Derivation and encryption run before the lock is taken, so the server is not held during
        // them.
        KeyMaterial key = KeyMaterial.deriveKeyMaterialForNewAccount(password, scheme);
        Asset login = new Asset();
        login.setName("Mail");
        Date now = new Date();
        login.setCreatedAt(now);
        login.setUpdatedAt(now);
        login.encryptPassword(loginPassword, key);
        synchronized (server) {
            Store.Vault vault = server.store.account(email).vault;
            vault.kekSalt = key.getKeyEncryptionKeyDerivationSaltAsHexString();
            vault.wrappedKey = key.getWrappedContentEncryptionKeyAsBase64();
            vault.derivationAlgo = scheme.getSchemeName();
            vault.profileVersion = 3;
            // nextId gives the login its id and advances, so a second login would get the next
            // number.
            login.setId(vault.nextId++);
            // The asset is stored as its JSON tree under that id.
            vault.assets.put(login.getId(), RestServiceComponentProvider.basicGsonConverter().toJsonTree(login).getAsJsonObject());
            vault.revision++;
        }
        return key;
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
        // derivationRules carries the caller's two iteration counts and scheme name under
        // client_iterations, iterations and algo.
        legacy.derivationRules = new com.google.gson.JsonObject();
        legacy.derivationRules.addProperty("client_iterations", firstPassIterations);
        legacy.derivationRules.addProperty("iterations", iterations);
        legacy.derivationRules.addProperty("algo", scheme);
        synchronized (server) {
            // The key is the e-mail trimmed and lower-cased, so surrounding spaces and letter case
            // do not matter; isFormerAccount normalises the same way.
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
