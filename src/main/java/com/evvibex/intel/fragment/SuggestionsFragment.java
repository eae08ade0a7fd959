/*
 * Shows a search screen for adding a password entry. Text typed in the action-bar field is
 * filtered on a background thread into matching websites, and a container holding a grid of
 * suggested websites is shown only while the field is empty. Results come back on the main thread
 * into the shared filteredWebsites list, which SuggestionsAdapter reads. currentSearchText
 * discards stale results and drives highlighting. Picking a list row or a grid cell, or pressing
 * the keyboard's go action, builds an Asset wrapped in a LocalAsset, pops this fragment and opens
 * an editor. The editor is the onboarding editor when a list row or grid cell is picked in
 * MODE_ONBOARD.
 */
package com.evvibex.intel.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.intel.Constants;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.preference.DefaultUsernameService;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.assets.EditAssetFragment;
import com.evvibex.intel.ui.assets.SuggestionAdapter;
import com.evvibex.intel.ui.onboard.OnBoardEditorFragment;
import com.evvibex.intel.ui.onboard.OnBoardGridDisplayer;
import com.evvibex.tools.GeneralContextTools;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SuggestionsFragment extends AbstractSearchActionBarFragment implements BackableFragment  {
    /**
     * Launch modes read in onViewCreated; only MODE_ONBOARD changes behaviour (in createNewAsset),
     * and any other value takes the edit-asset path.
     */
    public static final int MODE_ONBOARD = 1;
    public static final int MODE_LAUNCHPAD = 2;

    private static final String EXTRA_LAUNCH_MODE = "extra_launch_mode";

    @Inject
    AssetService assetService;

    @Inject
    Lazy<StatHelper> statHelperLazy;

    @Inject
    DefaultUsernameService defaultUsernameService;

    private ListView listViewSuggestions;
    private SuggestionAdapter gridviewSuggestionAdapter;
    private SuggestionsAdapter listViewSuggestionsAdapter;

    private GridView gridViewSuggestions;
    private FrameLayout layoutContainerSuggestions;
    private EditText editTextWebAddress;

    private TextView txtSuggestionsHeader;

    /**
     * Returned in place of a filter call when the query is empty.
     */
    final ArrayList<Website> EMPTY_LIST = new ArrayList<Website>();

    /**
     * Backing list for SuggestionsAdapter, written only in the main-thread result callback; after
     * a non-empty query, index 0 holds the add-other entry.
     */
    private final List<Website> filteredWebsites = new Vector<Website>();
    /**
     * Latest text of the search field, set by updateSuggestions before its query starts and read
     * by the adapter and by the add-other click.
     */
    private String currentSearchText = "";

    private int mode;

    /**
     * The mode is kept in the arguments Bundle so it survives fragment recreation; onViewCreated
     * reads it back.
     */
    public static SuggestionsFragment newInstance(int launchMode) {
        SuggestionsFragment instance = new SuggestionsFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_LAUNCH_MODE, launchMode);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Emits one list for the given query and completes; an empty query skips the asset service.
     * Each call subscribes on a new thread and delivers on the main thread, so filtering stays off
     * the UI thread. The parameter shadows the field, so each emission uses the text captured when
     * the query was built.
     */
    private Observable<List<Website>> getSuggestionsObservable(final String currentSearchText) {
        return Observable.create(new Observable.OnSubscribe<List<Website>>() {
            @Override
            public void call(final Subscriber<? super List<Website>> subscriber) {
                List<Website> websiteList = null;
                if (currentSearchText.isEmpty()) {
                    websiteList = EMPTY_LIST;
                } else {
                    websiteList = assetService.filterWebsites(getActivity(), currentSearchText);
                }
                Website other = Website.GENERIC_WEBSITE_ADD_OTHER;
                // The add-other entry always goes to index 0; SuggestionsAdapter.getView and the
                // list click handler rely on that position and identity.
                websiteList.add(0, other);
                subscriber.onNext(websiteList);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());

    }

    /**
     * Loads the grid's suggested websites on a new thread and delivers them once on the main
     * thread.
     */
    private Observable<List<Website>> getGridSuggestionsObservable() {
        return Observable.create(new Observable.OnSubscribe<List<Website>>() {
            @Override
            public void call(final Subscriber<? super List<Website>> subscriber) {
                List<Website> websiteList = assetService.getSuggestionWebsites(getActivity());
                subscriber.onNext(websiteList);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * Runs after every text change, including the clear done by cancelSearch. The field is set
     * before subscribing, so the callback ignores results for text that is no longer the latest.
     */
    private void updateSuggestions() {
        final String url = editTextWebAddress.getText().toString();
        currentSearchText = url;
        getSuggestionsObservable(url).subscribe(new Action1<List<Website>>() {
            @Override
            public void call(List<Website> websites) {
                if (!url.equals(SuggestionsFragment.this.currentSearchText)) {
                    return;
                }
                // Cleared in both branches, so an empty query leaves the list empty and the
                // suggestion container takes over.
                filteredWebsites.clear();

                // Empty query: fade the container in and keep the list empty. Otherwise hide the
                // container and show the results, add-other row first.
                if(SuggestionsFragment.this.currentSearchText == null || SuggestionsFragment.this.currentSearchText.isEmpty()){
                    layoutContainerSuggestions.setAnimation(AnimationUtils.loadAnimation(SuggestionsFragment.this.getActivity(),
                            R.anim.fade_in));
                    layoutContainerSuggestions.setVisibility(View.VISIBLE);
                }else{
                    filteredWebsites.addAll(websites);
                    layoutContainerSuggestions.setVisibility(View.GONE);
                }
                listViewSuggestionsAdapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Builds an asset from the raw field text and, regardless of mode, always opens the edit-asset
     * screen. If the URL scheme pattern matches and text remains after stripping the match, the
     * remainder becomes the name, the full text becomes the URL and the image is looked up.
     * Otherwise the full text is only the name, with no URL or image.
     */
    private void displayEditAccountWithTextWebAddress() {
        boolean urlIsValid = false;
        String uri = editTextWebAddress.getText().toString();
        try {
            Matcher m = Constants.URL_SCHEME_PATTERN.matcher(editTextWebAddress.getText().toString());
            // find(0) resets the matcher and searches from the start, and replaceFirst strips only
            // the first match. An empty result means the text was nothing but the match, so the
            // full text is restored as a plain name.
            if (m.find(0)) {
                uri = m.replaceFirst("");
                if(uri.length() > 0){
                    urlIsValid = true;
                }else{
                     uri = editTextWebAddress.getText().toString();
                }
            }
        } catch (Exception e) {
            // treated as a plain name rather than a URL
        }
        if(urlIsValid){
            Asset asset = new Asset().withName(uri)
                .withLogin(defaultUsernameService.getSelectedUsername()).withUrl(editTextWebAddress.getText().toString());

            LocalAsset localAsset = new LocalAsset().withAsset(asset)
                    .withFavorite(false).withImageURL(assetService.lookupWebsite(
                            getActivity(), asset).getImageURL());

            FragmentUtils.popBackStack(getActivity());
            FragmentUtils.displayEditAsset(getActivity(), assetService.validateEditAssetType(localAsset),
                    new EditAssetFragment.Builder()
                            .with(localAsset)
                            .build());
        }else{
            Asset asset = new Asset().withName(uri)
                    .withLogin(defaultUsernameService.getSelectedUsername());

            LocalAsset localAsset = new LocalAsset().withAsset(asset)
                    .withFavorite(false);

            FragmentUtils.popBackStack(getActivity());
            FragmentUtils.displayEditAsset(getActivity(), assetService.validateEditAssetType(localAsset),
                    new EditAssetFragment.Builder()
                            .with(localAsset)
                            .build());
        }
    }

    /**
     * Common exit for list and grid picks. It pops this fragment, then opens the onboarding editor
     * in MODE_ONBOARD, or otherwise the edit-asset screen with the type chosen by
     * validateEditAssetType.
     */
    private void createNewAsset(final Context context, LocalAsset initialAsset){
        FragmentUtils.popBackStack(context);
        if (mode == MODE_ONBOARD){
            FragmentUtils.displayFragment(context, OnBoardEditorFragment.newInstance(initialAsset));
        }else{
            FragmentUtils.displayEditAsset(context, assetService.validateEditAssetType(initialAsset),
                    new EditAssetFragment.Builder()
                            .with(initialAsset)
                            .build());
        }
    }

    /**
     * Clearing the text fires the TextWatcher, so updateSuggestions runs with an empty query and
     * the suggestion container reappears.
     */
    private void cancelSearch() {
        editTextWebAddress.setText("");
        editTextWebAddress.clearFocus();
        GeneralContextTools.hideKeyboard(getActivity());
    }

    @Override
    public int getBaseActionbarMenu() {
        return -1;
    }

    @Override
    public int getActionBarLayout() {
        return R.layout.action_bar_search_suggestion;
    }

    @Override
    public void setupSearchView(View customView) {
        // editTextWebAddress is assigned only here; onStart and onBackPressed check it for null
        // for that reason.
        editTextWebAddress = (EditText) customView.findViewById(R.id.suggestion_search_bar);

        editTextWebAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Hardware Enter arrives as IME_ACTION_UNSPECIFIED with a key event for both down
                // and up. Acting on a null event (soft keyboard) or ACTION_DOWN gives one call per
                // press.
                if (actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        displayEditAccountWithTextWebAddress();
                    }
                }
                // handled is never set to true, so the action is reported as unconsumed.
                return handled;
            }
        });
        editTextWebAddress.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key up makes a back press clear and pop once; returning false
                // lets other handlers still see the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        cancelSearch();
                        FragmentUtils.popBackStack(getActivity());
                    }
                }
                return false;
            }
        });
        editTextWebAddress.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Every edit, including the clear in cancelSearch, starts a new query.
                updateSuggestions();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The initial query uses whatever the field holds, so the list and container match the
        // text before the first edit.
        editTextWebAddress.requestFocus();
        updateSuggestions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.screen_suggestions, container, false);

        listViewSuggestions = (ListView) v.findViewById(R.id.lst_suggestions);
        layoutContainerSuggestions = (FrameLayout) v.findViewById(R.id.layout_suggestions);

        gridViewSuggestions = (GridView) v.findViewById(R.id.gridview_suggestions);
        txtSuggestionsHeader = (TextView) v.findViewById(R.id.txt_header);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the mode defaults to launchpad. If arguments exist but lack the key,
        // getInt returns 0, which matches neither mode and takes the non-onboard path.
        if (getArguments() != null) {
            mode = getArguments().getInt(EXTRA_LAUNCH_MODE);
        } else {
            mode = MODE_LAUNCHPAD;
        }

        txtSuggestionsHeader.setText(R.string.type_above_or_select);

        listViewSuggestionsAdapter = new SuggestionsAdapter();
        listViewSuggestions.setAdapter(listViewSuggestionsAdapter);
        listViewSuggestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Website website = (Website) listViewSuggestionsAdapter.getItem(position);
                // The identity check works because the add-other entry is the shared constant
                // placed at index 0. The typed text becomes both name and domain, with no login or
                // image set.
                if(website == Website.GENERIC_WEBSITE_ADD_OTHER) {
                    Asset asset = new Asset();
                    asset.setName(currentSearchText);
                    asset.setDomain(currentSearchText);
                    LocalAsset localAsset = new LocalAsset();
                    localAsset.withAsset(asset);
                    createNewAsset(getActivity(), localAsset);
                    statHelperLazy.get().postSimpleSignal("Clicked on a tutorial password", new Props("view_context","manual_add"));
                }  else {
                    // Known sites take their name and login URL plus the selected default
                    // username, and the image comes from a lookup on the built asset.
                    Asset asset = new Asset().withName(website.getName())
                            .withUrl(website.getLoginURL())
                            .withLogin(defaultUsernameService.getSelectedUsername());

                    LocalAsset localAsset = new LocalAsset().withAsset(asset)
                            .withFavorite(false)
                            .withImageURL(assetService.lookupWebsite(getActivity(), asset).getImageURL());
                    createNewAsset(view.getContext(), localAsset);
                    statHelperLazy.get().postSimpleSignal("Clicked on a tutorial password", new Props("view_context","add_more_from_search", "website_url", website.getLoginURL()));
                }
            }
        });

        gridViewSuggestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid items come from SuggestionAdapter. Unlike list picks, they carry the domain
                // and the image straight from the Website without a lookup.
                Website website = (Website) gridViewSuggestions.getAdapter().getItem(position);
                Asset asset = new Asset().withName(website.getName())
                        .withUrl(website.getLoginURL())
                        .withLogin(defaultUsernameService.getSelectedUsername())
                        .withDomain(website.getOriginalDomain());
                LocalAsset localAsset = new LocalAsset().withAsset(asset)
                        .withImageURL(website.getImageURL())
                        .withFavorite(false);

                createNewAsset(view.getContext(), localAsset);
                statHelperLazy.get().postSimpleSignal("Clicked on a tutorial password", new Props("view_context","add_more_from_list", "website_url", website.getLoginURL()));
            }
        });

        // Recomputed in onConfigurationChanged together with the adapter header.
        gridViewSuggestions.setNumColumns(OnBoardGridDisplayer.getNbColumns(getActivity()));
        gridViewSuggestions.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The header follows the first grid row. While row 0 is on screen, its top offset
                // becomes the header's top margin, applied in a posted Runnable so the layout
                // change happens outside the scroll callback. Once scrolled past, the header is
                // hidden but keeps its space.
                if(firstVisibleItem == 0 && gridViewSuggestions.getChildAt(0)!= null){
                    final int top = gridViewSuggestions.getChildAt(0).getTop();
                    layoutContainerSuggestions.post(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) txtSuggestionsHeader.getLayoutParams();
                            params.setMargins(0, top, 0, 0);
                            txtSuggestionsHeader.setVisibility(View.VISIBLE);
                            txtSuggestionsHeader.requestLayout();
                        }
                    });

                }else {
                    txtSuggestionsHeader.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new adapter and a fresh load on each start, so the grid is rebuilt whenever the
        // fragment comes back.
        gridviewSuggestionAdapter = new SuggestionAdapter(getActivity());

        gridViewSuggestions.setAdapter(gridviewSuggestionAdapter);
        getGridSuggestionsObservable().subscribe(new Action1<List<Website>>() {
            @Override
            public void call(List<Website> websites) {
                gridviewSuggestionAdapter.setWebSites(websites);
                // setHeader takes the current column count, the same value given to setNumColumns.
                gridviewSuggestionAdapter.setHeader(OnBoardGridDisplayer.getNbColumns(getActivity()));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });

        // Restarting clears any leftover query, which also resets the list through the
        // TextWatcher.
        if (editTextWebAddress != null) {
            editTextWebAddress.clearFocus();
            cancelSearch();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Relies on gridviewSuggestionAdapter, which onStart creates.
        int nbColumns = OnBoardGridDisplayer.getNbColumns(getActivity());
        gridViewSuggestions.setNumColumns(nbColumns);
        gridviewSuggestionAdapter.setHeader(nbColumns);
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Devices with a hardware menu key drop the overflow item.
        if (ViewConfiguration.get(getActivity()).hasPermanentMenuKey()) {
            menu.removeItem(R.id.action_overflow);
        }
    }

    /**
     * Always reports the back press as handled: it clears the search, then pops the back stack
     * itself.
     */
    @Override
    public boolean onBackPressed() {

        if (editTextWebAddress != null) {
            editTextWebAddress.clearFocus();
            cancelSearch();
        }

        FragmentUtils.popBackStack(getActivity());
        return true;
    }

    /**
     * Reads the fragment's filteredWebsites and currentSearchText directly, so
     * notifyDataSetChanged in updateSuggestions is what refreshes it. Item ids are simply
     * positions.
     */
    public class SuggestionsAdapter extends BaseAdapter {

        /**
         * Private, so only the enclosing fragment can create it.
         */
        private SuggestionsAdapter() {
        }

        @Override
        public int getCount() {
            return filteredWebsites.size();
        }

        @Override
        public Object getItem(int i) {
            return filteredWebsites.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View view = convertView;
            // Recycled rows are reused; inflating with a null parent means layout params from the
            // row layout's root are not applied.
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_website_suggestion, null);
            }

            final TextView suggestion = (TextView) view.findViewById(R.id.suggestion);
            int searchTextLen = currentSearchText.length();
            // Row 0 is always the add-other entry. The color span covers the last searchTextLen
            // characters of the formatted string; for example, text "mail" colors its final 4
            // characters. An empty query shows the manual label instead.
            if (position == 0) {
                String add_new = getString(R.string.add_a_new_password, currentSearchText);
                CharSequence displayname = new SpannableString(add_new);
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#0071C5"));

                ((Spannable) displayname).setSpan(fcs, displayname.length() - searchTextLen,
                        displayname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                suggestion.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_blue, 0, R.drawable.ic_arrow_left, 0);
                suggestion.setText(currentSearchText.isEmpty() ? getResources().getString(R.string.suggestion_manual) : displayname);
            } else {
                suggestion.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_type_asset, 0, R.drawable.ic_arrow_left, 0);
                String item = filteredWebsites.get(position).getName();

                // Case-insensitive match that colors the first occurrence; for example, name
                // "Gmail" with query "mail" gives index 1 and colors characters 1 up to 5.
                int index = item.toLowerCase().indexOf(currentSearchText.toLowerCase());
                if(index >= 0) {
                    Spannable text = new SpannableString(item);
                    ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#0071C5"));
                    text.setSpan(fcs1,index, index+searchTextLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    suggestion.setText(text);
                } else {
                    suggestion.setText(item);
                }

            }


            return view;
        }
    }
}
