/*
 * Wraps a single uint32 value, auth_confidence_level at tag 1, as a Wire protobuf message. It is
 * built directly or through its Builder, and equals and a cached hashCode cover that one field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FaceRecognitionPolicyMsg extends Message
{
	public static final Integer DEFAULT_AUTH_CONFIDENCE_LEVEL = Integer.valueOf(0);
  @ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer auth_confidence_level;
	
	public FaceRecognitionPolicyMsg(Integer auth_confidence_level)
	{
		this.auth_confidence_level = auth_confidence_level;
	}
	
	private FaceRecognitionPolicyMsg(Builder builder)
	{
		this(builder.auth_confidence_level);
		setBuilder(builder);
	}
	
	/**
	 * override equal
	 */		
	@Override
	public boolean equals(Object obj)
	{
		if(obj == this)
		{
			return true;
		}
		if(!(obj instanceof FaceRecognitionPolicyMsg))
		{
			return false;
		}
  		FaceRecognitionPolicyMsg tmp = (FaceRecognitionPolicyMsg)obj;
  		return equals(auth_confidence_level, tmp.auth_confidence_level);
	}
	
		
	/**
	 * override hashcode
	 */
	@Override
	public int hashCode() 
	{
		int result = hashCode;
 		// 0 marks the cache as empty. A level of 5 hashes to 5 and is stored, while a level of 0
 		// or null hashes to 0 and is recomputed on every call.
 		if(result == 0)
			{
  					result = (auth_confidence_level != null ? auth_confidence_level.hashCode() : 0);
 					hashCode = result;
			}
		return result;
	}

  public static final class Builder extends Message.Builder<FaceRecognitionPolicyMsg>
	{
		public Integer auth_confidence_level;
		
		public Builder()
		{
		}
		
		public Builder(FaceRecognitionPolicyMsg message)
		{
			super(message);
			
			if(message == null)
			{
				return;
			}
			
			auth_confidence_level = message.auth_confidence_level;
		}
		
		@Override
		public FaceRecognitionPolicyMsg build()
		{
			return new FaceRecognitionPolicyMsg(this);
		}
		
		/**
		 * Stores the value with no check, so null and negative numbers pass, and returns this for
		 * chaining.
		 */
		public FaceRecognitionPolicyMsg.Builder auth_confidence_level(Integer auth_confidence_level)
		{
			this.auth_confidence_level = auth_confidence_level;
			return this;
		}
			
	}
}
