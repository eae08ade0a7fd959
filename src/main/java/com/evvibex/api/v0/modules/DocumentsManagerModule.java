/*
 * Creates, updates and deletes documents on the remote service for the signed-in account, and
 * mirrors each change into the cached customer data. Each public operation wraps its remote call
 * and its cache step in a CRUD delegate. It hands that delegate, with the password auth token, to
 * the inherited createData, updateData or deleteData. Create and update results then pass through
 * processDocument, which decrypts the returned Document into a LocalDocument with the account key
 * material or fails. All cache changes go through the DeltaUpdater given at construction.
 */
package com.evvibex.api.v0.modules;

import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.TKWebService;
import com.evvibex.api.v0.exceptions.AccountLoginRequiredException;
import com.evvibex.api.v0.model.local.DeltaUpdater;
import com.evvibex.api.v0.models.local.PmCustomerData;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.models.remote.Document;
import com.evvibex.api.v0.models.remote.PmErrorCode;
import com.evvibex.api.v0.modules.crud.CreateDataDelegate;
import com.evvibex.api.v0.modules.crud.DeleteDataDelegate;
import com.evvibex.api.v0.modules.crud.UpdateDataDelegate;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.spongycastle.crypto.InvalidCipherTextException;

import retrofit2.Call;
import retrofit2.Response;

import rx.Single;
import rx.functions.Func1;

import unnamed.GsonHolder;

public class DocumentsManagerModule extends AbstractManagerModule {

    /**
     * Receives each expanded document as an updated or deleted item; all three operations share
     * it.
     */
    protected DeltaUpdater deltaUpdater;

    public DocumentsManagerModule(PmManager pmManager, DeltaUpdater deltaUpdater) {
        super(pmManager);
        this.deltaUpdater = deltaUpdater;
    }

    /**
     * Emits the decrypted LocalDocument for the created document, or an InvalidCipherTextException
     * error when processDocument cannot decrypt what the server returned.
     */
    public Single<LocalDocument> createDocument(final Document document, String passwordAuthToken)
            throws AccountLoginRequiredException {
        return createData(
                new CreateDataDelegate<Document>(document) {

                    @Override
                    public Call<Document> createRemoteData(
                            TKWebService webService, String passwordAuthToken, Document newData) {
                        // Sends the customer's current profile version along with the token and
                        // the new document.
                        return webService.createDocument(
                                passwordAuthToken,
                                newData,
                                parentManager.getAccountState().getCustomer().getProfileVersion());
                    }

                    @Override
                    public void appendToCachedData(
                            PmCustomerData pmCustomerData, Response<Document> serverResponse) {
                        // Only a successful response touches the cache; on failure the cached data
                        // is left as it was.
                        if (serverResponse.isSuccessful()) {
                            // Makes sure a documents map exists before the delta updater is handed
                            // the item.
                            if (pmCustomerData.getDocuments() == null) {
                                pmCustomerData.setDocuments(new LinkedHashMap<>());
                            }

                            // Decrypts the server's copy, not the request, with the key material
                            // held in the cached customer data.
                            LocalDocument document = Document.expand(
                                    serverResponse.body(),
                                    pmCustomerData.getKeyMaterial());
                            deltaUpdater.evaluateUpdatedItem(document);
                        }
                    }
                },
                passwordAuthToken).flatMap(processDocument());
    }

    /**
     * Completes once the delete call and the local cache step have run. The delegate also reports,
     * through shouldHandleResponse, whether an error response says the document was not found.
     */
    public Single<Void> deleteDocument(final Document document, String passwordAuthToken)
            throws AccountLoginRequiredException {
        return deleteData(
                new DeleteDataDelegate<Document>(document) {

                    @Override
                    public Call<Void> deleteRemoteData(
                            TKWebService webService, String passwordAuthToken, Document document) {
                        return webService.deleteDocumentWithID(
                                passwordAuthToken,
                                String.valueOf(document.getId()),
                                parentManager.getAccountState().getCustomer().getProfileVersion());
                    }

                    @Override
                    public void removeFromCachedData(
                            PmCustomerData pmCustomerData, Document documentToBeDeleted) {
                        if (pmCustomerData.getDocuments() == null) {
                            pmCustomerData.setDocuments(new LinkedHashMap<>());
                        }

                        // Expands the request's own document here, since the delete call is typed
                        // Call<Void> and has no body to decrypt.
                        LocalDocument document = Document.expand(documentToBeDeleted,
                                pmCustomerData.getKeyMaterial());
                        deltaUpdater.evaluateDeletedItem(document);
                    }

                    @Override
                    public boolean shouldHandleResponse(Response<Void> response) {
                        PmErrorCode errorCode;
                        try {
                            // Reads the error body as JSON into PmErrorCode using the shared Gson
                            // instance.
                            errorCode = GsonHolder.gson.fromJson(
                                    response.errorBody().string(), PmErrorCode.class);
                        } catch (IOException e) {
                            // An error body that cannot be read counts as not handled.
                            return false;
                        }

                        // For example, an error code of "document_not_found" returns true, while
                        // any other code, or a body that parses to null, returns false.
                        if (errorCode != null && "document_not_found".equals(errorCode.errorCode)) {
                            return true;
                        }

                        return false;
                    }
                },
                passwordAuthToken);
    }

    /**
     * Builds the mapping applied after create and update. The server's Document is expanded with
     * the account state's key material, and a null result marks a decryption failure.
     */
    public Func1<Document, Single<LocalDocument>> processDocument() {
        return new Func1<Document, Single<LocalDocument>>() {
            @Override
            public Single<LocalDocument> call(Document document) {

                // Decrypt the Document data using the key material for account
                LocalDocument localDocument = Document.expand(
                        document,
                        parentManager.getAccountState().getKeyMaterial());

                if (localDocument != null) {
                    return Single.just(localDocument);
                } else {
                    // Remember the document that could not be decrypted.
                    parentManager.getAccountState().getPmCustomerData()
                            .addCorruptedDocument(document);
                }

                // Reached only when decryption returned null, after the document was recorded as
                // corrupted, so the stream ends with an InvalidCipherTextException.
                return Single.error(new InvalidCipherTextException());
            }
        };
    }

    /**
     * Mirrors createDocument, but sends the changed document to the update endpoint under its id
     * and evaluates the server's copy as an updated item.
     */
    public Single<LocalDocument> updateDocument(final Document document, String passwordAuthToken)
            throws AccountLoginRequiredException {
        return updateData(
                new UpdateDataDelegate<Document>(document) {

                    @Override
                    public Call<Document> updateRemoteData(
                            TKWebService tkWebService,
                            String authToken,
                            Document newData) {
                        // The id is turned into a string with String.valueOf and sent with the
                        // token and the current profile version.
                        return tkWebService.updateDocumentWithID(
                                passwordAuthToken,
                                String.valueOf(newData.getId()),
                                newData,
                                parentManager.getAccountState().getCustomer().getProfileVersion());
                    }

                    @Override
                    public void updateCachedData(
                            PmCustomerData pmCustomerData, Response<Document> serverResponse) {
                        if (serverResponse.isSuccessful()) {
                            if (pmCustomerData.getDocuments() == null) {
                                pmCustomerData.setDocuments(new LinkedHashMap<>());
                            }

                            LocalDocument document = Document.expand(
                                    serverResponse.body(),
                                    pmCustomerData.getKeyMaterial());
                            // Handled like a created document: the delta updater receives it as an
                            // updated item.
                            deltaUpdater.evaluateUpdatedItem(document);
                        }
                    }
                },
                passwordAuthToken).flatMap(processDocument());
    }
}
