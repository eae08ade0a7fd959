/*
 * Carries a notification's fields between three forms: a JSON command string parsed with Gson,
 * Intent extras written by appendExtras and read back by extract, and a Parcel written by
 * writeToParcel and read by CREATOR. The Intent round trip copies only the type, id, token and
 * email, so rpName and deviceName come back null on that path. isValid decides whether the data is
 * usable by checking the token and the one field that each type requires.
 */
package com.evvibex.intel.oob;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.utils.StringUtils;

import unnamed.GsonHolder;

public class NotificationInfo implements Parcelable {

    /**
     * These are the type codes compared by isValid. The negative one marks a locally created
     * notification and never passes isValid, which accepts only the two positive types.
     */
    public static final int

            NOTIFICATION_TYPE_LOCAL_ILI_UPGRADE = -1,
            NOTIFICATION_TYPE_OOB               = 2,
            NOTIFICATION_TYPE_ST                = 3;
    /**
     * Bundle key whose value, when present, is a whole JSON payload rather than separate extras.
     */
    public static final String ATTR_COMMAND = "Command";
    // Data from a notification
    @SerializedName ("notificationType")
    @Expose
    private Integer notificationType; //Notification type 2: OOB 3: ST
    @Expose
    @SerializedName ("notificationId")
    private String  notificationId;
    @Expose
    @SerializedName ("notificationToken")
    private String  notificationToken;
    @Expose
    @SerializedName ("rpName")
    private String  rpName;
    @Expose
    @SerializedName ("deviceName")
    private String  deviceName; // device name for ST
    @Expose
    @SerializedName ("emailAddress")
    private String  emailAddress; // email address for OOB

    /**
     * Returns null for a null bundle or a malformed command. Without a command it rebuilds the
     * object from the local extras: a missing type extra yields 0 rather than null, and missing
     * strings stay null. For example, a bundle holding only type 2, a token and an email gives an
     * object that passes isValid.
     */
    public static NotificationInfo extract(Bundle extras) {
        if (extras == null) {
            return null;
        }
        String command = extras.getString(ATTR_COMMAND);
        if (command == null) {
            NotificationInfo unwrapped = new NotificationInfo();
            unwrapped.setNotificationType(extras.getInt(NotificationUtils.EXTRA_LOCAL_NOTIFICATION_TYPE, 0));
            unwrapped.setNotificationId(extras.getString(NotificationUtils.EXTRA_LOCAL_NOTIFICATION_ID));
            unwrapped.setNotificationToken(extras.getString(NotificationUtils.EXTRA_LOCAL_NOTIFICATION_TOKEN));
            unwrapped.setEmailAddress(extras.getString(NotificationUtils.EXTRA_LOCAL_NOTIFICATION_EMAIL));
            return unwrapped;
        } else {
            try {
                // Gson leaves null any field that the command JSON does not contain.
                return GsonHolder.gson.fromJson(command, NotificationInfo.class);
            } catch (JsonSyntaxException e) {
                // Malformed command payload
            }
        }
        return null;
    }

    public static NotificationInfo createIliActivationNotification() {
        NotificationInfo info = new NotificationInfo();
        info.setNotificationType(NotificationInfo.NOTIFICATION_TYPE_LOCAL_ILI_UPGRADE);
        return info;
    }

    public void appendExtras(Intent intent) {
        intent.putExtra(NotificationUtils.EXTRA_LOCAL_NOTIFICATION_TYPE, getNotificationType());
        intent.putExtra(NotificationUtils.EXTRA_LOCAL_NOTIFICATION_ID, getNotificationId());
        intent.putExtra(NotificationUtils.EXTRA_LOCAL_NOTIFICATION_TOKEN, getNotificationToken());
        intent.putExtra(NotificationUtils.EXTRA_LOCAL_NOTIFICATION_EMAIL, getEmailAddress());
    }

    /**
     * Reads the six strings in the exact order that writeToParcel writes them: type, id, token,
     * rpName, device name, email. Changing one side without the other shifts every later field.
     */
    public static final Parcelable.Creator<NotificationInfo> CREATOR = new Parcelable.Creator<NotificationInfo>() {
        @Override
        public NotificationInfo createFromParcel(Parcel in) {
            NotificationInfo info = new NotificationInfo();
            String notificationType = in.readString();
            // The type travels as its decimal string, so "3" becomes 3 and a null string stays a
            // null type.
            assignNotificationType(info, notificationType == null ? null : Integer.valueOf(Integer.parseInt(notificationType)));
            assignNotificationId(info, in.readString());
            assignNotificationToken(info, in.readString());
            assignRpName(info, in.readString());
            assignDeviceName(info, in.readString());
            assignEmailAddress(info, in.readString());
            return info;
        }

        @Override
        public NotificationInfo[] newArray(int size) {
            return new NotificationInfo[size];
        }
    };

    public String getDeviceName() {
        return deviceName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getNotificationToken() {
        return notificationToken;
    }

    public Integer getNotificationType() {
        return notificationType;
    }

    public boolean isInvalid() {
        return !isValid();
    }

    /**
     * The null check on the type must come before the comparisons, because comparing a null
     * Integer with an int constant unboxes it and throws. For example, type 3 with a token and an
     * email but no device name is invalid, since type 3 needs deviceName and only type 2 looks at
     * the email.
     */
    public boolean isValid() {
        return !StringUtils.isEmpty(notificationToken)
                && notificationType != null
                && ((NOTIFICATION_TYPE_OOB == notificationType && !StringUtils.isEmpty(emailAddress))
                || (NOTIFICATION_TYPE_ST == notificationType && !StringUtils.isEmpty(deviceName)));
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
    }

    public void setNotificationType(Integer notificationType) {
        this.notificationType = notificationType;
    }

    @Override
    public String toString() {
        // The output starts with the class name and a line break, and null fields print as the
        // text null inside quotes.
        return "NotificationInfo \n"
                + "{\"notificationType\":\"" + notificationType + '\"' + ','
                + "\"notificationId\":\"" + notificationId + '\"' + ','
                + "\"notificationToken\":\"" + notificationToken + '\"' + ','
                + "\"rpName=\":\"" + rpName + '\"' + ','
                + "\"deviceName\":\"" + deviceName + '\"' + ','
                + "\"emailAddress\":\"" + emailAddress + '\"'
                + '}';
    }

    /**
     * Chainable form of setNotificationToken.
     */
    public NotificationInfo withNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as a null string, so that CREATOR restores null rather than 0.
        dest.writeString(notificationType == null ? null : String.valueOf(notificationType));
        dest.writeString(notificationId);
        dest.writeString(notificationToken);
        dest.writeString(rpName);
        dest.writeString(deviceName);
        dest.writeString(emailAddress);
    }

    public static void assignNotificationId(NotificationInfo info, String param) {
        info.notificationId = param;
    }

    public static void assignNotificationToken(
            NotificationInfo info,
            String param) {
        info.notificationToken = param;
    }

    public static void assignNotificationType(
            NotificationInfo info, Integer param) {
        info.notificationType = param;
    }

    /**
     * rpName has no instance setter or getter; it is set only here, by Gson and by the parcel.
     */
    public static void assignRpName(NotificationInfo info, String param) {
        info.rpName = param;
    }

    public static void assignDeviceName(
            NotificationInfo info,
            String param) {
        info.deviceName = param;
    }

    public static void assignEmailAddress(NotificationInfo info, String param) {
        info.emailAddress = param;
    }
}
