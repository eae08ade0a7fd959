/*
 * Immutable Wire protobuf message with seven optional fields: four nested messages (tags 1–4) and
 * three booleans (tags 5–7). Instances come either from the public constructor or from the nested
 * Builder, whose build() passes itself to the private constructor. That constructor copies the
 * builder's fields and then calls setBuilder. equals compares all seven fields in tag order, and
 * hashCode folds them into one int cached in the inherited hashCode field. No field is marked
 * required, so build() performs no validation and any field may stay null.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothLEDescriptorConfigPropertiesFormat extends Message {

  /**
   * These defaults are never applied by either constructor, so a flag left unset stays null rather
   * than false, and readers must substitute the default themselves.
   */
  public static final Boolean DEFAULT_CHARAGGRFORMAT = false;
  public static final Boolean DEFAULT_CHARUSERDESC = false;
  public static final Boolean DEFAULT_CUSTOMDESC = false;

  @ProtoField(tag = 1)
  public final BTLEDescCharacteristicExtendedProperties charextprops;

  @ProtoField(tag = 2)
  public final BTLEDescClientCharacteristicConfiguration clicharcfg;

  @ProtoField(tag = 3)
  public final BTLEDescServerCharacteristicConfiguration svrcharcfg;

  @ProtoField(tag = 4)
  public final BTLEDescCharacteristicFormat charformat;

  @ProtoField(tag = 5, type = Datatype.BOOL)
  public final Boolean charaggrformat;

  @ProtoField(tag = 6, type = Datatype.BOOL)
  public final Boolean charuserdesc;

  @ProtoField(tag = 7, type = Datatype.BOOL)
  public final Boolean customdesc;

  public BluetoothLEDescriptorConfigPropertiesFormat(BTLEDescCharacteristicExtendedProperties charextprops, BTLEDescClientCharacteristicConfiguration clicharcfg, BTLEDescServerCharacteristicConfiguration svrcharcfg, BTLEDescCharacteristicFormat charformat, Boolean charaggrformat, Boolean charuserdesc, Boolean customdesc) {
    this.charextprops = charextprops;
    this.clicharcfg = clicharcfg;
    this.svrcharcfg = svrcharcfg;
    this.charformat = charformat;
    this.charaggrformat = charaggrformat;
    this.charuserdesc = charuserdesc;
    this.customdesc = customdesc;
  }

  /**
   * Java requires the delegating this(...) call first, so setBuilder can only run after all seven
   * fields are assigned.
   */
  private BluetoothLEDescriptorConfigPropertiesFormat(Builder builder) {
    this(builder.charextprops, builder.clicharcfg, builder.svrcharcfg, builder.charformat, builder.charaggrformat, builder.charuserdesc, builder.customdesc);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BluetoothLEDescriptorConfigPropertiesFormat)) return false;
    BluetoothLEDescriptorConfigPropertiesFormat o = (BluetoothLEDescriptorConfigPropertiesFormat) other;
    // Each field goes through the inherited equals(a, b) helper, so nested messages are compared
    // through their own equals; the && chain stops at the first field that differs.
    return equals(charextprops, o.charextprops)
        && equals(clicharcfg, o.clicharcfg)
        && equals(svrcharcfg, o.svrcharcfg)
        && equals(charformat, o.charformat)
        && equals(charaggrformat, o.charaggrformat)
        && equals(charuserdesc, o.charuserdesc)
        && equals(customdesc, o.customdesc);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field doubles as the cache, with 0 meaning not yet computed, so a
    // message whose fields combine to 0 (for example all null) is rehashed on every call. Example:
    // with only customdesc = true, every step before it yields 0 and the last gives 0*37 + 1231 =
    // 1231. The multiply-and-add wraps silently on int overflow.
    int result = hashCode;
    if (result == 0) {
      result = charextprops != null ? charextprops.hashCode() : 0;
      result = result * 37 + (clicharcfg != null ? clicharcfg.hashCode() : 0);
      result = result * 37 + (svrcharcfg != null ? svrcharcfg.hashCode() : 0);
      result = result * 37 + (charformat != null ? charformat.hashCode() : 0);
      result = result * 37 + (charaggrformat != null ? charaggrformat.hashCode() : 0);
      result = result * 37 + (charuserdesc != null ? charuserdesc.hashCode() : 0);
      result = result * 37 + (customdesc != null ? customdesc.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Fields are public and mutable, and each setter returns this for chaining, so build() can be
   * called repeatedly and each call snapshots the values current at that moment.
   */
  public static final class Builder extends Message.Builder<BluetoothLEDescriptorConfigPropertiesFormat> {

    public BTLEDescCharacteristicExtendedProperties charextprops;
    public BTLEDescClientCharacteristicConfiguration clicharcfg;
    public BTLEDescServerCharacteristicConfiguration svrcharcfg;
    public BTLEDescCharacteristicFormat charformat;
    public Boolean charaggrformat;
    public Boolean charuserdesc;
    public Boolean customdesc;

    public Builder() {
    }

    /**
     * super(message) runs before the null check, so a null message still yields a usable, empty
     * builder; nested messages are shared by reference, not copied.
     */
    public Builder(BluetoothLEDescriptorConfigPropertiesFormat message) {
      super(message);
      if (message == null) return;
      this.charextprops = message.charextprops;
      this.clicharcfg = message.clicharcfg;
      this.svrcharcfg = message.svrcharcfg;
      this.charformat = message.charformat;
      this.charaggrformat = message.charaggrformat;
      this.charuserdesc = message.charuserdesc;
      this.customdesc = message.customdesc;
    }

    public Builder charextprops(BTLEDescCharacteristicExtendedProperties charextprops) {
      this.charextprops = charextprops;
      return this;
    }

    public Builder clicharcfg(BTLEDescClientCharacteristicConfiguration clicharcfg) {
      this.clicharcfg = clicharcfg;
      return this;
    }

    public Builder svrcharcfg(BTLEDescServerCharacteristicConfiguration svrcharcfg) {
      this.svrcharcfg = svrcharcfg;
      return this;
    }

    public Builder charformat(BTLEDescCharacteristicFormat charformat) {
      this.charformat = charformat;
      return this;
    }

    public Builder charaggrformat(Boolean charaggrformat) {
      this.charaggrformat = charaggrformat;
      return this;
    }

    public Builder charuserdesc(Boolean charuserdesc) {
      this.charuserdesc = charuserdesc;
      return this;
    }

    public Builder customdesc(Boolean customdesc) {
      this.customdesc = customdesc;
      return this;
    }

    @Override
    public BluetoothLEDescriptorConfigPropertiesFormat build() {
      // No checkRequiredFields call here because no field carries Label.REQUIRED.
      return new BluetoothLEDescriptorConfigPropertiesFormat(this);
    }
  }
}
