/*
 * Carries face-provider data as a Wire protobuf message at tags 16 through 22: scalar flags and
 * values, plus repeated template, template-id and frame fields. Values arrive through the public
 * constructor or through Builder.build, and on both paths each list passes through immutableCopyOf
 * before it is stored. The Builder's list setters go through checkForNulls, while its scalar
 * setters store their argument as is. equals compares all seven fields in order, and hashCode
 * caches its result in the inherited hashCode field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class FaceProviderDataParams extends Message
{
	public static final Integer DEFAULT_DUMMY = Integer.valueOf(0);
	public static final Boolean DEFAULT_PREVIEWSTATE = Boolean.valueOf(false);
	public static final Boolean DEFAULT_PROCESSEDFRAMESTATE = Boolean.valueOf(false);
	/**
	 * Empty-list defaults for the repeated fields. As with the scalar defaults, nothing here puts
	 * them in place of null.
	 */
	public static final List<FaceTemplateData> DEFAULT_TEMPLATES = Collections.emptyList();
	public static final List<Integer> DEFAULT_TEMPLATEIDS = Collections.emptyList();
	public static final List<FaceProviderData.FaceFrame> DEFAULT_FRAMES = Collections.emptyList();
	public static final Integer DEFAULT_FACECONFIDENCE = Integer.valueOf(0);
  /**
   * uint32 held in an Integer; null means unset.
   */
  @ProtoField(tag = 16, type = Datatype.UINT32)
	public final Integer dummy;
	/**
	 * preview state
	 */
  @ProtoField(tag = 17, type = Datatype.BOOL)
	public final Boolean previewState;
	/**
	 * processed frame state
	 */
  @ProtoField(tag = 18, type = Datatype.BOOL)
	public final Boolean processedFrameState;
	/**
	 * face templates
	 */
  @ProtoField(tag = 19, label = Label.REPEATED)
	public final List<FaceTemplateData> templates;
	/**
	 * template ids
	 */
  @ProtoField(tag = 20, type = Datatype.UINT32, label = Label.REPEATED)
	public final List<Integer> templateIds;
	/**
	 * face frames
	 */
  @ProtoField(tag = 21, label = Label.REPEATED)
	public final List<FaceProviderData.FaceFrame> frames;
  /**
   * uint32 held in an Integer, so a wire value above 2147483647 reads back negative.
   */
  @ProtoField(tag = 22, type = Datatype.UINT32)
	public final Integer faceConfidence;
	
	public FaceProviderDataParams(Integer dummy, Boolean previewState, Boolean processedFrameState, List<FaceTemplateData> templates, List<Integer> templateIds, List<FaceProviderData.FaceFrame> frames, Integer faceConfidence)
	{
		this.dummy = dummy;
		this.previewState = previewState;
		this.processedFrameState = processedFrameState;
		// Each field holds what immutableCopyOf returns, not the list passed in, and equals and
		// hashCode work on that stored result.
		this.templates = immutableCopyOf(templates);
		this.templateIds = immutableCopyOf(templateIds);
		this.frames = immutableCopyOf(frames);
		this.faceConfidence = faceConfidence;
	}
	
	private FaceProviderDataParams(Builder builder)
	{
		this(builder.dummy, builder.previewState, builder.processedFrameState, builder.templates, builder.templateIds, builder.frames, builder.faceConfidence);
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
		if(!(obj instanceof FaceProviderDataParams))
		{
			return false;
		}
  		FaceProviderDataParams tmp = (FaceProviderDataParams)obj;
  		return equals(dummy, tmp.dummy)
  			 &&equals(previewState, tmp.previewState)
  			 &&equals(processedFrameState, tmp.processedFrameState)
  			 &&equals(templates, tmp.templates)
  			 &&equals(templateIds, tmp.templateIds)
  			 &&equals(frames, tmp.frames)
  			 &&equals(faceConfidence, tmp.faceConfidence);
	}
	
		
	/**
	 * override hashcode
	 */
	@Override
	public int hashCode() 
	{
		int result;
 		if((result = hashCode) == 0)
			{
  					result = (dummy != null ? dummy.hashCode() : 0);
 					result = result * 37 + (previewState != null ? previewState.hashCode() : 0);
 					result = result * 37 + (processedFrameState != null ? processedFrameState.hashCode() : 0);
 					// Null lists add 1 where null scalars add 0. With dummy 2 and every other
 					// field null, the steps give 2, 74, 2738, 101307, 3748360 and 138689321, then
 					// 5131504877, which wraps in int arithmetic to 836537581.
 					result = result * 37 + (templates != null ? templates.hashCode() : 1);
 					result = result * 37 + (templateIds != null ? templateIds.hashCode() : 1);
 					result = result * 37 + (frames != null ? frames.hashCode() : 1);
 					result = result * 37 + (faceConfidence != null ? faceConfidence.hashCode() : 0);
 					hashCode = result;
			}
		return result;
	}

  /**
   * Mutable holder with public fields. A list assigned directly skips checkForNulls, but build
   * still passes it through immutableCopyOf.
   */
  public static final class Builder extends Message.Builder<FaceProviderDataParams>
	{
		public Integer dummy;
		public Boolean previewState;
		public Boolean processedFrameState;
		public List<FaceTemplateData> templates;
		public List<Integer> templateIds;
		public List<FaceProviderData.FaceFrame> frames;
		public Integer faceConfidence;
		
		public Builder()
		{
		}
		
		public Builder(FaceProviderDataParams message)
		{
			super(message);
			
			if(message == null)
			{
				return;
			}
			
			dummy = message.dummy;
			previewState = message.previewState;
			processedFrameState = message.processedFrameState;
			// Lists go through copyOf, while the scalars are taken over as they are.
			templates = copyOf(message.templates);
			templateIds = copyOf(message.templateIds);
			frames = copyOf(message.frames);
			faceConfidence = message.faceConfidence;
		}
		
		@Override
		public FaceProviderDataParams build()
		{
			return new FaceProviderDataParams(this);
		}
		
		public FaceProviderDataParams.Builder dummy(Integer dummy)
		{
			this.dummy = dummy;
			return this;
		}
			
		public FaceProviderDataParams.Builder faceConfidence(Integer faceConfidence)
		{
			this.faceConfidence = faceConfidence;
			return this;
		}
			
		public FaceProviderDataParams.Builder frames(List<FaceProviderData.FaceFrame> frames)
		{
			// Each list setter stores what checkForNulls returns for its argument, not the
			// argument itself.
			this.frames = Message.Builder.checkForNulls(frames);
			return this;
		}
			
		public FaceProviderDataParams.Builder previewState(Boolean previewState)
		{
			this.previewState = previewState;
			return this;
		}
			
		public FaceProviderDataParams.Builder processedFrameState(Boolean processedFrameState)
		{
			this.processedFrameState = processedFrameState;
			return this;
		}
			
		public FaceProviderDataParams.Builder templateIds(List<Integer> templateIds)
		{
			this.templateIds = Message.Builder.checkForNulls(templateIds);
			return this;
		}
			
		public FaceProviderDataParams.Builder templates(List<FaceTemplateData> templates)
		{
			this.templates = Message.Builder.checkForNulls(templates);
			return this;
		}
			
	}
}
