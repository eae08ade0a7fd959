/*
 * Shows a dialog for one stored login: its domain, logo, username and password. Tapping the icons
 * in a gallery of linked apps and browsers opens the login there. `newInstance` stores the asset
 * in the arguments. `onViewCreated` reads it back, builds a `ViewModelAssetDetail` and, after 100
 * ms, decrypts the password on a background thread and fills the views. `onResume` loads the
 * associated packages through Rx into the gallery, and `onPause` cancels both stored
 * subscriptions. Icon taps go through `PackageType` to the in-app browser, an external browser or
 * an app launch, sometimes after an upgrade prompt. When the view model requires a step-up,
 * actions on the password or on editing show a master-password form first. A correct entry
 * unblocks the view model and starts a two-minute hide timer.
 */
package com.evvibex.intel.ui.assets;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.api.v0.crypto.CommonCryptoUtils;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.autofiller.InstantLoginProcessingService;
import com.evvibex.autofiller.browser.BrowserInfo;
import com.evvibex.autofiller.ui.UpgradeInstantLogInFragment;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.event.SecurityFactorConfirmedEvent;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.IntentUtil;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SettingsUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.tools.ThreadUtil;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.browser.TabbedBrowserContainer;
import com.evvibex.intel.ui.image.AssetIconContainer;
import com.evvibex.intel.ui.image.ImageToolkit;
import com.evvibex.storage.InstantLoginDataSource;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.tracker.BehaviourTracker;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.HexCodec;

/**
 * The Fragment for displaying Asset View Options.
 *
 */
public class AssetOptionsDialogFragment
    extends EvviBexDialogFragment
    implements View.OnClickListener,
    PackageNameClicked,
    TextView.OnEditorActionListener {

  /**
   * Sorts a package name into the way the login should be opened.
   */
  public enum PackageType {
    BROWSER, IN_APP_BROWSER, APP;

    /**
     * Supported browsers are checked first, then this app's own package id, and everything else
     * counts as an app. For example, a package that `BrowserInfo` recognises gives BROWSER, this
     * app's id gives IN_APP_BROWSER, and any other installed package gives APP.
     */
    public static PackageType getType(String packageName) {
      if (BrowserInfo.isSupportedBrowser(packageName)) {
        return BROWSER;
      } else if (packageName.equals("com.evvibex.android")) {
        return IN_APP_BROWSER;
      } else {
        return APP;
      }
    }
  }

  /**
   * Signal name posted to `StatService` when `decryptPassword` throws inside
   * `updatePasswordAsync`.
   */
  private static final String DEBUG_ASSET_DECRYPTION_FAILED = "Debug: asset decryption failed";

  /**
   * Arguments key under which `newInstance` stores the serialized `LocalAsset`.
   */
  private static final String EXTRA_LOCAL_ASSET = "com.evvibex.intel.ui.assets.EXTRA_LOCAL_ASSET";

  /**
   * Starts as true and is set to false only when the package observable completes. While it is
   * true, every `onResume` clears the gallery back to its first entry and reloads it.
   */
  private boolean packageLoadInProgress = true;
  private LocalAsset asset;
  /**
   * The stub is inflated on the first step-up. After that, `repromptPasswordContainer` is replaced
   * by the view returned from `triggerSecurityFactor`.
   */
  private ViewStub repromptPasswordStub;
  private View repromptPasswordContainer;
  private ImageView copyPassword;
  private ImageButton copyUser;
  private LinearLayout viewContainer;
  private LinearLayout assetLogoContainer;
  private TextView passwordCredential;
  private ImageView changeVisibility;
  private FrameLayout passwordCredContainer;
  private View btnAccess;
  private EditText passwordStepUp;
  private FrameLayout optionsContainer;
  private View btnCancel;
  private View editAsset;
  private TextView userCredential;
  private FrameLayout userCredContainer;
  private TextView assetDomain;
  private HorizontalScrollView associatedApps;
  private LinearLayout associatedAppsLayout;
  /**
   * Resolved lazily. The vault is only obtained when a master password is checked.
   */
  @Inject
  protected Lazy<IDVault> idVault;
  @Inject
  protected SharedPreferencesHelper sharedPreferencesHelper;
  @Inject
  protected AssetService assetService;
  @Inject
  protected BehaviourTracker behaviourTracker;
  @Inject
  protected InstantLoginDataSource instantLoginDataSource;
  @Inject
  protected UsageTracker usageTracker;
  /**
   * Gallery load subscription, cancelled and replaced on each reload and cancelled in `onPause`.
   */
  private Subscription subscription;
  /**
   * Password decryption subscription, cancelled in `onPause` so that a late result does not update
   * the views.
   */
  private Subscription passwordSubscription;
  /**
   * Created in `onViewCreated`. It holds the decrypted password, the visibility toggle and the
   * unblocked state that the click handlers consult.
   */
  private ViewModelAssetDetail vmAssetDetail;
  private LinearLayout rootContainer;
  private AssetIconContainer assetLogo;
  private TextInputLayout passwordStepUpContainer;
  /**
   * Pixel size for each gallery icon, read from resources in `onCreateView`. Together with
   * `margin`, it sizes the icons added by `processPackage`.
   */
  private int imageSize;
  private int margin;

  /**
   * The asset travels in the fragment arguments instead of a field, so Android restores it when
   * the fragment is recreated.
   */
  public static AssetOptionsDialogFragment newInstance(LocalAsset asset) {
    AssetOptionsDialogFragment assetManagerDialogFragment = new AssetOptionsDialogFragment();

    Bundle bundle = new Bundle();
    bundle.putSerializable(EXTRA_LOCAL_ASSET, asset);

    assetManagerDialogFragment.setArguments(bundle);

    return assetManagerDialogFragment;
  }

  @NonNull
  public Handler getMainHandler() {
    return new Handler(Looper.getMainLooper());
  }


  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    refreshOrientation(newConfig.orientation);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.EvviBexDialog_Grey);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    View v = inflater.inflate(R.layout.dialog_asset_options, container, false);

    rootContainer = (LinearLayout) v.findViewById(R.id.main_asset_options);
    optionsContainer = (FrameLayout) v.findViewById(R.id.asset_options);
    viewContainer = (LinearLayout) v.findViewById(R.id.asset_view_container);
    assetLogo = (AssetIconContainer) v.findViewById(R.id.asset_logo);
    assetLogoContainer = (LinearLayout) v.findViewById(R.id.asset_logo_container);
    associatedApps = (HorizontalScrollView) v.findViewById(R.id.apps_gallery);
    userCredContainer = (FrameLayout) v.findViewById(R.id.credential_user_container);
    passwordCredContainer = (FrameLayout) v.findViewById(R.id.credential_pwd_container);
    userCredential = (TextView) v.findViewById(R.id.credential_user);
    passwordCredential = (TextView) v.findViewById(R.id.credential_password);
    changeVisibility = (ImageView) v.findViewById(R.id.view_password);
    copyPassword = (ImageView) v.findViewById(R.id.copy_password);
    copyUser = (ImageButton) v.findViewById(R.id.copy_user);
    editAsset  = v.findViewById(R.id.edit_asset);
    assetDomain = (TextView) v.findViewById(R.id.asset_domain);
    repromptPasswordStub = (ViewStub) v.findViewById(R.id.reprompt_password);
    repromptPasswordContainer = v.findViewById(R.id.reprompt_password_view);

    // Child 0 of the gallery comes from the layout and acts as the add entry. `onResume` keeps it
    // when clearing the loaded icons.
    associatedAppsLayout = (LinearLayout) associatedApps.findViewById(R.id.apps_gallery_content);
    final View addApps = associatedAppsLayout.getChildAt(0);
    addApps.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Passing this app's own package id makes `PackageType` choose IN_APP_BROWSER, so this
        // entry opens the in-app browser.
        onPackageNameClicked("com.evvibex.android");
      }
    });

    imageSize = getResources().getDimensionPixelSize(R.dimen.default_application_logo_size);

    // New icons copy the right margin of the add entry so the gallery spacing stays uniform.
    margin = ((LinearLayout.LayoutParams) addApps.getLayoutParams())
        .rightMargin;

    // These four views route through `onClick`. The access and cancel buttons are only wired up
    // once the step-up form exists.
    copyPassword.setOnClickListener(this);
    copyUser.setOnClickListener(this);
    changeVisibility.setOnClickListener(this);
    editAsset.setOnClickListener(this);

    return v;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = false;

    switch (v.getId()) {
      case R.id.reprompt_password_edt:
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
          // Checking master password is right
          checkMasterPassword();
        }
        break;
    }

    return handled;
  }

  @Override
  public void onPackageNameClicked(String packageName) {
    PackageType type = PackageType.getType(packageName);

    switch (type) {
      case IN_APP_BROWSER:
        doLoginInAppBrowser(getActivity());
        break;
      case BROWSER:
        if (canShowUpgradeIli()) {
          showUpgradeIli(new UpgradeInstantLogInFragment.Listener() {
            @Override
            public void onAddInstantLogIn() {
              closeThisFragment();
            }

            @Override
            public void onCancel() {
              doLoginInBrowser(packageName);
              closeThisFragment();
            }
          });
        } else {
          doLoginInBrowser(packageName);
          closeThisFragment();
        }
        break;
      case APP:
        if (canShowUpgradeIli()) {
          showUpgradeIli(new UpgradeInstantLogInFragment.Listener() {
            @Override
            public void onAddInstantLogIn() {
              closeThisFragment();
            }

            @Override
            public void onCancel() {
              doLoginApp(packageName);
              closeThisFragment();
            }
          });
        } else {
          doLoginApp(packageName);
          closeThisFragment();
        }
        break;

    }
  }

  @Override
  public void onPackageNameLongClicked(final Context context, final String packageName, String domain) {
    AlertMessage.displayAlert(context,
        R.string.remove_package,
        R.string.confirm_remove_package,
        R.string.accept,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            InstantLoginProcessingService.detachPackageFromDomain(context, packageName, domain);
          }
        });

    closeThisFragment();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
    if (passwordSubscription != null && !passwordSubscription.isUnsubscribed()) {
      passwordSubscription.unsubscribe();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (packageLoadInProgress) {
      if (associatedAppsLayout.getChildCount() > 1) {
        View addApps = associatedAppsLayout.getChildAt(0);
        associatedAppsLayout.removeAllViews();
        associatedAppsLayout.addView(addApps);
      }

      getMainHandler().postDelayed(new Runnable() {
        @Override
        public void run() {
          if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
          }
          // The load runs on a new thread and results are delivered on the main thread, where
          // `processPackage` adds views. Errors leave `packageLoadInProgress` true, so the next
          // `onResume` tries again.
          subscription = vmAssetDetail.initPackageLoad(getActivity())
              .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
              .subscribe(processPackage(), new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                  // Package load errors are ignored
                }
              }, new Action0() {
                @Override
                public void call() {
                  packageLoadInProgress = false;
                }
              });
        }
      }, 100L);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (getArguments() != null) {
      asset = (LocalAsset) getArguments().getSerializable(EXTRA_LOCAL_ASSET);
    } else {
      CrashlyticsHelper.logException(new IllegalStateException("Unable to open asset detail w/o asset information"));
      closeThisFragment();
    }
    // ViewModel Initialization
    vmAssetDetail = new ViewModelAssetDetail(asset, sharedPreferencesHelper, instantLoginDataSource);

    refreshOrientation(getResources().getConfiguration().orientation);

    getMainHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // The password is only decrypted when no security factor is active
        if (!asset.securityFactorActivated()) {
          updatePasswordAsync();
        }

        // If the options container has been measured, its width is fixed at that pixel value so it
        // keeps that size as content changes. An unmeasured container (width 0) keeps its layout
        // width.
        ViewGroup.LayoutParams params = optionsContainer.getLayoutParams();
        int originalWidth = params.width;
        getOptionsContainer(AssetOptionsDialogFragment.this).getMeasuredWidth();
        if (optionsContainer.getMeasuredWidth() > 0) {
          optionsContainer.getLayoutParams().width = optionsContainer.getMeasuredWidth();
        }

        updateContent();
      }
    }, 100L);
  }

  /**
   * These static accessors give the anonymous callbacks in this class, and any other caller in the
   * package, direct access to private fields and methods.
   */
  public static LocalAsset getAsset(AssetOptionsDialogFragment instance) {
    return instance.asset;
  }

  public static TextView getAssetDomain(AssetOptionsDialogFragment instance) {
    return instance.assetDomain;
  }

  public static LinearLayout getAssociatedAppsLayout(AssetOptionsDialogFragment instance) {
    return instance.associatedAppsLayout;
  }

  public static ImageView getChangeVisibility(AssetOptionsDialogFragment instance) {
    return instance.changeVisibility;
  }


  public static View getEditAsset(AssetOptionsDialogFragment instance) {
    return instance.editAsset;
  }

  public static int getImageSize(AssetOptionsDialogFragment instance) {
    return instance.imageSize;
  }

  public static int getMargin(AssetOptionsDialogFragment instance) {
    return instance.margin;
  }

  public static FrameLayout getOptionsContainer(AssetOptionsDialogFragment instance) {
    return instance.optionsContainer;
  }

  public static FrameLayout getPasswordCredContainer(AssetOptionsDialogFragment instance) {
    return instance.passwordCredContainer;
  }

  public static TextView getPasswordCredential(AssetOptionsDialogFragment instance) {
    return instance.passwordCredential;
  }

  public static EditText getPasswordStepUp(AssetOptionsDialogFragment instance) {
    return instance.passwordStepUp;
  }

  public static Subscription getSubscription(AssetOptionsDialogFragment instance) {
    return instance.subscription;
  }

  public static Action1<? super ViewModelAssetDetail.PackageDisplay> getProcessPackage(AssetOptionsDialogFragment instance) {
    return instance.processPackage();
  }

  public static void invokeDoLoginApp(AssetOptionsDialogFragment instance, String packageName) {
    instance.doLoginApp(packageName);
  }

  public static void invokeDoLoginInBrowser(AssetOptionsDialogFragment instance, String packageName) {
    instance.doLoginInBrowser(packageName);
  }

  public static void invokeUpdateContent(AssetOptionsDialogFragment instance) {
    instance.updateContent();
  }

  public static void invokeUpdatePasswordAsync(AssetOptionsDialogFragment instance) {
    instance.updatePasswordAsync();
  }

  public static void setPackageLoadInProgress(AssetOptionsDialogFragment instance, boolean packageLoadInProgress) {
    instance.packageLoadInProgress = packageLoadInProgress;
  }

  public static void setSubscription(AssetOptionsDialogFragment instance, Subscription subscription) {
    instance.subscription = subscription;
  }

  public static ViewModelAssetDetail getVmAssetDetail(AssetOptionsDialogFragment instance) {
    return instance.vmAssetDetail;
  }

  /**
   * Two minutes after a successful master password check, the password is hidden if it is shown.
   * The domain lock state is refreshed at the same time. A timer error maps to 0L, so the
   * hiding still happens.
   */
  private void activateClearVisibilityCounter() {
    Observable<Long>
        timer =
        rx.Observable.timer(2L, TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(
            new Func1<Throwable, Long>() {
              @Override
              public Long call(Throwable notUsedThrowable) {
                return 0L;
              }
            });

    // The subscription is not stored, so `onPause` leaves the timer running.
    timer.subscribe(new Action1<Long>() {
      @Override
      public void call(Long elapsed) {
        // Toggles only when the password is shown, so the password is hidden after the call in
        // either case.
        if (!getVmAssetDetail(AssetOptionsDialogFragment.this).isPasswordVisibilityOff()) {
          getVmAssetDetail(AssetOptionsDialogFragment.this).switchPasswordVisibility();
        }
        getVmAssetDetail(AssetOptionsDialogFragment.this).updatePasswordVisibility(getEditAsset(AssetOptionsDialogFragment.this),
            getPasswordCredContainer(AssetOptionsDialogFragment.this),
            getPasswordCredential(AssetOptionsDialogFragment.this));
        getVmAssetDetail(AssetOptionsDialogFragment.this).updatePasswordVisibilityIcon(getChangeVisibility(AssetOptionsDialogFragment.this));
        getVmAssetDetail(AssetOptionsDialogFragment.this).updateDomainLockState(getAssetDomain(AssetOptionsDialogFragment.this));
      }
    });
  }

  /**
   * Only reachable from the access button or the editor action, and both are wired in
   * `triggerSecurityPassword`. That guarantees `passwordStepUp` and `passwordStepUpContainer`
   * exist here. On success, the password is decrypted again and the view model is marked
   * unblocked, which later clicks consult through `requiresStepUp`. The form is then hidden and
   * the two-minute hide timer starts. A wrong password leaves the form open and shows an error.
   */
  private void checkMasterPassword() {
    if (idVault.get()
        .checkMasterPassword(passwordStepUp.getText().toString())) {
      updatePasswordAsync();
      passwordStepUpContainer.setErrorEnabled(false);
      vmAssetDetail.setUnblocked(true);

      vmAssetDetail.updateDomainLockState(assetDomain);
      hideSecurityPassword();
      passwordStepUp.setText("");

      activateClearVisibilityCounter();
    } else {
      if (passwordStepUpContainer != null) {
        passwordStepUpContainer.setErrorEnabled(true);
        passwordStepUpContainer.setError(getString(R.string.you_entered_a_wrong_password_please_try_again));
      }
    }
  }

  //Hide the step up flow for authentication
  private void hideSecurityPassword() {
    // Closes the soft keyboard before the form is hidden, so it does not stay open over the
    // credential view.
    GeneralContextTools.hideKeyboard(passwordStepUp, 0);
    passwordStepUpContainer.setErrorEnabled(false);
    passwordStepUp.setText("");

    vmAssetDetail.hideSecurityFactor(repromptPasswordContainer, viewContainer);
  }

  /**
   * Launches the app by package name and posts an analytics signal. The asset id is sent as the
   * hex SHA-1 of its string form, and a null id is hashed as an empty string.
   */
  private void doLoginApp(String packageName) {
    // App Click Handler
    if (packageName != null) {
      IntentUtil.launchApplication(getActivity(), packageName);
      StatService.postSimpleSignal(getActivity(),
          "Accessed App from mobile app",
          new Props("view_context", "asset_options", "access_type", "1_tap_in_app",
              "asset_title", asset.getAsset().getName(), "website_url", asset.getAsset().getDomain(), "is_asset_favorited", asset
              .isFavorite(),
              "asset_id_hash", new String(HexCodec.toHex(CommonCryptoUtils.getSHA1DigestFromString(asset.getAsset()
                  .getId() == null ? "" : asset
                  .getAsset().getId().toString())))));
    } else {
      CrashlyticsHelper.logException(new IllegalStateException("Null package name, no app redirection"));
    }
  }

  /**
   * Records usage and dismisses this dialog before showing the tabbed browser for the asset id.
   * The context comes from the caller, so it is captured before the dismiss.
   */
  private void doLoginInAppBrowser(Context context) {
    //Browser Click Handler
    StatService.postSimpleSignal(getActivity(),
        "Accessed website from mobile app",
        new Props("access_type", "passwordbox_browser", "view_context", "asset_options", "website_url",
            asset.getAsset().getUrl(),
            "asset_title", asset.getAsset().getName(), "is_asset_favorited", asset.isFavorite(), "asset_id_hash",
            new String(HexCodec.toHex(CommonCryptoUtils.getSHA1DigestFromString(asset.getAsset()
                .getId() == null ? "" : asset.getAsset().getId()
                .toString())))));
    usageTracker.addUsage(asset.getAsset());

    dismiss();

    FragmentUtils.displayFragment(context, TabbedBrowserContainer.newInstance(asset.getAsset().getId()));
  }

  /**
   * The browse intent is pinned to the tapped package so that this browser opens it. It is skipped
   * if the fragment is detached.
   */
  private void doLoginInBrowser(String packageName) {
    //Browser Click Handler
    StatService.postSimpleSignal(getActivity(),
        "Accessed website from mobile app",
        new Props("access_type", "default_external_browser", "view_context", "asset_options", "website_url",
            asset.getAsset().getUrl(),
            "asset_title", asset.getAsset().getName(), "is_asset_favorited", asset.isFavorite(), "asset_id_hash",
            new String(HexCodec.toHex(CommonCryptoUtils.getSHA1DigestFromString(asset.getAsset().getId() == null ? "" : asset.getAsset()
                .getId().toString())))));
    // A missing activity for the intent is swallowed, so an uninstalled browser makes the tap do
    // nothing beyond recording usage and analytics.
    try {
      usageTracker.addUsage(asset.getAsset());
      String url = StringUtils.addHttpIfNeeded(asset.getAsset().getUrl());
      if (!isDetached()) {
        startActivity(IntentUtil.launchBrowserIntent(url).setPackage(packageName));
      }
    } catch (ActivityNotFoundException ex) {
      //Ignore this, can't go to web if not browser.
    }
  }

  /**
   * Called once for each package emitted by the gallery load. Exceptions are caught here instead
   * of reaching the subscriber's error handler, so one bad icon is logged and the remaining
   * packages are still added.
   */
  private Action1<? super ViewModelAssetDetail.PackageDisplay> processPackage() {
    // Adds an icon for each loaded package to the associated apps gallery
    return new Action1<ViewModelAssetDetail.PackageDisplay>() {

      @Override
      public void call(final ViewModelAssetDetail.PackageDisplay packageDisplay) {
        try {
          final ImageView child = new ImageView(getAssociatedAppsLayout(AssetOptionsDialogFragment.this).getContext());
          child.setAdjustViewBounds(true);
          child.setEnabled(true);
          child.setClickable(true);
          child.setScaleType(ImageView.ScaleType.FIT_XY);

          // Each icon is a square of `imageSize` pixels with the add entry's right margin.
          final LinearLayout.LayoutParams
              params =
              new LinearLayout.LayoutParams(getImageSize(AssetOptionsDialogFragment.this), getImageSize(AssetOptionsDialogFragment.this));
          params.setMargins(0, 0, getMargin(AssetOptionsDialogFragment.this), 0);

          child.setAlpha(1f);

          // The drawable is rendered into a bitmap at its intrinsic size. A drawable reporting -1
          // (no intrinsic size) makes `createBitmap` throw, and that icon is skipped through the
          // catch below.
          final Bitmap
              bitmap =
              Bitmap.createBitmap(packageDisplay.getImage().getIntrinsicWidth(), packageDisplay
                  .getImage().getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
          final Canvas canvas = new Canvas(bitmap);

          packageDisplay.getImage().setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
          packageDisplay.getImage().draw(canvas);

          child.setImageBitmap(bitmap);
          // Click handlers read the package id back from the tag instead of capturing
          // `packageDisplay`.
          child.setTag(packageDisplay.getPackageId());
          child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onPackageNameClicked((String) v.getTag());
            }
          });
          // Long press to remove is only offered for packages that the display marks as deletable.
          if (packageDisplay.canBeDeleted()) {
            child.setOnLongClickListener(new View.OnLongClickListener() {
              @Override
              public boolean onLongClick(View v) {
                onPackageNameLongClicked(v.getContext(), (String)v.getTag(), asset.getAsset().getDomain());
                return true;
              }
            });
          }

          getAssociatedAppsLayout(AssetOptionsDialogFragment.this).addView(child, params);
          getAssociatedAppsLayout(AssetOptionsDialogFragment.this).requestLayout();
          getAssociatedAppsLayout(AssetOptionsDialogFragment.this).getChildCount();
          // Fades the image from alpha 0 to 255 over 300 ms with an accelerating curve.
          final ValueAnimator animation = ValueAnimator.ofInt(0, 255);
          animation.setInterpolator(new AccelerateInterpolator());
          animation.setDuration(300L);
          animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
              // Skips updates after the fragment has detached, since the animation may outlive it.
              if (!isDetached()) {
                int value = ((Integer) animation.getAnimatedValue()).intValue();
                ((ImageView) child).setImageAlpha(value);
                ((ImageView) child).requestLayout();
              }
            }
          });
          animation.start();
        } catch (Exception ex) {
          CrashlyticsHelper.logException(ex);
        }
      }
    };
  }

  /**
   * In portrait, the logo sits above the content at full width. In landscape on a phone, it sits
   * beside the content at full height. Landscape on tablets, and undefined orientations, keep the
   * current arrangement.
   */
  private void refreshOrientation(int orientation) {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) assetLogoContainer.getLayoutParams();

    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      rootContainer.setOrientation(LinearLayout.VERTICAL);
    }
    if (orientation == Configuration.ORIENTATION_LANDSCAPE && !LocalContextTools.isTablet(getActivity())) {
      params.height = ViewGroup.LayoutParams.MATCH_PARENT;
      params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      rootContainer.setOrientation(LinearLayout.HORIZONTAL);
    }
  }

  /**
   * Never prompts when instant login is fully enabled, always prompts if it was never enabled
   * once, and otherwise follows the stored re-prompt flag.
   */
  private boolean canShowUpgradeIli() {
    if (SettingsUtils.isInstantLogInFullyEnabled(getActivity(), sharedPreferencesHelper)) {
      return false;
    } else if (!sharedPreferencesHelper.isInstantLogInOnceEnabled()) {
      return true;
    } else {
      return sharedPreferencesHelper.canInstantLogInPromptAgain();
    }
  }

  private void showUpgradeIli(UpgradeInstantLogInFragment.Listener listener) {
    UpgradeInstantLogInFragment fragment = UpgradeInstantLogInFragment.newInstance(UpgradeInstantLogInFragment.Mode.ASSET_CLICK);
    FragmentUtils.displayFragment(getActivity(), fragment);
    // The listener is set on the fragment instance that was just handed to `displayFragment`.
    fragment.actionListener = listener;
  }

  /**
   * On the first call, the view model returns the inflated form and its controls are wired up
   * here. On later calls it returns null and the fields wired earlier are reused.
   */
  private void triggerSecurityPassword() {
    View
        preSetEditText =
        vmAssetDetail.triggerSecurityFactor(repromptPasswordStub, repromptPasswordContainer, viewContainer);
    if (preSetEditText != null) {
      //Ensures all items are properly initialized after the viewstub
      repromptPasswordContainer = preSetEditText;
      btnAccess = repromptPasswordContainer.findViewById(R.id.btn_access);
      btnCancel = repromptPasswordContainer.findViewById(R.id.btn_cancel);
      passwordStepUpContainer = (TextInputLayout) repromptPasswordContainer.findViewById(R.id.reprompt_password_container);

      btnAccess.setOnClickListener(this);

      btnCancel.setOnClickListener(this);

      passwordStepUp = (EditText) repromptPasswordContainer.findViewById(R.id.reprompt_password_edt);
      passwordStepUp.setTypeface(Typeface.DEFAULT);
      passwordStepUp.setImeOptions(EditorInfo.IME_ACTION_GO);
      // The password variation masks the typed characters.
      passwordStepUp.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      // The typeface is set again after `setInputType`, because a password input type switches the
      // field to a monospace font.
      passwordStepUp.setTypeface(Typeface.DEFAULT);
      passwordStepUp.setOnEditorActionListener(this);
    }

    // Focus moves off the field first. After one second, focus goes to the step-up field and the
    // keyboard opens, which gives the inflated form time to lay out.
    passwordCredContainer.requestFocusFromTouch();

    ThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        getPasswordStepUp(AssetOptionsDialogFragment.this).requestFocusFromTouch();
        GeneralContextTools.showKeyboard(getPasswordStepUp(AssetOptionsDialogFragment.this), 1);
      }
    }, 1000L);
  }

  /**
   * Requires `vmAssetDetail` to exist. It fills the domain, logo and username, then refreshes the
   * lock state and the password display from the view model's current state.
   */
  private void updateContent() {
    assetDomain.setText(asset.getAsset()
        .getDomain());
    ImageToolkit.assignFromLocalAsset(assetLogo, asset, true);
    vmAssetDetail.updateUserNameContent(userCredContainer, userCredential);
    vmAssetDetail.updateDomainLockState(assetDomain);
    vmAssetDetail.updatePasswordVisibility(editAsset, passwordCredContainer, passwordCredential);
    vmAssetDetail.updatePasswordVisibilityIcon(changeVisibility);
  }

  /**
   * Decrypts on a new thread and delivers the result on the main thread. A failure inside
   * `decryptPassword` posts a debug signal and yields an empty string. Any other error is logged
   * and also yields an empty string, and a null result is stored as an empty string. The password
   * view is therefore always refreshed with a non-null value.
   */
  private void updatePasswordAsync() {
    passwordSubscription = Observable.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        try {
          return assetService.decryptPassword(getAsset(AssetOptionsDialogFragment.this).getAsset());
        } catch (Exception e) {//Asset decryption failed, pass empty password string for now.
          StatService.postSimpleSignal(getActivity(), DEBUG_ASSET_DECRYPTION_FAILED);
          return "";
        }
      }
    }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread()).onErrorReturn(new Func1<Throwable, String>() {
      @Override
      public String call(Throwable throwable) {
        CrashlyticsHelper.logException(throwable);
        return "";
      }
    }).subscribe(new Action1<String>() {
          @Override
          public void call(String decryptedPassword) {
            getVmAssetDetail(AssetOptionsDialogFragment.this).setDecryptedPassword(decryptedPassword == null ? "" : decryptedPassword);
            getVmAssetDetail(AssetOptionsDialogFragment.this).updatePasswordVisibility(getEditAsset(AssetOptionsDialogFragment.this),
                getPasswordCredContainer(AssetOptionsDialogFragment.this),
                getPasswordCredential(AssetOptionsDialogFragment.this));
          }
        }
    );
  }

  @Override
  public void onClick(View v) {
    final int id = v.getId();

    usageTracker.addUsage(asset.getAsset());
    switch (id) {
      case R.id.view_password:
        // When the view model requires a step-up, showing, copying and editing open the
        // master-password form instead of acting. Copying the username never needs it.
        if (vmAssetDetail.requiresStepUp()) {
          triggerSecurityPassword();
        } else {
          behaviourTracker.trackSuccessfulActionForReview();
          // The analytics signal fires only when the password goes from hidden to shown, not when
          // it is hidden again.
          if (getVmAssetDetail(this).isPasswordVisibilityOff()) {
            StatService.postSimpleSignal(getActivity(), "Viewed clear password",
                new Props("view_context", "passwords_edit", "website_url", asset.getAsset()
                    .getUrl(), "is_asset_favorited", asset.isFavorite()));
          }
          getVmAssetDetail(this).switchPasswordVisibility();

          getVmAssetDetail(this).updatePasswordVisibility(editAsset, passwordCredContainer, passwordCredential);
          getVmAssetDetail(this).updatePasswordVisibilityIcon(changeVisibility);
        }
        break;
      case R.id.copy_password:
        if (vmAssetDetail.requiresStepUp()) {
          triggerSecurityPassword();
        } else {
          behaviourTracker.trackSuccessfulActionForReview();
          vmAssetDetail.copyPasswordToClipboard(v);
        }
        break;
      case R.id.copy_user:
        behaviourTracker.trackSuccessfulActionForReview();
        vmAssetDetail.copyUsernameToClipboard(v);
        break;
      case R.id.edit_asset:
        if (vmAssetDetail.requiresStepUp()) {
          triggerSecurityPassword();
        } else {
          // The editor is displayed before this dialog is dismissed.
          FragmentUtils.displayEditAsset(getActivity(), assetService.validateEditAssetType(asset),
              new EditAssetFragment.Builder().with(asset).build());
          dismiss();
        }
        break;
      case R.id.btn_access:
        checkMasterPassword();
        break;
      case R.id.btn_cancel:
        hideSecurityPassword();
        break;

    }
  }

  @Subscribe
  public void handleSecurityFactorConfirmedEvent(SecurityFactorConfirmedEvent event) {
    if (event.isUpdated()) {
      if (event.getAction() != SecurityFactorConfirmedEvent.Action.EDIT_ASSET
          && event.getStatus() == SecurityFactorConfirmedEvent.Status.PROCEED) {
        switch (event.getAction()) {
          case OPEN_BROWSER:
            StatService.postSimpleSignal(getActivity(),
                "Completed asset unlock",
                new Props("factor_count", event.getFactors()
                    .size(), "factor_required", Props.toListString(event.getFactors()), "asset_title", event
                    .getLocalAsset()
                    .getAsset().getName(), "website_url", event.getLocalAsset().getAsset().getUrl(), "is_asset_favorited", usageTracker.getFavorite(event.getLocalAsset().getAsset())));
            doLoginInAppBrowser(getActivity());
            //Ensure action is only performed once.
            event.setUpdated(false);
            break;
        }
      }
    }
  }
}
