/*
 * Copies an accessibility node and, recursively, each non-null descendant into a tree of NodeInfo
 * objects. extractInformation fills this node's flags, texts and ids, then creates a NodeInfo for
 * each non-null child and calls extractInformation on it, so one call on the root captures the
 * whole subtree. Each node records its path as child indices from the root, along with the center
 * of its screen bounds.
 */
package com.evvibex.autofiller.browser;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.util.Pair;
import android.view.accessibility.AccessibilityNodeInfo;

import com.evvibex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Snapshot of an accessibility node and its children.
 */
public class NodeInfo {
    protected List<NodeInfo> children;

    protected boolean isClickable;
    protected boolean isPassword;
    protected boolean isEditable;
    protected boolean isFocusable;
    protected boolean isVisibleToUser;
    protected boolean isCheckable;
    protected boolean isEnabled;

    protected String className;
    protected String packageName;
    protected String reducedSignature;
    protected String completeSignature;
    protected String viewId; // from api 18
    protected int windowId;

    protected Boolean containsSignificantNodes;

    protected String includedText;
    protected String content;
    protected int[] position;
    protected String fieldType;
    private Pair<String, String> centerPosition;

    /**
     * The midpoints use integer division, so odd sums truncate: bounds with left 100, right 301,
     * top 50 and bottom 150 give ("200", "100").
     */
    private Pair<String, String> getCenterCoordinatesFromNode(AccessibilityNodeInfo node) {
        Rect rect = new Rect();
        node.getBoundsInScreen(rect);
        int xMiddle = (rect.right + rect.left) / 2;
        int yMiddle = (rect.bottom + rect.top) / 2;
        return new Pair<String, String>(Integer.toString(xMiddle), Integer.toString(yMiddle));
    }

    @TargetApi(18)
    private void setPropertiesJBMR2(AccessibilityNodeInfo node) {
        this.isVisibleToUser = node.isVisibleToUser();
        this.viewId = node.getViewIdResourceName();
        this.isEditable = node.isEditable();
    }

    /**
     * Extracts information from accessibility node.
     *
     * @param node     from which @NodeInfo is created.
     * @param position of the node within all the views.
     * @return this node info
     */
    public NodeInfo extractInformation(AccessibilityNodeInfo node, int[] position) {
        // The caller's array is stored as is. Each child gets its own new array, so one node's
        // path never aliases another's.
        this.position = position;
        this.className = node.getClassName() == null ? null : node.getClassName().toString();
        this.packageName = StringUtils.isEmpty(node.getPackageName()) ? "" : node.getPackageName().toString();
        this.isFocusable = node.isFocusable();
        this.isCheckable = node.isCheckable();
        this.isPassword = node.isPassword();
        this.isEnabled = node.isEnabled();
        this.isClickable = node.isClickable();
        this.windowId = node.getWindowId();

        setPropertiesJBMR2(node);

        this.content = node.getContentDescription() == null ? null : node.getContentDescription().toString();
        this.includedText = node.getText() == null ? null : node.getText().toString();


        // Any children from an earlier call on this object are discarded and rebuilt.
        this.children = new ArrayList<NodeInfo>();
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo childNode = node.getChild(i);
            if (childNode != null) {

                NodeInfo node2 = new NodeInfo();
                // Appends index i to the path. A root at path [] gives its third child [2], and
                // that child's first child [2, 0]. Null children are skipped but keep their index,
                // so a path gives the index in the live node, not the index in the children list.
                int pos[] = Arrays.copyOf(position, position.length + 1);
                pos[position.length] = i;
                // Calculating node info for children
                node2.extractInformation(childNode, pos);
                this.children.add(node2);
            }
        }

        this.centerPosition = getCenterCoordinatesFromNode(node);

        return this;
    }
}
