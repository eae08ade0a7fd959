/*
 * On sign-out completion, posts a SignOutCompleteRunnable to the handler of the owner's outer
 * object instead of doing the work inside the callback.
 */
package unnamed;

public final class CallbackAdapter implements RemoteServiceClient.SignOutListener {
    public final ApiManager.ClientConnection owner;

    public CallbackAdapter(ApiManager.ClientConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void onSignOutComplete() {
        ApiManager.getHandler(this.owner.outer).post(new SignOutCompleteRunnable(this));
    }
}
