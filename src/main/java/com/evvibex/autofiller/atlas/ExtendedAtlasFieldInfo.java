/*
 * Extends the field description with the accessibility node it was built from. Three factories
 * build password, support or button candidates from a node and the traversal stack. Each returns
 * null for a null node, names the field after a view id, and sets only the absolute location,
 * leaving the relative one null. The node is transient, so Java serialization and Gson's default
 * settings skip it.
 */
package com.evvibex.autofiller.atlas;

import android.view.accessibility.AccessibilityNodeInfo;

import com.evvibex.autofiller.AccessibilityUtils;
import com.evvibex.utils.StringUtils;

import java.util.Stack;

public class ExtendedAtlasFieldInfo extends AtlasFieldInfo {
	protected transient AccessibilityNodeInfo accessibilityNodeInfo;

	public static ExtendedAtlasFieldInfo createPasswordFieldCandidate(AccessibilityNodeInfo node,
																	  Stack<Integer> stack) {
		if (node == null) {
			return null;
		}
		ExtendedAtlasFieldInfo field = new ExtendedAtlasFieldInfo();
		field.setName(node.getViewIdResourceName());
		field.locationAbsolute = AccessibilityUtils.promptPos(stack);
		field.setType(TYPE_PASSWORD);
		field.setAccessibilityNodeInfo(node);
		return field;
	}

	public static ExtendedAtlasFieldInfo createGeneralFieldCandidate(AccessibilityNodeInfo node,
																	 Stack<Integer> stack) {
		if (node == null) {
			return null;
		}
		ExtendedAtlasFieldInfo field = new ExtendedAtlasFieldInfo();
		String viewId = node.getViewIdResourceName();
		// When the node's own view id is empty and a parent exists, the parent's view id becomes
		// the name instead. For example, an unnamed input inside a container with an id is named
		// after that container.
		if (StringUtils.isEmpty(viewId) && node.getParent() != null) {
			viewId = node.getParent().getViewIdResourceName();
		}
		field.setName(viewId);
		field.locationAbsolute = AccessibilityUtils.promptPos(stack);
		field.setType(TYPE_SUPPORT);
		field.setAccessibilityNodeInfo(node);
		return field;
	}

	public static ExtendedAtlasFieldInfo createButtonFieldCandidate(AccessibilityNodeInfo node,
																	Stack<Integer> stack) {
		if (node == null) {
			return null;
		}
		ExtendedAtlasFieldInfo field = new ExtendedAtlasFieldInfo();
		field.setName(node.getViewIdResourceName());
		field.locationAbsolute = AccessibilityUtils.promptPos(stack);
		field.setType(TYPE_BUTTON);
		field.setAccessibilityNodeInfo(node);
		return field;
	}

	public AccessibilityNodeInfo getNodeInfo() {
		return accessibilityNodeInfo;
	}

	/**
	 * @param accessibilityNodeInfo the node to set
	 */
	public void setAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
		this.accessibilityNodeInfo = accessibilityNodeInfo;
	}
}
