/*
 * Holds a repeated list of BCADeviceKey messages as a Wire protobuf message under field tag 1.
 * Instances come either from the public constructor or from Builder.build, which routes through
 * the private constructor, so the list passes through Message.immutableCopyOf on both paths.
 * equals and hashCode depend only on that list.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class BCAPolicyStoreMetaData extends Message
{
  public static final List<BCADeviceKey> DEFAULT_DEVKEYS = Collections.emptyList();
  @ProtoField(label=Message.Label.REPEATED, tag=1)
  public final List<BCADeviceKey> devkeys;
  
  public BCAPolicyStoreMetaData(List<BCADeviceKey> list)
  {
    this.devkeys = Message.immutableCopyOf(list);
  }
  
  private BCAPolicyStoreMetaData(Builder builder)
  {
    this(builder.devkeys);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BCAPolicyStoreMetaData)) {
      return false;
    }
    return equals(this.devkeys, ((BCAPolicyStoreMetaData)other).devkeys);
  }
  
  public int hashCode()
  {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed. A null
    // list hashes to 1, and a list whose own hash is 0 is recomputed on every call.
    int i = this.hashCode;
    if (i == 0)
    {
      List<BCADeviceKey> devKeyList = this.devkeys;
      if (devKeyList != null) {
        i = devKeyList.hashCode();
      } else {
        i = 1;
      }
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BCAPolicyStoreMetaData>
  {
    public List<BCADeviceKey> devkeys;
    
    public Builder() {}
    
    public Builder(BCAPolicyStoreMetaData metaData)
    {
      super(metaData);
      if (metaData == null) {
        return;
      }
      this.devkeys = Message.copyOf(metaData.devkeys);
    }
    
    public BCAPolicyStoreMetaData build()
    {
      return new BCAPolicyStoreMetaData(this);
    }
    
    public Builder devkeys(List<BCADeviceKey> list)
    {
      this.devkeys = Message.Builder.checkForNulls(list);
      return this;
    }
  }
}
