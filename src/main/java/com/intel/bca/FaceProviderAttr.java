/*
 * Holds one immutable set of face-provider settings as a Wire protobuf message with sixteen
 * optional fields, tags 16 through 31. A caller either passes every value to the public
 * constructor or fills a Builder and calls build, which goes through the private constructor and
 * then registers the builder with setBuilder. Every field may be null, meaning unset; the DEFAULT_
 * constants hold the values for those cases, but nothing here substitutes them. equals and
 * hashCode both walk all sixteen fields in the same order, and the hash is cached in the inherited
 * hashCode field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FaceProviderAttr extends Message
{
	/**
	 * Fallbacks for unset fields: empty string, zero, false, or a named enum constant. No code in
	 * this class reads them, so a caller must apply them when a field is null.
	 */
	public static final String DEFAULT_VIDEODEVID = "";
	public static final Integer DEFAULT_FRAMEWIDTH = Integer.valueOf(0);
	public static final Integer DEFAULT_FRAMEHEIGHT = Integer.valueOf(0);
	public static final Integer DEFAULT_PERIOD = Integer.valueOf(0);
	public static final Boolean DEFAULT_PROCESS = Boolean.valueOf(false);
	public static final FACE_LIVENESS_TYPE DEFAULT_LVTYPE = FACE_LIVENESS_TYPE.FACE_LIVENESS_NONE;
	public static final Boolean DEFAULT_CAMCTRLSTATE = Boolean.valueOf(false);
	public static final Integer DEFAULT_FACEPOSHELPER = Integer.valueOf(0);
	public static final Boolean DEFAULT_ATTEST = Boolean.valueOf(false);
	public static final Boolean DEFAULT_POLICYSTATE = Boolean.valueOf(false);
	public static final FACE_IMAGE_ENCODING DEFAULT_ENCODING = FACE_IMAGE_ENCODING.FACE_IMAGE_ENCODING_RAW;
	public static final FACE_RECT_COLOR DEFAULT_INDCOLOR = FACE_RECT_COLOR.FACE_RECT_COLOR_NONE;
	public static final Boolean DEFAULT_AVATARSTATE = Boolean.valueOf(false);
	public static final Integer DEFAULT_PREVIEWTYPE = Integer.valueOf(0);
	public static final Boolean DEFAULT_SECURELOCALPROCESSING = Boolean.valueOf(false);
	public static final Boolean DEFAULT_SLP_AUTO_MIGRATE = Boolean.valueOf(false);
	/**
	 * id of camera
	 */
  @ProtoField(tag = 16, type = Datatype.STRING)
	public final String videoDevId;
	/**
	 * frame width
	 */
  @ProtoField(tag = 17, type = Datatype.UINT32)
	public final Integer frameWidth;
	/**
	 * frame height
	 */
  @ProtoField(tag = 18, type = Datatype.UINT32)
	public final Integer frameHeight;
  /**
   * Tag 19 is uint32 on the wire but held in a Java Integer, so a wire value above 2147483647
   * reads back negative.
   */
  @ProtoField(tag = 19, type = Datatype.UINT32)
	public final Integer period;
  /**
   * A nullable Boolean keeps three states: null, false and true hash to 0, 1237 and 1231, and
   * equals tells them apart.
   */
  @ProtoField(tag = 20, type = Datatype.BOOL)
	public final Boolean process;
	/**
	 * liveness type
	 */
  @ProtoField(tag = 21, type = Datatype.ENUM)
	public final FACE_LIVENESS_TYPE lvtype;
	/**
	 * camera control state
	 */
  @ProtoField(tag = 22, type = Datatype.BOOL)
	public final Boolean camCtrlState;
	/**
	 * positioning helper
	 */
  @ProtoField(tag = 23, type = Datatype.UINT32)
	public final Integer facePosHelper;
	/**
	 * attestation for face provider
	 */
  @ProtoField(tag = 24, type = Datatype.BOOL)
	public final Boolean attest;
	/**
	 * face policy state
	 */
  @ProtoField(tag = 25, type = Datatype.BOOL)
	public final Boolean policyState;
  /**
   * Enum fields, tags 26 and 27: the matching Builder setters refuse their __UNDEFINED__ constant,
   * but the public constructor takes any value.
   */
  @ProtoField(tag = 26, type = Datatype.ENUM)
	public final FACE_IMAGE_ENCODING encoding;
  @ProtoField(tag = 27, type = Datatype.ENUM)
	public final FACE_RECT_COLOR indColor;
  @ProtoField(tag = 28, type = Datatype.BOOL)
	public final Boolean avatarState;
  @ProtoField(tag = 29, type = Datatype.UINT32)
	public final Integer previewType;
  @ProtoField(tag = 30, type = Datatype.BOOL)
	public final Boolean secureLocalProcessing;
  @ProtoField(tag = 31, type = Datatype.BOOL)
	public final Boolean slp_auto_migrate;
	
	/**
	 * Stores each argument as given, nulls included. No range or enum check runs here, so a value
	 * a Builder setter would refuse can still enter this way.
	 */
	public FaceProviderAttr(String videoDevId, Integer frameWidth, Integer frameHeight, Integer period, Boolean process, FACE_LIVENESS_TYPE lvtype, Boolean camCtrlState, Integer facePosHelper, Boolean attest, Boolean policyState, FACE_IMAGE_ENCODING encoding, FACE_RECT_COLOR indColor, Boolean avatarState, Integer previewType, Boolean secureLocalProcessing, Boolean slp_auto_migrate)
	{
		this.videoDevId = videoDevId;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.period = period;
		this.process = process;
		this.lvtype = lvtype;
		this.camCtrlState = camCtrlState;
		this.facePosHelper = facePosHelper;
		this.attest = attest;
		this.policyState = policyState;
		this.encoding = encoding;
		this.indColor = indColor;
		this.avatarState = avatarState;
		this.previewType = previewType;
		this.secureLocalProcessing = secureLocalProcessing;
		this.slp_auto_migrate = slp_auto_migrate;
	}
	
	/**
	 * The this(...) call has to come first, so setBuilder runs only after all sixteen fields are
	 * set.
	 */
	private FaceProviderAttr(Builder builder)
	{
		this(builder.videoDevId, builder.frameWidth, builder.frameHeight, builder.period, builder.process, builder.lvtype, builder.camCtrlState, builder.facePosHelper, builder.attest, builder.policyState, builder.encoding, builder.indColor, builder.avatarState, builder.previewType, builder.secureLocalProcessing, builder.slp_auto_migrate);
		setBuilder(builder);
	}
	
	/**
	 * override equal
	 */		
	@Override
	public boolean equals(Object obj)
	{
		// Identity short-circuit. The instanceof test that follows is false for null, and because
		// the class is final it matches only FaceProviderAttr.
		if(obj == this)
		{
			return true;
		}
		if(!(obj instanceof FaceProviderAttr))
		{
			return false;
		}
  		FaceProviderAttr tmp = (FaceProviderAttr)obj;
  		// Each pair goes through the inherited two-argument equals helper, and && stops at the
  		// first mismatch, so the order changes only how much work is done, not the result.
  		return equals(videoDevId, tmp.videoDevId)
  			 &&equals(frameWidth, tmp.frameWidth)
  			 &&equals(frameHeight, tmp.frameHeight)
  			 &&equals(period, tmp.period)
  			 &&equals(process, tmp.process)
  			 &&equals(lvtype, tmp.lvtype)
  			 &&equals(camCtrlState, tmp.camCtrlState)
  			 &&equals(facePosHelper, tmp.facePosHelper)
  			 &&equals(attest, tmp.attest)
  			 &&equals(policyState, tmp.policyState)
  			 &&equals(encoding, tmp.encoding)
  			 &&equals(indColor, tmp.indColor)
  			 &&equals(avatarState, tmp.avatarState)
  			 &&equals(previewType, tmp.previewType)
  			 &&equals(secureLocalProcessing, tmp.secureLocalProcessing)
  			 &&equals(slp_auto_migrate, tmp.slp_auto_migrate);
	}
	
		
	/**
	 * override hashcode
	 */
	@Override
	public int hashCode() 
	{
		int result;
 		// A stored value of 0 means no hash has been cached yet. If the fields themselves hash to
 		// 0, for example when all sixteen are null, nothing gets cached and every call runs the
 		// sixteen steps again.
 		if((result = hashCode) == 0)
			{
  					// Base-37 polynomial over the fields in declaration order, with null counting
  					// as 0. For example, with videoDevId null and frameWidth 640, the result is 0
  					// after the first step and 0*37+640 = 640 after the second.
  					result = (videoDevId != null ? videoDevId.hashCode() : 0);
 					result = result * 37 + (frameWidth != null ? frameWidth.hashCode() : 0);
 					result = result * 37 + (frameHeight != null ? frameHeight.hashCode() : 0);
 					result = result * 37 + (period != null ? period.hashCode() : 0);
 					result = result * 37 + (process != null ? process.hashCode() : 0);
 					result = result * 37 + (lvtype != null ? lvtype.hashCode() : 0);
 					result = result * 37 + (camCtrlState != null ? camCtrlState.hashCode() : 0);
 					result = result * 37 + (facePosHelper != null ? facePosHelper.hashCode() : 0);
 					result = result * 37 + (attest != null ? attest.hashCode() : 0);
 					result = result * 37 + (policyState != null ? policyState.hashCode() : 0);
 					result = result * 37 + (encoding != null ? encoding.hashCode() : 0);
 					result = result * 37 + (indColor != null ? indColor.hashCode() : 0);
 					result = result * 37 + (avatarState != null ? avatarState.hashCode() : 0);
 					result = result * 37 + (previewType != null ? previewType.hashCode() : 0);
 					result = result * 37 + (secureLocalProcessing != null ? secureLocalProcessing.hashCode() : 0);
 					result = result * 37 + (slp_auto_migrate != null ? slp_auto_migrate.hashCode() : 0);
 					hashCode = result;
			}
		return result;
	}

  /**
   * Mutable holder. Its public fields can be assigned directly, which skips the enum checks in the
   * setters. build reads the fields' current values each time it is called.
   */
  public static final class Builder extends Message.Builder<FaceProviderAttr>
	{
		public String videoDevId;
		public Integer frameWidth;
		public Integer frameHeight;
		public Integer period;
		public Boolean process;
		public FACE_LIVENESS_TYPE lvtype;
		public Boolean camCtrlState;
		public Integer facePosHelper;
		public Boolean attest;
		public Boolean policyState;
		public FACE_IMAGE_ENCODING encoding;
		public FACE_RECT_COLOR indColor;
		public Boolean avatarState;
		public Integer previewType;
		public Boolean secureLocalProcessing;
		public Boolean slp_auto_migrate;
		
		public Builder()
		{
		}
		
		/**
		 * super(message) must run before the null test. With a null message, every field declared
		 * here stays null, just as with the no-argument constructor.
		 */
		public Builder(FaceProviderAttr message)
		{
			super(message);
			
			if(message == null)
			{
				return;
			}
			
			videoDevId = message.videoDevId;
			frameWidth = message.frameWidth;
			frameHeight = message.frameHeight;
			period = message.period;
			process = message.process;
			lvtype = message.lvtype;
			camCtrlState = message.camCtrlState;
			facePosHelper = message.facePosHelper;
			attest = message.attest;
			policyState = message.policyState;
			encoding = message.encoding;
			indColor = message.indColor;
			avatarState = message.avatarState;
			previewType = message.previewType;
			secureLocalProcessing = message.secureLocalProcessing;
			slp_auto_migrate = message.slp_auto_migrate;
		}
		
		@Override
		public FaceProviderAttr build()
		{
			return new FaceProviderAttr(this);
		}
		
		/**
		 * Plain setters store any value, null included, and return this so calls chain, for
		 * example new Builder().frameWidth(640).frameHeight(480).build().
		 */
		public FaceProviderAttr.Builder attest(Boolean attest)
		{
			this.attest = attest;
			return this;
		}
			
		public FaceProviderAttr.Builder avatarState(Boolean avatarState)
		{
			this.avatarState = avatarState;
			return this;
		}
			
		public FaceProviderAttr.Builder camCtrlState(Boolean camCtrlState)
		{
			this.camCtrlState = camCtrlState;
			return this;
		}
			
		public FaceProviderAttr.Builder encoding(FACE_IMAGE_ENCODING encoding)
		{
			// Throws an IllegalArgumentException with no message, but only for __UNDEFINED__. A
			// null passes and leaves the field unset.
			if(encoding == FACE_IMAGE_ENCODING.__UNDEFINED__)
			{
				throw new IllegalArgumentException();
			}
			this.encoding = encoding;
			return this;
		}
			
		public FaceProviderAttr.Builder facePosHelper(Integer facePosHelper)
		{
			this.facePosHelper = facePosHelper;
			return this;
		}
			
		public FaceProviderAttr.Builder frameHeight(Integer frameHeight)
		{
			this.frameHeight = frameHeight;
			return this;
		}
			
		public FaceProviderAttr.Builder frameWidth(Integer frameWidth)
		{
			this.frameWidth = frameWidth;
			return this;
		}
			
		public FaceProviderAttr.Builder indColor(FACE_RECT_COLOR indColor)
		{
			// Same rule as encoding: only FACE_RECT_COLOR.__UNDEFINED__ throws.
			if(indColor == FACE_RECT_COLOR.__UNDEFINED__)
			{
				throw new IllegalArgumentException();
			}
			this.indColor = indColor;
			return this;
		}
			
		public FaceProviderAttr.Builder lvtype(FACE_LIVENESS_TYPE lvtype)
		{
			// Same rule again: only FACE_LIVENESS_TYPE.__UNDEFINED__ throws.
			if(lvtype == FACE_LIVENESS_TYPE.__UNDEFINED__)
			{
				throw new IllegalArgumentException();
			}
			this.lvtype = lvtype;
			return this;
		}
			
		public FaceProviderAttr.Builder period(Integer period)
		{
			this.period = period;
			return this;
		}
			
		public FaceProviderAttr.Builder policyState(Boolean policyState)
		{
			this.policyState = policyState;
			return this;
		}
			
		public FaceProviderAttr.Builder previewType(Integer previewType)
		{
			this.previewType = previewType;
			return this;
		}
			
		public FaceProviderAttr.Builder process(Boolean process)
		{
			this.process = process;
			return this;
		}
			
		public FaceProviderAttr.Builder secureLocalProcessing(Boolean secureLocalProcessing)
		{
			this.secureLocalProcessing = secureLocalProcessing;
			return this;
		}
			
		public FaceProviderAttr.Builder slp_auto_migrate(Boolean slp_auto_migrate)
		{
			this.slp_auto_migrate = slp_auto_migrate;
			return this;
		}
			
		public FaceProviderAttr.Builder videoDevId(String videoDevId)
		{
			this.videoDevId = videoDevId;
			return this;
		}
			
	}
}
