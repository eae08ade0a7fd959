/*
 * Wire message describing one Wi-Fi network: an optional SSID, a required BSSID, a required signal
 * strength (rssi), a required connected flag and an optional authentication algorithm.
 * Builder.build checks that the three required fields are set before calling the private
 * constructor. The public constructor performs no check, so it can make a message with required
 * fields missing. equals and hashCode walk the five fields in tag order, ssid through
 * authentication_algorithm.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class WifiInfoProto
  extends Message
{
  public static final String DEFAULT_BSSID = "";
  
  public static final String DEFAULT_SSID = "";
  
  public static final Integer DEFAULT_RSSI = Integer.valueOf(0);
  
  public static final Boolean DEFAULT_CONNECTED = Boolean.valueOf(false);
  
  public static final WIFI_AUTHENTICATION_ALGORITHM_ENUM DEFAULT_AUTHENTICATION_ALGORITHM = WIFI_AUTHENTICATION_ALGORITHM_ENUM.WIFI_AUTHENTICATION_ALGORITHM_UNKNOWN;
  
  @ProtoField(tag=5, type=Message.Datatype.ENUM)
  public final WIFI_AUTHENTICATION_ALGORITHM_ENUM authentication_algorithm;
  
  /**
   * bssid, rssi and connected are marked required. Only the Builder path enforces this, through
   * checkRequiredFields.
   */
  @ProtoField(tag=2, label=Message.Label.REQUIRED, type=Message.Datatype.STRING)
  public final String bssid;
  
  @ProtoField(tag=4, label=Message.Label.REQUIRED, type=Message.Datatype.BOOL)
  public final Boolean connected;
  
  @ProtoField(tag=3, label=Message.Label.REQUIRED, type=Message.Datatype.INT32)
  public final Integer rssi;
  
  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public final String ssid;
  
  public WifiInfoProto(String ssid, String bssid, Integer rssi, Boolean connected, WIFI_AUTHENTICATION_ALGORITHM_ENUM authentication_algorithm)
  {
    this.ssid = ssid;
    this.bssid = bssid;
    this.rssi = rssi;
    this.connected = connected;
    this.authentication_algorithm = authentication_algorithm;
  }
  
  private WifiInfoProto(Builder builder)
  {
    this(builder.ssid, builder.bssid, builder.rssi, builder.connected, builder.authentication_algorithm);
    setBuilder(builder);
  }
  
  public boolean equals(Object o)
  {
    boolean bool = true;
    if (o == this) {
      return true;
    }
    if (!(o instanceof WifiInfoProto)) {
      return false;
    }
    o = (WifiInfoProto)o;
    // Compares all five fields with null-safe equality. A message with ssid null differs from one
    // with ssid "", even though "" is DEFAULT_SSID.
    if ((!equals(this.ssid, ((WifiInfoProto)o).ssid)) || (!equals(this.bssid, ((WifiInfoProto)o).bssid)) || (!equals(this.rssi, ((WifiInfoProto)o).rssi)) || (!equals(this.connected, ((WifiInfoProto)o).connected)) || (!equals(this.authentication_algorithm, ((WifiInfoProto)o).authentication_algorithm))) {
      bool = false;
    }
    return bool;
  }
  
  public int hashCode()
  {
    // Each field's hash is added, and the running sum is multiplied by 37 before the next one is
    // added. Example: ssid and bssid null, rssi 5, connected false, algorithm null gives
    // ((0*37+0)*37+5)*37 = 185, then (185+1237)*37 = 52614, then 52614+0 = 52614.
    int j = this.hashCode;
    int i = j;
    if (j == 0)
    {
      if (this.ssid != null) {
        j = this.ssid.hashCode();
      } else {
        j = 0;
      }
      j *= 37;
      if (this.bssid != null) {
        i = this.bssid.hashCode();
      } else {
        i = 0;
      }
      j = (j + i) * 37;
      if (this.rssi != null) {
        i = this.rssi.hashCode();
      } else {
        i = 0;
      }
      j = (j + i) * 37;
      if (this.connected != null) {
        i = this.connected.hashCode();
      } else {
        i = 0;
      }
      j = (j + i) * 37;
      if (this.authentication_algorithm != null) {
        i = this.authentication_algorithm.hashCode();
      } else {
        i = 0;
      }
      i = j + i;
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<WifiInfoProto>
  {
    public WIFI_AUTHENTICATION_ALGORITHM_ENUM authentication_algorithm;
    public String bssid;
    public Boolean connected;
    public Integer rssi;
    public String ssid;
    
    public Builder() {}
    
    /**
     * Seeds the builder from an existing message so one field can be changed and rebuilt. A null
     * source gives an empty builder, which fails on build until the three required fields are set.
     */
    public Builder(WifiInfoProto proto)
    {
      super(proto);
      if (proto == null) {
        return;
      }
      this.ssid = proto.ssid;
      this.bssid = proto.bssid;
      this.rssi = proto.rssi;
      this.connected = proto.connected;
      this.authentication_algorithm = proto.authentication_algorithm;
    }
    
    public WifiInfoProto build()
    {
      // Fails before construction if bssid, rssi or connected is still null.
      checkRequiredFields();
      return new WifiInfoProto(this);
    }
    
    public Builder authentication_algorithm(WIFI_AUTHENTICATION_ALGORITHM_ENUM authentication_algorithm)
    {
      // Rejects the __UNDEFINED__ sentinel with IllegalArgumentException. Null is still accepted,
      // and the public constructor bypasses this check entirely.
      if (authentication_algorithm == WIFI_AUTHENTICATION_ALGORITHM_ENUM.__UNDEFINED__) {
        throw new IllegalArgumentException();
      }
      this.authentication_algorithm = authentication_algorithm;
      return this;
    }
    
    public Builder bssid(String bssid)
    {
      this.bssid = bssid;
      return this;
    }
    
    public Builder connected(Boolean connected)
    {
      this.connected = connected;
      return this;
    }
    
    public Builder rssi(Integer rssi)
    {
      this.rssi = rssi;
      return this;
    }
    
    public Builder ssid(String ssid)
    {
      this.ssid = ssid;
      return this;
    }
  }
}
