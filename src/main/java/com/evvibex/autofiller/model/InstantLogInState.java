/*
 * Holds the instant log-in session as accessibility events arrive. It keeps the current State
 * object and the context of the detected login form: package name, screen id, field type, relevant
 * field ids, URL and base domain. It also keeps the last validated asset id. Events enter through
 * evaluateNodeInfo, which first checks that the state kind (keyboard or accessibility) still
 * matches the keyboard setting and then delegates to the current State. setFormDetected and
 * setKeyboardDisplayed move the state on and copy the form context from the node, while resetState
 * returns to IDLE and clears that context.
 */
package com.evvibex.autofiller.model;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;

import com.evvibex.autofiller.AccessibilityUtils;
import com.evvibex.autofiller.TkNodeInfo;
import com.evvibex.autofiller.atlas.AtlasFieldInfo;
import com.evvibex.autofiller.atlas.RelevantIds;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.intel.tools.SettingsUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.utils.StringUtils;

import java.util.ArrayList;

public class InstantLogInState {

    /**
     * Captured once in the constructor; evaluateNodeInfo, resetState and setFormDetected query
     * SettingsUtils again rather than reading this field.
     */
    private boolean requiresKeyboard;

    private String packageName;

    /**
     * Null until a form is recorded; resetState sets it to 0, not back to null.
     */
    private Integer screenId;

    private ExtraInstantLogInInformation.Type type;

    private RelevantIds relevantIds;

    private String domain;

    private String url;

    private boolean firstLaunch;

    /**
     * Set by setValidatedAsset and cleared only by clearAsset; resetState leaves it untouched.
     */
    private Long lastValidAsset;

    private State state;

    private boolean activeSession;

    /**
     * Callback pair whose runUiActions has the same signature as State's; onEventReceived takes
     * the session first and returns a boolean result.
     */
    public interface TkNodeHandler {
        public void runUiActions(Context context, SharedPreferencesHelper helper,
                                 InstantLogInState state, DeviceIliStatus status,
                                 TkNodeInfo nodeInfo);

        public boolean onEventReceived(InstantLogInState state, TkNodeInfo tkNodeInfo, DeviceIliStatus status);
    }

    public InstantLogInState() {
        requiresKeyboard = SettingsUtils.doesIliRequireKeyboard();
        if (requiresKeyboard) {
            state = IliKeyboardState.IDLE;
        } else {
            state = IliAccessibilityState.IDLE;
        }
    }

    public void clearAsset() {
        lastValidAsset = null;
    }

    /**
     * The first argument is passed unchanged to the current state, so the caller supplies the
     * session object the state works on.
     */
    public boolean evaluateNodeInfo(InstantLogInState context, TkNodeInfo nodeInfo,
                                    DeviceIliStatus status) {
        // Reset when the keyboard setting no longer matches the current state kind
        if (SettingsUtils.doesIliRequireKeyboard()  ^ state instanceof IliKeyboardState) {
            resetState();
        }
        // Delegates to whichever state is current after the possible reset, so a mismatched event
        // is evaluated by the IDLE state of the newly chosen kind.
        return state.evaluateNodeInfo(context, nodeInfo, status);
    }

    public String getDomain() {
        return domain;
    }

    public ArrayList<AtlasFieldInfo> getFieldInfo() {
        // Returns null, not an empty list, when no relevant ids have been recorded.
        return relevantIds != null ? relevantIds.getFieldInfo() : null;
    }

    public Integer getLastScreenId() {
        return screenId;
    }

    public Long getLastValidAssetId() {
        return lastValidAsset;
    }

    public String getPackageName() {
        return packageName;
    }

    public RelevantIds getRelevantIds() {
        return relevantIds;
    }

    public State getState() {
        return state;
    }

    public ExtraInstantLogInInformation.Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasUserField() {
        return relevantIds != null && relevantIds.hasUserField();
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public boolean isWebViewBased() {
        return relevantIds != null && relevantIds.isWebView();
    }

    /**
     * url, relevantIds, lastValidAsset and firstLaunch survive a reset, so hasUserField and
     * isWebViewBased still answer for the previous form.
     */
    public void resetState() {

        if (SettingsUtils.doesIliRequireKeyboard()) {
            state = IliKeyboardState.IDLE;
        } else {
            state = IliAccessibilityState.IDLE;
        }

        domain = null;
        packageName = null;
        screenId = 0;
        type = null;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public void setFormDetected(TkNodeInfo nodeInfo, RelevantIds relevantIds) {
        // The state family follows the keyboard setting here, whereas setKeyboardDisplayed uses
        // IliKeyboardState regardless of the setting.
        setState(SettingsUtils.doesIliRequireKeyboard() ? IliKeyboardState.FORM_DETECTED : IliAccessibilityState.FORM_DETECTED);
        setPackageName(nodeInfo.getPackageName());
        // The screen id is derived from the node's root rather than from the node itself.
        setScreenId(AccessibilityUtils.getScreenId(nodeInfo.getRootNode()));
        setType(nodeInfo.getType());
        setRelevantIds(relevantIds);
    }

    public void setKeyboardDisplayed(TkNodeInfo nodeInfo, RelevantIds relevantIds) {
        setState(IliKeyboardState.KEYBOARD_DISPLAYED);
        setPackageName(nodeInfo.getPackageName());
        setScreenId(AccessibilityUtils.getScreenId(nodeInfo.getRootNode()));
        setType(nodeInfo.getType());
        setRelevantIds(relevantIds);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRelevantIds(RelevantIds relevantIds) {
        this.relevantIds = relevantIds;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setType(ExtraInstantLogInInformation.Type type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValidatedAsset(Long validatedAsset) {
        this.lastValidAsset = validatedAsset;
    }

    /**
     * Returns true whenever the URL bar has text, even if processUrl yields null; in that case url
     * and domain keep their previous values. Returns false only for a null node or null text.
     */
    public boolean updateUrlContent(DomainValidator validator, AccessibilityNodeInfo urlBarInfo) {
        if (urlBarInfo != null && urlBarInfo.getText() != null) {
            String urlContent = urlBarInfo.getText().toString();

            String processedUrl = StringUtils.processUrl(urlContent);
            if (processedUrl != null) {
                String domain = validator.getBaseDomain(processedUrl);

                setUrl(processedUrl);
                setDomain(domain);
            }
            return true;
        }
        return false;
    }
}
