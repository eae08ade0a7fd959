/*
 * Part of the stand-in for the app's servers (see StandInServer): the in-memory records of the
 * identity and vault servers.
 */
package com.evvibex.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in keeps. Accounts are keyed by lower-case email, devices by the device id
 * the enrolment endpoint handed out.
 */
public final class Store {

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, SignIn> signIns = new LinkedHashMap<>();
    final List<Mail> mails = new ArrayList<>();
    final Map<String, List<Map<String, String>>> pushes = new LinkedHashMap<>();
    /** Accounts of the former service not yet migrated, by lower-case email. */
    final Map<String, LegacyAccount> legacyAccounts = new LinkedHashMap<>();
    /** Versions of the app (as they name themselves) the service no longer serves. */
    final Set<String> blockedVersions = new LinkedHashSet<>();

    void clear() {
        accounts.clear();
        devices.clear();
        sessions.clear();
        signIns.clear();
        mails.clear();
        pushes.clear();
        blockedVersions.clear();
        legacyAccounts.clear();
    }

    Account account(String email) {
        return email == null ? null : accounts.get(email.trim().toLowerCase());
    }

    /** An installation of the app, known from its software-token enrolment. */
    static final class Device {
        String id;
        String name;
        String udid;
        String reEnrollToken;
        String nonce;
        String clientToken;
        String pushToken;
        long lastAccess;
    }

    /** A device as one account sees it. */
    static final class AccountDevice {
        String deviceId;
        String aliasName;
        boolean trusted;
        boolean fingerprintEnrolled;
        String fingerprintKey;
        boolean faceEnrolled;
        Long autoLockTime;
        /** The user turned out-of-band sign-in approval off for this device. */
        boolean oobOff;
        /** The security level the user chose on this device: its group code and first factor, or null. */
        Integer securityGroup;
        Integer authFactor;
    }

    /** A vault member: the key material the client wrapped, its assets and documents. */
    static final class Vault {
        long customerId;
        String kekSalt;
        String wrappedKey;
        String derivationAlgo;
        Map<String, Object> cohort;
        int profileVersion = 1;
        long revision = 1;
        String updatedAt;
        long nextId = 1;
        final Map<Long, JsonObject> assets = new LinkedHashMap<>();
        final Map<Long, JsonObject> documents = new LinkedHashMap<>();

        String etag() {
            return "\"" + customerId + "-" + revision + "\"";
        }
    }

    static final class Account {
        String email;
        String fullName;
        String profileUid;
        /** Salted hash of the authentication token the client derives from the master password. */
        String verifier;
        String verifierSalt;
        String cloudKey;
        String affiliateId;
        Map<String, Object> cohort;
        final Map<String, AccountDevice> devices = new LinkedHashMap<>();
        Vault vault;
        /** A master-password reset the user started and has not finished, or null. */
        String resetId;
    }

    /** An account of the former service: its auth token and the key material it wrapped. */
    static final class LegacyAccount {
        String email;
        String authToken;
        String kekSalt;
        String wrappedKey;
        JsonObject derivationRules;
    }

    static final class Session {
        String token;
        String email;
        String deviceId;
        long expiresAt;
    }

    /** A sign-in in progress, named by its transaction id. */
    static final class SignIn {
        String transactionId;
        String email;
        String deviceId;
        /** Waiting for the second factor, by device push or e-mail. */
        boolean awaitingSecondFactor;
        /** Asked of another device or by mail, not yet answered. */
        boolean pending;
        boolean approved;
        boolean declined;
        String notificationToken;
        String emailToken;
        String emailCode;
    }

    /** A mail the server sent. */
    public static final class Mail {
        public final String to;
        public final String subject;
        public final String body;
        /** The link to follow to confirm, or null. */
        public final String link;
        /** The code to type into the app, or null. */
        public final String code;

        Mail(String to, String subject, String body, String link, String code) {
            this.to = to;
            this.subject = subject;
            this.body = body;
            this.link = link;
            this.code = code;
        }
    }
}
