package com.intel.bca.client.lib;

/**
 * Constants and enums shared by the factor API.
 */
public interface BcaFactor{

	/**
	 * Types of Liveness checks supported on Face data set
	 */
	public enum FaceLivenessType{
		/** No liveness type */
           FACE_LV_NONE,
		/** Live check using eye blink, challenge type 1*/
           FACE_LV_BLINK,
		/** Live check using eye blink with Strict parameters, challenge type 2*/
           FACE_LV_BLINK_STRICT,
		/** Live check using Image analysis */
           FACE_LV_PASSIVE,
           FACE_LV_POSE

	};
	/**
	 * Confidence level of an authentication.
	 */
	public enum AUTH_CONFIDENCE_LEVEL {
		/**
		 * getValue() returns these numbers, and ordinal() is one higher. For example, LOW has
		 * value 1 but ordinal 2.
		 */
		AUTH_CONFIDENCE_LEVEL_INVALID(-1),
		AUTH_CONFIDENCE_LEVEL_NONE(0),
		AUTH_CONFIDENCE_LEVEL_LOW(1),
		AUTH_CONFIDENCE_LEVEL_MEDIUM(2),
		AUTH_CONFIDENCE_LEVEL_HIGH(3);
		
		private final int value;
        private AUTH_CONFIDENCE_LEVEL(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }	
        
	};
	/**
	 * Indicates state of Authentication. 
	 */
	public static enum AUTH_STATE {
                            /**
                             * No explicit values, so a state is identified only by its position,
                             * and reordering changes it.
                             */
                            AUTH_STATE_INVALID,
                            AUTH_NOT_REQUIRED,
                            AUTH_REQUIRED_AT_LOW_CONFIDENCE,
                            AUTH_REQUIRED_AT_MEDIUM_CONFIDENCE,
                            AUTH_REQUIRED_AT_HIGH_CONFIDENCE,
	                    AUTH_NOT_ALLOWED};

	public static final int MAX_DATA_LIMIT = 2000;
	public static final int MAX_CHALLENGE_LIMIT = 1000;

	/**
	 * Factor Type IDs supported by BCA service
	 */
	public enum FACTOR_ID_UAS {
		/**
		 * Values follow declaration order, so getValue() equals ordinal() here, e.g. FACE is 4
		 * both ways. New constants must keep that sequence.
		 */
		FACTOR_ID_UAS_NONE(0x00),
		FACTOR_ID_UAS_PIN(0x01),
		FACTOR_ID_UAS_PASSWORD(0x02),
		FACTOR_ID_UAS_FINGERPRINT(0x03),
		FACTOR_ID_UAS_FACE(0x04),
		FACTOR_ID_UAS_VOICE(0x05),
		FACTOR_ID_UAS_IRIS(0x06),
		FACTOR_ID_UAS_ECG(0x07),
		FACTOR_ID_UAS_GAIT(0x08),
		FACTOR_ID_UAS_GESTURE(0x09),
		FACTOR_ID_UAS_PROXIMITY(0x0A),
		FACTOR_ID_UAS_ON_PERSON(0x0B),
		FACTOR_ID_UAS_DEVICE_UNLOCK(0x0C),
		FACTOR_ID_UAS_FINGER_VEIN(0x0D),
		FACTOR_ID_UAS_PALM_VEIN(0x0E),
		FACTOR_ID_UAS_DISTANCE_BOUNDING(0x0F);
		
		private final int value;
        private FACTOR_ID_UAS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
	}
	
	/**
	 * 0 selects all templates, while -1 marks a template with no id assigned.
	 */
	public static final int FACE_TEMPLATE_ID_ALL = 0;
	public static final int FACE_TEMPLATE_ID_UNASSIGNED = -1;
    public static final int FACE_TEMPLATE_MAX_SET_COUNT = 40;
	public enum DEVICETYPE {
		/**
		 * Listed first, so ordinal 0 means an invalid type.
		 */
		INVALID_TYPE,
        SW_TYPE,
        HW_TYPE
	}




	public enum FacePositioningGuide{
		
		/** No guide */
        FACE_POS_GUIDE_NONE,
            
		/** Highlighted square */
        FACE_POS_GUIDE_HIGHLIGHTED_SQUARE,
            
        /** FACE_POS_GUIDE_ZOOM */
        FACE_POS_GUIDE_ZOOM
    }

	public enum FacePreviewType {
            FACE_PREVIEW_RGB_ANIMATION,
            FACE_PREVIEW_ANIMATION,
            FACE_PREVIEW_GRAY_ANIMATION		
	}	
		
	public enum FaceQuality{
		/** Detected face was good, no errors to report */
        FACE_QUALITY_GOOD,
            
		/** No Face Found on the image */
        FACE_QUALITY_NOT_FOUND,
            
		/** Too distant face */
        FACE_QUALITY_DISTANT,
            
		/** Very low light conditions */
        FACE_QUALITY_LOW_LIGHT,
            
		/** Non-frontal face detected */
        FACE_QUALITY_NOT_FRONTAL,
            
		/** Low signal to noise ratio */
        FACE_QUALITY_LOW_SNR,
            
		/** Eyes are partially obscured */
        FACE_QUALITY_EYES_OBSCURED
	}
	
	public enum FaceConfidence{
            FACE_CONFIDENCE_DEFAULT, /**< Default confidence */
            FACE_CONFIDENCE_HIGH, /**< High confidence */
	}
	
    public enum FaceImageEncoding{
        RAW, /**< Image data will be in RAW format */
        JPEG /**< Image data will be in JPEG format */
    }
	
	public enum FaceIndicatorColor{
		/** Turn the indicator off (no color) */
        FACE_INDICATOR_COLOR_NONE,
            
		/** Turn the indicator on with green color */
        FACE_INDICATOR_COLOR_GREEN,
            
		/** Turn the indicator on with blue color */
        FACE_INDICATOR_COLOR_BLUE,
            
		/** Turn the indicator on with yellow color */
        FACE_INDICATOR_COLOR_YELLOW,
            
		/** Turn the indicator on with red color */
        FACE_INDICATOR_COLOR_RED,
            
		/** Turn the indicator on with orange color */
        FACE_INDICATOR_COLOR_ORANGE
	}
    public static final int FPID_MAX_LENGTH = 16;
}
