/*
 * Deserializes, through Gson, a message that carries a hostname and an optional nested
 * login-detection result. The nested result maps each JSON key to a boxed field, so a key missing
 * from the JSON leaves that field null. Each accessor turns null into a plain default: an empty
 * string, 0 or false. The outer isLoginPage and the nested wasLoginSuccessful are both built on
 * these null-safe checks.
 */
package com.evvibex.intel.ui.browser.cs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class for deserializing second background message objects
 *
 */
public class SecondBackgroundMessage {

    @Expose
    @SerializedName("hostname")
    private  String currentUrl;

    @Expose
    @SerializedName("loginResult")
    private LoginResult loginResult;


    public String getCurrentUrl(){
        return currentUrl;
    }


    public LoginResult getLoginResult(){
        return loginResult;
    }


    public boolean hasLoginResult(){
        return loginResult != null;
    }

    public boolean isLoginPage(){
        // The short-circuit keeps isLoginPage from being called on a null result, so a message
        // without a result counts as not a login page.
        return hasLoginResult() && loginResult.isLoginPage();
    }


    /**
     * Boxed Integer and Boolean types keep "key absent" (null) apart from an explicit false or 0
     * until an accessor collapses them.
     */
    public static class LoginResult{

        @Expose
        @SerializedName("login_detect_reasons")
        private  String loginDetectReason;


        @Expose
        @SerializedName("score")
        private Integer loginScore;

        @Expose
        @SerializedName("hasLoginAttribute")
        private Boolean loginAttribs;

        @Expose
        @SerializedName("hasLoginLink")
        private Boolean loginLink;

        @Expose
        @SerializedName("hasLoginOrSignupForm")
        private Boolean loginOrSignupForm;

        @Expose
        @SerializedName("hasLoginUrl")
        private Boolean loginUrl;

        @Expose
        @SerializedName("hasTwoFactorForm")
        private Boolean twoFactorForm;

        @Expose
        @SerializedName("hasLogoutAttribute")
        private Boolean logoutAttribs;

        @Expose
        @SerializedName("hasLogoutLinkOrInput")
        private Boolean logoutLink;

        @Expose
        @SerializedName("hasLogoutLinkOrInputAndLoginOrSignupForm")
        private Boolean logoutLinkInputLoginSignUp;

        @Expose
        @SerializedName("hasLoginValidationError")
        private Boolean loginValidationError;

        @Expose
        @SerializedName("isLoginPage")
        public Boolean loginPage;


        public String getLoginDetectReason() {
            // A missing reason comes back as "" rather than null, so callers can use the result
            // without a null check.
            return loginDetectReason == null ? "" : loginDetectReason;
        }

        public int getLoginScore(){
            // Unboxes with 0 as the default, so a message without "score" reads the same as a
            // score of 0.
            return loginScore == null ? 0 :loginScore;
        }

        public boolean hasLoginAttrib(){
            // Both null and false give false; every has... method below follows the same pattern.
            return loginAttribs != null && loginAttribs;
        }

        public boolean hasLoginLink(){
            return loginLink != null && loginLink;
        }

        public boolean hasLoginOrSignUpForm(){
            return loginOrSignupForm != null && loginOrSignupForm;
        }

        public boolean hasLoginUrl(){
            return loginUrl != null && loginUrl;
        }

        public boolean hasLoginValidationError(){
            return loginValidationError != null && loginValidationError;
        }

        public boolean hasLogoutAttribs(){
            return logoutAttribs != null && logoutAttribs;
        }

        public boolean hasLogoutLinkOrInput(){
            return logoutLink != null && logoutLink;
        }

        public boolean hasLogoutLinkOrInputAndLoginOrSignUpForm(){
            return logoutLinkInputLoginSignUp != null && logoutLinkInputLoginSignUp;
        }

        public boolean hasTwoFactorForm(){
            return twoFactorForm != null && twoFactorForm;
        }

        public boolean isLoginPage(){
            return loginPage != null && loginPage;
        }

        /**
         * This is the plain negation of isLoginPage, so an absent "isLoginPage" key gives true;
         * for example, a result of {"score": 5} reports a successful login.
         */
        public boolean wasLoginSuccessful(){
            return !isLoginPage();
        }
    }

}
