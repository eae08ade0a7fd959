/*
 * Creates Session objects from an injected context and two SessionComponent instances;
 * createSession passes those same three plus the caller's user id to Session.create.
 */
package unnamed;

import android.content.Context;

import javax.inject.Inject;

public class SessionFactory {
    public final Context context;
    public final SessionComponent firstComponent;
    public final SessionComponent secondComponent;

    @Inject
    public SessionFactory(Context context, SessionComponent firstComponent, SessionComponent secondComponent) {
        this.context = context;
        this.firstComponent = firstComponent;
        this.secondComponent = secondComponent;
    }

    public Session createSession(String userId) {
        return Session.create(this.context, this.firstComponent, this.secondComponent, userId);
    }
}
