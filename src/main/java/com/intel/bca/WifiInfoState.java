/*
 * Wire message wrapping one required integer, state. Builder.build checks that it is set before
 * construction, while the public constructor accepts null. equals and hashCode depend only on that
 * integer.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class WifiInfoState
  extends Message
{
  public static final Integer DEFAULT_STATE = Integer.valueOf(0);
  
  /**
   * Marked required, but only the Builder path enforces it.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.INT32)
  public final Integer state;
  
  public WifiInfoState(Integer state)
  {
    this.state = state;
  }
  
  private WifiInfoState(Builder builder)
  {
    this(builder.state);
    setBuilder(builder);
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof WifiInfoState)) {
      return false;
    }
    return equals(this.state, ((WifiInfoState)o).state);
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    int j = i;
    if (i == 0)
    {
      // An Integer hashes to its own value, so state 3 gives 3. State 0, which is DEFAULT_STATE,
      // and a null state both give 0 and are recomputed on every call.
      if (this.state != null) {
        j = this.state.hashCode();
      } else {
        j = 0;
      }
      this.hashCode = j;
    }
    return j;
  }
  
  public static final class Builder
    extends Message.Builder<WifiInfoState>
  {
    public Integer state;
    
    public Builder() {}
    
    public Builder(WifiInfoState state)
    {
      super(state);
      if (state == null) {
        return;
      }
      this.state = state.state;
    }
    
    public WifiInfoState build()
    {
      // Fails if state is still null, so a built WifiInfoState always holds a number.
      checkRequiredFields();
      return new WifiInfoState(this);
    }
    
    public Builder state(Integer state)
    {
      this.state = state;
      return this;
    }
  }
}
