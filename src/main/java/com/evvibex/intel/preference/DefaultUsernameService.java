/*
 * Chooses which username to show for the current profile. Per-account username lists are
 * serialized with Java object serialization and stored in shared preferences as Base64, prefixed
 * by the Base64 of the owning account name. A stored index picks one entry, and the result is
 * cached in selectedUsername. A session-state subscription clears that cache when the session
 * becomes unavailable, and the next getSelectedUsername call rebuilds it through
 * refreshSelectedUserName.
 */
package com.evvibex.intel.preference;

import android.util.Base64;

import com.evvibex.core.IDVault;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DefaultUsernameService {

    @Inject
    public DefaultUsernameService(SharedPreferencesHelper sharedPrefsHelper, SessionStateProvider sessionStateProvider, IDVault profileDataProvider) {
        this.sharedPrefsHelper = sharedPrefsHelper;
        this.profileDataProvider = profileDataProvider;
        // The callback runs on a new thread, so selectedUsername may be cleared from a thread
        // other than the one reading it.
        sessionStateProvider.getSessionStatePublisher()
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<SessionState>() {
                    @Override
                    public void call(SessionState state) {
                        if (state == SessionState.NOT_AVAILABLE){
                            cleanSelectedUserName();
                        }
                    }
                });
    }

    private String selectedUsername = null;

    protected SharedPreferencesHelper sharedPrefsHelper;
    protected IDVault profileDataProvider;

    public void cleanSelectedUserName() {
        selectedUsername = null;
    }

    /**
     * An empty cache triggers a refresh. If the refresh also yields empty, for example an
     * out-of-range index giving "", the profile email is returned, and the next call refreshes
     * again.
     */
    public String getSelectedUsername() {

        if(StringUtils.isEmpty(selectedUsername)) {

            refreshSelectedUserName();

            if(StringUtils.isEmpty(selectedUsername))
                return profileDataProvider.getCurrentCustomerEmail();
        }

        return selectedUsername;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> loadDefaultUsernames(String accountUsername) {

        ArrayList<String> defaultUsernames = null;
        String encodedUsernames = sharedPrefsHelper.getAccountUserNames();
        String encodedUsername = Base64.encodeToString(accountUsername.getBytes(), Base64.DEFAULT);

        if (StringUtils.isEmpty(accountUsername) || StringUtils.isEmpty(encodedUsernames) || !encodedUsernames.startsWith(encodedUsername))  return defaultUsernames;

        try {
            // Strips the account prefix produced by the same encoding that saveDefaultUsernames
            // writes, leaving only the serialized list.
            encodedUsernames = encodedUsernames.substring(encodedUsername.length());
            byte[] byteValue = Base64.decode(encodedUsernames, Base64.DEFAULT);

            ByteArrayInputStream bais = new ByteArrayInputStream(byteValue);
            ObjectInputStream is = new ObjectInputStream(bais);
            defaultUsernames = (ArrayList<String>) is.readObject();

        } catch (Exception e) {
            //error deserializing
            sharedPrefsHelper.setAccountUserNames(null);
        }

        return defaultUsernames;
    }

    /**
     * Every branch of the if/else chain below assigns selectedUsername. A missing profile gives
     * "". A non-negative index with stored lists selects that entry: index 1 of ["a","b"] gives
     * "b", and index 5 gives "". Otherwise the profile email is used, except when the index is
     * Integer.MIN_VALUE, which gives "".
     */
    public void refreshSelectedUserName() {

        int defUserNameIndex = sharedPrefsHelper.getSelectedUsernameIndex();
        String defaultUsernames = sharedPrefsHelper.getAccountUserNames();
        String profileUserName = profileDataProvider != null ? profileDataProvider.getCurrentCustomerEmail() : null;

        if (profileUserName != null && (defUserNameIndex == 0 || defaultUsernames == null)) {
            selectedUsername = null;
        }

        if (profileUserName != null && defUserNameIndex >= 0 && defaultUsernames != null) {
            ArrayList<String> defaultNames = loadDefaultUsernames(profileUserName);

            selectedUsername = (defaultNames != null && defUserNameIndex < defaultNames.size())
                    ? defaultNames.get(defUserNameIndex) : "";

        } else if (profileUserName != null && defUserNameIndex != Integer.MIN_VALUE) {

            selectedUsername = profileUserName;

        } else {

            selectedUsername = "";
        }
    }

    /**
     * Returns false, and stores nothing new, on a null account name (which also clears the stored
     * lists) or on a serialization failure. Only one account's list is kept, since each save
     * overwrites the single stored value.
     */
    public boolean saveDefaultUsernames(String accountUsername, ArrayList<String> defaultUsernames) {

        if (accountUsername == null ) {
            sharedPrefsHelper.setAccountUserNames(null);
            return false;
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(baos);
            os.writeObject(defaultUsernames);
            os.close();
            baos.flush();
            byte[] byteValue = baos.toByteArray();

            String encodedUsernames = Base64.encodeToString(byteValue, Base64.DEFAULT);
            if (!StringUtils.isEmpty(encodedUsernames)) {
                // The account prefix lets loadDefaultUsernames reject lists saved for another
                // account.
                encodedUsernames = Base64.encodeToString(accountUsername.getBytes(), Base64.DEFAULT) + encodedUsernames;
            }

            sharedPrefsHelper.setAccountUserNames(encodedUsernames);
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
