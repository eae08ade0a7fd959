/*
 * Both flows start from the user data the server returns for local crypto normalization and end in
 * idVault.syncPmData, whose Boolean is the result. performCryptoNormalization builds the
 * re-encrypted request from that data, sends it and, on success, applies the new key material.
 * updateLocalCrypto derives key material from the server's salt and wrapped key and sends nothing.
 * applyKeyMaterial is the shared step that writes the customer fields and the key material into
 * AccountState and saves them before the sync. Checked failures inside a step go through
 * Exceptions.propagate, so they end the Single with an error.
 */
package com.evvibex.crypto.normalization;

import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.crypto.schemes.KEKDerivationScheme;
import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.models.remote.Customer;
import com.evvibex.api.v0.models.remote.DerivationRules;
import com.evvibex.api.v0.models.remote.Document;
import com.evvibex.api.v0.models.remote.NormalizationRequest;
import com.evvibex.api.v0.models.remote.NormalizationRequestBundle;
import com.evvibex.api.v0.models.remote.NormalizationResult;
import com.evvibex.api.v0.models.remote.UserData;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;
import com.evvibex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Single;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Runs the two crypto steps the server may ask for, both with the user's master password:
 * <ul>
 * <li>normalization: the vault is re-encrypted under fresh key material derived with the current
 * key derivation scheme, sent to the server, and the local key material and data are renewed;</li>
 * <li>local refresh: the key material is derived again from the server's current salt and
 * wrapped key (changed on another device), and the local data is renewed.</li>
 * </ul>
 */
public class CryptoNormalizationManager {

    /**
     * The account state is saved with all its data, as after a master password change.
     */
    private static final int SAVE_ALL_DATA = 3;

    @Inject
    PmManager pmManager;
    @Inject
    AccountState accountState;
    @Inject
    IDVault idVault;

    /**
     * The body is empty and Dagger fills the fields afterwards, so neither flow may run on an
     * instance that has not been injected.
     */
    @Inject
    public CryptoNormalizationManager() {
    }

    /**
     * @return true once the server took the re-encrypted vault and the local data was refreshed.
     */
    public Single<Boolean> performCryptoNormalization(final String masterPassword) {
        return pmManager.getUserDataForLocalCryptoNormalization()
                .map(new Func1<UserData, NormalizationRequestBundle>() {
                    @Override
                    public NormalizationRequestBundle call(UserData userData) {
                        try {
                            // buildRequest throws checked exceptions, which a Func1 cannot
                            // declare; propagate wraps them so the Single fails with them.
                            return buildRequest(masterPassword, userData);
                        } catch (Exception e) {
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .flatMap(new Func1<NormalizationRequestBundle, Single<NormalizationResult>>() {
                    @Override
                    public Single<NormalizationResult> call(final NormalizationRequestBundle bundle) {
                        return pmManager.performCryptoNormalization(bundle.getRequest())
                                .map(new Func1<NormalizationResult, NormalizationResult>() {
                                    @Override
                                    public NormalizationResult call(NormalizationResult result) {
                                        // The bundle is attached to the result because the last
                                        // step needs the sent request and the new key material,
                                        // which the server reply does not carry.
                                        return result.setBundle(bundle);
                                    }
                                });
                    }
                })
                .flatMap(new Func1<NormalizationResult, Single<Boolean>>() {
                    @Override
                    public Single<Boolean> call(NormalizationResult result) {
                        // A refused normalization yields false without touching local state and
                        // without syncing.
                        if (!result.isSuccessful()) {
                            return Single.just(false);
                        }
                        NormalizationRequest request = result.getRequestBundle().getRequest();
                        // The stored rules are rebuilt from the current scheme, the same getter
                        // buildRequest used to derive the new key material.
                        KEKDerivationScheme scheme = pmManager.getKekDerivationScheme();
                        // The salt and wrapped key come from the request that was sent, so the
                        // stored customer matches what the server accepted.
                        applyKeyMaterial(result.getRequestBundle().getNewKeyMaterial(),
                                request.getKekSalt(),
                                request.getCekKek(),
                                new DerivationRules(scheme.getFirstPassDerivationIterationCount(),
                                        scheme.getMainPassDerivationIterationCount(),
                                        scheme.getSchemeName()),
                                result.getProfileVersion());
                        return idVault.syncPmData();
                    }
                });
    }

    /**
     * @return true once the key material was derived from the server's and the local data was
     * refreshed.
     */
    public Single<Boolean> updateLocalCrypto(final String masterPassword) {
        return pmManager.getUserDataForLocalCryptoNormalization()
                .flatMap(new Func1<UserData, Single<Boolean>>() {
                    @Override
                    public Single<Boolean> call(UserData userData) {
                        // customerOf throws outside the try, so a missing customer fails the
                        // Single with its IllegalStateException as it is.
                        Customer customer = customerOf(userData);
                        KeyMaterial keyMaterial;
                        DerivationRules rules;
                        try {
                            rules = derivationRulesOf(masterPassword, customer);
                            keyMaterial = deriveExisting(masterPassword, customer, rules);
                        } catch (Exception e) {
                            throw Exceptions.propagate(e);
                        }
                        // Unlike normalization, the salt and wrapped key here are the server's
                        // own, so only the local copy changes.
                        applyKeyMaterial(keyMaterial, customer.getSalt(), customer.getKKek(), rules, customer.getProfileVersion());
                        return idVault.syncPmData();
                    }
                });
    }

    /**
     * Opens every secret of the vault with the current key material and seals it with fresh key
     * material derived from the master password with the current scheme.
     */
    NormalizationRequestBundle buildRequest(String masterPassword, UserData userData) throws Exception {
        Customer customer = customerOf(userData);
        // The old key material opens the current secrets; the new key material, derived as for a
        // new account, does not depend on the old salt.
        KeyMaterial oldKeyMaterial = deriveExisting(masterPassword, customer, derivationRulesOf(masterPassword, customer));
        KEKDerivationScheme scheme = pmManager.getKekDerivationScheme();
        KeyMaterial newKeyMaterial = KeyMaterial.deriveKeyMaterialForNewAccount(masterPassword, scheme);

        // A null list becomes empty, so an account without assets still builds a request, just
        // with no assets.
        List<Asset> assets = userData.getAssets() == null ? new ArrayList<Asset>() : userData.getAssets();
        for (Asset asset : assets) {
            // Only fields that hold ciphertext are re-encrypted; empty ones are left as they are.
            if (!StringUtils.isEmpty(asset.getPasswordK())) {
                // Assets are changed in place, so the objects from userData now hold the new
                // ciphertext and are what addData sends.
                asset.encryptPassword(asset.getDecryptedPassword(oldKeyMaterial), newKeyMaterial);
            }
            if (!StringUtils.isEmpty(asset.getMemoK())) {
                asset.encryptMemo(asset.getDecryptedMemo(oldKeyMaterial), newKeyMaterial);
            }
        }
        List<Document> documents = userData.getDocuments() == null ? new ArrayList<Document>() : userData.getDocuments();
        for (Document document : documents) {
            if (!StringUtils.isEmpty(document.getContent())) {
                document.encryptContent(document.getDecryptedDocumentAsJsonString(oldKeyMaterial), newKeyMaterial);
            }
        }

        // The request carries the new wrapped content key in Base64, the new salt in hex and the
        // scheme name.
        NormalizationRequest request = new NormalizationRequest(newKeyMaterial.getWrappedContentEncryptionKeyAsBase64(),
                newKeyMaterial.getKeyEncryptionKeyDerivationSaltAsHexString(), scheme.getSchemeName());
        request.addData(assets, documents);
        // The new key material stays in the bundle; only the request is sent, and the key is
        // applied locally after the server accepts.
        return new NormalizationRequestBundle(customer.getEmail(), request, newKeyMaterial);
    }

    private static Customer customerOf(UserData userData) {
        // Both flows need the customer, so missing data stops them with IllegalStateException.
        if (userData == null || userData.getCustomer() == null) {
            throw new IllegalStateException("The account data could not be fetched");
        }
        return userData.getCustomer();
    }

    /**
     * The server's rules, or those that open the wrapped key with this password when it sends
     * none.
     */
    private DerivationRules derivationRulesOf(String masterPassword, Customer customer) {
        // Example: when the server sends no rules, pmManager infers them from the password, the
        // salt and the wrapped key; if that also yields none, the flow stops with
        // IllegalStateException.
        DerivationRules rules = customer.getDerivationRules();
        if (rules == null || rules.isEmpty()) {
            rules = pmManager.inferDerivationRules(masterPassword, customer.getSalt(), customer.getKKek());
        }
        if (rules == null || rules.isEmpty()) {
            throw new IllegalStateException("No key derivation opens the account's key");
        }
        return rules;
    }

    private static KeyMaterial deriveExisting(String masterPassword, Customer customer, DerivationRules rules) throws Exception {
        // Uses the customer's current salt and wrapped key, so the result opens the data the
        // server holds now.
        return KeyMaterial.deriveKeyMaterialForExistingAccount(masterPassword, customer.getSalt(), customer.getKKek(),
                rules.getFirstPassIterations(), rules.getMainPassIterations(), rules.getDerivationScheme());
    }

    /**
     * Puts the key material in the session and in the stored account, with the customer's matching
     * salt, wrapped key and rules.
     */
    private void applyKeyMaterial(KeyMaterial keyMaterial, String salt, String wrappedKey, DerivationRules rules, Integer profileVersion) {
        Customer current = accountState.getCustomer();
        // With no customer in AccountState, the customer fields are skipped, and only the key
        // material is set and saved.
        if (current != null) {
            current.setSalt(salt);
            current.setKKek(wrappedKey);
            current.setDerivationRules(rules);
            // A null or negative profile version leaves the stored one unchanged: -1 is ignored,
            // while 0 is written.
            if (profileVersion != null && profileVersion >= 0) {
                current.setProfileVersion(profileVersion);
            }
        }
        // The key material is set after the customer fields and before the save, so the save
        // covers both.
        accountState.setKeyMaterial(keyMaterial);
        idVault.updateLocalAccountState(SAVE_ALL_DATA);
    }
}
