/*
 * Models a customer account record that Gson maps to and from JSON through its @Expose fields
 * under snake_case keys. Most getters hand back raw fields, but some turn missing values into
 * defaults: hard limits fall back to the class constants, the update interval is floored at 60, a
 * null profile version becomes -1 and a null trial flag reads as false. Setters and the chainable
 * with-methods write the same fields, so every change mutates this one instance. equals, hashCode
 * and toString share one field set that leaves out etag, authToken, cohort, enrolmentTicket, both
 * hard limits, passwordsGranted, profileUid, profileVersion and identityResponse.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.api.v0.models.remote.member.EmailVerification;
import com.evvibex.api.v0.models.remote.member.MemberPlan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements Serializable, so Java serialization of an instance succeeds only when every non-null
 * field value, including the nested plan, verification and untyped settings objects, is itself
 * serializable.
 */
@SuppressWarnings("unused") public class Customer implements Serializable {
    //region Constants
    private static final int AFFILIATE_TYPE_ISP = 2;

    /**
     * Hard asset cap that getHardAssetLimit returns when the JSON carries no hard_assets_limit;
     * public, so other code can read it directly.
     */
    public static final int ASSET_HARD_LIMIT = 1000;

    /**
     * Hard document cap that getHardDocumentLimit returns when hard_documents_limit is absent.
     */
    private static final int DOC_HARD_LIMIT = 500;

    /**
     * Lower bound for getMinTttl: a missing ttl, or one at or below this, yields this value.
     */
    private static final int MIN_UPDATE_INTERVAL = 60;
    //endregion

    //region Types
    public static class IdentityResponse implements Serializable {
        @Expose public Integer affiliateType;
    }
    //endregion

    //region Fields
    @Expose @SerializedName("ETag") private String etag;
    @Expose @SerializedName("assets_limit") private Long assetsLimit;
    @Expose @SerializedName("auth_token") private String authToken;
    /**
     * Untyped map, so Gson fills it with its default JSON shapes (nested maps, lists, strings,
     * doubles, booleans) rather than model classes.
     */
    @Expose @SerializedName("cohort") private Map<String, Object> cohort;
    @Expose @SerializedName("csrf") private String csrf;
    @Expose @SerializedName("data_updated_at") private Date dataUpdatedAt;
    @Expose @SerializedName("derivation_rules") private DerivationRules derivationRules;
    @Expose @SerializedName("email") private String email;
    @Expose @SerializedName("email_verification") private EmailVerification emailVerification;
    /**
     * The Java name differs in spelling from the JSON key enrollment_ticket; only the annotation
     * ties them together.
     */
    @Expose @SerializedName("enrollment_ticket") private String enrolmentTicket;
    @Expose @SerializedName("full_name") private String fullName;
    /**
     * Both hard limits stay null when their keys are missing; read them through the getters, which
     * supply the defaults.
     */
    @Expose @SerializedName("hard_assets_limit") private Long hardAssetLimit;
    @Expose @SerializedName("hard_documents_limit") private Long hardDocumentsLimit;
    @Expose @SerializedName("id") private Long id;
    @Expose @SerializedName("k_kek") private String kKek;
    /**
     * Starts as an empty list, and Gson's no-arg construction keeps it so when the metadata key is
     * absent; an explicit JSON null or setMetadata(null) still makes it null.
     */
    @Expose @SerializedName("metadata") private List<Object> metadata = new ArrayList<>();
    @Expose @SerializedName("outstanding_bonus_flag") private Boolean outstandingBonusFlag;
    /**
     * Primitive int under the key awarded_allowance, so an absent key leaves 0 rather than null.
     */
    @Expose @SerializedName("awarded_allowance") private int passwordsGranted;
    @Expose @SerializedName("plan") private MemberPlan plan;
    @Expose @SerializedName("private_key") private String privateKey;
    @Expose @SerializedName("profile_uid") private String profileUid;
    /**
     * Protected and boxed; getProfileVersion replaces a null here with -1.
     */
    @Expose @SerializedName("profile_version") protected Integer profileVersion;
    @Expose @SerializedName("public_key") private String publicKey;
    @Expose @SerializedName("salt") private String salt;
    /**
     * Untyped like cohort; holds whatever JSON value Gson reads.
     */
    @Expose @SerializedName("settings") private Object settings;
    /**
     * Same defaulting as metadata: an empty list until JSON or a setter replaces it.
     */
    @Expose @SerializedName("targets") private List<Object> targets = new ArrayList<>();
    @Expose @SerializedName("trial") private Boolean trial;
    @Expose @SerializedName("ttl") private Long ttl;
    /**
     * Read from the tk_response key as a nested IdentityResponse; no accessor in this class reads
     * or writes it.
     */
    @Expose @SerializedName("tk_response") private IdentityResponse identityResponse;
    //endregion

    //region Properties
    public Long getAssetsLimit() {
        return assetsLimit;
    }

    public Map<String, Object> getCohort() {
        return cohort;
    }

    public String getCsrf() {
        return csrf;
    }

    public Date getDataUpdatedAt() {
        return dataUpdatedAt;
    }

    public DerivationRules getDerivationRules() {
        return derivationRules;
    }

    public String getEmail() {
        return email;
    }

    public EmailVerification getEmailVerification() {
        return emailVerification;
    }

    public String getEnrolmentTicket() {
        return enrolmentTicket;
    }

    public String getEtag() {
        return etag;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Unboxes the stored cap or falls back to ASSET_HARD_LIMIT: a missing key gives 1000, a sent
     * 250 gives 250.
     */
    public long getHardAssetLimit() {
        return hardAssetLimit == null ? ASSET_HARD_LIMIT : hardAssetLimit;
    }

    /**
     * Same pattern with DOC_HARD_LIMIT: null gives 500.
     */
    public long getHardDocumentLimit() {
        return hardDocumentsLimit == null ? DOC_HARD_LIMIT : hardDocumentsLimit;
    }

    public Long getId() {
        return id;
    }

    public String getKKek() {
        return kKek;
    }

    public List<Object> getMetadata() {
        return metadata;
    }

    /**
     * Returns ttl only when it is above MIN_UPDATE_INTERVAL, else 60: null gives 60, 30 gives 60,
     * 60 gives 60, 300 gives 300.
     */
    public int getMinTttl() {
        int result = MIN_UPDATE_INTERVAL;

        if ((this.ttl != null) && (this.ttl > MIN_UPDATE_INTERVAL)) {
            // intValue keeps the low 32 bits, so a ttl beyond the int range comes back wrapped
            // rather than clamped.
            result = this.ttl.intValue();
        }

        return result;
    }

    public Boolean getOutstandingBonusFlag() {
        return outstandingBonusFlag;
    }

    public int getPasswordsGranted() {
        return passwordsGranted;
    }

    public MemberPlan getPlan() {
        return plan;
    }

    public String getProfileUid() {
        return profileUid;
    }

    /**
     * Writes -1 into the field on the first call when it is null, so afterwards the instance
     * serializes profile_version as -1 instead of omitting it, since Gson drops null fields unless
     * serializeNulls is set.
     */
    public int getProfileVersion() {
        if (profileVersion == null) profileVersion = -1;
        return profileVersion;
    }

    public String getSalt() {
        return salt;
    }

    public Object getSettings() {
        return settings;
    }

    public List<Object> getTargets() {
        return targets;
    }

    public Long getTtl() {
        return ttl;
    }

    public boolean isTrial() {
        // A null flag counts as not trial; only an explicit true returns true.
        return trial != null && trial;
    }

    public void setAssetsLimit(Long assetsLimit) {
        this.assetsLimit = assetsLimit;
    }

    public void setCohort(Map<String, Object> cohort) {
        this.cohort = cohort;
    }

    public void setCsrf(String csrf) {
        this.csrf = csrf;
    }

    public void setDataUpdatedAt(Date dataUpdatedAt) {
        this.dataUpdatedAt = dataUpdatedAt;
    }

    public void setDerivationRules(DerivationRules derivationRules) {
        this.derivationRules = derivationRules;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerification(EmailVerification emailVerification) {
        this.emailVerification = emailVerification;
    }

    public void setEnrolmentTicket(String enrolmentTicket) {
        this.enrolmentTicket = enrolmentTicket;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKKek(String kKek) {
        this.kKek = kKek;
    }

    public void setMetadata(List<Object> metadata) {
        this.metadata = metadata;
    }

    public void setOutstandingBonusFlag(Boolean outstandingBonusFlag) {
        this.outstandingBonusFlag = outstandingBonusFlag;
    }

    public void setPasswordsGranted(int passwordsGranted) {
        this.passwordsGranted = passwordsGranted;
    }

    public void setPlan(MemberPlan plan) {
        this.plan = plan;
    }

    public void setProfileUid(String profileUid) {
        this.profileUid = profileUid;
    }

    public void setProfileVersion(Integer profileVersion) {
        this.profileVersion = profileVersion;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setSettings(Object settings) {
        this.settings = settings;
    }

    public void setTargets(List<Object> targets) {
        this.targets = targets;
    }

    public void setTrial(Boolean trial) {
        this.trial = trial;
    }

    public void setTtl(Long ttl) {
        this.ttl = ttl;
    }

    /**
     * Each with-method sets the same field as its setter and returns this same instance, so a
     * chain like withEmail(...).withTtl(...) mutates one object rather than building a copy.
     */
    public Customer withAssetsLimit(Long assetsLimit) {
        this.assetsLimit = assetsLimit;
        return this;
    }

    /**
     * authToken has no getter or setter here; this is its sole writer in the class.
     */
    public Customer withAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public Customer withCohort(Map<String, Object> cohort) {
        this.cohort = cohort;
        return this;
    }

    public Customer withCsrf(String csrf) {
        this.csrf = csrf;
        return this;
    }

    public Customer withDataUpdatedAt(Date dataUpdatedAt) {
        this.dataUpdatedAt = dataUpdatedAt;
        return this;
    }

    public Customer withDerivationRules(DerivationRules derivationRules) {
        this.derivationRules = derivationRules;
        return this;
    }

    public Customer withEmail(String email) {
        this.email = email;
        return this;
    }

    public Customer withEmailVerification(EmailVerification emailVerification) {
        this.emailVerification = emailVerification;
        return this;
    }

    public Customer withId(Long id) {
        this.id = id;
        return this;
    }

    public Customer withKKek(String kKek) {
        this.kKek = kKek;
        return this;
    }

    public Customer withMetadata(List<Object> metadata) {
        this.metadata = metadata;
        return this;
    }

    public Customer withOutstandingBonusFlag(Boolean outstandingBonusFlag) {
        this.outstandingBonusFlag = outstandingBonusFlag;
        return this;
    }

    public Customer withPlan(MemberPlan plan) {
        this.plan = plan;
        return this;
    }

    public Customer withSalt(String salt) {
        this.salt = salt;
        return this;
    }

    public Customer withSettings(Object settings) {
        this.settings = settings;
        return this;
    }

    public Customer withTargets(List<Object> targets) {
        this.targets = targets;
        return this;
    }

    public Customer withTrial(Boolean trial) {
        this.trial = trial;
        return this;
    }

    public Customer withTtl(Long ttl) {
        this.ttl = ttl;
        return this;
    }
    //endregion

    //region Overrides
    @Override public final boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also admits subclasses, which then compare equal to a plain Customer when
        // every listed field matches; equals is final, so subclasses cannot change that.
        if (o == null || !(o instanceof Customer)) return false;

        Customer customer = (Customer) o;

        // Each check treats two nulls as equal and a null against a value as different, then
        // delegates to the field's own equals.
        if (assetsLimit != null ? !assetsLimit.equals(customer.assetsLimit)
                : customer.assetsLimit != null)
            return false;
        if (csrf != null ? !csrf.equals(customer.csrf) : customer.csrf != null) return false;
        if (dataUpdatedAt != null ? !dataUpdatedAt.equals(customer.dataUpdatedAt)
                : customer.dataUpdatedAt != null)
            return false;
        if (derivationRules != null ? !derivationRules.equals(customer.derivationRules)
                : customer.derivationRules != null)
            return false;
        if (email != null ? !email.equals(customer.email) : customer.email != null) return false;
        if (emailVerification != null ? !emailVerification.equals(customer.emailVerification)
                : customer.emailVerification != null)
            return false;
        if (fullName != null ? !fullName.equals(customer.fullName) : customer.fullName != null)
            return false;
        if (id != null ? !id.equals(customer.id) : customer.id != null) return false;
        if (kKek != null ? !kKek.equals(customer.kKek) : customer.kKek != null) return false;
        // Lists compare element by element in order, so the same items in another order differ,
        // and a null list differs from an empty one.
        if (metadata != null ? !metadata.equals(customer.metadata) : customer.metadata != null)
            return false;
        if (outstandingBonusFlag != null ? !outstandingBonusFlag.equals(
                customer.outstandingBonusFlag) : customer.outstandingBonusFlag != null)
            return false;
        if (plan != null ? !plan.equals(customer.plan) : customer.plan != null) return false;
        if (privateKey != null ? !privateKey.equals(customer.privateKey)
                : customer.privateKey != null)
            return false;
        if (publicKey != null ? !publicKey.equals(customer.publicKey) : customer.publicKey != null)
            return false;
        if (salt != null ? !salt.equals(customer.salt) : customer.salt != null) return false;
        if (settings != null ? !settings.equals(customer.settings) : customer.settings != null)
            return false;
        if (targets != null ? !targets.equals(customer.targets) : customer.targets != null)
            return false;
        if (trial != null ? !trial.equals(customer.trial) : customer.trial != null) return false;
        if (ttl != null ? !ttl.equals(customer.ttl) : customer.ttl != null) return false;

        return true;
    }

    @Override public int hashCode() {
        // Folds the same fields that equals compares using the usual 31 multiplier, with nulls
        // adding 0, so equal objects hash alike; because every field is mutable, changing one
        // after putting the instance in a hash-based collection changes its hash.
        int result = assetsLimit != null ? assetsLimit.hashCode() : 0;
        result = 31 * result + (csrf != null ? csrf.hashCode() : 0);
        result = 31 * result + (dataUpdatedAt != null ? dataUpdatedAt.hashCode() : 0);
        result = 31 * result + (derivationRules != null ? derivationRules.hashCode() : 0);
        result = 31 * result + (emailVerification != null ? emailVerification.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (fullName != null ? fullName.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (kKek != null ? kKek.hashCode() : 0);
        result = 31 * result + (metadata != null ? metadata.hashCode() : 0);
        result = 31 * result + (outstandingBonusFlag != null ? outstandingBonusFlag.hashCode() : 0);
        result = 31 * result + (plan != null ? plan.hashCode() : 0);
        result = 31 * result + (privateKey != null ? privateKey.hashCode() : 0);
        result = 31 * result + (publicKey != null ? publicKey.hashCode() : 0);
        result = 31 * result + (salt != null ? salt.hashCode() : 0);
        result = 31 * result + (settings != null ? settings.hashCode() : 0);
        result = 31 * result + (targets != null ? targets.hashCode() : 0);
        result = 31 * result + (trial != null ? trial.hashCode() : 0);
        result = 31 * result + (ttl != null ? ttl.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        // Prints the fields that equals uses, with derivationRules labelled dr; string fields and
        // derivationRules are wrapped in single quotes, so a null one prints as 'null'.
        return "Customer{" + "assetsLimit=" + assetsLimit + ", csrf='" + csrf + '\''
                + ", dataUpdatedAt=" + dataUpdatedAt + ", dr='" + derivationRules + '\''
                + ", emailVerification=" + emailVerification + ", email='" + email + '\''
                + ", fullName='" + fullName + '\'' + ", id=" + id + ", kKek='" + kKek + '\''
                + ", metadata=" + metadata + ", outstandingBonusFlag=" + outstandingBonusFlag
                + ", plan=" + plan + ", privateKey='" + privateKey + '\'' + ", publicKey='"
                + publicKey + '\'' + ", salt='" + salt + '\'' + ", settings=" + settings
                + ", targets=" + targets + ", trial=" + trial + ", ttl=" + ttl + '}';
    }
    //endregion
}
