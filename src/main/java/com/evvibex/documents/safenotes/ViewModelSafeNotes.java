/*
 * Drives the safe-notes list screen: it syncs notes through a remote call supplied by the caller,
 * pushes the stored notes into the list adapter, and switches between the list and an empty-state
 * message. syncSafeNotes shows the swipe spinner and runs the Single on an IO thread. Back on the
 * main thread it stops the spinner and, only when the Single emitted true, reads the notes from
 * DocumentsService and passes them to refreshSafeNotes. refreshSafeNotes replaces the adapter's
 * data, then calls updateContentView, which picks the visible views and a layout manager from the
 * item count and the orientation. The RecyclerView must already hold a SafeNoteAdapter.
 */
package com.evvibex.documents.safenotes;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvibex.api.v0.models.local.documents.SafeNote;
import com.evvibex.intel.services.DocumentsService;

import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ViewModelSafeNotes {

    /**
     * Number of columns in the landscape grid; portrait uses a single-column vertical list
     * instead.
     */
    protected final int GRID_COLUMN_COUNT = 3;

    public void refreshSafeNotes(Context context, List<SafeNote> safeNotes, TextView emptyStateTitle, TextView emptyStateMessage, SwipeRefreshLayout swipeLayoutSafeNotes, RecyclerView recyclerViewSafeNotes, int orientation) {
        ((SafeNoteAdapter)recyclerViewSafeNotes.getAdapter()).setSafeNotes(safeNotes);
        // Every row is redrawn because the whole list was replaced.
        recyclerViewSafeNotes.getAdapter().notifyDataSetChanged();
        // This runs after setSafeNotes so that its getItemCount check sees the new list.
        updateContentView(context, emptyStateTitle, emptyStateMessage, swipeLayoutSafeNotes, recyclerViewSafeNotes, orientation);
    }

    public void syncSafeNotes(final Context context, final Single<Boolean> restSafeDocuments, final DocumentsService documentsService, final TextView emptyStateTitle, final TextView emptyStateMessage, final SwipeRefreshLayout swipeLayoutSafeNotes, final RecyclerView recyclerViewSafeNotes, final int orientation) {
        // The spinner is turned on before subscribing, and both the success and the error callback
        // turn it off, so it is cleared whichever way the Single ends.
        swipeLayoutSafeNotes.setRefreshing(true);
        restSafeDocuments
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        swipeLayoutSafeNotes.setRefreshing(false);
                        // False leaves the list with its current data.
                        if (aBoolean) {
                            refreshSafeNotes(context, documentsService.getItems(SafeNote.class), emptyStateTitle, emptyStateMessage, swipeLayoutSafeNotes, recyclerViewSafeNotes, orientation);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Beyond stopping the spinner, the error is dropped, and the list and
                        // empty state stay as they were.
                        swipeLayoutSafeNotes.setRefreshing(false);
                    }
                });
    }

    public void updateContentView(Context context, TextView emptyStateTitle, TextView emptyStateMessage, SwipeRefreshLayout swipeLayoutSafeNotes, RecyclerView recyclerViewSafeNotes, int orientation) {
        // With zero notes, both empty-state texts show and the swipe layout holding the list is
        // hidden, so pull-to-refresh is unavailable until notes exist.
        if (recyclerViewSafeNotes.getAdapter().getItemCount() == 0) {
            emptyStateTitle.setVisibility(View.VISIBLE);
            emptyStateMessage.setVisibility(View.VISIBLE);
            swipeLayoutSafeNotes.setVisibility(View.GONE);
        } else {
            emptyStateTitle.setVisibility(View.GONE);
            emptyStateMessage.setVisibility(View.GONE);
            swipeLayoutSafeNotes.setVisibility(View.VISIBLE);

            // A new layout manager is created on every call that has items, even when the
            // orientation has not changed; any other orientation value keeps the current manager.
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    recyclerViewSafeNotes.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    break;

                case Configuration.ORIENTATION_LANDSCAPE:
                    recyclerViewSafeNotes.setLayoutManager(new GridLayoutManager(context, GRID_COLUMN_COUNT, GridLayoutManager.VERTICAL, false));
                    break;
            }
        }
    }

}
