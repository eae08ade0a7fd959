/*
 * Request body for registering a customer, holding the key-encryption salt, derivation algorithm,
 * wrapped content key, affiliate and distinct identifiers and a cohort map; Gson writes each field
 * under its @SerializedName key.
 */
package com.evvibex.api.v0.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CustomerRegistrationRequest {

  /**
   * Parameter order differs from field order: kekSaltHex goes to kek_salt and derivationAlgo to
   * kek_derivation_algo; all values are stored as given, unchecked.
   */
  public CustomerRegistrationRequest(String derivationAlgo,
                                     String kekSaltHex,
                                     String cekKekHex,
                                     String affiliateId,
                                     String distinctId,
                                     Map<String, Object> cohort) {
    this.affiliateId = affiliateId;
    this.salt = kekSaltHex;
    this.cekKek = cekKekHex;
    this.distinctId = distinctId;
    this.derivationAlgorithm = derivationAlgo;
    this.cohort = cohort;
  }

  @Expose
  @SerializedName("kek_salt")
  protected String salt;

  @Expose
  @SerializedName("kek_derivation_algo")
  protected String derivationAlgorithm;

  @Expose
  @SerializedName("cek_kek")
  protected String cekKek;

  @Expose
  @SerializedName("affiliate_id")
  protected String affiliateId;

  @Expose
  @SerializedName("distinct_id")
  protected String distinctId;

  @Expose
  @SerializedName("cohort")
  protected Map<String, Object> cohort;
}
