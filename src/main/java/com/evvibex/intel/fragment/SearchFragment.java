/*
 * Shows a search screen that suggests matching assets and local documents as the user types, and
 * can open the typed text in a browser. The launch arguments carry the initial text, whether the
 * screen was opened from the browser, and an analytics trigger context. Each edit of the text box
 * calls updateSearchSuggestions, which cancels any running search and, for non-empty text, builds
 * matches on a computation thread and shows them on the main thread. A GO or SEARCH key, or a tap
 * on the web-search row, loads the text as a URL or as a web search query. setupSearchView relies
 * on onCreate having created the adapter and on onCreateView having found the list and info views.
 */
package com.evvibex.intel.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.OpenWebSiteEvent;
import com.evvibex.intel.event.UpdateDrawerEvent;
import com.evvibex.intel.exception.SearchException;
import com.evvibex.intel.model.meta.SearchableAsset;
import com.evvibex.intel.model.meta.SearchableDocument;
import com.evvibex.intel.model.meta.SearchableItem;
import com.evvibex.intel.services.DocumentsService;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.ui.browser.TabbedBrowserContainer;
import com.evvibex.intel.ui.search.SearchResultsAdapter;
import com.evvibex.intel.ui.views.EvviBexClearableEditText;
import com.evvibex.launchpad.AssetSortType;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;
import com.evvibex.utils.URLUtils;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchFragment extends AbstractSearchActionBarFragment implements
        View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Bundle keys shared by newInstance and the argument readers below.
     */
    private static final String ARG_SEARCH_TEXT = "searchText";
    private static final String ARG_FROM_BROWSER = "fromBrowser";
    private static final String ARG_TRIGGER_CONTEXT = "trigger_context";

    @Inject
    protected UsageTracker usageTracker;
    @Inject
    protected DocumentsService documentsService;
    @Inject
    protected Lazy<StatHelper> statHelperLazy;

    private EvviBexClearableEditText editTextWebAddress;
    private ListView searchResultListView;
    private LinearLayout linearLayoutSearch;
    private SearchResultsAdapter searchResultsAdapter;
    private Subscription searchSubscription;
    /**
     * Makes the "Performed search" signal fire once per search: it is set when the text first
     * reaches one character and cleared when the text becomes empty again.
     */
    private boolean metricSent = false;

    /**
     * Orders documents by global kind, ignoring case, and then by title, ignoring case; a null
     * first document or a null first title sorts before the other. Example: kinds "file" and
     * "Note" compare negative, so the "file" document comes first.
     */
    private final Comparator<LocalDocument> documentComparator = new Comparator<LocalDocument>() {
        @Override
        public int compare(LocalDocument doc1, LocalDocument doc2) {
            if (doc1 == null) {
                return -1;
            } else if (doc2 == null) {
                return 1;
            } else if (doc1.getGlobalKind().compareToIgnoreCase(doc2.getGlobalKind()) != 0){
                return doc1.getGlobalKind().compareToIgnoreCase(doc2.getGlobalKind());
            } else {
                if (doc1.getTitle() == null) {
                    return -1;
                } else if (doc2.getTitle() == null) {
                    return 1;
                } else {
                    return doc1.getTitle().compareToIgnoreCase(doc2.getTitle());
                }
            }
        }
    };

    public SearchFragment() {
        super();
    }

    /**
     * Stores the search text, the browser flag and the trigger context as arguments, so they are
     * still there when the system re-creates the fragment.
     */
    public static SearchFragment newInstance(String searchText, boolean fromBrowser, String triggerContext) {
        SearchFragment fragment = new SearchFragment();

        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_TEXT, searchText);
        args.putBoolean(ARG_FROM_BROWSER, fromBrowser);
        args.putString(ARG_TRIGGER_CONTEXT, triggerContext);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The activity is read before the back stack is popped, because popping removes this fragment
     * and it may be detached afterwards. When opened from the browser, the URL goes to that
     * browser through an event; otherwise a new browser container is shown, and on tablets the
     * drawer is first told to make room for it.
     */
    private void openWebsite(Context context, String url) {
        FragmentActivity activity = getActivity();
        FragmentUtils.popBackStackImmediate(context);
        if (isFromBrowserArgument()) {
            eventBus.post(new OpenWebSiteEvent(url));
        } else {
            if (LocalContextTools.isTablet(context)) {
                eventBus.post(new UpdateDrawerEvent(UpdateDrawerEvent.State.SHOW_BROWSER_SIZE));
            }
            statHelperLazy.get().postSimpleSignal("Performed web search",
                    new Props("trigger_context", "search_results"));
            FragmentUtils.displayFragment(activity, TabbedBrowserContainer.newInstance(url));
        }
    }

    /**
     * Text that URLUtils accepts as loadable is opened as it is; any other text is encoded into a
     * web search query, so "cats & dogs" becomes "cats%20%26%20dogs".
     */
    private void searchOrOpenWebsite() {
        String urlString = editTextWebAddress.getText().toString();
        if (URLUtils.isLoadableURL(urlString)) {
            openWebsite(getActivity(), urlString);
        } else {
            openWebsite(getActivity(), "https://www.google.com/search?q=" + Uri.encode(urlString));
        }
    }

    private void updateSearchSuggestions() {
        // The text is captured as final so the background search runs on the value at this call,
        // even if the user keeps typing.
        final String currentSearchText = editTextWebAddress.getText().toString();
        // Clearing the list and cancelling the previous search first keeps a slower, older search
        // from showing results for outdated text.
        searchResultsAdapter.setSearchableItems(new ArrayList<SearchableItem>());
        cancelSearchSubscription();

        // Empty text shows the info panel in place of the list and re-arms the one-time search
        // metric.
        if (StringUtils.isEmpty(currentSearchText)) {
            linearLayoutSearch.setVisibility(View.VISIBLE);
            searchResultListView.setVisibility(View.GONE);
            searchResultsAdapter.notifyDataSetChanged();
            metricSent = false;
        } else {
            // Send the "Performed search" metric once when search is started
            if (currentSearchText.length() == 1 && !metricSent) {
                String trigger_context = "";
                if (getArguments() != null) {
                    trigger_context = getArguments().getString(ARG_TRIGGER_CONTEXT, "");
                }
                statHelperLazy.get().postSimpleSignal("Performed search",
                        new Props("trigger_context", trigger_context));
                metricSent = true;
            }
            // Matching assets come first in alphabetical order, followed by matching documents
            // sorted with documentComparator, so assets are listed above documents.
            searchSubscription = Single.fromCallable(new Callable<List<SearchableItem>>() {
                @Override
                public List<SearchableItem> call() throws Exception {
                    List<SearchableItem> searchableItems = SearchableAsset.buildFromAssets(
                            usageTracker.getSortedAssets(AssetSortType.ALPHABETICAL),
                            currentSearchText
                    );

                    List<LocalDocument> documents = documentsService.getItems();
                    // Sorts the list returned by getItems in place before it is filtered.
                    Collections.sort(documents, documentComparator);
                    searchableItems.addAll(SearchableDocument.buildFromDocuments(
                            searchResultListView.getContext(),
                            sharedPreferencesHelper,
                            documents,
                            currentSearchText
                    ));
                    return searchableItems;
                }
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(new Func1<Throwable, List<SearchableItem>>() {
                        @Override
                        public List<SearchableItem> call(Throwable throwable) {
                            CrashlyticsHelper.logException(new SearchException(throwable));
                            return new ArrayList<SearchableItem>();
                        }
                    })
                    .subscribe(new Action1<List<SearchableItem>>() {
                        @Override
                        public void call(List<SearchableItem> list) {
                            linearLayoutSearch.setVisibility(View.GONE);
                            searchResultListView.setVisibility(View.VISIBLE);
                            searchResultsAdapter.setSearchableItems(list);
                            searchResultsAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    private String getSearchTextArgument() {
        // Returns "" when there are no arguments at all; otherwise the stored search text is
        // returned as it is.
        return getArguments() == null ? "" : getArguments().getString(ARG_SEARCH_TEXT);
    }

    private boolean isFromBrowserArgument() {
        return getArguments() != null && getArguments().getBoolean(ARG_FROM_BROWSER, false);
    }

    private void cancelSearchSubscription() {
        // Safe to call repeatedly and before any search has started, since it checks for null and
        // for an already finished subscription.
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
    }

    @Override
    public int getActionBarLayout() {
        return R.layout.action_bar_search_action_view;
    }

    @Override
    public int getBaseActionbarMenu() {
        return R.menu.action_bar_main;
    }

    @Override
    public void onClick(View v) {
        // Tapping the info panel pops the back stack.
        if (v.getId() == R.id.lyt_search_info) {
            FragmentUtils.popBackStack(getActivity());
        }
    }

    @Override
    public void onConnectivityStateChanged(final ConnectivityState connectivityState) {
        super.onConnectivityStateChanged(connectivityState);
        // Result rows respond to taps only while connected; when offline the listener is removed
        // and taps do nothing.
        if (connectivityState.isConnected()) {
            searchResultListView.setOnItemClickListener(this);
        } else {
            searchResultListView.setOnItemClickListener(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created here, before any view exists, because onViewCreated and
        // setupSearchView both use it.
        searchResultsAdapter = new SearchResultsAdapter(getActivity());
        searchResultsAdapter.setSearchableItems(new ArrayList<SearchableItem>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.screen_search, container, false);
        searchResultListView = (ListView) v.findViewById(R.id.lst_suggestions);
        linearLayoutSearch = (LinearLayout) v.findViewById(R.id.lyt_search_info);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Because of the footer, the list's adapter can be a wrapper, so the type is read from
        // adapterView's adapter; a position of any other type does nothing.
        int type = adapterView.getAdapter().getItemViewType(i);
        // view type 0 is a searchable item, 1 is the web search row
        if (type == 0) {
            SearchableItem searchableItem = searchResultsAdapter.getItem(i);
            // The same position i indexes searchResultsAdapter directly, which holds because the
            // footer comes after all result rows.
            searchableItem.editContent(view.getContext());
            statHelperLazy.get().postSimpleSignal("Viewed screen",
                    new Props("view_context", "asset_options"));
        } else if (type == 1) {
            searchOrOpenWebsite();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The help item opens the customer support URL in a browser container and consumes the
        // event; every other item returns false so other handlers can process it.
        if (item.getItemId() == R.id.action_help) {
            FragmentUtils.displayFragment(
                    getActivity(),
                    TabbedBrowserContainer.newInstance(sharedPreferencesHelper.getCustomerSupportURL(getResources()))
            );

            return true;

        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here stops a running search from updating the views after the screen has lost
        // the foreground.
        cancelSearchSubscription();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The text box may not exist yet if setupSearchView was never called, and the activity may
        // be gone, hence both null checks.
        if (editTextWebAddress != null) {
            editTextWebAddress.clearFocus();
        }

        if (getActivity() != null) {
            GeneralContextTools.hideKeyboard(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchResultListView.setAdapter(searchResultsAdapter);
        // The footer is inflated with no parent and added after the adapter is set; taps on it
        // fall through onItemClick without matching a type.
        searchResultListView.addFooterView(View.inflate(getActivity(), R.layout.footer_suggestion, null));
        linearLayoutSearch.setOnClickListener(this);
    }

    @Override
    public void setupSearchView(View view) {
        editTextWebAddress = (EvviBexClearableEditText) view.findViewById(R.id.search_action_edit_text);
        // The adapter receives the text box so its rows can work with the typed text.
        searchResultsAdapter.setEditTextWebAddress(editTextWebAddress);

        // always make sure our text box has the focus and is selected
        editTextWebAddress.requestFocus();
        GeneralContextTools.showKeyboard(editTextWebAddress);
        editTextWebAddress.setSelectAllOnFocus(true);
        // The initial text is set before the TextWatcher is added, so it does not trigger a search
        // on its own; the explicit updateSearchSuggestions call at the end does that.
        editTextWebAddress.setText(getSearchTextArgument());

        // only want GO, SEARCH and default events
        editTextWebAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_NULL) {
                    triggerSearchOrOpenWebsite(SearchFragment.this);
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });

        // Releasing the back key cancels the search
        editTextWebAddress.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    requestCancelSearch(SearchFragment.this);
                }
                // Returning false lets the back key continue to its normal handling after focus is
                // cleared.
                return false;
            }
        });

        editTextWebAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the box, restarts the suggestion search.
                refreshSearchSuggestions(SearchFragment.this);
            }
        });

        editTextWebAddress.requestFocus();
        editTextWebAddress.setSelectAllOnFocus(true);
        // Runs the first search for the text given in the launch arguments.
        updateSearchSuggestions();
    }

    /**
     * These static helpers forward to private members; the listeners above use them to reach the
     * fragment through SearchFragment.this.
     */
    public static void triggerSearchOrOpenWebsite(SearchFragment form) {
        form.searchOrOpenWebsite();
    }

    public static void refreshSearchSuggestions(SearchFragment form) {
        form.updateSearchSuggestions();
    }

    public static ListView getSearchResultListView(SearchFragment form) {
        return form.searchResultListView;
    }

    public static LinearLayout getLinearLayoutSearch(SearchFragment form) {
        return form.linearLayoutSearch;
    }

    public static SearchResultsAdapter getSearchResultsAdapter(SearchFragment form) {
        return form.searchResultsAdapter;
    }

    public static void requestCancelSearch(SearchFragment form) {
        form.cancelSearch();
    }

    private void cancelSearch() {
        // Only removes focus from the text box; a search already running is not cancelled here.
        editTextWebAddress.clearFocus();
    }

    /**
     * Returns the comparator as a raw Comparator, so callers get no type check on what they
     * compare.
     */
    public static Comparator getDocumentComparator(SearchFragment form) {
        return form.documentComparator;
    }
}
