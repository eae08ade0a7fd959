/*
 * Shows and edits a passport document on a data-bound detail screen on top of the base fragment's
 * load, save and delete flow. It creates empty Passport items, names the passport layout and
 * strings, and binds the current item into the passport binding. The issue, expiry and birth date
 * fields each open a date picker seeded from item. The picked date is stored on item and the field
 * is then refilled from item's formatted getter. Listeners are wired in onCreateView once the base
 * view exists.
 */
package com.evvibex.intel.ui.wallet.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.android.databinding.ScreenDetailPassportBinding;
import com.evvibex.api.v0.models.local.documents.Passport;
import com.evvibex.documents.BoundDocumentDetailFragment;
import com.evvibex.intel.event.DocumentCrudEvent;
import com.evvibex.intel.event.SessionModelUpdatedEvent;

import java.util.Date;

public class PassportDetailFragment extends BoundDocumentDetailFragment<Passport> {

    @Override
    public Passport createNewItem() {
        return new Passport();
    }

    /**
     * Returns the concrete PassportDetailFragment type. The id is stored under the extra_id key
     * shared with the other detail fragments and must be non-null, since putLong unboxes it.
     */
    public static PassportDetailFragment newInstance(final Long id) {

        PassportDetailFragment fragment = new PassportDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("com.evvibex.intel.ui.wallet.detail.extra_id", id);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void associateVariable(ViewDataBinding dataBinding) {
        // Reads the document through getItem() rather than the item field. Binding is skipped for
        // any binding that is not the passport one.
        if (dataBinding instanceof ScreenDetailPassportBinding)
            ((ScreenDetailPassportBinding) dataBinding).setPassport(getItem());
    }

    @Override
    public int getDeleteMessageResource() {
        return R.string.wallet_detail_passport_deleteconfirmation_message;
    }

    @Override
    public int getDeleteTitleResource() {
        return R.string.wallet_detail_passport_deleteconfirmation_title;
    }

    @Override
    public int getEditDocumentTitleId() {
        return R.string.edit_passport_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_detail_passport;
    }

    @Override
    public int getNewDocumentTitleId() {
        return R.string.new_passport_title;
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

        // Runs after the base click handling and reacts only to the three date field ids; other
        // views fall through untouched.
        switch (view.getId()) {
            case R.id.document_issue_date:
                // The issue date on Passport is held as issuedDate, so the picker reads and writes
                // that property while the text uses getIssueDateAsString.
                createDatePicker(item.getIssuedDate(), 2, new OnDateSetListener() {
                    @Override
                    public void onDateSet(final Date date) {
                        item.setIssuedDate(date);
                        issueDate.setText(item.getIssueDateAsString());
                    }
                });
                break;
            case R.id.document_expiry_date:
                createDatePicker(item.getExpirationDate(), 2, new OnDateSetListener() {
                    @Override
                    public void onDateSet(final Date date) {
                        // Updating the model first means the text comes from item's formatter, not
                        // the picker's raw Date.
                        item.setExpirationDate(date);
                        expiryDate.setText(item.getExpiryDateAsString());
                    }
                });
                break;
            case R.id.document_birth:
                createDatePicker(item.getDateOfBirth(), 2, new OnDateSetListener() {
                    @Override
                    public void onDateSet(final Date date) {
                        item.setDateOfBirth(date);
                        dateOfBirth.setText(item.getDateOfBirthAsString());
                    }
                });
                break;
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Attached after super.onCreateView, because these inherited view fields are dereferenced
        // here and must already be set.
        issueDate.setOnClickListener(this);
        expiryDate.setOnClickListener(this);
        dateOfBirth.setOnClickListener(this);

        return rootView;
    }
}
