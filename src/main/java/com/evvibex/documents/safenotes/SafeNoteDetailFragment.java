/*
 * Edit screen for a single safe note, built on UpdatedDocumentDetailFragment, which supplies the
 * item and the update flow. The two factories put either a note id or prefill text for a new note
 * into the arguments. onViewCreated finds the views before calling super, then lets
 * ViewModelSafeNoteDetail fill the title, note and color picker from the item. On save, updateItem
 * copies the form into the item and refuses content at or over SAFE_NOTE_MAX_LENGTH with a toast,
 * otherwise handing off to the base class. Session model updates compare update dates and offer to
 * reload a newer stored copy of the note.
 */
package com.evvibex.documents.safenotes;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.models.local.documents.SafeNote;
import com.evvibex.documents.DocumentColorPickerLayout;
import com.evvibex.documents.UpdatedDocumentDetailFragment;
import com.evvibex.intel.event.SessionModelUpdatedEvent;
import com.evvibex.intel.tools.ViewHelper;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.tools.GeneralContextTools;

import java.util.Date;

public class SafeNoteDetailFragment extends UpdatedDocumentDetailFragment<SafeNote> {

    // EXTRA
    protected static final String EXTRA_CONTENT = "com.evvibex.intel.ui.safenotes.EXTRA_CONTENT";
    /**
     * The length check in updateItem uses >=, so at most 2999 characters pass; 3000 is already
     * refused.
     */
    public static int SAFE_NOTE_MAX_LENGTH = 3000;
    protected DocumentColorPickerLayout colorPicker;
    protected LinearLayout colorPickerContainer;
    protected View divider;
    protected LinearLayout formContainer;
    protected LinearLayout mainContainer;

    /* Data */
    protected EditText noteField;
    protected EditText titleField;

    protected ViewModelSafeNoteDetail viewModelSafeNoteDetail;

    public static SafeNoteDetailFragment createEditWithId(Long id) {

        SafeNoteDetailFragment safeNoteDetailFragment = new SafeNoteDetailFragment();

        Bundle arguments = new Bundle();
        // The id goes under this literal key; content for a new note uses EXTRA_CONTENT instead.
        arguments.putLong("com.evvibex.intel.ui.wallet.detail.extra_id", id);
        safeNoteDetailFragment.setArguments(arguments);
        return safeNoteDetailFragment;
    }

    /**
     * Builds a fragment for a new note with no id, whose content is prefilled from the given text
     * in onViewCreated.
     */
    public static SafeNoteDetailFragment createNewWithContent(String content) {
        SafeNoteDetailFragment safeNoteDetailFragment = new SafeNoteDetailFragment();

        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONTENT, content);
        safeNoteDetailFragment.setArguments(arguments);
        return safeNoteDetailFragment;
    }

    @Override
    public SafeNote contentCopy() {
        return getItem().contentCopy();
    }

    @Override
    public SafeNote createNewItem() {
        return new SafeNote();
    }

    @Override
    public int getDeleteMessageResource() {
        return R.string.safe_notes_delete_confirm_message;
    }

    @Override
    public int getDeleteTitleResource() {
        return R.string.safe_notes_delete_confirm_title;
    }

    @Override
    public int getEditDocumentTitleId() {
        return R.string.edit_safe_note_title;
    }

    @Override
    public int getNewDocumentTitleId() {
        return R.string.new_safe_note_title;
    }

    @Override
    public View getTitleField() {
        return titleField;
    }

    @Subscribe
    public void handleSessionModelUpdatedEvent(SessionModelUpdatedEvent event) {
        // Only a note that already has an id is compared with the stored model.
        if (item.getId() != null) {
            LocalDocument itemFromModel = documentsService.get()
                    .getItem(item.getId());

            Date lastOpened = null;
            Date lastUpdate = null;
            if (item != null) {
                lastOpened = item.getLastUpdateDate();
            }
            if (itemFromModel != null) {
                lastUpdate = itemFromModel.getLastUpdateDate();
            }
            // If the model no longer holds this note, the id is cleared on the local item.
            if (itemFromModel == null) {
                item.setId(null);
            } else if (itemFromModel.getLastUpdateDate() != null && item.getLastUpdateDate() != null) {

                // A stored copy updated later than the one being edited triggers a notice;
                // choosing OK replaces the item with the account state's copy and refills the form
                // through the view model.
                if (itemFromModel.getLastUpdateDate().after(item.getLastUpdateDate())) {
                    AlertMessage.displayNotice(getActivity(), R.string.document_updated_title,
                                               R.string.document_updated_description, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (R.id.btn_ok == view.getId()) {
                                        LocalDocument item = accountState.getDocumentById(SafeNoteDetailFragment.this.item.getId());
                                        if (item != null) {
                                            SafeNoteDetailFragment.this.item = (SafeNote) item;
                                            viewModelSafeNoteDetail.initView(SafeNoteDetailFragment.this.item, titleField, noteField, colorPicker);
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rearranges the containers, divider and color picker for the new orientation each time
        // the configuration changes.
        viewModelSafeNoteDetail.adaptViewToOrientation(newConfig.orientation, mainContainer, formContainer, divider, colorPickerContainer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.safenote_detail, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getResources needs the fragment to be attached, hence the isAdded guard.
        if (this.isAdded()) {
            viewModelSafeNoteDetail.adaptViewToOrientation(getResources().getConfiguration().orientation, mainContainer, formContainer, divider, colorPickerContainer);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null) {
            // Hides the soft keyboard when the screen stops, as long as an activity is still
            // present.
            GeneralContextTools.hideKeyboard(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view model and view fields are set before super.onViewCreated runs, so anything the
        // base class reaches through getTitleField already finds the title field.
        viewModelSafeNoteDetail = new ViewModelSafeNoteDetail();
        colorPicker = view.findViewById(R.id.safe_note_color_picker);
        colorPickerContainer = view.findViewById(R.id.safe_note_color_picker_container);
        noteField = view.findViewById(R.id.safenote_detail_note);
        titleField = view.findViewById(R.id.safenote_detail_title);
        formContainer = view.findViewById(R.id.safe_note_form_container);
        mainContainer = view.findViewById(R.id.safe_note_main_container);
        divider = view.findViewById(R.id.safe_note_divider);

        super.onViewCreated(view, savedInstanceState);

        // A new note, with item id -1, takes its content from EXTRA_CONTENT when the arguments
        // carry it; an existing note keeps its stored text.
        if (getItem() != null && getItemId() == -1 && getArguments() != null && getArguments().getString(EXTRA_CONTENT) != null) {
            getItem().setContent(getArguments().getString(EXTRA_CONTENT));
        }
        if (getItem() != null) {
            viewModelSafeNoteDetail.initView(getItem(), titleField, noteField, colorPicker);
        }

        // Puts focus on the title and opens the keyboard for typing straight away.
        titleField.requestFocus();
        GeneralContextTools.showKeyboard(titleField);
    }

    @Override
    public void prepareItemForUpdate() {
        // Copies the title, note text and chosen color from the form into the item.
        getItem().setContent(noteField.getText()
                                     .toString());
        getItem().setTitle(titleField.getText()
                                   .toString());
        getItem().setHexColor(colorPicker.getSelectedColor());
    }

    @Override
    public void updateItem() {
        prepareItemForUpdate();
        ViewHelper.closeSoftInput(getActivity());
        // The check runs after the form has been copied into the item; for example 3000 characters
        // show the limit toast and skip the base update, while 2999 characters go on to
        // super.updateItem.
        if (item.getContent().length() >= SAFE_NOTE_MAX_LENGTH) {
            Toast.makeText(getActivity(), getString(R.string.safe_notes_content_limit, SAFE_NOTE_MAX_LENGTH), Toast.LENGTH_LONG)
                    .show();
        } else {
            super.updateItem();
        }
    }
}
