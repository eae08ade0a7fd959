/*
 * Notification block of a request, built fluently: each with-method sets one field and returns the
 * same instance for chaining. The defaults are the out-of-band device type, an empty token and
 * recipient, and user action 0.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.OobDeviceType;

public class NotificationData {
    public static final OobDeviceType DEFAULT_NOTIFICATION_TYPE = OobDeviceType.OOB_DEVICE;

    /**
     * Stores the string value of the type, not the enum; the JSON keys for type and recipient
     * start with capitals, unlike the others.
     */
    @Expose
    @SerializedName("NotificationType")
    private String notificationType = DEFAULT_NOTIFICATION_TYPE.getValue();

    @Expose
    @SerializedName("notificationToken")
    private String notificationToken = "";

    @Expose
    @SerializedName("userAction")
    private int userAction = 0;

    @Expose
    @SerializedName("RecipientId")
    private String recipientId = "";

    public NotificationData withNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
        return this;
    }

    public NotificationData withNotificationType(OobDeviceType oobDeviceType) {
        this.notificationType = oobDeviceType.getValue();
        return this;
    }

    public NotificationData withRecipientId(String recipientId) {
        this.recipientId = recipientId;
        return this;
    }

    public NotificationData withUserAction(int userAction) {
        this.userAction = userAction;
        return this;
    }
}
