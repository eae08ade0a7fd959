/*
 * List screen for safe notes. onViewCreated builds a SafeNoteAdapter from the documents service's
 * notes, using the visibility preference, and wires the add button, the pull-to-refresh sync and
 * the item decoration. Document CRUD events for notes arrive through the event bus, record an
 * analytics signal by action and then reload the list through ViewModelSafeNotes. Tapping a tile
 * opens SafeNoteDetailFragment for its id, while the add button opens an empty detail screen only
 * when a connection is reported.
 */
package com.evvibex.documents.safenotes;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.SafeNote;
import com.evvibex.bus.BusTerminal;
import com.evvibex.core.IDVault;
import com.evvibex.dialog.HelpFeedbackPickDialog;
import com.evvibex.documents.DocumentItemDecorator;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.DocumentCrudEvent;
import com.evvibex.intel.fragment.BackButtonGuardRail;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.services.DocumentsService;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.SnackBarNotification;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;

public class SafeNotesFragment extends EvviBexFragment implements BackButtonGuardRail,
        SafeNoteAdapter.OnSafeNoteClickedListener {

    protected FloatingActionButton addButton;
    @Inject
    protected DocumentsService documentsService;
    protected TextView emptySubtitle;
    protected TextView emptyTitle;
    @Inject
    protected IDVault idVault;
    protected RecyclerView safeNoteList;
    @Inject
    protected Lazy<StatHelper> statHelperLazy;
    protected SwipeRefreshLayout swipeRefreshLayout;
    @Inject
    protected BusTerminal uiBusTerminal;

    /* ViewModel */
    protected ViewModelSafeNotes viewModelSafeNotes;

    @Override
    public int getTitleId() {
        return R.string.drawer_safe_notes;
    }

    @Subscribe
    public void handleDocumentCrudEvent(DocumentCrudEvent event) {
        // Only successful events for documents whose global kind is "note" are handled; the rest
        // are ignored.
        if (event.getDocument().getGlobalKind().equals("note") && event.getResult() == DocumentCrudEvent.Result.SUCCEEDED) {
            // Each action code triggers its matching stats signal, while any other code records
            // nothing but still reloads the list below.
            switch (event.getAction()) {
                case 0:
                    statHelperLazy.get().newDocumentSignal(event.getDocument());
                    break;
                case 2:
                    if (event.wasSuccessful()) {
                        statHelperLazy.get().deleteDocumentSignal(event.getDocument());
                        uiBusTerminal.dispatch(new SnackBarNotification(R.string.safe_note_deleted, -1));
                    } else {
                        Toast.makeText(getActivity(), R.string.an_error_occured_please_try_again, Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case 1:
                    statHelperLazy.get().updateDocumentSignal(event.getDocument());
                    break;
            }
            // Reloads the notes from the documents service after every matching event, together
            // with the empty-state views and the current orientation.
            viewModelSafeNotes.refreshSafeNotes(getActivity(), documentsService.getItems(SafeNote.class), emptyTitle, emptySubtitle, swipeRefreshLayout, safeNoteList, getResources().getConfiguration().orientation);
        }
    }

    @Override
    public void onClicked(Long id) {
        // A tile whose note has no id opens nothing.
        if (id != null) {
            FragmentUtils.displayFragment(getActivity(), SafeNoteDetailFragment.createEditWithId(id));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Updates the content layout for the current orientation before the base class handles the
        // change.
        viewModelSafeNotes.updateContentView(getActivity(), emptyTitle, emptySubtitle, swipeRefreshLayout, safeNoteList, getResources().getConfiguration().orientation);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.action_bar_documents, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_safenotes, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_feedback) {
            FragmentUtils.displayFragment(getActivity(), HelpFeedbackPickDialog.newInstance());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModelSafeNotes.updateContentView(getActivity(), emptyTitle, emptySubtitle, swipeRefreshLayout, safeNoteList, getResources().getConfiguration().orientation);
        // A screen-view signal is posted on every resume, not only the first.
        statHelperLazy.get().postSimpleSignal("Viewed screen", new Props("view_context", "safe_notes_index"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        safeNoteList = view.findViewById(R.id.safe_note_list);
        swipeRefreshLayout = view.findViewById(R.id.swipe_to_update_container);
        addButton = view.findViewById(R.id.safe_note_add_button);
        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // connectivityBus comes from the base class; while offline, tapping the add button
                // does nothing.
                if (connectivityBus.getCurrentConnectivityState(view.getContext())
                        .isConnected()) {
                    FragmentUtils.displayFragment(view.getContext(), new SafeNoteDetailFragment());
                }
            }
        });

        emptyTitle = (TextView) view.findViewById(R.id.empty_document_main_title);
        emptySubtitle = (TextView) view.findViewById(R.id.empty_document_subtitle);

        // Initialize adapter
        List<SafeNote> safeNotes = documentsService.getItems(SafeNote.class);
        // The visibility preference is read once here and stays fixed inside this adapter.
        SafeNoteAdapter safeNoteAdapter = new SafeNoteAdapter(safeNotes, this, sharedPreferencesHelper.getSafeNoteVisibility());
        safeNoteList.setAdapter(safeNoteAdapter);
        // set empty view
        emptyTitle.setText(R.string.empty_safe_note_main_title);
        emptySubtitle.setText(R.string.empty_safe_note_subtitle);

        // Created after the adapter, in onViewCreated, because onResume, onConfigurationChanged
        // and the bus handler all use it.
        viewModelSafeNotes = new ViewModelSafeNotes();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh can fire when no activity is attached; it is skipped then, since the
                // sync and getResources need one.
                if (getActivity() != null) {
                    viewModelSafeNotes.syncSafeNotes(getActivity(),
                                                     idVault.syncPmData(),
                                                     documentsService, emptyTitle, emptySubtitle, swipeRefreshLayout, safeNoteList, getResources().getConfiguration().orientation);
                }
            }
        });
        // Added once each time the view is created.
        safeNoteList.addItemDecoration(new DocumentItemDecorator());
    }
}
