/*
 * Defines immutable Wire protobuf messages for face-provider results. The top-level message holds
 * a version, video device ids, repeated FaceTemplateData, match and duplicate flags, an
 * attestation string, a depth flag, and one FaceFrame. FaceFrame holds raw frame bytes with size,
 * eye-coordinate, quality, encoding and landmark fields, plus optional AnimationData.
 * AnimationData is built from location (two float3 vectors and a confidence) and a list of float2
 * points. Each message is produced by setting fields on its nested Builder and then calling
 * build(). Each message compares field by field and caches its hash in the hashCode field
 * inherited from Message.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Top-level message; every field is optional. An unset field stays null rather than taking its
 * DEFAULT_ constant, so callers must treat null as absent.
 */
public final class FaceProviderData
  extends Message
{
  /**
   * The DEFAULT_ constants are the protobuf defaults a reader can substitute for an absent field;
   * the constructors never apply them.
   */
  public static final String DEFAULT_ATTESTATION = "";
  public static final Integer DEFAULT_VERSION = Integer.valueOf(0);
  public static final List<String> DEFAULT_VIDEODEVICEIDS = Collections.emptyList();
  public static final List<FaceTemplateData> DEFAULT_TEMPLATES = Collections.emptyList();
  public static final Boolean DEFAULT_TEMPLATEUPDATED = Boolean.valueOf(false);
  public static final Float DEFAULT_MATCHCONFIDENCE = Float.valueOf(0.0F);
  /**
   * This and the next two Boolean defaults each reuse the constant above, so all three equal
   * DEFAULT_TEMPLATEUPDATED, which is false. Changing an earlier default in this chain silently
   * changes the later ones.
   */
  public static final Boolean DEFAULT_TEMPLATEISDUPLICATE = DEFAULT_TEMPLATEUPDATED;
  public static final Boolean DEFAULT_SLPSUPPORTSTATUS = DEFAULT_TEMPLATEISDUPLICATE;
  public static final Boolean DEFAULT_CAMHASDEPTH = DEFAULT_SLPSUPPORTSTATUS;
  /**
   * The tag number, not the field name, identifies the field in encoded bytes. Renaming a field
   * keeps existing data readable; changing a tag or type does not. UINT32 values are held in a
   * signed Integer, so values above Integer.MAX_VALUE read as negative.
   */
  @ProtoField(tag=16, type=Message.Datatype.UINT32)
  public final Integer version;
  @ProtoField(tag=17, type=Message.Datatype.STRING, label=Message.Label.REPEATED)
  public final List<String> videoDeviceIds;
  @ProtoField(tag=18)
  public final FaceFrame frame;
  @ProtoField(tag=19, label=Message.Label.REPEATED)
  public final List<FaceTemplateData> templates;
  @ProtoField(tag=20, type=Message.Datatype.BOOL)
  public final Boolean templateUpdated;
  @ProtoField(tag=21, type=Message.Datatype.FLOAT)
  public final Float matchConfidence;
  @ProtoField(tag=22, type=Message.Datatype.BOOL)
  public final Boolean templateIsDuplicate;
  @ProtoField(tag=23, type=Message.Datatype.BOOL)
  public final Boolean slpSupportStatus;
  @ProtoField(tag=24, type=Message.Datatype.STRING)
  public final String attestation;
  @ProtoField(tag=25, type=Message.Datatype.BOOL)
  public final Boolean camHasDepth;
  
  /**
   * Public constructor used directly or through the Builder. Scalar and message arguments are
   * stored as given, while the two lists are passed through Message.immutableCopyOf.
   */
  public FaceProviderData(Integer version, List<String> videoDeviceIds, FaceFrame frame, List<FaceTemplateData> templates, Boolean templateUpdated, Float matchConfidence, Boolean templateIsDuplicate, Boolean slpSupportStatus, String attestation, Boolean camHasDepth)
  {
    this.version = version;
    this.videoDeviceIds = Message.immutableCopyOf(videoDeviceIds);
    this.frame = frame;
    this.templates = Message.immutableCopyOf(templates);
    this.templateUpdated = templateUpdated;
    this.matchConfidence = matchConfidence;
    this.templateIsDuplicate = templateIsDuplicate;
    this.slpSupportStatus = slpSupportStatus;
    this.attestation = attestation;
    this.camHasDepth = camHasDepth;
  }
  
  /**
   * Used only by Builder.build(). It delegates to the public constructor, then calls setBuilder so
   * the Message base can take over builder state beyond these declared fields.
   */
  private FaceProviderData(Builder builder)
  {
    this(builder.version, builder.videoDeviceIds, builder.frame, builder.templates, builder.templateUpdated, builder.matchConfidence, builder.templateIsDuplicate, builder.slpSupportStatus, builder.attestation, builder.camHasDepth);
    setBuilder(builder);
  }
  
  /**
   * The two-argument equals used below is the helper inherited from Message, not Object.equals.
   * Fields are compared in declaration order, and the first mismatch ends the comparison.
   */
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FaceProviderData)) {
      return false;
    }
    o = (FaceProviderData)o;
    if ((equals(this.version, ((FaceProviderData)o).version)) && (equals(this.videoDeviceIds, ((FaceProviderData)o).videoDeviceIds)) && (equals(this.frame, ((FaceProviderData)o).frame)) && (equals(this.templates, ((FaceProviderData)o).templates)) && (equals(this.templateUpdated, ((FaceProviderData)o).templateUpdated)) && (equals(this.matchConfidence, ((FaceProviderData)o).matchConfidence)) && (equals(this.templateIsDuplicate, ((FaceProviderData)o).templateIsDuplicate)) && (equals(this.slpSupportStatus, ((FaceProviderData)o).slpSupportStatus)) && (equals(this.attestation, ((FaceProviderData)o).attestation))) {
      return equals(this.camHasDepth, ((FaceProviderData)o).camHasDepth);
    }
    return false;
  }
  
  /**
   * The hash is computed once and cached in the inherited hashCode field, with 0 meaning not yet
   * computed. A message whose hash works out to exactly 0 is recomputed on every call, which gives
   * the same result.
   */
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      // absent repeated fields contribute 1, other absent fields 0
      i = this.version != null ? this.version.hashCode() : 0;
      // Each step multiplies the running value by 37 before adding the next field, so field order
      // matters. Swapping two fields' values changes the hash.
      i = i * 37 + (this.videoDeviceIds != null ? this.videoDeviceIds.hashCode() : 1);
      i = i * 37 + (this.frame != null ? this.frame.hashCode() : 0);
      i = i * 37 + (this.templates != null ? this.templates.hashCode() : 1);
      i = i * 37 + (this.templateUpdated != null ? this.templateUpdated.hashCode() : 0);
      i = i * 37 + (this.matchConfidence != null ? this.matchConfidence.hashCode() : 0);
      i = i * 37 + (this.templateIsDuplicate != null ? this.templateIsDuplicate.hashCode() : 0);
      i = i * 37 + (this.slpSupportStatus != null ? this.slpSupportStatus.hashCode() : 0);
      i = i * 37 + (this.attestation != null ? this.attestation.hashCode() : 0);
      i = i * 37 + (this.camHasDepth != null ? this.camHasDepth.hashCode() : 0);
      // The cache write is an unsynchronized plain field store. This is harmless because
      // concurrent callers compute the same value from final fields.
      this.hashCode = i;
    }
    return i;
  }
  
  /**
   * Pairs an avatar pose, given as a location, with a repeated list of float2 motion points. It is
   * carried by FaceFrame.animation under tag 27.
   */
  public static final class AnimationData
    extends Message
  {
    public static final List<FaceProviderData.float2> DEFAULT_MOTION = Collections.emptyList();
    @ProtoField(tag=1)
    public final FaceProviderData.location avatar;
    @ProtoField(tag=2, label=Message.Label.REPEATED)
    public final List<FaceProviderData.float2> motion;
    
    public AnimationData(FaceProviderData.location avatar, List<FaceProviderData.float2> motion)
    {
      this.avatar = avatar;
      this.motion = Message.immutableCopyOf(motion);
    }
    
    private AnimationData(Builder builder)
    {
      this(builder.avatar, builder.motion);
      setBuilder(builder);
    }
    
    public boolean equals(Object o)
    {
      if (o == this) {
        return true;
      }
      if (!(o instanceof AnimationData)) {
        return false;
      }
      o = (AnimationData)o;
      if (equals(this.avatar, ((AnimationData)o).avatar)) {
        return equals(this.motion, ((AnimationData)o).motion);
      }
      return false;
    }
    
    /**
     * Result is avatarHash * 37 + motionHash. Example: with avatar null and motion an empty list,
     * the value is 0 * 37 + 1 = 1, because an empty List hashes to 1.
     */
    public int hashCode()
    {
      int i = this.hashCode;
      int k;
      if (i == 0)
      {
        FaceProviderData.location avatar = this.avatar;
        if (avatar != null) {
          k = avatar.hashCode();
        } else {
          k = 0;
        }
        k *= 37;
        List<FaceProviderData.float2> motion = this.motion;
        // A starting value of 1 means an absent motion list contributes 1, the same as an empty
        // list.
        i = 1;
        if (motion != null) {
          i = motion.hashCode();
        }
        i += k;
        this.hashCode = i;
      }
      return i;
    }
    
    /**
     * Mutable builder with public fields. It may be filled either through the fluent setters or by
     * assigning the fields directly; only the setters run checkForNulls on the list.
     */
    public static final class Builder
      extends Message.Builder<AnimationData>
    {
      public FaceProviderData.location avatar;
      public List<FaceProviderData.float2> motion;
      
      public Builder() {}
      
      /**
       * Starts from an existing message so a few fields can be changed and rebuilt. A null
       * argument yields an empty builder.
       */
      public Builder(AnimationData data)
      {
        super(data);
        if (data == null) {
          return;
        }
        this.avatar = data.avatar;
        // avatar is shared with the source instance, while the motion list goes through
        // Message.copyOf so the builder's list can be edited apart from the message's.
        this.motion = Message.copyOf(data.motion);
      }
      
      public AnimationData build()
      {
        return new AnimationData(this);
      }
      
      public Builder avatar(FaceProviderData.location avatar)
      {
        this.avatar = avatar;
        return this;
      }
      
      /**
       * checkForNulls is Wire's guard against null list elements; it runs here rather than in
       * build().
       */
      public Builder motion(List<FaceProviderData.float2> list)
      {
        this.motion = Message.Builder.checkForNulls(list);
        return this;
      }
    }
  }
  
  /**
   * Builder for the top-level message. No field is labelled REQUIRED, so build() does not check
   * required fields and any combination, including none, can be built.
   */
  public static final class Builder
    extends Message.Builder<FaceProviderData>
  {
    public String attestation;
    public Boolean camHasDepth;
    public FaceProviderData.FaceFrame frame;
    public Float matchConfidence;
    public Boolean slpSupportStatus;
    public List<FaceTemplateData> templates;
    public Boolean templateIsDuplicate;
    public Boolean templateUpdated;
    public Integer version;
    public List<String> videoDeviceIds;
    
    public Builder() {}
    
    /**
     * Copies every field of data. The two lists go through Message.copyOf, while frame and the
     * scalar fields refer to the same instances as in data.
     */
    public Builder(FaceProviderData data)
    {
      super(data);
      if (data == null) {
        return;
      }
      this.version = data.version;
      this.videoDeviceIds = Message.copyOf(data.videoDeviceIds);
      this.frame = data.frame;
      this.templates = Message.copyOf(data.templates);
      this.templateUpdated = data.templateUpdated;
      this.matchConfidence = data.matchConfidence;
      this.templateIsDuplicate = data.templateIsDuplicate;
      this.slpSupportStatus = data.slpSupportStatus;
      this.attestation = data.attestation;
      this.camHasDepth = data.camHasDepth;
    }
    
    /**
     * Each call returns a new message from the builder's current state, so one builder can produce
     * several messages that differ only in fields changed between calls.
     */
    public FaceProviderData build()
    {
      return new FaceProviderData(this);
    }
    
    public Builder attestation(String attestation)
    {
      this.attestation = attestation;
      return this;
    }
    
    public Builder camHasDepth(Boolean camHasDepth)
    {
      this.camHasDepth = camHasDepth;
      return this;
    }
    
    public Builder frame(FaceProviderData.FaceFrame frame)
    {
      this.frame = frame;
      return this;
    }
    
    public Builder matchConfidence(Float matchConfidence)
    {
      this.matchConfidence = matchConfidence;
      return this;
    }
    
    public Builder slpSupportStatus(Boolean slpSupportStatus)
    {
      this.slpSupportStatus = slpSupportStatus;
      return this;
    }
    
    public Builder templateIsDuplicate(Boolean templateIsDuplicate)
    {
      this.templateIsDuplicate = templateIsDuplicate;
      return this;
    }
    
    public Builder templateUpdated(Boolean templateUpdated)
    {
      this.templateUpdated = templateUpdated;
      return this;
    }
    
    /**
     * The list passes through checkForNulls and is stored; build() later wraps it with
     * immutableCopyOf inside the message constructor.
     */
    public Builder templates(List<FaceTemplateData> list)
    {
      this.templates = Message.Builder.checkForNulls(list);
      return this;
    }
    
    public Builder version(Integer version)
    {
      this.version = version;
      return this;
    }
    
    /**
     * Same null-element guard as templates, applied to the device id strings.
     */
    public Builder videoDeviceIds(List<String> list)
    {
      this.videoDeviceIds = Message.Builder.checkForNulls(list);
      return this;
    }
  }
  
  /**
   * One captured frame. It has four REQUIRED fields (tags 1 to 4: version, width, height and
   * frameData); its other fields use tags 16 to 28.
   */
  public static final class FaceFrame
    extends Message
  {
    /**
     * DEFAULT_B64SIGNATURE is the only String default here. The Integer defaults below form one
     * chain back to DEFAULT_VERSION.
     */
    public static final String DEFAULT_B64SIGNATURE = "";
    public static final Integer DEFAULT_VERSION = Integer.valueOf(0);
    /**
     * Every Integer default from width through rightEyeY reuses the constant above it, so all
     * equal DEFAULT_VERSION, which is 0.
     */
    public static final Integer DEFAULT_WIDTH = DEFAULT_VERSION;
    public static final Integer DEFAULT_HEIGHT = DEFAULT_WIDTH;
    public static final ByteString DEFAULT_FRAMEDATA = ByteString.EMPTY;
    public static final Integer DEFAULT_FRAMESIZE = DEFAULT_HEIGHT;
    public static final Integer DEFAULT_CHANNELS = DEFAULT_FRAMESIZE;
    public static final Integer DEFAULT_BITSPERPIXEL = DEFAULT_CHANNELS;
    public static final Integer DEFAULT_LEFTEYEX = DEFAULT_BITSPERPIXEL;
    public static final Integer DEFAULT_LEFTEYEY = DEFAULT_LEFTEYEX;
    public static final Integer DEFAULT_RIGHTEYEX = DEFAULT_LEFTEYEY;
    public static final Integer DEFAULT_RIGHTEYEY = DEFAULT_RIGHTEYEX;
    /**
     * The hash field defaults to the same empty ByteString as frameData.
     */
    public static final ByteString DEFAULT_HASH = DEFAULT_FRAMEDATA;
    /**
     * These two enum defaults are declared blank final and assigned in the static block below.
     */
    public static final FACE_QUALITY_INDICATOR DEFAULT_QUALITY;
    public static final FACE_IMAGE_ENCODING DEFAULT_ENCODING;
    public static final List<FaceProviderData.Landmark> DEFAULT_LANDMARKS = Collections.emptyList();
    @ProtoField(tag=27)
    public final FaceProviderData.AnimationData animation;
    @ProtoField(tag=23, type=Message.Datatype.STRING)
    public final String b64Signature;
    @ProtoField(tag=18, type=Message.Datatype.UINT32)
    public final Integer bitsPerPixel;
    @ProtoField(tag=17, type=Message.Datatype.UINT32)
    public final Integer channels;
    @ProtoField(tag=26, type=Message.Datatype.ENUM)
    public final FACE_IMAGE_ENCODING encoding;
    /**
     * frameData is REQUIRED, so FaceFrame.Builder.build() fails through checkRequiredFields while
     * it is unset.
     */
    @ProtoField(tag=4, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
    public final ByteString frameData;
    @ProtoField(tag=16, type=Message.Datatype.UINT32)
    public final Integer frameSize;
    @ProtoField(tag=24, type=Message.Datatype.BYTES)
    public final ByteString hash;
    /**
     * height, width and version are also REQUIRED, so a frame cannot be built without its
     * dimensions.
     */
    @ProtoField(tag=3, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer height;
    /**
     * Unlike the other repeated fields in this file, this annotation names its element class
     * explicitly through messageType.
     */
    @ProtoField(tag=28, label=Message.Label.REPEATED, messageType=FaceProviderData.Landmark.class)
    public final List<FaceProviderData.Landmark> landmarks;
    @ProtoField(tag=19, type=Message.Datatype.UINT32)
    public final Integer leftEyeX;
    @ProtoField(tag=20, type=Message.Datatype.UINT32)
    public final Integer leftEyeY;
    @ProtoField(tag=25, type=Message.Datatype.ENUM)
    public final FACE_QUALITY_INDICATOR quality;
    @ProtoField(tag=21, type=Message.Datatype.UINT32)
    public final Integer rightEyeX;
    @ProtoField(tag=22, type=Message.Datatype.UINT32)
    public final Integer rightEyeY;
    @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer version;
    @ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
    public final Integer width;
    
    /**
     * Assigns the enum defaults: good quality and the raw image encoding.
     */
    static
    {
      DEFAULT_QUALITY = FACE_QUALITY_INDICATOR.FACE_QUAL_GOOD;
      DEFAULT_ENCODING = FACE_IMAGE_ENCODING.FACE_IMAGE_ENCODING_RAW;
    }
    
    /**
     * Arguments follow tag order for tags 1 to 4 and 16 to 28, which differs from the order of the
     * field declarations above.
     */
    public FaceFrame(Integer version, Integer width, Integer height, ByteString frameData, Integer frameSize, Integer channels, Integer bitsPerPixel, Integer leftEyeX, Integer leftEyeY, Integer rightEyeX, Integer rightEyeY, String b64Signature, ByteString hash, FACE_QUALITY_INDICATOR quality, FACE_IMAGE_ENCODING encoding, FaceProviderData.AnimationData animation, List<FaceProviderData.Landmark> landmarks)
    {
      this.version = version;
      this.width = width;
      this.height = height;
      this.frameData = frameData;
      this.frameSize = frameSize;
      this.channels = channels;
      this.bitsPerPixel = bitsPerPixel;
      this.leftEyeX = leftEyeX;
      this.leftEyeY = leftEyeY;
      this.rightEyeX = rightEyeX;
      this.rightEyeY = rightEyeY;
      this.b64Signature = b64Signature;
      this.hash = hash;
      this.quality = quality;
      this.encoding = encoding;
      this.animation = animation;
      this.landmarks = Message.immutableCopyOf(landmarks);
    }
    
    /**
     * Used by Builder.build() only after checkRequiredFields has passed.
     */
    private FaceFrame(Builder builder)
    {
      this(builder.version, builder.width, builder.height, builder.frameData, builder.frameSize, builder.channels, builder.bitsPerPixel, builder.leftEyeX, builder.leftEyeY, builder.rightEyeX, builder.rightEyeY, builder.b64Signature, builder.hash, builder.quality, builder.encoding, builder.animation, builder.landmarks);
      setBuilder(builder);
    }
    
    /**
     * Compares all seventeen fields in constructor order. frameData and hash are ByteStrings, so
     * they compare by content.
     */
    public boolean equals(Object o)
    {
      if (o == this) {
        return true;
      }
      if (!(o instanceof FaceFrame)) {
        return false;
      }
      o = (FaceFrame)o;
      if ((equals(this.version, ((FaceFrame)o).version)) && (equals(this.width, ((FaceFrame)o).width)) && (equals(this.height, ((FaceFrame)o).height)) && (equals(this.frameData, ((FaceFrame)o).frameData)) && (equals(this.frameSize, ((FaceFrame)o).frameSize)) && (equals(this.channels, ((FaceFrame)o).channels)) && (equals(this.bitsPerPixel, ((FaceFrame)o).bitsPerPixel)) && (equals(this.leftEyeX, ((FaceFrame)o).leftEyeX)) && (equals(this.leftEyeY, ((FaceFrame)o).leftEyeY)) && (equals(this.rightEyeX, ((FaceFrame)o).rightEyeX)) && (equals(this.rightEyeY, ((FaceFrame)o).rightEyeY)) && (equals(this.b64Signature, ((FaceFrame)o).b64Signature)) && (equals(this.hash, ((FaceFrame)o).hash)) && (equals(this.quality, ((FaceFrame)o).quality)) && (equals(this.encoding, ((FaceFrame)o).encoding)) && (equals(this.animation, ((FaceFrame)o).animation))) {
        return equals(this.landmarks, ((FaceFrame)o).landmarks);
      }
      return false;
    }
    
    /**
     * The running value is multiplied by 37 once per field. Because frameData is hashed by
     * content, a large frame costs a full pass the first time only; later calls read the cache.
     */
    public int hashCode()
    {
      int i = this.hashCode;
      if (i == 0)
      {
        // an absent landmarks list contributes 1, other absent fields 0
        i = this.version != null ? this.version.hashCode() : 0;
        i = i * 37 + (this.width != null ? this.width.hashCode() : 0);
        i = i * 37 + (this.height != null ? this.height.hashCode() : 0);
        i = i * 37 + (this.frameData != null ? this.frameData.hashCode() : 0);
        i = i * 37 + (this.frameSize != null ? this.frameSize.hashCode() : 0);
        i = i * 37 + (this.channels != null ? this.channels.hashCode() : 0);
        i = i * 37 + (this.bitsPerPixel != null ? this.bitsPerPixel.hashCode() : 0);
        i = i * 37 + (this.leftEyeX != null ? this.leftEyeX.hashCode() : 0);
        i = i * 37 + (this.leftEyeY != null ? this.leftEyeY.hashCode() : 0);
        i = i * 37 + (this.rightEyeX != null ? this.rightEyeX.hashCode() : 0);
        i = i * 37 + (this.rightEyeY != null ? this.rightEyeY.hashCode() : 0);
        i = i * 37 + (this.b64Signature != null ? this.b64Signature.hashCode() : 0);
        i = i * 37 + (this.hash != null ? this.hash.hashCode() : 0);
        i = i * 37 + (this.quality != null ? this.quality.hashCode() : 0);
        i = i * 37 + (this.encoding != null ? this.encoding.hashCode() : 0);
        i = i * 37 + (this.animation != null ? this.animation.hashCode() : 0);
        i = i * 37 + (this.landmarks != null ? this.landmarks.hashCode() : 1);
        this.hashCode = i;
      }
      return i;
    }
    
    /**
     * Builder for FaceFrame. The enum setters reject __UNDEFINED__, but nothing checks that
     * frameSize, channels or bitsPerPixel agree with width, height or frameData.
     */
    public static final class Builder
      extends Message.Builder<FaceProviderData.FaceFrame>
    {
      public FaceProviderData.AnimationData animation;
      public String b64Signature;
      public Integer bitsPerPixel;
      public Integer channels;
      public FACE_IMAGE_ENCODING encoding;
      public ByteString frameData;
      public Integer frameSize;
      public ByteString hash;
      public Integer height;
      public List<FaceProviderData.Landmark> landmarks;
      public Integer leftEyeX;
      public Integer leftEyeY;
      public FACE_QUALITY_INDICATOR quality;
      public Integer rightEyeX;
      public Integer rightEyeY;
      public Integer version;
      public Integer width;
      
      public Builder() {}
      
      /**
       * A null frame leaves every field unset, so build() on the result fails the required-field
       * check until the four required fields are set.
       */
      public Builder(FaceProviderData.FaceFrame frame)
      {
        super(frame);
        if (frame == null) {
          return;
        }
        this.version = frame.version;
        this.width = frame.width;
        this.height = frame.height;
        this.frameData = frame.frameData;
        this.frameSize = frame.frameSize;
        this.channels = frame.channels;
        this.bitsPerPixel = frame.bitsPerPixel;
        this.leftEyeX = frame.leftEyeX;
        this.leftEyeY = frame.leftEyeY;
        this.rightEyeX = frame.rightEyeX;
        this.rightEyeY = frame.rightEyeY;
        this.b64Signature = frame.b64Signature;
        this.hash = frame.hash;
        this.quality = frame.quality;
        this.encoding = frame.encoding;
        this.animation = frame.animation;
        // Only landmarks is copied as a new list; animation, frameData and hash refer to the same
        // instances as in frame.
        this.landmarks = Message.copyOf(frame.landmarks);
      }
      
      /**
       * checkRequiredFields is Wire's check of the fields labelled REQUIRED. It must run before
       * construction so an incomplete frame is never created.
       */
      public FaceProviderData.FaceFrame build()
      {
        checkRequiredFields();
        return new FaceProviderData.FaceFrame(this);
      }
      
      public Builder animation(FaceProviderData.AnimationData animation)
      {
        this.animation = animation;
        return this;
      }
      
      public Builder b64Signature(String b64Signature)
      {
        this.b64Signature = b64Signature;
        return this;
      }
      
      public Builder bitsPerPixel(Integer bitsPerPixel)
      {
        this.bitsPerPixel = bitsPerPixel;
        return this;
      }
      
      public Builder channels(Integer channels)
      {
        this.channels = channels;
        return this;
      }
      
      /**
       * __UNDEFINED__ is rejected with IllegalArgumentException, while null is accepted and leaves
       * encoding absent.
       */
      public Builder encoding(FACE_IMAGE_ENCODING encoding)
      {
        if (encoding == FACE_IMAGE_ENCODING.__UNDEFINED__) {
          throw new IllegalArgumentException();
        }
        this.encoding = encoding;
        return this;
      }
      
      public Builder frameData(ByteString frameData)
      {
        this.frameData = frameData;
        return this;
      }
      
      public Builder frameSize(Integer frameSize)
      {
        this.frameSize = frameSize;
        return this;
      }
      
      public Builder hash(ByteString hash)
      {
        this.hash = hash;
        return this;
      }
      
      public Builder height(Integer height)
      {
        this.height = height;
        return this;
      }
      
      public Builder landmarks(List<FaceProviderData.Landmark> list)
      {
        this.landmarks = Message.Builder.checkForNulls(list);
        return this;
      }
      
      public Builder leftEyeX(Integer leftEyeX)
      {
        this.leftEyeX = leftEyeX;
        return this;
      }
      
      public Builder leftEyeY(Integer leftEyeY)
      {
        this.leftEyeY = leftEyeY;
        return this;
      }
      
      /**
       * Same rule as encoding: __UNDEFINED__ throws IllegalArgumentException, and null is allowed.
       */
      public Builder quality(FACE_QUALITY_INDICATOR quality)
      {
        if (quality == FACE_QUALITY_INDICATOR.__UNDEFINED__) {
          throw new IllegalArgumentException();
        }
        this.quality = quality;
        return this;
      }
      
      public Builder rightEyeX(Integer rightEyeX)
      {
        this.rightEyeX = rightEyeX;
        return this;
      }
      
      public Builder rightEyeY(Integer rightEyeY)
      {
        this.rightEyeY = rightEyeY;
        return this;
      }
      
      public Builder version(Integer version)
      {
        this.version = version;
        return this;
      }
      
      public Builder width(Integer width)
      {
        this.width = width;
        return this;
      }
    }
  }
  
  /**
   * A single landmark point with unsigned x and y coordinates under tags 16 and 17. It is carried
   * in FaceFrame.landmarks.
   */
  public static final class Landmark
    extends Message
  {
    public static final Integer DEFAULT_X = Integer.valueOf(0);
    public static final Integer DEFAULT_Y = DEFAULT_X;
    @ProtoField(tag=16, type=Message.Datatype.UINT32)
    public final Integer x;
    @ProtoField(tag=17, type=Message.Datatype.UINT32)
    public final Integer y;
    
    public Landmark(Integer x, Integer y)
    {
      this.x = x;
      this.y = y;
    }
    
    private Landmark(Builder builder)
    {
      this(builder.x, builder.y);
      setBuilder(builder);
    }
    
    public boolean equals(Object o)
    {
      if (o == this) {
        return true;
      }
      if (!(o instanceof Landmark)) {
        return false;
      }
      o = (Landmark)o;
      if (equals(this.x, ((Landmark)o).x)) {
        return equals(this.y, ((Landmark)o).y);
      }
      return false;
    }
    
    /**
     * Result is xHash * 37 + yHash, with 0 for a null coordinate. Example: x = 1 and y = 2 give 1
     * * 37 + 2 = 39.
     */
    public int hashCode()
    {
      int i = this.hashCode;
      int k;
      if (i == 0)
      {
        Integer value = this.x;
        int j = 0;
        if (value != null) {
          k = value.hashCode();
        } else {
          k = 0;
        }
        k *= 37;
        value = this.y;
        // i starts from j, which is 0, so an absent y adds nothing.
        i = j;
        if (value != null) {
          i = value.hashCode();
        }
        i += k;
        this.hashCode = i;
      }
      return i;
    }
    
    /**
     * Builder for Landmark, with no required fields and no checks.
     */
    public static final class Builder
      extends Message.Builder<Landmark>
    {
      public Integer x;
      public Integer y;
      
      public Builder() {}
      
      public Builder(Landmark landmark)
      {
        super(landmark);
        if (landmark == null) {
          return;
        }
        this.x = landmark.x;
        this.y = landmark.y;
      }
      
      public Landmark build()
      {
        return new Landmark(this);
      }
      
      public Builder x(Integer x)
      {
        this.x = x;
        return this;
      }
      
      public Builder y(Integer y)
      {
        this.y = y;
        return this;
      }
    }
  }
  
  /**
   * A two-component float point, used as an element of AnimationData.motion.
   */
  public static final class float2
    extends Message
  {
    public static final Float DEFAULT_X = Float.valueOf(0.0F);
    public static final Float DEFAULT_Y = DEFAULT_X;
    @ProtoField(tag=1, type=Message.Datatype.FLOAT)
    public final Float x;
    @ProtoField(tag=2, type=Message.Datatype.FLOAT)
    public final Float y;
    
    public float2(Float x, Float y)
    {
      this.x = x;
      this.y = y;
    }
    
    private float2(Builder builder)
    {
      this(builder.x, builder.y);
      setBuilder(builder);
    }
    
    public boolean equals(Object o)
    {
      if (o == this) {
        return true;
      }
      if (!(o instanceof float2)) {
        return false;
      }
      o = (float2)o;
      if (equals(this.x, ((float2)o).x)) {
        return equals(this.y, ((float2)o).y);
      }
      return false;
    }
    
    /**
     * Float.hashCode is the float's bit pattern, so x = 0.0 and y = 0.0 give 0 * 37 + 0 = 0. That
     * value equals the not-computed marker, so such a point recomputes its hash on every call.
     */
    public int hashCode()
    {
      int i = this.hashCode;
      int k;
      if (i == 0)
      {
        Float value = this.x;
        int j = 0;
        if (value != null) {
          k = value.hashCode();
        } else {
          k = 0;
        }
        k *= 37;
        value = this.y;
        i = j;
        if (value != null) {
          i = value.hashCode();
        }
        i += k;
        this.hashCode = i;
      }
      return i;
    }
    
    public static final class Builder
      extends Message.Builder<float2>
    {
      public Float x;
      public Float y;
      
      public Builder() {}
      
      /**
       * A null point yields an empty builder; otherwise x and y are copied.
       */
      public Builder(float2 point)
      {
        super(point);
        if (point == null) {
          return;
        }
        this.x = point.x;
        this.y = point.y;
      }
      
      public float2 build()
      {
        return new float2(this);
      }
      
      public Builder x(Float x)
      {
        this.x = x;
        return this;
      }
      
      public Builder y(Float y)
      {
        this.y = y;
        return this;
      }
    }
  }
  
  /**
   * A three-component float vector, used for the translation and rotation of a location.
   */
  public static final class float3
    extends Message
  {
    public static final Float DEFAULT_X = Float.valueOf(0.0F);
    public static final Float DEFAULT_Y = DEFAULT_X;
    public static final Float DEFAULT_Z = DEFAULT_Y;
    @ProtoField(tag=1, type=Message.Datatype.FLOAT)
    public final Float x;
    @ProtoField(tag=2, type=Message.Datatype.FLOAT)
    public final Float y;
    @ProtoField(tag=3, type=Message.Datatype.FLOAT)
    public final Float z;
    
    public float3(Float x, Float y, Float z)
    {
      this.x = x;
      this.y = y;
      this.z = z;
    }
    
    private float3(Builder builder)
    {
      this(builder.x, builder.y, builder.z);
      setBuilder(builder);
    }
    
    public boolean equals(Object o)
    {
      if (o == this) {
        return true;
      }
      if (!(o instanceof float3)) {
        return false;
      }
      o = (float3)o;
      if (equals(this.x, ((float3)o).x))
      {
        if (equals(this.y, ((float3)o).y)) {
          return equals(this.z, ((float3)o).z);
        }
        return false;
      }
      return false;
    }
    
    /**
     * Result is (xHash * 37 + yHash) * 37 + zHash. For example, all three at 0.0 give 0, which is
     * never cached for the reason given on float2.
     */
    public int hashCode()
    {
      int i = this.hashCode;
      if (i == 0)
      {
        Float value = this.x;
        int j;
        if (value != null) {
          j = value.hashCode();
        } else {
          j = 0;
        }
        j *= 37;
        value = this.y;
        if (value != null) {
          i = value.hashCode();
        } else {
          i = 0;
        }
        // Folding y in before multiplying by 37 again keeps the same shape as the longer hashCode
        // methods above: ((x * 37) + y) * 37 + z.
        i = (j + i) * 37;
        value = this.z;
        if (value != null) {
          j = value.hashCode();
        } else {
          j = 0;
        }
        i += j;
        this.hashCode = i;
      }
      return i;
    }
    
    public static final class Builder
      extends Message.Builder<float3>
    {
      public Float x;
      public Float y;
      public Float z;
      
      public Builder() {}
      
      public Builder(float3 point)
      {
        super(point);
        if (point == null) {
          return;
        }
        this.x = point.x;
        this.y = point.y;
        this.z = point.z;
      }
      
      public float3 build()
      {
        return new float3(this);
      }
      
      public Builder x(Float x)
      {
        this.x = x;
        return this;
      }
      
      public Builder y(Float y)
      {
        this.y = y;
        return this;
      }
      
      public Builder z(Float z)
      {
        this.z = z;
        return this;
      }
    }
  }
  
  /**
   * A pose made of a translation vector (tag 1), a rotation vector (tag 2) and a float confidence
   * (tag 3). It is used as AnimationData.avatar.
   */
  public static final class location
    extends Message
  {
    public static final Float DEFAULT_CONFIDENCE = Float.valueOf(0.0F);
    @ProtoField(tag=3, type=Message.Datatype.FLOAT)
    public final Float confidence;
    @ProtoField(tag=2)
    public final FaceProviderData.float3 rotation;
    @ProtoField(tag=1)
    public final FaceProviderData.float3 translation;
    
    public location(FaceProviderData.float3 translation, FaceProviderData.float3 rotation, Float confidence)
    {
      this.translation = translation;
      this.rotation = rotation;
      this.confidence = confidence;
    }
    
    private location(Builder builder)
    {
      this(builder.translation, builder.rotation, builder.confidence);
      setBuilder(builder);
    }
    
    /**
     * translation is compared first, then rotation, then confidence; each vector comparison uses
     * float3's own equals.
     */
    public boolean equals(Object o)
    {
      if (o == this) {
        return true;
      }
      if (!(o instanceof location)) {
        return false;
      }
      o = (location)o;
      if (equals(this.translation, ((location)o).translation))
      {
        if (equals(this.rotation, ((location)o).rotation)) {
          return equals(this.confidence, ((location)o).confidence);
        }
        return false;
      }
      return false;
    }
    
    /**
     * Same shape as float3: (translationHash * 37 + rotationHash) * 37 + confidenceHash, with 0
     * for each absent part. Each vector's hash is itself cached inside that vector.
     */
    public int hashCode()
    {
      int i = this.hashCode;
      if (i == 0)
      {
        FaceProviderData.float3 vector = this.translation;
        int j;
        if (vector != null) {
          j = vector.hashCode();
        } else {
          j = 0;
        }
        j *= 37;
        vector = this.rotation;
        if (vector != null) {
          i = vector.hashCode();
        } else {
          i = 0;
        }
        i = (j + i) * 37;
        Float confidence = this.confidence;
        if (confidence != null) {
          j = confidence.hashCode();
        } else {
          j = 0;
        }
        i += j;
        this.hashCode = i;
      }
      return i;
    }
    
    /**
     * Builder for location. No field is required, so a location with all three parts null can be
     * built.
     */
    public static final class Builder
      extends Message.Builder<location>
    {
      public Float confidence;
      public FaceProviderData.float3 rotation;
      public FaceProviderData.float3 translation;
      
      public Builder() {}
      
      /**
       * A null source yields an empty builder; the two vectors are shared with the source, not
       * copied.
       */
      public Builder(location source)
      {
        super(source);
        if (source == null) {
          return;
        }
        this.translation = source.translation;
        this.rotation = source.rotation;
        this.confidence = source.confidence;
      }
      
      public location build()
      {
        return new location(this);
      }
      
      public Builder confidence(Float confidence)
      {
        this.confidence = confidence;
        return this;
      }
      
      public Builder rotation(FaceProviderData.float3 rotation)
      {
        this.rotation = rotation;
        return this;
      }
      
      public Builder translation(FaceProviderData.float3 translation)
      {
        this.translation = translation;
        return this;
      }
    }
  }
}
