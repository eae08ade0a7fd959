/*
 * Wire message with one optional boolean flag, attestation. It is built directly or through the
 * Builder, which has no required fields and so never fails on build. equals and hashCode follow
 * the single field, and a null flag is kept as null, not replaced by the default.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class WifiInfoAttributes
  extends Message
{
  /**
   * Default reported for an unset attestation. The field itself stays null when unset, since
   * neither constructor substitutes this value.
   */
  public static final Boolean DEFAULT_ATTESTATION = Boolean.valueOf(false);
  
  @ProtoField(tag=1, type=Message.Datatype.BOOL)
  public final Boolean attestation;
  
  public WifiInfoAttributes(Boolean attestation)
  {
    this.attestation = attestation;
  }
  
  private WifiInfoAttributes(Builder builder)
  {
    this(builder.attestation);
    setBuilder(builder);
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof WifiInfoAttributes)) {
      return false;
    }
    return equals(this.attestation, ((WifiInfoAttributes)o).attestation);
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    int j = i;
    if (i == 0)
    {
      // Boolean.TRUE hashes to 1231 and FALSE to 1237, so both are cached. A null flag gives 0 and
      // is recomputed on every call.
      if (this.attestation != null) {
        j = this.attestation.hashCode();
      } else {
        j = 0;
      }
      this.hashCode = j;
    }
    return j;
  }
  
  public static final class Builder
    extends Message.Builder<WifiInfoAttributes>
  {
    public Boolean attestation;
    
    public Builder() {}
    
    public Builder(WifiInfoAttributes attributes)
    {
      super(attributes);
      if (attributes == null) {
        return;
      }
      // Copies the flag so a caller can change it and build a new message, leaving the original
      // unchanged.
      this.attestation = attributes.attestation;
    }
    
    public WifiInfoAttributes build()
    {
      return new WifiInfoAttributes(this);
    }
    
    public Builder attestation(Boolean attestation)
    {
      this.attestation = attestation;
      return this;
    }
  }
}
