package com.evvibex.autofiller.browser;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Calculates all information from the nodes. Convenience class.
 */
public final class NodeInfo2Json {
    /**
     * Seeks to get the top root node. mRoot = mRoot.getParent() until getParent() returns
     * null.
     *
     * @param tkNodeInfo from which entire tree of nodes is detected.
     * @return @NodeInfo tree
     */
    public static NodeInfo getCompleteNodeAsJson(final AccessibilityNodeInfo tkNodeInfo) {
        // A null node gives a null result rather than an empty tree.
        if (null == tkNodeInfo) {
            return null;
        }

        AccessibilityNodeInfo mRoot = tkNodeInfo;

        // Climbs to the topmost ancestor, so the snapshot always covers the whole tree whatever
        // node was passed in.
        while (null != mRoot.getParent()) {
            mRoot = mRoot.getParent();
        }

        NodeInfo rootNode = new NodeInfo();
        rootNode.extractInformation(mRoot, new int[0]);
        return rootNode;
    }


}
