/*
 * Wire protobuf message with two required boolean fields under tags 1 and 2. The public
 * constructor stores whatever it is given, including null, while Builder.build first calls
 * checkRequiredFields, so a build with either field unset fails instead of producing a message.
 * equals and hashCode both use the two fields in tag order.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BTLEDescCharacteristicExtendedProperties extends Message
{
  public static final Boolean DEFAULT_ISRELIABLEWRITEENABLED = Boolean.valueOf(false);
  /**
   * Both defaults are the same Boolean false, and the constructors do not substitute them for
   * null.
   */
  public static final Boolean DEFAULT_ISAUXILIARIESWRITABLE = DEFAULT_ISRELIABLEWRITEENABLED;
  
  @ProtoField(tag=1, type=Message.Datatype.BOOL, label=Message.Label.REQUIRED)
  public final Boolean IsReliableWriteEnabled;
  @ProtoField(tag=2, type=Message.Datatype.BOOL, label=Message.Label.REQUIRED)
  public final Boolean IsAuxiliariesWritable;
  
  public BTLEDescCharacteristicExtendedProperties(Boolean isReliableWriteEnabled, Boolean isAuxiliariesWritable)
  {
    this.IsReliableWriteEnabled = isReliableWriteEnabled;
    this.IsAuxiliariesWritable = isAuxiliariesWritable;
  }
  
  private BTLEDescCharacteristicExtendedProperties(Builder builder)
  {
    this(builder.IsReliableWriteEnabled, builder.IsAuxiliariesWritable);
    
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BTLEDescCharacteristicExtendedProperties)) {
      return false;
    }
    BTLEDescCharacteristicExtendedProperties properties = (BTLEDescCharacteristicExtendedProperties)other;
    if ((!equals(this.IsReliableWriteEnabled, properties.IsReliableWriteEnabled)) || (!equals(this.IsAuxiliariesWritable, properties.IsAuxiliariesWritable))) {
      return false;
    }
    return true;
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      // With both fields true the hash is 1231*37 + 1231 = 46778, since Boolean.TRUE hashes to
      // 1231. The result is stored in the inherited cache.
      i = IsReliableWriteEnabled != null ? IsReliableWriteEnabled.hashCode() : 0;
      i = i * 37 + (IsAuxiliariesWritable != null ? IsAuxiliariesWritable.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BTLEDescCharacteristicExtendedProperties>
  {
    public Boolean IsReliableWriteEnabled;
    
    public Boolean IsAuxiliariesWritable;
    
    public Builder() {}
    
    public Builder(BTLEDescCharacteristicExtendedProperties properties)
    {
      super(properties);
      if (properties == null) {
        return;
      }
      this.IsReliableWriteEnabled = properties.IsReliableWriteEnabled;
      this.IsAuxiliariesWritable = properties.IsAuxiliariesWritable;
    }
    
    public BTLEDescCharacteristicExtendedProperties build()
    {
      // checkRequiredFields rejects the build when IsReliableWriteEnabled or IsAuxiliariesWritable
      // is null, based on the REQUIRED label on those message fields.
      checkRequiredFields();
      return new BTLEDescCharacteristicExtendedProperties(this);
    }
    
    public Builder IsAuxiliariesWritable(Boolean isAuxiliariesWritable)
    {
      this.IsAuxiliariesWritable = isAuxiliariesWritable;
      return this;
    }
    
    public Builder IsReliableWriteEnabled(Boolean isReliableWriteEnabled)
    {
      this.IsReliableWriteEnabled = isReliableWriteEnabled;
      return this;
    }
  }
}
