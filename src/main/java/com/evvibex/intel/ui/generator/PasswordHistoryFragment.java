/*
 * Fragment that shows a paged history of the current profile's generated passwords, read from
 * PmDataSource, with a placeholder view when there are none. onViewCreated builds the list, the
 * adapter and the scroll listener. onResume loads page 0 when the list is empty or the stored
 * total has changed. Scrolling to the end calls fetchNextPage, which appends the next page after a
 * delay. The loading flag, page counter and itemCount are shared between these paths, and the
 * options menu can wipe the whole history.
 */
package com.evvibex.intel.ui.generator;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.storage.PmDataSource;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PasswordHistoryFragment extends EvviBexFragment {

    /**
     * Index of the last page loaded; onResume resets it to 0 and fetchNextPage increments it
     * before each fetch.
     */
    protected int page = 0;
    private String triggerContext;
    /**
     * Total of stored passwords seen at the last full load, compared in onResume to detect changes
     * made while the screen was away.
     */
    private int itemCount;

    @Inject protected AccountState accountState;
    @Inject protected PmDataSource pmDataSource;
    @Inject protected Lazy<StatHelper> statHelperLazy;

    private RecyclerView recyclerView;

    private View holder;

    /**
     * True while a page fetch is pending; it is set under the fragment lock in onScrolled and
     * cleared when the fetch finishes, so further scroll events cannot queue another fetch
     * meanwhile.
     */
    private boolean loading = false;

    private PasswordHistoryAdapter adapter;
    protected LinearLayoutManager linearLayoutManager;

    public PasswordHistoryFragment() {
        // Keeps this instance, with page, itemCount and the injected fields, across configuration
        // changes; the view and adapter are still rebuilt in onViewCreated.
        setRetainInstance(true);
    }

    public RecyclerView.OnScrollListener createScrollListener(){
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // Checking and setting loading under the fragment's lock stops two scroll
                // callbacks from both starting a fetch.
                synchronized (PasswordHistoryFragment.this) {
                    if (!loading) {
                        if (adapter.requiresLoader()) {
                            // End has been reached
                            if( (visibleItemCount + firstVisibleItem) >= totalItemCount  && totalItemCount >= 4 ){
                                loading = true;
                                fetchNextPage();
                            }
                        }
                    }
                }
            }
        };
    }

    public void fetchNextPage(){
        final int wait = 1500;
        // The fetch runs on the main looper after 1500 ms, so adapter changes and notify calls
        // happen on the UI thread.
        Handler handler = new Handler(getActivity().getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                    // Page 0 comes from onResume, so the first call here reads page 1.
                    page ++;
                    String profileIdentifier = accountState.getProfileUid();
                    List<PasswordHistoryItem> moreGenPwds = pmDataSource.getLatestPasswords(profileIdentifier, page);
                    int totalPasswords = pmDataSource.getTotalPasswords(profileIdentifier);
                    // Read before addPage so it holds the row count the adapter had before the new
                    // page.
                    int existingSize = adapter.getItemCount();
                    adapter.addPage(moreGenPwds, totalPasswords);
                    int addedSize = moreGenPwds.size();

                    // While more remain, new rows are reported from existingSize - 1, e.g. from
                    // position 10 in an 11-row list. Otherwise row existingSize - 1 is reported
                    // removed and the new rows inserted from existingSize - 1.
                    if (adapter.requiresLoader()){
                        adapter.notifyItemRangeInserted(existingSize - 1, moreGenPwds.size());
                    }else {
                        adapter.notifyItemRemoved(existingSize - 1);
                        adapter.notifyItemRangeInserted(existingSize - 1,  moreGenPwds.size());
                    }
                    // Cleared only after the adapter has been notified, letting the next scroll to
                    // the end request another page.
                    loading = false;
                    } catch (Exception ignored) {
                    }
                }
            }, wait);
    }

    @Override
    public int getTitleId() {
        return R.string.password_generator;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.action_bar_pwd_history, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Child views are looked up in onViewCreated, not here.
        final View rootView = inflater.inflate(R.layout.screen_password_history, container, false);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Clearing the history asks for confirmation in a custom dialog before deleting anything.
        if(item.getItemId() == R.id.clear_passwords) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.EvviBexDialog);
            LayoutInflater li = LayoutInflater.from(builder.getContext());
            View alertView = li.inflate(R.layout.dialog_pwd_history_delete, null);
            final AlertDialog dialog = builder.setView(alertView).setCancelable(true).create();
            alertView.findViewById(R.id.delete_alert_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes every stored password, then empties the adapter with a total of 0
                    // and swaps the list for the fading-in placeholder.
                    pmDataSource.deleteAllPasswords();
                    adapter.setItems(new ArrayList<PasswordHistoryItem>(), 0);
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.GONE);
                    // The click can arrive after the fragment is detached, when getActivity()
                    // returns null and the animation is skipped.
                    if(getActivity() != null) {
                        Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                        holder.setVisibility(View.VISIBLE);
                        in.setInterpolator(new AccelerateInterpolator());
                        // Fill-after keeps the placeholder in the animation's end state once the
                        // animation finishes.
                        in.setFillEnabled(true);
                        in.setFillAfter(true);
                        holder.startAnimation(in);
                    }
                    dialog.dismiss();
                }
            });
            alertView.findViewById(R.id.delete_alert_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        // The superclass result is returned for every item, including clear_passwords.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        String profileIdentifier = accountState.getProfileUid();
        int realPwdSize = pmDataSource.getTotalPasswords(profileIdentifier);
        // Reloads from page 0 when the adapter is empty, e.g. right after the view was rebuilt, or
        // when the total has changed, e.g. itemCount 5 against realPwdSize 7.
        if (adapter.getItemCount() == 0 || itemCount != realPwdSize) {
            page = 0;
            itemCount = realPwdSize;
            List<PasswordHistoryItem> items = pmDataSource.getLatestPasswords(profileIdentifier, 0);
            itemCount = pmDataSource.getTotalPasswords(profileIdentifier);
            // A total of 0 shows the placeholder and leaves the adapter's rows untouched.
            if (itemCount > 0) {
                adapter.setItems(items, itemCount);
                holder.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                holder.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            // Rows are present and the total is unchanged, so the current rows and page are kept.
            if(itemCount == realPwdSize) {
                holder.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                holder.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        // A "Viewed screen" signal is posted on every resume, tagged with the trigger context set
        // in onViewCreated.
        statHelperLazy.get().postSimpleSignal("Viewed screen",
                new Props("view_context", "password_generator_create",
                        "trigger_context", triggerContext));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onResume, which relies on adapter, recyclerView and holder
        // being set here.
        recyclerView = (RecyclerView) view.findViewById(R.id.password_history);
        holder = view.findViewById(R.id.place_holder);
        DividerItemDecoration itemDecoration = new PasswordHistoryDecorator(view.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.pwd_history_divider));
        recyclerView.addItemDecoration(itemDecoration);
        linearLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        // A new adapter is made each time the view is created, so the next onResume sees 0 rows
        // and reloads.
        adapter = new PasswordHistoryAdapter(accountState.getKeyMaterial(), view.getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new PasswordHistoryAnimation());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(createScrollListener());

        // getBoolean defaults to true, so missing arguments or a missing fromDrawer key give
        // passwords_generator; only an explicit false gives passwords_generator_from_asset.
        if (getArguments() != null && getArguments().getBoolean("fromDrawer", true)) {
            triggerContext = "passwords_generator";
        } else {
            triggerContext = "passwords_generator_from_asset";
        }
        adapter.setTriggerContext(triggerContext);
    }

    @Override
    public boolean setupActionBar(Menu menu, MenuInflater inflater, ActionBar actionBar) {
        super.setupActionBar(menu, inflater, actionBar);
        // Zero elevation removes the action bar's shadow on this screen.
        actionBar.setElevation(0);
        return false;
    }

}
