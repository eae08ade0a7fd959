/*
 * Declares a keyed persistence contract: checking for and loading a StoredItem by key, saving
 * records and credentials, updating a key's timestamp, and setting or querying flags. Every
 * reference parameter and the loaded item are marked non-null.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface DataStore {

    boolean isPresent(@NonNull String key);

    @NonNull
    StoredItem loadItem(@NonNull String key);

    void saveRecord(@NonNull String key, int type, @NonNull String payload, int salt, long firstValue, long secondValue, boolean flag, int status, @NonNull String recordId, @NonNull String ticket);

    void storeCredentials(@NonNull String username, @NonNull String password, @NonNull String domain, @NonNull String salt, @NonNull String iterations, int keyStrength, @NonNull String device);

    void updateTimestamp(@NonNull String key, @NonNull String newTimestamp, long time);

    void setFlag(@NonNull String flagKey, @NonNull String flagValue, @NonNull String userId, boolean add);

    boolean isEnabled(@NonNull String flagKey);

    boolean isRemoved(@NonNull String flagKey);
}
