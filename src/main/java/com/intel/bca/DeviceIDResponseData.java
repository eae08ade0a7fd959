/*
 * Defines the Wire protocol-buffer message that answers a device identification request.
 * DeviceIDResponseData holds a device ID string, a nested DeviceInfo, three flags and three
 * messages whose types are declared elsewhere, on tags 16 to 23. DeviceInfo carries OS and device
 * strings, two flags, a hash, a repeated BrowserInfo list and an attestation string, and version
 * is its only required field. Every message is immutable and is made through its nested Builder,
 * whose build() goes through a private constructor. Each equals compares all fields, and each
 * hashCode hashes them and caches the result in the Message base class.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Immutable. Any field may be null, meaning it was never set or was absent from the encoded bytes.
 */
final public class DeviceIDResponseData extends Message {
   /**
    * Defaults for absent fields. The constructors never apply them, so a caller reading a null
    * field must substitute these itself.
    */
   public static final String DEFAULT_DEVICEID = "";
   public static final Boolean DEFAULT_DEVTYPE = false;
   public static final Boolean DEFAULT_ATTESTATIONCAPABLE = false;
   public static final Boolean DEFAULT_ABORTSTATUS = false;
   /**
    * Tag numbers identify each field in the encoded bytes. Changing one breaks compatibility with
    * bytes written under the old number.
    */
   @ProtoField(
      tag = 16,
      type = Datatype.STRING
   )
   public final String deviceID;
   /**
    * With no type attribute, Wire treats the field as an embedded message of the declared class.
    */
   @ProtoField(
      tag = 17
   )
   public final DeviceIDResponseData.DeviceInfo devInfo;
   @ProtoField(
      tag = 18,
      type = Datatype.BOOL
   )
   public final Boolean devType;
   @ProtoField(
      tag = 19
   )
   public final TokenInfo token;
   @ProtoField(
      tag = 20,
      type = Datatype.BOOL
   )
   public final Boolean attestationCapable;
   @ProtoField(
      tag = 21
   )
   public final ProvHWData hardwareData;
   @ProtoField(
      tag = 22,
      type = Datatype.BOOL
   )
   public final Boolean abortStatus;
   @ProtoField(
      tag = 23
   )
   public final FWVersionInfo fwVersion;

   /**
    * Stores the arguments exactly as given, with no null checks and no defaults. This message has
    * no required field to enforce.
    */
   public DeviceIDResponseData(String deviceID, DeviceIDResponseData.DeviceInfo devInfo, Boolean devType, TokenInfo token, Boolean attestationCapable, ProvHWData hardwareData, Boolean abortStatus, FWVersionInfo fwVersion) {
      this.deviceID = deviceID;
      this.devInfo = devInfo;
      this.devType = devType;
      this.token = token;
      this.attestationCapable = attestationCapable;
      this.hardwareData = hardwareData;
      this.abortStatus = abortStatus;
      this.fwVersion = fwVersion;
   }

   /**
    * Called only from Builder.build(). setBuilder hands the builder to the Message base so that
    * state the base keeps beyond these eight fields is carried into the new message.
    */
   private DeviceIDResponseData(DeviceIDResponseData.Builder builder) {
      this(builder.deviceID, builder.devInfo, builder.devType, builder.token, builder.attestationCapable, builder.hardwareData, builder.abortStatus, builder.fwVersion);
      this.setBuilder(builder);
   }

   /**
    * Equal only when all eight fields match. The base-class two-argument equals helper treats two
    * nulls as a match.
    */
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof DeviceIDResponseData)) {
         return false;
      } else {
         DeviceIDResponseData o = (DeviceIDResponseData)other;
         // The ternary yields false as soon as any pair differs, and true only when all eight
         // pairs match.
         return !this.equals(this.deviceID, o.deviceID) || !this.equals(this.devInfo, o.devInfo) || !this.equals(this.devType, o.devType) || !this.equals(this.token, o.token) || !this.equals(this.attestationCapable, o.attestationCapable) || !this.equals(this.hardwareData, o.hardwareData) || !this.equals(this.abortStatus, o.abortStatus) || !this.equals(this.fwVersion, o.fwVersion)?false:true;
      }
   }

   /**
    * The base-class hashCode field caches the result, and 0 means not yet computed. A message
    * whose hash really is 0 is recomputed on every call, which gives the same answer because the
    * fields are final.
    */
   public int hashCode() {
      int result = this.hashCode;
      if(result == 0) {
         // A null field adds 0, and the running value is multiplied by 37 before each next field
         // is added, so field order matters. Int overflow simply wraps.
         int result1 = this.deviceID != null?this.deviceID.hashCode():0;
         result1 = result1 * 37 + (this.devInfo != null?this.devInfo.hashCode():0);
         result1 = result1 * 37 + (this.devType != null?this.devType.hashCode():0);
         result1 = result1 * 37 + (this.token != null?this.token.hashCode():0);
         result1 = result1 * 37 + (this.attestationCapable != null?this.attestationCapable.hashCode():0);
         result1 = result1 * 37 + (this.hardwareData != null?this.hardwareData.hashCode():0);
         result1 = result1 * 37 + (this.abortStatus != null?this.abortStatus.hashCode():0);
         result1 = result1 * 37 + (this.fwVersion != null?this.fwVersion.hashCode():0);
         this.hashCode = result1;
         return result1;
      } else {
         return result;
      }
   }

   /**
    * Mutable counterpart of the message. Setters return this so calls can chain, and nothing is
    * validated before build().
    */
   public static final class Builder extends com.squareup.wire.Message.Builder<DeviceIDResponseData> {
      public String deviceID;
      public DeviceIDResponseData.DeviceInfo devInfo;
      public Boolean devType;
      public TokenInfo token;
      public Boolean attestationCapable;
      public ProvHWData hardwareData;
      public Boolean abortStatus;
      public FWVersionInfo fwVersion;

      public Builder() {
      }

      /**
       * Seeds every field from an existing message so a caller can change a few and build a new
       * one. A null message leaves all fields null.
       */
      public Builder(DeviceIDResponseData message) {
         super(message);
         if(message != null) {
            this.deviceID = message.deviceID;
            this.devInfo = message.devInfo;
            this.devType = message.devType;
            this.token = message.token;
            this.attestationCapable = message.attestationCapable;
            this.hardwareData = message.hardwareData;
            this.abortStatus = message.abortStatus;
            this.fwVersion = message.fwVersion;
         }

      }

      public DeviceIDResponseData.Builder deviceID(String deviceID) {
         this.deviceID = deviceID;
         return this;
      }

      public DeviceIDResponseData.Builder devInfo(DeviceIDResponseData.DeviceInfo devInfo) {
         this.devInfo = devInfo;
         return this;
      }

      public DeviceIDResponseData.Builder devType(Boolean devType) {
         this.devType = devType;
         return this;
      }

      public DeviceIDResponseData.Builder token(TokenInfo token) {
         this.token = token;
         return this;
      }

      public DeviceIDResponseData.Builder attestationCapable(Boolean attestationCapable) {
         this.attestationCapable = attestationCapable;
         return this;
      }

      public DeviceIDResponseData.Builder hardwareData(ProvHWData hardwareData) {
         this.hardwareData = hardwareData;
         return this;
      }

      public DeviceIDResponseData.Builder abortStatus(Boolean abortStatus) {
         this.abortStatus = abortStatus;
         return this;
      }

      public DeviceIDResponseData.Builder fwVersion(FWVersionInfo fwVersion) {
         this.fwVersion = fwVersion;
         return this;
      }

      /**
       * Makes a new message from the builder's current values on each call, so the same builder
       * can be changed and built again.
       */
      public DeviceIDResponseData build() {
         return new DeviceIDResponseData(this);
      }
   }

   /**
    * Nested message carried in devInfo, using tags 1 to 11. version is the only required field,
    * and only DeviceInfo.Builder.build() enforces that.
    */
   final public static class DeviceInfo extends Message {
      public static final Integer DEFAULT_VERSION = Integer.valueOf(0);
      public static final String DEFAULT_OS_NAME = "";
      public static final String DEFAULT_OS_VERSION = "";
      public static final String DEFAULT_OS_MANUFACTURER = "";
      public static final Boolean DEFAULT_DEVICE_SECUREBOOTENABLED = false;
      public static final Boolean DEFAULT_DEVICE_ANTIVIRUSENABLED = false;
      public static final String DEFAULT_DEVICE_MANUFACTURER = "";
      public static final String DEFAULT_DEVICE_MODEL = "";
      /**
       * DEFAULT_HASH and DEFAULT_BROWSERSINFO get their values in the static block below rather
       * than inline.
       */
      public static final ByteString DEFAULT_HASH;
      public static final List<DeviceIDResponseData.DeviceInfo.BrowserInfo> DEFAULT_BROWSERSINFO;
      public static final String DEFAULT_B64ATTESTATION = "";
      /**
       * Declared UINT32 but held in a Java Integer, so an encoded value above Integer.MAX_VALUE
       * shows up here as negative.
       */
      @ProtoField(
         label = Label.REQUIRED,
         tag = 1,
         type = Datatype.UINT32
      )
      public final Integer version;
      @ProtoField(
         tag = 2,
         type = Datatype.STRING
      )
      public final String OS_Name;
      @ProtoField(
         tag = 3,
         type = Datatype.STRING
      )
      public final String OS_Version;
      @ProtoField(
         tag = 4,
         type = Datatype.STRING
      )
      public final String OS_Manufacturer;
      @ProtoField(
         tag = 5,
         type = Datatype.BOOL
      )
      public final Boolean Device_SecureBootEnabled;
      @ProtoField(
         tag = 6,
         type = Datatype.BOOL
      )
      public final Boolean Device_AntiVirusEnabled;
      @ProtoField(
         tag = 7,
         type = Datatype.STRING
      )
      public final String Device_Manufacturer;
      @ProtoField(
         tag = 8,
         type = Datatype.STRING
      )
      public final String Device_Model;
      /**
       * Raw bytes held as an okio ByteString, which cannot be modified after creation.
       */
      @ProtoField(
         tag = 9,
         type = Datatype.BYTES
      )
      public final ByteString hash;
      /**
       * Repeated field. Each BrowserInfo is written as its own tag-10 entry, and list order is
       * kept.
       */
      @ProtoField(
         label = Label.REPEATED,
         tag = 10
      )
      public final List<DeviceIDResponseData.DeviceInfo.BrowserInfo> browsersInfo;
      @ProtoField(
         tag = 11,
         type = Datatype.STRING
      )
      public final String b64Attestation;

      /**
       * Does not check that version is set, so a DeviceInfo made here can lack its required field.
       * browsersInfo goes through the base class's immutableCopyOf instead of being stored as
       * passed.
       */
      public DeviceInfo(Integer version, String OS_Name, String OS_Version, String OS_Manufacturer, Boolean Device_SecureBootEnabled, Boolean Device_AntiVirusEnabled, String Device_Manufacturer, String Device_Model, ByteString hash, List<DeviceIDResponseData.DeviceInfo.BrowserInfo> browsersInfo, String b64Attestation) {
         this.version = version;
         this.OS_Name = OS_Name;
         this.OS_Version = OS_Version;
         this.OS_Manufacturer = OS_Manufacturer;
         this.Device_SecureBootEnabled = Device_SecureBootEnabled;
         this.Device_AntiVirusEnabled = Device_AntiVirusEnabled;
         this.Device_Manufacturer = Device_Manufacturer;
         this.Device_Model = Device_Model;
         this.hash = hash;
         this.browsersInfo = immutableCopyOf(browsersInfo);
         this.b64Attestation = b64Attestation;
      }

      private DeviceInfo(DeviceIDResponseData.DeviceInfo.Builder builder) {
         this(builder.version, builder.OS_Name, builder.OS_Version, builder.OS_Manufacturer, builder.Device_SecureBootEnabled, builder.Device_AntiVirusEnabled, builder.Device_Manufacturer, builder.Device_Model, builder.hash, builder.browsersInfo, builder.b64Attestation);
         this.setBuilder(builder);
      }

      public boolean equals(Object other) {
         if(other == this) {
            return true;
         } else if(!(other instanceof DeviceIDResponseData.DeviceInfo)) {
            return false;
         } else {
            DeviceIDResponseData.DeviceInfo o = (DeviceIDResponseData.DeviceInfo)other;
            // Same all-fields rule as the outer message. browsersInfo lists match only if
            // List.equals finds the same elements in the same order.
            return !this.equals(this.version, o.version) || !this.equals(this.OS_Name, o.OS_Name) || !this.equals(this.OS_Version, o.OS_Version) || !this.equals(this.OS_Manufacturer, o.OS_Manufacturer) || !this.equals(this.Device_SecureBootEnabled, o.Device_SecureBootEnabled) || !this.equals(this.Device_AntiVirusEnabled, o.Device_AntiVirusEnabled) || !this.equals(this.Device_Manufacturer, o.Device_Manufacturer) || !this.equals(this.Device_Model, o.Device_Model) || !this.equals(this.hash, o.hash) || !this.equals(this.browsersInfo, o.browsersInfo) || !this.equals(this.b64Attestation, o.b64Attestation)?false:true;
         }
      }

      public int hashCode() {
         int result = this.hashCode;
         if(result == 0) {
            int result1 = this.version != null?this.version.hashCode():0;
            result1 = result1 * 37 + (this.OS_Name != null?this.OS_Name.hashCode():0);
            result1 = result1 * 37 + (this.OS_Version != null?this.OS_Version.hashCode():0);
            result1 = result1 * 37 + (this.OS_Manufacturer != null?this.OS_Manufacturer.hashCode():0);
            result1 = result1 * 37 + (this.Device_SecureBootEnabled != null?this.Device_SecureBootEnabled.hashCode():0);
            result1 = result1 * 37 + (this.Device_AntiVirusEnabled != null?this.Device_AntiVirusEnabled.hashCode():0);
            result1 = result1 * 37 + (this.Device_Manufacturer != null?this.Device_Manufacturer.hashCode():0);
            result1 = result1 * 37 + (this.Device_Model != null?this.Device_Model.hashCode():0);
            result1 = result1 * 37 + (this.hash != null?this.hash.hashCode():0);
            // A null browsersInfo adds 1 here, unlike the 0 added for the other null fields.
            result1 = result1 * 37 + (this.browsersInfo != null?this.browsersInfo.hashCode():1);
            result1 = result1 * 37 + (this.b64Attestation != null?this.b64Attestation.hashCode():0);
            this.hashCode = result1;
            return result1;
         } else {
            return result;
         }
      }

      static {
         // Empty values for the bytes and list defaults, in line with the empty-string and false
         // defaults above.
         DEFAULT_HASH = ByteString.EMPTY;
         DEFAULT_BROWSERSINFO = Collections.emptyList();
      }

      /**
       * Name and version pair, both optional. It is made and compared in the same way as the
       * enclosing messages.
       */
      final public static class BrowserInfo extends Message {
         public static final String DEFAULT_NAME = "";
         public static final String DEFAULT_VERSION = "";
         @ProtoField(
            tag = 1,
            type = Datatype.STRING
         )
         public final String name;
         @ProtoField(
            tag = 2,
            type = Datatype.STRING
         )
         public final String version;

         public BrowserInfo(String name, String version) {
            this.name = name;
            this.version = version;
         }

         private BrowserInfo(DeviceIDResponseData.DeviceInfo.BrowserInfo.Builder builder) {
            this(builder.name, builder.version);
            this.setBuilder(builder);
         }

         public boolean equals(Object other) {
            if(other == this) {
               return true;
            } else if(!(other instanceof DeviceIDResponseData.DeviceInfo.BrowserInfo)) {
               return false;
            } else {
               DeviceIDResponseData.DeviceInfo.BrowserInfo o = (DeviceIDResponseData.DeviceInfo.BrowserInfo)other;
               return !this.equals(this.name, o.name) || !this.equals(this.version, o.version)?false:true;
            }
         }

         public int hashCode() {
            int result = this.hashCode;
            if(result == 0) {
               // Example: with name "a" (hash 97) and version "b" (hash 98), the result is 97 * 37
               // + 98 = 3687, which is cached and returned on later calls.
               int result1 = this.name != null?this.name.hashCode():0;
               result1 = result1 * 37 + (this.version != null?this.version.hashCode():0);
               this.hashCode = result1;
               return result1;
            } else {
               return result;
            }
         }

         public static final class Builder extends com.squareup.wire.Message.Builder<DeviceIDResponseData.DeviceInfo.BrowserInfo> {
            public String name;
            public String version;

            public Builder() {
            }

            /**
             * Copies both fields from an existing BrowserInfo. A null message leaves them null.
             */
            public Builder(DeviceIDResponseData.DeviceInfo.BrowserInfo message) {
               super(message);
               if(message != null) {
                  this.name = message.name;
                  this.version = message.version;
               }

            }

            public DeviceIDResponseData.DeviceInfo.BrowserInfo.Builder name(String name) {
               this.name = name;
               return this;
            }

            public DeviceIDResponseData.DeviceInfo.BrowserInfo.Builder version(String version) {
               this.version = version;
               return this;
            }

            public DeviceIDResponseData.DeviceInfo.BrowserInfo build() {
               return new DeviceIDResponseData.DeviceInfo.BrowserInfo(this);
            }
         }
      }

      /**
       * Builder for DeviceInfo. Unlike the other builders here, its build() validates a required
       * field.
       */
      final public static class Builder extends com.squareup.wire.Message.Builder<DeviceIDResponseData.DeviceInfo> {
         public Integer version;
         public String OS_Name;
         public String OS_Version;
         public String OS_Manufacturer;
         public Boolean Device_SecureBootEnabled;
         public Boolean Device_AntiVirusEnabled;
         public String Device_Manufacturer;
         public String Device_Model;
         public ByteString hash;
         public List<DeviceIDResponseData.DeviceInfo.BrowserInfo> browsersInfo;
         public String b64Attestation;

         public Builder() {
         }

         public Builder(DeviceIDResponseData.DeviceInfo message) {
            super(message);
            if(message != null) {
               this.version = message.version;
               this.OS_Name = message.OS_Name;
               this.OS_Version = message.OS_Version;
               this.OS_Manufacturer = message.OS_Manufacturer;
               this.Device_SecureBootEnabled = message.Device_SecureBootEnabled;
               this.Device_AntiVirusEnabled = message.Device_AntiVirusEnabled;
               this.Device_Manufacturer = message.Device_Manufacturer;
               this.Device_Model = message.Device_Model;
               this.hash = message.hash;
               // Unlike the other fields, the list goes through the base class's copyOf helper
               // rather than being assigned directly.
               this.browsersInfo = copyOf(message.browsersInfo);
               this.b64Attestation = message.b64Attestation;
            }

         }

         public DeviceIDResponseData.DeviceInfo.Builder version(Integer version) {
            this.version = version;
            return this;
         }

         public DeviceIDResponseData.DeviceInfo.Builder OS_Name(String OS_Name) {
            this.OS_Name = OS_Name;
            return this;
         }

         public DeviceIDResponseData.DeviceInfo.Builder OS_Version(String OS_Version) {
            this.OS_Version = OS_Version;
            return this;
         }

         public DeviceIDResponseData.DeviceInfo.Builder OS_Manufacturer(String OS_Manufacturer) {
            this.OS_Manufacturer = OS_Manufacturer;
            return this;
         }

         public DeviceIDResponseData.DeviceInfo.Builder Device_SecureBootEnabled(Boolean Device_SecureBootEnabled) {
            this.Device_SecureBootEnabled = Device_SecureBootEnabled;
            return this;
         }

         public DeviceIDResponseData.DeviceInfo.Builder Device_AntiVirusEnabled(Boolean Device_AntiVirusEnabled) {
            this.Device_AntiVirusEnabled = Device_AntiVirusEnabled;
            return this;
         }

         public DeviceIDResponseData.DeviceInfo.Builder Device_Manufacturer(String Device_Manufacturer) {
            this.Device_Manufacturer = Device_Manufacturer;
            return this;
         }

         public DeviceIDResponseData.DeviceInfo.Builder Device_Model(String Device_Model) {
            this.Device_Model = Device_Model;
            return this;
         }

         public DeviceIDResponseData.DeviceInfo.Builder hash(ByteString hash) {
            this.hash = hash;
            return this;
         }

         public DeviceIDResponseData.DeviceInfo.Builder browsersInfo(List<DeviceIDResponseData.DeviceInfo.BrowserInfo> browsersInfo) {
            // checkForNulls screens the incoming list for null elements at this call, before it is
            // kept.
            this.browsersInfo = checkForNulls(browsersInfo);
            return this;
         }

         public DeviceIDResponseData.DeviceInfo.Builder b64Attestation(String b64Attestation) {
            this.b64Attestation = b64Attestation;
            return this;
         }

         public DeviceIDResponseData.DeviceInfo build() {
            // Throws if version, the one required field, is still null, so no incomplete
            // DeviceInfo is produced. The public constructor skips this check.
            this.checkRequiredFields();
            return new DeviceIDResponseData.DeviceInfo(this);
         }
      }
   }
}
