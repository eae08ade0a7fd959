/*
 * Builds the domain lists offered when an app is linked to a saved login, and picks which list to
 * show. loadDomains wraps loadLists in a Single. loadLists turns every saved asset into a unique
 * (domain, image URL) pair in completeDomainList and, when the app has no linked assets, filters a
 * suggestion list from it by package name or domain. After a load, getFullList and
 * generateNewAsset read the stored lists, so loadLists has to run before them. Services and
 * context are held through weak references, so each get() returns null once its referent has been
 * collected.
 */
package com.evvibex.autofiller;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.IntDef;

import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.model.persistence.SuggestionDatabase;
import com.evvibex.intel.preference.DefaultUsernameService;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.functions.Func1;

/**
 * Allows user to cherry pick the login screen for link an application to a website
 */
public class LinkDomainViewModel {
    /**
     * Unique (domain, image URL) pairs built from every saved asset; replaced on each loadLists
     * call, and null until the first.
     */
    protected List<Pair<String, String>> completeDomainList;
    /**
     * Entries of the complete list that match the package or domain hint; only filled when the app
     * has no linked assets.
     */
    protected List<Pair<String, String>> reducedDomainList;
    protected ExtraInstantLogInInformation extraInstantLogInInformation;
    /**
     * Weak references keep the view model from holding the services or the activity context alive
     * on their own.
     */
    private final WeakReference<AssetService> assetService;
    private final WeakReference<DomainValidator> domainValidator;
    private WeakReference<Context> context;
    private WeakReference<DefaultUsernameService> defaultUsernameService;

    public LinkDomainViewModel(Context context, AssetService assetService, DomainValidator domainValidator, DefaultUsernameService defaultUsernameService) {
        this.assetService = new WeakReference<>(assetService);
        this.context = new WeakReference<>(context);
        this.domainValidator = new WeakReference<>(domainValidator);
        this.defaultUsernameService = new WeakReference<>(defaultUsernameService);
    }

    /**
     * Pairs each asset with the image URL of the website the asset service finds for it; this runs
     * on the caller's thread, which is a background thread when reached through loadDomains.
     */
    private List<LocalAsset> extractLocalAssets() {
        List<Asset> assets = assetService.get().getAssets();
        List<LocalAsset> localAssets = new ArrayList<>();

        for (Asset asset: assets) {
            Website website = assetService.get().lookupWebsite(context.get(), asset);
            LocalAsset localAsset = new LocalAsset()
                    .withAsset(asset)
                    .withImageURL(website.getImageURL());
            localAssets.add(localAsset);
        }

        return localAssets;
    }

    private DomainValidator getDomainValidator() {
        return domainValidator.get();
    }

    /**
     * The name comes from the app label of the package, the login from the selected default
     * username, and the URL from the login URL of the first complete-list domain that the
     * suggestion database knows. If the package is not found, the name stays unset.
     */
    public Asset generateNewAsset(){
        Asset asset = new Asset();
        try {
            String finalDomain = GeneralContextTools.getApplicationName(context.get(), extraInstantLogInInformation.packageName).toString();
            asset.setName(finalDomain);
        } catch (PackageManager.NameNotFoundException e) {
            new StringBuilder().append("Unable to load app name for package name: ").append(extraInstantLogInInformation.packageName);
        }
        asset.setLogin(defaultUsernameService.get().getSelectedUsername());
        if(!completeDomainList.isEmpty()) {
            Website w = SuggestionDatabase.getInstance(context.get(), getDomainValidator())
                    .loadWebsite(completeDomainList.get(0).getKey());
            if(w != null) {
                asset.setUrl(w.getLoginURL());
            }
        }
        return asset;
    }

    public ExtraInstantLogInInformation getExtraLoginInformation() {
        return extraInstantLogInInformation;
    }

    /**
     * Wraps the list from the last load in full mode; nothing is reloaded.
     */
    public LinkComponent getFullList() {
        return new LinkComponent(completeDomainList, FULL_LINK_MODE);
    }

    /**
     * Restricts mode arguments to the two constants below at lint time; source retention means
     * nothing is kept at runtime.
     */
    @IntDef({FULL_LINK_MODE, PARTIAL_LINK_MODE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LinkMode {}
    public static final int FULL_LINK_MODE = 1;
    public static final int PARTIAL_LINK_MODE = 2;

    /**
     * Immutable pairing of a list and its mode, handed from loadDomains to the fragment.
     */
    public static final class LinkComponent {
        private final List<Pair<String, String>> list;
        private final int mode;

        public LinkComponent(List<Pair<String, String>> list,
                             @LinkMode int mode) {
            this.list = list;
            this.mode = mode;
        }

        public List<Pair<String, String>> getList() {
            return list;
        }

        @Override
        public boolean equals(Object obj) {
            // Two components are equal when both the lists and the modes are equal; any other
            // object falls back to identity.
            if(obj instanceof LinkComponent) {
                return list.equals(((LinkComponent) obj).getList()) && mode == ((LinkComponent) obj).getMode();
            }
            return super.equals(obj);
        }

        public int getMode() {
            return mode;
        }

        public boolean isFullMode() {
            return mode == FULL_LINK_MODE;
        }
    }

    /**
     * loadLists is deferred until subscription and runs on the scheduler the subscriber chooses.
     * With no login info the result is null. With no linked assets it gives the suggestions in
     * partial mode, or the complete list in full mode when there are none. With one or more linked
     * assets it gives the complete list. Any exception is logged and turned into null, so
     * subscribers never see an error and must handle null.
     */
    public Single<LinkComponent> loadDomains() {
        return Single.<LinkComponent>fromCallable(new Callable<LinkComponent>() {
            @Override
            public LinkComponent call() throws Exception {
                loadLists(extraInstantLogInInformation);
                if(extraInstantLogInInformation != null) {
                    if (extraInstantLogInInformation.getNumberOfLinkedAssets() == 0) {
                        if (reducedDomainList == null ||
                                reducedDomainList.isEmpty())
                            return new LinkComponent(completeDomainList, FULL_LINK_MODE);
                        else {
                            return new LinkComponent(reducedDomainList, PARTIAL_LINK_MODE);
                        }
                    } else {
                        return new LinkComponent(completeDomainList, FULL_LINK_MODE);
                    }
                }
                return null;
            }
        }).onErrorReturn(new Func1<Throwable, LinkComponent>() {
            @Override
            public LinkComponent call(Throwable throwable) {
                CrashlyticsHelper.logException(new IllegalStateException("Unable to load link list", throwable));
                return null;
            }
        });
    }

    /**
     * Example: package com.example.app splits into com, example and app; index 1 is example, so a
     * saved domain example.org is suggested. The comparison is a plain substring check on the
     * domain, not a match of whole labels.
     */
    public void loadLists(ExtraInstantLogInInformation extraInstantLogInInformation) {
        completeDomainList = new ArrayList<>();
        reducedDomainList = new ArrayList<>();
        List<LocalAsset> localAssets = extractLocalAssets();

        for (LocalAsset x: localAssets) {
            // An asset whose URL yields no base domain keeps the raw URL; if both are empty, the
            // asset is skipped.
            String assetName = getDomainValidator().getBaseDomain(x.getAsset().getUrl());
            if(StringUtils.isEmpty(assetName)) {
                assetName = x.getAsset().getUrl();
            }

            if(!StringUtils.isEmpty(assetName)) {
                // Do not pile up duplicates
                Pair<String, String> asset = new Pair<>(assetName, x.getImageURL());
                // Duplicates are judged by Pair.equals on the whole (domain, image URL) pair.
                if (!completeDomainList.contains(asset)) {
                    completeDomainList.add(asset);
                }
            }
        }

        if(extraInstantLogInInformation != null &&
                extraInstantLogInInformation.getNumberOfLinkedAssets() == 0) {
            if(StringUtils.isEmpty(extraInstantLogInInformation.domain)) {
                if (extraInstantLogInInformation.packageName != null) {
                    // The dot is escaped because split takes a regular expression.
                    String[] partialPackageNames = extraInstantLogInInformation.packageName.split("\\.");
                    // Add domain to suggest
                    // Use <company>.<product>.*
                    // Use <product>.<company>.*
                    if (partialPackageNames.length > 1) {
                        for (Pair<String, String> a : completeDomainList) {
                            if (a.getKey().contains(partialPackageNames[1])) {
                                reducedDomainList.add(a);
                            }
                        }
                    }
                    // When a package name is present, the domain filter below never runs, even if
                    // no suggestion matched.
                    return;
                }
            }
            // Reached when a domain was given, or when neither a domain nor a package name is
            // present.
            if(extraInstantLogInInformation.domain != null) {
                for (Pair<String, String> a : completeDomainList) {
                    if (a.getKey().contains(extraInstantLogInInformation.domain)) {
                        reducedDomainList.add(a);
                    }
                }
            }
        }
    }

    /**
     * Must be called before loadDomains, which reads this field when it is subscribed.
     */
    public void setExtraInstantLogInInformation(ExtraInstantLogInInformation extraInstantLogInInformation) {
        this.extraInstantLogInInformation = extraInstantLogInInformation;
    }
}
