/*
 * getOrCreate is synchronized, so concurrent first calls build only one ContextService; later
 * calls return it and ignore their context.
 */
package unnamed;

import android.content.Context;

public class SingletonProvider {
    public static SingletonProvider provider = new SingletonProvider();
    public ContextService instance = null;

    public static ContextService get(Context context) {
        return provider.getOrCreate(context);
    }

    public final synchronized ContextService getOrCreate(Context context) {
        if (instance == null) {
            // Prefers the application context so the cached service does not keep the caller's
            // context alive.
            Context applicationContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
            instance = new ContextService(applicationContext);
        }
        return instance;
    }
}
