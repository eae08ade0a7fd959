/*
 * Pairs an identifier string with a BonusPrerequisiteSettings object. Neither field has a
 * SerializedName, so their JSON keys follow whatever Gson naming policy is in use. equals and
 * hashCode hand the settings field to that class's own equals and hashCode, so their results
 * depend on how BonusPrerequisiteSettings defines them.
 */
package com.evvibex.api.v0.models.remote.member.bonus;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BonusPrerequisite implements Serializable {

    @Expose
    private String identifier;

    @Expose
    private BonusPrerequisiteSettings settings;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BonusPrerequisite that = (BonusPrerequisite) o;

        if (identifier != null ? !identifier.equals(that.identifier) : that.identifier != null) {
            return false;
        }
        // True when both settings are null, or when settings.equals accepts the other object's
        // settings.
        return !(settings != null ? !settings.equals(that.settings) : that.settings != null);
    }

    public String getIdentifier() {
        return identifier;
    }

    public BonusPrerequisiteSettings getSettings() {
        return settings;
    }

    @Override
    public int hashCode() {
        // The identifier's hash times 31, plus the settings hash, with 0 used for either one that
        // is null.
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (settings != null ? settings.hashCode() : 0);
        return result;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setSettings(BonusPrerequisiteSettings settings) {
        this.settings = settings;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BonusPrerequisite{");
        sb.append("identifier='").append(identifier).append('\'');
        // Appends settings through its own toString, so the nested text depends on that class.
        sb.append(", settings=").append(settings);
        sb.append('}');
        return sb.toString();
    }

    public BonusPrerequisite withIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public BonusPrerequisite withSettings(BonusPrerequisiteSettings settings) {
        this.settings = settings;
        return this;
    }
}
