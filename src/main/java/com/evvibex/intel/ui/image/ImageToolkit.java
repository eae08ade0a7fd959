/*
 * Every public entry point reduces to a list of candidate URLs plus a callback, and then calls
 * load. A hit in the shared memory cache answers at once on the calling thread. Otherwise a pool
 * of three background threads downloads the URLs in order and posts the outcome to the main
 * thread. The requests map ties each view to its latest URL list, and an answer is delivered only
 * while that same list is still the view's entry, so cancel or a newer request silently voids it.
 * Fallback drawables go up before loading starts.
 */
package com.evvibex.intel.ui.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads logos and favicons from the network into image views. Downloads run off the main thread
 * and are kept in a memory cache; when an image cannot be had, the fallback drawable (or, for an
 * asset in a grid, the asset's name) is shown instead.
 */
public class ImageToolkit {

    /**
     * Set separately for connecting and for each read of every URL, so a whole load has no overall
     * time limit.
     */
    private static final int TIMEOUT_MS = 10000;
    /**
     * Android never assigns resource id 0, so setDrawable treats it as "leave the view's current
     * image alone".
     */
    private static final int NO_DRAWABLE = 0;

    /**
     * Capacity and sizeOf are both in bytes: one sixteenth of the heap limit, capped at 8 MiB.
     * With a 256 MiB limit the cap wins at 8 MiB. With 64 MiB the cache holds 4 MiB, about a
     * hundred 100x100 ARGB_8888 images at 40,000 bytes each. Keys are URLs.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 16, 8 * 1024 * 1024)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Three shared daemon threads do every download, so at most three URLs load at once and
     * further loads queue behind them.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ImageToolkit");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The last request of each view. A view recycled by a list gets a new request, and the answer
     * to the old one is then dropped.
     */
    private static final Map<ImageView, List<String>> requests = new WeakHashMap<>();

    private ImageToolkit() {
    }

    /**
     * Runs on the main thread after a download, or on the caller's thread for a cache hit.
     */
    private interface Callback {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }

    /**
     * Loads url into view, keeping the view's image while loading and on failure.
     *
     * @return false when url is no web address, in which case nothing is loaded.
     */
    public static boolean assignFromImageUrl(ImageView view, String url) {
        return assignFromImageUrl(view, url, NO_DRAWABLE, NO_DRAWABLE);
    }

    /**
     * Loads url into view, showing fallback while loading and when the image cannot be loaded.
     *
     * @return false when url is no web address; the fallback is shown then.
     */
    public static boolean assignFromImageUrl(ImageView view, String url, @DrawableRes int fallback) {
        return assignFromImageUrl(view, url, fallback, fallback);
    }

    /**
     * Loads url into view, showing placeholder while loading and fallback when the image cannot
     * be loaded.
     *
     * @return false when url is no web address; the fallback is shown then.
     */
    public static boolean assignFromImageUrl(ImageView view, String url, @DrawableRes int placeholder, @DrawableRes int fallback) {
        // A missing or non-web URL also cancels any load still pending for the view, so a late
        // answer cannot overwrite the fallback.
        if (!isWebAddress(url)) {
            cancel(view);
            setDrawable(view, fallback);
            return false;
        }
        // With the single-fallback overload the fallback also serves as the placeholder. With
        // NO_DRAWABLE the old image stays until the answer arrives.
        setDrawable(view, placeholder);
        load(view, Arrays.asList(url), showIn(view, fallback));
        return true;
    }

    /**
     * Loads url as the container's logo, with the browser icon when it cannot be loaded.
     *
     * @return false when url is no web address; the browser icon is shown then.
     */
    public static boolean assignFromImageUrl(AssetIconContainer container, String url) {
        // showIcon comes first so that a name left by an earlier asset is hidden before the logo
        // loads.
        container.showIcon();
        return assignFromImageUrl(container.getIconContent(), url, R.drawable.default_icon_browser);
    }

    /**
     * Shows the asset's logo. When it has none, or it cannot be loaded, a grid shows the asset's
     * name and a list the browser icon.
     */
    public static void assignFromLocalAsset(final AssetIconContainer container, LocalAsset asset, final boolean grid) {
        // A null asset, or one without its inner asset, gives no name, and a grid then falls back
        // to the browser icon.
        final String name = asset == null || asset.getAsset() == null ? null : asset.getAsset().getName();
        String url = asset == null ? null : asset.getImageURL();
        final ImageView icon = container.getIconContent();
        if (!isWebAddress(url)) {
            cancel(icon);
            showMissingLogo(container, name, grid);
            return;
        }
        container.showIcon();
        // The old image is cleared rather than kept, so a reused cell never shows another asset's
        // logo while loading.
        icon.setImageDrawable(null);
        load(icon, Arrays.asList(url), new Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                container.showIcon();
                icon.setImageBitmap(bitmap);
            }

            @Override
            public void onFailed() {
                showMissingLogo(container, name, grid);
            }
        });
    }

    /**
     * Shows the favicon of the domain, or the browser icon.
     */
    public static void assignFromLocalAsset(ImageView view, String domain) {
        assignFavIconFromDomain(view, domain, R.drawable.default_icon_browser);
    }

    /**
     * Shows the favicon of the domain, or fallback when it has none.
     */
    public static void assignFavIconFromDomain(ImageView view, String domain, @DrawableRes int fallback) {
        assignFromUrls(view, faviconUrls(domain), fallback);
    }

    /**
     * Shows the image at imageUrl; failing that the favicon of the domain; failing that the
     * browser icon.
     */
    public static void assignImageFromDomainWithFallBack(ImageView view, String domain, String imageUrl) {
        // Order matters, because load tries the image URL before the favicon. Example: an invalid
        // imageUrl and a blank domain leave the list empty, so only the browser icon shows.
        List<String> urls = new ArrayList<>();
        if (isWebAddress(imageUrl)) {
            urls.add(imageUrl);
        }
        urls.addAll(faviconUrls(domain));
        assignFromUrls(view, urls, R.drawable.default_icon_browser);
    }

    private static void assignFromUrls(ImageView view, List<String> urls, @DrawableRes int fallback) {
        // The fallback goes up first and stays when the list is empty or every URL fails.
        setDrawable(view, fallback);
        if (urls.isEmpty()) {
            cancel(view);
            return;
        }
        load(view, urls, showIn(view, fallback));
    }

    /** Shows the loaded image in view, or fallback when it cannot be loaded. */
    private static Callback showIn(final ImageView view, @DrawableRes final int fallback) {
        return new Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }

            @Override
            public void onFailed() {
                setDrawable(view, fallback);
            }
        };
    }

    private static void showMissingLogo(AssetIconContainer container, String name, boolean grid) {
        // An empty name counts as none, so a grid then shows the browser icon just as a list does.
        if (grid && name != null && name.length() > 0) {
            container.showName(name);
        } else {
            container.showIcon();
            container.getIconContent().setImageResource(R.drawable.default_icon_browser);
        }
    }

    private static List<String> faviconUrls(String domain) {
        List<String> urls = new ArrayList<>();
        // Blank domains and any domain containing a slash give no URL; otherwise the trimmed
        // domain's root favicon is asked for over HTTPS.
        if (domain != null && domain.trim().length() > 0 && !domain.contains("/")) {
            urls.add("https://" + domain.trim() + "/favicon.ico");
        }
        return urls;
    }

    private static boolean isWebAddress(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        // The check ignores case and outer spaces and needs more than 8 characters in all. Because
        // both schemes are measured against the 8-character https prefix, an http URL needs at
        // least two characters after its scheme.
        return (lower.startsWith("http://") || lower.startsWith("https://")) && lower.length() > "https://".length();
    }

    private static void setDrawable(ImageView view, @DrawableRes int drawable) {
        if (drawable != NO_DRAWABLE) {
            view.setImageResource(drawable);
        }
    }

    /**
     * Removing the entry voids any answer in flight for the view, because the posted check then
     * finds no matching list.
     */
    private static void cancel(ImageView view) {
        synchronized (requests) {
            requests.remove(view);
        }
    }

    /**
     * Tries urls in order and answers on the main thread with the first image that loads.
     */
    private static void load(final ImageView view, final List<String> urls, final Callback callback) {
        // A cache hit on any candidate, even a later one, wins at once, without trying the earlier
        // URLs over the network.
        for (String url : urls) {
            Bitmap cached = cache.get(url);
            if (cached != null) {
                // The cached answer supersedes whatever was pending for the view.
                cancel(view);
                callback.onLoaded(cached);
                return;
            }
        }
        // The entry is stored before the task is queued, so the posted check can never run ahead
        // of its own request.
        synchronized (requests) {
            requests.put(view, urls);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap found = null;
                for (String url : urls) {
                    found = download(url);
                    if (found != null) {
                        // The bitmap is cached under the URL that actually answered, so a later
                        // load of the same list hits on it.
                        cache.put(url, found);
                        break;
                    }
                }
                final Bitmap bitmap = found;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (requests) {
                            // Compared by reference: each load stores its own list object, so a
                            // newer load replaces the entry and cancel removes it, and either way
                            // this answer is dropped. The map holds views weakly, so a discarded
                            // view's entry disappears with it.
                            if (requests.get(view) != urls) {
                                return;
                            }
                            requests.remove(view);
                        }
                        if (bitmap != null) {
                            callback.onLoaded(bitmap);
                        } else {
                            callback.onFailed();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns null on any failure: a non-200 status, an I/O or URL error, a runtime exception, or
     * data BitmapFactory cannot decode. load then tries the next URL. The connection is
     * disconnected in every case.
     */
    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
