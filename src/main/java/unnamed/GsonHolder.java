/*
 * One Gson, built by RestServiceComponentProvider.basicGsonConverter when the class first loads
 * and shared by every user.
 */
package unnamed;

import com.evvibex.intel.network.RestServiceComponentProvider;
import com.google.gson.Gson;

/**
 * The app's shared Gson, configured as for the servers' JSON.
 */
public class GsonHolder {
    public static final Gson gson = RestServiceComponentProvider.basicGsonConverter();
}
