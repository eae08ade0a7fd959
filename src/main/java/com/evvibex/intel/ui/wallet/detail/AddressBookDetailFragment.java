/*
 * Shows and edits an address book document on top of BoundDocumentDetailFragment, which owns the
 * binding, editing, deletion and event plumbing. This class supplies the type-specific parts: a
 * blank item, the layout, the title and delete-dialog strings, and the binding variable. It also
 * adds a date-of-birth picker. newInstance puts the document id into the arguments, onCreateView
 * wires the birth-date field once the base has created it, and onViewCreated loads the item that
 * the picker callback edits.
 */
package com.evvibex.intel.ui.wallet.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.android.databinding.ScreenDetailAddressBookBinding;
import com.evvibex.api.v0.models.local.documents.AddressBook;
import com.evvibex.documents.BoundDocumentDetailFragment;
import com.evvibex.intel.event.DocumentCrudEvent;
import com.evvibex.intel.event.SessionModelUpdatedEvent;

import java.util.Date;

public class AddressBookDetailFragment extends BoundDocumentDetailFragment<AddressBook> {


    @Override
    public AddressBook createNewItem() {
        return new AddressBook();
    }

    /**
     * Unboxing a null addressBookId throws a NullPointerException while the argument is being
     * stored.
     */
    public static BoundDocumentDetailFragment newInstance(Long addressBookId) {
        AddressBookDetailFragment fragment = new AddressBookDetailFragment();

        Bundle bundle = new Bundle();
        // CreditCardDetailFragment.newInstance uses the same key for its id.
        bundle.putLong("com.evvibex.intel.ui.wallet.detail.extra_id", addressBookId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void associateVariable(ViewDataBinding binding) {
        ((ScreenDetailAddressBookBinding) binding).setAddressBook(item);
    }

    @Override
    public int getDeleteMessageResource() {
        return R.string.wallet_detail_identity_deleteconfirmation_message;
    }

    @Override
    public int getDeleteTitleResource() {
        return R.string.wallet_detail_identity_deleteconfirmation_title;
    }

    @Override
    public int getEditDocumentTitleId() {
        return R.string.edit_address_book_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_detail_address_book;
    }

    @Override
    public int getNewDocumentTitleId() {
        return R.string.new_address_book_title;
    }

    @Override
    @Subscribe
    public void handleDocumentCrudEvent(DocumentCrudEvent event) {
        super.handleDocumentCrudEvent(event);
    }

    @Override
    @Subscribe
    public void handleSessionModelUpdatedEvent(SessionModelUpdatedEvent event) {
        super.handleSessionModelUpdatedEvent(event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.document_birth:
                // When a date is picked, the callback writes it to the item and then puts the
                // item's formatted string into the visible field.
                createDatePicker(item.getDateOfBirth(), 2, new OnDateSetListener() {
                    @Override
                    public void onDateSet(Date date) {
                        item.setDateOfBirth(date);
                        dateOfBirth.setText(item.getDateOfBirthAsString());
                    }
                });
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // dateOfBirth belongs to the base class, so it can only be wired after super.onCreateView
        // has returned.
        dateOfBirth.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The item is fetched after the base setup, and the date picker's callback edits this
        // item.
        item = getItem();
    }
}
