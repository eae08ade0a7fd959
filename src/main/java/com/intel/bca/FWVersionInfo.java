/*
 * Wire protobuf message holding a four-part firmware version as optional uint32 fields. It is
 * built either directly through the public constructor or through Builder, whose private path
 * passes the builder on to the Message base. equals and hashCode compare and combine all four
 * fields in a fixed order.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FWVersionInfo
  extends Message
{
  /**
   * Zero defaults for the four fields; the fields themselves stay null when no value was set.
   */
  public static final Integer DEFAULT_MAJOR = Integer.valueOf(0);
  public static final Integer DEFAULT_MINOR = Integer.valueOf(0);
  public static final Integer DEFAULT_HOTFIX = Integer.valueOf(0);
  public static final Integer DEFAULT_BUILD = Integer.valueOf(0);
  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer major;
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer minor;
  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer hotfix;
  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer build;
  
  public FWVersionInfo(Integer major, Integer minor, Integer hotfix, Integer build)
  {
    this.major = major;
    this.minor = minor;
    this.hotfix = hotfix;
    this.build = build;
  }
  
  /**
   * setBuilder hands the builder to the Message base so it can keep state the builder holds beyond
   * these four fields.
   */
  private FWVersionInfo(Builder builder)
  {
    this(builder.major, builder.minor, builder.hotfix, builder.build);
    setBuilder(builder);
  }
  
  /**
   * Compares the fields one by one through Message's two-argument equals, so two messages with the
   * same field unset still count as equal.
   */
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FWVersionInfo)) {
      return false;
    }
    o = (FWVersionInfo)o;
    if (!equals(this.major, ((FWVersionInfo)o).major)) {
      return false;
    }
    if (!equals(this.minor, ((FWVersionInfo)o).minor)) {
      return false;
    }
    if (!equals(this.hotfix, ((FWVersionInfo)o).hotfix)) {
      return false;
    }
    if (!equals(this.build, ((FWVersionInfo)o).build)) {
      return false;
    }
    return true;
  }
  
  /**
   * Caches the hash in the inherited hashCode field, with 0 read as not yet computed. Example:
   * major 1, minor 2, hotfix 3 and build 4 give 37, then 1443, then 53502, then 53506. A true
   * result of 0, as when all fields are null or 0, is recomputed on every call.
   */
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      i = (this.major != null ? this.major.hashCode() : 0) * 37;
      i = (i + (this.minor != null ? this.minor.hashCode() : 0)) * 37;
      i = (i + (this.hotfix != null ? this.hotfix.hashCode() : 0)) * 37;
      i = i + (this.build != null ? this.build.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<FWVersionInfo>
  {
    public Integer build;
    public Integer hotfix;
    public Integer major;
    public Integer minor;
    
    public Builder() {}
    
    /**
     * A null source leaves every field null, and super(info) runs first either way.
     */
    public Builder(FWVersionInfo info)
    {
      super(info);
      if (info == null) {
        return;
      }
      this.major = info.major;
      this.minor = info.minor;
      this.hotfix = info.hotfix;
      this.build = info.build;
    }
    
    /**
     * This one-argument build only sets the build number and returns the builder; the no-argument
     * build() below creates the message.
     */
    public Builder build(Integer build)
    {
      this.build = build;
      return this;
    }
    
    public FWVersionInfo build()
    {
      return new FWVersionInfo(this);
    }
    
    public Builder hotfix(Integer hotfix)
    {
      this.hotfix = hotfix;
      return this;
    }
    
    public Builder major(Integer major)
    {
      this.major = major;
      return this;
    }
    
    public Builder minor(Integer minor)
    {
      this.minor = minor;
      return this;
    }
  }
}
