/*
 * Plain data holder for a personal-data deletion form that serializes to the snake_case and
 * capitalized keys shown in @SerializedName. Contact and mailing details come from the caller,
 * either through the long constructor or the setters. The relationship, product type and request
 * type start with fixed defaults, which the constructors leave alone and only the matching setters
 * change. The getters and setters simply read and write the fields, with no validation or
 * trimming.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.SerializedName;

public class DeleteRequest {
    @SerializedName("Additional_Informations")
    private String additionalInformations;
    @SerializedName("contact_fullName")
    private String contactFullName;
    @SerializedName("contact_mail")
    private String contactMail;
    @SerializedName("contact_phone")
    private String contactPhone;
    @SerializedName("country_of_residence")
    private String countryOfResidence;
    @SerializedName("mailing_address")
    private String mailingAddress;
    @SerializedName("mailing_city")
    private String mailingCity;
    @SerializedName("mailing_company")
    private String mailingCompany;
    @SerializedName("mailing_country")
    private String mailingCountry;
    @SerializedName("mailing_country_default")
    private String mailingCountryDefault;
    @SerializedName("mailing_state")
    private String mailingState;
    @SerializedName("mailing_type")
    private String mailingType;
    @SerializedName("mailing_zip")
    private String mailingZip;
    /**
     * This default and the two below are set by field initializers, so both constructors keep
     * them.
     */
    @SerializedName("Relationship_With_McAfee")
    private String relationShipWithMcAfee = "customer";
    @SerializedName("Type_of_Communications")
    private String typeOfCommunication;
    @SerializedName("Type_of_Employment")
    private String typeOfEmployment;
    @SerializedName("Type_of_Product")
    private String typeOfProduct = "M1A";
    /**
     * Fixed request-type text sent unless setTypeOfRequest replaces it.
     */
    @SerializedName("Type_of_Request")
    private String typeOfRequest = "Deletion or erasure of personal data(Android)";

    /**
     * Leaves every caller-supplied field null, so only the three defaulted fields have values
     * until the setters run; Gson drops the null ones when writing.
     */
    public DeleteRequest() {
    }

    /**
     * Takes the contact fields first, then the mailing fields, then the residence, communication,
     * employment and extra-information fields. Each argument is stored as given, so passing two
     * strings in swapped order would silently put them under the wrong JSON keys.
     */
    public DeleteRequest(String fullName, String phone, String email, String mailingType2, String mailingCompany2,
                         String mailingAddress2, String mailingCity2, String mailingZip2, String mailingState2,
                         String mailingCountry2, String mailingCountryDefault2, String countryOfResidence2,
                         String typeOfCommunication2, String typeOfEmployment2, String additionalInformations2) {
        this.contactFullName = fullName;
        this.contactPhone = phone;
        this.contactMail = email;
        // The mailing type, company, address, city, zip, state, country and default country are
        // copied one to one; none of them is derived from the others.
        this.mailingType = mailingType2;
        this.mailingCompany = mailingCompany2;
        this.mailingAddress = mailingAddress2;
        this.mailingCity = mailingCity2;
        this.mailingZip = mailingZip2;
        this.mailingState = mailingState2;
        this.mailingCountry = mailingCountry2;
        this.mailingCountryDefault = mailingCountryDefault2;
        this.countryOfResidence = countryOfResidence2;
        this.typeOfCommunication = typeOfCommunication2;
        this.typeOfEmployment = typeOfEmployment2;
        this.additionalInformations = additionalInformations2;
    }

    public String getAdditionalInformations() {
        return this.additionalInformations;
    }

    public String getContactFullName() {
        return this.contactFullName;
    }

    public String getContactMail() {
        return this.contactMail;
    }

    public String getContactPhone() {
        return this.contactPhone;
    }

    public String getCountryOfResidence() {
        return this.countryOfResidence;
    }

    public String getMailingAddress() {
        return this.mailingAddress;
    }

    public String getMailingCity() {
        return this.mailingCity;
    }

    public String getMailingCompany() {
        return this.mailingCompany;
    }

    public String getMailingCountry() {
        return this.mailingCountry;
    }

    public String getMailingCountryDefault() {
        return this.mailingCountryDefault;
    }

    public String getMailingState() {
        return this.mailingState;
    }

    public String getMailingType() {
        return this.mailingType;
    }

    public String getMailingZip() {
        return this.mailingZip;
    }

    /**
     * Returns the relationship default unless setRelationShipWithMcAfee changed it.
     */
    public String getRelationShipWithMcAfee() {
        return this.relationShipWithMcAfee;
    }

    public String getTypeOfCommunication() {
        return this.typeOfCommunication;
    }

    public String getTypeOfEmployment() {
        return this.typeOfEmployment;
    }

    public String getTypeOfProduct() {
        return this.typeOfProduct;
    }

    public String getTypeOfRequest() {
        return this.typeOfRequest;
    }

    /**
     * Each setter replaces one field outright; null is accepted and makes Gson omit that key.
     */
    public void setAdditionalInformations(String additionalInformations2) {
        this.additionalInformations = additionalInformations2;
    }

    public void setContactFullName(String contactFullName2) {
        this.contactFullName = contactFullName2;
    }

    public void setContactMail(String contactMail2) {
        this.contactMail = contactMail2;
    }

    public void setContactPhone(String contactPhone2) {
        this.contactPhone = contactPhone2;
    }

    public void setCountryOfResidence(String countryOfResidence2) {
        this.countryOfResidence = countryOfResidence2;
    }

    public void setMailingAddress(String mailingAddress2) {
        this.mailingAddress = mailingAddress2;
    }

    public void setMailingCity(String mailingCity2) {
        this.mailingCity = mailingCity2;
    }

    public void setMailingCompany(String mailingCompany2) {
        this.mailingCompany = mailingCompany2;
    }

    public void setMailingCountry(String mailingCountry2) {
        this.mailingCountry = mailingCountry2;
    }

    public void setMailingCountryDefault(String mailingCountryDefault2) {
        this.mailingCountryDefault = mailingCountryDefault2;
    }

    public void setMailingState(String mailingState2) {
        this.mailingState = mailingState2;
    }

    public void setMailingType(String mailingType2) {
        this.mailingType = mailingType2;
    }

    public void setMailingZip(String mailingZip2) {
        this.mailingZip = mailingZip2;
    }

    /**
     * The setters for the relationship, product and request type are the only way to change those
     * defaults after construction.
     */
    public void setRelationShipWithMcAfee(String relationShipWithMcAfee2) {
        this.relationShipWithMcAfee = relationShipWithMcAfee2;
    }

    public void setTypeOfCommunication(String typeOfCommunication2) {
        this.typeOfCommunication = typeOfCommunication2;
    }

    public void setTypeOfEmployment(String typeOfEmployment2) {
        this.typeOfEmployment = typeOfEmployment2;
    }

    public void setTypeOfProduct(String typeOfProduct2) {
        this.typeOfProduct = typeOfProduct2;
    }

    public void setTypeOfRequest(String typeOfRequest2) {
        this.typeOfRequest = typeOfRequest2;
    }
}
