/*
 * Request body for migrating an account, pairing a pb_ key set and a tk_ key set, each with an
 * auth token, a key-encryption key and derivation rules, plus email and cohort; Gson writes fields
 * under their @SerializedName keys.
 */
package com.evvibex.api.v0.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.api.v0.models.remote.DerivationRules;

import java.util.Map;

public class MigrationRequest {
  /**
   * Both rule arguments must be non-null because StringifiedDerivationRules reads them in its
   * constructor; only the pb_ side has a salt field.
   */
  public MigrationRequest(String email,
                          String password_bcrypt_hex,
                          String K_KEK_password_hex,
                          String kek_salt_hex,
                          DerivationRules password_rules,

                          String tk_password_bcrypt,
                          String tk_argon2_hex,
                          DerivationRules tk_rules,

                          Map<String, Object> cohort
  ) {
    this.email = email;
    this.pbAuthToken = password_bcrypt_hex;
    this.pbKKek = K_KEK_password_hex;
    this.pbSalt = kek_salt_hex;

    // tk_argon2_hex becomes tk_k_kek while tk_password_bcrypt becomes tk_auth_token.
    this.tkKkek = tk_argon2_hex;

    pbDerivationRules = new StringifiedDerivationRules(password_rules);
    tkDerivationRules = new StringifiedDerivationRules(tk_rules);

    this.tkAuthToken = tk_password_bcrypt;
    this.cohort = cohort;
  }

  @Expose
  @SerializedName("email")
  protected String email;

  @Expose
  @SerializedName("pb_auth_token")
  protected String pbAuthToken;

  @Expose
  @SerializedName("pb_k_kek")
  protected String pbKKek;

  @Expose
  @SerializedName("pb_kek_salt")
  protected String pbSalt;

  @Expose
  @SerializedName("pb_derivation_rules")
  protected StringifiedDerivationRules pbDerivationRules;

  @Expose
  @SerializedName("tk_k_kek")
  protected String tkKkek;

  @Expose
  @SerializedName("tk_derivation_rules")
  protected StringifiedDerivationRules tkDerivationRules;

  @Expose
  @SerializedName("tk_auth_token")
  protected String tkAuthToken;

  @Expose
  @SerializedName("cohort")
  protected Map<String, Object> cohort;
}
