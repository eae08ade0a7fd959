/*
 * Holds a person's identity and postal address as an AbstractWallet colored from LIGHT_COLORS,
 * with Gson-serialized fields read and written through plain accessors. Formatting helpers build
 * display text: getAddress() joins street number, street, zip code and city, and getFullAddress()
 * adds state and country on top of that. Gender and date of birth are stored typed but can also be
 * exchanged as strings, the date through StringUtils.FULL_YEAR_FORMATTER. clone() copies title,
 * color and every address-book field through the setters into a fresh instance, so the color
 * passes the palette check again.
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

/**
 * address book model class
 */
public class AddressBook extends AbstractWallet implements Cloneable, StateProvinceAccessor {

    /* Constants */

    public static final String KIND_ADDRESS_BOOK = "identity";

    /* Models */

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    /**
     * Kept as an Integer; getGender() and setGender(String) convert it to and from its decimal
     * string form.
     */
    @Expose
    @SerializedName("gender")
    private Integer gender;

    /**
     * The string form used by getDateOfBirthAsString and setDateOfBirthAsString goes through
     * StringUtils.FULL_YEAR_FORMATTER.
     */
    @Expose
    @SerializedName("dateOfBirth")
    private Date dateOfBirth;

    @Expose
    @SerializedName("street")
    private String street;

    @Expose
    @SerializedName("streetNumber")
    private String streetNumber;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("zipCode")
    private String zipCode;

    @Expose
    @SerializedName("state")
    private String state;

    @Expose
    @SerializedName("telephone")
    private String telephone;

    @Expose
    @SerializedName("cellular")
    private String cellular;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("company")
    private String company;

    @Expose
    @SerializedName("website")
    private String website;

    @Expose
    @SerializedName("note")
    private String note;

    /* Constructors */

    /**
     * Constructor
     */
    public AddressBook() {
        // KIND_ADDRESS_BOOK, "identity", is both the kind handed to LocalDocument and the value
        // getGlobalKind() returns.
        super(KIND_ADDRESS_BOOK);
    }

    /* Getters/Setters */

    @Override
    public String[] availableColors() {
        // Palette that setHexColor validates against; with the inherited getDefaultHex() the
        // default is LIGHT_COLORS[0], COLOR_ORANGE.
        return LIGHT_COLORS;
    }

    @Override
    public Object clone() {
        // Only the title, the color and this class's own fields are copied below; nothing else
        // inherited from LocalDocument is set here.
        AddressBook newAddressBook = new AddressBook();
        newAddressBook.setTitle(this.title);
        // Goes through the validating setter, so a stored color outside LIGHT_COLORS becomes the
        // default in the copy.
        newAddressBook.setHexColor(this.hexColor);

        newAddressBook.setCountry(this.country);
        newAddressBook.setFirstName(this.firstName);
        newAddressBook.setLastName(this.lastName);
        newAddressBook.setGender(this.gender);
        // The setter only stores the reference, so the original and the copy share one Date object
        // and an in-place change to it shows in both.
        newAddressBook.setDateOfBirth(this.getDateOfBirth());
        newAddressBook.setStreet(this.street);
        newAddressBook.setStreetNumber(this.streetNumber);
        newAddressBook.setCity(this.city);
        newAddressBook.setZipCode(this.getZipCode());
        newAddressBook.setState(this.state);
        newAddressBook.setTelephone(this.telephone);
        newAddressBook.setCellular(this.cellular);
        newAddressBook.setEmail(this.getEmail());
        newAddressBook.setCompany(this.getCompany());
        newAddressBook.setWebsite(this.getWebsite());
        newAddressBook.setNote(this.getNote());

        return newAddressBook;
    }

    /**
     * Builds "<number> <street>", then appends ", <zip>" and ", <city>" for each of those that is
     * non-empty; for example "12", "Main St", "1000" and "Ghent" give "12 Main St, 1000, Ghent".
     * Missing street parts become empty strings, so with only a city set the result is " , Ghent".
     */
    public String getAddress() {
        final StringBuilder addressBuilder = new StringBuilder();

        // add address
        addressBuilder.append(streetNumber == null ? "" : streetNumber);
        addressBuilder.append(" ");
        addressBuilder.append(street == null ? "" : street);

        if (addressBuilder.length() > 0) {
            // add zip code
            if (getZipCode() != null && getZipCode().length() > 0) {
                addressBuilder.append(", ");
                addressBuilder.append(getZipCode());
            }

            // add city
            if (city != null && city.length() > 0) {
                addressBuilder.append(", ");
                addressBuilder.append(city);
            }
        }

        return addressBuilder.toString();
    }

    @SearchableDocumentContent
    public String getCellular() {
        return cellular;
    }

    public String getCity() {
        return city;
    }

    @SearchableDocumentContent
    public String getCompany() {
        return company;
    }

    @SearchableDocumentContent
    public String getCountry() {
        return country;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    /**
     * Null when no date is set; otherwise formatted with FULL_YEAR_FORMATTER, the same formatter
     * setDateOfBirthAsString parses with.
     */
    public String getDateOfBirthAsString() {
        if (dateOfBirth != null) {
            return StringUtils.FULL_YEAR_FORMATTER.format(dateOfBirth);
        }
        else {
            return null;
        }
    }

    @SearchableDocumentContent
    public String getEmail() {
        return email;
    }

    @SearchableDocumentContent
    public String getFirstName() {
        return firstName;
    }

    /**
     * Appends the state on a new line and the country after a comma, each only when it is not
     * empty; for example, address "12 Main St, 1000, Ghent" with state "OV" and country "BE" gives
     * "12 Main St, 1000, Ghent\nOV, BE", and without a state gives "12 Main St, 1000, Ghent, BE".
     */
    public String getFullAddress() {
        final StringBuilder addressBuilder = new StringBuilder();

        // get the basic address
        addressBuilder.append(getAddress());

        // add state
        if (!StringUtils.isEmpty(state)) {
            addressBuilder.append("\n");
            addressBuilder.append(state);
        }

        // add the country
        if (!StringUtils.isEmpty(country)) {
            addressBuilder.append(", ");
            addressBuilder.append(country);
        }

        return addressBuilder.toString();
    }

    /**
     * Treats country as a code and resolves its display name through CountryProvider with the
     * given Context; returns null without calling the provider when country is empty.
     */
    @SearchableDocumentContent(requiresContext = true)
    public String getFullCountryName(Context context) {
        if (!StringUtils.isEmpty(country)) {
            return CountryProvider.getNameFromCode(context, country);
        }
        else {
            return null;
        }
    }


    /**
     * First and last name are always joined by one space, with missing parts as empty strings, so
     * a last name "Doe" alone yields " Doe".
     */
    public String getFullName() {
        final StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(firstName == null ? "" : firstName);
        nameBuilder.append(" ");
        nameBuilder.append(lastName == null ? "" : lastName);

        return nameBuilder.toString();
    }

    public String getGender() {
        // Null stays null rather than becoming the string "null".
        return gender != null ? gender.toString() : null;
    }
    @Override
    public String getGlobalKind() {
        return KIND_ADDRESS_BOOK;
    }

    @SearchableDocumentContent
    public String getLastName() {
        return lastName;
    }

    public String getNote() {
        return note;
    }

    @SearchableDocumentContent
    @Override
    public String getState() {
        return this.state;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    @SearchableDocumentContent
    public String getTelephone() {
        return telephone;
    }

    @SearchableDocumentContent
    public String getWebsite() {
        return website;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setCellular(String cellular) {
        this.cellular = cellular;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * On a ParseException the error is logged and dateOfBirth keeps its previous value.
     */
    public void setDateOfBirthAsString(String dateOfBirth) {
        try {
            this.dateOfBirth = StringUtils.FULL_YEAR_FORMATTER.parse(dateOfBirth);
        }
        catch (final ParseException ex) {
            CrashlyticsHelper.logException(ex);
        }
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Overload taking the typed value directly; passing null clears the gender, unlike
     * setGender(String).
     */
    public void setGender(Integer gender) {
        this.gender = gender;
    }

    /**
     * Null leaves the current gender untouched; a non-numeric string makes Integer.valueOf throw
     * NumberFormatException to the caller.
     */
    public void setGender(String gender) {
        if (gender != null) {
            this.gender = Integer.valueOf(gender);
        }
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public void setState(String state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public String toString() {
        return "Document{" +
               "content={" +
               "'title'=" + title +
               ",'hexColor'=" + hexColor +
               ",'country'='" + country +
               ",'firstName'=" + firstName +
               ",'lastName'=" + lastName +
               ",'gender'=" + gender +
               ",'dateOfBirth'='" + getDateOfBirth() +
               ",'street'=" + street +
               ",'streetNumber'=" + streetNumber +
               ",'city'=" + city +
               ",'zipCode'='" + getZipCode() +
               ",'state'='" + state +
               ",'telephone'='" + telephone +
               ",'cellular'='" + cellular +
               ",'email'='" + getEmail() +
               ",'company'='" + getCompany() +
               ",'website'='" + getWebsite() + "}" +
               ", encryptionScheme='" + getEncryptionScheme() +
               "', id=" + getId() +
               ", kind='" + getGlobalKind() + "'" +
               "}";
    }

    /**
     * Each with* method sets one field through its setter and returns this, so calls can be
     * chained, e.g. new AddressBook().withStreet(s).withCity(c).
     */
    public AddressBook withCity(String city) {
        setCity(city);
        return this;
    }

    public AddressBook withStreet(String street) {
        setStreet(street);
        return this;
    }

    public AddressBook withStreetNumber(String streetNumber) {
        setStreetNumber(streetNumber);
        return this;
    }

    public AddressBook withZipCode(String zipCode) {
        setZipCode(zipCode);
        return this;
    }
}
