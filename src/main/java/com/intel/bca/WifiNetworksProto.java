/*
 * Wire message carrying a repeated list of WifiInfoProto devices, an optional attestation string
 * and optional hash bytes. The constructor stores an immutable copy of the device list, and the
 * Builder keeps its own mutable copy, so neither side sees the other's changes. equals compares
 * the device list, the attestation and the hash, and hashCode mixes them in the same order with a
 * multiplier of 37.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class WifiNetworksProto
  extends Message
{
  public static final String DEFAULT_ATTESTATION = "";
  
  public static final List<WifiInfoProto> DEFAULT_DEVICES = Collections.emptyList();
  
  /**
   * Empty ByteString default for an unset hash; the hash field itself stays null when unset.
   */
  public static final ByteString DEFAULT_HASH = ByteString.EMPTY;
  
  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String attestation;
  
  @ProtoField(label=Message.Label.REPEATED, tag=1)
  public final List<WifiInfoProto> devices;
  
  @ProtoField(tag=3, type=Message.Datatype.BYTES)
  public final ByteString hash;
  
  public WifiNetworksProto(List<WifiInfoProto> list, String attestation, ByteString hash)
  {
    // Stored as an immutable copy, so the public final list cannot change after construction and
    // the cached hash stays valid.
    this.devices = immutableCopyOf(list);
    this.attestation = attestation;
    this.hash = hash;
  }
  
  private WifiNetworksProto(Builder builder)
  {
    this(builder.devices, builder.attestation, builder.hash);
    setBuilder(builder);
  }
  
  public boolean equals(Object o)
  {
    boolean bool = true;
    if (o == this) {
      return true;
    }
    if (!(o instanceof WifiNetworksProto)) {
      return false;
    }
    o = (WifiNetworksProto)o;
    if ((!equals(this.devices, ((WifiNetworksProto)o).devices)) || (!equals(this.attestation, ((WifiNetworksProto)o).attestation)) || (!equals(this.hash, ((WifiNetworksProto)o).hash))) {
      bool = false;
    }
    return bool;
  }
  
  public int hashCode()
  {
    int j = this.hashCode;
    int i = j;
    if (j == 0)
    {
      // A null device list hashes to 1, as an empty list does. With attestation and hash both null
      // the result is (1*37+0)*37+0 = 1369, which is nonzero and is cached.
      if (this.devices != null) {
        j = this.devices.hashCode();
      } else {
        j = 1;
      }
      j *= 37;
      if (this.attestation != null) {
        i = this.attestation.hashCode();
      } else {
        i = 0;
      }
      i = (j + i) * 37;
      if (this.hash != null) {
        j = this.hash.hashCode();
      } else {
        j = 0;
      }
      i += j;
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<WifiNetworksProto>
  {
    public String attestation;
    public List<WifiInfoProto> devices;
    public ByteString hash;
    
    public Builder() {}
    
    public Builder(WifiNetworksProto proto)
    {
      super(proto);
      if (proto == null) {
        return;
      }
      // Copies the list so the builder can add or remove devices without touching the source
      // message.
      this.devices = copyOf(proto.devices);
      this.attestation = proto.attestation;
      this.hash = proto.hash;
    }
    
    public Builder attestation(String attestation)
    {
      this.attestation = attestation;
      return this;
    }
    
    public WifiNetworksProto build()
    {
      return new WifiNetworksProto(this);
    }
    
    public Builder devices(List<WifiInfoProto> list)
    {
      // Rejects a list that contains a null element, so built messages never hold null devices.
      this.devices = checkForNulls(list);
      return this;
    }
    
    public Builder hash(ByteString hash)
    {
      this.hash = hash;
      return this;
    }
  }
}
