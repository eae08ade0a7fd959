/*
 * Shows, finds and pops fragments in an AppCompatActivity whose content lives in the lyt_main
 * container. displayFragment either replaces the container and adds a back-stack entry, or shows a
 * DialogFragment as a dialog. displayEditAsset routes an EditAssetType to an alert, a
 * subscription-expired dialog or the given edit fragment. Most methods take a plain Context and
 * act only when it is an AppCompatActivity, and several swallow or log IllegalStateException from
 * the FragmentManager.
 */
package com.evvibex.intel.tools;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evvibex.android.R;
import com.evvibex.intel.fragment.SubscriptionExpiredDialogFragment;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.IPartialDialog;
import com.evvibex.intel.ui.assets.EditAssetFragment;

public final class FragmentUtils {

    public enum EditAssetType {
        GO_TO_PREMIUM,
        EDIT_ASSET,
        GO_TO_ISP_RENEWAL,
    }

    private static final String FRAGMENT_DIALOG_TAG = "fragment_dialog_tag";

    /**
     * Same as attachFragment, but with fade animations set on the transaction.
     */
    private static void attachAnimatedFragment(AppCompatActivity activity, Fragment fragment, String id) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_out, R.anim.fade_in);
        transaction.replace(R.id.lyt_main, fragment, id);
        transaction.addToBackStack(id);
        if (!activity.isFinishing()
                && !fragment.isVisible()
                && !fragment.isAdded()) {
            try {
                transaction.commit();
            } catch (IllegalStateException e) {
                // ignored
            }
        }
    }

    /**
     * Replaces lyt_main and adds a back-stack entry named by id. The commit is skipped when the
     * activity is finishing or the fragment is already added or visible. An IllegalStateException
     * from commit, such as after state has been saved, is dropped.
     */
    private static void attachFragment(AppCompatActivity activity, Fragment fragment, String id) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.lyt_main, fragment, id);
        transaction.addToBackStack(id);
        if (!activity.isFinishing()
                && !fragment.isVisible()
                && !fragment.isAdded()) {
            try {
                transaction.commit();
            } catch (IllegalStateException e) {
                // ignored
            }
        }
    }

    /**
     * The fragment argument is used only for EDIT_ASSET; the other cases ignore it.
     */
    public static void displayEditAsset(Context context, EditAssetType editAssetType, EditAssetFragment fragment) {
        switch (editAssetType) {
            case GO_TO_PREMIUM:
                AlertMessage.displayAlert(context, R.string.assets_limit_reached_title, R.string.profile_subtitle);
                break;
            case GO_TO_ISP_RENEWAL:
                displayFragment(context, new SubscriptionExpiredDialogFragment());
                break;
            case EDIT_ASSET:
                displayFragment(context, fragment);
                break;
        }
    }

    /**
     * Non-dialog fragments go into lyt_main. A DialogFragment is attached the same way only on a
     * phone and only when it implements IPartialDialog; otherwise it is shown under
     * FRAGMENT_DIALOG_TAG. For example, an IPartialDialog on a tablet appears as a dialog. The
     * fragment is returned even when the commit was skipped. Null means a non-activity context
     * (logged if non-null) or a logged IllegalStateException.
     */
    public static Fragment displayFragment(Context context, Fragment fragment) {
        try {
            if (context != null && context instanceof AppCompatActivity) {
                if (!(fragment instanceof DialogFragment) || (!LocalContextTools.isTablet(context) && fragment instanceof IPartialDialog)) {
                    attachFragment((AppCompatActivity) context, fragment, fragment.getClass().getSimpleName());
                } else {
                    ((DialogFragment) fragment).show(((AppCompatActivity) context).getSupportFragmentManager(), FRAGMENT_DIALOG_TAG);
                }
                return fragment;
            } else if (context != null) {
                CrashlyticsHelper.logException(new IllegalArgumentException("DisplayFragment must include an activity context"));
            }
        } catch (IllegalStateException e) {
            CrashlyticsHelper.logException(e);
        }
        return null;
    }

    /**
     * Displays a fragment as a root fragment in the activity.
     * This method pops off all the back stack items and then displays
     * the fragment
     */
    public static void displayRootFragment(FragmentManager fragmentManager, Fragment fragment) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. executePendingTransactions
        // makes the replace complete on return, and the new fragment gets no back-stack entry.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.lyt_main, fragment, fragment.getClass().getSimpleName()).commit();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Returns the fragment in lyt_main only while it is visible, else null;
     * getVisibleOverlayFragment does the same for lyt_main_overlay.
     */
    public static Fragment getVisibleFragment(Context context) {
        if (context instanceof AppCompatActivity) {
            Fragment fragment = ((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.lyt_main);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    public static Fragment getVisibleOverlayFragment(Context context) {
        if (context instanceof AppCompatActivity) {
            Fragment fragment = ((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.lyt_main_overlay);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Schedules an asynchronous pop of the top entry, while popBackStackImmediate below pops it at
     * once.
     */
    public static void popBackStack(Context context) {
        try {
            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity)context).getSupportFragmentManager().popBackStack();
            }
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    public static void popBackStackImmediate(Context context) {
        try {
            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity)context).getSupportFragmentManager().popBackStackImmediate();
            }
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    /**
     * Pops every entry asynchronously, and unlike the two methods above, catches no exception.
     */
    public static void popBackTop(Context context) {
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity)context).getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
