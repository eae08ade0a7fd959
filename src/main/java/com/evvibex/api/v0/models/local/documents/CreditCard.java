/*
 * A credit card wallet document holding number, holder, verification number, type code, issue and
 * expiry dates and a note, colored from LIGHT_COLORS with red as its default. The type is stored
 * as an Integer and read through CreditCardType, which maps unknown or missing codes to OTHER.
 * Issue and expiry dates are exchanged as month/year strings via StringUtils.MONTH_YEAR_FORMATTER.
 * A static masking helper renders the number down to its last four characters for display.
 */
package com.evvibex.api.v0.models.local.documents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.utils.StringUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * The Credit Card class.
 */
public class CreditCard extends AbstractWallet implements Cloneable {

    /* Constants */

    public static final String KIND_CREDIT_CARD = "cc";

    /* Models */

    @Expose
    @SerializedName("issueDate")
    private Date issueDate;

    @Expose
    @SerializedName("expiryDate")
    private Date expiryDate;

    @Expose
    @SerializedName("cardholder")
    private String cardHolder;

    @Expose
    @SerializedName("note")
    private String note;

    @Expose
    @SerializedName("number")
    private String number;

    /**
     * Numeric code matched against CreditCardType's int values; getCreditCardType and
     * setCreditCardType carry it as a decimal string.
     */
    @Expose
    @SerializedName("type")
    private Integer type;

    @Expose
    @SerializedName("verificationNumber")
    private String verificationNumber;

    /* Constructors */

    /**
     * Constructor
     */
    public CreditCard() {
        super(KIND_CREDIT_CARD);
    }

    /* Static Methods */

    public static Date getExpiryDate(int month, int year) throws ParseException {
        // The string is "<month>/<year>", e.g. "3/2031", MONTH_YEAR_FORMATTER's form. A
        // ParseException from MONTH_YEAR_FORMATTER propagates to the caller.
        final String dateString = month + "/" + year;
        return StringUtils.MONTH_YEAR_FORMATTER.parse(dateString);
    }

    /**
     * Null gives an empty string; otherwise the trimmed value keeps its last four characters
     * behind "#### #### #### ", so " 4111111111111111 " gives "#### #### #### 1111". Values
     * shorter than four characters after trimming come back unchanged and untrimmed.
     */
    public static String obfuscate(String str) {
        if (str == null) {
            return "";
        }
        else {
            final String trimmed = str.trim();
            return (
                trimmed.length() >= 4
                ? "#### #### #### " + trimmed.substring(trimmed.length() - 4, trimmed.length())
                : str);
        }
    }

    /* Getters/Setters */

    @Override
    public String[] availableColors() {
        return LIGHT_COLORS;
    }

    @Override
    public Object clone() {
        CreditCard newCard = new CreditCard();
        newCard.setIssueDate(this.getIssueDate());
        newCard.setExpiryDate(this.getExpiryDate());
        newCard.setCardHolder(this.getCardHolder());
        newCard.setNote(this.getNote());
        newCard.setNumber(this.getNumber());
        newCard.setType(this.getType());
        newCard.setTitle(this.getTitle());
        newCard.setVerificationNumber(this.getVerificationNumber());
        // Uses the validating setter, so a color outside LIGHT_COLORS becomes CreditCard's default
        // in the copy; the Date objects are shared with the original, since the setters only store
        // references.
        newCard.setHexColor(this.hexColor);

        return newCard;
    }

    @SearchableDocumentContent
    public String getCardHolder() {
        return cardHolder;
    }

    public String getCreditCardType() {
        String rtn = null;
        if (type != null) {
            rtn = type.toString();
        }
        return rtn;
    }

    /**
     * A null type gives OTHER directly; any other code goes through CreditCardType.valueOf, which
     * also returns OTHER when no constant has that value, e.g. 7.
     */
    public CreditCardType getCreditCardTypeValue() {
        CreditCardType rtn = CreditCardType.OTHER;
        if (type != null) {
            rtn = CreditCardType.valueOf(type.intValue());
        }
        return rtn;
    }

    @Override
    public String getDefaultHex() {
        // Overrides the inherited first-entry default with index 1 of LIGHT_COLORS, COLOR_RED,
        // which blank reads and rejected writes fall back to.
        return availableColors()[1];
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    /**
     * Null when unset, whereas getIssueDateAsString returns an empty string in the same case.
     */
    public String getExpiryDateAsString() {
        if (expiryDate != null) {
            return StringUtils.MONTH_YEAR_FORMATTER.format(expiryDate);
        }
        else {
            return null;
        }
    }

    @Override
    public String getGlobalKind() {
        return KIND_CREDIT_CARD;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public String getIssueDateAsString() {
        if (issueDate != null) {
            return StringUtils.MONTH_YEAR_FORMATTER.format(issueDate);
        }
        else {
            return "";
        }
    }

    @SearchableDocumentContent
    public String getNote() {
        return note;
    }

    public String getNumber() {
        return number;
    }

    public String getObfuscatedNumber() {
        return CreditCard.obfuscate(getNumber());
    }

    @Override
    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public String getVerificationNumber() {
        return verificationNumber;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    /**
     * Null is ignored and leaves the current type; a non-numeric string makes Integer.valueOf
     * throw NumberFormatException.
     */
    public void setCreditCardType(String type) {
        if (type != null) {
            this.type = Integer.valueOf(type);
        }

    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * A ParseException is logged and the previous expiry date is kept; setIssueDateAsString
     * behaves the same way for the issue date.
     */
    public void setExpiryDateAsString(String expiryDate) {
        try {
            this.expiryDate = StringUtils.MONTH_YEAR_FORMATTER.parse(expiryDate);
        }
        catch (final ParseException ex) {
            CrashlyticsHelper.logException(ex);
        }
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssueDateAsString(String issueDate) {
        try {
            this.issueDate = StringUtils.MONTH_YEAR_FORMATTER.parse(issueDate);
        }
        catch (final ParseException ex) {
            CrashlyticsHelper.logException(ex);
        }
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVerificationNumber(String verificationNumber) {
        this.verificationNumber = verificationNumber;
    }

    @Override
    public String toString() {
        return "Document{" +
               "content={" +
               "'title'=" + title +
               ",'hexColor'=" + hexColor +
               ",'issueDate'=" + getIssueDate() +
               ",'expiryDate'='" + getExpiryDate() +
               ",'cardHolder'=" + getCardHolder() +
               ",'note'=" + getNote() +
               ",'number'=" + getNumber() +
               ",'type'='" + getType() +
               ",'verificationNumber'='" + getVerificationNumber() + "}" +
               ", encryptionScheme='" + getEncryptionScheme() +
               "', id=" + getId() +
               ", kind='" + getGlobalKind() + "'" +
               "}";
    }
}
