/*
 * Holds the signed-in session: the JWT with its expiration info, the customer data (customer, key
 * material, assets, documents, remote documents) and the dashboard information. Many accessors
 * return empty maps, empty strings, zero, epoch dates or null instead of failing when parts of the
 * state are absent, and most methods synchronize on the instance. Customer data is created lazily
 * by initPmCustomerData, setCustomer or setKeyMaterial. Remote documents stored with
 * setRemoteDocuments become local documents only after processRemoteDocuments expands them with
 * the current key material.
 */
package com.evvibex.api.v0.modules;

import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.api.v0.models.local.PmCustomerData;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.models.remote.Customer;
import com.evvibex.api.v0.models.remote.Document;
import com.evvibex.api.v0.models.remote.Updatable;
import com.evvibex.api.v0.modules.crud.JwtExpirationInfo;
import com.evvibex.utils.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.DashboardInformation;
import unnamed.TrustedDevice;

/**
 * Main state class, holding current JWT/PM/Customer, dashboard information and remote documents/assets
 */
public class AccountState {

    /**
     * True when getVersion finds a cached asset or document with the candidate's id; for any other
     * Updatable type this is always false.
     */
    public synchronized boolean contains(Updatable candidate) {
        return getVersion(candidate) != null;
    }

    /**
     * Prefix joined to a token by getIdTokenAsBearer, so "abc" becomes "Bearer abc".
     */
    public static final String BEARER_PREFIX = "Bearer ";

    private JwtExpirationInfo jwtExpirationInfo;

    /**
     * Marked transient, so serializers that honour the modifier leave the token out of saved
     * state.
     */
    private transient String jwt;

    private PmCustomerData currentPmCustomerData;

    /**
     * False unless dashboard information and its current device are both present and that device
     * reports a fingerprint as available.
     */
    public boolean currentDeviceFPAvailable() {
        if (dashboardInformation != null) {
            TrustedDevice trustedDevice = getDashboardInformation().getCurrentDevice();
            if (trustedDevice != null) {
                return trustedDevice.isFingerprintAvailable();
            }
        }
        return false;
    }

    private DashboardInformation dashboardInformation;

    /**
     * Builds a new holder through the setters with the same dashboard information, customer data,
     * token and expiration info; key material, assets and documents come along inside the customer
     * data.
     */
    public synchronized AccountState deepCopy() {
        AccountState copy = new AccountState();
        copy.setDashboardInformation(dashboardInformation);
        copy.setCurrentPmCustomerData(currentPmCustomerData);
        copy.setJwt(jwt, jwtExpirationInfo);
        return copy;
    }

    /**
     * Never returns null: with no customer data or no asset map, a fresh empty HashMap comes back,
     * and anything added to it is not kept.
     */
    public Map<Long, Asset> getAssets() {
        if (currentPmCustomerData == null || currentPmCustomerData.getAssets() == null) {
            return new HashMap<>();
        }
        return currentPmCustomerData.getAssets();
    }

    public synchronized Customer getCustomer() {
        if (getPmCustomerData() != null) {
            return getPmCustomerData().getCustomer();
        }
        return null;
    }

    /**
     * Returns "" unless isPMDataConsistent holds, so a loaded customer is not enough when its
     * asset or document map is null.
     */
    public synchronized String getCustomerEmail() {

        if (isPMDataConsistent()) {
            return getCustomer().getEmail();
        }

        return "";
    }

    /**
     * Prefers the customer's full name and falls back to the dashboard name when that is null or
     * empty. It returns "" rather than null when neither exists.
     */
    public String getCustomerFullName() {
        String name = null;

        if (isPMDataConsistent()) {
            name = getCustomer().getFullName();
        }

        if (StringUtils.isEmpty(name) && isDashboardDataConsistent()) {
            name = dashboardInformation.getFullName();
        }

        return name != null ? name : "";
    }

    public synchronized DashboardInformation getDashboardInformation() {
        return dashboardInformation;
    }

    /**
     * Writes the requested id into the found document before returning it, so the result carries
     * the key it was looked up by. Returns null when there is no customer data or no match.
     */
    public LocalDocument getDocumentById(Long documentId) {
        if (currentPmCustomerData != null) {
            LocalDocument localDocument = currentPmCustomerData.getDocumentById(documentId);
            if (localDocument != null) {
                localDocument.setId(documentId);
                return localDocument;
            }
        }

        return null;
    }

    public Map<Long, LocalDocument> getDocuments() {
        if (currentPmCustomerData == null || currentPmCustomerData.getDocuments() == null) {
            return new HashMap<>();
        }
        return currentPmCustomerData.getDocuments();
    }

    public synchronized JwtExpirationInfo getExpirationInfo() {
        return jwtExpirationInfo;
    }

    /**
     * Falls back to 1000 while no customer is loaded.
     */
    public long getHardAssetLimit() {
        if (getCustomer() != null) {
            return getCustomer().getHardAssetLimit();
        }
        return 1000L;
    }


    public synchronized String getJwt() {
        return jwt;
    }

    public synchronized String getJwtAsBearer() {
        return getIdTokenAsBearer(getJwt());
    }

    public synchronized KeyMaterial getKeyMaterial() {
        if (currentPmCustomerData != null) {
            return currentPmCustomerData.getKeyMaterial();
        }
        return null;
    }

    /**
     * Both missing customer data and a missing timestamp map to epoch zero, so any real update
     * time compares as later.
     */
    public Date getLastPmUpdatedAt() {
        if (currentPmCustomerData != null) {
            if (currentPmCustomerData.getUpdatedAt() != null) {
                return currentPmCustomerData.getUpdatedAt();
            }
            return new Date(0L);
        }
        return new Date(0L);
    }

    public synchronized PmCustomerData getPmCustomerData() {
        return currentPmCustomerData;
    }

    /**
     * Dashboard information wins; the customer's profile uid is used only when no dashboard
     * information is set.
     */
    public String getProfileUid() {
        if (getDashboardInformation() != null) {
            return getDashboardInformation().getProfileUid();
        } else if (getPmCustomerData() != null && getPmCustomerData().getCustomer() != null) {
            return getPmCustomerData().getCustomer().getProfileUid();
        }
        return null;
    }

    public synchronized int getTotalAssetCount() {
        if (getPmCustomerData() != null && getPmCustomerData().getAssets() != null) {
            return getPmCustomerData().getAssets().size();
        }
        return 0;
    }

    /**
     * Looks the candidate's id up in the map that matches its runtime type: assets for Asset,
     * documents for LocalDocument. Other types, a missing or empty map, or absent customer data
     * all give null.
     */
    public Updatable getVersion(Updatable candidate) {
        if (currentPmCustomerData == null) {
            return null;
        }

        if (candidate instanceof Asset) {
            if (currentPmCustomerData.getAssets() == null || currentPmCustomerData.getAssets().isEmpty()) {
                return null;
            }

            return currentPmCustomerData.getAssets().get(candidate.getId());
        }

        if (candidate instanceof LocalDocument) {
            if (currentPmCustomerData.getDocuments() == null || currentPmCustomerData.getDocuments().isEmpty()) {
                return null;
            }
            return currentPmCustomerData.getDocuments().get(candidate.getId());
        }

        return null;
    }

    /**
     * Counts as expired when the token is null or empty or when no expiration info is stored; only
     * with both present does the expiration info decide.
     */
    public synchronized boolean hasJwtExpired() {
        if (StringUtils.isEmpty(jwt)) {
            return true;
        }

        if (jwtExpirationInfo != null) {
            return jwtExpirationInfo.hasJwtExpired();
        }

        return true;
    }

    /**
     * Creates customer data only if none exists and returns the current instance, so repeated
     * calls hand back the same object.
     */
    public synchronized PmCustomerData initPmCustomerData() {
        if (getPmCustomerData() == null) {
            currentPmCustomerData = new PmCustomerData();
        }

        return currentPmCustomerData;
    }

    public synchronized boolean isDashboardDataConsistent() {
        return dashboardInformation != null;
    }

    public synchronized boolean isDataConsistent() {
        return isDashboardDataConsistent() && isPMDataConsistent();
    }

    /**
     * Requires customer data with a customer, an asset map and a document map; isDataConsistent
     * additionally requires dashboard information.
     */
    public synchronized boolean isPMDataConsistent() {
        return currentPmCustomerData != null
                && currentPmCustomerData.getAssets() != null
                && currentPmCustomerData.getDocuments() != null
                && currentPmCustomerData.getCustomer() != null;
    }

    /**
     * Checks only that a token, expiration info and customer data are present, not whether the
     * token has expired.
     */
    public boolean isValid() {
        synchronized (this) {
            return jwt != null
                    && jwtExpirationInfo != null
                    && currentPmCustomerData != null;
        }
    }

    /**
     * Each remote document that Document.expand turns into null is recorded as corrupted. The rest
     * are keyed by id in remote order, with a later duplicate id replacing the earlier entry, and
     * that map replaces the local set. With no customer data, no remote documents or an empty
     * list, the local documents stay as they are.
     */
    public synchronized void processRemoteDocuments() {
        PmCustomerData customerData = getPmCustomerData();

        final Map<Long, LocalDocument> localSafeNotesMap;

        if (customerData != null && customerData.hasRemoteDocuments()) {
            List<com.evvibex.api.v0.models.remote.Document> remoteDocuments = customerData.getRemoteDocuments();

            if (remoteDocuments != null && !remoteDocuments.isEmpty()) {

                localSafeNotesMap = new LinkedHashMap<>(remoteDocuments.size());

                LocalDocument localDocument = null;

                for (com.evvibex.api.v0.models.remote.Document remoteDocument : remoteDocuments) {
                    // getKeyMaterial takes this same monitor again, which Java's reentrant locks
                    // permit.
                    localDocument = com.evvibex.api.v0.models.remote.Document.expand(remoteDocument, getKeyMaterial());
                    if (localDocument != null) {
                        localSafeNotesMap.put(localDocument.getId(), localDocument);
                    } else {
                        customerData.addCorruptedDocument(remoteDocument);
                    }
                }
                customerData.clearAndUpdateRemoteData(localSafeNotesMap);
            }
        }
    }

    /**
     * Leaves dashboard information in place, so isDashboardDataConsistent can still be true after
     * a reset.
     */
    public void resetAccountState() {
        synchronized (this) {
            jwt = null;
            jwtExpirationInfo = null;
            currentPmCustomerData = null;
        }
    }
    public synchronized void setCurrentPmCustomerData(PmCustomerData pmCustomerData) {
        currentPmCustomerData = pmCustomerData;
    }

    /**
     * Wraps the customer in new customer data when none exists; otherwise replaces the customer
     * inside the existing data and keeps its assets and documents.
     */
    public synchronized void setCustomer(Customer customer) {
        if (getPmCustomerData() != null) {
            getPmCustomerData().setCustomer(customer);
        } else {
            currentPmCustomerData = new PmCustomerData(customer);
        }
    }

    public synchronized void setDashboardInformation(DashboardInformation dashboardInformation) {
        this.dashboardInformation = dashboardInformation;
    }

    public synchronized void setJwt(String token, JwtExpirationInfo jwtExpInfo) {
        jwt = token;
        jwtExpirationInfo = jwtExpInfo;
    }

    /**
     * Creates empty customer data first if needed, so key material can be stored before the
     * customer is known.
     */
    public synchronized void setKeyMaterial(KeyMaterial keyMaterial) {
        if (currentPmCustomerData == null) {
            currentPmCustomerData = new PmCustomerData();
        }
        currentPmCustomerData.setKeyMaterial(keyMaterial);
    }

    /**
     * Ignored while there is no customer data, as is setSchema.
     */
    public void setLastPmUpdatedAt(Date newPmUpdateTime) {
        if (currentPmCustomerData != null) {
            currentPmCustomerData.setUpdatedAt(newPmUpdateTime);
        }
    }

    /**
     * Precondition: customer data must already exist, for example through initPmCustomerData, or
     * this throws NullPointerException. processRemoteDocuments must run afterwards to produce
     * local documents.
     */
    public void setRemoteDocuments(List<com.evvibex.api.v0.models.remote.Document> remoteDocuments, Date metaUpdatedAt) {
        getPmCustomerData().setRemoteData(remoteDocuments, metaUpdatedAt);
    }

    public void setSchema(String schemaVersion) {
        if (currentPmCustomerData != null) {
            currentPmCustomerData.setSchema(schemaVersion);
        }
    }

    public static String getIdTokenAsBearer(String idToken) {
        return BEARER_PREFIX + idToken;
    }
}
