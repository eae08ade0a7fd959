/*
 * Wraps a stored generated password, kept encrypted in PasswordGenerationItem together with its
 * creation time, and adds UI state. The cleartext copy stays null until setClearPassword is
 * called, and the visibility flag starts false and flips on each toggleVisibility call.
 */
package com.evvibex.intel.ui.generator;

import com.evvibex.session.PasswordGenerationItem;

import java.util.Date;

public class PasswordHistoryItem {

    private final PasswordGenerationItem generated;
    private String passwordClear;
    private boolean visible;

    public PasswordHistoryItem(PasswordGenerationItem generated){
        this.generated = generated;
        this.visible  = false;
    }

    public PasswordHistoryItem(String cipherPassword, long timestamp){
        this(new PasswordGenerationItem(cipherPassword, timestamp));
    }

    public Date getCreationDate(){
        // The creation time is read as milliseconds since the epoch.
        return new Date(getCreationTime());
    }

    public long getCreationTime() {
        return generated.getCreationTime();
    }

    public String getEncryptedPassword() {
        return generated.getPassword();
    }

    public String getPasswordClear() {
        return passwordClear;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setClearPassword(String clear){
        this.passwordClear = clear;
    }

    public void toggleVisibility(){
        this.visible = !this.visible;
    }
}
