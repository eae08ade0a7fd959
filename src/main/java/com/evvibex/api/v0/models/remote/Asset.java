/*
 * Represents a login entry (name, URL, login, password, memo) mapped to JSON field by field
 * through Gson @SerializedName names. The password and memo are held encrypted in passwordK and
 * memoK, and the encrypt and decrypt methods convert them with SimpleCryptoUtils and
 * caller-supplied KeyMaterial. Settings live as a serialized string that is parsed lazily into the
 * transient assetSettings cache. getSettings hands out a copy, so every settings change follows
 * read, modify, then write back through setAssetSettings, which updates the string and the cache
 * together. The with methods set a field and return this for chaining.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.intel.tools.CrashlyticsHelper;

import java.io.Serializable;
import java.util.Date;

import org.spongycastle.crypto.CryptoException;

public class Asset implements Updatable, Serializable, Cloneable {
    @Expose
    @SerializedName("confirmed")
    private Boolean confirmed;

    @Expose
    @SerializedName("created_at")
    private Date createdAt;

    /**
     * details and fields are untyped, so their equality and copying depend on whatever objects
     * Gson or callers put there.
     */
    @Expose
    @SerializedName("details")
    private Object details;

    @Expose
    @SerializedName("domain")
    private String domain;

    @Expose
    @SerializedName("fields")
    private Object fields;

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("login")
    private String login;

    @Expose
    @SerializedName("member_fullname")
    private String memberFullname;

    @Expose
    @SerializedName("member_id")
    private Long memberId;

    /**
     * Encrypted memo; its presence alone makes hasMemo true.
     */
    @Expose
    @SerializedName("memo_k")
    private String memoK;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("secret_id")
    private Long secretId;

    /**
     * Serialized form of AssetSettings, and the value equals and hashCode compare. Change it only
     * through setAssetSettings so the parsed cache stays in step.
     */
    @Expose
    @SerializedName("settings")
    private String settings;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("updated_at")
    private Date updatedAt;

    @Expose
    @SerializedName("url")
    private String url;

    /**
     * Encrypted password, written by encryptPassword or withEncryptPassword and read back by
     * getDecryptedPassword.
     */
    @Expose
    @SerializedName("password_k")
    private String passwordK;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("virtual_password")
    private String virtualPassword;

    @Expose
    @SerializedName("visible")
    private Boolean visible;
    /**
     * Parsed cache of settings. Being transient keeps it out of Java serialization and out of
     * Gson's default output, so a deserialized Asset starts with null and reparses on the first
     * getSettings call.
     */
    private transient AssetSettings assetSettings;

    @Override
    public Asset clone() {
        // Shallow copy: details, fields and the Date objects are shared with the original, not
        // duplicated. Settings are copied field to field, bypassing getSettings and
        // setAssetSettings, so no parse or re-serialization happens and both assets share one
        // cached AssetSettings object.
        Asset asset = new Asset()
                .withConfirmed(confirmed)
                .withCreatedAt(createdAt)
                .withDetails(details)
                .withDomain(domain)
                .withFields(fields)
                .withId(id)
                .withLogin(login)
                .withMemberFullname(memberFullname)
                .withMemberId(memberId)
                .withMemoK(memoK)
                .withName(name)
                .withPasswordK(passwordK)
                .withPassword(password)
                .withSecretId(secretId)
                .withType(type)
                .withUpdatedAt(updatedAt)
                .withUrl(url)
                .withVirtualPassword(virtualPassword)
                .withVisible(visible);
        asset.assetSettings = assetSettings;
        asset.settings = settings;
        return asset;

    }

    /**
     * Final and based on instanceof, so subclasses compare by the same rule. It checks every
     * serialized field, compares settings by its string, and ignores the transient cache.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof Asset)) return false;

        //noinspection NonFinalFieldReferencesInEquals
        Asset asset = (Asset) o;

        if (confirmed != null ? !confirmed.equals(asset.confirmed) : asset.confirmed != null) return false;
        if (createdAt != null ? !createdAt.equals(asset.createdAt) : asset.createdAt != null) return false;
        if (details != null ? !details.equals(asset.details) : asset.details != null) return false;
        if (domain != null ? !domain.equals(asset.domain) : asset.domain != null) return false;
        if (fields != null ? !fields.equals(asset.fields) : asset.fields != null) return false;
        if (id != null ? !id.equals(asset.id) : asset.id != null) return false;
        if (login != null ? !login.equals(asset.login) : asset.login != null) return false;
        if (memberFullname != null ? !memberFullname.equals(asset.memberFullname) : asset.memberFullname != null)
            return false;
        if (memberId != null ? !memberId.equals(asset.memberId) : asset.memberId != null) return false;
        if (memoK != null ? !memoK.equals(asset.memoK) : asset.memoK != null) return false;
        if (name != null ? !name.equals(asset.name) : asset.name != null) return false;
        if (password != null ? !password.equals(asset.password) : asset.password != null) return false;
        if (passwordK != null ? !passwordK.equals(asset.passwordK) : asset.passwordK != null) return false;
        if (secretId != null ? !secretId.equals(asset.secretId) : asset.secretId != null) return false;
        if (settings != null ? !settings.equals(asset.settings) : asset.settings != null) return false;
        if (type != null ? !type.equals(asset.type) : asset.type != null) return false;
        if (updatedAt != null ? !updatedAt.equals(asset.updatedAt) : asset.updatedAt != null) return false;
        if (url != null ? !url.equals(asset.url) : asset.url != null) return false;
        if (virtualPassword != null ? !virtualPassword.equals(asset.virtualPassword) : asset.virtualPassword != null)
            return false;
        if (visible != null ? !visible.equals(asset.visible) : asset.visible != null) return false;

        return true;
    }

    public Boolean getConfirmed() {
        return confirmed;
    }

    /**
     * Creation and last-update dates come from created_at and updated_at and serve the Updatable
     * contract.
     */
    @Override
    public Date getCreationDate() {
        return createdAt;
    }

    public Object getDetails() {
        return details;
    }

    public String getDomain() {
        return domain;
    }

    public Object getFields() {
        return fields;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Date getLastUpdateDate() {
        return updatedAt;
    }

    public String getLogin() {
        return login;
    }

    public String getMemberFullname() {
        return memberFullname;
    }

    public Long getMemberId() {
        return memberId;
    }

    public String getMemoK() {
        return memoK;
    }

    public String getName() {
        return name;
    }

    public String getPassword() { return password; }

    public String getPasswordK() {
        return passwordK;
    }

    public Long getSecretId() {
        return secretId;
    }

    /**
     * Parses on the first call. A null string yields defaults, and malformed JSON is reported to
     * Crashlytics and also yields defaults; either default is cached while the string stays as it
     * was. The caller gets a clone, so edits to it change nothing until passed to
     * setAssetSettings. The cached object itself is returned only if cloning is unsupported.
     */
    public AssetSettings getSettings() {
        if (assetSettings == null) {
            if (settings == null) {
                assetSettings = new AssetSettings();
            } else {
                try {
                    assetSettings = AssetSettings.compose(settings);
                } catch (JsonSyntaxException ex) {
                    // The unparsable string stays in settings, so serialization and equals still
                    // see it even though reads get defaults.
                    CrashlyticsHelper.logException(new IllegalStateException("Error on asset settings", ex));
                    assetSettings = new AssetSettings();
                }
            }
        }

        try {
            return (AssetSettings) assetSettings.clone();
        } catch (CloneNotSupportedException e) {
            return assetSettings;
        }
    }

    /**
     * Serializes the given settings into the string and keeps that same object as the cache.
     * Mutating it afterwards therefore alters what getSettings returns without updating the
     * string.
     */
    public void setAssetSettings(AssetSettings settings) {
        this.settings = AssetSettings.extract(settings);
        this.assetSettings = settings;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVirtualPassword() {
        return virtualPassword;
    }

    public Boolean getVisible() {
        return visible;
    }

    /**
     * Checks only that ciphertext is stored, not that it decrypts.
     */
    public boolean hasMemo() {
        return getMemoK() != null;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal assets hash alike.
        int result = confirmed != null ? confirmed.hashCode() : 0;
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (details != null ? details.hashCode() : 0);
        result = 31 * result + (domain != null ? domain.hashCode() : 0);
        result = 31 * result + (fields != null ? fields.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (login != null ? login.hashCode() : 0);
        result = 31 * result + (memberFullname != null ? memberFullname.hashCode() : 0);
        result = 31 * result + (memberId != null ? memberId.hashCode() : 0);
        result = 31 * result + (memoK != null ? memoK.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (passwordK != null ? passwordK.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (secretId != null ? secretId.hashCode() : 0);
        result = 31 * result + (settings != null ? settings.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (updatedAt != null ? updatedAt.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (virtualPassword != null ? virtualPassword.hashCode() : 0);
        result = 31 * result + (visible != null ? visible.hashCode() : 0);
        return result;
    }

    /**
     * Read from a parsed settings copy on each call.
     */
    public boolean isPartnerAsset() {
        return getSettings().isCustomPartnerAsset();
    }

    /**
     * Comes from parsed settings, so an unparsable settings string reads as the defaults.
     */
    public boolean requiresPasswordReprompt() {
        return getSettings().requiresPasswordReprompt();
    }

    /**
     * An asset counts as shared when both a member id and a plain password are present.
     */
    public boolean isSharedAsset() {
        return getMemberId() != null && getPassword() != null;
    }

    /**
     * @return Decrypted memo, else an empty string if no memo.
     */
    public String getDecryptedMemo(KeyMaterial decryptKey) throws CryptoException {
        // A null result from decryptUserData also maps to "", so callers cannot tell a missing
        // memo from an empty one.
        final String data;
        if (!hasMemo()) {
            data = null;
        } else {
            // Any CryptoException from the decryption reaches the caller.
            data = SimpleCryptoUtils.decryptUserData(getMemoK(), decryptKey);
        }
        return data == null ? "" : data;
    }

    public String getDecryptedPassword(KeyMaterial decryptKey) throws CryptoException {
        final String data;
        // A missing ciphertext or a null key returns "" without calling the crypto code. As with
        // the memo, a null decryption result also becomes "".
        if (passwordK == null || decryptKey == null) {
            data = null;
        } else {
            data = SimpleCryptoUtils.decryptUserData(getPasswordK(), decryptKey);
        }
        return data == null ? "" : data;
    }

    public void encryptMemo(String memo, KeyMaterial encryptKey) throws CryptoException {
        // A null memo clears memoK instead of encrypting, so hasMemo turns false.
        if (memo == null) {
            setMemoK(null);
            return;
        }

        // If encryption throws, memoK is not touched and the old ciphertext stays.
        String encMemo = SimpleCryptoUtils.encryptUserData(memo, encryptKey);
        setMemoK(encMemo);
    }

    public void encryptPassword(String password, KeyMaterial encryptKey) throws CryptoException {
        // A null password clears passwordK instead of encrypting; an encryption failure leaves
        // passwordK unchanged.
        if (password == null) {
            setPasswordK(null);
            return;
        }
        String encPassword = SimpleCryptoUtils.encryptUserData(password, encryptKey);
        setPasswordK(encPassword);
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDetails(Object details) {
        this.details = details;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFields(Object fields) {
        this.fields = fields;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMemberFullname(String memberFullname) {
        this.memberFullname = memberFullname;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setMemoK(String memoK) {
        this.memoK = memoK;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) { this.password = password; }

    public void setPasswordK(String passwordK) {
        this.passwordK = passwordK;
    }

    public void setSecretId(Long secretId) {
        this.secretId = secretId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVirtualPassword(String virtualPassword) {
        this.virtualPassword = virtualPassword;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        // Calls getSettings, so printing can trigger the first parse and its Crashlytics report.
        // Password and passwordK are left out, while the encrypted memo is printed.
        return "Asset{" +
                "confirmed=" + confirmed +
                ", createdAt=" + createdAt +
                ", details=" + details +
                ", domain='" + domain + '\'' +
                ", fields=" + fields +
                ", id=" + id +
                ", login='" + login + '\'' +
                ", memberFullname='" + memberFullname + '\'' +
                ", memberId=" + memberId +
                ", memoK='" + memoK + '\'' +
                ", name='" + name + '\'' +
                ", secretId=" + secretId +
                ", settings='" + getSettings() + '\'' +
                ", type='" + type + '\'' +
                ", updatedAt=" + updatedAt +
                ", url='" + url + '\'' +
                ", virtualPassword='" + virtualPassword + '\'' +
                ", visible=" + visible +
                '}';
    }

    /**
     * Each with method assigns one field and returns this; clone chains them to rebuild an asset.
     */
    public Asset withConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
        return this;
    }

    public Asset withCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public Asset withDetails(Object details) {
        this.details = details;
        return this;
    }

    public Asset withDomain(String domain) {
        this.domain = domain;
        return this;
    }

    /**
     * Unlike encryptPassword, it has no null branch and always passes the value to
     * encryptUserData.
     */
    public Asset withEncryptPassword(String password, KeyMaterial material) throws CryptoException {
        String encrypt = SimpleCryptoUtils.encryptUserData(password, material);
        setPasswordK(encrypt);
        return this;
    }

    public Asset withFields(Object fields) {
        this.fields = fields;
        return this;
    }

    public Asset withId(Long id) {
        this.id = id;
        return this;
    }

    public Asset withLogin(String login) {
        this.login = login;
        return this;
    }

    public Asset withMemberFullname(String memberFullname) {
        this.memberFullname = memberFullname;
        return this;
    }

    public Asset withMemberId(Long memberId) {
        this.memberId = memberId;
        return this;
    }

    public Asset withMemoK(String memoK) {
        this.memoK = memoK;
        return this;
    }

    public Asset withName(String name) {
        this.name = name;
        return this;
    }

    public Asset withPassword(String password) {
        this.password = password;
        return this;
    }

    public Asset withPasswordK(String passwordK) {
        this.passwordK = passwordK;
        return this;
    }

    public Asset withSecretId(Long secretId) {
        this.secretId = secretId;
        return this;
    }

    /**
     * Reads a settings copy, sets all four values and writes it back. A null allowDeletion or
     * alwaysOnTop becomes false, while packageName is stored as given. Without the final
     * setAssetSettings the changes would be lost, since getSettings returned a copy.
     */
    public Asset withSettings(boolean customPartnerAsset, String packageName, Boolean allowDeletion, Boolean alwaysOnTop) {
        AssetSettings settings = getSettings();
        settings.setCustomPartnerAsset(customPartnerAsset);
        settings.setPackageName(packageName);
        settings.setAllowDeletion(allowDeletion != null ? allowDeletion : false);
        settings.setAlwaysOnTop(alwaysOnTop != null ? alwaysOnTop : false);
        setAssetSettings(settings);
        return this;
    }

    public Asset withType(String type) {
        this.type = type;
        return this;
    }

    public Asset withUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public Asset withUrl(String url) {
        this.url = url;
        return this;
    }

    public Asset withVirtualPassword(String virtualPassword) {
        this.virtualPassword = virtualPassword;
        return this;
    }

    public Asset withVisible(Boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isProtectedWithFace() {
        return getSettings().isProtectedWithFace();
    }

    /**
     * Same read-modify-write as withSettings, needed because getSettings returns a copy.
     */
    public void setProtectedWithFace(boolean newValue) {
        AssetSettings settings = getSettings();
        settings.setProtectedWithFace(newValue);
        setAssetSettings(settings);
    }

    /**
     * Gives the same answer as requiresPasswordReprompt.
     */
    public boolean isSecurityFactorActivated() {
        return requiresPasswordReprompt();
    }

    /**
     * Writes the reprompt flag that requiresPasswordReprompt and isSecurityFactorActivated read
     * back.
     */
    public void setProtectedWithPassword(boolean newValue) {
        AssetSettings settings = getSettings();
        settings.setPasswordReprompt(newValue);
        setAssetSettings(settings);
    }
}
