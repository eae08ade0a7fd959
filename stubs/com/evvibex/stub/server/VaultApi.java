/*
 * Part of the stand-in for the app's servers (see StandInServer): the vault (PM API) server. It
 * keeps, per account, the key material the client wrapped and the encrypted assets and documents
 * the client adds, changes and deletes, versioned by an ETag. Requests are authorized with the
 * identity server's tokens.
 */
package com.evvibex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.malkusch.whoisServerList.publicSuffixList.PublicSuffixList;
import de.malkusch.whoisServerList.publicSuffixList.PublicSuffixListFactory;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class VaultApi {

    /** The crypto version of a profile whose data is wrapped the current way. */
    private static final int CURRENT_PROFILE_VERSION = 3;

    private final StandInServer server;
    private final Store store;
    private final IdentityApi identity;

    VaultApi(StandInServer server, IdentityApi identity) {
        this.server = server;
        this.store = server.store;
        this.identity = identity;
    }

    StandInServer.Reply handle(StandInServer.Call call) {
        String[] parts = call.segments();
        if (store.blockedVersions.contains(call.header("X-TK-Client-Version"))) {
            // this version of the app may no longer use the service
            return error(441, "client_version_blocked");
        }
        if (call.is("GET", "/emails/validate")) {
            return validateEmail(call.query("email"));
        }
        if (call.is("POST", "/migrations/rock")) {
            return rock(call.json());
        }
        if (call.is("POST", "/migrations/confirmations")) {
            return confirmMigration(call);
        }
        if (call.path.equals("/customers") || call.path.startsWith("/migrations/")) {
            // Members are created through /profiles and migrated through the two paths above.
            return error(404, "no_legacy_account");
        }
        boolean data = call.path.equals("/data");
        boolean profiles = call.is("POST", "/profiles");
        boolean collection = parts.length >= 2 && (parts[1].equals("assets") || parts[1].equals("documents"));
        boolean member = call.is("POST", "/members/change_master_password") || call.is("POST", "/normalizations");
        if (!data && !profiles && !collection && !member) {
            return null;
        }
        Store.Session session = identity.session(call.header("Authorization"));
        if (session == null) {
            return error(401, "unauthorized");
        }
        Store.Account account = store.account(session.email);
        if (profiles) {
            return createProfile(account, call.json());
        }
        Store.Vault vault = account.vault;
        if (vault == null) {
            return error(404, "profile_not_found");
        }
        if (data) {
            if (call.method.equals("GET") && needsNormalization(vault, call)) {
                return StandInServer.Reply.json(442, userData(account, null).body).header("ETag", vault.etag());
            }
            if (call.method.equals("GET") && olderLocalData(vault, call)) {
                // the device holds an older profile than the one stored, e.g. one normalized elsewhere
                return error(445, "local_data_out_of_sync");
            }
            return call.method.equals("GET") ? userData(account, call.header("If-None-Match")) : null;
        }
        if (call.path.equals("/normalizations")) {
            return normalize(vault, call);
        }
        if (!call.method.equals("GET") && staleLocalData(vault, call)) {
            return error(445, "local_data_out_of_sync");
        }
        if (call.path.equals("/members/change_master_password")) {
            return changeMasterPassword(account, call.json());
        }
        Map<Long, JsonObject> items = parts[1].equals("assets") ? vault.assets : vault.documents;
        if (parts.length == 2 && call.method.equals("POST")) {
            JsonObject item = withDomain(parts[1], call.json());
            long id = vault.nextId++;
            String now = now();
            item.addProperty("id", id);
            item.addProperty("member_id", vault.customerId); // the vault's owner, by whom the app counts its own logins
            item.addProperty("created_at", now);
            item.addProperty("updated_at", now);
            items.put(id, item);
            changed(vault);
            return StandInServer.Reply.json(201, item.toString()).header("ETag", vault.etag());
        }
        if (parts.length == 3) {
            Long id = parseId(parts[2]);
            JsonObject existing = id == null ? null : items.get(id);
            if (existing == null) {
                return error(404, "not_found");
            }
            if (call.method.equals("PUT")) {
                JsonObject item = withDomain(parts[1], call.json());
                item.addProperty("id", id);
                item.add("created_at", existing.get("created_at"));
                item.addProperty("updated_at", now());
                items.put(id, item);
                changed(vault);
                return StandInServer.Reply.json(200, item.toString()).header("ETag", vault.etag());
            }
            if (call.method.equals("DELETE")) {
                items.remove(id);
                changed(vault);
                return StandInServer.Reply.empty(204).header("ETag", vault.etag());
            }
        }
        return error(405, "method_not_allowed");
    }

    private static PublicSuffixList suffixes;

    /** The vault server, not the app, fills a login's domain: the registrable domain of its url. */
    private static JsonObject withDomain(String collection, JsonObject item) {
        JsonElement url = item.get("url");
        if (collection.equals("assets") && url != null && url.isJsonPrimitive()) {
            try {
                String host = URI.create(url.getAsString().trim()).getHost();
                if (host != null) {
                    if (suffixes == null) {
                        suffixes = new PublicSuffixListFactory().build();
                    }
                    String domain = suffixes.getRegistrableDomain(host.toLowerCase(Locale.ROOT));
                    item.addProperty("domain", domain != null ? domain : host);
                }
            } catch (IllegalArgumentException e) {
                // not an address: the login keeps no domain
            }
        }
        return item;
    }

    private StandInServer.Reply validateEmail(String email) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(422, "invalid_email");
        }
        Store.Account account = store.account(email);
        if (account != null && account.vault != null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("error_code", "existing_email");
            JsonObject extra = new JsonObject();
            extra.addProperty("profile_version", account.vault.profileVersion);
            reply.add("data", extra);
            return StandInServer.Reply.json(422, reply.toString());
        }
        return StandInServer.Reply.json(200, "{}");
    }

    private StandInServer.Reply createProfile(Store.Account account, JsonObject body) {
        if (account.vault != null) {
            return error(422, "profile_exists");
        }
        if (store.legacyAccounts.containsKey(account.email)) {
            // the e-mail belongs to an account of the former service: it is migrated, not created
            return error(422, "migration_required");
        }
        String salt = IdentityApi.text(body, "kek_salt");
        String wrappedKey = IdentityApi.text(body, "cek_kek");
        if (salt == null || wrappedKey == null) {
            return error(422, "key_material_missing");
        }
        Store.Vault vault = new Store.Vault();
        vault.customerId = store.accounts.size() * 1000L + server.random.nextInt(1000);
        vault.kekSalt = salt;
        vault.wrappedKey = wrappedKey;
        vault.derivationAlgo = IdentityApi.text(body, "kek_derivation_algo");
        vault.profileVersion = CURRENT_PROFILE_VERSION;
        vault.updatedAt = now();
        account.vault = vault;
        return StandInServer.Reply.empty(201);
    }

    /** Checks the former service's credentials and hands out the key material it wrapped. */
    private StandInServer.Reply rock(JsonObject body) {
        Store.LegacyAccount legacy = legacyAccount(IdentityApi.text(body, "email"), IdentityApi.text(body, "pb_auth_token"));
        if (legacy == null) {
            return error(422, "invalid_credentials");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("pb_kek_salt", legacy.kekSalt);
        reply.addProperty("pb_k_kek", legacy.wrappedKey);
        reply.add("pb_derivation_rules", legacy.derivationRules);
        return StandInServer.Reply.json(200, reply.toString());
    }

    /** Makes the member's profile from the key the client wrapped again for the new password. */
    private StandInServer.Reply confirmMigration(StandInServer.Call call) {
        Store.Session session = identity.session(call.header("Authorization"));
        if (session == null) {
            return error(401, "unauthorized");
        }
        Store.Account account = store.account(session.email);
        JsonObject body = call.json();
        Store.LegacyAccount legacy = legacyAccount(account.email, IdentityApi.text(body, "pb_auth_token"));
        String wrappedKey = IdentityApi.text(body, "tk_k_kek");
        String scheme = IdentityApi.text(body, "tk_derivation_rules", "algo");
        if (legacy == null) {
            return error(422, "invalid_credentials");
        }
        if (wrappedKey == null || scheme == null) {
            return error(422, "key_material_missing");
        }
        Store.Vault vault = new Store.Vault();
        vault.customerId = store.accounts.size() * 1000L + server.random.nextInt(1000);
        // the key is wrapped again under the same salt
        vault.kekSalt = legacy.kekSalt;
        vault.wrappedKey = wrappedKey;
        vault.derivationAlgo = scheme;
        vault.profileVersion = CURRENT_PROFILE_VERSION;
        vault.updatedAt = now();
        account.vault = vault;
        store.legacyAccounts.remove(account.email);
        return StandInServer.Reply.empty(204);
    }

    private Store.LegacyAccount legacyAccount(String email, String authToken) {
        Store.LegacyAccount legacy = email == null ? null : store.legacyAccounts.get(email.trim().toLowerCase());
        return legacy != null && legacy.authToken.equals(authToken) ? legacy : null;
    }

    private StandInServer.Reply userData(Store.Account account, String ifNoneMatch) {
        Store.Vault vault = account.vault;
        if (vault.etag().equals(ifNoneMatch)) {
            return StandInServer.Reply.empty(304).header("ETag", vault.etag());
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("id", vault.customerId);
        customer.addProperty("email", account.email);
        customer.addProperty("full_name", account.fullName);
        customer.addProperty("profile_uid", account.profileUid);
        customer.addProperty("profile_version", vault.profileVersion);
        customer.addProperty("salt", vault.kekSalt);
        customer.addProperty("k_kek", vault.wrappedKey);
        customer.addProperty("data_updated_at", vault.updatedAt);
        customer.add("cohort", server.gson.toJsonTree(account.cohort));
        JsonObject rules = derivationRules(vault.derivationAlgo);
        if (rules != null) {
            customer.add("derivation_rules", rules);
        }
        JsonObject userData = new JsonObject();
        userData.addProperty("schema", "tkd1");
        userData.add("customer", customer);
        userData.add("assets", list(vault.assets));
        userData.add("documents", list(vault.documents));
        userData.addProperty("data_updated_at", vault.updatedAt);
        return StandInServer.Reply.json(200, userData.toString()).header("ETag", vault.etag());
    }

    /** The iteration counts of the key-derivation schemes this server knows. */
    private static JsonObject derivationRules(String scheme) {
        if (!"tk-v1_pbkdf2-hmac-sha512".equals(scheme)) {
            return null;
        }
        JsonObject rules = new JsonObject();
        rules.addProperty("algo", scheme);
        rules.addProperty("client_iterations", 0);
        rules.addProperty("iterations", 10000);
        return rules;
    }

    private StandInServer.Reply changeMasterPassword(Store.Account account, JsonObject body) {
        String oldToken = IdentityApi.text(body, "old_auth_key");
        String newToken = IdentityApi.text(body, "auth_key");
        String wrappedKey = IdentityApi.text(body, "k_kek");
        if (!identity.checkVerifier(account, oldToken)) {
            return error(403, "invalid_master_password");
        }
        if (newToken == null || newToken.isEmpty() || wrappedKey == null || wrappedKey.isEmpty()) {
            return error(422, "key_material_missing");
        }
        identity.setVerifier(account, newToken);
        account.vault.wrappedKey = wrappedKey;
        changed(account.vault);
        return StandInServer.Reply.empty(204);
    }

    private StandInServer.Reply normalize(Store.Vault vault, StandInServer.Call call) {
        if (!vault.etag().equals(call.header("If-Match"))) {
            return error(412, "etag_mismatch");
        }
        JsonObject body = call.json();
        if (IdentityApi.text(body, "cek_kek") != null) {
            vault.wrappedKey = IdentityApi.text(body, "cek_kek");
        }
        if (IdentityApi.text(body, "kek_salt") != null) {
            vault.kekSalt = IdentityApi.text(body, "kek_salt");
        }
        if (IdentityApi.text(body, "kek_derivation_algo") != null) {
            vault.derivationAlgo = IdentityApi.text(body, "kek_derivation_algo");
        }
        rewrite(vault.assets, IdentityApi.path(body, "data", "assets"));
        rewrite(vault.documents, IdentityApi.path(body, "data", "documents"));
        vault.profileVersion = CURRENT_PROFILE_VERSION;
        changed(vault);
        JsonObject reply = new JsonObject();
        reply.addProperty("profile_version", vault.profileVersion);
        return StandInServer.Reply.json(200, reply.toString()).header("ETag", vault.etag());
    }

    /** Writes the re-encrypted fields the client sent over the stored items with the same ids. */
    private static void rewrite(Map<Long, JsonObject> items, JsonElement changes) {
        if (changes == null || !changes.isJsonArray()) {
            return;
        }
        for (JsonElement change : changes.getAsJsonArray()) {
            JsonElement id = change.isJsonObject() ? change.getAsJsonObject().get("id") : null;
            JsonObject item = id == null || id.isJsonNull() ? null : items.get(id.getAsLong());
            if (item != null) {
                for (Map.Entry<String, JsonElement> field : change.getAsJsonObject().entrySet()) {
                    item.add(field.getKey(), field.getValue());
                }
            }
        }
    }

    /**
     * A profile wrapped an older way must be normalized before it is used; the client's fetch for
     * the normalization itself asks for all the data (no ETag) at the current version.
     */
    private static boolean needsNormalization(Store.Vault vault, StandInServer.Call call) {
        boolean normalizationFetch = call.header("If-None-Match") == null
                && String.valueOf(CURRENT_PROFILE_VERSION).equals(call.header("X-TK-Local-Data"));
        return vault.profileVersion < CURRENT_PROFILE_VERSION && !normalizationFetch;
    }

    private static boolean staleLocalData(Store.Vault vault, StandInServer.Call call) {
        String local = call.header("X-TK-Local-Data");
        return local != null && !local.equals("-1") && !local.equals(String.valueOf(vault.profileVersion));
    }

    private static boolean olderLocalData(Store.Vault vault, StandInServer.Call call) {
        return staleLocalData(vault, call) && Integer.parseInt(call.header("X-TK-Local-Data")) < vault.profileVersion;
    }

    private static void changed(Store.Vault vault) {
        vault.revision++;
        vault.updatedAt = now();
    }

    private static JsonArray list(Map<Long, JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items.values()) {
            array.add(item);
        }
        return array;
    }

    private static Long parseId(String id) {
        try {
            return Long.valueOf(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static StandInServer.Reply error(int status, String code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", code);
        return StandInServer.Reply.json(status, reply.toString());
    }
}
