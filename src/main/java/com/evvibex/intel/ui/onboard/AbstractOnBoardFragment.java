/*
 * Base screen for the onboarding flow. On view creation it inflates a shared layout with an
 * animated title and an empty container for subclasses to fill, and loads the partner assets. The
 * action bar takes one of two forms, chosen by requiresCustomActionBar: a Skip/Save menu, or a
 * custom discard/save bar. Skipping marks onboarding finished and makes the launchpad the root
 * screen, while moveToNextStep hands the next step's fragment to FragmentUtils.
 */
package com.evvibex.intel.ui.onboard;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.animation.SmallBounceInterpolator;
import com.evvibex.intel.event.ShowDrawerTutorialEvent;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.preference.DefaultUsernameService;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.AnimationEndListener;
import com.evvibex.launchpad.LaunchpadFragment;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;

public abstract class AbstractOnBoardFragment extends EvviBexFragment {
  /**
   * Total length of a title change: changeTitle spends half (250 ms) fading out and half (250 ms)
   * bouncing back in.
   */
  protected static final long DURATION_MILLIS = 500;
  protected static final String EXTRA_SELECTED_ASSET = "args_selected_asset";
  /**
   * The four injected fields are set by the members adapter, which must run before onCreateView
   * because onCreateView reads assetService.
   */
  @Inject AssetService assetService;
  @Inject Lazy<StatHelper> statHelperLazy;
  @Inject DefaultUsernameService defaultUsernameService;
  @Inject Lazy<UsageTracker> usageTracker;
  protected FrameLayout subViewContainer;
  protected View titleBackground;
  protected View titleContainer;
  protected ProgressDialog progressDialog;
  protected MenuItem actionSkip;
  protected MenuItem actionSave;
  /**
   * Null until onCreateView runs, which refills it on each view creation.
   */
  protected List<Asset> customTileAssets;
  /**
   * discardCopies and saveCopies are only set on the custom action bar path, and actionSkip and
   * actionSave only on the menu path, so the unused pair stays null.
   */
  protected View discardCopies;
  protected View saveCopies;
  /**
   * Read in setupActionBar, so a subclass must set it before the action bar is built.
   */
  protected boolean requiresCustomActionBar = false;
  private TextView title;

  /**
   * Static accessor that lets the animation listener reach the private title field.
   */
  public static TextView getTitleView(AbstractOnBoardFragment self) {
    return self.title;
  }

  /**
   * The text is swapped in onAnimationEnd, so the old title stays on screen until it has faded,
   * and then the new one bounces in. The title must already exist, so this is only valid after
   * onCreateView.
   */
  public void changeTitle(final Spanned text) {
    final Animation fadeOut = AnimationUtils.loadAnimation(title.getContext(), R.anim.fade_out);
    fadeOut.setDuration(DURATION_MILLIS / 2);
    fadeOut.setAnimationListener(new AnimationEndListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        getTitleView(AbstractOnBoardFragment.this).setText(text);
        final Animation bounceBack =
            AnimationUtils.loadAnimation(getTitleView(AbstractOnBoardFragment.this).getContext(), R.anim.bounce_back);
        bounceBack.setInterpolator(new SmallBounceInterpolator());
        bounceBack.setDuration(DURATION_MILLIS / 2);
        getTitleView(AbstractOnBoardFragment.this).startAnimation(bounceBack);
      }
    });
    title.startAnimation(fadeOut);
  }

  @Override public int getTitleId() {
    return R.string.title_on_board;
  }

  /**
   * Uses the host activity, so the fragment must still be attached.
   */
  public void moveToNextStep(Fragment fragment) {
    FragmentUtils.displayFragment(getActivity(), fragment);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The superclass's result is discarded and the onboarding layout is returned in its place.
    super.onCreateView(inflater, container, savedInstanceState);

    final View view = inflater.inflate(R.layout.screen_my_logins_onboard, container, false);

    subViewContainer = (FrameLayout) view.findViewById(R.id.onboard_view_container);
    // Empties the container so a recreated view starts without stale child views before subclasses
    // add theirs.
    subViewContainer.removeAllViews();

    title = (TextView) view.findViewById(R.id.onboard_main_title);
    titleBackground = view.findViewById(R.id.onboard_main_title_bg);
    titleContainer = view.findViewById(R.id.onboard_main_title_container);

    customTileAssets = assetService.getAllPartnerAssets();

    return view;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    final int id = item.getItemId();

    // Only the skip item is handled here; every other item goes to the superclass.
    if (id == R.id.action_skip) {
      return onSkipClicked();
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Always reports the click as handled.
   */
  public boolean onSkipClicked() {
    redirectToLaunchpad();

    return true;
  }

  public void redirectToLaunchpad() {
    // Uses the preferences helper and event bus inherited from EvviBexFragment, then resets the
    // fragment stack root to a new launchpad.
    sharedPreferencesHelper.setAssetOnboardFinished();
    eventBus.post(new ShowDrawerTutorialEvent());
    FragmentUtils.displayRootFragment(getFragmentManager(), new LaunchpadFragment());
  }

  @Override public boolean setupActionBar(Menu menu, MenuInflater inflater, ActionBar actionBar) {
    // The custom branch returns true without calling the superclass setup, while the menu branch
    // defers to it.
    if (requiresCustomActionBar) {
      // Inflate a "Done/Discard" custom action bar view.
      LayoutInflater inflator = LayoutInflater.from(getActivity());
      View customView = inflator.inflate(R.layout.action_bar_onboard_copy, null);

      actionBar.setCustomView(customView);
      actionBar.setDisplayShowHomeEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setDisplayShowTitleEnabled(false);

      actionBar.setDisplayShowCustomEnabled(true);
      discardCopies = customView.findViewById(R.id.discard_copies);
      saveCopies = customView.findViewById(R.id.save_copies);
    } else {
      inflater.inflate(R.menu.ab_onboard, menu);
      actionSkip = menu.findItem(R.id.action_skip);
      actionSave = menu.findItem(R.id.action_save);
      return super.setupActionBar(menu, inflater, actionBar);
    }

    return true;
  }
}
