/*
 * Shows and edits a driver's license document on a data-bound detail screen, leaving the generic
 * load, save and delete flow to BoundDocumentDetailFragment. The subclass supplies a fresh
 * DriversLicense, the layout and string resources, and binds the inherited item into the generated
 * binding. Clicks on the issue, expiry and birth date fields open a date picker seeded with the
 * current value. The chosen date is written to item first, and the field text is then rebuilt from
 * item's formatted getter. The click listeners are wired in onCreateView, after the base view has
 * been created.
 */
package com.evvibex.intel.ui.wallet.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.android.databinding.ScreenDetailDriversLicenseBinding;
import com.evvibex.api.v0.models.local.documents.DriversLicense;
import com.evvibex.documents.BoundDocumentDetailFragment;
import com.evvibex.intel.event.DocumentCrudEvent;
import com.evvibex.intel.event.SessionModelUpdatedEvent;

import java.util.Date;

public class DriversLicenseDetailFragment extends BoundDocumentDetailFragment<DriversLicense> {

    @Override
    public DriversLicense createNewItem() {
        return new DriversLicense();
    }

    /**
     * Stores the document id under the extra_id argument key, the same key the other detail
     * fragments here use. The id must not be null, because putLong takes a primitive long and
     * unboxing null throws NullPointerException.
     */
    public static DriversLicenseDetailFragment newInstance(final Long id) {

        DriversLicenseDetailFragment fragment = new DriversLicenseDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("com.evvibex.intel.ui.wallet.detail.extra_id", id);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void associateVariable(ViewDataBinding dataBinding) {
        // Binds only when the generated binding is the driver's license one; any other binding
        // type is left unbound without an error.
        if (dataBinding instanceof ScreenDetailDriversLicenseBinding)
            ((ScreenDetailDriversLicenseBinding) dataBinding).setDriversLicense(item);
    }

    @Override
    public int getDeleteMessageResource() {
        return com.evvibex.android.R.string.wallet_detail_driverslicense_deleteconfirmation_message;
    }

    @Override
    public int getDeleteTitleResource() {
        return com.evvibex.android.R.string.wallet_detail_driverslicense_deleteconfirmation_title;
    }

    @Override
    public int getEditDocumentTitleId() {
        return com.evvibex.android.R.string.edit_drivers_license_title;
    }

    @Override
    public int getLayoutId() {
        return com.evvibex.android.R.layout.screen_detail_drivers_license;
    }

    @Override
    public int getNewDocumentTitleId() {
        return R.string.new_drivers_license_title;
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

        // The base click handling has already run; this switch reacts only to the three date field
        // ids and ignores every other view.
        switch (view.getId()) {
            case R.id.document_issue_date:
                // Each picker starts at the field's current date from item; the 2 is passed
                // unchanged to createDatePicker.
                createDatePicker(item.getIssueDate(), 2, new OnDateSetListener() {
                    @Override
                    public void onDateSet(final Date date) {
                        // The model is updated before the text, so the field shows item's own
                        // string form of the date rather than the raw picker value.
                        item.setIssueDate(date);
                        issueDate.setText(item.getIssueDateAsString());
                    }
                });
                break;
            case R.id.document_expiry_date:
                createDatePicker(item.getExpirationDate(), 2, new OnDateSetListener() {
                    @Override
                    public void onDateSet(final Date date) {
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

        // Listeners are attached only after super.onCreateView returns, because these inherited
        // fields are dereferenced here and must already point at views.
        issueDate.setOnClickListener(this);
        expiryDate.setOnClickListener(this);
        dateOfBirth.setOnClickListener(this);

        return rootView;
    }
}
