/*
 * Base body for the signed requests in this package: an outer operation name and policy version,
 * plus a nested Data object. Data's sections stay null until filled. Subclass constructors
 * populate sections through the lazy init* methods or by direct assignment, and withOperation
 * stores an enum constant's name. The OTP accessors create the context section and its OtpInfo on
 * demand, so callers can attach OTP data any time after construction.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YapRequest {
    public static final String RESPONSE_TYPE_CODE = "code";
    @SerializedName("operation") @Expose
    String operation;

    @SerializedName("policyVersion") @Expose
    int policyVersion = 1;

    @SerializedName("data") @Expose
    Data requestData = new Data();

    public YapRequest() {

    }

    public String getOperation() {
        return operation;
    }

    /**
     * Despite being a getter, this mutates the request. It recreates requestData if it was set to
     * null, creates the context and OtpInfo, and returns the live OtpInfo so writes go straight
     * into the request.
     */
    public OtpInfo getOptInfo() {
        if(requestData == null) {
            requestData = new Data();
        }
        requestData.initContextData();
        return requestData.contextData.initOptInfo();
    }

    public Data getRequestData() {
        return requestData;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Ensures the context exists, then replaces its OtpInfo with the given one; passing null
     * clears it.
     */
    public void setOtpInfo(OtpInfo optInfo) {
        if(requestData == null) {
            requestData = new Data();
        }
        requestData.initContextData();

        requestData.contextData.initOptInfo();
        requestData.contextData.setOtpInfo(optInfo);
    }

    public void setRequestData(Data requestData) {
        this.requestData = requestData;
    }

    /**
     * Stores the enum constant's name; for example, SIGNPACK_AUTHORIZE_REQUEST becomes the string
     * "SIGNPACK_AUTHORIZE_REQUEST". Returns this for chaining.
     */
    public YapRequest withOperation(final RequestOperation operation) {
        this.operation = operation.name();
        return this;
    }

    public enum RequestOperation {
        SIGNPACK_AUTHORIZE_REQUEST,
        SIGNPACK_SETTINGS_REQUEST,
        SIGNPACK_ENROLL_REQUEST,
        OPERATION_ENROLLMENT,
        OPERATION_MATCH
    }

    /**
     * Nested payload. Each section getter may return null, while the matching init* method creates
     * the section on first use and returns the same instance afterwards.
     */
    public static class Data {
        @SerializedName("contextData") @Expose
        YapContextData contextData;

        /**
         * Serialized under "operation" inside data, separate from the outer operation field of
         * YapRequest.
         */
        @SerializedName("operation") @Expose
        String Operation;

        @SerializedName("rpData") @Expose
        YapRpData rpData;

        @SerializedName("userData") @Expose
        YapUserData userData;


        @SerializedName("dashboardData") @Expose
        DashboardData dashboardData;

        @SerializedName("ysvcData") @Expose
        YapYsvcData ysvcData;

        @SerializedName("notificationData") @Expose
        private NotificationData notificationData;

        @SerializedName("passwordResetData") @Expose
        PasswordResetData passwordResetData;

        public YapContextData getContextData() {
            return contextData;
        }

        public DashboardData getDashboardData() {
            return dashboardData;
        }

        public NotificationData getNotificationData() {
            return notificationData;
        }

        public String getOperation() {
            return "SIGNPACK_NOOTP_REQUEST";
        }

        public PasswordResetData getPasswordResetData() {
            return passwordResetData;
        }

        public YapRpData getRpData() {
            return rpData;
        }

        public YapUserData getUserData() {
            return userData;
        }

        public YapYsvcData getYsvcData() {
            return ysvcData;
        }

        public YapContextData initContextData() {
            if(contextData == null) {
                contextData = new YapContextData();
            }
            return contextData;
        }

        public DashboardData initDashboardData() {
            if(dashboardData == null) {
                dashboardData = new DashboardData();
            }
            return dashboardData;
        }

        public NotificationData initNotificationData() {
            if(notificationData == null) {
                notificationData = new NotificationData();
            }
            return notificationData;
        }

        public PasswordResetData initPasswordResetData() {
            if(passwordResetData == null) {
                passwordResetData = new PasswordResetData();
            }
            return passwordResetData;
        }

        /**
         * A new rpData gets the current locale culture; an existing one is returned unchanged,
         * culture included.
         */
        public YapRpData initRpData() {
            if(rpData == null) {
                rpData = new YapRpData();
                rpData.withCurrentCulture();
            }
            return rpData;
        }

        public YapUserData initUserData() {
            if(userData == null) {
                userData = new YapUserData();
            }
            return userData;
        }

        public YapYsvcData initYsvcData() {
            if(ysvcData == null) {
                ysvcData = new YapYsvcData();
            }
            return ysvcData;
        }

        public void setContextData(YapContextData contextData) {
            this.contextData = contextData;
        }

        public void setNotificationData(NotificationData notificationData) {
            this.notificationData = notificationData;
        }

        public void setPasswordResetData(PasswordResetData passwordResetData) {
            this.passwordResetData = passwordResetData;
        }

        /**
         * Replaces rpData wholesale; subclass constructors use this to supply a fully built
         * YapRpData.
         */
        public void setRpData(YapRpData rpData) {
            this.rpData = rpData;
        }
    }

}
