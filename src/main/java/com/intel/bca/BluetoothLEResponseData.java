/*
 * Carries one Bluetooth LE response as an immutable Wire protobuf message. It holds lists of
 * devices, services, characteristics and descriptors, an adapter radio state, a byte payload, a
 * descriptor config, and scalar results: a type, a boolean, a count, a handle and a single device.
 * Results are assembled in the nested Builder and frozen by build, which routes every builder
 * field through the private constructor to the public one. The four list fields pass through
 * Message.immutableCopyOf there; the rest are stored as given. equals and hashCode cover all
 * twelve fields, and the hash is cached in the Message base after its first computation.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class BluetoothLEResponseData
  extends Message
{
  /**
   * The constructors never apply these defaults, so an unset scalar stays null in the built
   * message; the four list defaults are empty lists.
   */
  public static final ByteString DEFAULT_DATA;
  public static final Boolean DEFAULT_BOOLEAN;
  public static final Integer DEFAULT_COUNT;
  public static final Long DEFAULT_HANDLE = Long.valueOf(0L);
  public static final List<BluetoothLECharacteristicProto> DEFAULT_LIST_OF_CHARACTERISTICS;
  public static final List<BluetoothLEDescriptorProto> DEFAULT_LIST_OF_DESCRIPTORS;
  public static final List<BluetoothLEDeviceProto> DEFAULT_LIST_OF_DEVICES = Collections.emptyList();
  public static final List<BluetoothLEUuidProto> DEFAULT_LIST_OF_SERVICES;
  public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
  /**
   * The leading underscore is needed because boolean is a reserved word in Java and cannot be a
   * field name.
   */
  @ProtoField(tag=12, type=Message.Datatype.BOOL)
  public final Boolean _boolean;
  @ProtoField(type=Message.Datatype.BYTES, tag=9)
  public final ByteString Data;
  @ProtoField(tag=15)
  public final BluetoothLEDeviceProto device;
  @ProtoField(tag=10)
  public final BluetoothLEDescriptorConfigPropertiesFormat configpropsfmt;
  @ProtoField(type=Message.Datatype.INT32, tag=13)
  public final Integer count;
  /**
   * REPEATED fields are Java lists: tags 1, 6, 7 and 8 hold the device, service, characteristic
   * and descriptor lists, and the single-valued fields use the other tags from 2 to 15.
   */
  @ProtoField(label=Message.Label.REPEATED, tag=7)
  public final List<BluetoothLECharacteristicProto> list_of_characteristics;
  @ProtoField(tag=2)
  public final BluetoothLERadioStateEnumProto adapter_radio_state;
  /**
   * A UINT64 value is held in a signed Long, so handles at or above 2^63 read back negative in
   * Java.
   */
  @ProtoField(type=Message.Datatype.UINT64, tag=14)
  public final Long handle;
  @ProtoField(label=Message.Label.REPEATED, tag=8)
  public final List<BluetoothLEDescriptorProto> list_of_descriptors;
  @ProtoField(label=Message.Label.REPEATED, tag=1)
  public final List<BluetoothLEDeviceProto> list_of_devices;
  @ProtoField(label=Message.Label.REPEATED, tag=6)
  public final List<BluetoothLEUuidProto> list_of_services;
  @ProtoField(type=Message.Datatype.UINT32, tag=11)
  public final Integer type;
  
  /**
   * DEFAULT_TYPE is assigned at its declaration, which runs before this block in textual order, so
   * it is already set when DEFAULT_COUNT copies it; both then refer to the same Integer zero.
   */
  static
  {
    DEFAULT_LIST_OF_SERVICES = Collections.emptyList();
    DEFAULT_LIST_OF_CHARACTERISTICS = Collections.emptyList();
    DEFAULT_LIST_OF_DESCRIPTORS = Collections.emptyList();
    DEFAULT_DATA = ByteString.EMPTY;
    DEFAULT_BOOLEAN = Boolean.valueOf(false);
    DEFAULT_COUNT = DEFAULT_TYPE;
  }
  
  /**
   * Passes each list through Message.immutableCopyOf and stores every other argument, including
   * the single device, by reference. Parameters follow ascending tag order, and the private
   * constructor's call must keep that order. type and count are both Integer, so swapping them
   * would still compile.
   */
  public BluetoothLEResponseData(List<BluetoothLEDeviceProto> list_of_devices, BluetoothLERadioStateEnumProto adapter_radio_state, List<BluetoothLEUuidProto> list_of_services, List<BluetoothLECharacteristicProto> list_of_characteristics, List<BluetoothLEDescriptorProto> list_of_descriptors, ByteString data, BluetoothLEDescriptorConfigPropertiesFormat configpropsfmt, Integer type, Boolean _boolean, Integer count, Long handle, BluetoothLEDeviceProto device)
  {
    this.list_of_devices = Message.immutableCopyOf(list_of_devices);
    this.adapter_radio_state = adapter_radio_state;
    this.list_of_services = Message.immutableCopyOf(list_of_services);
    this.list_of_characteristics = Message.immutableCopyOf(list_of_characteristics);
    this.list_of_descriptors = Message.immutableCopyOf(list_of_descriptors);
    this.Data = data;
    this.configpropsfmt = configpropsfmt;
    this.type = type;
    this._boolean = _boolean;
    this.count = count;
    this.handle = handle;
    this.device = device;
  }
  
  /**
   * setBuilder runs after this(...) because Java requires the delegating constructor call first.
   */
  private BluetoothLEResponseData(Builder builder)
  {
    this(builder.list_of_devices, builder.adapter_radio_state, builder.list_of_services, builder.list_of_characteristics, builder.list_of_descriptors, builder.Data, builder.configpropsfmt, builder.type, builder._boolean, builder.count, builder.handle, builder.device);
    setBuilder(builder);
  }
  
  /**
   * Compares all twelve fields in tag order with Message's static equals helper, returning false
   * at the first mismatch; the comparisons are split over three if statements but act as one
   * chain.
   */
  public boolean equals(Object other)
  {
    boolean result = true;
    if (other == this) {
      return result;
    }
    if (!(other instanceof BluetoothLEResponseData)) {
      return false;
    }
    other = (BluetoothLEResponseData)other;
    if ((!equals(this.list_of_devices, ((BluetoothLEResponseData)other).list_of_devices)) || (!equals(this.adapter_radio_state, ((BluetoothLEResponseData)other).adapter_radio_state)) || (!equals(this.list_of_services, ((BluetoothLEResponseData)other).list_of_services)) || (!equals(this.list_of_characteristics, ((BluetoothLEResponseData)other).list_of_characteristics)) || (!equals(this.list_of_descriptors, ((BluetoothLEResponseData)other).list_of_descriptors)) || (!equals(this.Data, ((BluetoothLEResponseData)other).Data)) || (!equals(this.configpropsfmt, ((BluetoothLEResponseData)other).configpropsfmt)) || (!equals(this.type, ((BluetoothLEResponseData)other).type)) || (!equals(this._boolean, ((BluetoothLEResponseData)other)._boolean))) {
      return false;
    }
    if ((!equals(this.count, ((BluetoothLEResponseData)other).count)) || (!equals(this.handle, ((BluetoothLEResponseData)other).handle))) {
      return false;
    }
    if (!equals(this.device, ((BluetoothLEResponseData)other).device)) {
      result = false;
    }
    return result;
  }
  
  /**
   * Folds the fields in tag order as result*37 plus the field hash and caches the total in the
   * inherited hashCode field, where 0 means not yet computed. Example: if the devices list, radio
   * state and services list are all null, the first three steps give 1, then 1*37+0 = 37, then
   * 37*37+1 = 1370.
   */
  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // repeated fields hash to 1 when absent, other fields to 0
      result = this.list_of_devices != null ? this.list_of_devices.hashCode() : 1;
      result = result * 37 + (this.adapter_radio_state != null ? this.adapter_radio_state.hashCode() : 0);
      result = result * 37 + (this.list_of_services != null ? this.list_of_services.hashCode() : 1);
      result = result * 37 + (this.list_of_characteristics != null ? this.list_of_characteristics.hashCode() : 1);
      result = result * 37 + (this.list_of_descriptors != null ? this.list_of_descriptors.hashCode() : 1);
      result = result * 37 + (this.Data != null ? this.Data.hashCode() : 0);
      result = result * 37 + (this.configpropsfmt != null ? this.configpropsfmt.hashCode() : 0);
      result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
      result = result * 37 + (this._boolean != null ? this._boolean.hashCode() : 0);
      result = result * 37 + (this.count != null ? this.count.hashCode() : 0);
      result = result * 37 + (this.handle != null ? this.handle.hashCode() : 0);
      result = result * 37 + (this.device != null ? this.device.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  /**
   * The list fields are public, so assigning them directly skips the checkForNulls step that the
   * list setters apply.
   */
  public static final class Builder
    extends Message.Builder<BluetoothLEResponseData>
  {
    public BluetoothLERadioStateEnumProto adapter_radio_state;
    public Boolean _boolean;
    public ByteString Data;
    public Integer count;
    public BluetoothLEDescriptorConfigPropertiesFormat configpropsfmt;
    public BluetoothLEDeviceProto device;
    public Long handle;
    public List<BluetoothLECharacteristicProto> list_of_characteristics;
    public List<BluetoothLEDescriptorProto> list_of_descriptors;
    public List<BluetoothLEDeviceProto> list_of_devices;
    public List<BluetoothLEUuidProto> list_of_services;
    public Integer type;
    
    public Builder() {}
    
    /**
     * Lists go through Message.copyOf, while Data, configpropsfmt, device and the other fields are
     * shared by reference. A null source returns right after super(data), leaving an empty
     * builder.
     */
    public Builder(BluetoothLEResponseData data)
    {
      super(data);
      if (data == null) {
        return;
      }
      this.list_of_devices = Message.copyOf(data.list_of_devices);
      this.adapter_radio_state = data.adapter_radio_state;
      this.list_of_services = Message.copyOf(data.list_of_services);
      this.list_of_characteristics = Message.copyOf(data.list_of_characteristics);
      this.list_of_descriptors = Message.copyOf(data.list_of_descriptors);
      this.Data = data.Data;
      this.configpropsfmt = data.configpropsfmt;
      this.type = data.type;
      this._boolean = data._boolean;
      this.count = data.count;
      this.handle = data.handle;
      this.device = data.device;
    }
    
    /**
     * Each call builds a new message from the current fields; nothing here checks for missing
     * values.
     */
    public BluetoothLEResponseData build()
    {
      return new BluetoothLEResponseData(this);
    }
    
    public Builder Data(ByteString data)
    {
      this.Data = data;
      return this;
    }
    
    public Builder _boolean(Boolean _boolean)
    {
      this._boolean = _boolean;
      return this;
    }
    
    public Builder adapter_radio_state(BluetoothLERadioStateEnumProto adapter_radio_state)
    {
      this.adapter_radio_state = adapter_radio_state;
      return this;
    }
    
    public Builder configpropsfmt(BluetoothLEDescriptorConfigPropertiesFormat configpropsfmt)
    {
      this.configpropsfmt = configpropsfmt;
      return this;
    }
    
    public Builder count(Integer count)
    {
      this.count = count;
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
    
    /**
     * Each list setter stores the result of checkForNulls rather than the list itself, and returns
     * this for chaining.
     */
    public Builder list_of_characteristics(List<BluetoothLECharacteristicProto> list)
    {
      this.list_of_characteristics = checkForNulls(list);
      return this;
    }
    
    public Builder list_of_descriptors(List<BluetoothLEDescriptorProto> list)
    {
      this.list_of_descriptors = checkForNulls(list);
      return this;
    }
    
    public Builder list_of_devices(List<BluetoothLEDeviceProto> list)
    {
      this.list_of_devices = checkForNulls(list);
      return this;
    }
    
    public Builder list_of_services(List<BluetoothLEUuidProto> list)
    {
      this.list_of_services = checkForNulls(list);
      return this;
    }
    
    public Builder type(Integer type)
    {
      this.type = type;
      return this;
    }
  }
}
