/*
 * Holds a membership card entry as a wallet document. It covers the member id, password, name,
 * contact and address parts, a note, and member-since and expiry dates, all serialized through the
 * annotated fields. Composite getters join the parts into one name and one address line. Dates are
 * exchanged as strings through the shared full-year formatter, where a failed parse is logged and
 * leaves the field unchanged. The issue-date string accessors read and write memberSince, and
 * availableColors offers the light palette.
 */
package com.evvibex.api.v0.models.local.documents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.utils.StringUtils;

import java.text.ParseException;
import java.util.Date;

public class Membership extends AbstractWallet
        implements Cloneable
{

    /**
     * Kind tag passed to the base constructor and returned by getGlobalKind.
     */
    public static final String KIND_MEMBERSHIP = "membership";

    @SerializedName("memberId")
    @Expose
    private String memberId;

    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;

    @SerializedName("zipCode")
    @Expose
    private String zipCode;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("street")
    @Expose
    private String street;

    @SerializedName("streetNumber")
    @Expose
    private String streetNumber;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("website")
    @Expose
    private String website;

    @SerializedName("note")
    @Expose
    private String note;

    @SerializedName("memberSince")
    @Expose
    private Date memberSince;

    @SerializedName("expiryDate")
    @Expose
    private Date expiryDate;

    public Membership()
    {
        super(KIND_MEMBERSHIP);
    }

    @Override
    public String[] availableColors()
    {
        return ColorAccessor.LIGHT_COLORS;
    }

    @Override
    public Object clone()
    {

        // Content fields are copied through the setters, so the color passes through setHexColor
        // again. Id and the other base metadata are not set here, and the Date fields are shared
        // with the source rather than copied.
        Membership membership = new Membership();

        membership.setTitle(title);
        membership.setHexColor(hexColor);
        membership.setMemberId(memberId);
        membership.setPassword(password);
        membership.setFirstName(firstName);
        membership.setLastName(lastName);
        membership.setPhoneNumber(phoneNumber);
        membership.setZipCode(zipCode);
        membership.setCity(city);
        membership.setStreet(street);
        membership.setStreetNumber(streetNumber);
        membership.setEmail(email);
        membership.setWebsite(website);
        membership.setNote(note);
        membership.setMemberSince(memberSince);
        membership.setExpiryDate(expiryDate);

        return membership;
    }

    public String getAddress()
    {
        StringBuilder address = new StringBuilder();
        // The street number and street are always joined by a space, even when both are null, so
        // the builder is never empty at the check below. Zip code and city are therefore appended
        // whenever they are non-empty, e.g. "5", "Oak Road", "1000", "Springfield" give "5 Oak
        // Road, 1000, Springfield", and all null gives " ".
        address.append(streetNumber == null ? "" : streetNumber)
               .append(" ")
               .append(street == null ? "" : street);

        if (address.length() > 0)
        {
            if (zipCode != null && zipCode.length() > 0)
            {
                address.append(", ").append(zipCode);
            }

            if (city != null && city.length() > 0)
            {
                address.append(", ").append(city);
            }
        }

        return address.toString();
    }

    public String getCity()
    {
        return city;
    }

    public String getEmail()
    {
        return email;
    }

    public Date getExpiryDate()
    {
        return expiryDate;
    }

    public String getExpiryDateAsString()
    {
        return expiryDate == null ? "" :
               StringUtils.FULL_YEAR_FORMATTER.format(expiryDate);
    }

    @SearchableDocumentContent
    public String getFirstName()
    {
        return firstName;
    }

    public String getFullName(){
        // Always contains the separating space, so two null names give " " and a first name alone
        // keeps a trailing space.
        return (firstName == null ? "" : firstName) + " " +
                (lastName == null ? "" : lastName);
    }

    @Override
    public String getGlobalKind()
    {
        return KIND_MEMBERSHIP;
    }

    public String getIssueDateAsString()
    {
        // Formats memberSince under the issue-date name; empty string when unset.
        return memberSince == null ? "" :
               StringUtils.FULL_YEAR_FORMATTER.format(memberSince);
    }

    @SearchableDocumentContent
    public String getLastName()
    {
        return lastName;
    }

    @SearchableDocumentContent
    public String getMemberId()
    {
        return memberId;
    }

    public Date getMemberSince()
    {
        return memberSince;
    }

    @SearchableDocumentContent
    public String getNote()
    {
        return note;
    }

    public String getPassword()
    {
        return password;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public String getStreet()
    {
        return street;
    }

    public String getStreetNumber()
    {
        return streetNumber;
    }

    public String getWebsite()
    {
        return website;
    }

    public String getZipCode()
    {
        return zipCode;
    }

    public void setCity(final String city)
    {
        this.city = city;
    }

    public void setEmail(final String email)
    {
        this.email = email;
    }

    public void setExpiryDate(final Date expiryDate)
    {
        this.expiryDate = expiryDate;
    }

    public void setExpiryDateAsString(final String dateAsString)
    {
        try
        {
            // A failed parse is logged and leaves expiryDate as it was.
            this.expiryDate = StringUtils.FULL_YEAR_FORMATTER.parse(dateAsString);
        }
        catch (ParseException e)
        {
            CrashlyticsHelper.logException(e);
        }
    }

    public void setFirstName(final String firstName)
    {
        this.firstName = firstName;
    }

    public void setIssueDateAsString(final String dateAsString)
    {
        try
        {
            // Writes memberSince, pairing with getIssueDateAsString; on a ParseException the
            // exception is logged and the old date is kept.
            this.memberSince = StringUtils.FULL_YEAR_FORMATTER.parse(dateAsString);
        }
        catch (ParseException e)
        {
            CrashlyticsHelper.logException(e);
        }
    }

    public void setLastName(final String lastName)
    {
        this.lastName = lastName;
    }

    public void setMemberId(final String memberId)
    {
        this.memberId = memberId;
    }

    public void setMemberSince(final Date memberSince)
    {
        this.memberSince = memberSince;
    }

    public void setNote(final String note)
    {
        this.note = note;
    }

    public void setPassword(final String password)
    {
        this.password = password;
    }

    public void setPhoneNumber(final String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public void setStreet(final String street)
    {
        this.street = street;
    }

    public void setStreetNumber(final String streetNumber)
    {
        this.streetNumber = streetNumber;
    }

    public void setWebsite(final String website)
    {
        this.website = website;
    }

    public void setZipCode(final String zipCode)
    {
        this.zipCode = zipCode;
    }

    @Override
    public String toString()
    {
        // Debug text of every content field, followed by the encryption scheme, id and kind.
        final StringBuilder sb = new StringBuilder("Document{");
        sb.append("content={");
        sb.append("'title'=").append(title);
        sb.append(",'hexColor'=").append(hexColor);
        sb.append(",'memberId'=").append('\'').append(memberId);
        sb.append(",'password'=").append(password);
        sb.append(",'firstName'=").append(firstName);
        sb.append(",'lastName'=").append(lastName);
        sb.append(",'phoneNumber'=").append('\'').append(phoneNumber);
        sb.append(",'zipCode'=").append('\'').append(zipCode);
        sb.append(",'city'=").append(city);
        sb.append(",'street'=").append(street);
        sb.append(",'streetNumber'=").append(streetNumber);
        sb.append(",'email'=").append('\'').append(email);
        sb.append(",'website'=").append('\'').append(website);
        sb.append(",'note'=").append('\'').append(getNote());
        sb.append(",'memberSince'=").append('\'').append(getMemberSince());
        sb.append(",'expiryDate'=").append('\'').append(getExpiryDate()).append('}');
        sb.append(", encryptionScheme='").append(this.getEncryptionScheme())
          .append('\'');
        sb.append(", id=").append(this.getId());
        sb.append(", kind='").append(this.getGlobalKind()).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Fluent setter that returns this so calls can be chained.
     */
    public Membership withWebsite(final String website)
    {
        setWebsite(website);

        return this;
    }
}
