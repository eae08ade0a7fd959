/*
 * Holds one immutable Bluetooth LE request as a Wire protobuf message: a device, service and UUID
 * selectors, a byte payload, a descriptor config, a flag integer, four boolean switches and a
 * 64-bit handle. Callers fill the nested Builder through its chained setters and then call build.
 * build passes every builder field through the private constructor into the public one, then
 * registers the builder with the Message base; the public constructor can also be called directly.
 * equals and hashCode cover all thirteen fields, and hashCode caches its result in the base
 * class's hashCode field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BluetoothLERequestData
  extends Message
{
  /**
   * The constructors never apply these DEFAULT_ constants, so a field left unset stays null in the
   * built message rather than taking the zero, false or empty value published here.
   */
  public static final ByteString DEFAULT_DATA;
  public static final Integer DEFAULT_GETSETFLAGS;
  public static final Long DEFAULT_HANDLE = Long.valueOf(0L);
  public static final Boolean DEFAULT_PAUSE_UNPAUSE;
  public static final Boolean DEFAULT_PROXIMITY;
  public static final Boolean DEFAULT_REGISTER;
  public static final Boolean DEFAULT_START;
  /**
   * Each tag is the field's protobuf wire number and the type sets its encoding, so renumbering or
   * retyping a field breaks compatibility with already encoded data; this message uses tags 1 and
   * 5 through 16.
   */
  @ProtoField(type=Message.Datatype.BYTES, tag=9)
  public final ByteString Data;
  @ProtoField(tag=10)
  public final BluetoothLEDescriptorConfigPropertiesFormat configpropsfmt;
  @ProtoField(tag=7)
  public final BluetoothLEUuidProto characteristic_uuid;
  @ProtoField(tag=1)
  public final BluetoothLEDeviceProto device;
  @ProtoField(tag=8)
  public final BluetoothLEUuidProto descriptor_uuid;
  /**
   * A UINT32 value is held in a signed Integer, so values above 2^31-1 read back negative in Java.
   */
  @ProtoField(type=Message.Datatype.UINT32, tag=11)
  public final Integer GetSetFlags;
  /**
   * A UINT64 value is held in a signed Long, so handles at or above 2^63 read back negative in
   * Java.
   */
  @ProtoField(type=Message.Datatype.UINT64, tag=15)
  public final Long handle;
  @ProtoField(type=Message.Datatype.BOOL, tag=16)
  public final Boolean pause_unpause;
  @ProtoField(type=Message.Datatype.BOOL, tag=14)
  public final Boolean proximity;
  @ProtoField(type=Message.Datatype.BOOL, tag=12)
  public final Boolean register;
  @ProtoField(tag=5)
  public final BluetoothLEServiceUuidProto service;
  @ProtoField(tag=6)
  public final BluetoothLEUuidProto service_uuid;
  @ProtoField(type=Message.Datatype.BOOL, tag=13)
  public final Boolean start;
  
  /**
   * Static initialisers run in textual order, so DEFAULT_HANDLE, assigned at its declaration, is
   * already set before this block fills the remaining defaults.
   */
  static
  {
    DEFAULT_REGISTER = Boolean.valueOf(false);
    DEFAULT_START = Boolean.valueOf(false);
    DEFAULT_PROXIMITY = Boolean.valueOf(false);
    DEFAULT_PAUSE_UNPAUSE = Boolean.valueOf(false);
    DEFAULT_GETSETFLAGS = Integer.valueOf(0);
    DEFAULT_DATA = ByteString.EMPTY;
  }
  
  /**
   * Stores each argument as given, with no null check or copying. The parameters run in ascending
   * tag order, and the private constructor's call must match them slot by slot. Three parameters
   * are BluetoothLEUuidProto and four are Boolean, so swapping two of them would still compile.
   */
  public BluetoothLERequestData(BluetoothLEDeviceProto device, BluetoothLEServiceUuidProto service, BluetoothLEUuidProto service_uuid, BluetoothLEUuidProto characteristic_uuid, BluetoothLEUuidProto descriptor_uuid, ByteString data, BluetoothLEDescriptorConfigPropertiesFormat configpropsfmt, Integer getSetFlags, Boolean register, Boolean start, Boolean proximity, Long handle, Boolean pause_unpause)
  {
    this.device = device;
    this.service = service;
    this.service_uuid = service_uuid;
    this.characteristic_uuid = characteristic_uuid;
    this.descriptor_uuid = descriptor_uuid;
    this.Data = data;
    this.configpropsfmt = configpropsfmt;
    this.GetSetFlags = getSetFlags;
    this.register = register;
    this.start = start;
    this.proximity = proximity;
    this.handle = handle;
    this.pause_unpause = pause_unpause;
  }
  
  /**
   * Used by Builder.build. setBuilder comes after this(...) because Java requires the delegating
   * call to be the first statement.
   */
  private BluetoothLERequestData(Builder builder)
  {
    this(builder.device, builder.service, builder.service_uuid, builder.characteristic_uuid, builder.descriptor_uuid, builder.Data, builder.configpropsfmt, builder.GetSetFlags, builder.register, builder.start, builder.proximity, builder.handle, builder.pause_unpause);
    setBuilder(builder);
  }
  
  /**
   * Checks identity and type first, then compares fields in tag order with the static equals
   * helper inherited from Message, returning false at the first mismatch; the final pause_unpause
   * test is split into its own if but behaves like the rest of the chain.
   */
  public boolean equals(Object other)
  {
    boolean result = true;
    if (other == this) {
      return result;
    }
    if (!(other instanceof BluetoothLERequestData)) {
      return false;
    }
    other = (BluetoothLERequestData)other;
    if ((!equals(this.device, ((BluetoothLERequestData)other).device)) || (!equals(this.service, ((BluetoothLERequestData)other).service)) || (!equals(this.service_uuid, ((BluetoothLERequestData)other).service_uuid)) || (!equals(this.characteristic_uuid, ((BluetoothLERequestData)other).characteristic_uuid)) || (!equals(this.descriptor_uuid, ((BluetoothLERequestData)other).descriptor_uuid)) || (!equals(this.Data, ((BluetoothLERequestData)other).Data)) || (!equals(this.configpropsfmt, ((BluetoothLERequestData)other).configpropsfmt)) || (!equals(this.GetSetFlags, ((BluetoothLERequestData)other).GetSetFlags)) || (!equals(this.register, ((BluetoothLERequestData)other).register)) || (!equals(this.start, ((BluetoothLERequestData)other).start)) || (!equals(this.proximity, ((BluetoothLERequestData)other).proximity)) || (!equals(this.handle, ((BluetoothLERequestData)other).handle))) {
      return false;
    }
    if (!equals(this.pause_unpause, ((BluetoothLERequestData)other).pause_unpause)) {
      result = false;
    }
    return result;
  }
  
  /**
   * Folds the fields in tag order as result*37 plus the field hash, with null contributing 0, and
   * stores the total in the inherited hashCode field. A stored 0 means "not yet computed", so a
   * message whose real hash is 0 recomputes on every call. Example: with only device set, whose
   * hash is h, the result is h*37^12 with int overflow.
   */
  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.device != null ? this.device.hashCode() : 0;
      result = result * 37 + (this.service != null ? this.service.hashCode() : 0);
      result = result * 37 + (this.service_uuid != null ? this.service_uuid.hashCode() : 0);
      result = result * 37 + (this.characteristic_uuid != null ? this.characteristic_uuid.hashCode() : 0);
      result = result * 37 + (this.descriptor_uuid != null ? this.descriptor_uuid.hashCode() : 0);
      result = result * 37 + (this.Data != null ? this.Data.hashCode() : 0);
      result = result * 37 + (this.configpropsfmt != null ? this.configpropsfmt.hashCode() : 0);
      result = result * 37 + (this.GetSetFlags != null ? this.GetSetFlags.hashCode() : 0);
      result = result * 37 + (this.register != null ? this.register.hashCode() : 0);
      result = result * 37 + (this.start != null ? this.start.hashCode() : 0);
      result = result * 37 + (this.proximity != null ? this.proximity.hashCode() : 0);
      result = result * 37 + (this.handle != null ? this.handle.hashCode() : 0);
      result = result * 37 + (this.pause_unpause != null ? this.pause_unpause.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  /**
   * Mutable staging object. Its public fields can be assigned directly or through the chained
   * setters, each of which returns this. None of them validates, so build accepts any combination,
   * including all fields null.
   */
  public static final class Builder
    extends Message.Builder<BluetoothLERequestData>
  {
    public ByteString Data;
    public Integer GetSetFlags;
    public BluetoothLEUuidProto characteristic_uuid;
    public BluetoothLEDescriptorConfigPropertiesFormat configpropsfmt;
    public BluetoothLEDeviceProto device;
    public BluetoothLEUuidProto descriptor_uuid;
    public Long handle;
    public Boolean pause_unpause;
    public Boolean proximity;
    public Boolean register;
    public BluetoothLEServiceUuidProto service;
    public BluetoothLEUuidProto service_uuid;
    public Boolean start;
    
    public Builder() {}
    
    /**
     * Starts from an existing message, so a caller can change a few fields and build a new one.
     * Nested messages and the ByteString are shared by reference, not cloned. A null argument
     * returns right after super(data), leaving every field null.
     */
    public Builder(BluetoothLERequestData data)
    {
      super(data);
      if (data == null) {
        return;
      }
      this.device = data.device;
      this.service = data.service;
      this.service_uuid = data.service_uuid;
      this.characteristic_uuid = data.characteristic_uuid;
      this.descriptor_uuid = data.descriptor_uuid;
      this.Data = data.Data;
      this.configpropsfmt = data.configpropsfmt;
      this.GetSetFlags = data.GetSetFlags;
      this.register = data.register;
      this.start = data.start;
      this.proximity = data.proximity;
      this.handle = data.handle;
      this.pause_unpause = data.pause_unpause;
    }
    
    /**
     * Can be called repeatedly; each call makes a new message from the builder's current field
     * values.
     */
    public BluetoothLERequestData build()
    {
      return new BluetoothLERequestData(this);
    }
    
    public Builder Data(ByteString data)
    {
      this.Data = data;
      return this;
    }
    
    public Builder GetSetFlags(Integer getSetFlags)
    {
      this.GetSetFlags = getSetFlags;
      return this;
    }
    
    public Builder characteristic_uuid(BluetoothLEUuidProto characteristic_uuid)
    {
      this.characteristic_uuid = characteristic_uuid;
      return this;
    }
    
    public Builder configpropsfmt(BluetoothLEDescriptorConfigPropertiesFormat configpropsfmt)
    {
      this.configpropsfmt = configpropsfmt;
      return this;
    }
    
    public Builder descriptor_uuid(BluetoothLEUuidProto descriptor_uuid)
    {
      this.descriptor_uuid = descriptor_uuid;
      return this;
    }
    
    public Builder device(BluetoothLEDeviceProto device)
    {
      this.device = device;
      return this;
    }
    
    public Builder handle(Long handle)
    {
      this.handle = handle;
      return this;
    }
    
    public Builder pause_unpause(Boolean pause_unpause)
    {
      this.pause_unpause = pause_unpause;
      return this;
    }
    
    public Builder proximity(Boolean proximity)
    {
      this.proximity = proximity;
      return this;
    }
    
    public Builder register(Boolean register)
    {
      this.register = register;
      return this;
    }
    
    public Builder service(BluetoothLEServiceUuidProto service)
    {
      this.service = service;
      return this;
    }
    
    public Builder service_uuid(BluetoothLEUuidProto service_uuid)
    {
      this.service_uuid = service_uuid;
      return this;
    }
    
    public Builder start(Boolean start)
    {
      this.start = start;
      return this;
    }
  }
}
