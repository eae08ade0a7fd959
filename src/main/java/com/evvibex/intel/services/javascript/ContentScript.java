/*
 * Builds javascript: URLs that inject three bundled asset scripts into a page, and caches them in
 * public static fields. loadContentScript fills any still-null field on the io scheduler and then
 * emits a ContentScript. That object carries no state of its own, so subscribers read the scripts
 * from the static fields after onNext. Each asset is read as bytes, Base64-encoded, and wrapped in
 * a snippet that adds a script element to the page head.
 */
package com.evvibex.intel.services.javascript;

import android.content.Context;
import android.util.Base64;

import com.evvibex.tools.GeneralContextTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.nio.charset.Charset;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ContentScript {
    private static final String TAG = "ContentScript";

    private static final String CONTENT_SCRIPT = "content-script/content-script.js";
    private static final String CONTENT_SCRIPT_LIB = "content-script/content-script-libs.js";
    private static final String ANDROID_SHIM = "content-script/android.js";

    /**
     * Each field is null until loaded, is then filled once per process, and is shared by every
     * caller.
     */
    public static String androidShim = null;
    public static String contentScript = null;
    public static String contentScriptLib = null;

    /**
     * Decodes the input as UTF-8 and writes it through in 4096-char chunks, returning the number
     * of chars copied. It returns -1 when the total exceeds Integer.MAX_VALUE, which is why the
     * count is kept as a long.
     */
    private static int copy(InputStream input, OutputStreamWriter output) throws IOException {
        Reader in = new InputStreamReader(input, Charset.forName("UTF-8"));
        char[] buffer = new char[4096];
        long count = 0;
        int n = 0;
        while (-1 != (n = in.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static Observable<ContentScript> loadContentScript(final Context context) {
        return Observable.create(new Observable.OnSubscribe<ContentScript>() {
            @Override
            public void call(Subscriber<? super ContentScript> subscriber) {
                // should only happen once, but since the promise's call() is not called in the UI thread,
                // we might not be synchronous.
                try {
                    // lets the compiler accept the IOException that loadLocalScriptUnchecked rethrows unchecked
                    if (false) {
                        throw (IOException) null;
                    }
                    ContentScript result = new ContentScript();
                    // Each field is checked separately, so an IOException on one asset leaves the
                    // ones already loaded in place and a later subscription retries only the
                    // missing ones.
                    if (null == androidShim) {
                        androidShim = loadLocalScriptUnchecked(context, ANDROID_SHIM);
                    }
                    if (null == contentScript) {
                        contentScript = loadLocalScriptUnchecked(context, CONTENT_SCRIPT);
                    }
                    if (null == contentScriptLib) {
                        contentScriptLib = loadLocalScriptUnchecked(context, CONTENT_SCRIPT_LIB);
                    }
                    subscriber.onNext(result);
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    private static String loadLocalScript(Context context, String url) throws IOException {
        byte[] data = GeneralContextTools.readFileToByteArray(context, url);
        // NO_WRAP keeps the encoding on one line, since a line break would end the single-quoted
        // JavaScript string it is placed in. Base64 characters include no quote, so the data
        // cannot close that literal early.
        String asString = Base64.encodeToString(data, Base64.NO_WRAP);
        // The capacity is the encoded length plus room for the fixed wrapper text, so appending
        // does not need to grow the buffer.
        StringBuffer sb = new StringBuffer(asString.length() + 320);
        sb.append("javascript:(function() {")
                .append("var parent = document.getElementsByTagName('head').item(0);")
                .append("var script = document.createElement('script');")
                .append("script.type = 'text/javascript';")
                .append("script.innerHTML = window.atob('")
                .append(asString)
                .append("');")
                .append("parent.appendChild(script)")
                .append("})()");
        return sb.toString();
    }

    /**
     * Returns only the Base64 text of the asset, without the injecting wrapper that
     * loadLocalScript adds.
     */
    private static String oldLoadLocalScript(Context context, String url) throws IOException {
        InputStream is = null;
        try {
            is = context.getAssets().open(url);
            ByteArrayOutputStream int1 = new ByteArrayOutputStream(4 * 1024);
            copy(is, new OutputStreamWriter(int1));
            return Base64.encodeToString(int1.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw e;
        } finally {
            is.close();
        }
    }

    /**
     * Loads the given asset as a javascript: URL that injects it into the page.
     * Any exception, including IOException, is rethrown without being declared.
     */
    public static String loadLocalScriptUnchecked(Context context, String url){
        try {
            return loadLocalScript(context, url);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
