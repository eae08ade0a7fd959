/*
 * Holds the fields of a driver's license entry as a wallet document. Its fields are serialized
 * through the Gson-annotated members, and several getters are marked with
 * SearchableDocumentContent. Dates are kept as Date objects and exchanged as strings through one
 * shared full-year formatter; a failed parse is logged and leaves the field unchanged. Gender is
 * stored as an Integer but read and written as its decimal string, and setHexColor normalizes
 * incoming colors against the light palette. clone rebuilds the entry through the setters, so only
 * content fields and color are set on the copy.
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

public class DriversLicense extends AbstractWallet
        implements Cloneable, StateProvinceAccessor
{

    /**
     * Kind tag passed to the base constructor and returned by getGlobalKind.
     */
    public static final String KIND_DRIVERS_LICENSE = "drivers";

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    /**
     * Read and written as its decimal string through getGender and setGender, e.g. a stored 1 is
     * exposed as "1".
     */
    @SerializedName("gender")
    @Expose
    private Integer gender;

    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("dateOfBirth")
    @Expose
    private Date dateOfBirth;

    @SerializedName("issueDate")
    @Expose
    private Date issueDate;

    @SerializedName("expirationDate")
    @Expose
    private Date expirationDate;

    @SerializedName("note")
    @Expose
    private String note;

    public DriversLicense()
    {
        super(KIND_DRIVERS_LICENSE);
    }

    @Override
    public String[] availableColors()
    {
        return ColorAccessor.LIGHT_COLORS;
    }

    @Override
    public Object clone()
    {

        // Copies go through the setters, so hexColor is re-normalized by setHexColor and gender
        // round-trips through its string form. The Date fields end up as the same objects as in
        // the source, not copies, because the setters assign the references directly.
        DriversLicense driversLicense = new DriversLicense();

        driversLicense.setTitle(title);
        driversLicense.setHexColor(hexColor);
        driversLicense.setCountry(country);
        driversLicense.setState(state);
        driversLicense.setFirstName(firstName);
        driversLicense.setLastName(lastName);
        driversLicense.setGender(getGender());
        driversLicense.setNumber(number);
        driversLicense.setNote(note);
        driversLicense.setDateOfBirth(dateOfBirth);
        driversLicense.setIssueDate(issueDate);
        driversLicense.setExpirationDate(expirationDate);

        return driversLicense;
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

    public String getDateOfBirthAsString(){
        // Empty string rather than null when unset; otherwise the date is formatted with the
        // shared full-year formatter.
        return dateOfBirth == null ? "" :
               StringUtils.FULL_YEAR_FORMATTER.format(dateOfBirth);
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public String getExpiryDateAsString(){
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
        // An empty first name falls back to the last name alone, or to an empty string when that
        // is null. Otherwise the last name is appended after a space only when non-null, e.g.
        // "Ana" and null give "Ana", and "Ana" and "Ruiz" give "Ana Ruiz".
        if (StringUtils.isEmpty(firstName))
        {
            return lastName != null ? lastName : "";
        }
        else
        {
            return firstName + (lastName != null ? " " + lastName : "");
        }
    }

    public String getGender()
    {
        return gender != null ? gender.toString() : null;
    }

    @Override
    public String getGlobalKind()
    {
        return KIND_DRIVERS_LICENSE;
    }

    public Date getIssueDate()
    {
        return issueDate;
    }

    public String getIssueDateAsString(){
        return issueDate == null ? "" :
               StringUtils.FULL_YEAR_FORMATTER.format(issueDate);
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

    @SearchableDocumentContent
    public String getNumber()
    {
        return number;
    }

    @SearchableDocumentContent
    @Override
    public String getState()
    {
        return state;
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
            // A successful parse replaces the date; on a ParseException the exception is logged
            // and the previous date is kept.
            this.dateOfBirth = StringUtils.FULL_YEAR_FORMATTER.parse(dateOfBirthAsString);
        }
        catch (ParseException e)
        {
            CrashlyticsHelper.logException(e);
        }
    }

    public void setExpirationDate(final Date expirationDate)
    {
        this.expirationDate = expirationDate;
    }

    public void setExpiryDateAsString(final String expiryDateAsString){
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
        // A null argument leaves the current value untouched. A non-numeric string makes
        // Integer.valueOf throw NumberFormatException, which is not caught here.
        if (gender != null)
        {
            this.gender = Integer.valueOf(gender);
        }
    }

    @Override
    public void setHexColor(String color)
    {

        if (color != null)
        {

            // A matte color is mapped by position to the entry at the same index in
            // availableColors(), so the i-th matte color becomes the i-th light color.
            for (int i = 0; i < ColorAccessor.MATTE_COLORS.length; i++)
            {

                if (color.equals(ColorAccessor.MATTE_COLORS[i]))
                {
                    this.hexColor = availableColors()[i];
                    return;
                }
            }


            // A color already in the palette is matched ignoring case and stored in the caller's
            // casing.
            for (String colorString : availableColors())
            {
                if (color.equalsIgnoreCase(colorString))
                {
                    // not matte color back support
                    this.hexColor = color;
                    return;
                }
            }

        }

        // Null or unmatched colors fall through to the default color.
        setDefaultHex();
    }

    public void setIssueDate(final Date issueDate)
    {
        this.issueDate = issueDate;
    }

    public void setIssueDateAsString(final String issueDateAsString)
    {
        try
        {
            this.issueDate = StringUtils.FULL_YEAR_FORMATTER.parse(issueDateAsString);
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

    public void setNote(final String note)
    {
        this.note = note;
    }

    public void setNumber(final String number)
    {
        this.number = number;
    }

    @Override
    public void setState(final String state)
    {
        this.state = state;
    }

    @Override
    public String toString()
    {
        // Debug text listing the content fields, then the encryption scheme, id and kind; an unset
        // id prints as the base class sentinel.
        final StringBuilder sb = new StringBuilder("Document{");
        sb.append("content={");
        sb.append("'title'=").append(title);
        sb.append(",'hexColor'=").append(hexColor);
        sb.append(",'country'=").append('\'').append(country);
        sb.append(",'state'=").append(state);
        sb.append(",'firstName'=").append(firstName);
        sb.append(",'lastName'=").append(lastName);
        sb.append(",'gender'=").append('\'').append(gender);
        sb.append(",'number'=").append('\'').append(number);
        sb.append(",'note'=").append(note);
        sb.append(",'dateOfBirth'=").append(dateOfBirth);
        sb.append(",'issueDate'=").append(issueDate);
        sb.append(",'expirationDate'=").append('\'').append(expirationDate).append('}');
        sb.append(", encryptionScheme='").append(this.getEncryptionScheme())
          .append('\'');
        sb.append(", id=").append(this.getId());
        sb.append(", kind='").append(this.getGlobalKind()).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
