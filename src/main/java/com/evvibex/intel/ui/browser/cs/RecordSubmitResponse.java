/*
 * Maps the report the content script sends when a form is submitted, nested under a data key. It
 * covers page identity, how the form was found, timing, form counts from each detection stage and
 * browser details. The getters shield callers from absent keys, turning missing strings into empty
 * text, numbers into 0 and flags into false. The exceptions are content-script version, browser
 * name, browser version and submission context, which come back exactly as read and may be null.
 */
package com.evvibex.intel.ui.browser.cs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecordSubmitResponse {
    @Expose
    @SerializedName("data")
    SubmitResponse submitResponse;

    public SubmitResponse getSubmitResponse() {
        return submitResponse;
    }

    public static class SubmitResponse {
        public static class Form {
            @Expose
            @SerializedName("formType")
            String formType;
        }

        @Expose
        @SerializedName("is_cs_reinit")
        Boolean csReinit;

        @Expose
        @SerializedName("domain")
        String domain;

        @Expose
        @SerializedName("url")
        String url;

        @Expose
        @SerializedName("form_detection_technique")
        String formDetectionTechnique;

        @Expose
        @SerializedName("form_selector")
        String formSelector;

        /**
         * Request time in milliseconds, boxed so that an absent key can be told apart from zero.
         */
        @Expose
        @SerializedName("page_request_time_in_ms")
        Long pageRequestTime;

        /**
         * Seconds spent on the page before the form was submitted.
         */
        @Expose
        @SerializedName("page_time_before_submit_form_in_sec")
        Integer pageTimeBeforeSubmit;

        @Expose
        @SerializedName("is_last_chance")
        Boolean isLastChance;

        /**
         * Form counts seen at different detection stages; each getter below maps a missing key to
         * 0.
         */
        @Expose
        @SerializedName("page_atlas_forms_count_at_atlas_process")
        Integer atlasFormsFoundAtAtlasProcess;

        @Expose
        @SerializedName("page_atlas_forms_count_at_fdetect_process")
        Integer atlasFormsFoundAtFdetectProcess;

        @Expose
        @SerializedName("page_fdetect_forms_found_in_page")
        Integer fdetectFormsFoundInPage;

        @Expose
        @SerializedName("page_atlas_forms_found_in_page")
        Integer atlasFormsFoundInPage;

        @Expose
        @SerializedName("page_atlas_forms_from_localstorage")
        Integer atlasFormsFoundLocally; //Number of forms found in local storage

        @Expose
        @SerializedName("page_atlas_forms_from_background")
        Integer atlasFormsFoundInBg; //Number of forms found in background

        @Expose
        @SerializedName("page_atlas_api_timeout")
        Boolean atlasApiTimeout;

        /**
         * Only formType is read from this nested object. getFormType yields empty text when either
         * the object or the field is absent.
         */
        @Expose
        @SerializedName("form")
        Form form;

        @Expose
        @SerializedName("pb_cs_version")
        String contentScriptVersion;

        @Expose
        @SerializedName("browser_name")
        String browserName;

        @Expose
        @SerializedName("browser_version")
        String browserVersion;

        @Expose
        @SerializedName("context")
        String submissionContext;

        @Expose
        @SerializedName("login_type")
        String loginType;


        public boolean isCsReinit() {
            // True only when the key is present and true; a missing key and false both read as
            // false.
            return csReinit != null && csReinit.booleanValue();
        }

        public String getDomain() {
            // For example, {"data":{"url":"x"}} gives an empty domain and the url "x".
            return domain != null ? domain : "";
        }

        public String getUrl() {
            return url != null ? url : "";
        }

        public String getFormDetectionTechnique() {
            return formDetectionTechnique != null ? formDetectionTechnique : "";
        }

        public String getFormSelector() {
            return formSelector != null ? formSelector : "";
        }

        public long getPageRequestTime() {
            // For example, a payload without page_request_time_in_ms gives 0, and one with 1250
            // gives 1250.
            return pageRequestTime != null ? pageRequestTime : 0;
        }

        public int getPageTimeBeforeSubmit() {
            return pageTimeBeforeSubmit != null ? pageTimeBeforeSubmit : 0;
        }

        public boolean isLastChance() {
            return isLastChance != null && isLastChance.booleanValue();
        }

        public int getAtlasFormsFoundAtAtlasProcess() {
            return atlasFormsFoundAtAtlasProcess != null ? atlasFormsFoundAtAtlasProcess.intValue() : 0;
        }

        public int getAtlasFormsFoundAtFdetectProcess() {
            return atlasFormsFoundAtFdetectProcess != null ? atlasFormsFoundAtFdetectProcess.intValue() : 0;
        }

        public int getAtlasFormsFoundInPage() {
            return atlasFormsFoundInPage != null ? atlasFormsFoundInPage.intValue() : 0;
        }

        public int getFdetectFormsFoundInPage() {
            return fdetectFormsFoundInPage != null ? fdetectFormsFoundInPage.intValue() : 0;
        }

        public int getAtlasFormsFoundLocally() {
            return atlasFormsFoundLocally != null ? atlasFormsFoundLocally.intValue() : 0;
        }

        public int getAtlasFormsFoundInBg() {
            return atlasFormsFoundInBg != null ? atlasFormsFoundInBg.intValue() : 0;
        }

        public String getFormType() {
            return (form != null && form.formType != null) ? form.formType : "";
        }

        public boolean didAtlasApiTimeout() {
            return atlasApiTimeout != null && atlasApiTimeout.booleanValue();
        }

        public String getContentScriptVersion() {
            return contentScriptVersion;
        }

        public String getBrowserName() {
            return browserName;
        }

        public String getBrowserVersion() {
            return browserVersion;
        }

        public String getSubmissionContext() {
            return submissionContext;
        }

        /**
         * Unlike the browser and context getters above it, this one does default to empty text.
         */
        public String getLoginType() {
            return loginType != null ? loginType : "";
        }
    }
}
