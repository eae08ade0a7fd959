/*
 * Shows and edits a membership document on a data-bound detail screen, reusing the base fragment's
 * load, save and delete flow. It creates empty Membership items, names the membership layout and
 * strings, and binds item into the membership binding. The issue date field edits the member-since
 * date and the expiry field edits the expiry date. Each opens a date picker that writes to item
 * and then refreshes the field text. The listeners are attached in onViewCreated.
 */
package com.evvibex.intel.ui.wallet.detail;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.android.databinding.ScreenDetailMembershipBinding;
import com.evvibex.api.v0.models.local.documents.Membership;
import com.evvibex.documents.BoundDocumentDetailFragment;
import com.evvibex.documents.UpdatedDocumentDetailFragment;
import com.evvibex.intel.event.DocumentCrudEvent;
import com.evvibex.intel.event.SessionModelUpdatedEvent;

import java.util.Date;

public class MembershipDetailFragment extends BoundDocumentDetailFragment<Membership> {

    @Override
    public Membership createNewItem() {
        return new Membership();
    }

    /**
     * Declared to return the base type UpdatedDocumentDetailFragment, so callers see no
     * membership-specific API. The id goes under the shared extra_id key and must be non-null for
     * the unboxing into putLong.
     */
    public static UpdatedDocumentDetailFragment newInstance(final Long id) {

        MembershipDetailFragment fragment = new MembershipDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("com.evvibex.intel.ui.wallet.detail.extra_id", id);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Casts without a type check, so a binding other than ScreenDetailMembershipBinding throws
     * ClassCastException here.
     */
    @Override
    public void associateVariable(ViewDataBinding dataBinding) {
        ((ScreenDetailMembershipBinding) dataBinding).setMembership(item);
    }

    @Override
    public int getDeleteMessageResource() {
        return R.string.wallet_detail_membership_deleteconfirmation_message;
    }

    @Override
    public int getDeleteTitleResource() {
        return R.string.wallet_detail_membership_deleteconfirmation_title;
    }

    @Override
    public int getEditDocumentTitleId() {
        return R.string.edit_membership_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_detail_membership;
    }

    @Override
    public int getNewDocumentTitleId() {
        return R.string.new_membership_title;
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

    @Override
    public void onClick(final View view) {
        super.onClick(view);

        // Only the issue and expiry ids are handled, after the base click handling. The issue
        // field maps onto memberSince, so a date picked there changes the member-since value.
        switch (view.getId()) {
            case R.id.document_issue_date:
                createDatePicker(item.getMemberSince(), 2, new OnDateSetListener() {
                    @Override
                    public void onDateSet(final Date date) {
                        item.setMemberSince(date);
                        issueDate.setText(item.getIssueDateAsString());
                    }
                });
                break;
            case R.id.document_expiry_date:
                createDatePicker(item.getExpiryDate(), 2, new OnDateSetListener() {
                    @Override
                    public void onDateSet(final Date date) {
                        // Setting the model before the text keeps the displayed string produced by
                        // item's formatter.
                        item.setExpiryDate(date);
                        expiryDate.setText(item.getExpiryDateAsString());
                    }
                });
                break;
        }

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The base onViewCreated runs first; the listeners below dereference the inherited
        // issueDate and expiryDate fields, which must be set by then.
        super.onViewCreated(view, savedInstanceState);

        issueDate.setOnClickListener(this);
        expiryDate.setOnClickListener(this);
    }
}
