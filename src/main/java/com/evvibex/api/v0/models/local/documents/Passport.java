/*
 * Holds a passport entry as a wallet document. It covers identity fields, the document number, the
 * place of delivery, issue and expiration dates, and a note, and availableColors offers the dark
 * palette. Dates move between Date fields and strings through the shared full-year formatter,
 * where a failed parse is logged and the field keeps its value. Gender is stored as an Integer and
 * can be set from an Integer or from its decimal string. clone rebuilds the entry through the
 * setters, copying content and color only.
 */
package com.evvibex.api.v0.models.local.documents;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.tools.CountryProvider;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.utils.StringUtils;

import java.text.ParseException;
import java.util.Date;

public class Passport extends AbstractWallet
        implements Cloneable
{

    /**
     * Kind tag passed to the base constructor and returned by getGlobalKind.
     */
    public static final String KIND_PASSPORT = "passport";

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("gender")
    @Expose
    private Integer gender;

    @SerializedName("dateOfBirth")
    @Expose
    private Date dateOfBirth;

    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("deliveryPlace")
    @Expose
    private String deliveryPlace;

    @SerializedName("issuedDate")
    @Expose
    private Date issuedDate;

    @SerializedName("expirationDate")
    @Expose
    private Date expirationDate;

    @SerializedName("note")
    @Expose
    private String note;

    public Passport()
    {
        super(KIND_PASSPORT);
    }

    @Override
    public String[] availableColors()
    {
        return ColorAccessor.DARK_COLORS;
    }

    @Override
    public Object clone()
    {

        // The Integer overload of setGender is chosen here, so the value is copied directly,
        // including null, without a string round trip. The Date fields are shared with the source
        // rather than copied.
        Passport passport = new Passport();

        passport.setTitle(title);
        passport.setHexColor(hexColor);
        passport.setCountry(country);
        passport.setFirstName(firstName);
        passport.setLastName(lastName);
        passport.setGender(gender);
        passport.setDateOfBirth(dateOfBirth);
        passport.setNumber(number);
        passport.setDeliveryPlace(deliveryPlace);
        passport.setIssuedDate(issuedDate);
        passport.setExpirationDate(expirationDate);
        passport.setNote(note);

        return passport;
    }

    @SearchableDocumentContent
    public String getCountry()
    {
        return country;
    }

    public Date getDateOfBirth()
    {
        return dateOfBirth;
    }

    public String getDateOfBirthAsString()
    {
        // Empty string rather than null when unset; otherwise the date is formatted with the
        // shared full-year formatter.
        return dateOfBirth == null ? "" :
               StringUtils.FULL_YEAR_FORMATTER.format(dateOfBirth);
    }

    @SearchableDocumentContent
    public String getDeliveryPlace()
    {
        return deliveryPlace;
    }

    public Date getExpirationDate()
    {
        return expirationDate;
    }

    public String getExpiryDateAsString()
    {
        return expirationDate == null ? "" :
               StringUtils.FULL_YEAR_FORMATTER.format(expirationDate);
    }

    @SearchableDocumentContent
    public String getFirstName()
    {
        return firstName;
    }

    @SearchableDocumentContent(requiresContext = true)
    public String getFullCountryName(final Context context)
    {
        // Null for a null or empty code; otherwise the code is resolved to a display name with the
        // given Context.
        return !StringUtils.isEmpty(country) ?
               CountryProvider.getNameFromCode(context, country) : null;
    }

    public String getFullName()
    {
        // Always contains the separating space, so two null names give " " and a last name alone
        // keeps a leading space.
        return (firstName == null ? "" : firstName) + " " +
               (lastName == null ? "" : lastName);
    }

    public String getGender()
    {
        return gender != null ? gender.toString() : null;
    }

    @Override
    public String getGlobalKind()
    {
        return KIND_PASSPORT;
    }

    public String getIssueDateAsString(){
        // Formats issuedDate, the field that setIssueDateAsString writes; empty string when unset.
        return issuedDate == null ? "" :
               StringUtils.FULL_YEAR_FORMATTER.format(issuedDate);
    }

    public Date getIssuedDate()
    {
        return issuedDate;
    }

    @SearchableDocumentContent
    public String getLastName()
    {
        return lastName;
    }

    @SearchableDocumentContent
    public String getNote()
    {
        return note;
    }

    public String getNumber()
    {
        return number;
    }

    public void setCountry(final String country)
    {
        this.country = country;
    }

    public void setDateOfBirth(final Date dateOfBirth)
    {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateOfBirthAsString(final String dateOfBirthAsString)
    {
        try
        {
            // On a ParseException the exception is logged and the previous date of birth is kept.
            this.dateOfBirth = StringUtils.FULL_YEAR_FORMATTER.parse(dateOfBirthAsString);
        }
        catch (ParseException e)
        {
            CrashlyticsHelper.logException(e);
        }
    }

    public void setDeliveryPlace(final String deliveryPlace)
    {
        this.deliveryPlace = deliveryPlace;
    }

    public void setExpirationDate(final Date expirationDate)
    {
        this.expirationDate = expirationDate;
    }

    public void setExpiryDateAsString(final String expiryDateAsString)
    {
        try
        {
            this.expirationDate = StringUtils.FULL_YEAR_FORMATTER.parse(
                    expiryDateAsString);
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

    public void setGender(String gender)
    {
        // A null argument leaves the current value untouched; non-numeric text makes
        // Integer.valueOf throw NumberFormatException, which is not caught.
        if (gender != null)
        {
            this.gender = Integer.valueOf(gender);
        }
    }

    public void setGender(Integer gender)
    {
        // Unlike the String overload, null here clears the stored gender.
        this.gender = gender;
    }

    public void setIssueDateAsString(final String issuedDateAsString)
    {
        try
        {
            // Writes issuedDate; on a parse failure the exception is logged and the old date is
            // kept.
            this.issuedDate = StringUtils.FULL_YEAR_FORMATTER.parse(issuedDateAsString);
        }
        catch (ParseException e)
        {
            CrashlyticsHelper.logException(e);
        }
    }

    public void setIssuedDate(final Date issuedDate)
    {
        this.issuedDate = issuedDate;
    }

    public void setLastName(final String lastName)
    {
        this.lastName = lastName;
    }

    public void setNote(final String note)
    {
        this.note = note;
    }

    public void setNumber(final String number)
    {
        this.number = number;
    }

    @Override
    public String toString()
    {
        // Debug text of the content fields, followed by the encryption scheme, id and kind.
        final StringBuilder sb = new StringBuilder("Document{");
        sb.append("content={");
        sb.append("'title'=").append(title);
        sb.append(",'hexColor'=").append(hexColor);
        sb.append(",'country'=").append('\'').append(country);
        sb.append(",'firstName'=").append(firstName);
        sb.append(",'lastName'=").append(lastName);
        sb.append(",'gender'=").append(gender);
        sb.append(",'dateOfBirth'=").append('\'').append(dateOfBirth);
        sb.append(",'number'=").append(number);
        sb.append(",'deliveryPlace'=").append(deliveryPlace);
        sb.append(",'issuedDate'=").append(issuedDate);
        sb.append(",'expirationDate'=").append('\'').append(expirationDate);
        sb.append("'note'=").append('\'').append(note).append('}');
        sb.append(", encryptionScheme='").append(this.getEncryptionScheme())
          .append('\'');
        sb.append(", id=").append(this.getId());
        sb.append(", kind='").append(this.getGlobalKind()).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
