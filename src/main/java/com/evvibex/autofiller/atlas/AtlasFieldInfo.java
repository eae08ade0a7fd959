/*
 * Describes one form field as a name, an absolute and a relative location, and a type string. It
 * is mapped to JSON by Gson under the annotated names and is also Java-serializable. Lint checks
 * restrict the type to the four TYPE_ constants below.
 */
package com.evvibex.autofiller.atlas;

import androidx.annotation.StringDef;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AtlasFieldInfo implements Serializable {

	/**
	 * These four strings are also the literal values that appear in the fieldType JSON property.
	 */
	public static final String TYPE_PASSWORD = "password";

	public static final String TYPE_USER = "user";

	public static final String TYPE_SUPPORT = "support";

	public static final String TYPE_BUTTON = "button";

	@Expose
	@SerializedName("fieldName")
	private String name;

	@Expose
	@SerializedName("fieldLocationAbsolute")
	public String locationAbsolute;
	@Expose
	@SerializedName("fieldLocationRelative")
	public String locationRelative;

	@Expose
	@SerializedName("fieldType")
	private @FieldType String type;

	/**
	 * Leaves every property null, so Gson or the subclass factories must fill them in afterwards.
	 */
	public AtlasFieldInfo() {
	}

	/**
	 * @param name relative path name of field
	 * @param locationAbsolute absolute path information of field
	 * @param locationRelative relative path information of field
	 * @param type     type of field (ex: password)
	 */
	public AtlasFieldInfo(final String name, final String locationAbsolute, final String locationRelative, final @FieldType String type) {
		setName(name);
		this.locationAbsolute = locationAbsolute;
		this.locationRelative = locationRelative;
		setType(type);
	}

	public @FieldType String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setType(final @FieldType String type) {
		this.type = type;
	}

	public void setName(final String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Omits locationRelative, so two fields that differ only in their relative location print
		// the same.
		final StringBuilder builder = new StringBuilder();
		builder.append("name: ");
		builder.append(getName());
		builder.append(", location: ");
		builder.append(locationAbsolute);
		builder.append(", type: ");
		builder.append(getType());
		return builder.toString();
	}

	// Allowed values for a field's type.
	@StringDef({TYPE_PASSWORD, TYPE_USER, TYPE_SUPPORT, TYPE_BUTTON})
	public @interface FieldType {}
}
