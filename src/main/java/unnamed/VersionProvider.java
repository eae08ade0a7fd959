/*
 * get builds a new VersionInfo(1, 8, 0) on every call rather than caching one.
 */
package unnamed;

public final class VersionProvider {
    public static final VersionProvider instance = new VersionProvider();

    private VersionProvider() {
    }

    public static final VersionInfo get() {
        return new VersionInfo(1, 8, 0);
    }
}
