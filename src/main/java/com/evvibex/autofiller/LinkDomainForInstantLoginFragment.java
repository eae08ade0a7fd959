/*
 * Shows the user their saved login domains so one can be linked to an app for instant login.
 * onViewCreated restores the instant login info from saved state or the arguments, builds the list
 * adapter and the view model, and starts loadDomainLists; the result sets domainInformation and
 * shows either a suggestions view (partial) or the full list. The custom action bar has close,
 * back and OK buttons that send their clicks to onClick. OK links the selected domain and shows
 * the redirect fragment and the launchpad. Back returns from the full list to the suggestions view
 * or leaves the flow. viewModel, domainInformation and assetAdapter are shared by every handler,
 * and each handler needs onViewCreated to have run first.
 */
package com.evvibex.autofiller;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.preference.DefaultUsernameService;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.assets.EditAssetFragment;
import com.evvibex.launchpad.LaunchpadFragment;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LinkDomainForInstantLoginFragment extends EvviBexFragment implements View.OnClickListener, BackableFragment {
    @Inject
    protected DomainValidator domainValidator;
    @Inject
    protected DefaultUsernameService defaultUsernameService;
    @Inject
    protected AssetService assetService;
    @Inject
    protected StatHelper statHelper;
    /**
     * The same key is used for the arguments bundle and the saved state, so onViewCreated can read
     * either one the same way.
     */
    private static final String EXTRA_LOGIN_INFO = "extra_login_info";
    /**
     * Created in onViewCreated; every handler that reads it assumes the view has been created.
     */
    private LinkDomainViewModel viewModel;
    private ListView assetList;
    private TextView showSavedLogin;
    private FrameLayout titleContainer;
    private TextView subTitle;
    /**
     * The list on screen together with its mode; set by the load callback or by show_saved_login,
     * and read on OK to pick the domain and tag the event.
     */
    private LinkDomainViewModel.LinkComponent domainInformation;

    /**
     * Puts the login info in the arguments bundle so the info is still there when the system
     * rebuilds the fragment with no arguments to its constructor.
     */
    public static LinkDomainForInstantLoginFragment create(ExtraInstantLogInInformation extraInstantLogInInformation) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LOGIN_INFO, extraInstantLogInInformation);

        LinkDomainForInstantLoginFragment fragment = new LinkDomainForInstantLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The view model builds the lists on a new thread, and the result arrives on the main thread,
     * where views may be touched. A null result means missing login info or a load error (see
     * loadDomains), and then the screen is left as it was.
     */
    private void loadDomainLists() {
        viewModel.loadDomains()
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<LinkDomainViewModel.LinkComponent>() {
            @Override
            public void call(LinkDomainViewModel.LinkComponent domainInformationLocal) {
                if (domainInformationLocal != null) {
                    domainInformation = domainInformationLocal;
                    // The full list is shown first when the app already has linked assets or when
                    // no suggestion matched; true keeps the add-new-login title visible.
                    if (domainInformation.isFullMode()) {
                        switchToFullList(true);
                    } else {
                        switchToPartialList();
                    }
                }
            }
        });
    }

    /**
     * isOnActionbar only decides whether the add-new-login title shows: true when the full list is
     * the first screen, false when the user opened it from the suggestions.
     */
    private void switchToFullList(boolean isOnActionbar) {
        statHelper.postSimpleSignal("Viewed screen",
                new Props("view_context", "already_saved_logins"));

        subTitle.setVisibility(View.GONE);
        showSavedLogin.setVisibility(View.GONE);
        titleContainer.setVisibility(isOnActionbar?View.VISIBLE:View.GONE);
        // The adapter is cleared before adding so the rows are replaced, not appended to the list
        // shown before.
        if(!assetAdapter.isEmpty()) {
            assetAdapter.clear();
        }
        assetAdapter.addAll(domainInformation.getList());
        // The list view rebuilds all rows from the adapter's new contents.
        assetAdapter.notifyDataSetInvalidated();
    }

    /**
     * The suggestions view also shows the subtitle and the show_saved_login link, which leads to
     * the full list.
     */
    private void switchToPartialList() {
        statHelper.postSimpleSignal("Viewed screen",
                new Props("view_context", "already_saved_logins_suggestions"));

        subTitle.setVisibility(View.VISIBLE);
        showSavedLogin.setVisibility(View.VISIBLE);
        titleContainer.setVisibility(View.VISIBLE);
        if(!assetAdapter.isEmpty()) {
            assetAdapter.clear();
        }
        assetAdapter.addAll(domainInformation.getList());
        assetAdapter.notifyDataSetInvalidated();
    }

    /**
     * true shows close and hides back, with the suggestions title; false does the opposite for the
     * full list. Nothing happens without a support action bar or its custom view, which
     * setupActionBar installs.
     */
    private void toggleActionBar(boolean isShowingClose) {
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        ActionBar ab = activity.getSupportActionBar();
        if(ab != null) {
            if(ab.getCustomView() != null) {
                ab.getCustomView().findViewById(R.id.action_bar_close).setVisibility(isShowingClose? View.VISIBLE: View.GONE);
                ab.getCustomView().findViewById(R.id.action_bar_back).setVisibility(!isShowingClose? View.VISIBLE: View.GONE);
                ((TextView)ab.getCustomView().findViewById(R.id.action_bar_title)).setText(this.getString(isShowingClose?
                        R.string.instant_login_link_asset_actionbar_title:
                        R.string.instant_login_link_asset_actionbar_title_alt));
            }
        }
    }

    /**
     * Builds a prefilled asset, pops this fragment so the edit screen takes its place, and opens
     * the edit screen type that the asset service picks for that asset, passing it the same
     * instant login info.
     */
    public void addNewLogin() {
        Asset asset = viewModel.generateNewAsset();
        LocalAsset localAsset = new LocalAsset().withAsset(asset);
        FragmentUtils.popBackStack(getActivity());
        FragmentUtils.displayEditAsset(getActivity(),
                assetService.validateEditAssetType(localAsset),
                new EditAssetFragment.Builder()
                        .with(localAsset)
                        .with(viewModel.getExtraLoginInformation())
                        .build());
    }

    // This needs to be triggered after a valid domain has been selected
    public void linkDomainToInstantLogin(Context context, String selectedDomain) {
        String targetUrl = selectedDomain;
        // Stores the chosen domain with the login info before showing the redirect fragment, which
        // gets the same info.
        InstantLoginProcessingService.saveUserScreenInfo(context,
                targetUrl,
                viewModel.getExtraLoginInformation());

        FragmentUtils.displayFragment(getActivity(),
                RedirectToInstantLoginFragment.create(viewModel.getExtraLoginInformation()));
    }

    /**
     * When back is visible, the full list was opened from the suggestions, so back goes back to
     * them instead of leaving. Otherwise the fragment is popped and instant login is reopened.
     * Only with no custom action bar does it return false and leave back handling to the caller.
     */
    @Override
    public boolean onBackPressed() {
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        ActionBar ab = activity.getSupportActionBar();
        if(ab != null) {
            if(ab.getCustomView() != null) {
                if(ab.getCustomView().findViewById(R.id.action_bar_back).getVisibility() == View.VISIBLE) {
                    switchToPartialList();
                    toggleActionBar(true);
                } else {
                    FragmentUtils.popBackStack(getActivity());
                    InstantLoginLauncher.goBackToInstantLogin(getActivity(),
                            viewModel.getExtraLoginInformation());
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public void onClick(View view) {
        // Every clickable view of the layout and of the custom action bar uses this fragment as
        // its listener, so the view id picks the action.
        @IdRes int id = view.getId();
        switch (id) {
            case R.id.link_asset_title:
                addNewLogin();
                break;
            case R.id.action_bar_ok_button:
                // The event's view_context follows the mode of the list on screen when OK is
                // tapped.
                statHelper.postSimpleSignal("Clicked button",
                        new Props("button_intent", "add_asset_to_app",
                                "view_context", domainInformation.isFullMode()? "already_saved_logins"
                                        : "already_saved_logins_suggestions"));
                // The selected index is applied to domainInformation's list, so it relies on the
                // adapter having been filled from that same list in the same order; the pair's key
                // is the domain.
                linkDomainToInstantLogin(view.getContext(), domainInformation
                        .getList()
                        .get(assetAdapter.getSelectedDomainIndex()).key);



                String validatedAssetName = viewModel.getExtraLoginInformation().domain;
                if(StringUtils.isEmpty(viewModel.getExtraLoginInformation().domain)) {
                    Pair<String, String> chosenSuggestion = assetAdapter
                            .getItem(assetAdapter.getSelectedDomainIndex());
                    validatedAssetName = chosenSuggestion.getKey();
                }

                // The launchpad becomes the root screen once the link is saved; this is skipped
                // when the fragment is no longer attached.
                if (getActivity() != null) {
                    FragmentUtils.displayRootFragment(getActivity().getSupportFragmentManager(),
                            new LaunchpadFragment()
                    );
                }

                break;
            // Leaves the linking flow and returns to instant login with the same info, like back
            // from the suggestions view.
            case R.id.action_bar_close:
                FragmentUtils.popBackStack(getActivity());
                InstantLoginLauncher.goBackToInstantLogin(getActivity(),
                        viewModel.getExtraLoginInformation());
                break;
            case R.id.show_saved_login:
                // Reuses the complete list built by the last load without reloading, then hides
                // the title and swaps close for back.
                domainInformation = viewModel.getFullList();
                switchToFullList(false);
                toggleActionBar(false);
                statHelper.postSimpleSignal("Clicked button",
                        new Props("button_intent", "show_all_logins",
                                "view_context", "already_saved_logins_suggestions"));
                break;
            // Back in the action bar does the same as the system back from the full list.
            case R.id.action_bar_back:
                switchToPartialList();
                toggleActionBar(true);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the container only supplies layout parameters.
        return inflater.inflate(R.layout.layout_link_asset_instant_login, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current info under the arguments key so onViewCreated prefers it after the
        // fragment is rebuilt.
        outState.putSerializable(EXTRA_LOGIN_INFO, viewModel.getExtraLoginInformation());
    }

    /**
     * Created in onViewCreated; its selected index decides which domain OK links and whether OK
     * shows.
     */
    private InstantLoginLinkAssetAdapter assetAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GeneralContextTools.hideKeyboard(view.getContext());
        assetList = (ListView) view.findViewById(R.id.link_asset_domain_list);
        showSavedLogin = (TextView) view.findViewById(R.id.show_saved_login);
        titleContainer = (FrameLayout) view.findViewById(R.id.link_asset_title_container);
        subTitle = (TextView) view.findViewById(R.id.subtitle);
        assetAdapter = new InstantLoginLinkAssetAdapter(getActivity());


        showSavedLogin.setOnClickListener(this);

        assetList.setAdapter(assetAdapter);
        // An empty footer, one standard separation tall, leaves space below the last row.
        View v = new View(view.getContext());
        v.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                view.getContext().getResources().getDimensionPixelSize(R.dimen
                        .tk_standard_view_separation)));
        assetList.addFooterView(v);


        // Saved state wins over the arguments. If neither has the info it stays null, loadDomains
        // then yields null, and the list stays empty.
        ExtraInstantLogInInformation extraInstantLogInInformation = null;
        // Reuse the Bundle object
        // 1 - savedInstance object
        if(savedInstanceState != null && savedInstanceState.get(EXTRA_LOGIN_INFO) != null) {
            extraInstantLogInInformation = (ExtraInstantLogInInformation)
                    savedInstanceState.get(EXTRA_LOGIN_INFO);
        } else { // 2 - brand new object
            if(this.getArguments() != null && this.getArguments().get(EXTRA_LOGIN_INFO) != null) {
                extraInstantLogInInformation = (ExtraInstantLogInInformation) this.getArguments()
                        .get(EXTRA_LOGIN_INFO);
            }
        }

        // The view model keeps these services only weakly, so the injected fields here are what
        // keep them reachable.
        viewModel = new LinkDomainViewModel(getActivity(),
                assetService, domainValidator, defaultUsernameService);
        viewModel.setExtraInstantLogInInformation(extraInstantLogInInformation);

        TextView linkAssetTitle = ((TextView)view.findViewById(R.id.link_asset_title));
        // The title string is parsed as HTML, so markup in the resource is shown as styled text.
        linkAssetTitle.setText(Html.fromHtml(getString(R.string.instant_login_link_asset_title)));
        linkAssetTitle.setOnClickListener(this);
        // The load starts last because its callback uses both the adapter and the view model set
        // up above.
        loadDomainLists();
    }

    /**
     * Installs the custom action bar and sends its buttons to onClick, starting in the suggestions
     * state. OK starts hidden and is shown here only when the adapter already has a selection,
     * meaning an index of 0 or more. Returning true tells the caller the bar was set up.
     */
    @Override
    public boolean setupActionBar(Menu menu, MenuInflater menuInflater, ActionBar actionBar) {
        LayoutInflater inflator = LayoutInflater.from(getActivity());
        View customActionBar = inflator.inflate(R.layout.action_bar_link_domain_instant_login, null);
        actionBar.setCustomView(customActionBar);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        customActionBar.findViewById(R.id.action_bar_close).setOnClickListener(this);
        View okBtn = customActionBar.findViewById(R.id.action_bar_ok_button);
        okBtn.setVisibility(View.GONE);
        okBtn.setOnClickListener(this);
        customActionBar.findViewById(R.id.action_bar_back).setOnClickListener(this);
        toggleActionBar(true);
        if(assetAdapter != null && assetAdapter.getSelectedDomainIndex() >= 0 &&
                ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar()
                    .getCustomView().findViewById(R.id.action_bar_ok_button)
                    .setVisibility(View.VISIBLE);
        }

        return true;
    }
}
