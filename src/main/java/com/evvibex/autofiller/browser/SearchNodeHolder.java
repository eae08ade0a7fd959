/*
 * Pairs an accessibility node with a path of child indices. updatePositions adds to the front, so
 * indices added while climbing toward the root end up ordered root first.
 */
package com.evvibex.autofiller.browser;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * Wrapper for searching nodes, it calculates the position for the child
 */
public class SearchNodeHolder {
    List<Integer> positions = new LinkedList<Integer>();
    AccessibilityNodeInfo nodeInfo;

    public SearchNodeHolder(AccessibilityNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public SearchNodeHolder(List<Integer> positions) {
        this.positions = positions;
    }

    public void updatePositions(int newPosition) {
        ((LinkedList<Integer>) positions).addFirst(newPosition);
    }
}
