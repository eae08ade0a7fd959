/*
 * Fragment for the launchpad screen. It lists the user's saved assets in a RecyclerView as a grid
 * or a list, alongside a panel of suggested websites, an add button and a review prompt shown
 * inside the list. onCreateView finds the views and reads the sort order, and onViewCreated builds
 * the adapter and view model and wires the listeners. onResume schedules a delayed review check
 * and reloads content, and onPause clears every timer subscription. Bus events, connectivity
 * changes, sort and view-type switches and orientation changes all lead to refreshContent. That
 * method loads assets off the main thread, updates the adapter and visibility, then calls
 * refreshSuggestions. connectivityState, sortType, currentViewType and the adapter's review state
 * are shared by these paths.
 */
package com.evvibex.launchpad;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.autofiller.InstantLoginProcessingService;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.core.IDVault;
import com.evvibex.dialog.HelpFeedbackPickDialog;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.event.AssetCountUpdatedEvent;
import com.evvibex.intel.event.AssetCrudEvent;
import com.evvibex.intel.event.SessionModelUpdatedEvent;
import com.evvibex.intel.fragment.SuggestionsFragment;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.preference.DefaultUsernameService;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.tools.AppStoreHelper;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.AnimationEndListener;
import com.evvibex.intel.ui.assets.AssetOptionsDialogFragment;
import com.evvibex.intel.ui.assets.EditAssetFragment;
import com.evvibex.intel.ui.assets.SuggestionAdapter;
import com.evvibex.review.PromptReviewCondition;
import com.evvibex.tracker.BehaviourTracker;

import dagger.Lazy;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as click listener for three sources: suggestion grid items, the add button and review
 * buttons, and per-asset option clicks from the adapter.
 */
public class LaunchpadFragment extends EvviBexFragment implements AdapterView.OnItemClickListener, View.OnClickListener,
        LaunchpadAssetAdapter.OnAssetClickedListener {

    /**
     * Milliseconds to wait after onResume before checking whether to show the review prompt.
     */
    public static final long REVIEW_POPUP_DELAY = 500L;

    /**
     * 30 * 1000 = 30000 ms, after which a shown review prompt is dismissed automatically.
     */
    public static final long REVIEW_POPUP_TIMEOUT = 30 * 1000L;

    /**
     * Keys under which the two timers are registered in subscriptionManager, so the timeout can be
     * cancelled alone; onPause clears both together.
     */
    private static final String REVIEW_POPUP_SUBSCRIPTION = "review_popup_subscription";
    private static final String REVIEW_TIMEOUT_SUBSCRIPTION = "review_timeout_subscription";
    /**
     * Injected fields are package-private so the inject adapter in the same package can assign
     * them directly.
     */
    @Inject
    AssetService assetService;
    /**
     * Wrapped in Lazy so that the UsageTracker is created only when refreshContent first calls
     * get.
     */
    @Inject
    Lazy<UsageTracker> lazyUsageTracker;
    @Inject
    DefaultUsernameService defaultUsernameService;
    @Inject
    PromptReviewCondition promptReviewCondition;
    @Inject
    BehaviourTracker behaviourTracker;
    @Inject
    IDVault profileDataProvider;
    @Inject
    SubscriptionManager subscriptionManager;
    /**
     * View references assigned in onCreateView; the methods below assume they are set.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private View btnNewAsset;
    private TextView viewHolder;
    private TextView loadingViewHolder;
    private GridView suggestionPanelGridView;
    private View suggestionPanel;
    private LaunchpadAssetAdapter assetAdapter;
    /**
     * Read from preferences in onCreateView, replaced by the sort menu actions and passed to the
     * adapter and view model.
     */
    private AssetSortType sortType;
    /**
     * Starts as CONNECTED_OTHER until onConnectivityStateChanged reports otherwise; refreshData
     * and popAppReview proceed only when isConnected() is true.
     */
    private ConnectivityState connectivityState = ConnectivityState.CONNECTED_OTHER;
    private RecyclerView assetsView;
    /**
     * Set from preferences in onViewCreated; onResume reads its view-context metric, so
     * onViewCreated must have run first.
     */
    private ViewType currentViewType;
    private ViewModelLaunchpad viewModelLaunchpad;

    /**
     * Opens the options dialog for the chosen asset and returns true only when displayFragment
     * returns a non-null result. A null asset is logged as an exception and yields false, as does
     * a failed display.
     */
    @Override
    public boolean onClick(final View v, final LocalAsset selectedAsset) {
        if (selectedAsset != null) {
            if (null != FragmentUtils.displayFragment(
                    getActivity(), AssetOptionsDialogFragment.newInstance(selectedAsset))) {
                StatService.postSimpleSignal(
                        getActivity(),
                        "Viewed screen",
                        new Props("view_context", "asset_options"
                        ));
                return true;
            }
        } else {
            CrashlyticsHelper.logException(new IllegalStateException("Local asset not located while selecting asset options"));
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        // Dispatches on view id; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.btn_new_asset:
                FragmentUtils.displayFragment(getActivity(), SuggestionsFragment.newInstance(2));
                break;
            case R.id.review_negative:
                StatService.postSimpleSignal(getActivity(), "Clicked button",
                        new Props("button_intent", "bad", "view_context",
                                "rate_experience"));
                StatService.postSimpleSignal(
                        getActivity(),
                        "Viewed screen",
                        new Props(
                                "view_context",
                                "comment_bad_experience"));
                // Cancelling the 30 s timeout keeps the timer from dismissing the prompt while it
                // moves to its follow-up "unsatisfied" state.
                cancelReviewPopupTimeout();
                assetAdapter.updateReviewSatisfactionState(LaunchpadAssetAdapter.ReviewSatisfactionState.UNSATISFIED);
                break;
            case R.id.review_positive:
                StatService.postSimpleSignal(getActivity(), "Clicked button",
                        new Props("button_intent", "good", "view_context",
                                "rate_experience"));
                StatService.postSimpleSignal(
                        getActivity(),
                        "Viewed screen",
                        new Props(
                                "view_context",
                                "comment_good_experience"));
                // Same as the negative case, except that the adapter moves to the SATISFY
                // follow-up state.
                cancelReviewPopupTimeout();
                assetAdapter.updateReviewSatisfactionState(LaunchpadAssetAdapter.ReviewSatisfactionState.SATISFY);
                break;
            case R.id.review_later_button:
                // A Boolean tag of true marks the good-experience follow-up; a null or false tag
                // is treated as the bad-experience one.
                if (v.getTag() != null && ((Boolean) v.getTag())) {
                    StatService.postSimpleSignal(getActivity(), "Clicked button",
                            new Props("button_intent", "ask_me_later", "view_context",
                                    "comment_good_experience"));
                    // The first flag is true for good experience, and the second flag is true here
                    // for "ask me later" but false in the refuse case below.
                    behaviourTracker.trackDismissReviewPopup(getActivity(), true, true);
                } else {
                    StatService.postSimpleSignal(getActivity(), "Clicked button",
                            new Props("button_intent", "ask_me_later", "view_context",
                                    "comment_bad_experience"));
                    behaviourTracker.trackDismissReviewPopup(getActivity(), false, true);
                }
                // Both the timeout and the prompt are cleared, so a later timer cannot dismiss a
                // prompt that is already gone.
                cancelReviewPopupTimeout();
                dismissReview();
                break;
            case R.id.review_refuse_button:
                if (v.getTag() != null && ((Boolean) v.getTag())) {
                    StatService.postSimpleSignal(getActivity(), "Clicked button",
                            new Props("button_intent", "no_thanks",
                                    "view_context", "comment_good_experience"));
                    behaviourTracker.trackDismissReviewPopup(getActivity(), true, false);
                } else {
                    StatService.postSimpleSignal(getActivity(), "Clicked button",
                            new Props("button_intent", "no_thanks",
                                    "view_context", "comment_bad_experience"));
                    behaviourTracker.trackDismissReviewPopup(getActivity(), false, false);
                }
                cancelReviewPopupTimeout();
                dismissReview();
                break;
            case R.id.review_accept_button:
                // A good experience opens the app store and a bad one opens the feedback picker;
                // both are recorded as reviewed before the prompt closes.
                if (v.getTag() != null && ((Boolean) v.getTag())) {
                    StatService.postSimpleSignal(getActivity(), "Clicked button",
                            new Props("button_intent", "ok",
                                    "view_context", "comment_good_experience"));
                    AppStoreHelper.openAppStore(getActivity());
                } else {
                    StatService.postSimpleSignal(getActivity(), "Clicked button",
                            new Props("button_intent", "ok",
                                    "view_context", "comment_bad_experience"));
                    FragmentUtils.displayFragment(getActivity(), HelpFeedbackPickDialog.newInstance());
                }
                behaviourTracker.trackUserReviewed();
                cancelReviewPopupTimeout();
                dismissReview();
                break;
        }
    }

    /**
     * Swaps between the asset list and the empty-state text. If the loading placeholder is still
     * visible, the swap waits for a 300 ms fade-out of that placeholder; otherwise it happens at
     * once. It does nothing when detached from the activity.
     */
    private void animateLaunchpadAssets(boolean showAssets) {
        if (getActivity() == null) {
            return;
        }
        // Once the loading placeholder has been hidden after the first load, later refreshes skip
        // the animation and toggle visibility directly.
        if (loadingViewHolder.getVisibility() != View.VISIBLE) {
            viewHolder.setVisibility(showAssets ? View.GONE : View.VISIBLE);
            assetsView.setVisibility(showAssets ? View.VISIBLE : View.GONE);
            return;
        }
        Animation mLoadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        if (showAssets) {
            mLoadAnimation.setDuration(300);
            mLoadAnimation.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    viewHolder.setVisibility(View.GONE);
                    assetsView.setVisibility(View.VISIBLE);
                    loadingViewHolder.setVisibility(View.GONE);
                }
            });
        } else {
            mLoadAnimation.setDuration(300);
            mLoadAnimation.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    viewHolder.setVisibility(View.VISIBLE);
                    assetsView.setVisibility(View.GONE);
                    loadingViewHolder.setVisibility(View.GONE);
                }
            });
        }

        // The animation runs on the loading holder; the listener set above changes visibility only
        // when the animation ends.
        loadingViewHolder.startAnimation(mLoadAnimation);
    }

    /**
     * Cancels only the timeout timer; the delayed popup subscription is left alone.
     */
    private void cancelReviewPopupTimeout() {
        subscriptionManager.cancelSubscription(REVIEW_TIMEOUT_SUBSCRIPTION);
    }

    /**
     * Clears the adapter's review state, then recomputes the suggestions with the current asset
     * count so the panel no longer accounts for the prompt.
     */
    private void dismissReview() {
        assetAdapter.updateReviewState(false);
        refreshSuggestions(assetAdapter.getAssetCount(), false);
    }

    private void popAppReview() {
        // The prompt appears only when the review condition holds and the device is connected. If
        // it is already active, the shown-tracking is skipped, but the timeout subscription is
        // still added again below.
        if (promptReviewCondition.isSatisfied() && connectivityState.isConnected()) {
            if (!assetAdapter.isReviewActive()) {
                assetAdapter.updateReviewState(true);
                refreshSuggestions(assetAdapter.getAssetCount(), false);
                behaviourTracker.trackReviewPopupShown();
                StatService.postSimpleSignal(getActivity(), "Viewed screen",
                        new Props("view_context", "rate_experience"));
            }
            // After REVIEW_POPUP_TIMEOUT, on the main thread, the prompt is dismissed, the timeout
            // is tracked and the subscription removes itself by key.
            subscriptionManager.addSubscription(
                    REVIEW_TIMEOUT_SUBSCRIPTION,
                    Observable.timer(REVIEW_POPUP_TIMEOUT, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            dismissReview();
                                            behaviourTracker.trackReviewTimeout();
                                            subscriptionManager.cancelSubscription(REVIEW_TIMEOUT_SUBSCRIPTION);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // ignore
                                        }
                                    }
                            )
            );
        }
    }

    /**
     * Starts the icon-loading service, then asks the view model for the asset list on a new thread
     * and delivers the result on the main thread. getActivity() is used directly, so this must run
     * while the fragment is attached. recreatedOrientation is passed on only to
     * refreshSuggestions.
     */
    private void refreshContent(final int currentOrientation, final boolean recreatedOrientation) {
        //refresh icons
        Intent intent = new Intent(getActivity(), InstantLoginProcessingService.class);
        intent.setAction("InstantLoginProcessingService.ACTION_LOAD_GLOBAL_ICONS");
        getActivity().startService(intent);
        // lazyUsageTracker.get() forces creation of the tracker the first time content is
        // refreshed.
        viewModelLaunchpad.updateAssetList(
                currentViewType,
                sortType,
                lazyUsageTracker.get(),
                assetsView,
                LocalContextTools.isTablet(getActivity()),
                currentOrientation
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<LocalAsset>>() {
                    @Override
                    public void call(List<LocalAsset> localAssets) {
                        // Results can arrive after the fragment has detached; in that case they
                        // are dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        // An empty result shows the empty-state text and clears the adapter.
                        if (localAssets.isEmpty()) {
                            animateLaunchpadAssets(false);
                            ((LaunchpadAssetAdapter) assetsView.getAdapter()).setAssets(localAssets);
                            assetsView.getAdapter().notifyDataSetChanged();
                        } else {
                            // A non-empty result shows the list, and the adapter gets the new
                            // assets before it is notified.
                            animateLaunchpadAssets(true);
                            ((LaunchpadAssetAdapter) assetsView.getAdapter()).setAssets(localAssets);
                            assetsView.getAdapter().notifyDataSetChanged();
                        }
                        // The suggestion panel is sized from the loaded count; for example, with 0
                        // assets the suggestion view model receives 0.
                        refreshSuggestions(localAssets.size(), recreatedOrientation);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // ignore
                    }
                });
    }

    /**
     * Builds a ViewModelSuggestion from the view type, asset count and whether the review prompt
     * is active, then applies it to the grid, the panel and the add button. assetAdapter must
     * already exist, so this needs onViewCreated to have run.
     */
    private void refreshSuggestions(int assetCount, boolean recreatedOrientation) {
        final ViewModelSuggestion viewSuggestion = new ViewModelSuggestion(
                getActivity(),
                currentViewType,
                assetCount,
                assetAdapter.isReviewActive()
        );
        viewSuggestion.refreshSuggestionGridView(suggestionPanelGridView, connectivityState, assetService);
        viewSuggestion.refreshSuggestionPanel(suggestionPanel, connectivityState, recreatedOrientation);
        viewSuggestion.refreshAddAsset(btnNewAsset, connectivityState);
    }

    @Override
    public int getTitleId() {
        return R.string.my_logins_title;
    }

    @Subscribe
    public void handleAssetCountUpdatedEvent(AssetCountUpdatedEvent event) {
        // Reloads with the current orientation and no recreation flag; the session-update handler
        // below does the same.
        refreshContent(getResources().getConfiguration().orientation, false);
    }

    @Subscribe
    public void handleAssetCrudEvent(AssetCrudEvent event) {
        // Only successful create, update or delete events trigger a profile refetch; other states
        // are ignored.
        if (event.getState() == AssetCrudEvent.State.SUCCESS) {
            refreshData();
        }
    }

    @Subscribe
    public void handleSessionModelUpdatedEvent(SessionModelUpdatedEvent event) {
        refreshContent(this.getResources().getConfiguration().orientation, false);
    }

    /**
     * Returns a separate new fragment with an empty arguments bundle and leaves this instance
     * unchanged.
     */
    public LaunchpadFragment newInstance() {
        LaunchpadFragment fragment = new LaunchpadFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passing true tells the suggestion panel that the refresh comes from an orientation
        // change.
        refreshContent(newConfig.orientation, true);
    }

    @Override
    public void onConnectivityStateChanged(ConnectivityState connectivityState) {
        // The new state is stored before refreshing so that refreshContent and refreshSuggestions
        // see it.
        this.connectivityState = connectivityState;
        refreshContent(getResources().getConfiguration().orientation, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.ab_my_logins, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View launchPadView = inflater.inflate(R.layout.screen_launchpad, container, false);
        // Read here so that the sort order is available when onViewCreated builds the adapter.
        sortType = sharedPreferencesHelper.getLoginSortOrder();
        assetsView = (RecyclerView) launchPadView.findViewById(R.id.main_launch_pad);
        btnNewAsset = launchPadView.findViewById(R.id.btn_new_asset);
        btnNewAsset.setOnClickListener(this);
        suggestionPanel = launchPadView.findViewById(R.id.lyt_popular_suggestions);
        suggestionPanelGridView = (GridView) launchPadView.findViewById(R.id.grd_popular_suggestions);
        suggestionPanelGridView.setOnItemClickListener(this);
        SuggestionAdapter suggestionAdapter = new SuggestionAdapter(launchPadView.getContext());
        suggestionPanelGridView.setAdapter(suggestionAdapter);
        viewHolder = (TextView) launchPadView.findViewById(R.id.empty_asset_holder);
        // The empty-state string resource contains HTML markup, which is rendered with
        // Html.fromHtml.
        viewHolder.setText(Html.fromHtml(getString(R.string.launchpad_empty_no_assets)));
        loadingViewHolder = (TextView) launchPadView.findViewById(R.id.loading_holder);
        swipeRefreshLayout = (SwipeRefreshLayout) launchPadView.findViewById(R.id.swipe_to_update_container);
        return launchPadView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The "add other" entry opens the suggestions screen. Any other website builds an unsaved
        // LocalAsset prefilled with its name, login URL, domain and image, the default username
        // and favorite set to false, and opens it in the editor whose type validateEditAssetType
        // returns.
        Website website = (Website) suggestionPanelGridView.getAdapter().getItem(position);
        if (website == Website.GENERIC_WEBSITE_ADD_OTHER) {
            FragmentUtils.displayFragment(getActivity(), SuggestionsFragment.newInstance(2));
        } else {
            final LocalAsset localAsset = new LocalAsset()
                    .withAsset(new Asset()
                            .withName(website.getName())
                            .withUrl(website.getLoginURL())
                            .withLogin(defaultUsernameService.getSelectedUsername())
                            .withDomain(website.getOriginalDomain()))
                    .withImageURL(website.getImageURL())
                    .withFavorite(false);
            FragmentUtils.displayEditAsset(view.getContext(),
                    assetService.validateEditAssetType(localAsset),
                    new EditAssetFragment.Builder().with(localAsset).build());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The previous sort property is captured before the switch so the analytics event can
        // report both the old and the new value.
        String originalSort = sortType.getProp();
        switch (id) {
            case R.id.action_feedback:
                FragmentUtils.displayFragment(getActivity(), HelpFeedbackPickDialog.newInstance());
                // Feedback returns early, skipping the sort persistence and reload below.
                return super.onOptionsItemSelected(item);
            case R.id.action_sort_alphabetically:
                sortType = AssetSortType.ALPHABETICAL;
                break;
            case R.id.action_sort_filter_favorites:
                sortType = AssetSortType.FAVORITES;
                break;
            case R.id.action_sort_most_used:
                sortType = AssetSortType.MOST_USED;
                break;
            case R.id.action_sort_most_recent:
                sortType = AssetSortType.MOST_RECENT;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        StatService.postSimpleSignal(
                getActivity(),
                "Modified setting",
                new Props(
                        "setting_name", "loginsFilterMode",
                        "setting_change_initial_value", originalSort,
                        "setting_change_new_value", this.sortType.getProp()));

        // The new order is persisted before reloading so that it survives the next onCreateView.
        sharedPreferencesHelper.setLoginSortOrder(sortType);
        refreshContent(getResources().getConfiguration().orientation, false);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing every subscription cancels any pending popup delay or timeout while paused;
        // onResume schedules the popup check again.
        subscriptionManager.clearSubscriptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.postSimpleSignal(
                getActivity(),
                "Viewed screen",
                new Props("view_context", currentViewType.getViewContextMetric())
        );
        // After REVIEW_POPUP_DELAY the check runs on the main thread, only if still attached and
        // not being removed. onErrorReturn maps an error to 0L, so the action still runs.
        subscriptionManager.addSubscription(
                REVIEW_POPUP_SUBSCRIPTION,
                Observable.timer(REVIEW_POPUP_DELAY, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn(new Func1<Throwable, Long>() {
                            @Override
                            public Long call(Throwable throwable) {
                                return 0L;
                            }
                        })
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (getActivity() != null && !LaunchpadFragment.this.isRemoving()) {
                                    popAppReview();
                                }
                            }
                        })
        );
        // Content is reloaded on every resume, using the current orientation.
        refreshContent(this.getResources().getConfiguration().orientation, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentViewType = sharedPreferencesHelper.getLaunchPadViewType();
        assetAdapter = new LaunchpadAssetAdapter(currentViewType, sortType);

        // Declares that content changes do not alter the RecyclerView's own size.
        assetsView.setHasFixedSize(true);
        assetsView.setAdapter(assetAdapter);

        assetAdapter.setOnAssetClickedListener(this);
        assetAdapter.setOnHeaderViewTypeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewType oldViewType = currentViewType;
                // Flips between the two view types, for example GRID to LIST, which logs "block"
                // as the old value and "list" as the new one.
                currentViewType = currentViewType == ViewType.GRID ?
                        ViewType.LIST :
                        ViewType.GRID;
                StatService.postSimpleSignal(
                        getActivity(),
                        "Modified setting",
                        new Props(
                                "setting_name", "loginsViewMode",
                                "setting_change_initial_value", oldViewType.getSettingMetric(),
                                "setting_change_new_value", currentViewType.getSettingMetric()));
                // The new view type is persisted before reloading so that the next onViewCreated
                // restores it.
                sharedPreferencesHelper.setLaunchPadViewType(currentViewType);
                refreshContent(getResources().getConfiguration().orientation, false);
            }
        });
        assetAdapter.setOnFooterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertMessage.displayAlert(getActivity(),
                        R.string.trademark_disclaimer,
                        Html.fromHtml(String.format(getString(R.string.trademark_message),
                                sharedPreferencesHelper.getCustomerSupportURL(getResources()))));
            }
        });
        // Built with the orientation at creation time; refreshContent still passes the current
        // orientation on every update.
        viewModelLaunchpad = new ViewModelLaunchpad(
                getActivity(),
                assetsView,
                LocalContextTools.isTablet(getActivity()),
                getResources().getConfiguration().orientation
        );
        // Review buttons inside the adapter are routed to onClick(View).
        assetAdapter.setOnReviewOptionClickedListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through refreshData, which stops the spinner in every
                // outcome.
                refreshData();
            }
        });
        assetsView.setItemAnimator(new LaunchpadItemAnimator());
    }

    public void refreshData() {
        // When offline, no fetch is made and the spinner is stopped at once.
        if (connectivityState.isConnected()) {
            profileDataProvider
                    .refreshProfileData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(new Func1<Throwable, Boolean>() {
                        @Override
                        public Boolean call(Throwable throwable) {
                            return false;
                        }
                    })
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isValueRefreshed) {
                            // Content is reloaded only when the vault reports refreshed data and
                            // the fragment is still attached.
                            if (isValueRefreshed && getActivity() != null && isAdded()) {
                                refreshContent(getResources().getConfiguration().orientation, false);
                            }
                            // The spinner is touched only while the fragment is added, attached
                            // and not being removed.
                            if (getActivity() != null && !isRemoving() && isAdded()
                                    && !isDetached()
                                    && swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Each view type carries two analytics strings: settingMetric for "Modified setting" events
     * and viewContextMetric for the "Viewed screen" event sent in onResume.
     */
    public enum ViewType {
        GRID("block", "passwords_index_blocks"),
        LIST("list", "passwords_index_list");

        private String settingMetric;
        private String viewContextMetric;

        private ViewType(String settingMetric, String viewContextMetric) {
            this.settingMetric = settingMetric;
            this.viewContextMetric = viewContextMetric;
        }

        public String getSettingMetric() {
            return settingMetric;
        }

        public String getViewContextMetric() {
            return viewContextMetric;
        }
    }
}
