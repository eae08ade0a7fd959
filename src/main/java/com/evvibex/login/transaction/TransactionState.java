/*
 * Mutable holder for one login transaction's values. The constructor sets the email, password,
 * transaction id and device list, while the activation code and promo id stay null until their
 * setters run.
 */
package com.evvibex.login.transaction;

import com.evvibex.intel.network.request.GenericOobDevice;

import java.util.List;

public class TransactionState{

    private String email;
    private String password;
    private String transactionId;
    /**
     * The wildcard allows a list of any GenericOobDevice subtype, and through this type nothing
     * but null can be added.
     */
    private List<? extends GenericOobDevice> devices;
    /**
     * Neither this field nor promoId is set by the constructor.
     */
    private String activationCode;
    private String promoId;

    public TransactionState(String email, String password, String transactionId, List<? extends GenericOobDevice> devices){
        this.email = email;
        this.transactionId = transactionId;
        this.password = password;
        this.devices = devices;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public List<? extends GenericOobDevice> getDevices() {
        return devices;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getPromoId() {
        return promoId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setDevices(List<? extends GenericOobDevice> devices) {
        this.devices = devices;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
