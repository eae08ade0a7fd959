/*
 * Implements the document store on top of the customer data held in AccountState and the remote
 * PmManager document API. Read methods copy or filter the in-memory document map keyed by id and
 * make no request. createItem, updateItem and deleteItem compose a remote Document from the item
 * and the account key material and send it with the bearer JWT on an IO thread. Back on the main
 * thread, they refresh local account state through IDVault and post a DocumentCrudEvent on the
 * Otto bus. Callers learn the outcome of writes only from those events.
 */
package com.evvibex.intel.services.rx;

import com.squareup.otto.Bus;
import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.exceptions.AccountLoginRequiredException;
import com.evvibex.api.v0.models.local.documents.AbstractWallet;
import com.evvibex.api.v0.models.local.documents.Bookmark;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.models.remote.Document;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;
import com.evvibex.intel.event.DocumentCrudEvent;
import com.evvibex.intel.model.meta.wallet.WalletFilter;
import com.evvibex.intel.services.DocumentsService;
import com.evvibex.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DocumentsServiceImpl implements DocumentsService {

    /**
     * Cap that createItem checks against the number of stored Bookmark instances.
     */
    private static final int MAX_BOOKMARK_ITEMS = 100;

    @Inject
    PmManager tkManager;

    @Inject
    AccountState accountState;

    @Inject
    IDVault profileDataProvider;

    @Inject
    Bus eventBus;

    /**
     * Returns a new list of all stored documents, empty when there is no customer data or no
     * document map; order follows the map's value iteration.
     */
    @Override
    public List<LocalDocument> getItems() {

        Map<Long, LocalDocument> documentsMap = null;
        if (accountState.getPmCustomerData() != null) {
            documentsMap = accountState.getPmCustomerData().getDocuments();
        }

        List<LocalDocument> result = new ArrayList<>();
        if (documentsMap != null) {
            for (LocalDocument document : documentsMap.values()) {
                result.add(document);
            }
        }

        return result;
    }

    @Override
    public List<AbstractWallet> getWalletItems() {

        Map<Long, LocalDocument> documentsMap = null;
        if (accountState.getPmCustomerData() != null) {
            documentsMap = accountState.getPmCustomerData().getDocuments();
        }

        List<AbstractWallet> result = new ArrayList<>();
        if (documentsMap != null) {
            for (LocalDocument document : documentsMap.values()) {
                if (document instanceof AbstractWallet) {
                    result.add((AbstractWallet) document);
                }
            }
        }

        return result;
    }

    /**
     * Filters by runtime type, so subclasses of type are included; for example,
     * getItems(Bookmark.class) is what the bookmark cap counts.
     */
    @Override
    public <T extends LocalDocument> List<T> getItems(Class<T> type) {

        Map<Long, LocalDocument> documentsMap = null;
        if (accountState.getPmCustomerData() != null) {
            documentsMap = accountState.getPmCustomerData().getDocuments();
        }

        List<T> result = new ArrayList<>();
        if (documentsMap != null) {
            for (LocalDocument document : documentsMap.values()) {
                if (type.isInstance(document)) {
                    result.add(type.cast(document));
                }
            }
        }

        return result;
    }

    /**
     * Reads the map through fetchDocuments rather than getDocuments. A filter that maps to no
     * class falls back to the unfiltered wallet list. Otherwise the mapped class must be an
     * AbstractWallet type, since every match is cast to it.
     */
    @Override
    public List<AbstractWallet> getWalletItems(WalletFilter walletFilter) {

        HashMap<Long, LocalDocument> documentsMap = null;
        if (accountState.getPmCustomerData() != null) {
            documentsMap = accountState.getPmCustomerData().fetchDocuments();
        }

        Class<?> filterClass = WalletFilter.getWalletClassByFilter(walletFilter);
        if (filterClass == null) {
            return getWalletItems();
        }

        List<AbstractWallet> result = new ArrayList<>();
        if (documentsMap != null) {
            for (LocalDocument document : documentsMap.values()) {
                if (filterClass.isInstance(document)) {
                    result.add((AbstractWallet) filterClass.cast(document));
                }
            }
        }

        return result;
    }

    /**
     * Returns at once. The result arrives on the main thread either as a SUCCEEDED event carrying
     * the server's returned document, with its kind taken from that document's class, or as a
     * FAILED event carrying the original item.
     */
    @Override
    public void updateItem(final LocalDocument item) {

        tkManager.documents()
                .updateDocument(Document.compose(item, accountState.getKeyMaterial()), accountState.getJwtAsBearer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocalDocument>() {
                    @Override
                    public void call(LocalDocument memberDocument) {

                        profileDataProvider.updateLocalAccountState(3);
                        eventBus.post(new DocumentCrudEvent(memberDocument,
                            Document.DocumentKind.getDocumentKindByClass(memberDocument.getClass()),
                            DocumentCrudEvent.Result.SUCCEEDED,
                            1));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        eventBus.post(new DocumentCrudEvent(item, Document.DocumentKind.getDocumentKindByClass(item.getClass()), DocumentCrudEvent.Result.FAILED,  DocumentCrudEvent.UPDATED));
                    }
                });
    }


    /**
     * Three local checks run in order before any request, each posting an event and returning
     * false: the bookmark cap, an empty title, then the account's hard document limit. For
     * example, with 100 bookmarks stored a new Bookmark gets BOOKMARK_LIMIT_REACHED, and with a
     * limit of 50 and 50 documents any item gets DOCUMENT_LIMIT_REACHED. True means only that the
     * request was sent; server success or failure comes later as an event.
     */
    @Override
    public boolean createItem(final LocalDocument item) throws AccountLoginRequiredException {

        boolean result = true;

        if (Document.DocumentKind.getDocumentKindByClass(item.getClass()) == Document.DocumentKind.DOC_KIND_BOOOKMARK
                && getItems(Bookmark.class).size() >= MAX_BOOKMARK_ITEMS) {
            result = false;
            eventBus.post(new DocumentCrudEvent(item, Document.DocumentKind.getDocumentKindByClass(item.getClass()), DocumentCrudEvent.Result.BOOKMARK_LIMIT_REACHED, 0));
            return result;
        }

        if ( StringUtils.isEmpty( item.getTitle())){
            result = false;
            eventBus.post( new DocumentCrudEvent( item, Document.DocumentKind.getDocumentKindByClass(item.getClass()), DocumentCrudEvent.Result.FAILED, 0 ));
            return result;
        }

        // getItems never returns null, so this limit is skipped only when there is no customer.
        if (getItems() != null && accountState.getCustomer() != null && getItems().size() >= accountState.getCustomer().getHardDocumentLimit()) {
            result = false;
            eventBus.post(new DocumentCrudEvent(item, Document.DocumentKind.getDocumentKindByClass(item.getClass()), DocumentCrudEvent.Result.DOCUMENT_LIMIT_REACHED, 0));
            return result;
        }

        tkManager.documents()
                .createDocument( Document.compose(item, accountState.getKeyMaterial()), accountState.getJwtAsBearer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocalDocument>() {
                    @Override
                    public void call(LocalDocument memberDocument) {

                        profileDataProvider.updateLocalAccountState(3);

                        // Unlike updateItem, the kind here comes from the submitted item's class,
                        // not from the returned document's class.
                        eventBus.post(new DocumentCrudEvent(memberDocument,
                                Document.DocumentKind.getDocumentKindByClass(item.getClass()),
                                DocumentCrudEvent.Result.SUCCEEDED,
                                0));

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        eventBus.post(new DocumentCrudEvent(item, Document.DocumentKind.getDocumentKindByClass(item.getClass()), DocumentCrudEvent.Result.FAILED, DocumentCrudEvent.CREATED));
                    }
                });

        return result;
    }

    /**
     * Sends the stored copy found under the item's id rather than the passed object, while events
     * still carry the passed item. Nothing is sent and no event is posted when the item is null,
     * there is no customer data, or the id is not stored.
     */
    @Override
    public void deleteItem(final LocalDocument item) {

        Map<Long, LocalDocument> documentsMap = null;
        if (accountState.getPmCustomerData() != null) {
            documentsMap = accountState.getPmCustomerData().getDocuments();
        }

        if (item != null && documentsMap != null && documentsMap.containsKey(item.getId())) {

            LocalDocument document = documentsMap.get(item.getId());

            tkManager.documents().deleteDocument(Document.compose(document, accountState.getKeyMaterial()),
                    accountState.getJwtAsBearer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void result) {
                            profileDataProvider.updateLocalAccountState(3);
                            eventBus.post(new DocumentCrudEvent(item,
                                    Document.DocumentKind.getDocumentKindByClass(item.getClass()),
                                    DocumentCrudEvent.Result.SUCCEEDED, 2));

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            eventBus.post(new DocumentCrudEvent(item, Document.DocumentKind.getDocumentKindByClass(item.getClass()), DocumentCrudEvent.Result.FAILED,  DocumentCrudEvent.DELETED));
                        }
                    });
        }
    }

    /**
     * Always contains ALL, plus one filter for each document kind that maps to a wallet filter.
     * The set removes duplicates, so five documents of one wallet kind add a single entry.
     */
    @Override
    public Set<WalletFilter> getCreatedWalletType() {
        Set<WalletFilter> result = new HashSet<>();
        result.add(WalletFilter.ALL);

        Map<Long, LocalDocument> documentsMap = null;
        if (accountState.getPmCustomerData() != null) {
            documentsMap = accountState.getPmCustomerData().getDocuments();
        }

        if (documentsMap != null) {

            WalletFilter walletFilter;

            for (LocalDocument document : documentsMap.values()) {
                // The kind is looked up from the document's global kind, not from its class as in
                // the CRUD events.
                walletFilter = Document.DocumentKind.getWalletFilterFromDocumentKind(
                        Document.DocumentKind.getDocumentKindByKind(document.getGlobalKind()));
                if (walletFilter != null) {
                    result.add(walletFilter);
                }
            }

        }

        return result;
    }

    /**
     * Returns null when there is no customer data or no document with that id.
     */
    @Override
    public LocalDocument getItem(long itemId) {
        Map<Long, LocalDocument> documentsMap = null;
        if (accountState.getPmCustomerData() != null) {
            documentsMap = accountState.getPmCustomerData().getDocuments();
        }

        if (documentsMap != null && documentsMap.containsKey(itemId)) {
            return documentsMap.get(itemId);
        }

        return null;
    }

}
