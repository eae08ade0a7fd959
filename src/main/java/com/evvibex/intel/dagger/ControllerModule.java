/*
 * Declares a Dagger 1 module that lists the classes in injects as injection entry points of the
 * graph and supplies five types through provider methods. The methods that take parameters rely on
 * bindings for IDVault, BusTerminal, SharedPreferencesHelper, CryptoNormalizationManager and
 * MasterPasswordResetManager. Those bindings must come from other modules in the same graph, since
 * this module includes none and provides none of those types itself. No provider method carries a
 * scope annotation, so every injection point gets its own new object.
 * ControllerModule$$ModuleAdapter registers these methods with the graph and repeats the injects
 * list as members keys, so the two must change together.
 */
package com.evvibex.intel.dagger;

import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.auth.MigrationActivity;
import com.evvibex.auth.face.ui.FaceEnrolmentFragment;
import com.evvibex.auth.fingerprint.FingerprintEnrolFragment;
import com.evvibex.auth.fingerprint.UpgradeFingerprintFactorFragment;
import com.evvibex.autofiller.LinkDomainForInstantLoginFragment;
import com.evvibex.autofiller.RedirectToInstantLoginFragment;
import com.evvibex.autofiller.ui.InstantLoginSettingsFragment;
import com.evvibex.autofiller.ui.InstantOnboardActivity;
import com.evvibex.autofiller.ui.UpgradeInstantLogInFragment;
import com.evvibex.bus.BusTerminal;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.core.IDVault;
import com.evvibex.crypto.normalization.CryptoNormalizationManager;
import com.evvibex.crypto.normalization.PerformCryptoNormalizationActivity;
import com.evvibex.crypto.normalization.ViewModelCryptoNormalization;
import com.evvibex.dialog.HelpFeedbackPickDialog;
import com.evvibex.dialog.linkdevice.LinkDeviceEmailDialogFragment;
import com.evvibex.documents.safenotes.SafeNoteDetailFragment;
import com.evvibex.documents.safenotes.SafeNotesFragment;
import com.evvibex.intel.InfoFragment;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.RepromptMasterPasswordActivity;
import com.evvibex.intel.SplashActivity;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.UpdateDetailActivity;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.analytics.StatServiceJobDispatcher;
import com.evvibex.intel.analytics.TkBroadcastReceiver;
import com.evvibex.intel.fragment.AutoLockFragment;
import com.evvibex.intel.fragment.ChangeMasterPasswordFragment;
import com.evvibex.intel.fragment.ClearBrowserHistoryFragment;
import com.evvibex.intel.fragment.ConfirmChangeMasterPasswordFragment;
import com.evvibex.intel.fragment.DefaultUsernameFragment;
import com.evvibex.intel.fragment.DialogConfirmMasterPasswordFragment;
import com.evvibex.intel.fragment.PasswordVisibilityFragment;
import com.evvibex.intel.fragment.ProfileFragment;
import com.evvibex.intel.fragment.SafeNoteVisibilityFragment;
import com.evvibex.intel.fragment.SearchFragment;
import com.evvibex.intel.fragment.SecurityLevelSignInFragment;
import com.evvibex.intel.fragment.SecurityLevelSignOutFragment;
import com.evvibex.intel.fragment.SubscriptionExpiredDialogFragment;
import com.evvibex.intel.fragment.SubscriptionGiftPopupDialogFragment;
import com.evvibex.intel.fragment.SubscriptionResultDialogFragment;
import com.evvibex.intel.fragment.SuggestionsFragment;
import com.evvibex.intel.fragment.WalletListFragment;
import com.evvibex.intel.install.InstallationReceiver;
import com.evvibex.intel.install.InstallationReferrerReceiver;
import com.evvibex.intel.services.gcm.RegistrationIntentService;
import com.evvibex.intel.services.gcm.TKGcmListener;
import com.evvibex.intel.services.managers.ConnectivityMonitor;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.assets.AssetOptionsDialogFragment;
import com.evvibex.intel.ui.assets.ConfirmAssetActionFragment;
import com.evvibex.intel.ui.assets.EditAssetFragment;
import com.evvibex.intel.ui.authentication.ConfirmTrustedDeviceDialogFragment;
import com.evvibex.intel.ui.authentication.KillSwitchActivity;
import com.evvibex.intel.ui.authentication.SignUpActivity;
import com.evvibex.intel.ui.authentication.SignUpConfirmationFragment;
import com.evvibex.intel.ui.authentication.SignUpFragment;
import com.evvibex.intel.ui.authentication.SignUpIncorrectEmailFragment;
import com.evvibex.intel.ui.browser.BrowserAccountSelectorDialogFragment;
import com.evvibex.intel.ui.browser.BrowserTabsActivity;
import com.evvibex.intel.ui.browser.TabbedBrowserContainer;
import com.evvibex.intel.ui.browser.TabsAdapter;
import com.evvibex.intel.ui.browser.UrlBarSearchDialogFragment;
import com.evvibex.intel.ui.generator.PasswordFragment;
import com.evvibex.intel.ui.generator.PasswordGeneratorPrefFragment;
import com.evvibex.intel.ui.generator.PasswordHistoryFragment;
import com.evvibex.intel.ui.onboard.OnBoardEditorFragment;
import com.evvibex.intel.ui.onboard.OnBoardInitFragment;
import com.evvibex.intel.ui.onboard.OnboardClickFragment;
import com.evvibex.intel.ui.onboard.OnboardCopyFragment;
import com.evvibex.intel.ui.onboard.OnboardCopyInfoFragment;
import com.evvibex.intel.ui.onboard.OnboardIliFragment;
import com.evvibex.intel.ui.oob.NotificationReceivedActivity;
import com.evvibex.intel.ui.oob.NotificationReceiver;
import com.evvibex.intel.ui.popup.FactorChangeWarningDialog;
import com.evvibex.intel.ui.preference.BasicProfilePreference;
import com.evvibex.intel.ui.preference.FacePreference;
import com.evvibex.intel.ui.preference.SecurityLevelPreference;
import com.evvibex.intel.ui.settings.DeleteAccountFragment;
import com.evvibex.intel.ui.settings.DialogDisableTrustedDeviceFragment;
import com.evvibex.intel.ui.settings.FaceSettingsFragment;
import com.evvibex.intel.ui.settings.ManageTrustedDevicesFragment;
import com.evvibex.intel.ui.settings.PrivacyNoticeDetailFragment;
import com.evvibex.intel.ui.settings.PrivacyNoticeFragment;
import com.evvibex.intel.ui.settings.ReEnrollFaceDialogFragment;
import com.evvibex.intel.ui.settings.RedirectToFactorEnrollmentFragment;
import com.evvibex.intel.ui.settings.SecurityLevelFragment;
import com.evvibex.intel.ui.settings.SettingsFragment;
import com.evvibex.intel.ui.settings.TrustedDeviceDetailFragment;
import com.evvibex.intel.ui.settings.ValidateSecurityModeFragment;
import com.evvibex.intel.ui.wallet.detail.AddressBookDetailFragment;
import com.evvibex.intel.ui.wallet.detail.CreditCardDetailFragment;
import com.evvibex.intel.ui.wallet.detail.DriversLicenseDetailFragment;
import com.evvibex.intel.ui.wallet.detail.MembershipDetailFragment;
import com.evvibex.intel.ui.wallet.detail.PassportDetailFragment;
import com.evvibex.intel.ui.wallet.detail.SocialSecurityDetailFragment;
import com.evvibex.launchpad.LaunchpadFragment;
import com.evvibex.migration.MigrationFaqDetailFragment;
import com.evvibex.migration.MigrationFaqFragment;
import com.evvibex.premium.AssetUsageDialogFragment;
import com.evvibex.premium.GoPremiumFragment;
import com.evvibex.reset.mp.MasterPasswordResetActivity;
import com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment;
import com.evvibex.reset.mp.MasterPasswordResetFragment;
import com.evvibex.reset.mp.MasterPasswordResetInitFragment;
import com.evvibex.reset.mp.MasterPasswordResetManager;
import com.evvibex.reset.mp.ViewModelMasterPasswordReset;
import com.evvibex.reset.mp.ViewModelMasterPasswordResetInit;
import com.evvibex.storage.InstantLoginDataSource;
import com.evvibex.tools.DialogEventPublisher;
import com.evvibex.wallet.ViewModelWalletList;
import com.evvibex.wallet.WalletSelectionDialogFragment;
import com.evvibex.wallet.cc.AddCreditCardInstructionDialogFragment;
import com.evvibex.welcome.WelcomeActivity;

import dagger.Module;
import dagger.Provides;

/**
 * Each class in injects is an entry point whose instances may be handed to the graph for members
 * injection, and Dagger checks these entry points when it validates the graph. complete=false lets
 * the provider methods below take parameters whose types this module does not bind; with
 * complete=true, validation of this module alone would report those parameters as missing
 * bindings. Adding a class here without a matching "members/" key in the adapter's INJECTS array,
 * or the other way round, makes the two disagree about the module's entry points.
 */
@Module(
        injects = {
                TKApplication.class,

                MainActivity.class,
                WelcomeActivity.class,
                SplashActivity.class,
                RepromptMasterPasswordActivity.class,
                SignUpActivity.class,
                NotificationReceivedActivity.class,
                KillSwitchActivity.class,
                BrowserTabsActivity.class,

                BasicProfilePreference.class,
                FacePreference.class,
                SecurityLevelPreference.class,

                TabbedBrowserContainer.class,
                TabsAdapter.class,

                AutoLockFragment.class,
                ChangeMasterPasswordFragment.class,
                ClearBrowserHistoryFragment.class,
                ConfirmChangeMasterPasswordFragment.class,
                CreditCardDetailFragment.class,
                DefaultUsernameFragment.class,
                DriversLicenseDetailFragment.class,
                EditAssetFragment.class,
                AddressBookDetailFragment.class,
                MembershipDetailFragment.class,
                PassportDetailFragment.class,
                PasswordVisibilityFragment.class,
                SafeNoteVisibilityFragment.class,
                SafeNoteDetailFragment.class,
                SafeNotesFragment.class,
                SearchFragment.class,
                SignUpConfirmationFragment.class,
                SignUpIncorrectEmailFragment.class,
                SignUpFragment.class,
                ConfirmTrustedDeviceDialogFragment.class,
                SocialSecurityDetailFragment.class,
                SuggestionsFragment.class,
                WalletListFragment.class,
                DialogConfirmMasterPasswordFragment.class,

                NotificationReceiver.class,

                PrivacyNoticeFragment.class,
                PrivacyNoticeDetailFragment.class,

                SecurityLevelFragment.class,

                FaceSettingsFragment.class,
                ManageTrustedDevicesFragment.class,
                TrustedDeviceDetailFragment.class,
                DialogDisableTrustedDeviceFragment.class,
                RedirectToFactorEnrollmentFragment.class,
                ValidateSecurityModeFragment.class,

                LaunchpadFragment.class,
                AssetOptionsDialogFragment.class,

                ProfileFragment.class,
                OnboardCopyFragment.class,
                OnboardIliFragment.class,

                BrowserAccountSelectorDialogFragment.class,
                SecurityLevelSignOutFragment.class,
                SecurityLevelSignInFragment.class,
                SubscriptionResultDialogFragment.class,
                SubscriptionGiftPopupDialogFragment.class,
                SubscriptionExpiredDialogFragment.class,
                UrlBarSearchDialogFragment.class,
                ReEnrollFaceDialogFragment.class,

                OnBoardInitFragment.class,
                OnBoardEditorFragment.class,
                OnboardCopyInfoFragment.class,
                OnboardClickFragment.class,

                UpgradeInstantLogInFragment.class,
                InstantLoginSettingsFragment.class,
                InfoFragment.class,

                MigrationFaqFragment.class,
                MigrationFaqDetailFragment.class,

                WalletSelectionDialogFragment.class,
                SettingsFragment.class,

                FactorChangeWarningDialog.class,
                InstantOnboardActivity.class,

                InstantLoginDataSource.class,

                DrawerHandler.class,

                TkBroadcastReceiver.class,
                ConnectivityMonitor.class,
                LinkDomainForInstantLoginFragment.class,
                RedirectToInstantLoginFragment.class,

                HelpFeedbackPickDialog.class,
                LinkDeviceEmailDialogFragment.class,

                AuthenticationActivity.class,
                MigrationActivity.class,
                RegistrationIntentService.class,

                UpgradeFingerprintFactorFragment.class,
                FingerprintEnrolFragment.class,

                PasswordHistoryFragment.class,
                PasswordFragment.class,
                PasswordGeneratorPrefFragment.class,

                TKGcmListener.class,

                StatService.class,
                StatServiceJobDispatcher.class,
                StatHelper.class,

                FaceEnrolmentFragment.class,

                DialogEventPublisher.class,

                GoPremiumFragment.class,
                AssetUsageDialogFragment.class,

                PerformCryptoNormalizationActivity.class,
                MasterPasswordResetActivity.class,
                MasterPasswordResetInitFragment.class,
                MasterPasswordResetFragment.class,

                MasterPasswordResetErrorDialogFragment.class,
                AddCreditCardInstructionDialogFragment.class,
                ConfirmAssetActionFragment.class,

                UpdateDetailActivity.class,

                InstallationReferrerReceiver.class,
                InstallationReceiver.class,

                DeleteAccountFragment.class,
        },
        complete = false
)

public class ControllerModule {

    // Unscoped and argument-free, so each request constructs a fresh SubscriptionManager. Two
    // classes that inject it therefore hold different instances.
    @Provides
    public SubscriptionManager provideSubscriptionManager() {
        return new SubscriptionManager();
    }

    // All four parameters are resolved by the graph from other modules. The adapter requests them
    // in attach, lists them in getDependencies and passes them in get in exactly this order, so
    // adding, removing or reordering a parameter means changing all three adapter methods to
    // match.
    @Provides
    public ViewModelCryptoNormalization provideViewModelCryptoNormalization(IDVault idVault,
                                                                     BusTerminal busTerminal,
                                                                     SharedPreferencesHelper sharedPreferences,
                                                                     CryptoNormalizationManager cryptoNormalizationManager) {
        // Passes the dependencies straight to the view model constructor. The sharedPreferences
        // parameter is the SharedPreferencesHelper binding from the graph, not a platform
        // preferences object. Each call creates a separate view model, even when the arguments are
        // the same instances.
        return new ViewModelCryptoNormalization(idVault, busTerminal, sharedPreferences, cryptoNormalizationManager);
    }

    // Takes the reset manager from the graph and wraps it in a new ViewModelMasterPasswordReset on
    // each call. How long the manager itself lives depends on how its own binding is declared.
    @Provides
    public ViewModelMasterPasswordReset provideViewModelMasterPasswordReset(MasterPasswordResetManager masterPasswordResetManager) {
        return new ViewModelMasterPasswordReset(masterPasswordResetManager);
    }

    // Uses the same MasterPasswordResetManager key as the method above, so the reset and
    // reset-init view models can see the same manager if that binding is a singleton elsewhere.
    @Provides
    public ViewModelMasterPasswordResetInit provideViewModelMasterPasswordResetInit(MasterPasswordResetManager masterPasswordResetManager) {
        return new ViewModelMasterPasswordResetInit(masterPasswordResetManager);
    }

    // Needs nothing from the graph, so the adapter for this method requests no bindings. Each
    // injection receives a new ViewModelWalletList.
    @Provides
    public ViewModelWalletList provideViewModelWalletList() {
        return new ViewModelWalletList();
    }
}
