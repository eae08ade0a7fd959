/*
 * Shows the user's wallet documents in a list narrowed by one WalletFilter. The filter is the only
 * persisted state: onCreate restores it, the spinner changes it and onSaveInstanceState stores it.
 * Every redraw path calls viewModelWalletList.applyFilter with the same views and the current
 * filter: resume, configuration change, spinner pick, successful refresh and wallet CRUD event.
 * Pull-to-refresh runs idVault.syncPmData off the main thread, and onPause cancels it. The
 * empty-state button opens a selection dialog, whose result starts a card scan. Tapping a list
 * item opens the detail screen for that item's document kind.
 */
package com.evvibex.intel.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.api.v0.models.remote.Document;
import com.evvibex.bus.BusTerminal;
import com.evvibex.core.IDVault;
import com.evvibex.dialog.HelpFeedbackPickDialog;
import com.evvibex.documents.DocumentItemDecorator;
import com.evvibex.intel.event.DocumentCrudEvent;
import com.evvibex.intel.model.meta.wallet.WalletFilter;
import com.evvibex.intel.services.DocumentsService;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.ui.FilterSpinner;
import com.evvibex.intel.ui.wallet.detail.AddressBookDetailFragment;
import com.evvibex.intel.ui.wallet.detail.CreditCardDetailFragment;
import com.evvibex.intel.ui.wallet.detail.DriversLicenseDetailFragment;
import com.evvibex.intel.ui.wallet.detail.MembershipDetailFragment;
import com.evvibex.intel.ui.wallet.detail.PassportDetailFragment;
import com.evvibex.intel.ui.wallet.detail.SocialSecurityDetailFragment;
import com.evvibex.wallet.ViewModelWalletList;
import com.evvibex.wallet.WalletItemAdapter;
import com.evvibex.wallet.WalletSelectionDialogFragment;
import com.evvibex.wallet.WalletTypeSpinnerAdapter;
import com.evvibex.wallet.cc.AddCreditCardInstructionDialogFragment;
import com.evvibex.wallet.cc.CardScanHelper;

import dagger.Lazy;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WalletListFragment extends EvviBexFragment implements BackButtonGuardRail, WalletItemAdapter.OnWalletItemClickedListener
{
    /**
     * Bundle key under which onSaveInstanceState writes the filter and onCreate reads it back.
     */
    private static final String BUNDLE_SAVED_FILTER = "savedFilter";
    @Inject
    protected DocumentsService documentsService;
    @Inject
    protected IDVault idVault;
    @Inject
    protected ViewModelWalletList viewModelWalletList;
    /**
     * Only onActivityResult calls busTerminal.get(), so the bus is obtained only when a card scan
     * result arrives.
     */
    @Inject
    protected Lazy<BusTerminal> busTerminal;
    protected TextView walletEmptyTitle;
    protected TextView typeTitle;
    private RecyclerView walletList;
    private SwipeRefreshLayout swipeRefreshLayout;

    private WalletFilter filter = WalletFilter.ALL;
    protected Spinner filterButton;
    /**
     * Stays null until the first pull-to-refresh, and is replaced on each later refresh.
     */
    protected Subscription refreshSubscription;

    public WalletListFragment()
    {
    }

    @Override
    public int getTitleId()
    {
        return R.string.drawer_wallet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Passing false leaves attaching the inflated view to the fragment manager.
        return inflater.inflate(R.layout.screen_wallet_list, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 53463: card scan result, 53500: wallet selection dialog result
        if (requestCode == 53463)
        {
            CardScanHelper.handleScanResult(getActivity(), requestCode, data, sharedPreferencesHelper, busTerminal.get(), true);
        } else if (requestCode == 53500)
        {
            // Any result from the selection dialog, which showSelection targets with this request
            // code, starts a scan tagged "document_create", whatever the resultCode.
            CardScanHelper.startScan(this, "document_create");
        }
        // The superclass still receives every result, both the two handled codes and any others.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Takes the orientation from newConfig and re-applies the current filter with it.
        viewModelWalletList.applyFilter(getActivity(), walletList, filter, documentsService,
                typeTitle, newConfig.orientation, walletEmptyTitle, filterButton);
    }

    @Override
    public void onConnectivityStateChanged(ConnectivityState state)
    {
        super.onConnectivityStateChanged(state);
        // Forces onCreateOptionsMenu to run again so the action bar is rebuilt after the
        // connectivity change.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            // This is the value written by onSaveInstanceState, and it replaces the ALL default.
            filter = (WalletFilter)savedInstanceState.getSerializable(BUNDLE_SAVED_FILTER);
        } else
        {
            filter = WalletFilter.ALL;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.action_bar_documents, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Only the feedback item is handled here, but every item is still passed on and super's
        // result is returned.
        if (id == R.id.action_feedback)
        {
            FragmentUtils.displayFragment(getActivity(), HelpFeedbackPickDialog.newInstance());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The subscription is null before any refresh. The refresh indicator is cleared only when
        // a sync is actually cancelled here.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed())
        {
            refreshSubscription.unsubscribe();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Redraws on every resume, reading the orientation from the current resources.
        viewModelWalletList.applyFilter(getActivity(), walletList, filter, documentsService, typeTitle,
                this.getResources().getConfiguration().orientation, walletEmptyTitle, filterButton);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable(BUNDLE_SAVED_FILTER, filter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        walletEmptyTitle = (TextView)view.findViewById(R.id.empty_wallet_add_content);
        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.wallet_refresh_container);

        walletList = (RecyclerView)view.findViewById(R.id.wallet_list);
        // Seeds the list with documentsService.getWalletItems(). Taps come back through
        // onWalletItemClicked because this fragment is the listener.
        WalletItemAdapter walletItemAdapter = new WalletItemAdapter(getActivity(), documentsService.getWalletItems(), this);
        walletList.setAdapter(walletItemAdapter);
        walletList.addItemDecoration(new DocumentItemDecorator());

        typeTitle = (TextView)view.findViewById(R.id.wallet_list_type);
        FloatingActionButton emptyButton = (FloatingActionButton)view.findViewById(R.id.wallet_empty_view_button);
        filterButton = (FilterSpinner)view.findViewById(R.id.wallet_list_type_filter);
        final WalletTypeSpinnerAdapter adapter = new WalletTypeSpinnerAdapter(getActivity());
        filterButton.setAdapter(adapter);
        filterButton.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The spinner position is mapped to a filter, stored in the field so later redraws
                // and saves use it, and applied at once.
                filter = WalletFilter.fromPosition(position);
                viewModelWalletList.applyFilter(getActivity(), walletList, filter, documentsService,
                        typeTitle, getResources().getConfiguration().orientation, walletEmptyTitle, filterButton);

                ((WalletTypeSpinnerAdapter)parent.getAdapter()).setSelectedFilter(WalletFilter.fromPosition(position));

                // The selected view may be null. The plain filter icon shows only when the
                // position equals WalletFilter.ALL.ordinal(), and any other position shows the
                // active icon.
                if (view != null)
                {
                    if (position == (WalletFilter.ALL.ordinal()))
                        ((ImageView)view).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_filter));
                    else
                        ((ImageView)view).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_filter_active));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        emptyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Connectivity is checked again at tap time. When offline the selection dialog is
                // not opened and a short toast appears.
                if (connectivityBus.getCurrentConnectivityState(getActivity()).isConnected())
                {
                    showSelection();
                } else
                {
                    Toast.makeText(getActivity(), R.string.offline_message, Toast.LENGTH_SHORT).show();
                }

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                swipeRefreshLayout.setRefreshing(true);
                // The sync runs on the io scheduler and delivers on the main thread, so the
                // callbacks can touch views. The subscription is kept so onPause can cancel it.
                refreshSubscription = idVault.syncPmData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>()
                {

                    @Override
                    public void call(Boolean value)
                    {
                        swipeRefreshLayout.setRefreshing(false);
                        // Only a true result redraws, and only while the fragment still has an
                        // activity. A false result just stops the indicator.
                        if (value)
                        {
                            if (getActivity() != null)
                                viewModelWalletList.applyFilter(getActivity(), walletList, filter, documentsService,
                                        typeTitle, getResources().getConfiguration().orientation, walletEmptyTitle, filterButton);
                        }

                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // On an error the indicator stops and nothing else is shown.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });

        // Clickability is set once from the connectivity state at view creation.
        // onConnectivityStateChanged does not update it.
        emptyButton.setClickable(connectivityBus.getCurrentConnectivityState(getActivity()).isConnected());

        // The credit-card promo shows once: the flag is set right after display, so later view
        // creations skip it.
        if (!sharedPreferencesHelper.wasCCPromoDisplayed())
        {
            FragmentUtils.displayFragment(getActivity(), new AddCreditCardInstructionDialogFragment());
            sharedPreferencesHelper.setCCScannedPromoDisplayed(true);
        }

    }

    @Override
    public void onWalletItemClicked(long id, Document.DocumentKind kind)
    {
        // Dispatch to whatever can handle the request.
        if (kind == null)
            return;

        switch (kind)
        {
        case DOC_KIND_CC:
            FragmentUtils.displayFragment(getActivity(), CreditCardDetailFragment.newInstance(id));
            break;
        case DOC_KIND_DRIVERS:
            FragmentUtils.displayFragment(getActivity(), DriversLicenseDetailFragment.newInstance(id));
            break;
        case DOC_KIND_IDENTITY:
            FragmentUtils.displayFragment(getActivity(), AddressBookDetailFragment.newInstance(id));
            break;
        case DOC_KIND_PASSPORT:
            FragmentUtils.displayFragment(getActivity(), PassportDetailFragment.newInstance(id));
            break;
        case DOC_KIND_SSN:
            FragmentUtils.displayFragment(getActivity(), SocialSecurityDetailFragment.newInstance(id));
            break;
        case DOC_KIND_MEMBERSHIP:
            FragmentUtils.displayFragment(getActivity(), MembershipDetailFragment.newInstance(id));
            break;
        default:
            break;
        }
    }

    /**
     * Otto calls this for each DocumentCrudEvent while the fragment is registered on the bus. Only
     * events whose kind reports isWallet() cause a redraw.
     */
    @Subscribe
    public void DocumentCrudEvent(DocumentCrudEvent event)
    {
        if (event.getKind().isWallet())
        {
            // redraw the view
            viewModelWalletList.applyFilter(getActivity(), walletList, filter, documentsService,
                    typeTitle, getResources().getConfiguration().orientation, walletEmptyTitle, filterButton);
        }
    }

    private void showSelection()
    {
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        final WalletSelectionDialogFragment dialog = new WalletSelectionDialogFragment();
        // Targeting this fragment with 53500 routes the dialog's result to the onActivityResult
        // branch that starts a card scan.
        dialog.setTargetFragment(this, 53500);

        // On tablets the dialog is added into the main overlay container on the back stack, so
        // Back removes it. Elsewhere it is shown as a normal dialog.
        if (LocalContextTools.isTablet(getActivity()))
        {
            ft.add(R.id.lyt_main_overlay, dialog);
            ft.addToBackStack(null);
            ft.commit();
        } else
        {
            dialog.show(ft, null);
        }
    }
}
