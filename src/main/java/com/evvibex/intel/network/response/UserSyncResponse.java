/*
 * Models a user-sync reply with a global setting, a list of user profiles and subscription info,
 * and turns profiles into RemoteUser objects. Profile keeps its fields private and exposes them
 * through static getters that take the profile as argument. buildRemoteUser and buildRemoteUsers
 * call those getters in the order of the RemoteUser constructor's parameters. getFirstStep looks a
 * profile up by email and falls back to FACE2D's ordinal when none matches. The profiles list is
 * read directly, so these methods need a reply in which Profiles was present.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.model.RemoteUser;

import java.util.ArrayList;
import java.util.List;

import unnamed.AuthenticationFactor;
import unnamed.SubscriptionInfo;

public class UserSyncResponse extends YapResponse {

    /**
     * Package-private fields, filled by Gson from the capitalized JSON keys in the annotations.
     */
    @SerializedName("GlobalSetting")
    @Expose
    GlobalSetting globalSetting;

    @SerializedName("Profiles")
    @Expose
    List<Profile> profiles;

    @SerializedName("Subscriptions")
    @Expose
    List<SubscriptionInfo> subscriptions;

    public UserSyncResponse() {
    }

    /**
     * Builds a RemoteUser from the profile at the given position; an index outside 0..size-1
     * throws IndexOutOfBoundsException from List.get. The argument order must follow the
     * RemoteUser constructor exactly: neighbouring parameters share the types Boolean and Integer,
     * so a swap would still compile.
     */
    public RemoteUser buildRemoteUser(int index) {
        Profile profile = profiles.get(index);
        // The eleventh argument is a fixed 0 rather than a value read from the profile; keep it in
        // step with the same literal in buildRemoteUsers.
        RemoteUser remoteUser = new RemoteUser(
                Profile.getProfileUId(profile),
                Profile.getEmail(profile),
                Profile.getFaceAvailable(profile),
                Profile.getPasswordAvailable(profile),
                Profile.getOobAvailable(profile),
                Profile.getEmailVerified(profile),
                Profile.getSecurityLevel(profile),
                Profile.getAutoLockTime(profile),
                Profile.getIsTrustedDevice(profile),
                Profile.getIsPremium(profile),
                0,
                Profile.getFirstStep(profile),
                Profile.getFirstName(profile),
                Profile.getAlternateFirstStep(profile),
                Profile.getFpAvailable(profile),
                Profile.getFpEnabled(profile));
        return remoteUser;
    }

    /**
     * Maps the profiles in list order with the same argument list as buildRemoteUser, so a change
     * to one constructor call needs the same change in the other. An empty Profiles array gives an
     * empty list.
     */
    public List<RemoteUser> buildRemoteUsers() {
        List<RemoteUser> remoteUsers = new ArrayList<>();
        for (Profile profile : profiles) {
            RemoteUser remoteUser = new RemoteUser(
                    Profile.getProfileUId(profile),
                    Profile.getEmail(profile),
                    Profile.getFaceAvailable(profile),
                    Profile.getPasswordAvailable(profile),
                    Profile.getOobAvailable(profile),
                    Profile.getEmailVerified(profile),
                    Profile.getSecurityLevel(profile),
                    Profile.getAutoLockTime(profile),
                    Profile.getIsTrustedDevice(profile),
                    Profile.getIsPremium(profile),
                    0,
                    Profile.getFirstStep(profile),
                    Profile.getFirstName(profile),
                    Profile.getAlternateFirstStep(profile),
                    Profile.getFpAvailable(profile),
                    Profile.getFpEnabled(profile));
            remoteUsers.add(remoteUser);
        }
        return remoteUsers;
    }

    /**
     * Emails are matched with equals, so case and whitespace must agree exactly, and the first
     * match wins when profiles share an email. A matching profile without FirstStep returns null,
     * not the fallback. A null email throws NullPointerException as soon as there is a profile to
     * compare.
     */
    public Integer getFirstStep(String email) {
        for (Profile profile : profiles) {
            if (email.equals(Profile.getEmail(profile))) {
                return Profile.getFirstStep(profile);
            }
        }
        // The fallback when nothing matches, including an empty list, is FACE2D's ordinal as an
        // Integer step code.
        return AuthenticationFactor.FACE2D.ordinal();
    }

    public GlobalSetting getGlobalSetting() {
        return globalSetting;
    }

    /**
     * Holds app-wide settings; its single flag stays null when the JSON omits it.
     */
    public static class GlobalSetting {

        @SerializedName("FaceDetectionDotsEnabled")
        @Expose
        Boolean faceDetectionDotsEnabled;

        public Boolean isFaceDetectionDotsEnabled() {
            return faceDetectionDotsEnabled;
        }
    }

    /**
     * One user profile as sent by the server. Boxed types let absent keys stay null instead of
     * defaulting to false or 0, so RemoteUser receives those nulls as they are.
     */
    public static class Profile {

        @SerializedName("AffId")
        @Expose
        private Integer affId;
        @SerializedName("AlternateFirstStep")
        @Expose
        private Integer alternateFirstStep;
        @SerializedName("AttributionProperties")
        @Expose
        private String attributionProperties;
        @SerializedName("AutoLockTime")
        @Expose
        private Integer autoLockTime;
        @SerializedName("CloudKeyAvailable")
        @Expose
        private Boolean cloudKeyAvailable;
        @SerializedName("Email")
        @Expose
        private String email;
        @SerializedName("EmailVerified")
        @Expose
        private Boolean emailVerified;
        @SerializedName("FaceAvailable")
        @Expose
        private Boolean faceAvailable;
        @SerializedName("FirstName")
        @Expose
        private String firstName;
        @SerializedName("FirstStep")
        @Expose
        private Integer firstStep;
        @SerializedName("FPAvailable")
        @Expose
        private Boolean fpavailable;
        @SerializedName("FPEnabled")
        @Expose
        private Boolean fpenabled;
        @SerializedName("IsPremium")
        @Expose
        private Boolean isPremium;
        @SerializedName("IsTrustedDevice")
        @Expose
        private Boolean isTrustedDevice;
        @SerializedName("OOBAvailable")
        @Expose
        private Boolean oobAvailable;
        @SerializedName("PasswordAvailable")
        @Expose
        private Boolean passwordAvailable;
        @SerializedName("ProfileUId")
        @Expose
        private String profileUId;
        @SerializedName("SecurityLevel")
        @Expose
        private Integer securityLevel;

        /**
         * The getters are static and take the profile as a parameter instead of reading this;
         * passing null throws NullPointerException.
         */
        public static Integer getAlternateFirstStep(Profile profile) {
            return profile.alternateFirstStep;
        }

        public static Integer getAutoLockTime(Profile profile) {
            return profile.autoLockTime;
        }

        public static String getEmail(Profile profile) {
            return profile.email;
        }

        public static Boolean getEmailVerified(Profile profile) {
            return profile.emailVerified;
        }

        public static Boolean getFaceAvailable(Profile profile) {
            return profile.faceAvailable;
        }

        public static String getFirstName(Profile profile) {
            return profile.firstName;
        }

        public static Integer getFirstStep(Profile profile) {
            return profile.firstStep;
        }

        public static Boolean getFpAvailable(Profile profile) {
            return profile.fpavailable;
        }

        public static Boolean getFpEnabled(Profile profile) {
            return profile.fpenabled;
        }

        public static Boolean getIsPremium(Profile profile) {
            return profile.isPremium;
        }

        public static Boolean getIsTrustedDevice(Profile profile) {
            return profile.isTrustedDevice;
        }

        public static Boolean getOobAvailable(Profile profile) {
            return profile.oobAvailable;
        }

        public static Boolean getPasswordAvailable(Profile profile) {
            return profile.passwordAvailable;
        }

        public static String getProfileUId(Profile profile) {
            return profile.profileUId;
        }

        public static Integer getSecurityLevel(Profile profile) {
            return profile.securityLevel;
        }

    }

}
