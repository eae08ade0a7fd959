/*
 * Builds an outgoing Gson object shaped as content, with faCallback set to
 * "secondBackgroundResponse" by both constructors, plus a nested loginSuccess status. The status
 * is left unset by the no-argument constructor, and the other constructor sets it to one of the
 * two status codes.
 */
package com.evvibex.intel.ui.browser.cs;

import androidx.annotation.StringDef;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class SecondBackgroundResponse extends Response{

    protected static final  String SECOND_BACKGROUND_RESPONSE = "secondBackgroundResponse";

    protected static final String LOGIN_SUCCEEDED = "s";
    protected static final String LOGIN_FAILED = "f";

    /**
     * With SOURCE retention this only lets lint check that callers pass LOGIN_SUCCEEDED or
     * LOGIN_FAILED; nothing is checked at runtime.
     */
    @StringDef({LOGIN_SUCCEEDED, LOGIN_FAILED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginStatus {}

    @Expose
    @SerializedName("content")
    Content content;

    public SecondBackgroundResponse(){
        content = new Content();
        content.faCallback = SECOND_BACKGROUND_RESPONSE;

    }

    public SecondBackgroundResponse(@LoginStatus String loginStatus){
        content = new Content();
        content.faCallback = SECOND_BACKGROUND_RESPONSE;
        // Safe to assign without a null check, because the Content constructor always creates
        // loginSuccess first.
        content.loginSuccess.status = loginStatus;
    }

    /**
     * Content and LoginSuccess are inner, non-static classes, so each instance is tied to the
     * enclosing object that creates it.
     */
    public  class Content{

        public Content(){
            loginSuccess = new LoginSuccess();
        }

        @Expose
        @SerializedName("faCallback")
        String faCallback;

        @Expose
        @SerializedName("loginSuccess")
        LoginSuccess loginSuccess;

        public class LoginSuccess{

            @Expose
            @SerializedName("status")
            String status;

        }

    }

}
