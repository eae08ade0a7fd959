package com.evvibex.documents;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.intel.event.ServiceProgressIndicatorEvent;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.services.DocumentsService;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.views.HintSpinner;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.util.Date;

import javax.inject.Inject;

/**
 * Base for document detail fragments. Handles what is common between them, such as Save and Delete.
 */
public abstract class UpdatedDocumentDetailFragment<T extends LocalDocument> extends EvviBexFragment {
    /**
     * Argument key for the document id; when it is absent, a new document is created.
     */
    protected static final String EXTRA_ARG_ID = "com.evvibex.intel.ui.wallet.detail.extra_id";
    protected static final long NO_ID = -1L;

    @Inject
    protected Lazy<DocumentsService> documentsService;
    @Inject
    protected AccountState accountState;

    /* is new document flag */
    protected boolean isNew;

    /* visual controls */
    private MenuItem documentDeleteMenu;
    private MenuItem documentSaveMenu;

    /**
     * Reference to our data
     */
    protected T item;
    protected T originalItem;

    /**
     * Get the preferred title when a new document is created.
     * @return string resource id
     */
    public abstract @StringRes int getNewDocumentTitleId();
    /**
     * Get the preferred title when we go into edit mode.
     * @return string resource id
     */
    public abstract @StringRes int getEditDocumentTitleId();
    /**
     * Get title resource id of the dialog prompt when delete is pressed.
     * @return string resource id
     */
    public abstract @StringRes int getDeleteTitleResource();
    /**
     * Get message resource id of the dialog prompt when delete is pressed.
     * @return string resource id
     */
    public abstract @StringRes int getDeleteMessageResource();
    /**
     * Creates a brand new item for document.
     * @return a non persisted document matching the factory
     */
    public abstract T createNewItem();

    /**
     * Field whose emptiness drives the save item; only TextView and HintSpinner are watched.
     */
    public abstract View getTitleField();

    /**
     * Called to retrieve the current item state. At this point the state should be copied over to
     * <code>item</code>.
     */
    public abstract void prepareItemForUpdate();

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing id creates a new document; an id with no stored document leaves this screen.
        isNew = getItemId() == NO_ID;
        if (isNew) {
            item = createNewItem();
        } else {
            //Item doesn't exist go back
            item = (T) accountState.getDocumentById(getItemId());
            if (item == null) {
                FragmentUtils.popBackStackImmediate(getActivity());
            } else {
                // contentCopy returns item itself unless overridden, so by default originalItem
                // and item are the same object.
                originalItem = contentCopy();
            }
        }
    }

    public T getItem() {
        return item;
    }

    public void initActionListeners(final Menu menu) {
        // Document menu items (delete, save).
        documentDeleteMenu = menu.findItem(R.id.edit_document_delete);
        documentSaveMenu = menu.findItem(R.id.edit_document_save);

        // Uses the document's own isNew flag. New documents start with save and delete disabled,
        // and only the title field listeners below can enable save.
        final boolean canEditItem = getItem()!=null && !getItem().isNew();

        documentDeleteMenu.setEnabled(canEditItem);
        documentSaveMenu.setEnabled(canEditItem);

        // Title fields of any other type never re-enable save.
        if (getTitleField() instanceof TextView) {
            ((TextView)getTitleField()).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
                    documentSaveMenu.setEnabled(!StringUtils.isEmpty(charSequence.toString()));
                }

                @Override
                public void onTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
                }

                @Override
                public void afterTextChanged(final Editable editable) {
                    documentSaveMenu.setEnabled(!StringUtils.isEmpty(editable.toString()));
                }
            });
        } else if(getTitleField() instanceof HintSpinner) {
            ((HintSpinner)getTitleField()).addListener(new HintSpinner.OnValueChangedListener() {
                @Override
                public void onValueSelected(String value) {
                    documentSaveMenu.setEnabled(!StringUtils.isEmpty(value));
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handled items still fall through to the superclass, whose result is returned.
        switch (item.getItemId()) {
            case R.id.edit_document_delete:
                deleteItemPrompt();
                break;
            case R.id.edit_document_save:
                updateItem();
                break;
            default:

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean setupActionBar(final Menu menu, final MenuInflater inflater, final ActionBar actionBar) {
        inflater.inflate(R.menu.action_bar_documents_detail, menu);
        initActionListeners(menu);
        return super.setupActionBar(menu, inflater, actionBar);
    }

    @Override
    public int getTitleId() {
        return getItem() == null || getItem().isNew() ? getNewDocumentTitleId() : getEditDocumentTitleId();
    }

    private void deleteItem() {
        // When offline, nothing is deleted and the screen stays open.
        if (!connectivityBus.getCurrentConnectivityState(getActivity()).isConnected()) {
            Toast.makeText(getActivity(), R.string.offline_message, Toast.LENGTH_SHORT).show();
        } else {
            // The progress event is posted before the delete request is started.
            eventBus.post(new ServiceProgressIndicatorEvent(ServiceProgressIndicatorEvent.State.STARTED, ServiceProgressIndicatorEvent.Type.SAVING_AND_ENCRYPTING));
            documentsService.get().deleteItem(item);
            FragmentUtils.popBackStackImmediate(getActivity());
        }
    }

    public void deleteItemPrompt() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.EvviBexDialog);
        final View view = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_document_delete, null);
        final TextView title = (TextView) view.findViewById(R.id.document_delete_alert_title);
        title.setText(getDeleteTitleResource());
        final TextView content = (TextView) view.findViewById(R.id.document_delete_alert_content);
        content.setText(getDeleteMessageResource());
        final AlertDialog dialog = builder.setView(view).setCancelable(true).create();
        view.findViewById(R.id.document_delete_alert_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                deleteItem();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.document_delete_alert_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public void updateItem() {
        if (TextUtils.isEmpty(item.getTitle())) {
            Toast.makeText(getActivity(), R.string.document_title_mandatory, Toast.LENGTH_SHORT).show();
        } else {
            if (item == null) {
                FragmentUtils.popBackStackImmediate(getActivity());
            } else {
                // The date is stamped only when the item is about to be sent.
                if (connectivityBus.getCurrentConnectivityState(getActivity()).isConnected()) {
                    item.setLastUpdateDate(new Date());
                    eventBus.post(new ServiceProgressIndicatorEvent(ServiceProgressIndicatorEvent.State.STARTED, ServiceProgressIndicatorEvent.Type.SAVING_AND_ENCRYPTING));
                    if (item.isNew()) {
                        documentsService.get().createItem(item);
                    } else {
                        documentsService.get().updateItem(item);
                    }
                    // The screen closes only after the item was sent; offline it stays open.
                    FragmentUtils.popBackStackImmediate(getActivity());
                } else {
                    Toast.makeText(getActivity(), R.string.offline_message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Get the document kept as the original state; by default this is the current item itself.
     * @return the current item
     */
    public T contentCopy() {
        return item;
    }

    /**
     * Returns NO_ID when the arguments or the id are absent, which marks a new document.
     */
    public long getItemId() {
        if (getArguments() != null) {
            return getArguments().getLong(EXTRA_ARG_ID, NO_ID);
        }
        return NO_ID;
    }
}
