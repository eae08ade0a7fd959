/*
 * Models a note document of kind "note" with a title, text content and a color, serialized through
 * Gson @Expose fields. The color exists in two forms: a legacy one-character code and a palette
 * hex value. getHexColor derives the hex from the code on first read, and setHexColor admits only
 * light palette entries. Copies, equality and hashing all use the same four fields.
 */
package com.evvibex.api.v0.models.local.documents;

import com.google.gson.annotations.Expose;

public class SafeNote extends LocalDocument implements Cloneable, ColorAccessor {
    public static final String KIND_SAFE_NOTE = "note";

    private String color;

    @Expose
    private String content;

    @Expose
    private String hexColor;

    public SafeNote() {
        super(KIND_SAFE_NOTE);
    }

    /**
     * Copies only title, hexColor, color and content into a new note, so the id and other
     * LocalDocument state are not carried over.
     */
    public SafeNote contentCopy() {
        SafeNote newDocument = new SafeNote();
        newDocument.title = this.title;
        newDocument.hexColor = this.hexColor;
        newDocument.color = this.color;
        newDocument.content = this.content;

        return newDocument;
    }

    @Override
    public String getGlobalKind() {
        return KIND_SAFE_NOTE;
    }

    @SearchableDocumentContent(preference = "pref_safe_notes_visibility")
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A code from '1' to '6' picks the palette entry at code minus '1'. For example, "3" gives
     * index 2. "0" gives -1 and "12" fails the length test, so both take the default, as does a
     * null code.
     */
    private void extractHexColorFromColor() {
        if (hexColor != null ||
                color == null ||
                color.length() != 1) {

            hexColor = getDefaultHex();
        } else {
            String currentColor = color;
            // Legacy color codes '1'..'6' map to the palette entries
            char stupidityIndicator = currentColor.charAt(0);
            int index = stupidityIndicator - '1';
            if (index >= 0 && index <= 5) {
                hexColor = availableColors()[index];
            } else {
                hexColor = getDefaultHex();
            }
        }
    }

    @Override
    public String getHexColor() {
        // After one conversion hexColor is set, so later changes to color no longer affect it.
        if (hexColor == null) {
            extractHexColorFromColor();
        }
        return hexColor;
    }

    @Override
    public void setHexColor(String hexColor) {
        // Matching ignores case, but the caller's spelling is what gets stored. Null or unlisted
        // values become the default.
        if (hexColor == null) {
            this.hexColor = getDefaultHex();
        } else {
            boolean found = false;
            for(String availableColor : availableColors()) {
                if(hexColor.equalsIgnoreCase(availableColor)) {
                    found = true;
                    break;
                }
            }
            if(found) {
                this.hexColor = hexColor;
            } else {
                this.hexColor = getDefaultHex();
            }
        }
    }

    @Override
    public String getDefaultHex() {
        return availableColors()[0];
    }

    @Override
    public String[] availableColors() {
        return ColorAccessor.LIGHT_COLORS;
    }

    @Override
    public String toString() {
        return "Document{" +
                "content={" +
                "'title'=" + title +
                ",'content'=" + content +
                "}, " +
                "encryptionScheme='" + getEncryptionScheme() + '\'' +
                ", id=" + getId() +
                ", kind='" + getGlobalKind() + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SafeNote that = (SafeNote) o;

        // Compares raw fields, so a note whose hexColor getHexColor has already filled in can
        // differ from an otherwise identical note that has not been read yet.
        if (content != null ? !content.equals(that.content) : that.content != null) return false;
        if (color != null ? !color.equals(that.color) : that.color != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return hexColor != null ? hexColor.equals(that.hexColor) : that.hexColor == null;

    }

    @Override
    public int hashCode() {
        int result = content != null ? content.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (hexColor != null ? hexColor.hashCode() : 0);
        return result;
    }

    @Override
    public Object clone() {
        // Builds the copy without super.clone, so it never throws CloneNotSupportedException.
        SafeNote note = new SafeNote();
        note.title = this.title;
        note.hexColor = this.hexColor;
        note.color = this.color;
        note.content = this.content;
        return note;
    }
}
