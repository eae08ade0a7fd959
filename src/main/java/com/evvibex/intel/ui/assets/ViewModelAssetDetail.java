package com.evvibex.intel.ui.assets;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.autofiller.browser.BrowserInfo;
import com.evvibex.intel.analytics.MetricComposer;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.IntentUtil;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.AnimationEndListener;
import com.evvibex.storage.InstantLoginDataSource;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;

import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Exposes a pattern to encapsulate the rendering logic for the asset detail.
 */
public class ViewModelAssetDetail {
    /**
     * Fade-out length in milliseconds for the options when the security prompt is shown.
     */
    private static final long ANIM_DURATION = 1500L;

    private final LocalAsset asset;
    private InstantLoginDataSource instantLoginDataSource;
    private boolean passwordVisibility;
    private boolean unblocked;
    private String decrypted;

    /**
     * Each session starts locked with no decrypted password. Visibility starts from the saved
     * preference.
     */
    public ViewModelAssetDetail(LocalAsset asset, SharedPreferencesHelper sharedPreferencesHelper, InstantLoginDataSource instantLoginDataSource) {
        this.asset = asset;
        this.unblocked = false;
        this.decrypted = null;
        this.passwordVisibility = sharedPreferencesHelper.isPasswordVisibilityActive();
        this.instantLoginDataSource = instantLoginDataSource;
    }

    /**
     * Scan and persist browser application information for this user.
     */
    private void refreshBrowserIcons(final Context context)
            throws PackageManager.NameNotFoundException, FileNotFoundException {

        // Scan all browser as possible value and keep package names
        final Set<String> browsersPackageId = new LinkedHashSet<String>();
        // LinkedHashSet keeps the enum order and stores a browser found twice only once.
        for (BrowserInfo value : BrowserInfo.values()) {
            if (IntentUtil.isApplicationInstalled(context.getApplicationContext(), value.getPackageName())) {
                browsersPackageId.add(value.getPackageName());
                value.getPackageName();
            }
        }

        // Also add device default browser as a possible value to use
        final Intent testIntent = IntentUtil.launchBrowserIntent("http://");
        final ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // Package names containing "android" are skipped. This also excludes the system chooser
        // that resolveActivity returns when no default is set.
        if (resolveInfo != null && resolveInfo.activityInfo != null && !resolveInfo.activityInfo.packageName.contains("android")) {
            browsersPackageId.add(resolveInfo.activityInfo.packageName);
        }

        // Save name of the browser for icon display
        final SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        // initPackageLoad reads this saved set back to show browser icons.
        sharedPreferencesHelper.saveBrowsers(browsersPackageId);
    }

    /**
     * Static accessor used from the anonymous subscriber in initPackageLoad.
     */
    public static InstantLoginDataSource getInstantLoginDataSource(ViewModelAssetDetail viewModelAssetDetail) {
        return viewModelAssetDetail.instantLoginDataSource;
    }

    /* ------------------------------------------------------------------------------------- */
    /* ------------------------------------------------------------------------------------- */
    /* ----------------  Data source ----------------- */
    /* ------------------------------------------------------------------------------------- */
    /* ------------------------------------------------------------------------------------- */

    /**
     * Listener called when user wants to copy the password's asset in his clipboard.
     *
     * @param view providing the context
     */
    public void copyPasswordToClipboard(final View view) {
        // Report event to analytics
        StatService.postSimpleSignal(view.getContext(), "Copied to clipboard", MetricComposer.getTriggerViewWebsitePropsObject("asset_options", asset.getAsset().getUrl(), asset.getAsset().getName(), asset != null && asset.isFavorite(), asset.getAsset().getId(), "login_password"));
        // decrypted stays null until setDecryptedPassword is called.
        LocalContextTools.copyCredential(view, decrypted, 2);
    }

    /**
     * Listener called when user wants to copy the username's asset in his clipboard.
     *
     * @param view providing the context
     */
    public void copyUsernameToClipboard(final View view) {
        // Report event to analytics
        StatService.postSimpleSignal(view.getContext(), "Copied to clipboard", MetricComposer.getTriggerViewWebsitePropsObject("asset_options", asset.getAsset().getUrl(), asset.getAsset().getName(), asset != null && asset.isFavorite(), asset.getAsset().getId(), "login_username"));
        LocalContextTools.copyCredential(view, asset.getAsset().getLogin(), 1);
    }

    /**
     * Reverses triggerSecurityFactor. The prompt fades out over 750 ms, then the options fade in
     * over the next 750 ms, 1500 ms in total.
     */
    public void hideSecurityFactor(final View repromptPasswordView, final View optionContainer) {
        final Animation animFadeOut = AnimationUtils.loadAnimation(optionContainer.getContext(), R.anim.fade_out);
        animFadeOut.setInterpolator(new AccelerateInterpolator());
        animFadeOut.setStartTime(0);
        animFadeOut.setDuration(750);

        final Animation animFadeIn = AnimationUtils.loadAnimation(optionContainer.getContext(), R.anim.fade_in);
        animFadeIn.setInterpolator(new DecelerateInterpolator());
        animFadeIn.setStartTime(750);
        animFadeIn.setDuration(750);

        // The options are made visible first so the fade-in has something to draw.
        optionContainer.setVisibility(View.VISIBLE);
        repromptPasswordView.setAnimation(animFadeOut);

        animFadeOut.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                repromptPasswordView.setVisibility(View.INVISIBLE);
                // The options move to the front only after the fade-out ends, so touches then
                // reach the buttons instead of the hidden prompt.
                repromptPasswordView.getParent().bringChildToFront(optionContainer);
            }
        });

        repromptPasswordView.startAnimation(animFadeOut);
        optionContainer.startAnimation(animFadeIn);
    }

    /**
     * Build an observable emitting each packageName related to the asset's domain considered.
     *
     * @param context with PackageManager access
     */
    public Observable<PackageDisplay> initPackageLoad(Context context) {
        final PackageManager pm = context.getPackageManager();
        final String domain = this.asset.getAsset().getDomain();

        // Saved browsers are emitted first, flagged as not deletable. Installed apps linked to the
        // domain follow, flagged as deletable.
        final Observable<PackageDisplay> first = Observable.create(new Observable.OnSubscribe<PackageDisplay>() {

            /**
             * Browser package names saved in preferences.
             */
            final Set<String> browsers = new SharedPreferencesHelper(context).getBrowsers();

            @Override
            public void call(Subscriber<? super PackageDisplay> subscriber) {
                // Show the browser's icon if installed
                for (String browser : browsers) {
                    subscriber.onNext(new PackageDisplay(browser, GeneralContextTools.getApplicationIcon(context, browser), false));
                }

                // Skip browsers as they are already displayed
                Iterator<String> others = ViewModelAssetDetail.getInstantLoginDataSource(ViewModelAssetDetail.this).getAllPackagesByDomain(domain).iterator();
                try {
                    // A failure during the scan ends it early. Completion still follows, so items
                    // already emitted are kept.
                    while (others.hasNext() && pm != null) {
                        String packageName = others.next();
                        // Browsers were emitted above, so they are skipped here to keep each
                        // package once.
                        if (IntentUtil.isApplicationInstalled(pm, packageName) && !browsers.contains(packageName)) {
                            subscriber.onNext(new PackageDisplay(packageName, GeneralContextTools.getApplicationIcon(context, packageName), true));

                        }
                    }
                } catch (Exception e) {
                    CrashlyticsHelper.logException(new IllegalStateException("Unable to load application linked to asset", e));
                }
                subscriber.onCompleted();
            }
        }).onBackpressureBuffer().subscribeOn(Schedulers.io());


        // Zipping with a 100 ms ticker spaces out the items. Item n arrives no sooner than
        // (n+1)×100 ms, so the fifth comes after 500 ms. Ticks the zip cannot take yet are
        // dropped, not buffered.
        final Observable<Long> second = Observable.interval(100, TimeUnit.MILLISECONDS).onBackpressureDrop();
        return Observable.zip(first, second, new Func2<PackageDisplay, Long, PackageDisplay>() {
            @Override
            public PackageDisplay call(PackageDisplay target, Long position) {
                // The tick value is discarded. Only its timing matters.
                return target;
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are ignored
            }
        });
    }

    /**
     * Check if user wants to see the password data.
     *
     * @return true if password should be hidden
     */
    public boolean isPasswordVisibilityOff() {
        return !passwordVisibility;
    }

    /**
     * Indicates if current session successfully validated security factors.
     *
     * @return true if unblocked
     */
    public boolean isUnblocked() {
        return unblocked;
    }

    public boolean requiresStepUp() {
        // A step-up is needed only for an asset with a security factor that has not been unlocked
        // this session.
        return asset.securityFactorActivated() && !isUnblocked();
    }

    public void setDecryptedPassword(String decrypted) {
        this.decrypted = decrypted;
    }

    public void setUnblocked(boolean unblocked) {
        this.unblocked = unblocked;
    }

    public void switchPasswordVisibility() {
        this.passwordVisibility = !passwordVisibility;
    }

    /**
     * Fades the options out over ANIM_DURATION, then brings the prompt to the front. It returns
     * the prompt only when it was inflated by this call and null when an existing one is reused,
     * so the caller keeps the first returned view and passes it back.
     */
    public View triggerSecurityFactor(final ViewStub repromptViewStub, View repromptPasswordView, final View optionContainer) {
        final boolean initialized;
        if (repromptPasswordView == null) {
            // A ViewStub can be inflated only once, which is why later calls must pass the view it
            // produced.
            repromptPasswordView = repromptViewStub.inflate();
            initialized = true;
        } else {
            initialized = false;
            repromptPasswordView.setVisibility(View.VISIBLE);
        }

        final Animation fadeOut = AnimationUtils.loadAnimation(optionContainer.getContext(), R.anim.fade_out);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartTime(0);
        fadeOut.setDuration(ANIM_DURATION);

        optionContainer.setAnimation(fadeOut);

        final View finalRepromptPasswordView = repromptPasswordView;
        fadeOut.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                optionContainer.setVisibility(View.INVISIBLE);
                optionContainer.getParent().bringChildToFront(finalRepromptPasswordView);
            }
        });
        optionContainer.startAnimation(fadeOut);
        return initialized ? repromptPasswordView : null;
    }

    /**
     * Perform an action updating the locked unlocked state inside the textView provided.
     *
     * @param view to update visual state for.
     */
    public void updateDomainLockState(TextView view) {
        // Assets without a security factor show no lock icon at all.
        if (asset != null && asset.securityFactorActivated()) {
            if (unblocked) {
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_asset_unlocked, 0, 0, 0);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_asset_locked, 0, 0, 0);
            }
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Adding or removing the compound drawable changes the view width, so a new layout pass is
        // requested.
        view.requestLayout();
    }

    /**
     * Regarding preference logic determines if the password field should be animated or not.
     * It discriminates the no password option displaying an animation on the show password icon as well as on the container.
     * Display password or placeholder based on user preference.
     *
     * @param passwordVisibilityIcon related to password view container
     * @param passwordContainer      {@link View} to be updated visually
     * @param passwordView           {@link TextView} to update content
     */
    public void updatePasswordVisibility(final View passwordVisibilityIcon, final View passwordContainer, TextView passwordView) {
        // While a step-up is pending, only the placeholder is shown, whatever the visibility
        // preference.
        if (!requiresStepUp()) {
            // Null means not decrypted yet, so the placeholder is shown. Empty means the asset has
            // no password, so the row collapses and the eye icon fades.
            if (decrypted == null) {
                passwordView.setText(R.string.password_filler);
                passwordContainer.setVisibility(View.VISIBLE);
            } else if (StringUtils.isEmpty(decrypted)) {
                final Animation shrinkTopAnimation = AnimationUtils.loadAnimation(passwordContainer.getContext(), R.anim.shrink_top_animation);
                // If the animation cannot be loaded, the container is hidden at once. fillAfter
                // holds the collapsed shape until it becomes GONE.
                if (shrinkTopAnimation != null) {
                    shrinkTopAnimation.setFillAfter(true);
                    shrinkTopAnimation.setAnimationListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            passwordContainer.setVisibility(View.GONE);
                        }
                    });
                } else {
                    passwordContainer.setVisibility(View.GONE);
                }

                final Animation alphaOut = AnimationUtils.loadAnimation(passwordContainer.getContext(), R.anim.fade_in_out);
                if (alphaOut != null) {
                    alphaOut.setInterpolator(new DecelerateInterpolator());
                }
                passwordVisibilityIcon.startAnimation(alphaOut);
                passwordContainer.startAnimation(shrinkTopAnimation);
            } else if (passwordVisibility) {
                passwordContainer.setVisibility(View.VISIBLE);
                passwordView.setText(decrypted);
            } else {
                passwordContainer.setVisibility(View.VISIBLE);
                passwordView.setText(R.string.password_filler);
            }
            passwordContainer.invalidate();

        } else {
            passwordContainer.setVisibility(View.VISIBLE);
            passwordView.setText(R.string.password_filler);
        }
    }

    /**
     * Update visual of the password visibility based on internal computation logic.
     *
     * @param viewToUpdate {@link ImageView} representing the state for privacy password management
     */
    public void updatePasswordVisibilityIcon(ImageView viewToUpdate) {
        if (passwordVisibility) {
            viewToUpdate.setImageResource(R.drawable.ic_eye_clickable_on);
        } else {
            viewToUpdate.setImageResource(R.drawable.ic_eye_clickable);
        }
    }

    /**
     * Update container and text regarding the username's field assigned to this asset.
     *
     * @param userNameContainer {@link View} holder management visibility to update
     * @param userNameText      {@link TextView} displaying the user name
     */
    public void updateUserNameContent(View userNameContainer, TextView userNameText) {
        // An empty login hides the whole username row.
        if (StringUtils.isEmpty(asset.getAsset().getLogin())) {
            userNameContainer.setVisibility(View.GONE);
        } else {
            userNameContainer.setVisibility(View.VISIBLE);
            userNameText.setText(asset.getAsset().getLogin());
        }

    }

    /* ------------------------------------------------------------------------------------- */
    /* ------------------------------------------------------------------------------------- */
    /* ----------------  Package display ----------------- */
    /* ------------------------------------------------------------------------------------- */
    /* ------------------------------------------------------------------------------------- */

    /**
     * Simple model wrapping the details for a package management to be displayed or not.
     */
    public static class PackageDisplay {

        private String packageId;
        private Drawable drawable;
        private boolean canBeDeleted;

        public PackageDisplay(String packageId, Drawable drawable, boolean canBeDeleted) {
            this.packageId = packageId;
            this.drawable = drawable;
            this.canBeDeleted = canBeDeleted;
        }

        public boolean canBeDeleted() {
            return canBeDeleted;
        }

        public Drawable getImage() {
            return drawable;
        }

        public String getPackageId() {
            return packageId;
        }

    }


}
