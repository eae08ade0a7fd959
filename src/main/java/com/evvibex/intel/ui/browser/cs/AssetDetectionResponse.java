/*
 * Maps the JSON that describes login fields detected on a page: its domain, its URL, an optional
 * form whose partial value names a single-step kind, and the detected inputs, each with a role and
 * a value.
 */
package com.evvibex.intel.ui.browser.cs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.utils.StringUtils;

import java.util.List;

public class AssetDetectionResponse {

    private static final String ROLE_TYPE_PASSWORD = "password";
    private static final String ROLE_TYPE_USERNAME = "username";

    //region JSON
    @SerializedName("domain")
    @Expose
    public String domain;

    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("form")
    @Expose
    public Form form;

    @SerializedName("faForm")
    @Expose
    public List<FormInput> formInputs;
    //endregion

    public boolean hasCompleteLoginForm() {
        // Complete means exactly two inputs, whatever their roles. getFirstFormInput and
        // getSecondFormInput index the list directly and rely on this check having passed.
        return formInputs != null && formInputs.size() == 2;
    }

    public boolean isPartial() {
        // True for any non-null partial, even an empty one, while getPartialType returns null for
        // an empty value.
        return form != null && form.partial != null;
    }

    public String getPartialType() {
        if (form != null && !StringUtils.isEmpty(form.partial)) {
            return form.partial;
        } else {
            return null;
        }
    }

    public boolean isPartialPasswordForm() {
        return isPartial() && form.partial.equals(ROLE_TYPE_PASSWORD);
    }

    public boolean isPartialUsernameForm() {
        return isPartial() && form.partial.equals(ROLE_TYPE_USERNAME);
    }

    public FormInput getFirstFormInput() {
        return formInputs.get(0);
    }

    public FormInput getSecondFormInput() {
        return formInputs.get(1);
    }

    public String getUrl() {
        return url;
    }

    public String getDomain() {
        return domain;
    }

    public static class Form {
        @SerializedName("partial")
        @Expose
        public String partial;
    }

    public static class FormInput {
        @SerializedName("role")
        @Expose
        public String role;

        @SerializedName("value")
        @Expose
        public String value;

        public String getContent() {
            return value;
        }

        public boolean isPasswordInput() {
            // An input counts only when role and value are both non-empty and the role matches
            // exactly, so a password role with an empty value is neither kind.
            return !StringUtils.isEmpty(role) && !StringUtils.isEmpty(value) && role.equals(ROLE_TYPE_PASSWORD);
        }

        public boolean isUserInput() {
            return !StringUtils.isEmpty(role) && !StringUtils.isEmpty(value) && role.equals(ROLE_TYPE_USERNAME);
        }
    }
}
