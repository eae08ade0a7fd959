/*
 * Wire form of derivation rules whose iteration counts are held as text, built either from a
 * DerivationRules or from strings passed through unchanged.
 */
package com.evvibex.api.v0.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.api.v0.models.remote.DerivationRules;

/**
 * Derivation rules with the numeric parameters serialized as strings.
 */
public class StringifiedDerivationRules {
  @Expose
  @SerializedName("client_iterations")
  private String firstPassIterations;

  @Expose
  @SerializedName("iterations")
  private String mainPassIterations;

  @Expose
  @SerializedName("algo")
  private String scheme;

  public StringifiedDerivationRules(DerivationRules rules) {
    // String concatenation renders each count as decimal text, for example 10000 becomes "10000".
    this.firstPassIterations = "" + rules.getFirstPassIterations();
    this.mainPassIterations = "" + rules.getMainPassIterations();
    this.scheme = rules.getDerivationScheme();
  }

  public StringifiedDerivationRules(String firstPassIterations,
                                    String mainPassIterations,
                                     String scheme) {
      this.firstPassIterations = firstPassIterations;
      this.mainPassIterations = mainPassIterations;
      this.scheme = scheme;
  }

  public String getDerivationScheme() {
    return scheme;
  }

  /**
   * Only the scheme can change after construction; both iteration counts stay as built.
   */
  public void setDerivationScheme(String scheme) {
    this.scheme = scheme;
  }
}
