/*
 * Models a social security number document of kind "ssn" holding a number, first and last names
 * and a note, with title and color inherited from AbstractWallet. Number, note and both names are
 * marked for document search, with no preference gating them. getFullName joins the names for
 * display, and clone builds a new instance through the setters.
 */
package com.evvibex.api.v0.models.local.documents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialSecurityNumber extends AbstractWallet implements Cloneable {
    public static final String KIND_SSN = "ssn";

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("note")
    private String note;

    @Expose
    @SerializedName("number")
    private String number;

    public SocialSecurityNumber() {
        super(KIND_SSN);
    }

    @SearchableDocumentContent
    public String getNumber() {
        return number;
    }

    @SearchableDocumentContent
    public String getNote() {
        return note;
    }

    @SearchableDocumentContent
    public String getFirstName() {
        return firstName;
    }

    /**
     * Nulls become empty strings and the space is always added. A first name alone gives a
     * trailing space, and two nulls give a single space.
     */
    public String getFullName() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.firstName == null ? "" : this.firstName)
                .append(" ")
                .append(this.lastName == null ? "" : this.lastName);
        return builder.toString();
    }

    @SearchableDocumentContent
    public String getLastName() {
        return lastName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String getGlobalKind() {
        return KIND_SSN;
    }

    /**
     * Restricts colors to the light palette, the same one SafeNote uses.
     */
    @Override
    public String[] availableColors() {
        return ColorAccessor.LIGHT_COLORS;
    }

    @Override
    public String toString() {
        // Leaves the note out of the printed text.
        return "Document{" +
                "content={" +
                "'title'=" + title +
                ",'hexColor'=" + hexColor +
                ",'number'='" + getNumber() +
                ",'firstName'=" + getFirstName() +
                ",'lastName'=" + getLastName() +
                "}, " +
                "encryptionScheme='" + getEncryptionScheme() + '\'' +
                ", id=" + getId() +
                ", kind='" + getGlobalKind() + '\'' +
                '}';
    }

    @Override
    public Object clone() {
        // Copies through the setters rather than super.clone, so it never throws
        // CloneNotSupportedException. Title and hexColor go through the inherited setters.
        SocialSecurityNumber ssn = new SocialSecurityNumber();
        ssn.setNumber(this.getNumber());
        ssn.setFirstName(this.getFirstName());
        ssn.setLastName(this.getLastName());
        ssn.setTitle(this.title);
        ssn.setHexColor(this.hexColor);
        ssn.setNote(this.note);
        return ssn;
    }
}
