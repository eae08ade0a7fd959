/*
 * Holds one secret record exchanged as JSON through Gson, with the snake_case keys asset_id,
 * contact_id and crypted_key mapped onto camel-case fields. All seven fields are boxed, so any of
 * them may be null after parsing. The is* methods and includesCryptedKey treat null as false,
 * while the get* methods return the raw value. set* returns nothing, whereas with* changes this
 * same instance and returns it for chaining. equals and hashCode both cover every field, so a
 * field added to one must be added to the other.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Secret
        implements Serializable {

  @Expose
  @SerializedName("asset_id")
  private Long assetId;

  @Expose
  private Boolean confirmed;

  @Expose
  @SerializedName("contact_id")
  private Long contactId;

  /**
   * May be null or empty, and includesCryptedKey treats both cases as no key.
   */
  @Expose
  @SerializedName("crypted_key")
  private String cryptedKey;

  @Expose
  private Long id;

  @Expose
  private Boolean shared;

  @Expose
  private Boolean visible;

  /**
   * Final, and checked with instanceof, so a subclass instance is compared field by field as a
   * plain Secret. A null field matches only a null field, so two Secrets with every field null are
   * equal.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof Secret)) {
      return false;
    }

    Secret secret = (Secret) o;

    if (assetId != null ? !assetId.equals(secret.assetId) : secret.assetId != null) {
      return false;
    }
    if (confirmed != null ? !confirmed.equals(secret.confirmed) : secret.confirmed != null) {
      return false;
    }
    if (contactId != null ? !contactId.equals(secret.contactId) : secret.contactId != null) {
      return false;
    }
    if (cryptedKey != null ? !cryptedKey.equals(secret.cryptedKey) : secret.cryptedKey != null) {
      return false;
    }
    if (id != null ? !id.equals(secret.id) : secret.id != null) {
      return false;
    }
    if (shared != null ? !shared.equals(secret.shared) : secret.shared != null) {
      return false;
    }
    if (visible != null ? !visible.equals(secret.visible) : secret.visible != null) {
      return false;
    }

    return true;
  }

  public Long getAssetId() {
    return assetId;
  }

  public Boolean getConfirmed() {
    return confirmed;
  }

  public Long getContactId() {
    return contactId;
  }

  public String getCryptedKey() {
    return cryptedKey;
  }

  public Long getId() {
    return id;
  }

  public Boolean getShared() {
    return shared;
  }

  public Boolean getVisible() {
    return visible;
  }

  /**
   * Returns false for null and for the empty string; any string of length one or more counts, even
   * one made only of spaces.
   */
  public boolean includesCryptedKey() {
    return cryptedKey != null && cryptedKey.length() > 0;
  }

  @Override
  public int hashCode() {
    // Each null field adds 0, and every later step multiplies the running total by 31, wrapping
    // silently on int overflow. With every field null the result is 0.
    int result = assetId != null ? assetId.hashCode() : 0;
    result = 31 * result + (confirmed != null ? confirmed.hashCode() : 0);
    result = 31 * result + (contactId != null ? contactId.hashCode() : 0);
    result = 31 * result + (cryptedKey != null ? cryptedKey.hashCode() : 0);
    result = 31 * result + (id != null ? id.hashCode() : 0);
    result = 31 * result + (shared != null ? shared.hashCode() : 0);
    result = 31 * result + (visible != null ? visible.hashCode() : 0);
    return result;
  }

  /**
   * Null counts as false here, whereas getConfirmed returns the null itself.
   */
  public boolean isConfirmed() {
    return confirmed != null && confirmed;
  }

  public boolean isShared() {
    return shared != null && shared;
  }

  public boolean isVisible() {
    return visible != null && visible;
  }

  public void setAssetId(Long assetId) {
    this.assetId = assetId;
  }

  public void setConfirmed(Boolean confirmed) {
    this.confirmed = confirmed;
  }

  public void setContactId(Long contactId) {
    this.contactId = contactId;
  }

  public void setCryptedKey(String cryptedKey) {
    this.cryptedKey = cryptedKey;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setShared(Boolean shared) {
    this.shared = shared;
  }

  public void setVisible(Boolean visible) {
    this.visible = visible;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("Secret{");
    sb.append("assetId=").append(assetId);
    sb.append(", confirmed=").append(confirmed);
    sb.append(", contactId=").append(contactId);
    // The key is wrapped in single quotes, so a null key prints as 'null' and cannot be told apart
    // from the four-letter string.
    sb.append(", cryptedKey='").append(cryptedKey).append('\'');
    sb.append(", id=").append(id);
    sb.append(", shared=").append(shared);
    sb.append(", visible=").append(visible);
    sb.append('}');
    return sb.toString();
  }

  /**
   * Changes the receiver rather than copying it, so the object returned is this same instance.
   */
  public Secret withAssetId(Long assetId) {
    this.assetId = assetId;
    return this;
  }

  public Secret withConfirmed(Boolean confirmed) {
    this.confirmed = confirmed;
    return this;
  }

  public Secret withContactId(Long contactId) {
    this.contactId = contactId;
    return this;
  }

  public Secret withCryptedKey(String cryptedKey) {
    this.cryptedKey = cryptedKey;
    return this;
  }

  public Secret withId(Long id) {
    this.id = id;
    return this;
  }

  public Secret withShared(Boolean shared) {
    this.shared = shared;
    return this;
  }

  public Secret withVisible(Boolean visible) {
    this.visible = visible;
    return this;
  }
}
