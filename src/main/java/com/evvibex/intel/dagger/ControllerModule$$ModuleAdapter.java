/*
 * Makes ControllerModule usable by the Dagger 1 runtime. The adapter reports the module's
 * injectable classes and flags, creates the module instance, and registers one binding for each
 * provider method under the fully qualified name of the type it provides. Each nested adapter
 * holds the shared module instance. When its provider method takes arguments, the adapter asks the
 * Linker for bindings of those types in attach and reports them in getDependencies so the graph
 * can validate them. The required order is attach before get, because get reads the bindings that
 * attach stored. No binding is marked singleton, so every get call runs the module method again.
 */
package com.evvibex.intel.dagger;

import com.evvibex.bus.BusTerminal;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.core.IDVault;
import com.evvibex.crypto.normalization.CryptoNormalizationManager;
import com.evvibex.crypto.normalization.ViewModelCryptoNormalization;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.reset.mp.MasterPasswordResetManager;
import com.evvibex.reset.mp.ViewModelMasterPasswordReset;
import com.evvibex.reset.mp.ViewModelMasterPasswordResetInit;
import com.evvibex.wallet.ViewModelWalletList;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} implementation for module
 * {@link ControllerModule}.
 */
public final class ControllerModule$$ModuleAdapter extends ModuleAdapter<ControllerModule> {
    /**
     * Keys of the classes that may be members-injected through this module. The "members/" prefix
     * marks a members-injection key, as opposed to a plain provision key such as the ones used in
     * getBindings. The entries mirror the injects list on ControllerModule, so a class added to or
     * removed from that annotation needs the same change here. Otherwise the graph and the
     * annotation disagree about which classes are entry points of this module.
     */
    private static final String[] INJECTS = {
        "members/com.evvibex.intel.TKApplication",
        "members/com.evvibex.intel.MainActivity",
        "members/com.evvibex.welcome.WelcomeActivity",
        "members/com.evvibex.intel.SplashActivity",
        "members/com.evvibex.intel.RepromptMasterPasswordActivity",
        "members/com.evvibex.intel.ui.authentication.SignUpActivity",
        "members/com.evvibex.intel.ui.oob.NotificationReceivedActivity",
        "members/com.evvibex.intel.ui.authentication.KillSwitchActivity",
        "members/com.evvibex.intel.ui.browser.BrowserTabsActivity",
        "members/com.evvibex.intel.ui.preference.BasicProfilePreference",
        "members/com.evvibex.intel.ui.preference.FacePreference",
        "members/com.evvibex.intel.ui.preference.SecurityLevelPreference",
        "members/com.evvibex.intel.ui.browser.TabbedBrowserContainer",
        "members/com.evvibex.intel.ui.browser.TabsAdapter",
        "members/com.evvibex.intel.fragment.AutoLockFragment",
        "members/com.evvibex.intel.fragment.ChangeMasterPasswordFragment",
        "members/com.evvibex.intel.fragment.ClearBrowserHistoryFragment",
        "members/com.evvibex.intel.fragment.ConfirmChangeMasterPasswordFragment",
        "members/com.evvibex.intel.ui.wallet.detail.CreditCardDetailFragment",
        "members/com.evvibex.intel.fragment.DefaultUsernameFragment",
        "members/com.evvibex.intel.ui.wallet.detail.DriversLicenseDetailFragment",
        "members/com.evvibex.intel.ui.assets.EditAssetFragment",
        "members/com.evvibex.intel.ui.wallet.detail.AddressBookDetailFragment",
        "members/com.evvibex.intel.ui.wallet.detail.MembershipDetailFragment",
        "members/com.evvibex.intel.ui.wallet.detail.PassportDetailFragment",
        "members/com.evvibex.intel.fragment.PasswordVisibilityFragment",
        "members/com.evvibex.intel.fragment.SafeNoteVisibilityFragment",
        "members/com.evvibex.documents.safenotes.SafeNoteDetailFragment",
        "members/com.evvibex.documents.safenotes.SafeNotesFragment",
        "members/com.evvibex.intel.fragment.SearchFragment",
        "members/com.evvibex.intel.ui.authentication.SignUpConfirmationFragment",
        "members/com.evvibex.intel.ui.authentication.SignUpIncorrectEmailFragment",
        "members/com.evvibex.intel.ui.authentication.SignUpFragment",
        "members/com.evvibex.intel.ui.authentication.ConfirmTrustedDeviceDialogFragment",
        "members/com.evvibex.intel.ui.wallet.detail.SocialSecurityDetailFragment",
        "members/com.evvibex.intel.fragment.SuggestionsFragment",
        "members/com.evvibex.intel.fragment.WalletListFragment",
        "members/com.evvibex.intel.fragment.DialogConfirmMasterPasswordFragment",
        "members/com.evvibex.intel.ui.oob.NotificationReceiver",
        "members/com.evvibex.intel.ui.settings.PrivacyNoticeFragment",
        "members/com.evvibex.intel.ui.settings.PrivacyNoticeDetailFragment",
        "members/com.evvibex.intel.ui.settings.SecurityLevelFragment",
        "members/com.evvibex.intel.ui.settings.FaceSettingsFragment",
        "members/com.evvibex.intel.ui.settings.ManageTrustedDevicesFragment",
        "members/com.evvibex.intel.ui.settings.TrustedDeviceDetailFragment",
        "members/com.evvibex.intel.ui.settings.DialogDisableTrustedDeviceFragment",
        "members/com.evvibex.intel.ui.settings.RedirectToFactorEnrollmentFragment",
        "members/com.evvibex.intel.ui.settings.ValidateSecurityModeFragment",
        "members/com.evvibex.launchpad.LaunchpadFragment",
        "members/com.evvibex.intel.ui.assets.AssetOptionsDialogFragment",
        "members/com.evvibex.intel.fragment.ProfileFragment",
        "members/com.evvibex.intel.ui.onboard.OnboardCopyFragment",
        "members/com.evvibex.intel.ui.onboard.OnboardIliFragment",
        "members/com.evvibex.intel.ui.browser.BrowserAccountSelectorDialogFragment",
        "members/com.evvibex.intel.fragment.SecurityLevelSignOutFragment",
        "members/com.evvibex.intel.fragment.SecurityLevelSignInFragment",
        "members/com.evvibex.intel.fragment.SubscriptionResultDialogFragment",
        "members/com.evvibex.intel.fragment.SubscriptionGiftPopupDialogFragment",
        "members/com.evvibex.intel.fragment.SubscriptionExpiredDialogFragment",
        "members/com.evvibex.intel.ui.browser.UrlBarSearchDialogFragment",
        "members/com.evvibex.intel.ui.settings.ReEnrollFaceDialogFragment",
        "members/com.evvibex.intel.ui.onboard.OnBoardInitFragment",
        "members/com.evvibex.intel.ui.onboard.OnBoardEditorFragment",
        "members/com.evvibex.intel.ui.onboard.OnboardCopyInfoFragment",
        "members/com.evvibex.intel.ui.onboard.OnboardClickFragment",
        "members/com.evvibex.autofiller.ui.UpgradeInstantLogInFragment",
        "members/com.evvibex.autofiller.ui.InstantLoginSettingsFragment",
        "members/com.evvibex.intel.InfoFragment",
        "members/com.evvibex.migration.MigrationFaqFragment",
        "members/com.evvibex.migration.MigrationFaqDetailFragment",
        "members/com.evvibex.wallet.WalletSelectionDialogFragment",
        "members/com.evvibex.intel.ui.settings.SettingsFragment",
        "members/com.evvibex.intel.ui.popup.FactorChangeWarningDialog",
        "members/com.evvibex.autofiller.ui.InstantOnboardActivity",
        "members/com.evvibex.storage.InstantLoginDataSource",
        "members/com.evvibex.intel.tools.DrawerHandler",
        "members/com.evvibex.intel.analytics.TkBroadcastReceiver",
        "members/com.evvibex.intel.services.managers.ConnectivityMonitor",
        "members/com.evvibex.autofiller.LinkDomainForInstantLoginFragment",
        "members/com.evvibex.autofiller.RedirectToInstantLoginFragment",
        "members/com.evvibex.dialog.HelpFeedbackPickDialog",
        "members/com.evvibex.dialog.linkdevice.LinkDeviceEmailDialogFragment",
        "members/com.evvibex.auth.AuthenticationActivity",
        "members/com.evvibex.auth.MigrationActivity",
        "members/com.evvibex.intel.services.gcm.RegistrationIntentService",
        "members/com.evvibex.auth.fingerprint.UpgradeFingerprintFactorFragment",
        "members/com.evvibex.auth.fingerprint.FingerprintEnrolFragment",
        "members/com.evvibex.intel.ui.generator.PasswordHistoryFragment",
        "members/com.evvibex.intel.ui.generator.PasswordFragment",
        "members/com.evvibex.intel.ui.generator.PasswordGeneratorPrefFragment",
        "members/com.evvibex.intel.services.gcm.TKGcmListener",
        "members/com.evvibex.intel.analytics.StatService",
        "members/com.evvibex.intel.analytics.StatServiceJobDispatcher",
        "members/com.evvibex.intel.analytics.StatHelper",
        "members/com.evvibex.auth.face.ui.FaceEnrolmentFragment",
        "members/com.evvibex.tools.DialogEventPublisher",
        "members/com.evvibex.premium.GoPremiumFragment",
        "members/com.evvibex.premium.AssetUsageDialogFragment",
        "members/com.evvibex.crypto.normalization.PerformCryptoNormalizationActivity",
        "members/com.evvibex.reset.mp.MasterPasswordResetActivity",
        "members/com.evvibex.reset.mp.MasterPasswordResetInitFragment",
        "members/com.evvibex.reset.mp.MasterPasswordResetFragment",
        "members/com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment",
        "members/com.evvibex.wallet.cc.AddCreditCardInstructionDialogFragment",
        "members/com.evvibex.intel.ui.assets.ConfirmAssetActionFragment",
        "members/com.evvibex.intel.UpdateDetailActivity",
        "members/com.evvibex.intel.install.InstallationReferrerReceiver",
        "members/com.evvibex.intel.install.InstallationReceiver",
        "members/com.evvibex.intel.ui.settings.DeleteAccountFragment",
    };

    /**
     * Empty: the module asks for no static field injection.
     */
    private static final Class<?>[] STATIC_INJECTIONS = {
    };

    /**
     * Empty: the module includes no other modules, so every dependency its provider methods need
     * must come from another module in the same graph.
     */
    private static final Class<?>[] INCLUDES = {
    };

    public ControllerModule$$ModuleAdapter() {
        // Arguments in order are: the module class, the injectable keys, the static injections,
        // overrides=false (these bindings do not replace bindings of the same key from other
        // modules), the includes, complete=false (unresolved dependencies are allowed, matching
        // the annotation's complete = false), and library=false.
        super(ControllerModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
    }

    /**
     * Registers one provides binding per provider method, each keyed by the provided type's fully
     * qualified name, so a graph request for that name resolves to the adapter given here. All
     * five adapters receive the same module instance passed into this method.
     */
    @Override public void getBindings(BindingsGroup map, ControllerModule module) {
        map.contributeProvidesBinding("com.evvibex.bus.SubscriptionManager", new ProvideSubscriptionManagerProvidesAdapter(module));
        map.contributeProvidesBinding("com.evvibex.crypto.normalization.ViewModelCryptoNormalization", new ProvideViewModelCryptoNormalizationProvidesAdapter(module));
        map.contributeProvidesBinding("com.evvibex.reset.mp.ViewModelMasterPasswordReset", new ProvideViewModelMasterPasswordResetProvidesAdapter(module));
        map.contributeProvidesBinding("com.evvibex.reset.mp.ViewModelMasterPasswordResetInit", new ProvideViewModelMasterPasswordResetInitProvidesAdapter(module));
        map.contributeProvidesBinding("com.evvibex.wallet.ViewModelWalletList", new ProvideViewModelWalletListProvidesAdapter(module));
    }

    /**
     * Supplies a ControllerModule through its no-argument constructor. The module has no fields,
     * so any instance behaves the same.
     */
    @Override
    public ControllerModule newModule() {
        return new ControllerModule();
    }

    /**
     * Binding for SubscriptionManager. Its provider method takes no arguments, so this adapter
     * requests nothing from the Linker and keeps the base class's attach and getDependencies.
     */
    public static final class ProvideSubscriptionManagerProvidesAdapter extends ProvidesBinding<SubscriptionManager>
            implements Provider<SubscriptionManager> {
        /**
         * The module instance whose provider method get calls; it is set once in the constructor.
         */
        private final ControllerModule module;

        public ProvideSubscriptionManagerProvidesAdapter(ControllerModule module) {
            // Arguments are the provided key, the singleton flag, the module name and the method
            // name. With singleton=false the result is not cached, so each get returns a new
            // SubscriptionManager.
            super("com.evvibex.bus.SubscriptionManager", false, "com.evvibex.intel.dagger.ControllerModule", "provideSubscriptionManager");
            this.module = module;
            // Marks the binding as a non-library binding, the same as the library=false flag given
            // for the whole module.
            setLibrary(false);
        }

        @Override
        public SubscriptionManager get() {
            // Delegates straight to the module; there is no argument to resolve.
            return module.provideSubscriptionManager();
        }
    }

    /**
     * Binding for ViewModelCryptoNormalization. Its provider method needs four other bindings, and
     * ControllerModule provides none of them, so they must resolve from elsewhere in the graph.
     */
    public static final class ProvideViewModelCryptoNormalizationProvidesAdapter extends ProvidesBinding<ViewModelCryptoNormalization>
            implements Provider<ViewModelCryptoNormalization> {
        private final ControllerModule module;
        /**
         * The four dependency fields are null until attach assigns them, so calling get before
         * attach throws a NullPointerException on the first dereference.
         */
        private Binding<IDVault> idVault;
        private Binding<BusTerminal> busTerminal;
        private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
        private Binding<CryptoNormalizationManager> cryptoNormalizationManager;

        /**
         * The constructor only records the key and the module; dependencies are looked up later,
         * in attach, once the Linker is available.
         */
        public ProvideViewModelCryptoNormalizationProvidesAdapter(ControllerModule module) {
            super("com.evvibex.crypto.normalization.ViewModelCryptoNormalization", false, "com.evvibex.intel.dagger.ControllerModule", "provideViewModelCryptoNormalization");
            this.module = module;
            setLibrary(false);
        }

        /**
         * Runs during graph linking, before any get call. It stores a binding handle for each
         * parameter type of provideViewModelCryptoNormalization.
         */
        @Override
        public void attach(Linker linker) {
            // Each request gives the key string, the module that needs it, and the class loader
            // used to load the key's class. The cast is unchecked, so each key string must name
            // the same type as the field it is assigned to.
            idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", ControllerModule.class, getClass().getClassLoader());
            busTerminal = (Binding<BusTerminal>) linker.requestBinding("com.evvibex.bus.BusTerminal", ControllerModule.class, getClass().getClassLoader());
            sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", ControllerModule.class, getClass().getClassLoader());
            cryptoNormalizationManager = (Binding<CryptoNormalizationManager>) linker.requestBinding("com.evvibex.crypto.normalization.CryptoNormalizationManager", ControllerModule.class, getClass().getClassLoader());
        }

        /**
         * Reports the four argument bindings as provision dependencies so graph validation can
         * confirm that each key is bound somewhere. No members-injection dependency is added,
         * because the method receives its values as parameters.
         */
        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(idVault);
            getBindings.add(busTerminal);
            getBindings.add(sharedPreferencesHelper);
            getBindings.add(cryptoNormalizationManager);
        }

        @Override
        public ViewModelCryptoNormalization get() {
            // Pulls a value from every stored binding on each call and passes the values in the
            // provider method's parameter order, so each new view model gets whatever those
            // bindings yield at that moment.
            return module.provideViewModelCryptoNormalization(idVault.get(), busTerminal.get(), sharedPreferencesHelper.get(), cryptoNormalizationManager.get());
        }
    }

    /**
     * Binding for ViewModelMasterPasswordReset, with one dependency, MasterPasswordResetManager,
     * handled the same way as the crypto adapter's dependencies.
     */
    public static final class ProvideViewModelMasterPasswordResetProvidesAdapter extends ProvidesBinding<ViewModelMasterPasswordReset>
            implements Provider<ViewModelMasterPasswordReset> {
        private final ControllerModule module;
        private Binding<MasterPasswordResetManager> masterPasswordResetManager;

        public ProvideViewModelMasterPasswordResetProvidesAdapter(ControllerModule module) {
            super("com.evvibex.reset.mp.ViewModelMasterPasswordReset", false, "com.evvibex.intel.dagger.ControllerModule", "provideViewModelMasterPasswordReset");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // The only dependency; the key must match MasterPasswordResetManager's fully qualified
            // name for the unchecked cast to hold.
            masterPasswordResetManager = (Binding<MasterPasswordResetManager>) linker.requestBinding("com.evvibex.reset.mp.MasterPasswordResetManager", ControllerModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Lets validation fail early if no module binds MasterPasswordResetManager.
            getBindings.add(masterPasswordResetManager);
        }

        @Override
        public ViewModelMasterPasswordReset get() {
            // Resolves the manager at call time, then builds a new view model around it.
            return module.provideViewModelMasterPasswordReset(masterPasswordResetManager.get());
        }
    }

    /**
     * Same shape as the reset adapter, but for ViewModelMasterPasswordResetInit. Both adapters
     * request the same MasterPasswordResetManager key, so whether the two view models share one
     * manager instance depends on how that key is bound elsewhere.
     */
    public static final class ProvideViewModelMasterPasswordResetInitProvidesAdapter extends ProvidesBinding<ViewModelMasterPasswordResetInit>
            implements Provider<ViewModelMasterPasswordResetInit> {
        private final ControllerModule module;
        private Binding<MasterPasswordResetManager> masterPasswordResetManager;

        public ProvideViewModelMasterPasswordResetInitProvidesAdapter(ControllerModule module) {
            super("com.evvibex.reset.mp.ViewModelMasterPasswordResetInit", false, "com.evvibex.intel.dagger.ControllerModule", "provideViewModelMasterPasswordResetInit");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // Requests the same key as the reset adapter's attach.
            masterPasswordResetManager = (Binding<MasterPasswordResetManager>) linker.requestBinding("com.evvibex.reset.mp.MasterPasswordResetManager", ControllerModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // The single provision dependency, reported so graph validation can check it.
            getBindings.add(masterPasswordResetManager);
        }

        @Override
        public ViewModelMasterPasswordResetInit get() {
            // Depends on attach having run, like the other adapters with dependencies.
            return module.provideViewModelMasterPasswordResetInit(masterPasswordResetManager.get());
        }
    }

    /**
     * Binding for ViewModelWalletList. Like the SubscriptionManager adapter, it has no
     * dependencies and yields a new instance on every get.
     */
    public static final class ProvideViewModelWalletListProvidesAdapter extends ProvidesBinding<ViewModelWalletList>
            implements Provider<ViewModelWalletList> {
        private final ControllerModule module;

        public ProvideViewModelWalletListProvidesAdapter(ControllerModule module) {
            // Unscoped, like every binding in this module.
            super("com.evvibex.wallet.ViewModelWalletList", false, "com.evvibex.intel.dagger.ControllerModule", "provideViewModelWalletList");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public ViewModelWalletList get() {
            // No Linker lookup precedes this call, because the provider method takes no
            // parameters.
            return module.provideViewModelWalletList();
        }
    }
}
