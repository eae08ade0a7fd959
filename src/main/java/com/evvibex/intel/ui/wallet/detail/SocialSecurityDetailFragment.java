/*
 * Shows and edits a social security number document on a data-bound detail screen on top of the
 * base fragment's load, save and delete flow. It creates empty SocialSecurityNumber items, names
 * the ssn layout and strings, and binds item into the ssn binding. It also points the title field
 * at the inherited country view. Unlike the other detail fragments here it has no date fields, so
 * it wires no click listeners and does not override onClick.
 */
package com.evvibex.intel.ui.wallet.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.android.databinding.ScreenDetailSsnBinding;
import com.evvibex.api.v0.models.local.documents.SocialSecurityNumber;
import com.evvibex.documents.BoundDocumentDetailFragment;
import com.evvibex.documents.UpdatedDocumentDetailFragment;
import com.evvibex.intel.event.DocumentCrudEvent;
import com.evvibex.intel.event.SessionModelUpdatedEvent;

public class SocialSecurityDetailFragment extends BoundDocumentDetailFragment<SocialSecurityNumber> {

    @Override
    public SocialSecurityNumber createNewItem() {
        return new SocialSecurityNumber();
    }

    /**
     * Declared to return UpdatedDocumentDetailFragment rather than this class. The id is stored
     * under the shared extra_id key and must not be null, because putLong takes a primitive long.
     */
    public static UpdatedDocumentDetailFragment newInstance(final Long id) {

        SocialSecurityDetailFragment fragment = new SocialSecurityDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("com.evvibex.intel.ui.wallet.detail.extra_id", id);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void associateVariable(ViewDataBinding dataBinding) {
        // Binding is guarded by a type check, so any binding other than ScreenDetailSsnBinding is
        // left without the document.
        if (dataBinding instanceof ScreenDetailSsnBinding) {
            ((ScreenDetailSsnBinding) dataBinding).setSsn(item);
        }
    }

    @Override
    public int getDeleteMessageResource() {
        return R.string.wallet_detail_ssn_deleteconfirmation_message;
    }

    @Override
    public int getDeleteTitleResource() {
        return R.string.wallet_detail_ssn_deleteconfirmation_title;
    }

    @Override
    public int getEditDocumentTitleId() {
        return R.string.edit_ssn_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_detail_ssn;
    }

    @Override
    public int getNewDocumentTitleId() {
        return R.string.new_ssn_title;
    }

    /**
     * Overrides the base choice of title field with the inherited country view.
     */
    @Override
    public View getTitleField() {
        return country;
    }

    @Subscribe
    @Override
    public void handleDocumentCrudEvent(final DocumentCrudEvent event) {
        super.handleDocumentCrudEvent(event);
    }

    @Subscribe
    @Override
    public void handleSessionModelUpdatedEvent(final SessionModelUpdatedEvent event) {
        super.handleSessionModelUpdatedEvent(event);
    }

    /**
     * Only delegates to the base; no listeners are attached because this screen has no date fields
     * to pick.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }
}
