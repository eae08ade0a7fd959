/*
 * Finds and scores the login form fields of another app from its accessibility node tree, moves
 * focus into them, and builds the package description sent with the discovered fields. Several
 * traversals share one iterative depth-first walk in which a Stack<Integer> holds the child index
 * taken at each level, and each node is handled after all of its children. promptPos turns that
 * stack into a colon-separated path, and locateNodeByPosition follows such a path back down.
 * extractExplorationInfoExtended scores candidates with the lazily compiled regex fields and node
 * flags. It picks the password first, because the user and button proximity scores are measured
 * from the password position.
 */
package com.evvibex.autofiller;

import android.annotation.TargetApi;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.RequiresApi;

import com.evvibex.autofiller.atlas.AtlasFieldInfo;
import com.evvibex.autofiller.atlas.AtlasPostRequest;
import com.evvibex.autofiller.atlas.ExtendedAtlasFieldInfo;
import com.evvibex.autofiller.atlas.RelevantIds;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.ScreenUtil;
import com.evvibex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members; its shared state is the package block set and the six regex Pattern
 * fields filled on first use.
 */
public class AccessibilityUtils {

    public static final String SYSTEM_APP_ANDROID = "android";
    public static final String SYSTEM_UI_ANDROID = "com.android.systemui";

    protected static final String WEBVIEW_ANDROID_ID_CONTENT = "android:id/content";

    /**
     * A public, mutable sorted set filled once by the static initializer; being a set, a repeated
     * add keeps a single entry.
     */
    public static final Set<String> BLOCKED_PACKAGE_LIST = new TreeSet<>();

    /**
     * Three parts in sequence: any number of optional prefix tokens, one required password-like
     * keyword, then any number of optional suffix tokens. It is used both for a whole-id match and
     * for a substring find.
     */
    private static final String PASSWORD_REGEX_WHITELIST = "((#?(u_0_2|auth_|sso_|activity|splash|screen|form_|landing|page_|fragment|credentials|log_in_sign_up_|view_|view_screen|connection|connexion|customer|dialog|account|field|etxt|textview|main|authenticate|authorize|email|my_account|sign_in|sign_|signin|logon|box|current|edittext|log_in|edtText|edit_text|auth|input_user|enter|start|prompt|edit|txt|text|user|credentials|login|input|usr|edt|ed|et|id)[-_\\.]?)*)((activation_code|securecode|otp|passphrase|securitycode|accesscode|passwort|passcode|pin_code|pincode|passwors|forgot|passwrod|contrasena|password|pasword|passwd|pswd|pass|pswrd|pwrd|psswd|wachtwoord|pswd|pwd|senha|pw|passphrase|clave|code|pin|contrasenia)(([-_\\\\.]?)+(_form|sign_in|value|field|box|edittext|_view|textview|etxt|authenticate|authorize|auth|edtText|sign_in|sign_|edit_text|input_user|logon|signin|log_in|prompt|edit|txt|text|user|credentials|login|input|edt|ed|et|id))*)";
    /**
     * Only ever searched with find, so any occurrence of a listed token vetoes a partial whitelist
     * hit; it never overrides a whole-id whitelist match.
     */
    private static final String PASSWORD_REGEX_BLACKLIST = "(location_bar_edit_text|url_bar|registration|create_account|create_user|confirmation|change|reset|old|sign_up|signup|repeat|re_enter|bookmark|button|register|forgot|confirm|retype|new|first|recovery|altemail|last|remember|search)";

    /**
     * Optional button/btn prefix and suffix around one or more submit-like tokens; a whole-id
     * match scores 1.0 in matchesSendButton.
     */
    private static final String SUBMIT_BTN_WHITE_LIST = "(button|btn)?[-_\\.]?((u_0_6|u_0_7|activate|authenticate[-_]?user|submit|join|(log|sign)[-_\\.]?(in|on)|entrer|enter|entrar|unlock)[-_\\.]?)+(button|btn)?";
    /**
     * Checked only after a partial submit match, where any listed token drops the score to zero.
     */
    private static final String SUBMIT_BTN_BLACK_LIST = "location_bar_edit_text|url_bar|create[-_\\.]?account|join|enroll|register|sign[-_\\.]?up|remember|fb|google_apps_sign_in_link|social|about|password|reset|forgot|fgrt|forget|share|bookmark|problem|learn|create|trouble|help|privacy|cannot|newregist|cancel|remember|show|google|twitter|facebook";

    /**
     * Optional prefix followed by one user-like token; a whole-id match scores 1.0 in
     * matchesUserId.
     */
    private static final String USER_REGEX_WHITELIST = "#?((new_login|login|logon|online|landing|edit_text|email|username|id)[-_\\.])?(numCarte|netkey|compte|nickname|kundennummer|defaultid|edituid|username|usr|usuario|account|email|mailaddress|i0116|uname|user|((mem|signin|member|menber|logon|online|user|use)[-_\\\\.]?(id|name|tckn|input))|(cust|customer)id?|session_key|accesscard|mobile|phone|login)";
    /**
     * Vetoes partial user matches, and also ids that only hit this list, in matchesUserId.
     */
    private static final String USER_REGEX_BLACKLIST = "(location_bar_edit_text|url_bar|registration|create_account|confirmation|old|re_enter|confirm|retype|new|register|first|recovery|altemail|last|full|remember|search|password|pwd|pin|code|sign_up|signup)";

    /**
     * Applied with String.matches, which needs the whole id to match, but the leading and trailing
     * .* make any substring hit enough.
     */
    private static final String SUBMIT_BUTTON_REGEX_LEGACY = ".*(sign_in|signin|login|log_in|next|register|done|auth|sign_on|signon|ok|let_me_in|btn|button|log_on|logon).*";

    /**
     * Each stays null until the matching method first runs, then the compiled case-insensitive
     * Pattern is reused for every later call.
     */
    private static Pattern passwordWhiteList;
    private static Pattern passwordBlackList;
    private static Pattern sendButtonWhiteList;
    private static Pattern sendButtonBlackList;
    private static Pattern userWhiteList;
    private static Pattern userBlackList;

    // Maximum depth of the explored node tree
    private static final int MAX_SIZE = 80;

    /**
     * Ids are cut after the first occurrence, so "pkg:id/user_name" is matched as "user_name".
     */
    private static final String ID_DIVIDER = "/";

    static {
        BLOCKED_PACKAGE_LIST.add("com.dashlane");

        BLOCKED_PACKAGE_LIST.add("com.ksmobile.cb");
        BLOCKED_PACKAGE_LIST.add("com.apusapps.browser");
        BLOCKED_PACKAGE_LIST.add("com.uc.browser.en");
        BLOCKED_PACKAGE_LIST.add("com.jiubang.browser");
        BLOCKED_PACKAGE_LIST.add("org.mozilla.firefox");
        BLOCKED_PACKAGE_LIST.add("org.mozilla.firefox_beta");
        BLOCKED_PACKAGE_LIST.add("com.ninesky.browser");
        BLOCKED_PACKAGE_LIST.add("info.guardianproject.orfox");
        BLOCKED_PACKAGE_LIST.add("com.yandex.browser");

        // Block Google Search app and generic UI app
        BLOCKED_PACKAGE_LIST.add("com.google.android.googlequicksearchbox");
        BLOCKED_PACKAGE_LIST.add(SYSTEM_UI_ANDROID);
        BLOCKED_PACKAGE_LIST.add("com.android.settings");
        BLOCKED_PACKAGE_LIST.add("com.google.android.gms");
        BLOCKED_PACKAGE_LIST.add("com.android.keyguard");
        BLOCKED_PACKAGE_LIST.add("com.android.dialer");
        BLOCKED_PACKAGE_LIST.add("com.android.deskclock");

        BLOCKED_PACKAGE_LIST.add("com.passwordbox.signature.extractor");
        BLOCKED_PACKAGE_LIST.add("com.android.keyguard"); // "Unlock" screen

        // Home screen launchers
        BLOCKED_PACKAGE_LIST.add("com.lge.launcher2");
        BLOCKED_PACKAGE_LIST.add("com.android.launcher3");
        BLOCKED_PACKAGE_LIST.add("com.lge.launcher");
        BLOCKED_PACKAGE_LIST.add("com.htc.launcher");
        BLOCKED_PACKAGE_LIST.add("com.sec.android.app.launcher"); // Samsung launcher

        // Remote control apps
        BLOCKED_PACKAGE_LIST.add("remote.zappir.free");
        BLOCKED_PACKAGE_LIST.add("remote.zappir.s4");
        BLOCKED_PACKAGE_LIST.add("remote.touch.squid");
        BLOCKED_PACKAGE_LIST.add("remote.home.squid");
        BLOCKED_PACKAGE_LIST.add("remote.home.samsung");
        BLOCKED_PACKAGE_LIST.add("remote.touch.samsung");
        BLOCKED_PACKAGE_LIST.add("ts.universal.remote.control");

        // TK apps
        BLOCKED_PACKAGE_LIST.add("com.evvibex.android");
    }

    /**
     * Follows child indices down from nodeInfo, e.g. {"0","2"} yields
     * nodeInfo.getChild(0).getChild(2). A null or empty position returns null rather than nodeInfo
     * itself, and a null child on the way ends the walk with null. A promptPos string such as
     * "0:2:", split on ":", has this form, since Java's split drops the trailing empty piece.
     */
    public static AccessibilityNodeInfo locateNodeByPosition(
            final AccessibilityNodeInfo nodeInfo,
            final String[] position
    ) {
        AccessibilityNodeInfo parentNode = nodeInfo;
        if (parentNode != null && position != null && position.length > 0) {
            try {
                for (final String p : position) {
                    if (parentNode == null) {
                        break;
                    } else {
                        // A non-numeric entry makes parseInt throw, and any exception from parsing
                        // or child lookup is caught and turned into null.
                        parentNode = parentNode.getChild(Integer.parseInt(p));
                    }
                }
            } catch (Exception e) {
                return null;
            }
            return parentNode;
        }
        return null;
    }

    /**
     * Same walk as the String[] overload without parsing; an empty or null array returns null, and
     * any exception during lookup also gives null.
     */
    public static AccessibilityNodeInfo locateNodeByPosition(
            final AccessibilityNodeInfo nodeInfo,
            final int[] position
    ) {
        AccessibilityNodeInfo parentNode = nodeInfo;
        if (parentNode != null && position != null && position.length > 0) {
            try {
                for (final int p : position) {
                    if (parentNode == null) {
                        break;
                    } else {
                        parentNode = parentNode.getChild(p);
                    }
                }
            } catch (Exception e) {
                return null;
            }
            return parentNode;
        }
        return null;
    }

    /**
     * Searches the whole window for nodes whose text contains str and clicks the grandparent of
     * the first hit, returning whether that click was performed. With no hit, a browser-triggered
     * event still counts as success, and anything else returns false.
     */
    public static boolean attemptSwitchKeyboard(final TkNodeInfo nodeInfo, final String str) {

        final List<AccessibilityNodeInfo> nodeInfoList =
                nodeInfo.getRootNode().findAccessibilityNodeInfosByText(str);

        if (!nodeInfoList.isEmpty()) {
            final AccessibilityNodeInfo keyboardNode = nodeInfoList.get(0);
            return keyboardNode.getParent().getParent().performAction(AccessibilityNodeInfo.ACTION_CLICK);
        }

        if (nodeInfo.triggeredByBrowser()) {
            // do nothing this time
            return true;
        }

        return false;

    }

    /**
     * Walks the tree below node and records every password node and every other relevant field in
     * visit order, so field indices follow the post-order sequence. The starting node itself is
     * never classified, because the loop ends once it is back at the start with no child left. The
     * last password found becomes the password position, and the nearest earlier field typed
     * "support" or "password" is then retyped as the user field.
     */
    public static RelevantIds extractExplorationInfo(final AccessibilityNodeInfo node) {

        final RelevantIds info = new RelevantIds();

        final Stack<Integer> pathStack = new Stack<>();
        final String targetClass = WebView.class.getCanonicalName();
        AccessibilityNodeInfo targetNode = node;

        // init
        int i = 0;
        int positionPassword = -1;

        // aka descend
        while (targetNode != null && (i < targetNode.getChildCount() || (!pathStack.empty()) && pathStack.size() < MAX_SIZE)) {
            logNodeInfo(targetNode, pathStack);

            final String className = targetNode.getClassName() != null ? targetNode.getClassName().toString() : "";
            // i carries the child index to visit next at this node; it is reset so that any node
            // entered by descending starts again at child 0.
            int indexToMoveDown = i;
            i = 0;

            // move down the way
            if (indexToMoveDown < targetNode.getChildCount()) {
                if (targetClass != null && targetClass.equals(className)) {
                    info.setWebView(true);
                }
                // Descends into the next unvisited child and pushes its index, so pathStack always
                // spells the route from node to targetNode.
                targetNode = targetNode.getChild(indexToMoveDown);
                pathStack.push(indexToMoveDown);
                continue;
            }

            // aka ascend after changing element states and process info
            if (isPasswordNode(targetNode, pathStack)) {
                // positionPassword is read before addField, so it equals the new field's index; a
                // later password node overwrites both it and the stored password position.
                final ExtendedAtlasFieldInfo fieldInfo = ExtendedAtlasFieldInfo.createPasswordFieldCandidate(targetNode, pathStack);
                positionPassword = info.getFieldCount();
                info.addField(fieldInfo);
                info.setPasswordPosition(positionPassword);
            } else {
                if (className != null) {
                    // Non-password nodes become fields only if fetchFieldIfRelevant returns a
                    // candidate; otherwise they are skipped.
                    final ExtendedAtlasFieldInfo fieldInfo = fetchFieldIfRelevant(targetNode, pathStack);
                    if (fieldInfo != null) {
                        info.addField(fieldInfo);
                    }
                }
            }

            // Every node is finished here, so the walk climbs back to the parent and resumes at
            // the following sibling, e.g. popping 2 sets i to 3.
            final int indexToPop = pathStack.pop();
            targetNode = targetNode.getParent();
            i = indexToPop + 1;
        }

        // Exploration incomplete due to large sized tree.
        if (pathStack.size() >= MAX_SIZE) {
            // Reaching the depth bound leaves the scan partial, so the fields gathered so far are
            // returned without the user retyping below.
            CrashlyticsHelper.logException(new IllegalArgumentException("MAX SIZE REACHED: unable to get exploration info for package " + node.getPackageName()));
            return info;
        }

        // Scans backward from just before the password, e.g. with password at index 3 it checks 2,
        // then 1, then 0. It stops at the first field typed "support" or "password". With no
        // password, positionPassword stays -1 and this loop does not run.
        for (int ii = positionPassword - 1; ii >= 0; ii--) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Found field: ")
                    .append(info.getField(ii).getType())
                    .append(" w/ name ").append(info.getField(ii).getName());
            final String typ = info.getField(ii).getType();
            if (typ != null && (typ.equals("support") || typ.equals("password"))) {
                info.getField(ii).setType("user");
                info.setUserPosition(ii);
                break;
            }
        }

        return info;
    }

    /**
     * Runs the same post-order walk but keeps every candidate from fetchFieldIfRelevantExtended,
     * then chooses the password, user and button by weight. The user and button steps run only
     * after a password scores above 0.5, because both proximity scores depend on the password
     * position. Strict less-than comparisons keep the earliest index on ties.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static RelevantIds extractExplorationInfoExtended(AccessibilityNodeInfo node) {

        RelevantIds info = new RelevantIds();

        Stack<Integer> pathStack = new Stack<>();
        String tclass = WebView.class.getCanonicalName();
        AccessibilityNodeInfo tnode = node;

        // init
        int i = 0;

        // aka descend
        while (tnode != null && (i < tnode.getChildCount() || (!pathStack.empty()) && pathStack.size() < MAX_SIZE)) {
            logNodeInfo(tnode, pathStack);
            String cname = tnode.getClassName() != null ? tnode.getClassName().toString() : "";
            int idx = i;
            i = 0;

            // move down the way
            if (idx < tnode.getChildCount()) {
                if (tclass != null && tclass.equals(cname)) {
                    info.setWebView(true);
                }
                tnode = tnode.getChild(idx);
                pathStack.push(idx);
                i = 0;
                continue;
            }
            // aka ascend after changing element states and process info
            else {
                // Every finished node is offered to the extended filter, including password nodes,
                // which arrive here as ordinary candidates to be scored later.
                ExtendedAtlasFieldInfo fieldInfo = fetchFieldIfRelevantExtended(tnode, pathStack);
                if (fieldInfo != null) {
                    info.addField(fieldInfo);
                }
            }

            int prev = pathStack.pop();
            tnode = tnode.getParent();
            i = prev + 1;
        }

        // Exploration incomplete due to large sized tree.
        if (pathStack.size() >= MAX_SIZE) {
            CrashlyticsHelper.logException(new IllegalArgumentException("Unable to get exploration info for package " + node.getPackageName()));
            return info;
        }

        // Confidence based: the user and the button are only searched once a password is found.

        int fieldCount = info.getEditableFieldCount();
        // Only "support" fields compete. getPasswordWeight tops out at 1.0, where the id term
        // supplies half and the password flag or input type supplies the other half.
        int bestPasswordNode = -1;
        float highestPasswordWeight = 0;
        for (int i1 = 0; i1 < info.getFieldCount(); i1++) {
            if ("support".equals(info.getFieldType(i1))) {
                ExtendedAtlasFieldInfo field = info.getField(i1);
                float passWeight = getPasswordWeight(field);
                field.getName();
                if (highestPasswordWeight < passWeight) {
                    bestPasswordNode = i1;
                    highestPasswordWeight = passWeight;
                }
            }
        }
        // An id match alone gives at most 0.5, so the password flag or input type is also needed.
        // A null id scores 0.1, giving 0.05 + 0.5 = 0.55 with the flag, which passes.
        if (highestPasswordWeight > 0.5F) {
            info.setPasswordPosition(bestPasswordNode);
        } else {
            return info;
        }

        // A user field is sought only when the editable-field count exceeds one, so a lone
        // password field is never also picked as the user.
        if (fieldCount > 1) {
            int bestUserNode = -1;
            float highestWeight = 0;
            for (int i2 = 0; i2 < info.getFieldCount(); i2++) {
                // user can never be a button
                if ("support".equals(info.getFieldType(i2))) {
                    float userWeight = getUserNameWeight(info, i2);
                    info.getField(i2).getName();
                    if (highestWeight < userWeight) {
                        bestUserNode = i2;
                        highestWeight = userWeight;
                    }
                }
            }
            // Names ending in url_bar or location_bar_edit_text score -1 and zero-weight fields
            // never win, since the best score must beat the starting 0.
            if (highestWeight > 0) {
                info.setUserPosition(bestUserNode);
            }
        }

        // Only "button" fields compete. Each such index differs from the password's "support"
        // index, so the field count is at least two when getButtonWeight divides by count - 1.
        int bestButtonNode = -1;
        float highestButtonWeight = 0;
        for (int i4 = 0; i4 < info.getFieldCount(); i4++) {
            if ("button".equals(info.getFieldType(i4))) {
                float buttonWeight = getButtonWeight(info, i4);
                info.getField(i4).getName();
                if (highestButtonWeight < buttonWeight) {
                    highestButtonWeight = buttonWeight;
                    bestButtonNode = i4;
                }
            }
        }
        // Example: a Button-class node directly after the password earns 0.3 for its class and
        // 0.35 for proximity, totalling 0.65, which is chosen even with no id match.
        if (highestButtonWeight > 0.5F) {
            info.setButtonPosition(bestButtonNode);
        }
        return info;
    }

    /**
     * Walks the tree from the root in post-order and returns the promptPos path of the first node
     * whose text is a valid URL after StringUtils.processUrl. Nodes with a non-zero input type
     * count only for the URI or normal text variations. Returns null when nothing qualifies; the
     * root node itself is never tested.
     */
    public static String extractUrlFieldPath(final TkNodeInfo tkNodeInfo) {
        final Stack<Integer> pathStack = new Stack<>();
        AccessibilityNodeInfo tnode = tkNodeInfo.getRootNode();

        int i = 0;
        while (tnode != null && (i < tnode.getChildCount() || (!pathStack.empty()))) {
            if (i < tnode.getChildCount()) {
                tnode = tnode.getChild(i);
                pathStack.push(i);
                i = 0;
                continue;
            }
            if (tnode.getInputType() != 0) {
                // TYPE_TEXT_VARIATION_NORMAL is 0, so a text field with no variation bits also
                // passes this test.
                final int type = tnode.getInputType() & InputType.TYPE_MASK_VARIATION;
                if (type == InputType.TYPE_TEXT_VARIATION_URI) {
                    if (tnode.getText() != null && StringUtils.isValidURL(StringUtils.processUrl(tnode.getText().toString()))) {
                        return promptPos(pathStack);
                    }
                } else if (type == InputType.TYPE_TEXT_VARIATION_NORMAL) {
                    if (tnode.getText() != null && StringUtils.isValidURL(StringUtils.processUrl(tnode.getText().toString()))) {
                        return promptPos(pathStack);
                    }
                }
            } else {
                // Nodes without an input type, such as plain text views, are accepted on their
                // text alone.
                if (tnode.getText() != null) {
                    final String url = tnode.getText().toString();
                    if (url != null && StringUtils.isValidURL(StringUtils.processUrl(url))) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Current exploration pos: ").append(promptPos(pathStack)).append(i);
                        return promptPos(pathStack);
                    }
                }
            }

            int prev = pathStack.pop();
            tnode = tnode.getParent();
            i = prev + 1;
        }
        return null;
    }

    /**
     * Returns a general candidate for anything editable, of class EditText, or carrying an input
     * class. A non-editable clickable node becomes a button candidate only if its view id contains
     * a legacy submit token. Anything else, or a null node, returns null.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static ExtendedAtlasFieldInfo fetchFieldIfRelevant(AccessibilityNodeInfo tnode, Stack<Integer> stack) {
        if (tnode != null) {
            if (tnode.isEditable() ||
                    (tnode.getClassName() != null && EditText.class.getCanonicalName().equalsIgnoreCase(tnode.getClassName().toString())) ||
                    (tnode.getInputType() & InputType.TYPE_MASK_CLASS) != 0) {
                return ExtendedAtlasFieldInfo.createGeneralFieldCandidate(tnode, stack);
            } else {
                // "Sign in" button
                if (!tnode.isEditable() && tnode.isClickable() && tnode.getViewIdResourceName() != null && tnode.getViewIdResourceName().matches(SUBMIT_BUTTON_REGEX_LEGACY)) {
                    return ExtendedAtlasFieldInfo.createButtonFieldCandidate(tnode, stack);
                }
            }
        }
        return null;
    }

    /**
     * Like fetchFieldIfRelevant, but input fields must also be visible to the user, and every
     * clickable non-editable node becomes a button candidate with no id filter; scoring later
     * sorts them out.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static ExtendedAtlasFieldInfo fetchFieldIfRelevantExtended(AccessibilityNodeInfo tnode, Stack<Integer> stack) {
        if (tnode != null) {
            if ((tnode.isEditable() ||
                    (tnode.getClassName() != null && EditText.class.getCanonicalName().equalsIgnoreCase(tnode.getClassName().toString())) ||
                    (tnode.getInputType() & InputType.TYPE_MASK_CLASS) != 0) && tnode.isVisibleToUser()) {
                return ExtendedAtlasFieldInfo.createGeneralFieldCandidate(tnode, stack);
            }
            if (!tnode.isEditable() && tnode.isClickable()) {
                return ExtendedAtlasFieldInfo.createButtonFieldCandidate(tnode, stack);
            }
        }
        return null;
    }

    /**
     * Uses only the class name to spot input fields; other nodes become button candidates when
     * focusable, clickable and visible.
     */
    public static ExtendedAtlasFieldInfo fetchFieldIfRelevantPreJelly(AccessibilityNodeInfo tnode, Stack<Integer> stack) {
        if (tnode != null) {
            if (EditText.class.getCanonicalName().equalsIgnoreCase(tnode.getClassName().toString())) {
                return ExtendedAtlasFieldInfo.createGeneralFieldCandidate(tnode, stack);
            } else {
                if (tnode.isFocusable() && tnode.isClickable() && tnode.isVisibleToUser()) {
                    return ExtendedAtlasFieldInfo.createButtonFieldCandidate(tnode, stack);
                }
            }
        }
        return null;
    }

    /**
     * Targets the user field if known, otherwise the password field; returns false if neither
     * exists and true at once if the target already has focus. It tries a sequence of actions and
     * returns true as soon as one reports success, ending with a retry on every node under
     * nodeInfo that shares the target's view id.
     */
    public static boolean focusOnUserField(final RelevantIds relevantIds, final AccessibilityNodeInfo nodeInfo) {

        // Try to focus on the username field, falling back to the password field
        AccessibilityNodeInfo fieldNode = null;
        AccessibilityNodeInfo clearNode = null;
        if (relevantIds.hasUserField()) {
            fieldNode = relevantIds.getUserNode();
            if (relevantIds.hasPasswordField()) {
                clearNode = relevantIds.getPasswordNode();
            }
        } else if (relevantIds.hasPasswordField()) {
            fieldNode = relevantIds.getPasswordNode();
        }

        if (fieldNode == null) {
            return false;
        }

        if (fieldNode.isFocused()) {
            if (nodeInfo != null) {
                nodeInfo.getPackageName();
            }
            return true;
        }

        // interact with the password field first
        if (clearNode != null &&
                !clearNode.performAction(AccessibilityNodeInfo.ACTION_LONG_CLICK) &&
                !clearNode.performAction(AccessibilityNodeInfo.ACTION_CLICK) &&
                !clearNode.performAction(AccessibilityNodeInfo.ACTION_FOCUS)) {
            // Reached only if long click, click and focus each failed on the password node; the ||
            // chain stops at the first one that succeeds. This step's result does not decide the
            // return value.
            clearNode.performAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        }

        AccessibilityNodeInfo field = fieldNode;

        // Selection spans the whole current text, e.g. "abc" gives start 0 and end 3; null text
        // gives 0 to 0.
        Bundle args = new Bundle();
        args.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT, 0);
        CharSequence text = field.getText();
        args.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT, text == null ? 0 : text.toString().length());

        // perform numerous actions until one works
        if (field.performAction(AccessibilityNodeInfo.ACTION_FOCUS) ||
                field.performAction(AccessibilityNodeInfo.ACTION_LONG_CLICK) ||
                field.performAction(AccessibilityNodeInfo.ACTION_CLICK) ||
                field.performAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS)) {
            return true;
        }

        // Tried only after focus, long click, click and accessibility focus all reported failure
        // on the target.
        if (field.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, args)) {
            return true;
        }

        if (nodeInfo == null) {
            return false;
        }

        // Other nodes under nodeInfo with the same view id are tried in list order, each with
        // click and then focus.
        final List<AccessibilityNodeInfo> nodeInfoList =
                nodeInfo.findAccessibilityNodeInfosByViewId(field.getViewIdResourceName());
        if (nodeInfoList == null || nodeInfoList.isEmpty()) {
            return false;
        }

        // Retry on every node sharing the field's view id
        for (final AccessibilityNodeInfo info : nodeInfoList) {
            if (info.performAction(AccessibilityNodeInfo.ACTION_CLICK) || info.performAction(AccessibilityNodeInfo.ACTION_FOCUS)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the target package's info and throws NameNotFoundException when it is not installed.
     * It records the first signature, or "" when none are returned, together with SDK level,
     * version name and code, installer package, fill status, fields and domain id.
     */
    public static AtlasPostRequest generateRequest(
            final PackageManager packageManager,
            final String packageName,
            final boolean fillStatus,
            final String domainId,
            final ArrayList<AtlasFieldInfo> fieldsList
    ) throws PackageManager.NameNotFoundException {

        final PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
                PackageManager.GET_SIGNATURES | PackageManager.GET_GIDS | PackageManager.GET_CONFIGURATIONS);
        final Signature[] signatureList = packageInfo.signatures;
        final String signature;
        if (signatureList != null && signatureList.length > 0) {
            signature = signatureList[0].toCharsString();
        } else {
            signature = "";
        }

        return new AtlasPostRequest(
                Build.VERSION.SDK_INT,
                packageName,
                packageInfo.versionName,
                packageInfo.versionCode,
                signature,
                fillStatus,
                packageManager.getInstallerPackageName(packageName),
                fieldsList,
                domainId
        );
    }

    /**
     * Returns a new Rect filled with the node's screen coordinates.
     */
    public static Rect getBoundsInScreen(AccessibilityNodeInfo tnode) {
        Rect outRect = new Rect();
        tnode.getBoundsInScreen(outRect);
        return outRect;
    }

    /**
     * Adds 0.3 for a class ending in "button", 0.1 if focused or focusable, half of
     * matchesSendButton, and up to 0.35 for position after the password. A class ending in
     * "checkbox" or "radiobutton" scores 0 outright. Class checks are lowercased, so "Button" and
     * "ImageButton" both qualify.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static float getButtonWeight(RelevantIds relevantIds, int i4) {
        float buttonWeight = 0;
        AccessibilityNodeInfo buttonField = relevantIds.getField(i4).getNodeInfo();
        if (buttonField.getClassName() != null) {
            String buttonClass = buttonField.getClassName().toString().toLowerCase();
            if (buttonClass.endsWith("checkbox") || buttonClass.endsWith("radiobutton")) {
                return 0;
            }
            if (buttonClass.endsWith("button")) {
                buttonWeight += .3F;
            }
        }
        if (buttonField.isFocused() || buttonField.isFocusable()) {
            buttonWeight += .1F;
        }
        //Real weight multiplier
        buttonWeight += matchesSendButton(buttonField.getViewIdResourceName()) * .5F;

        // getRelativeProximityButton returns count - 1 for the field right after the password, so
        // that field gets the full 0.35. Fields further away or before it get proportionally less.
        buttonWeight += getRelativeProximityButton(relevantIds, i4) * .35F / (relevantIds.getFieldCount() - 1);

        return buttonWeight;
    }

    /**
     * Only names made of word characters, dots and $ are rewritten, using just the first two
     * segments reversed. Null, a single segment such as "android", or a name with other characters
     * comes back unchanged.
     */
    public static String getDefaultDomainFromPackage(final String packageName) {
        if (packageName != null) {
            if (packageName.matches("[\\w\\.\\$]+")) {
                final String[] packageParts = packageName.split("\\.");

                if (packageParts != null && packageParts.length > 1) {
                    // e.g. com.google.mail -> "google.com"
                    return packageParts[1] + "." + packageParts[0];
                }
            }
        }
        return packageName;
    }

    /**
     * Returns the bottom edge of the node's screen bounds, not the difference between top and
     * bottom.
     */
    public static int getHeightInScreen(AccessibilityNodeInfo tnode) {
        Rect outRect = new Rect();
        tnode.getBoundsInScreen(outRect);
        return outRect.bottom;
    }

    /**
     * Sums half of matchesPasswordId on the field name and 0.5 if the node is a visible password
     * or has a password input type with a view id. The result is therefore between 0 and 1.0, and
     * 0 for a null field or node.
     */
    public static float getPasswordWeight(ExtendedAtlasFieldInfo field) {

        if (field == null || field.getNodeInfo() == null) {
            return 0;
        }

        float passWeight = 0;
        passWeight += matchesPasswordId(field.getName()) * .5F;
        final AccessibilityNodeInfo passwordField = field.getNodeInfo();
        if ((passwordField.isPassword() && passwordField.isVisibleToUser()) || isValidPasswordVariation(passwordField)) {
            passWeight += .5F;
        }

        return passWeight;
    }

    /**
     * @return number of positions away
     */
    public static int getRelativeProximityButton(RelevantIds relevantIds, int i4) {
        // Without a password position the proximity is 0. Example with 5 fields and the password
        // at 2: index 3 gives 4, index 4 gives 3, index 1 gives 2, index 0 gives 1, and the
        // password index gives 0. The field just after the password scores highest.
        if (!relevantIds.hasPasswordField()) {
            return 0;
        }
        final int passwordPosition = relevantIds.getPasswordPosition();
        final int fieldCount = relevantIds.getFieldCount();

        int relativeProximity;
        if (i4 > passwordPosition) {
            relativeProximity = (fieldCount - i4 + passwordPosition) % fieldCount;
        } else if (i4 == passwordPosition) {
            relativeProximity = 0;
        } else {
            relativeProximity = i4 + 1;
        }
        return relativeProximity;
    }

    /**
     * @return number of positions away
     */
    public static int getRelativeProximityUser(RelevantIds relevantIds, int i4) {
        // Example with 5 fields and the password at 2: index 1 gives (5 - 2 + 1) % 5 = 4, index 0
        // gives 3, index 3 gives 2 and index 4 gives 1. The field just before the password scores
        // highest, and the password index itself gives 0.
        if (relevantIds.hasPasswordField()) {
            final int passwordPosition = relevantIds.getPasswordPosition();
            final int fieldCount = relevantIds.getFieldCount();
            int relativeProximity;
            if (i4 > passwordPosition) {
                relativeProximity = fieldCount - i4;
            } else {
                relativeProximity = (fieldCount - passwordPosition + i4) % fieldCount;
            }
            return relativeProximity;
        }
        return 0;
    }

    /**
     * Climbs parent links until none is left; a null input returns null.
     */
    public static AccessibilityNodeInfo getRootNodeInfo(AccessibilityNodeInfo nodeInfo) {

        if (nodeInfo != null) {
            while (nodeInfo.getParent() != null) {
                nodeInfo = nodeInfo.getParent();
            }
        }

        return nodeInfo;
    }

    /**
     * Builds a structural fingerprint by folding each non-root node's path, class name and
     * password flag into a 31-based running hash in post-order. The same layout therefore gives
     * the same id. Returns 0 for a null node or if any step throws, such as a node without a class
     * name, and 1 for a root with no children.
     */
    public static int getScreenId(AccessibilityNodeInfo nodeInfo) {

        if (nodeInfo == null) {
            return 0;
        }

        try {
            int id = 1;
            final AccessibilityNodeInfo nodeRoot = getRootNodeInfo(nodeInfo);
            AccessibilityNodeInfo tnode = nodeRoot;

            final Stack<Integer> pathStack = new Stack<>();
            int i = 0;
            while (tnode != null && (i < tnode.getChildCount() || (!pathStack.empty()))) {
                if (i < tnode.getChildCount()) {
                    tnode = tnode.getChild(i);
                    pathStack.push(i);
                    i = 0;
                    continue;
                }

                id = 31 * id + promptPos(pathStack).hashCode();
                id = 31 * id + tnode.getClassName().toString().hashCode();
                id = 31 * id + (tnode.isPassword() ? 1 : 0);

                int prev = pathStack.pop();
                tnode = tnode.getParent();
                i = prev + 1;
            }

            return id;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns 0 for a null holder, an out-of-range index, a missing node or the password index
     * itself. Otherwise it sums 0.1 for focusable, 0.4 times matchesUserId, 0.15 for a
     * non-password input type, and up to 0.35 for proximity to the password. Names ending in the
     * URL bar ids return -1, so they cannot beat the zero starting score.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static float getUserNameWeight(RelevantIds relevantIds, int i) {
        if (relevantIds == null) {
            return 0;
        }

        if (i < 0 || i >= relevantIds.getFieldCount()) {
            return 0;
        }

        final ExtendedAtlasFieldInfo userInfo = relevantIds.getField(i);
        final AccessibilityNodeInfo userField = userInfo.getNodeInfo();
        if (userField == null || relevantIds.getPasswordPosition() == i) {
            return 0;
        }
        float userWeight = 0;
        if (userField.isFocused() || userField.isFocusable()) {
            userWeight += .1F;
        }

        // Filter out the URL bar
        if (userInfo.getName() != null &&
                (userInfo.getName().endsWith("url_bar") ||
                userInfo.getName().endsWith("location_bar_edit_text"))) {
            return -1;
        }

        //Real weight multiplier
        userWeight += matchesUserId(userInfo.getName()) * .4F;

        // Fields whose input type is a password variation, for nodes with a view id, miss this
        // 0.15 bonus.
        if (!isValidPasswordVariation(userField)) {
            userWeight += .15F;
        }

        if (relevantIds.hasPasswordField()) {

            if (relevantIds.getFieldCount() > 1) {
                // With 5 fields and the password at 2, index 1 adds 4 × 0.35 / 4 = 0.35 and index
                // 0 adds 0.2625. A single field gets the full 0.35.
                userWeight += getRelativeProximityUser(relevantIds, i) * .35F / (relevantIds.getFieldCount() - 1);
            } else {
                userWeight += .35F;
            }
        }
        return userWeight;
    }

    /**
     * Looks for the first node with id android:id/content and returns false if there is none,
     * whatever isIMECurrentlyOpen says. Otherwise one hard-coded package always yields true. For
     * other packages it yields true if that container's bottom edge lies above the screen height,
     * and falls back to isIMECurrentlyOpen when it does not.
     */
    @SuppressWarnings("RedundantIfStatement")
    public static boolean inputMethodIsActiveForBrowser(
            final AccessibilityNodeInfo packageNodeInfo,
            final ScreenUtil.Dimensions screenDimensions,
            final boolean isIMECurrentlyOpen
    ) {

        // Get container node
        final List<AccessibilityNodeInfo> browserNodeList = packageNodeInfo.findAccessibilityNodeInfosByViewId(WEBVIEW_ANDROID_ID_CONTENT);
        final AccessibilityNodeInfo browserContainerNode;
        if (browserNodeList == null || browserNodeList.isEmpty()) {
            browserContainerNode = null;
        } else {
            browserContainerNode = browserNodeList.get(0);
        }

        if (browserContainerNode == null) {
            return false;
        } else {

            // get height in screen
            final int height = getHeightInScreen(browserContainerNode);

            if (packageNodeInfo.getPackageName().equals("com.amazon.mShop.android.shopping")) {
                return true;
            } else if (height < screenDimensions.getHeight()) {
                return true;
            }
        }

        return isIMECurrentlyOpen;
    }

    /**
     * True when any node under the root has text containing str.
     */
    public static boolean isKeyboardVisible(final TkNodeInfo nodeInfoWrapper, final String str) {
        return !nodeInfoWrapper.getRootNode().findAccessibilityNodeInfosByText(str).isEmpty();
    }

    /**
     * TYPE_NULL is never a password. Otherwise text fields count for the password, web password
     * and visible password variations, number fields count for the number password variation, and
     * every other class returns false.
     */
    public static boolean isPasswordInputType(int typfield) {
        if (typfield == InputType.TYPE_NULL) {
            return false;
        }

        // Despite the names, typeClass holds the variation bits and type holds the class bits; the
        // switch below depends on that.
        final int typeClass = typfield & InputType.TYPE_MASK_VARIATION;
        final int type = typfield & InputType.TYPE_MASK_CLASS;

        switch (type) {

            // Text
            case InputType.TYPE_CLASS_TEXT:
                // Password, web password or visible password
                return InputType.TYPE_TEXT_VARIATION_PASSWORD == typeClass ||
                        InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD == typeClass ||
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == typeClass;

            // Number
            case InputType.TYPE_CLASS_NUMBER:
                // Password or PIN
                return InputType.TYPE_NUMBER_VARIATION_PASSWORD == typeClass;

            // Other are not password, return false;
            default:
                return false;
        }
    }

    /**
     * The stack argument is not consulted. A node counts as a password if it is flagged password
     * and visible, or has a password input type together with a view id.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    private static boolean isPasswordNode(AccessibilityNodeInfo nodeInfo, Stack<Integer> stack) {

        if ((nodeInfo.isPassword() && nodeInfo.isVisibleToUser()) || isValidPasswordVariation(nodeInfo)) {
            return true;
        }

        return false;
    }

    /**
     * Nodes without a view id resource name never count here, whatever their input type.
     */
    @TargetApi(19)
    private static boolean isValidPasswordVariation(final AccessibilityNodeInfo nodeInfo) {
        if (nodeInfo != null && !StringUtils.isEmpty(nodeInfo.getViewIdResourceName())) {
            return isPasswordInputType(nodeInfo.getInputType());
        } else {
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void logNodeInfo(AccessibilityNodeInfo targetNode, Stack<Integer> pathStack) {
    }

    /**
     * Returns 0.1 for a null or blank id. A whole-id whitelist match scores 1.0, and a partial
     * match scores 0.5 unless the blacklist also hits, which returns 0. An id with no whitelist
     * hit returns 0 if the blacklist hits. On these non-full paths, ids without "/" get 0.2 more,
     * so a clean partial hit scores 0.7 and no hit at all scores 0.2. The result is capped at 1.0.
     */
    public static float matchesPasswordId(String id) {

        if (id == null || StringUtils.isEmpty(id.trim())) {
            return 0.1f;
        }

        // init
        if (passwordWhiteList == null) {
            passwordWhiteList = Pattern.compile(PASSWORD_REGEX_WHITELIST, Pattern.CASE_INSENSITIVE);
        }
        if (passwordBlackList == null) {
            passwordBlackList = Pattern.compile(PASSWORD_REGEX_BLACKLIST, Pattern.CASE_INSENSITIVE);
        }

        float seed = 0.0f;
        // for webview elements
        final boolean hasDelim = id.contains(ID_DIVIDER);
        if (hasDelim) {
            // since we are looking for a substring here, it should match more
            int idx = id.indexOf(ID_DIVIDER);
            id = id.substring(idx + 1);
        }

        final Matcher matcher = passwordWhiteList.matcher(id);
        if (matcher.matches()) {
            seed += 1;
        } else {
            // reset lets find scan from the start of the id after the failed whole-string attempt.
            matcher.reset();
            if (matcher.find()) {
                if (passwordBlackList.matcher(id).find()) {
                    return 0f;
                }
                seed += 0.5f;
            } else if (passwordBlackList.matcher(id).find()) {
                return 0f;
            }
            // Applies only to ids that never contained "/", so stripped ids do not get this bonus.
            if (!hasDelim) {
                seed += 0.2f;
            }
        }

        // Maximum weight allowed
        if (seed > 1.0f) {
            seed = 1.0f;
        }

        return seed;
    }

    /**
     * Returns 1.0 for a whole-id whitelist match and 0.5 for a partial match without a blacklist
     * hit. A partial match that also hits the blacklist, no match at all, or an empty id gives 0.
     * Unlike the password and user matchers, there is no bonus for ids without "/".
     */
    public static float matchesSendButton(String id) {
        if (StringUtils.isEmpty(id)) {
            return 0.0f;
        }

        //init
        if (sendButtonWhiteList == null) {
            sendButtonWhiteList = Pattern.compile(SUBMIT_BTN_WHITE_LIST, Pattern.CASE_INSENSITIVE);
        }
        if (sendButtonBlackList == null) {
            sendButtonBlackList = Pattern.compile(SUBMIT_BTN_BLACK_LIST, Pattern.CASE_INSENSITIVE);
        }

        if (id.contains(ID_DIVIDER)) {
            // since we are looking for a substring here, it should match more
            int idx = id.indexOf(ID_DIVIDER);
            id = id.substring(idx + 1);
        }

        Pattern submitPattern = sendButtonWhiteList;
        final Matcher sendFreak = submitPattern.matcher(id);
        if (sendFreak.matches()) {
            return 1.0f;
        } else {
            sendFreak.reset();
            if (sendFreak.find()) {
                if (sendButtonBlackList.matcher(id).find()) {
                    return 0.0f;
                }
                return 0.5f;
            } else {
                return 0.0f;
            }
        }
    }

    /**
     * Mirrors matchesPasswordId but returns 0 for a null or blank id. A partial hit is scored by
     * how many whitelist occurrences the id holds, and the bonus for ids without "/" is 0.4. The
     * result is capped at 1.0.
     */
    public static float matchesUserId(String id) {

        // invalid
        if (id == null || StringUtils.isEmpty(id.trim())) {
            return 0.0f;
        }

        // init
        if (userWhiteList == null) {
            userWhiteList = Pattern.compile(USER_REGEX_WHITELIST, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        }
        if (userBlackList == null) {
            userBlackList = Pattern.compile(USER_REGEX_BLACKLIST, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        }

        // the convoluted logic here is to assist us in the most matches while not overmatching
        float seed = 0.0f;
        // for webview elements
        final boolean hasDelim = id.contains(ID_DIVIDER);
        if (hasDelim) {
            // since we are looking for a substring here, it should match more
            final int idx = id.indexOf(ID_DIVIDER);
            id = id.substring(idx + 1);
        }

        final Matcher matcher = userWhiteList.matcher(id);
        if (matcher.matches()) {
            seed += 1;
        } else {
            matcher.reset();
            if (matcher.find()) {
                if (userBlackList.matcher(id).find()) {
                    return 0f;
                }
                // This second find continues after the first hit, so two or more occurrences give
                // 0.667 and one gives 0.333. Without "/" these become 1.067, capped at 1.0, or
                // 0.733.
                if (matcher.find()) {
                    seed += 0.667f;
                } else {
                    seed += 0.333f;
                }
            } else if (userBlackList.matcher(id).find()) {
                return 0f;
            }
            if (!hasDelim) {
                seed += 0.4f;
            }
        }

        // Maximum weight allowed
        if (seed > 1.0f) {
            seed = 1.0f;
        }

        return seed;
    }

    /**
     * Renders the stack bottom first, each index followed by ":", so pushes of 0, 2, 1 give
     * "0:2:1:". An empty stack gives "" and a null one also gives "".
     */
    public static String promptPos(Stack<Integer> pathStack) {
        if (pathStack == null) {
            return "";
        }

        // Popping a clone leaves the caller's stack untouched, which the traversals need because
        // they keep using it after logging or recording a path.
        final Stack<Integer> reverseStack = (Stack<Integer>) pathStack.clone();
        final StringBuilder pathStringBuilder = new StringBuilder();

        while (!reverseStack.empty()) {
            String position = String.valueOf(reverseStack.pop()) + ":";
            // Each popped index goes to the front, undoing the top-first pop order.
            pathStringBuilder.insert(0, position);
        }

        return pathStringBuilder.toString();
    }

    /**
     * True for SDK levels below JELLY_BEAN_MR2 (18).
     */
    public static boolean requiresBrowserIdentification(final int sdkInt) {
        return sdkInt < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Scrolls the first android:id/select_dialog_listview under the root forward and returns
     * whether that worked; returns false when no such list exists.
     */
    public static boolean scrollKeyboardList(final TkNodeInfo nodeInfo) {

        final List<AccessibilityNodeInfo> list = nodeInfo.getRootNode().findAccessibilityNodeInfosByViewId("android:id/select_dialog_listview");
        if (!list.isEmpty()) {
            return list.get(0).performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }

        return false;
    }

}
