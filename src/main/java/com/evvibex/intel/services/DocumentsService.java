/*
 * Declares storage operations for LocalDocument items: listing everything or by subclass, lookup
 * by numeric id, create, update and delete, plus wallet queries narrowed by WalletFilter. Only
 * createItem reports success, as a boolean.
 */
package com.evvibex.intel.services;

import com.evvibex.api.v0.models.local.documents.AbstractWallet;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.intel.model.meta.wallet.WalletFilter;

import java.util.List;
import java.util.Set;

public interface DocumentsService {

    List<LocalDocument> getItems();

    LocalDocument getItem(long id);

    <T extends LocalDocument> List<T> getItems(Class<T> cz);

    boolean createItem(LocalDocument item);

    void updateItem(LocalDocument item);

    void deleteItem(LocalDocument item);

    List<AbstractWallet> getWalletItems();

    <T extends AbstractWallet> List<AbstractWallet> getWalletItems(WalletFilter filter);

    Set<WalletFilter> getCreatedWalletType();
}
