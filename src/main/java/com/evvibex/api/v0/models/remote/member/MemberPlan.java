/*
 * Describes a member's plan by name and next payment date, the date read from next_payment_date.
 * Null-safe equality and hashing cover both fields, and the with* methods change and return the
 * same instance.
 */
package com.evvibex.api.v0.models.remote.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class MemberPlan implements Serializable {

    @Expose
    private String name;

    @Expose
    @SerializedName("next_payment_date")
    private Date nextPaymentDate;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals a plain
        // MemberPlan.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MemberPlan that = (MemberPlan) o;

        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        return !(nextPaymentDate != null ? !nextPaymentDate.equals(that.nextPaymentDate) : that.nextPaymentDate != null);
    }

    public String getName() {
        return name;
    }

    public Date getNextPaymentDate() {
        return nextPaymentDate;
    }

    @Override
    public int hashCode() {
        // A null field counts as 0. A null name with a date whose hash is d gives d. A name whose
        // hash is n with a null date gives 31*n.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (nextPaymentDate != null ? nextPaymentDate.hashCode() : 0);
        return result;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextPaymentDate(Date nextPaymentDate) {
        this.nextPaymentDate = nextPaymentDate;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MemberPlan{");
        // The name is wrapped in single quotes, while the date prints through Date.toString, or as
        // null.
        sb.append("name='").append(name).append('\'');
        sb.append(", nextPaymentDate=").append(nextPaymentDate);
        sb.append('}');
        return sb.toString();
    }

    public MemberPlan withName(String name) {
        this.name = name;
        return this;
    }

    public MemberPlan withNextPaymentDate(Date nextPaymentDate) {
        this.nextPaymentDate = nextPaymentDate;
        return this;
    }
}
