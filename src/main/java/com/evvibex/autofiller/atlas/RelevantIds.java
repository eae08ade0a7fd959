/*
 * Collects the candidate fields of one screen in order and records, by list index, which ones are
 * the user field, the password field and the send button, plus a web-view flag. An index of -1
 * means not found. addField sets the password index as fields arrive, while the setters choose
 * user and password indexes explicitly and retype the field at that index. The node getters turn
 * these indexes back into accessibility nodes and return null while an index is unset.
 */
package com.evvibex.autofiller.atlas;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class RelevantIds {

	protected ArrayList<ExtendedAtlasFieldInfo> fields;
	protected int userPosition;
	protected int passwordPosition;
	protected int sendButtonPosition;
	protected boolean webView;

	/**
	 * Default Constructor
	 */
	public RelevantIds() {
		this.fields = new ArrayList<>();
		this.userPosition = -1;
		this.passwordPosition = -1;
		this.sendButtonPosition = -1;
	}

	/**
	 * An empty list, or an index below zero or past the end, gives null instead of an exception,
	 * so the -1 marker passes through as null.
	 */
	@Nullable
	private AccessibilityNodeInfo getAccessibilityNodeInfoByPosition(int position) {
		if (fields == null || fields.isEmpty() || position < 0 || position >= fields.size()) {
			return null;
		}
		return fields.get(position).accessibilityNodeInfo;
	}

	public void addField(ExtendedAtlasFieldInfo field) {
		if (fields == null) {
			fields = new ArrayList<>();
		}
		if (field.getType() == AtlasFieldInfo.TYPE_PASSWORD) {
			// The new field's index equals the list size before the add; with two fields already
			// held, it becomes 2.
			passwordPosition = fields.size();
		}
		fields.add(field);
	}

	public int getEditableFieldCount() {
		int count = 0;
		for (ExtendedAtlasFieldInfo field : fields) {
			if (AtlasFieldInfo.TYPE_SUPPORT.equals(field.getType())) {
				count++;
			}
		}
		return count;
	}

	@Nullable
	public ExtendedAtlasFieldInfo getField(int position) {
		if (fields == null || fields.isEmpty() || position < 0 || position >= fields.size()) {
			return null;
		}
		return fields.get(position);
	}

	public int getFieldCount() {
		return fields == null ? 0 : fields.size();
	}

	/**
	 * Copies each field into a plain AtlasFieldInfo, so the result holds names, locations and
	 * types but no accessibility nodes.
	 */
	public ArrayList<AtlasFieldInfo> getFieldInfo() {
		ArrayList<AtlasFieldInfo> result = new ArrayList<>();
		for (AtlasFieldInfo field : fields) {
			result.add(new AtlasFieldInfo(field.getName(), field.locationAbsolute, field
					.locationRelative, field.getType()));
		}
		return result;
	}

	@AtlasFieldInfo.FieldType
	public String getFieldType(int position) {
		AtlasFieldInfo fieldInfo = getField(position);
		return fieldInfo == null ? null : fieldInfo.getType();
	}

	public int getFunctionalityFieldCount() {
		int count = 0;
		for (ExtendedAtlasFieldInfo field : fields) {
			if ("button".equals(field.getType())) {
				count++;
			}
		}
		return count;
	}

	public AccessibilityNodeInfo getPasswordNode() {
		return getAccessibilityNodeInfoByPosition(passwordPosition);
	}

	public int getPasswordPosition() {
		return passwordPosition;
	}

	public AccessibilityNodeInfo getSendButton() {
		return hasSendButton() ? getField(sendButtonPosition).getNodeInfo() : null;
	}

	public AccessibilityNodeInfo getUserNode() {
		return getAccessibilityNodeInfoByPosition(userPosition);
	}

	public boolean hasPasswordField() {
		return this.passwordPosition >= 0;
	}

	public boolean hasSendButton() {
		return this.sendButtonPosition >= 0;
	}

	public boolean hasUserField() {
		return this.userPosition >= 0;
	}

	public boolean isWebView() {
		return webView;
	}

	public void setButtonPosition(int btn) {
		this.sendButtonPosition = btn;
	}

	public void setPasswordPosition(int position) {
		this.passwordPosition = position;
		// The position must index an existing field. Retyping it moves it between counts; for
		// example, choosing a support field lowers getEditableFieldCount by one.
		fields.get(position).setType(AtlasFieldInfo.TYPE_PASSWORD);
	}

	public void setUserPosition(int position) {
		this.userPosition = position;
		fields.get(position).setType(AtlasFieldInfo.TYPE_USER);
	}

	public void setWebView(boolean webView) {
		this.webView = webView;
	}

	@Override
	public String toString() {
		// Delegates to Object's version, which prints the class name and hash code, not the
		// fields.
		return super.toString();
	}
}
