/*
 * Models a contact record mapped to JSON by Gson annotations, and it is also Serializable. Besides
 * plain getters and setters, it offers fluent with* methods that change this same object and
 * return it, and null-tolerant is* accessors that read a missing Boolean as false. getTrustLevel
 * derives one of three levels from the autoBequeath and acceptedBeneficiary flags through those
 * accessors. equals and hashCode cover all fifteen fields, so changing any of them, even the
 * updatedAt timestamp, changes equality.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Contact implements Serializable {

    /**
     * Strings named for invitationType. Nothing in this class checks the field against them, so
     * any string is stored as given.
     */
    public static final String INVITATION_TYPE_AFTER = "after";
    public static final String INVITATION_TYPE_LIVE = "live";
    public static final String INVITATION_TYPE_NONE = "none";

    /**
     * Results of getTrustLevel: 0 when autoBequeath is off, 1 when only autoBequeath is on, and 2
     * when both autoBequeath and acceptedBeneficiary are on.
     */
    public static final int TRUST_LEVEL_NOT_TRUSTED = 0;
    public static final int TRUST_LEVEL_ONE_WAY_TRUST = 1;
    public static final int TRUST_LEVEL_TRUSTED = 2;

    /**
     * This and the other boxed Booleans are null when the JSON omits them, because no constructor
     * sets defaults. Read them through the is* accessors to get false instead of unboxing null.
     */
    @Expose
    @SerializedName("accepted_beneficiary")
    private Boolean acceptedBeneficiary;

    @Expose
    private String ago;

    @Expose
    @SerializedName("auto_bequeath")
    private Boolean autoBequeath;

    @Expose
    private String email;

    @Expose
    private String fullname;

    @Expose
    private Long id;

    @Expose
    @SerializedName("invitation_token")
    private String invitationToken;

    @Expose
    @SerializedName("invitation_type")
    private String invitationType;

    @Expose
    @SerializedName("member_id")
    private Long memberId;

    @Expose
    private String name;

    @Expose
    private Boolean pending;

    @Expose
    @SerializedName("public_key")
    private String publicKey;

    @Expose
    @SerializedName("secret_contact_pub")
    private String secretContactPub;

    @Expose
    @SerializedName("secret_member_k")
    private String secretMemberK;

    /**
     * The getter and setter hand out and keep the same mutable Date object. Changing that object
     * from outside therefore changes this contact's equals and hashCode.
     */
    @Expose
    @SerializedName("updated_at")
    private Date updatedAt;

    @Override
    public final boolean equals(final Object object) {
        if (this == object) return true;
        if (object == null || !(object instanceof Contact)) return false;
        final Contact contact = (Contact) object;
        if (acceptedBeneficiary != null ? !acceptedBeneficiary.equals(contact.acceptedBeneficiary) : contact.acceptedBeneficiary != null)
            return false;
        if (ago != null ? !ago.equals(contact.ago) : contact.ago != null) return false;
        if (autoBequeath != null ? !autoBequeath.equals(contact.autoBequeath) : contact.autoBequeath != null)
            return false;
        if (email != null ? !email.equals(contact.email) : contact.email != null) return false;
        if (fullname != null ? !fullname.equals(contact.fullname) : contact.fullname != null)
            return false;
        if (id != null ? !id.equals(contact.id) : contact.id != null) return false;
        if (invitationToken != null ? !invitationToken.equals(contact.invitationToken) : contact.invitationToken != null)
            return false;
        if (invitationType != null ? !invitationType.equals(contact.invitationType) : contact.invitationType != null)
            return false;
        if (memberId != null ? !memberId.equals(contact.memberId) : contact.memberId != null)
            return false;
        if (name != null ? !name.equals(contact.name) : contact.name != null) return false;
        if (pending != null ? !pending.equals(contact.pending) : contact.pending != null)
            return false;
        if (publicKey != null ? !publicKey.equals(contact.publicKey) : contact.publicKey != null)
            return false;
        if (secretContactPub != null ? !secretContactPub.equals(contact.secretContactPub) : contact.secretContactPub != null)
            return false;
        if (secretMemberK != null ? !secretMemberK.equals(contact.secretMemberK) : contact.secretMemberK != null)
            return false;
        if (updatedAt != null ? !updatedAt.equals(contact.updatedAt) : contact.updatedAt != null)
            return false;
        return true;
    }

    /**
     * Returns the raw Boolean, possibly null. isAcceptedBeneficiary is the null-safe form.
     */
    public Boolean getAcceptedBeneficiary() {
        return acceptedBeneficiary;
    }

    public String getAgo() {
        return ago;
    }

    /**
     * Raw and possibly null, while isAutoBequeath gives the null-safe form used by getTrustLevel.
     */
    public Boolean getAutoBequeath() {
        return autoBequeath;
    }

    public String getEmail() {
        return email;
    }

    public String getFullname() {
        return fullname;
    }

    public Long getId() {
        return id;
    }

    public String getInvitationToken() {
        return invitationToken;
    }

    public String getInvitationType() {
        return invitationType;
    }

    public Long getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    /**
     * Raw and possibly null, while isPending gives the null-safe form.
     */
    public Boolean getPending() {
        return pending;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSecretContactPub() {
        return secretContactPub;
    }

    public String getSecretMemberK() {
        return secretMemberK;
    }

    /**
     * autoBequeath alone decides whether there is any trust, and acceptedBeneficiary matters only
     * when it is on. For example, autoBequeath true with acceptedBeneficiary null gives
     * TRUST_LEVEL_ONE_WAY_TRUST (1). autoBequeath null gives 0 whatever the other flag holds.
     */
    public int getTrustLevel() {
        if (isAutoBequeath()) {
            if (isAcceptedBeneficiary()) {
                return Contact.TRUST_LEVEL_TRUSTED;
            } else {
                return Contact.TRUST_LEVEL_ONE_WAY_TRUST;
            }
        } else {
            return Contact.TRUST_LEVEL_NOT_TRUSTED;
        }
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public int hashCode() {
        int result = acceptedBeneficiary != null ? acceptedBeneficiary.hashCode() : 0;
        result = 31 * result + (ago != null ? ago.hashCode() : 0);
        result = 31 * result + (autoBequeath != null ? autoBequeath.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (fullname != null ? fullname.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (invitationToken != null ? invitationToken.hashCode() : 0);
        result = 31 * result + (invitationType != null ? invitationType.hashCode() : 0);
        result = 31 * result + (memberId != null ? memberId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (pending != null ? pending.hashCode() : 0);
        result = 31 * result + (publicKey != null ? publicKey.hashCode() : 0);
        result = 31 * result + (secretContactPub != null ? secretContactPub.hashCode() : 0);
        result = 31 * result + (secretMemberK != null ? secretMemberK.hashCode() : 0);
        result = 31 * result + (updatedAt != null ? updatedAt.hashCode() : 0);
        return result;
    }

    /**
     * Null reads as false, so a contact whose JSON lacked accepted_beneficiary counts as not
     * accepted.
     */
    public boolean isAcceptedBeneficiary() {
        return acceptedBeneficiary != null && acceptedBeneficiary;
    }

    /**
     * Null reads as false here too, which lets getTrustLevel branch without unboxing a null.
     */
    public boolean isAutoBequeath() {
        return autoBequeath != null && autoBequeath;
    }

    /**
     * Same null-as-false rule, applied to pending.
     */
    public boolean isPending() {
        return pending != null && pending;
    }

    public void setAcceptedBeneficiary(Boolean acceptedBeneficiary) {
        this.acceptedBeneficiary = acceptedBeneficiary;
    }

    public void setAgo(String ago) {
        this.ago = ago;
    }

    public void setAutoBequeath(Boolean autoBequeath) {
        this.autoBequeath = autoBequeath;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvitationToken(String invitationToken) {
        this.invitationToken = invitationToken;
    }

    public void setInvitationType(String invitationType) {
        this.invitationType = invitationType;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setSecretContactPub(String secretContactPub) {
        this.secretContactPub = secretContactPub;
    }

    public void setSecretMemberK(String secretMemberK) {
        this.secretMemberK = secretMemberK;
    }

    public void setUpdatedAt(final Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Contact");
        sb.append("{acceptedBeneficiary=").append(acceptedBeneficiary);
        sb.append(", ago='").append(ago).append('\'');
        sb.append(", autoBequeath=").append(autoBequeath);
        sb.append(", email='").append(email).append('\'');
        sb.append(", fullname='").append(fullname).append('\'');
        sb.append(", id=").append(id);
        sb.append(", invitationToken='").append(invitationToken).append('\'');
        sb.append(", invitationType='").append(invitationType).append('\'');
        sb.append(", memberId=").append(memberId);
        sb.append(", name='").append(name).append('\'');
        sb.append(", pending=").append(pending);
        sb.append(", publicKey='").append(publicKey).append('\'');
        sb.append(", secretContactPub='").append(secretContactPub).append('\'');
        sb.append(", secretMemberK='").append(secretMemberK).append('\'');
        sb.append(", updatedAt=").append(updatedAt);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Like every with* method, this changes this instance and returns it rather than building a
     * copy. A chain such as new Contact().withId(5L).withName(n) configures one object, and
     * calling it on a shared contact changes that contact for every holder.
     */
    public Contact withAcceptedBeneficiary(Boolean acceptedBeneficiary) {
        this.acceptedBeneficiary = acceptedBeneficiary;
        return this;
    }

    public Contact withAgo(String ago) {
        this.ago = ago;
        return this;
    }

    public Contact withAutoBequeath(Boolean autoBequeath) {
        this.autoBequeath = autoBequeath;
        return this;
    }

    public Contact withEmail(String email) {
        this.email = email;
        return this;
    }

    public Contact withFullname(String fullname) {
        this.fullname = fullname;
        return this;
    }

    public Contact withId(Long id) {
        this.id = id;
        return this;
    }

    public Contact withInvitationToken(String invitationToken) {
        this.invitationToken = invitationToken;
        return this;
    }

    public Contact withInvitationType(String invitationType) {
        this.invitationType = invitationType;
        return this;
    }

    public Contact withMemberId(Long memberId) {
        this.memberId = memberId;
        return this;
    }

    public Contact withName(String name) {
        this.name = name;
        return this;
    }

    public Contact withPending(Boolean pending) {
        this.pending = pending;
        return this;
    }

    public Contact withPublicKey(String publicKey) {
        this.publicKey = publicKey;
        return this;
    }

    public Contact withSecretContactPub(String secretContactPub) {
        this.secretContactPub = secretContactPub;
        return this;
    }

    public Contact withSecretMemberK(String secretMemberK) {
        this.secretMemberK = secretMemberK;
        return this;
    }

    /**
     * Keeps the caller's Date object itself, as setUpdatedAt does, so later changes to it show
     * through here.
     */
    public Contact withUpdatedAt(final Date updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

}
