/*
 * Factory that yields a SessionStore from a Context provider and a SessionFactory provider. Each
 * get asks both providers again and constructs a new SessionStore through newInstance.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class SessionStoreFactory implements Factory<SessionStore> {
    public final Provider<Context> contextProvider;
    public final Provider<SessionFactory> sessionFactoryProvider;

    public SessionStoreFactory(Provider<Context> contextProvider, Provider<SessionFactory> sessionFactoryProvider) {
        this.contextProvider = contextProvider;
        this.sessionFactoryProvider = sessionFactoryProvider;
    }

    public static SessionStoreFactory create(Provider<Context> contextProvider, Provider<SessionFactory> sessionFactoryProvider) {
        return new SessionStoreFactory(contextProvider, sessionFactoryProvider);
    }

    /**
     * Takes the factory as Object and casts it, so any other type fails with ClassCastException.
     */
    public static SessionStore newInstance(Context context, Object sessionFactory) {
        return new SessionStore(context, (SessionFactory) sessionFactory);
    }

    @Override
    public SessionStore get() {
        return newInstance(this.contextProvider.get(), this.sessionFactoryProvider.get());
    }
}
