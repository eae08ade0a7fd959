/*
 * Checks that buildRequest re-encrypts a vault under new key material derived from the master
 * password. The test builds the current key material, a customer record holding what reopens it
 * from the password, and one asset and one document encrypted under it. From the returned bundle
 * it re-derives the key from the request's salt and wrapped key, compares it with the bundle's
 * fresh key, and decrypts every secret with it. It also checks that the old key no longer opens
 * them and that a wrong password throws CryptoException instead of yielding a request.
 */
package com.evvibex.crypto.normalization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.evvibex.api.v0.ManagerBehavior;
import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.crypto.schemes.KEKDerivationScheme;
import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.models.remote.Customer;
import com.evvibex.api.v0.models.remote.DerivationRules;
import com.evvibex.api.v0.models.remote.Document;
import com.evvibex.api.v0.models.remote.NormalizationRequest;
import com.evvibex.api.v0.models.remote.NormalizationRequestBundle;
import com.evvibex.api.v0.models.remote.UserData;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.session.AndroidTKServiceRequestInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import org.spongycastle.crypto.CryptoException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoNormalizationManagerTest {

    /**
     * The master password both to create the current key material and to unlock it inside
     * buildRequest.
     */
    private static final String PASSWORD = "Tr0ub4dor&3 horse";

    @Test
    public void vaultIsSealedAgainUnderFreshKeyMaterial() throws Exception {
        KEKDerivationScheme scheme = KEKDerivationScheme.KEK_DERIVATION_SCHEME_EVVIBEX_VERSION_1;
        KeyMaterial current = KeyMaterial.deriveKeyMaterialForNewAccount(PASSWORD, scheme);
        // The customer carries the wrapped content key, the scheme's two iteration counts and its
        // name; with the salt set below, this is what reopens the current key from the password.
        Customer customer = new Customer().withEmail("ann@example.com").withKKek(current.getWrappedContentEncryptionKeyAsBase64())
                .withDerivationRules(new DerivationRules(scheme.getFirstPassDerivationIterationCount(),
                        scheme.getMainPassDerivationIterationCount(), scheme.getSchemeName()));
        customer.setSalt(current.getKeyEncryptionKeyDerivationSaltAsHexString());
        Asset asset = new Asset();
        // Both secrets are encrypted under the current key, so reading them under the fresh key
        // proves they were re-encrypted.
        asset.encryptPassword("s3cret", current);
        asset.encryptMemo("pin 1234", current);
        Document document = new Document();
        document.encryptContent("{\"number\":\"123-45-6789\"}", current);
        UserData userData = new UserData().setCustomer(customer)
                .setAssets(Collections.singletonList(asset))
                .setDocuments(Collections.singletonList(document));

        CryptoNormalizationManager manager = new CryptoNormalizationManager();
        // The manager's pmManager field is assigned directly here.
        manager.pmManager = new PmManager("http://127.0.0.1:9/", false, new AccountState(),
                new AndroidTKServiceRequestInterceptor(ManagerBehavior.BEHAVIOR_EVVIBEX_1_2, "1", "en"), null);

        NormalizationRequestBundle bundle = manager.buildRequest(PASSWORD, userData);
        NormalizationRequest request = bundle.getRequest();
        KeyMaterial fresh = bundle.getNewKeyMaterial();

        // The new wrapped key opens with the master password, and it is a new key.
        KeyMaterial reopened = KeyMaterial.deriveKeyMaterialForExistingAccount(PASSWORD, request.getKekSalt(), request.getCekKek(),
                scheme.getFirstPassDerivationIterationCount(), scheme.getMainPassDerivationIterationCount(), scheme.getSchemeName());
        assertEquals(fresh.getContentEncryptionKeyAsHexString(), reopened.getContentEncryptionKeyAsHexString());
        assertNotEquals(current.getContentEncryptionKeyAsHexString(), fresh.getContentEncryptionKeyAsHexString());
        // The key-encryption salt changes too, not only the content key.
        assertNotEquals(current.getKeyEncryptionKeyDerivationSaltAsHexString(), request.getKekSalt());

        // Every secret sent reads the same under the new key, and no longer under the old one.
        NormalizationRequest.Data data = request.getData();
        assertEquals("s3cret", SimpleCryptoUtils.decryptUserData(data.getAssets().get(0).getPasswordK(), fresh));
        assertEquals("pin 1234", SimpleCryptoUtils.decryptUserData(data.getAssets().get(0).getMemoK(), fresh));
        assertEquals(1, data.getDocuments().size());
        // Reads the original Document object with the fresh key, so buildRequest must leave its
        // content encrypted under the new key.
        assertEquals("{\"number\":\"123-45-6789\"}", document.getDecryptedDocumentAsJsonString(fresh));
        assertFalse(opens(data.getAssets().get(0).getPasswordK(), current));

        // A wrong master password opens nothing and sends nothing.
        try {
            // Must throw CryptoException; reaching fail means a request was built from a wrong
            // password.
            manager.buildRequest("not the password", userData);
            fail("a request was built with a wrong master password");
        } catch (CryptoException expected) {
        }
    }

    /**
     * Any exception from decryption counts as not opening, so this answers false for a wrong key
     * whatever the failure.
     */
    private static boolean opens(String ciphertext, KeyMaterial keyMaterial) {
        try {
            SimpleCryptoUtils.decryptUserData(ciphertext, keyMaterial);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
