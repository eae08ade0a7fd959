/*
 * Maps the integer status codes the client library receives to named constants and readable text.
 * The class declares public static final int constants, grouped by numeric range for each
 * subsystem. A single static switch, getErrorMessage(int), turns a code into a string and falls
 * back to "Unknown BCA error" for any value without a case. An instance holds one code given to
 * its constructor. Its getErrorCode and no-argument getErrorMessage read that stored value, the
 * latter delegating to the static switch, so no state is shared between instances and no call
 * order is needed.
 */
package com.intel.bca.client.lib;

/**
 * Wraps a single status code so it can be passed around as an object. Beyond that, the class only
 * reads the code back and translates it through the shared static table. The constructor does not
 * check the value, so a code outside every group is accepted and later reads as the default text.
 */
public class BcaError
{

    /**
     * Holds -1, the same value as BCA_UNKNOWN_EXCEPTION below. A Java switch rejects two case
     * labels with equal constant values, so getErrorMessage carries a case only under this name.
     * Any -1 therefore gets the text "BCA_UNKNOWN_EXCEPTION", whichever constant the caller meant.
     * Giving the other constant a case of its own while both stay -1 would stop the class
     * compiling.
     */
    public static final int BCASVC_STATUS_NATIVELIBS_LOAD_FAILED = -1;
    /**
     * Zero is the general success code and maps to "Success.". The PTD group further down has its
     * own success value, 0x1800, which maps to the same text. A caller testing for success has to
     * compare against the constant of the group that produced the code, not just against zero or
     * the text.
     */
    public static final int BCA_S_OK = 0;
    /**
     * Codes 1 to 3 are the small generic failures that sit outside the hexadecimal subsystem
     * ranges. The text for 1 speaks of an empty response received from the middleware rather than
     * of a Java null reference, so the message names where the empty value came from.
     */
    public static final int BCA_E_NULL_POINTER = 1;
    public static final int BCA_E_INTERNAL_ERROR = 2;
    /**
     * The text for this code covers both invalid and null arguments. Subsystems that want a
     * narrower report declare their own variant, each with its own message, for example
     * BLUETOOTH_PROVIDER_INVALID_PARAMS at 0x1406 or FACE_PROVIDER_INVALID_PARAMS at 0x1635.
     */
    public static final int BCA_E_INVALID_PARAMS = 3 ;
    /**
     * getErrorMessage has no case for -2, so passing it returns "Unknown BCA error". The only
     * negative values declared in this class are -1 and -2.
     */
    public static final int BCA_MAX_ERROR = -2;
    /**
     * Equal in value to BCASVC_STATUS_NATIVELIBS_LOAD_FAILED, so a lookup of this constant goes
     * through that constant's case and yields the text "BCA_UNKNOWN_EXCEPTION".
     */
    public static final int BCA_UNKNOWN_EXCEPTION = -1;

    /**
     * 0x3000 is 12288 in decimal and lies apart from every other group, so it cannot clash with a
     * provider range. getErrorMessage gives it the short text "Out of memory!".
     */
    public static final int  BCA_E_MEM_ALLOC_FAIL = 0x3000; 

    /**
     * Service provider-library codes run from 0x1001 (4097) to 0x100B (4107) with no gaps. They
     * sit just above PABE_SVC_E_INIT_LOGGING at 0x1000 and below the factor manager block that
     * starts at 0x1100. Each has a case in getErrorMessage whose text is the constant's own name,
     * so a log line shows the symbolic name rather than the number.
     */
    public static final int BCA_SVC_E_PROV_LIB_FAILED = 0x1001; 
    public static final int BCA_SVC_E_PROV_LIB_SIGNATURE_FAILED = 0x1002; 
    public static final int BCA_SVC_E_PROV_LIB_PATH_INVALID = 0x1003; 
    public static final int BCA_SVC_E_PROV_LIB_PUBLISHER_FAILED = 0x1004; 
    public static final int BCA_SVC_E_PROV_LIB_FILE_NOT_FOUND = 0x1005; 
    public static final int BCA_SVC_E_PROV_LIB_LOAD_FAILED = 0x1006; 
    public static final int BCA_SVC_E_PROV_LIB_UNLOAD_FAILED = 0x1007; 
    public static final int BCA_SVC_E_PROV_LIB_API_NOT_FOUND = 0x1008; 
    public static final int BCA_SVC_E_PROV_LIB_FATAL_EXCEPTION = 0x1009; 
    public static final int BCA_SVC_E_PROV_LIB_DUPLICATE = 0x100A; 
    /**
     * 0x100B ends this run. A value of 0x1100 or above would coincide with a factor manager code,
     * and the switch could not then hold cases for both.
     */
    public static final int BCA_SVC_E_REG_POWER_NOTIFY_FAILED = 0x100B;
    /**
     * These two service codes use the small 0x300 range (768 and 769) instead of the 0x10xx run
     * above. Their messages in getErrorMessage are again just the constant names.
     */
    public static final int BCA_SVC_E_DUPLICATE_CLIENT_GUID = 0x300; 
    public static final int BCA_SVC_E_UNKNOWN_TARGET_MGR = 0x301; 

    /**
     * RPC codes fill 0x200 to 0x20D, which is 512 to 525 decimal, with no gaps. For example, a
     * received 525 matches BCA_RPC_ASYNC_IN_PROGRESS_MAX_LIMIT, and getErrorMessage returns that
     * name as its text. The range sits between the middleware codes at 0x100 and the service codes
     * at 0x300.
     */
    public static final int BCA_RPC_REQ_RESP_MISMATCH = 0x200;
    public static final int BCA_RPC_MISSING_RESP_FIELD = 0x201;
    public static final int BCA_RPC_RESPONSE_PARSE_ERROR = 0x202;
    public static final int BCA_RPC_REQUEST_PARSE_ERROR = 0x203;
    public static final int BCA_RPC_NO_RECIPIENT = 0x204;
    public static final int BCA_RPC_ERROR_ASYNC_LAUNCH = 0x205;
    public static final int BCA_RPC_SERVICE_UNAVAILABLE = 0x206;
    public static final int BCA_RPC_SERVICE_FAILED = 0x207;
    public static final int BCA_RPC_SERVICE_BUSY = 0x208;
    /**
     * From 0x209 onward the connection and listener states keep the same 0x20x prefix. The next
     * free value in this run is 0x20E; reusing any number already listed would make a second case
     * label illegal.
     */
    public static final int BCA_RPC_SERVICE_INVALID_CONNECTION = 0x209; 
    public static final int BCA_RPC_SERVICE_LISTENER_SET = 0x20A; 
    public static final int BCA_RPC_SERVICE_NO_LISTENER = 0x20B; 
    public static final int BCA_RPC_SERVICE_START_FAIL = 0x20C; 
    public static final int BCA_RPC_ASYNC_IN_PROGRESS_MAX_LIMIT = 0x20D; 

    /**
     * These two factor manager codes, 0x110E and 0x110F, fill the slots between
     * BCA_FACTOR_MGR_ASYNC_RESPONSE_ERROR (0x110D) and BCA_FACTOR_MGR_PROVIDER_INFO_NOT_FOUND
     * (0x1110). The factor manager series from 0x1100 to 0x1118 is therefore contiguous, even
     * though it is declared in two places. Of the pair, only 0x110E has a prose message; 0x110F
     * maps to its constant name.
     */
    public static final int BCA_FACTOR_MANAGER_ASYNC_CALLBACK_NOT_SET = 0x110E;
    public static final int BCA_FACTOR_MANAGER_ASYNC_CALL_IN_PROGRESS = 0x110F;

    /**
     * Factor manager codes start at 0x1100, which is 4352 in decimal. A lookup of 4359 (0x1107)
     * lands on BCA_FACTOR_MGR_SESSION_NOT_FOUND and returns that name. Most codes in this series
     * read back as their own names; prose is used only for a few, such as 0x1114 and 0x110E.
     */
    public static final int BCA_FACTOR_MGR_INVALID_FACTOR_TYPE = 0x1100;
    public static final int BCA_FACTOR_MGR_INVALID_MESG_EXTN_NUM = 0x1101;
    public static final int BCA_FACTOR_MGR_INVALID_MESG_EXTN_TYPE = 0x1102;
    public static final int BCA_FACTOR_MGR_MISSING_EXTN_IN_RESP = 0x1103;
    public static final int BCA_FACTOR_MGR_EXTN_REQ_RESP_MISMATCH = 0x1104;
    public static final int BCA_FACTOR_MGR_MISSING_FIELD_IN_RESP = 0x1105;
    public static final int BCA_FACTOR_MGR_INVALID_CMD_ID = 0x1106;
    public static final int BCA_FACTOR_MGR_SESSION_NOT_FOUND = 0x1107;
    public static final int BCA_FACTOR_MGR_SESSION_LIST_NOT_FOUND = 0x1108;
    public static final int BCA_FACTOR_MGR_CLIENTID_MISMATCH = 0x1109;
    public static final int BCA_FACTOR_MGR_PROVIDER_TYPE_INVALID = 0x110A;
    public static final int BCA_FACTOR_MGR_PROVIDER_NOT_FOUND = 0x110B;
    public static final int BCA_FACTOR_MGR_PROVIDER_INSTANCE_NOT_FOUND = 0x110C;
    public static final int BCA_FACTOR_MGR_ASYNC_RESPONSE_ERROR = 0x110D;
    /**
     * The aligned run from 0x1110 to 0x1118 continues the same series, and each of these values
     * has a case in getErrorMessage.
     */
    public static final int BCA_FACTOR_MGR_PROVIDER_INFO_NOT_FOUND          = 0x1110;
    public static final int BCA_FACTOR_MGR_NO_DEFAULT_PROVIDER_AVAILABLE    = 0x1111;
    public static final int BCA_FACTOR_MGR_MAX_SESSIONS                     = 0x1112;
    public static final int BCA_FACTOR_MGR_MAX_PROVIDER_INSTANCES           = 0x1113;
    public static final int BCA_FACTOR_MGR_PROVIDER_DATA_NULL               = 0x1114;
    public static final int BCA_FACTOR_MGR_NOT_AVAILABLE                    = 0x1115;
    public static final int BCA_FACTOR_MGR_CLIENTID_NOT_FOUND               = 0x1116;
    public static final int BCA_FACTOR_MGR_ATTESTATION_PROVIDER_NOT_READY   = 0x1117;
    /**
     * Despite the shorter name, 0x1118 belongs to the factor manager numbering and is the highest
     * value in it.
     */
    public static final int BCA_INVALID_INSTANCE                            = 0x1118;

    /**
     * Middleware codes sit at 0x100 to 0x103 (256 to 259). In getErrorMessage these carry full
     * sentences, unlike the RPC and service codes. The case for 0x103 appears before 0x102, but
     * the order of case labels does not affect the result, because every value is distinct and
     * each case returns at once.
     */
    public static final int BCA_MIDDLEWARE_NOT_PRESENT = 0x100;
    public static final int BCA_MIDDLEWARE_CONNECTION_FAILED = 0x101;
    public static final int BCA_MIDDLEWARE_TOO_MANY_CONNECTIONS = 0x102;
    public static final int BCA_MIDDLEWARE_MISSING_CONNECTION = 0x103;

    /** PBE Error codes */
    // PBE Service
    public static final int PABE_SVC_E_INIT_LOGGING                 = 0x1000;

    // Stub Provider
    public static final int STUB_PROVIDER_UNKNOWN_ERROR             = 0x1A00;
    /**
     * Stub provider codes start at 0x1A00 (6656) on the line above and run to 0x1A02. All three
     * have short prose messages in getErrorMessage.
     */
    public static final int STUB_PROVIDER_INVALID_NAME              = 0x1A01;
    public static final int STUB_PROVIDER_MESSAGE_MISSING_DATA      = 0x1A02;

    // Generic Provide Errors
    public static final int PROVIDER_FAILED_TO_RETRIEVE_ATTRIBUTE   = 0x2000;
    /**
     * Generic provider codes occupy 0x2000 to 0x2008 (8192 to 8200), with 0x2000 on the line
     * above. The first two and the last two have sentence messages, while 0x2002 to 0x2006 read
     * back as their constant names.
     */
    public static final int PROVIDER_FAILED_TO_RETRIEVE_DATA        = 0x2001;
    public static final int PROVIDER_FAILED_UNSUPPORTED_ATTRIBUTE   = 0x2002;
    public static final int PROVIDER_UNSUPPORTED_ATTRIBUTE_OPERATION= 0x2003;
    public static final int PROVIDER_UNSUPPORTED_DATA_OPERATION     = 0x2004;
    public static final int PROVIDER_FAILED_UNSUPPORTED_DATA        = 0x2005;
    public static final int PROVIDER_UNSUPPORTED_ASYNC_OPERATION    = 0x2006;
    /**
     * The text for 0x2007 gives a stopped provider session or a stopped service as the likely
     * cause. This separates an interrupted async call from one the provider does not support at
     * all, which is 0x2006.
     */
    public static final int PROVIDER_STOPPED_ASYNC_OPERATION        = 0x2007;
    public static final int PROVIDER_NO_ATTESTATION_PROVIDER        = 0x2008;

    // DeviceID Provider
    public static final int DEVICEID_PROVIDER_FAILED_TO_DECRYPT_TOKEN       = 0x4000;
    /**
     * DeviceID provider codes start at 0x4000 (16384) on the line above. Every declared value in
     * this group has a case returning its own name.
     */
    public static final int DEVICEID_PROVIDER_FAILED_USERTYPE_SEARCH        = 0x4001;
    public static final int DEVICEID_PROVIDER_BROWSER_SEARCH_FAILED         = 0x4002;
    public static final int DEVICEID_PROVIDER_UNKNOWN_QUERY_ERROR           = 0x4003;
    public static final int DEVICEID_PROVIDER_UNKNOWN_USERTYPE_ERROR        = 0x4004;
    public static final int DEVICEID_PROVIDER_INVALID_PARAM                 = 0x4005;
    public static final int DEVICEID_PROVIDER_FAILED_TO_INITIALIZE          = 0x4006;
    public static final int DEVICEID_PROVIDER_FAILED_TO_PROVISION           = 0x4007;
    public static final int DEVICEID_PROVIDER_MISSING_TOKEN                 = 0x4008;
    public static final int DEVICEID_PROVIDER_FAILED_TO_ATTEST              = 0x4009;
    /**
     * 0x4010 directly follows 0x4009 in this list, although 0x400A to 0x400F lie between them
     * numerically. In decimal the step is from 16393 to 16400. No constant holds those six values,
     * so a lookup of, say, 0x400A (16394) returns "Unknown BCA error".
     */
    public static final int DEVICEID_PROVIDER_FAILED_TO_ENCRYPT_TOKEN       = 0x4010;
    public static final int DEVICEID_PROVIDER_FAILED_TO_GETDEVICEID         = 0x4011;
    public static final int DEVICEID_PROVIDER_FAILED_TO_HASH                = 0x4012;
    public static final int DEVICEID_PROVIDER_OPERATION_TIMEOUT             = 0x4013;
    public static final int DEVICEID_PROVIDER_INVALID_TOKEN                 = 0x4014;
    /**
     * 0x4015 reports a serialization that ran out of buffer space. Like its neighbours, its
     * message is the constant name only.
     */
    public static final int DEVICEID_PROVIDER_FAILED_TO_SERIALIZE_INSUFFICIENT_BUFFER = 0x4015;
    public static final int DEVICEID_PROVIDER_FAILED_TO_GETFWVERSION        = 0x4016;
    public static final int DEVICEID_PROVIDER_FAILED_TO_RESYNC              = 0x4017;

    // Voice Provider
    public static final int VOICE_PROVIDER_INFO_INIT_FAILED                                = 0x5000;
    /**
     * Voice provider codes run from 0x5000 (20480) on the line above through 0x501D, with 0x501B
     * not declared. Each declared value has a sentence message rather than its name.
     */
    public static final int VOICE_PROVIDER_ATTRIBUTES_GETDATAASYNC_INVALID                 = 0x5001;
    public static final int VOICE_PROVIDER_ATTRIBUTES_GETDATA_WITHPARAMS_INVALID           = 0x5002;
    public static final int VOICE_PROVIDER_ATTRIBUTE_VALUE_NOT_SET                         = 0x5003;
    public static final int VOICE_PROVIDER_DATA_GETDATAASYNC_INVALID                       = 0x5004;
    public static final int VOICE_PROVIDER_DATA_GETDATA_WITHOUTPARAMS_INVALID              = 0x5005;
    public static final int VOICE_PROVIDER_DATA_SETDATA_INVALID                            = 0x5006;
    public static final int VOICE_PROVIDER_DATA_AUDIO_DEVICE_HELPER_INIT_FAILED            = 0x5007;
    public static final int VOICE_PROVIDER_DATA_AUDIO_DEVICE_HELPER_GET_MIC_LIST_FAILED    = 0x5008;
    public static final int VOICE_PROVIDER_HELPER_CLASS_INIT_FAILED                        = 0x5009;
    public static final int VOICE_PROVIDER_ATTRIBUTE_CLASS_INIT_FAILED                     = 0x500A;
    public static final int VOICE_PROVIDER_DATA_CLASS_INIT_FAILED                          = 0x500B;
    public static final int VOICE_PROVIDER_ATTRIBUTE_INVALID_MICROPHONE_ID                 = 0x500C;
    public static final int VOICE_PROVIDER_ATTRIBUTE_MICROPHONE_SET_FAILED                 = 0x500D;
    /**
     * Validation and setting are separate codes. The INVALID_ and _SET_FAILED constants come in
     * pairs for microphone, bits per frame, frames per second, format and period, so a caller can
     * tell a rejected value from a failed write.
     */
    public static final int VOICE_PROVIDER_ATTRIBUTE_INVALID_BITSPERFRAME                  = 0x500E;
    public static final int VOICE_PROVIDER_ATTRIBUTE_BITSPERFRAME_SET_FAILED               = 0x500F;
    public static final int VOICE_PROVIDER_ATTRIBUTE_INVALID_FRAMESPERSEC                  = 0x5010;
    public static final int VOICE_PROVIDER_ATTRIBUTE_FRAMESPERSEC_SET_FAILED               = 0x5011;
    public static final int VOICE_PROVIDER_ATTRIBUTE_INVALID_FORMAT                        = 0x5012;
    public static final int VOICE_PROVIDER_ATTRIBUTE_FORMAT_SET_FAILED                     = 0x5013;
    public static final int VOICE_PROVIDER_ATTRIBUTE_INVALID_PERIOD                        = 0x5014;
    public static final int VOICE_PROVIDER_ATTRIBUTE_PERIOD_SET_FAILED                     = 0x5015;
    public static final int VOICE_PROVIDER_DATA_VOICESAMPLEFRAME_ALLOC_FAILED              = 0x5016;
    public static final int VOICE_PROVIDER_DATA_GETVOICESAMPLE_FAILED                      = 0x5017;
    public static final int VOICE_PROVIDER_CAPTURE_NOT_IN_PROGRESS                         = 0x5018;
    public static final int VOICE_PROVIDER_CAPTURE_IN_PROGRESS                             = 0x5019;
    public static final int VOICE_PROVIDER_CAPTURE_INITIALIZATION_FAILED                   = 0x501A;
    /**
     * 0x501C follows 0x501A. No constant holds 0x501B, so that value reads as "Unknown BCA error".
     */
    public static final int VOICE_PROVIDER_CAPTURE_STOP_FAILED                             = 0x501C;
    public static final int VOICE_PROVIDER_FAILED_TO_ACQUIRE_FRAME                         = 0x501D;



    /**
     * 0x0501 is 1281 in decimal, far below the 0x5000 voice range, yet it carries a voice name. It
     * does not clash with any other constant here, and it has its own case in getErrorMessage.
     */
    public static final int VOICE_PROVIDER_CAPTURE_START_FAILED                            = 0x0501;

    // bluetooth provider errors
    public static final int BLUETOOTH_PROVIDER_INTERNAL_ERROR = 0x1400;
    /**
     * Bluetooth codes run from 0x1400 (5120) on the line above to 0x1414 (5140) without gaps. Each
     * has a long sentence message, and several tell the caller to retry or to release the provider
     * and obtain a new one.
     */
    public static final int BLUETOOTH_PROVIDER_RADIO_NOT_AVAILABLE = 0x1401;
    public static final int BLUETOOTH_PROVIDER_SCAN_FAILED = 0x1402;
    public static final int BLUETOOTH_PROVIDER_PAIRING_FAILED = 0x1403;
    public static final int BLUETOOTH_PROVIDER_DEVICE_NOT_PAIRED = 0x1404;
    public static final int BLUETOOTH_PROVIDER_DEVICE_ALREADY_PAIRED = 0x1405;
    public static final int BLUETOOTH_PROVIDER_INVALID_PARAMS = 0x1406;
    public static final int BLUETOOTH_PROVIDER_PROXIMITY_FAILED = 0x1407;
    public static final int BLUETOOTH_PROVIDER_TIMEOUT = 0x1408;
    /**
     * The three PAIRED_FAILED codes split pairing failures by cause: an untrusted legacy method,
     * an unsupported out-of-band method, or rejection and timeout.
     * BLUETOOTH_PROVIDER_PAIRING_FAILED at 0x1403 remains the general case.
     */
    public static final int BLUETOOTH_PROVIDER_PAIRED_FAILED_LEGACY_METHOD = 0x1409;
    public static final int BLUETOOTH_PROVIDER_PAIRED_FAILED_OOB_METHOD = 0x140A;
    public static final int BLUETOOTH_PROVIDER_PAIRED_FAILED_REJECTED = 0x140B;
    public static final int BLUETOOTH_PROVIDER_ILLEGAL_USAGE = 0x140C;
    public static final int BLUETOOTH_PROVIDER_CONNECTION_FAILED = 0x140D;
    public static final int BLUETOOTH_PROVIDER_NOT_READY = 0x140E;
    public static final int BLUETOOTH_PROVIDER_BUSY = 0x140F;
    /**
     * 0x1410 to 0x1414 continue the same run after 0x140F. Since the numbers are hexadecimal,
     * 0x1410 follows 0x140F directly and nothing is skipped.
     */
    public static final int BLUETOOTH_PROVIDER_DEVICE_NOT_FOUND = 0x1410;
    public static final int BLUETOOTH_PROVIDER_SERVICE_NOT_CONNECTED = 0x1411;
    public static final int BLUETOOTH_PROVIDER_SERVICE_ALREADY_CONNECTED = 0x1412;
    public static final int BLUETOOTH_PROVIDER_EXCEED_MAXIMUM = 0x1413;
    public static final int BLUETOOTH_PROVIDER_CONNECTION_TIMEOUT = 0x1414;


    // bluetooth Le provider errors
    public static final int BLUETOOTHLE_PROVIDER_INTERNAL_ERROR = 0x1500;
    /**
     * Bluetooth LE codes begin at 0x1500 (5376) on the line above. The run goes to 0x1519 and
     * resumes at 0x1520, so 0x151A to 0x151F have no constant and read as the default text.
     */
    public static final int BLUETOOTHLE_PROVIDER_PAIRED_DEVICES_NOT_FOUND = 0x1501;
    public static final int BLUETOOTHLE_PROVIDER_DEVICE_HANDLE_ERROR = 0x1502;
    public static final int BLUETOOTHLE_PROVIDER_DEVICE_SERVICES_NOT_FOUND = 0x1503;
    public static final int BLUETOOTHLE_PROVIDER_DEVICE_SERVICE_NOT_FOUND = 0x1504;
    public static final int BLUETOOTHLE_PROVIDER_DEVICE_CHARACTERISTICS_NOT_FOUND = 0x1505;
    public static final int BLUETOOTHLE_PROVIDER_DEVICE_CHARACTERISTIC_NOT_FOUND = 0x1506;
    public static final int BLUETOOTHLE_PROVIDER_DEVICE_DESCRIPTORS_NOT_FOUND = 0x1507;
    public static final int BLUETOOTHLE_PROVIDER_DEVICE_DESCRIPTOR_NOT_FOUND = 0x1508;
    public static final int BLUETOOTHLE_PROVIDER_DEVICE_CHARACTERISTIC_VALUE_FAIL = 0x1509;
    public static final int BLUETOOTHLE_PROVIDER_DEVICE_DESCRIPTOR_VALUE_FAIL = 0x150A;
    public static final int BLUETOOTHLE_PROVIDER_DEVICE_SERVICE_HANDLE_ERROR = 0x150B;
    public static final int BLUETOOTHLE_PROVIDER_CHARACTERISTIC_EVENT_HANDLE_ERROR = 0x150C;
    public static final int BLUETOOTHLE_PROVIDER_HANDLER_ALREADY_REGISTERED = 0x150D;
    public static final int BLUETOOTHLE_PROVIDER_ATTRIBUTE_ALREADY_SET = 0x150E;
    public static final int BLUETOOTHLE_PROVIDER_EVENT_LISTENER_NOT_SET = 0x150F;
    public static final int BLUETOOTHLE_PROVIDER_HANDLER_NOT_REGISTERED = 0x1510;
    public static final int BLUETOOTHLE_PROVIDER_EVENT_UNKNOWN = 0x1511;
    public static final int BLUETOOTHLE_PROVIDER_EVENT_ALREADY_REGISTERED = 0x1512;
    public static final int BLUETOOTHLE_PROVIDER_EVENT_NOT_REGISTERED = 0x1513;
    public static final int BLUETOOTHLE_PROVIDER_DEVICE_CHARACTERISTIC_NOT_READABLE = 0x1514;
    public static final int BLUETOOTHLE_PROVIDER_DEVICE_CHARACTERISTIC_NOT_WRITABLE = 0x1515;
    public static final int BLUETOOTHLE_PROVIDER_DEVICE_CHARACTERISTIC_NOT_NOTIFIABLE = 0x1516;
    public static final int BLUETOOTHLE_PROVIDER_RADIO_NOT_AVAILABLE = 0x1517;
    public static final int BLUETOOTHLE_PROVIDER_INVALID_PARAMS = 0x1518;
    public static final int BLUETOOTHLE_PROVIDER_EXCEEDS_MAXIMUM_DEVICE = 0x1519;
    /**
     * 0x1520 and 0x1521, together with 0x1522 and 0x1523 below, continue the LE series after the
     * gap. All of them have cases whose text starts with "Bluetooth LE Provider:".
     */
    public static final int BLUETOOTHLE_PROVIDER_DECRIPTOR_VALUE_INVALID_FUNCTION = 0x1520;
    public static final int BLUETOOTHLE_PROVIDER_DEVICE_NOT_FOUND = 0x1521;


    /**
     * Pause and unpause failures are separate codes, so a caller can report which of the two
     * operations was refused.
     */
    public static final int BLUETOOTHLE_PROVIDER_EVENT_CANNOT_BE_PAUSED = 0x1522;
    public static final int BLUETOOTHLE_PROVIDER_EVENT_CANNOT_BE_UNPAUSED = 0x1523;

    
    // Fingerprint provider errors
    public static final int FINGERPRINT_PROVIDER_ASYNC_OPERATION_IN_PROGRESS = 0x1B00;
    /**
     * Fingerprint codes use 0x1B00 to 0x1B06, with the first on the line above. getErrorMessage
     * has no case for any of them, so each of these values returns "Unknown BCA error".
     * getErrorCode on the wrapper still reports the exact number.
     */
    public static final int FINGERPRINT_PROVIDER_ERROR_RECEIVING_USER_DETAILS = 0x1B01;
    public static final int FINGERPRINT_PROVIDER_UNABLE_TO_START_VERIFICATION = 0x1B02;
    public static final int FINGERPRINT_PROVIDER_ERROR_IN_VERIFICATION = 0x1B03;
    public static final int FINGERPRINT_PROVIDER_USER_NOT_VERIFIED = 0x1B04;
    public static final int FINGERPRINT_PROVIDER_OS_API_NULL = 0x1B05;
    public static final int FINGERPRINT_PROVIDER_DEVICE_ERROR = 0x1B06;

    
    public static final int BCA_ERROR_VALUE_VALID_BOUNDARY      = 20510;


    // Location provider
    public static final int LOCATION_PROVIDER_COM_INITIALIZE_FAILED        = 0x1300;
    /**
     * Location codes run from 0x1300 (4864) on the line above to 0x130F without gaps, and every
     * one has a message starting with "Location provider:".
     */
    public static final int LOCATION_PROVIDER_GET_EVENT_HANDLE_FAILED      = 0x1301;
    public static final int LOCATION_PROVIDER_FAILED_TO_RETRIEVE_LOCATION_REPORT = 0x1302;
    public static final int LOCATION_PROVIDER_FAILED_TO_GET_LOCATION_ASYNC       = 0x1303;
    public static final int LOCATION_PROVIDER_FAILED_REGISTER_FOR_REPORT         = 0x1304;
    public static final int LOCATION_PROVIDER_LOCATION_INITALIZATION_FAILED      = 0x1305;
    public static final int LOCATION_PROVIDER_FAILED_TO_CREATE_LISTENER          = 0x1306;
    public static final int LOCATION_PROVIDER_FAILED_TO_START_LOCATION_TRACKING  = 0x1307;
    public static final int LOCATION_PROVIDER_LOCATION_SENSOR_NOT_READY          = 0x1308;
    /**
     * 0x1309 and 0x130C both map to the text "Location provider: Internal error", so the message
     * alone cannot tell them apart. Code that must distinguish them has to compare the integer,
     * for example through getErrorCode.
     */
    public static final int LOCATION_PROVIDER_OS_API_NULL                        = 0x1309;
    public static final int LOCATION_PROVIDER_NO_LAST_KNOWN_LOCATION             = 0x130A;
    public static final int LOCATION_PROVIDER_ASYNC_OPERATION_IN_PROGRESS        = 0x130B;
    public static final int LOCATION_PROVIDER_ERROR_CREATING_OS_HELPER           = 0x130C;
    /**
     * Codes 0x130D to 0x130F cover failing to attach to the JVM, a failed platform API call, and
     * failing to convert location data, as their messages state.
     */
    public static final int LOCATION_PROVIDER_UNABLE_TO_ATTACH_TO_VM             = 0x130D;
    public static final int LOCATION_PROVIDER_JAVA_EXCEPTION                     = 0x130E;
    public static final int LOCATION_PROVIDER_CONVERSION_ERROR                   = 0x130F;

    // WiFi info Provider errors
    public static final int WIFI_INFO_PROVIDER_INTERNAL_ERROR = 0x1200;
    /**
     * WiFi info codes are 0x1200 to 0x1202 (4608 to 4610), with the first on the line above. Each
     * has a sentence message.
     */
    public static final int WIFI_INFO_PROVIDER_INTERFACE_IS_NOT_AVAILABLE = 0x1201;
    public static final int WIFI_INFO_PROVIDER_SCAN_FAILED = 0x1202;

    // Face provider errors
    public static final int FACE_PROVIDER_NO_CAMERAS_FOUND = 0x1600;	
    /**
     * Face provider codes start at 0x1600 (5632) on the line above and form the largest group.
     * Values 0x1600 to 0x1619 run without gaps. The numbering then resumes at 0x1620, so 0x161A to
     * 0x161F are not declared.
     */
    public static final int FACE_PROVIDER_INVALID_CAMERA = 0x1601; 
    public static final int FACE_PROVIDER_CAMERA_START_FAILED = 0x1602;
    public static final int FACE_PROVIDER_CAMERA_DISCONNECTED = 0x1603;
    public static final int FACE_PROVIDER_CAMERA_NOT_PRESENT = 0x1604;
    public static final int FACE_PROVIDER_FAILED_TO_START_CAPTURE = 0x1605;
    public static final int FACE_PROVIDER_FAILED_TO_ACQUIRE_FRAME = 0x1606;
    public static final int FACE_PROVIDER_CAPTURE_IN_PROGRESS = 0x1607;
    public static final int FACE_PROVIDER_CAPTURE_NOT_IN_PROGRESS = 0x1608;
    public static final int FACE_PROVIDER_FAILED_TO_STOP_CAPTURE = 0x1609;
    public static final int FACE_PROVIDER_INVALID_FACE_DETECT_PERIOD = 0x160A;
    public static final int FACE_PROVIDER_FRAME_LISTENER_NOT_SET     = 0x160B;
    public static final int FACE_PROVIDER_FACE_NOT_FOUND = 0x160C;
    public static final int FACE_PROVIDER_MAX_CAPTURE_SESSIONS_REACHED = 0x160D;
    public static final int FACE_PROVIDER_UNSUPPORTED_LIVENESS_TYPE = 0x160E;
    public static final int FACE_PROVIDER_LIVENESS_NOT_SUPPORTED = 0x160F;
    /**
     * The FACE_NOT_FOUND_ variants from here on refine 0x160C by cause: light, face size, quality,
     * blink or a blocked camera. A caller that checks only for 0x160C will not recognise these
     * values.
     */
    public static final int FACE_PROVIDER_FACE_NOT_FOUND_INSUFFICIENT_LIGHT = 0x1610;
    public static final int FACE_PROVIDER_FACE_NOT_FOUND_INSUFFICIENT_FACE_SIZE = 0x1611;
    public static final int FACE_PROVIDER_FACE_NOT_FOUND_INSUFFICIENT_QUALITY = 0x1612;
    public static final int FACE_PROVIDER_FACE_NOT_FOUND_NO_BLINK = 0x1613;
    public static final int FACE_PROVIDER_FACE_NOT_FOUND_NO_BLINK_INSUFFICIENT_LIGHT = 0x1614;
    public static final int FACE_PROVIDER_FACE_NOT_FOUND_NO_BLINK_INSUFFICIENT_FACE_SIZE = 0x1615;
    public static final int FACE_PROVIDER_POSITIONING_GUIDE_NOT_SUPPORTED = 0x1616;
    public static final int FACE_PROVIDER_INDICATOR_COLOR_NOT_SUPPORTED = 0x1617;
    public static final int FACE_PROVIDER_FACE_NOT_FOUND_EXCEEDED_FAILED_BLINK_DETECTS = 0x1618;
    public static final int FACE_PROVIDER_FACE_NOT_FOUND_CAMERA_BLOCKED = 0x1619;
    /**
     * Template-set codes from 0x1620 to 0x1623 cover reserved, duplicate, already-present and
     * absent template ids. The reserved ids named in the text for 0x1620, 0 and 0xFFFFFFFF, appear
     * only in that message; this class checks no template id.
     */
    public static final int FACE_PROVIDER_INVALID_TEMPLATE_ID = 0x1620;
    public static final int FACE_PROVIDER_DUPLICATE_TEMPLATE_ID_IN_SET = 0x1621;
    public static final int FACE_PROVIDER_TEMPLATE_ID_ALREADY_IN_SET = 0x1622;
    public static final int FACE_PROVIDER_TEMPLATE_ID_NOT_IN_SET = 0x1623;
    /**
     * The write and load failure codes pair up by medium (buffer, file or stream), so a caller can
     * point the user at the right storage problem. 0x1627 and 0x163A separately cover an empty
     * template on write and on load.
     */
    public static final int FACE_PROVIDER_FAILED_TEMPLATE_WRITE_INSUFFICIENT_BUFFER = 0x1624;
    public static final int FACE_PROVIDER_FAILED_TEMPLATE_WRITE_FILE_ACCESS_ERROR = 0x1625;
    public static final int FACE_PROVIDER_FAILED_TEMPLATE_WRITE_STREAM_ACCESS_ERROR = 0x1626;
    public static final int FACE_PROVIDER_FAILED_TEMPLATE_WRITE_EMPTY_TEMPLATE = 0x1627;
    public static final int FACE_PROVIDER_FAILED_TEMPLATE_LOAD_INVALID_DATA = 0x1628;
    public static final int FACE_PROVIDER_FAILED_TEMPLATE_LOAD_STREAM_ACCESS_ERROR = 0x1629;
    public static final int FACE_PROVIDER_FAILED_TEMPLATE_LOAD_FILE_ACCESS_ERROR = 0x162A;
    public static final int FACE_PROVIDER_EMPTY_TEMPLATE_SET = 0x162B;
    public static final int FACE_PROVIDER_MATCH_FAILED_TEMPLATE_LOAD = 0x162C;
    public static final int FACE_PROVIDER_MATCH_NOT_FOUND = 0x162D;
    public static final int FACE_PROVIDER_MATCH_NOT_FOUND_FACE_TOO_FAR = 0x162E;
    public static final int FACE_PROVIDER_MATCH_NOT_FOUND_FACE_QUALITY_LOW = 0x162F;
    public static final int FACE_PROVIDER_FOUND_DUPLICATE_ENROLLMENT = 0x1630;
    /**
     * 0x1634 follows 0x1630, with 0x1631 to 0x1633 not declared. getErrorMessage has no case for
     * 0x1634, so it reads as "Unknown BCA error". The codes after it, up to 0x163C, do have cases.
     */
    public static final int FACE_PROVIDER_UNSUPPORTED_OPERATION = 0x1634;
    public static final int FACE_PROVIDER_INVALID_PARAMS = 0x1635;
    public static final int FACE_PROVIDER_FAILED_TEMPLATE_CREATION = 0x1636;
    public static final int FACE_PROVIDER_ENROLL_MATCH_NOT_SUPPORTED = 0x1637;
    public static final int FACE_PROVIDER_ENROLL_IS_IN_PROGRESS = 0x1638;
    public static final int FACE_PROVIDER_MATCH_IS_IN_PROGRESS = 0x1639;
    public static final int FACE_PROVIDER_FAILED_TEMPLATE_LOAD_EMPTY_TEMPLATE = 0x163A;
    public static final int FACE_PROVIDER_EXCEEDED_MAX_TEMPLATE_COUNT = 0x163B;
    public static final int FACE_PROVIDER_ENROLL_MATCH_ABORTED = 0x163C;
    /**
     * 0x1648 and 0x1649 have no case in getErrorMessage and return the default text. 0x163D to
     * 0x1647 and 0x164A are not declared at all.
     */
    public static final int FACE_PROVIDER_ORIENTATION_UNAVAILABLE = 0x1648;
    public static final int FACE_PROVIDER_ORIENTATION_ALREADY_REGISTERED = 0x1649;
    /**
     * Codes 0x164B to 0x164F each report a detection that makes face processing stop, and each has
     * its own message naming that detection.
     */
    public static final int FACE_PROVIDER_FACE_NOT_FOUND_PASSIVE1_DETECTED = 0x164B;
    public static final int FACE_PROVIDER_FACE_NOT_FOUND_PASSIVE2_DETECTED = 0x164C;
    public static final int FACE_PROVIDER_FACE_NOT_FOUND_PASSIVE12_DETECTED = 0x164D;
    public static final int FACE_PROVIDER_FACE_NOT_FOUND_PASSIVE3_DETECTED = 0x164E;
    public static final int FACE_PROVIDER_FACE_NOT_FOUND_NO_POSE = 0x164F;
    /**
     * 0x1650 (5712) is the highest face code. It has no case in getErrorMessage, so it reads as
     * "Unknown BCA error".
     */
    public static final int FACE_PROVIDER_JPEG_ENCODE_FAILED = 0x1650;

    // PTD
    public static final int BCA_PTD_S_SUCCESS                       = 0x1800;
    /**
     * BCA_PTD_S_SUCCESS on the line above and BCA_PTD_E_START here both hold 0x1800 (6144).
     * getErrorMessage can carry a case for only one of them and uses the success name, so 0x1800
     * yields "Success." whichever of the two names the caller used.
     */
    public static final int BCA_PTD_E_START                       = 0x1800;
    /**
     * PTD error codes run from 0x1801 up to 0x1842 (6145 to 6210). With the trailing block below,
     * every value from 0x1800 to 0x1842 has a constant. Within 0x1801 to 0x1836, only 0x1811 has a
     * case in getErrorMessage; every other code there returns "Unknown BCA error", so the integer
     * from getErrorCode is the only precise report for them.
     */
    public static final int BCA_PTD_E_FAILURE                     = 0x1801;
    public static final int BCA_PTD_E_INVALID_MSGUNIT_HEADER      = 0x1802;
    public static final int BCA_PTD_E_EXPECTED_TLVS               = 0x1803;
    public static final int BCA_PTD_E_INVALID_SESSION_HANDLE      = 0x1804;
    public static final int BCA_PTD_E_VALID_MOUSE_INPUT           = 0x1805;
    public static final int BCA_PTD_E_INVALID_MOUSE_INPUT         = 0x1806;
    public static final int BCA_PTD_E_APP_API_NOT_IMPLEMENTED     = 0x1807;
    public static final int BCA_PTD_E_MAX_APP_SESSIONS_REACHED    = 0x1808;
    public static final int BCA_PTD_E_INVALID_WYSSTDIMAGE_TYPE    = 0x1809;
    public static final int BCA_PTD_E_INVALID_APP_NAME            = 0x180A;
    public static final int BCA_PTD_E_INTERNAL_SERVICE_ERROR      = 0x180B;
    public static final int BCA_PTD_E_MEMORY                      = 0x180C;
    public static final int BCA_PTD_E_INVALID_INPUT               = 0x180D;
    public static final int BCA_PTD_E_INSUFFICIENT_BUFFER_SIZE    = 0x180E;
    public static final int BCA_PTD_E_INVALID_TLV_TYPE            = 0x180F;
    public static final int BCA_PTD_E_IMAGE_ID_IN_USE             = 0x1810;
    public static final int BCA_PTD_E_CANNOT_DISPLAY_IMAGE        = 0x1811;
    public static final int BCA_PTD_E_INVALID_IMAGE_ID            = 0x1812;
    public static final int BCA_PTD_E_INIT_FAILED                 = 0x1813;
    /**
     * Declaration order here does not follow numeric order: 0x1815 is listed before 0x1814, and
     * later lines jump around 0x1824 to 0x1828 and 0x182A to 0x182E. Only the values matter to the
     * switch, so the order of declaration can change freely as long as no number repeats.
     */
    public static final int BCA_PTD_E_UNREGISTER_CALLBACK_FIRST   = 0x1815;
    public static final int BCA_PTD_E_ALREADY_INITIALIZED         = 0x1814; 
    public static final int BCA_PTD_E_INVALID_IMAGE               = 0x1816;
    public static final int BCA_PTD_E_INVALID_APP_INSTANCE_ID     = 0x1817;
    public static final int BCA_PTD_E_CREATED_NON_SHARED_SESSION  = 0x1819;
    public static final int BCA_PTD_E_SHARED_SESSION_NOT_SUPPORTED  = 0x181A;
    public static final int BCA_PTD_E_LOGO_IMAGE_SIZE_MAX         = 0x181B;
    public static final int BCA_PTD_E_CAPTCHA_INPUT_LENGTH_MAX    = 0x181C;
    public static final int BCA_PTD_E_IMAGE_WINDOW_BOUNDS         = 0x181D;
	public static final int BCA_PTD_E_REGISTER_EVENT_FAIL         = 0x181E;
    public static final int BCA_PTD_E_VALID_UNIQUE_MOUSE_INPUT    = 0x181F;
	public static final int BCA_PTD_E_INVALID_APP_INPUT            = 0x1826;
    public static final int BCA_PTD_E_SESSION_STATUS_QUERY_FAILED = 0x1824;
    public static final int BCA_PTD_E_NO_EVENTS_REGISTERED        = 0x1825;
	public static final int BCA_PTD_E_CLICK_INPUT_COUNT_MAX       = 0x1827;
	public static final int BCA_PTD_E_IMAGE_SPANNING_DISPLAYS     = 0x182A;
    public static final int BCA_PTD_E_INVALID_WINDOW_HANDLE       = 0x182B;	
    public static final int BCA_PTD_E_INVALID_SESSION             = 0x1828;
	public static final int BCA_PTD_E_WINDOW_NOT_IN_IGFX_DISPLAY  = 0x182D;
	public static final int BCA_PTD_E_NO_DISPLAY_CONNECTED_TO_IGFX = 0x182C;
    public static final int BCA_PTD_E_WINDOW_HANDLE_OWNER         = 0x182E;
    public static final int BCA_PTD_E_INVALID_TLV_LENGTH          = 0x182F;
	public static final int BCA_PTD_E_FRAME_TLV_NOT_FOUND         = 0x1830;
    public static final int BCA_PTD_E_WINAPI_FAILURE              = 0x1831;
	public static final int BCA_PTD_E_REGISTRY_READ_ERROR         = 0x1832;	
	public static final int BCA_PTD_E_INTERNAL_SVC_API_UNAVAILABLE = 0x1833;
	public static final int BCA_PTD_E_ELEMENT_IDS_MISMATCH         = 0x1835;
	public static final int BCA_PTD_E_INVALID_STATUS               = 0x1836;
	public static final int BCA_PTD_E_NOT_INITIALIZED              = 0x1837;
	/**
	 * The W_ names from 0x1838 to 0x183A share the numbering of the E_ names around them.
	 * getErrorMessage gives each a message that tells the caller what to do next, such as closing
	 * the channel first or releasing the image.
	 */
	public static final int BCA_PTD_W_CHANNEL_ALREADY_SETUP        = 0x1838;
	public static final int BCA_PTD_W_CHANNEL_ALREADY_CLOSED       = 0x1839;
	public static final int BCA_PTD_W_IMAGE_ALREADY_DISPLAYED      = 0x183A;
	public static final int BCA_PTD_E_LIBRARY_NOT_LOADED           = 0x183B;
	public static final int BCA_PTD_E_IMAGE_NOT_DISPLAYED          = 0x183C;
	/**
	 * Of the codes from 0x1837 to 0x1842, all have cases in getErrorMessage except 0x183E, which
	 * returns the default text.
	 */
	public static final int BCA_PTD_E_INVALID_ATTRIBUTES          = 0x183D;
	public static final int BCA_PTD_E_UNABLE_TO_DISPLAY_IMAGE      = 0x183E;
	public static final int BCA_PTD_E_INTERNAL_ERROR              = 0x183F;
	public static final int BCA_PTD_E_INVALID_TLV_FORMAT          = 0x1840;
	public static final int BCA_PTD_E_INVALID_INPUT_PARAMS        = 0x1841;
	public static final int BCA_PTD_E_CHANNEL_ABORTED            = 0x1842;


    /**
     * This trailing block fills the numbers left open in the main PTD list: 0x1818, 0x1820 to
     * 0x1823, 0x1829 and 0x1834. None of them has a case in getErrorMessage, so each reads as
     * "Unknown BCA error".
     */
    public static final int BCA_PTD_E_ALREADY_DEINITIALIZED       = 0x1834;
    public static final int BCA_PTD_E_APP_SESSION_ABORTED         = 0x1818;
    public static final int BCA_PTD_E_API_UNSUPPORTED             = 0x1822;
    public static final int BCA_PTD_E_UNAVAILABLE                 = 0x1823;
    public static final int BCA_PTD_E_APP_SESSION_NOT_ALIVE       = 0x1820;
    public static final int BCA_PTD_E_INVALID_PARAMS              = 0x1821;
    public static final int BCA_PTD_E_MAX_BCA_PTD_SESSIONS_REACHED = 0x1829;

    /**
     * Only the constructor assigns this field in this class. getErrorCode and getErrorMessage()
     * therefore read the same value for the object's whole life.
     */
    private int _error;
    /**
     * Accepts any int, including values with no constant. The stored value is not range-checked;
     * an undeclared code only shows itself later as the default message.
     */
    public BcaError(final int error)
    {
         _error = error;
    }

    /**
     * Looks up the stored code in the shared static table, so new
     * BcaError(0x1107).getErrorMessage() gives the same string as getErrorMessage(0x1107),
     * "BCA_FACTOR_MGR_SESSION_NOT_FOUND". No text is stored on the object; the switch is consulted
     * on each call.
     */
    public String getErrorMessage()
    {  
        return getErrorMessage(_error);
    }

    /**
     * Translates a code with one switch. Each case returns a string literal, and the default
     * branch covers everything else, so the method returns a non-null string for every int. Texts
     * come in two styles, a sentence meant for users or the constant's own name, and both are
     * returned unchanged. Codes without a case all share the default string, so their text cannot
     * tell them apart.
     */
    public static String getErrorMessage(final int error) {
        // Case labels must be compile-time constants with distinct values. Two constants that hold
        // the same number, like the -1 pair or the 0x1800 pair, can therefore appear only once
        // between them. Every case returns immediately, so no label falls through to the next.
        switch(error) {

            // Reached for -1 under either of its two names. The text returned is the other name,
            // BCA_UNKNOWN_EXCEPTION.
            case BCASVC_STATUS_NATIVELIBS_LOAD_FAILED:
                return "BCA_UNKNOWN_EXCEPTION";
            case BCA_S_OK:
                return "Success.";
            case BCA_E_NULL_POINTER:
                return "Empty response received from middleware.";
            case BCA_E_INTERNAL_ERROR:
                return "BCA internal error i.e. we are not sure what happened.";
            case BCA_E_MEM_ALLOC_FAIL:
                return "Out of memory!";
            case BCA_E_INVALID_PARAMS:
                return "One or more of the arguments are invalid or null.";


            case BCA_SVC_E_DUPLICATE_CLIENT_GUID:
                return "BCA_SVC_E_DUPLICATE_CLIENT_GUID";                      
            case BCA_SVC_E_UNKNOWN_TARGET_MGR:
                return "BCA_SVC_E_UNKNOWN_TARGET_MGR";  


            case BCA_MIDDLEWARE_NOT_PRESENT:
                return "Unable to detect BCA middleware in the platform";
            case BCA_MIDDLEWARE_CONNECTION_FAILED:
                return "Unable to establish communication with BCA middleware";
            case BCA_MIDDLEWARE_MISSING_CONNECTION:
                // The message has an embedded newline between the problem and the recovery step,
                // which is to reacquire the factor manager and providers. Code that writes it to a
                // single-line log will get two lines.
                return "BCA middleware is unable to verify client.\nReacquire factor manager and desired providers";
            case BCA_MIDDLEWARE_TOO_MANY_CONNECTIONS:
                return "BCA middleware has reached the limit of client connections it can accept";


            /** BCA RPC errors      */
            case BCA_RPC_REQ_RESP_MISMATCH          :
                return "BCA_RPC_REQ_RESP_MISMATCH";
            case BCA_RPC_MISSING_RESP_FIELD         :
                return "BCA_RPC_MISSING_RESP_FIELD";
            case BCA_RPC_RESPONSE_PARSE_ERROR       :
                return "BCA_RPC_RESPONSE_PARSE_ERROR";
            case BCA_RPC_REQUEST_PARSE_ERROR        :
                return "BCA_RPC_REQUEST_PARSE_ERROR";
            case BCA_RPC_NO_RECIPIENT               :
                return "BCA_RPC_NO_RECIPIENT";
            case BCA_RPC_ERROR_ASYNC_LAUNCH         :
                return "BCA_RPC_ERROR_ASYNC_LAUNCH";
            case BCA_RPC_SERVICE_UNAVAILABLE              :
                return "BCA_RPC_SERVICE_UNAVAILABLE";
            case BCA_RPC_SERVICE_FAILED                    :
                return "BCA_RPC_SERVICE_FAILED";
            case BCA_RPC_SERVICE_BUSY                      :
                return "BCA_RPC_SERVICE_BUSY";
            case BCA_RPC_SERVICE_INVALID_CONNECTION        :
                return "BCA_RPC_SERVICE_INVALID_CONNECTION";
            case BCA_RPC_SERVICE_LISTENER_SET              :
                return "BCA_RPC_SERVICE_LISTENER_SET";
            case BCA_RPC_SERVICE_NO_LISTENER               :
                return "BCA_RPC_SERVICE_NO_LISTENER";
            case BCA_RPC_SERVICE_START_FAIL                :
                return "BCA_RPC_SERVICE_START_FAIL";
            case BCA_RPC_ASYNC_IN_PROGRESS_MAX_LIMIT:
                return "BCA_RPC_ASYNC_IN_PROGRESS_MAX_LIMIT";

            /** BCA Service errors   */
            case PABE_SVC_E_INIT_LOGGING     :
                return "BCA_SVC_E_PATH_TOO_LONG";

            // Each service library case likewise returns its own constant name.
            case BCA_SVC_E_PROV_LIB_FAILED   :
                return "BCA_SVC_E_PROV_LIB_FAILED";
            case BCA_SVC_E_PROV_LIB_SIGNATURE_FAILED  :
                return "BCA_SVC_E_PROV_LIB_SIGNATURE_FAILED";
            case BCA_SVC_E_PROV_LIB_PATH_INVALID  :
                return "BCA_SVC_E_PROV_LIB_PATH_INVALID";
            case BCA_SVC_E_PROV_LIB_PUBLISHER_FAILED   :
                return "BCA_SVC_E_PROV_LIB_PUBLISHER_FAILED";
            case BCA_SVC_E_PROV_LIB_FILE_NOT_FOUND   :
                return "BCA_SVC_E_PROV_LIB_FILE_NOT_FOUND";
            case BCA_SVC_E_PROV_LIB_LOAD_FAILED   :
                return "BCA_SVC_E_PROV_LIB_LOAD_FAILED";
            case BCA_SVC_E_PROV_LIB_UNLOAD_FAILED   :
                return "BCA_SVC_E_PROV_LIB_UNLOAD_FAILED";
            case BCA_SVC_E_PROV_LIB_API_NOT_FOUND   :
                return "BCA_SVC_E_PROV_LIB_API_NOT_FOUND";
            case BCA_SVC_E_PROV_LIB_FATAL_EXCEPTION   :
                return "BCA_SVC_E_PROV_LIB_FATAL_EXCEPTION";
            case BCA_SVC_E_PROV_LIB_DUPLICATE        :
                return "BCA_SVC_E_PROV_LIB_DUPLICATE";
            case BCA_SVC_E_REG_POWER_NOTIFY_FAILED   :
                return "BCA_SVC_E_REG_POWER_NOTIFY_FAILED";
     

            /** Factor Manager Error Codes */

            case BCA_FACTOR_MGR_INVALID_FACTOR_TYPE  :
                return "BCA_FACTOR_MGR_INVALID_FACTOR_TYPE";
            case BCA_FACTOR_MGR_INVALID_MESG_EXTN_NUM :
                return "BCA_FACTOR_MGR_INVALID_MESG_EXTN_NUM";
            case BCA_FACTOR_MGR_INVALID_MESG_EXTN_TYPE :
                return "BCA_FACTOR_MGR_INVALID_MESG_EXTN_TYPE";
            case BCA_FACTOR_MGR_MISSING_EXTN_IN_RESP :
                return "BCA_FACTOR_MGR_MISSING_EXTN_IN_RESP";
            case BCA_FACTOR_MGR_EXTN_REQ_RESP_MISMATCH :
                return "BCA_FACTOR_MGR_EXTN_REQ_RESP_MISMATCH";
            case BCA_FACTOR_MGR_MISSING_FIELD_IN_RESP :
                return "BCA_FACTOR_MGR_MISSING_FIELD_IN_RESP";

            case BCA_FACTOR_MGR_INVALID_CMD_ID  :
                return "BCA_FACTOR_MGR_INVALID_CMD_ID";
            case BCA_FACTOR_MGR_SESSION_NOT_FOUND :
                return "BCA_FACTOR_MGR_SESSION_NOT_FOUND";
            case BCA_FACTOR_MGR_SESSION_LIST_NOT_FOUND:
                return "BCA_FACTOR_MGR_SESSION_LIST_NOT_FOUND";
            case BCA_FACTOR_MGR_CLIENTID_MISMATCH: 
                return "BCA_FACTOR_MGR_CLIENTID_MISMATCH";
            case BCA_FACTOR_MGR_PROVIDER_TYPE_INVALID: 
                return "BCA_FACTOR_MGR_PROVIDER_TYPE_INVALID";
            case BCA_FACTOR_MGR_PROVIDER_NOT_FOUND: 
                return "BCA_FACTOR_MGR_PROVIDER_NOT_FOUND";
            case BCA_FACTOR_MGR_PROVIDER_INSTANCE_NOT_FOUND:  
                return "BCA_FACTOR_MGR_PROVIDER_INSTANCE_NOT_FOUND";
            case BCA_FACTOR_MGR_ASYNC_RESPONSE_ERROR:  
                return "BCA_FACTOR_MGR_ASYNC_RESPONSE_ERROR";

            // The only factor manager message that spans two lines. The first line states that no
            // callback was set; the second offers a busy provider as another cause.
            case BCA_FACTOR_MANAGER_ASYNC_CALLBACK_NOT_SET:  
                return "No callback has been set for this async operation.\nIf a callback has been set the provider might be busy, please try after some time.";
            case BCA_FACTOR_MANAGER_ASYNC_CALL_IN_PROGRESS:  
                return "BCA_FACTOR_MANAGER_ASYNC_CALL_IN_PROGRESS";

            case BCA_FACTOR_MGR_PROVIDER_INFO_NOT_FOUND:
                return "BCA_FACTOR_MGR_PROVIDER_INFO_NOT_FOUND";


            case BCA_FACTOR_MGR_NO_DEFAULT_PROVIDER_AVAILABLE:
                return "BCA_FACTOR_MGR_NO_DEFAULT_PROVIDER_AVAILABLE";


            case BCA_FACTOR_MGR_MAX_SESSIONS:
                return "BCA_FACTOR_MGR_MAX_SESSIONS";
            case BCA_FACTOR_MGR_MAX_PROVIDER_INSTANCES:
                return "BCA_FACTOR_MGR_MAX_PROVIDER_INSTANCES";
            case BCA_FACTOR_MGR_PROVIDER_DATA_NULL:
                // One of the few factor manager codes with a prose message: 0x1114 (4372) returns
                // this sentence instead of its name.
                return "Provider returned null pointer for data.";
            case BCA_FACTOR_MGR_NOT_AVAILABLE:
                return "BCA_FACTOR_MGR_NOT_AVAILABLE";
            case BCA_FACTOR_MGR_CLIENTID_NOT_FOUND:
                return "BCA_FACTOR_MGR_CLIENDID_NOT_FOUND";
            case BCA_FACTOR_MGR_ATTESTATION_PROVIDER_NOT_READY:
                return "BCA_FACTOR_MGR_ATTESTATION_PROVIDER_NOT_READY";
            case BCA_INVALID_INSTANCE:
                return "BCA_INVALID_INSTANCE";

            /** PBE  Error codes **/
            // Stub Provider
            case STUB_PROVIDER_UNKNOWN_ERROR                            :
                // All three stub provider codes return short user-facing sentences.
                return "Unknown error occurred in the Stub Provider.";
            case STUB_PROVIDER_INVALID_NAME                             :
                return "Name attribute is missing or invalid.";
            case STUB_PROVIDER_MESSAGE_MISSING_DATA                     :
                return "Received internal message without required data.";
            

            // Generic PBE Provide Errors
            case PROVIDER_FAILED_TO_RETRIEVE_ATTRIBUTE                  :
                return "Provider Failed to Retrieve Attribute";
            case PROVIDER_FAILED_TO_RETRIEVE_DATA                       :
                return "Provider Failed to Retrieve Data";
            case PROVIDER_FAILED_UNSUPPORTED_ATTRIBUTE                  :
                return "PROVIDER_FAILED_UNSUPPORTED_ATTRIBUTE";
            case PROVIDER_UNSUPPORTED_ATTRIBUTE_OPERATION               :
                return "PROVIDER_UNSUPPORTED_ATTRIBUTE_OPERATION";
            case PROVIDER_UNSUPPORTED_DATA_OPERATION                    :
                return "PROVIDER_UNSUPPORTED_DATA_OPERATION";
            case PROVIDER_FAILED_UNSUPPORTED_DATA                       :
                return "PROVIDER_FAILED_UNSUPPORTED_DATA";
            case PROVIDER_UNSUPPORTED_ASYNC_OPERATION                   :
                return "PROVIDER_UNSUPPORTED_ASYNC_OPERATION";
            case PROVIDER_STOPPED_ASYNC_OPERATION                       :
                return "Provider stopped async operation, likely because the provider session or the BCA service was stopped.";
            case PROVIDER_NO_ATTESTATION_PROVIDER                       :
                return "No attestation provider set";

            // DeviceID Provider
            case DEVICEID_PROVIDER_FAILED_TO_DECRYPT_TOKEN              :
                return "DEVICEID_PROVIDER_FAILED_TO_DECRYPT_TOKEN";
            case DEVICEID_PROVIDER_FAILED_USERTYPE_SEARCH               :
                return "DEVICEID_PROVIDER_FAILED_USERTYPE_SEARCH";
            case DEVICEID_PROVIDER_BROWSER_SEARCH_FAILED                :
                return "DEVICEID_PROVIDER_BROWSER_SEARCH_FAILED";
            case DEVICEID_PROVIDER_UNKNOWN_QUERY_ERROR                  :
                return "DEVICEID_PROVIDER_UNKNOWN_QUERY_ERROR";
            case DEVICEID_PROVIDER_UNKNOWN_USERTYPE_ERROR               :
                return "DEVICEID_PROVIDER_UNKNOWN_USERTYPE_ERROR";
            case DEVICEID_PROVIDER_INVALID_PARAM                        :
                return "DEVICEID_PROVIDER_INVALID_PARAM";
            case DEVICEID_PROVIDER_FAILED_TO_INITIALIZE                 :
                return "DEVICEID_PROVIDER_FAILED_TO_INITIALIZE";
            case DEVICEID_PROVIDER_FAILED_TO_PROVISION                  :
                return "DEVICEID_PROVIDER_FAILED_TO_PROVISION";
            case DEVICEID_PROVIDER_MISSING_TOKEN                        :
                return "DEVICEID_PROVIDER_MISSING_TOKEN";
            case DEVICEID_PROVIDER_FAILED_TO_ATTEST                     :
                return "DEVICEID_PROVIDER_FAILED_TO_ATTEST";
            case DEVICEID_PROVIDER_FAILED_TO_ENCRYPT_TOKEN              :
                return "DEVICEID_PROVIDER_FAILED_TO_ENCRYPT_TOKEN";
            case DEVICEID_PROVIDER_FAILED_TO_GETDEVICEID                :
                return "DEVICEID_PROVIDER_FAILED_TO_GETDEVICEID";
            case DEVICEID_PROVIDER_FAILED_TO_HASH                       :
                return "DEVICEID_PROVIDER_FAILED_TO_HASH";
            case DEVICEID_PROVIDER_OPERATION_TIMEOUT                    :
                return "DEVICEID_PROVIDER_OPERATION_TIMEOUT";
            case DEVICEID_PROVIDER_INVALID_TOKEN                        :
                return "DEVICEID_PROVIDER_INVALID_TOKEN";
            case DEVICEID_PROVIDER_FAILED_TO_SERIALIZE_INSUFFICIENT_BUFFER:
                return "DEVICEID_PROVIDER_FAILED_TO_SERIALIZE_INSUFFICIENT_BUFFER";
            case DEVICEID_PROVIDER_FAILED_TO_GETFWVERSION               :
                return "DEVICEID_PROVIDER_FAILED_TO_GETFWVERSION";
            case DEVICEID_PROVIDER_FAILED_TO_RESYNC                     :
                return "DEVICEID_PROVIDER_FAILED_TO_RESYNC";

            // The case for 0x0501 sits before the voice block. The position of a label inside a
            // switch never changes which value it matches.
            case VOICE_PROVIDER_CAPTURE_START_FAILED:
                return "Voice Provider Capture Start Failed.";
            // Voice Provider
            case VOICE_PROVIDER_INFO_INIT_FAILED                                :
                return "Voice Provider Failed to Initialize.";
            case VOICE_PROVIDER_ATTRIBUTES_GETDATAASYNC_INVALID                 :
                return "Voice Provider Attribute Async Call Invalid.";
            case VOICE_PROVIDER_ATTRIBUTES_GETDATA_WITHPARAMS_INVALID           :
                return "Voice Provider Attribute Call with Parameters is Invalid.";
            case VOICE_PROVIDER_ATTRIBUTE_VALUE_NOT_SET                         :
                return "Voice Provider Attribute value is not set.";
            case VOICE_PROVIDER_DATA_GETDATAASYNC_INVALID                       :
                return "Voice Provider Data Async Call Invalid.";
            case VOICE_PROVIDER_DATA_GETDATA_WITHOUTPARAMS_INVALID              :
                return "Voice Provider Data Call without Parameters is Invalid.";
            case VOICE_PROVIDER_DATA_SETDATA_INVALID                            :
                return "Voice Provider Data Cannot Be Set.";
            case VOICE_PROVIDER_DATA_AUDIO_DEVICE_HELPER_INIT_FAILED            :
                return "Voice Provider Data Device Helper Class Initialization Failed.";
            case VOICE_PROVIDER_DATA_AUDIO_DEVICE_HELPER_GET_MIC_LIST_FAILED    :
                return "Voice Provider Data Getting Mic List Failed..";
            case VOICE_PROVIDER_HELPER_CLASS_INIT_FAILED                        :
                return "Voice Provider Device Helper Class Initialization Failed.";
            case VOICE_PROVIDER_ATTRIBUTE_CLASS_INIT_FAILED                     :
                return "Voice Provider Attribute Class Initialization Failed.";
            case VOICE_PROVIDER_DATA_CLASS_INIT_FAILED                          :
                return "Voice Provider Data Class Initialization Failed.";
            case VOICE_PROVIDER_ATTRIBUTE_INVALID_MICROPHONE_ID                 :
                return "Voice Provider Attribute Invalid Mic Id.";
            case VOICE_PROVIDER_ATTRIBUTE_MICROPHONE_SET_FAILED                 :
                return "Voice Provider Attribute Setting Default Microphone Failed.";
            case VOICE_PROVIDER_ATTRIBUTE_INVALID_BITSPERFRAME                  :
                return "Voice Provider Attribute Invalid Bits Per Frame.";
            case VOICE_PROVIDER_ATTRIBUTE_BITSPERFRAME_SET_FAILED               :
                // The limits stated in the _SET_FAILED texts are message content only: 8, 16 or 24
                // bits per frame here, and a period between 10 ms and 1 s further down. Nothing in
                // this class checks them.
                return "Voice Provider Attribute Setting Bits Per Frame Failed. Bits Per Frame need to be set to 8, 16 or 24.";
            case VOICE_PROVIDER_ATTRIBUTE_INVALID_FRAMESPERSEC                  :
                return "Voice Provider Attribute Invalid Frames Per Sec.";
            case VOICE_PROVIDER_ATTRIBUTE_FRAMESPERSEC_SET_FAILED               :
                return "Voice Provider Attribute Setting Frames Per Sec Failed. Parameter cannot be modified from default.";
            case VOICE_PROVIDER_ATTRIBUTE_INVALID_FORMAT                        :
                return "Voice Provider Attribute Invalid Format.";
            case VOICE_PROVIDER_ATTRIBUTE_FORMAT_SET_FAILED                     :
                return "Voice Provider Attribute Setting Format Failed. Parameter cannot be modified from default.";
            case VOICE_PROVIDER_ATTRIBUTE_INVALID_PERIOD                        :
                return "Voice Provider Attribute Invalid Period.";
            case VOICE_PROVIDER_ATTRIBUTE_PERIOD_SET_FAILED                     :
                return "Voice Provider Attribute Setting Period Failed. Period needs to be set between 10 msec and 1 sec.";
            case VOICE_PROVIDER_DATA_VOICESAMPLEFRAME_ALLOC_FAILED              :
                return "Voice Provider Data Frame Cannot be allocated.";
            case VOICE_PROVIDER_DATA_GETVOICESAMPLE_FAILED                      :
                return "Voice Provider Data- Failed to Get Voice Sample.";
            case VOICE_PROVIDER_CAPTURE_NOT_IN_PROGRESS                         :
                return "Voice Provider Capture Not in Progress.";
            case VOICE_PROVIDER_CAPTURE_IN_PROGRESS                             :
                return "Voice Provider Capture in Progress.";
            case VOICE_PROVIDER_CAPTURE_INITIALIZATION_FAILED                   :
                return "Voice Provider Capture Initialization Failed.";
            case VOICE_PROVIDER_CAPTURE_STOP_FAILED                             :
                return "Voice Provider Capture Stop Failed.";
            case VOICE_PROVIDER_FAILED_TO_ACQUIRE_FRAME                         :
                return "Voice Provider Failed to Acquire Frame.";

           // bluetooth provider errors
            case BLUETOOTH_PROVIDER_INTERNAL_ERROR :
                return "Bluetooth Provider: Unexpected condition was encountered and no more suitable error code was found.";
            case BLUETOOTH_PROVIDER_RADIO_NOT_AVAILABLE :
                return "Bluetooth Provider: Detected that local adapter is not available.";
            case BLUETOOTH_PROVIDER_SCAN_FAILED :
                return "Bluetooth Provider: Scan operation failed. Try to call scan again, if continue to happens, release provider and get new provider.";
            case BLUETOOTH_PROVIDER_PAIRING_FAILED :
                return "Bluetooth Provider: Pair operation failed. Try to pair again, if continue to happens, release provider and get new provider.";
            case BLUETOOTH_PROVIDER_DEVICE_NOT_PAIRED :
                return "Bluetooth Provider: Operation failed since remote device is not paired with local adapter.";
            case BLUETOOTH_PROVIDER_DEVICE_ALREADY_PAIRED :
                return "Bluetooth Provider: Trying to pair with already paired remote device.";
            case BLUETOOTH_PROVIDER_INVALID_PARAMS :
                return "Bluetooth Provider: Operation was terminated due to illegal parameters. Please recheck provided parameters.";
            case BLUETOOTH_PROVIDER_PROXIMITY_FAILED :
                return "Bluetooth Provider: Failed to monitor proximity. Try to start proximity monitoring again, if continue to happens, release provider and get new provider.";
            case BLUETOOTH_PROVIDER_TIMEOUT :
                return "Bluetooth Provider: Operation reached timeout and was cancelled. Please retry again.";
	    case BLUETOOTH_PROVIDER_PAIRED_FAILED_LEGACY_METHOD :
                return "Bluetooth Provider: Failed to pair with remote device since it supports un-trusted authentication method.";
	    case BLUETOOTH_PROVIDER_PAIRED_FAILED_OOB_METHOD :
                return "Bluetooth Provider: Failed to pair with remote device since it requires out of band authentication method that is not supported.";
	    case BLUETOOTH_PROVIDER_PAIRED_FAILED_REJECTED :
                return "Bluetooth Provider: Pairing process was terminated either by local side or remote side, or was timed out.";
	    case BLUETOOTH_PROVIDER_ILLEGAL_USAGE :
                return "Bluetooth Provider: Operation failed due to wrong usage, please refer to operation documentation to find out the prerequisites.";
            case BLUETOOTH_PROVIDER_CONNECTION_FAILED :
                return "Bluetooth Provider: Failed to establish connection with remote device. Retry the operation, if persists, release the provider and get a new one.";
            case BLUETOOTH_PROVIDER_NOT_READY :
                // This message and the next give the most detailed recovery advice: retry,
                // possibly after a short wait, and if failures continue, release the provider and
                // get a new one.
                return "Bluetooth Provider: Operation failed since local adapter is not ready to perform the operation. Possible due to last operation results. Please retry the operation, possible with slight time interval between the retries. If operation continue to fail, release the provider and get a new one.";
            case BLUETOOTH_PROVIDER_BUSY :
                return "Bluetooth Provider: Operation cannot be performed since other operation is being executed by the local adapter. Please retry later. If operation continue to fail, release the provider and get a new one.";
        
            case BLUETOOTH_PROVIDER_DEVICE_NOT_FOUND:
                return "Bluetooth Provider: Operation failed since device information is no longer available. Usually it means that device is not in the trusted devices list and was not found in the latest scan.";
            case BLUETOOTH_PROVIDER_SERVICE_NOT_CONNECTED:
                return "Bluetooth Provider: Operation failed since local adapter is not connected to the specified service.";
            case BLUETOOTH_PROVIDER_SERVICE_ALREADY_CONNECTED:
                return "Bluetooth Provider: Failed to connect to service since address is already being in use.";
            case BLUETOOTH_PROVIDER_EXCEED_MAXIMUM:
                return "Bluetooth Provider: Operation failed since the maximum limit was exceeded. Please refer to operation documentation for more information about the maximum limit.";
            case BLUETOOTH_PROVIDER_CONNECTION_TIMEOUT:
                return "Bluetooth Provider: Operation failed since connection with remote device was not established in time. Usually, it means that the remote device is busy and can't respond to the connection request or remote device is out of range.";
            

            // bluetooth le provider errors
            case BLUETOOTHLE_PROVIDER_INTERNAL_ERROR :
                return "Bluetooth LE Provider: Unexpected condition was encountered and no more suitable error code was found.";
            case BLUETOOTHLE_PROVIDER_PAIRED_DEVICES_NOT_FOUND :
                return "Bluetooth LE Provider: No paired devices were found.";
            case BLUETOOTHLE_PROVIDER_DEVICE_HANDLE_ERROR :
                return "Bluetooth LE Provider: Device handle error";
            case BLUETOOTHLE_PROVIDER_DEVICE_SERVICES_NOT_FOUND :
                return "Bluetooth LE Provider: Device services not found.";
            case BLUETOOTHLE_PROVIDER_DEVICE_SERVICE_NOT_FOUND :
                return "Bluetooth LE Provider: Device service not found.";
            case BLUETOOTHLE_PROVIDER_DEVICE_CHARACTERISTICS_NOT_FOUND :
                return "Bluetooth LE Provider: Device characteristics not found";
            case BLUETOOTHLE_PROVIDER_DEVICE_CHARACTERISTIC_NOT_FOUND :
                return "Bluetooth LE Provider: Device characteristic not found";
            case BLUETOOTHLE_PROVIDER_DEVICE_DESCRIPTORS_NOT_FOUND :
                return "Bluetooth LE Provider: Device descriptors not found.";
            case BLUETOOTHLE_PROVIDER_DEVICE_DESCRIPTOR_NOT_FOUND :
                return "Bluetooth LE Provider: Device descriptor not found.";
            case BLUETOOTHLE_PROVIDER_DEVICE_CHARACTERISTIC_VALUE_FAIL :
                return "Bluetooth LE Provider: Failed to either set or get a characteristic value.";
            case BLUETOOTHLE_PROVIDER_DEVICE_DESCRIPTOR_VALUE_FAIL :
                return "Bluetooth LE Provider: Failed to either set or get a descriptor value.";
            case BLUETOOTHLE_PROVIDER_DEVICE_SERVICE_HANDLE_ERROR :
                return "Bluetooth LE Provider: Device service handle error.";
            case BLUETOOTHLE_PROVIDER_CHARACTERISTIC_EVENT_HANDLE_ERROR :
                return "Bluetooth LE Provider: Device characteristic event handle error.";
            case BLUETOOTHLE_PROVIDER_HANDLER_ALREADY_REGISTERED :
                return "Bluetooth LE Provider: Handler already registered.";
            case BLUETOOTHLE_PROVIDER_ATTRIBUTE_ALREADY_SET :
                return "Bluetooth LE Provider: Attribute already set.";
            case BLUETOOTHLE_PROVIDER_EVENT_LISTENER_NOT_SET :
                return "Bluetooth LE Provider: Event listener not set.";
            case BLUETOOTHLE_PROVIDER_HANDLER_NOT_REGISTERED :
                return "Bluetooth LE Provider: Handler not registered.";
            case BLUETOOTHLE_PROVIDER_EVENT_UNKNOWN :
                return "Bluetooth LE Provider: Event unknown.";
            case BLUETOOTHLE_PROVIDER_EVENT_ALREADY_REGISTERED :
                return "Bluetooth LE Provider: Event already registered.";
            case BLUETOOTHLE_PROVIDER_EVENT_NOT_REGISTERED :
                return "Bluetooth LE Provider: Event not registered.";
            case BLUETOOTHLE_PROVIDER_DEVICE_CHARACTERISTIC_NOT_READABLE :
                return "Bluetooth LE Provider: Characteristic not readable.";
            case BLUETOOTHLE_PROVIDER_DEVICE_CHARACTERISTIC_NOT_WRITABLE :
                return "Bluetooth LE Provider: Characteristic not writable.";
            case BLUETOOTHLE_PROVIDER_DEVICE_CHARACTERISTIC_NOT_NOTIFIABLE :
                return "Bluetooth LE Provider: Characteristic not notifiable.";
            case BLUETOOTHLE_PROVIDER_RADIO_NOT_AVAILABLE :
                return "Bluetooth LE Provider: Bluetooth radio not available on device.";
            case BLUETOOTHLE_PROVIDER_INVALID_PARAMS :
                return "Bluetooth LE Provider: Invalid params.";
            case BLUETOOTHLE_PROVIDER_EXCEEDS_MAXIMUM_DEVICE :
                return "Bluetooth LE Provider: Exceeds maximum device.";
            case BLUETOOTHLE_PROVIDER_DECRIPTOR_VALUE_INVALID_FUNCTION :
                return "Bluetooth LE Provider: Descriptor value invalid.";
            case BLUETOOTHLE_PROVIDER_DEVICE_NOT_FOUND:
                return "Bluetooth LE Provider: Device not found.";
            case BLUETOOTHLE_PROVIDER_EVENT_CANNOT_BE_PAUSED:
                return "Bluetooth LE Provider: Event cannot be paused.";
            case BLUETOOTHLE_PROVIDER_EVENT_CANNOT_BE_UNPAUSED:
                return "Bluetooth LE Provider: Event cannot be unpaused.";
             // WiFi Info Provider error
            case WIFI_INFO_PROVIDER_INTERNAL_ERROR:
                return "WiFi provider: Unexpected condition was encountered and no more suitable error code was found.";
            case WIFI_INFO_PROVIDER_INTERFACE_IS_NOT_AVAILABLE:
                return "WiFi provider: Detected that local WiFi interface is not available or is disabled.";
            case WIFI_INFO_PROVIDER_SCAN_FAILED:
                return "WiFi provider: Scan operation failed. Try to call scan again, if continue to happens, release provider and get new provider.";


            // Location Provider error
            case LOCATION_PROVIDER_COM_INITIALIZE_FAILED:
                // Location messages all start with "Location provider:", so their source is
                // recognisable in a combined log.
                return "Location provider: COM initialization failed";
            case LOCATION_PROVIDER_GET_EVENT_HANDLE_FAILED:
                return "Location provider: Error in receiving the event handle";
            case LOCATION_PROVIDER_FAILED_TO_RETRIEVE_LOCATION_REPORT:
                return "Location provider: Error in getting the location report";
            case LOCATION_PROVIDER_FAILED_TO_GET_LOCATION_ASYNC:
            	return "Location provider: Error in getting the current location";
            case LOCATION_PROVIDER_FAILED_REGISTER_FOR_REPORT:
            	return "Location provider: Error in registering to location reports";
            case LOCATION_PROVIDER_LOCATION_INITALIZATION_FAILED:
            	return "Location provider: Error initializing location provider";
            case LOCATION_PROVIDER_FAILED_TO_CREATE_LISTENER:
            	return "Location provider: Error in creating location event listener";
            case LOCATION_PROVIDER_FAILED_TO_START_LOCATION_TRACKING:
            	return "Location provider: Error in starting location tracking";
            case LOCATION_PROVIDER_LOCATION_SENSOR_NOT_READY:
            	return "Location provider: The location sensor is not in a ready state";
            case LOCATION_PROVIDER_OS_API_NULL:
            	// Same text as the case for 0x130C further down.
            	return "Location provider: Internal error";
            case LOCATION_PROVIDER_NO_LAST_KNOWN_LOCATION:
            	return "Location provider: No last known location";
            case LOCATION_PROVIDER_ASYNC_OPERATION_IN_PROGRESS:
            	return "Location provider: Another asynchronous operation is in progress";
            case LOCATION_PROVIDER_ERROR_CREATING_OS_HELPER:
            	return "Location provider: Internal error";
            case LOCATION_PROVIDER_UNABLE_TO_ATTACH_TO_VM:
            	return "Location provider: Internal error, unable to attach to jvm";
            case LOCATION_PROVIDER_JAVA_EXCEPTION:
            	return "Location provider: Android API call failed";
            case LOCATION_PROVIDER_CONVERSION_ERROR:
            	return "Location provider: Error converting location data";


            // Face() errors
            case FACE_PROVIDER_NO_CAMERAS_FOUND:
                return "No cameras were found on the platform. Please ensure a camera is connected.";
            case FACE_PROVIDER_INVALID_CAMERA:
                return "Either no camera was selected or an invalid camera was specified.";
            case FACE_PROVIDER_CAMERA_START_FAILED:
                return "Failed start preview feed from camera";
            case FACE_PROVIDER_CAMERA_DISCONNECTED:
                return "Unable to retrieved feed from camera. It's possible the camera has been disconnected.";
            case FACE_PROVIDER_CAMERA_NOT_PRESENT:
                return "Specified camera is not present on the platform";
            case FACE_PROVIDER_FAILED_TO_START_CAPTURE:
                return "Failed to start preview feed from camera";
            case FACE_PROVIDER_FAILED_TO_ACQUIRE_FRAME:
                return "Failed to execute frame grabber on camera";
            case FACE_PROVIDER_CAPTURE_IN_PROGRESS:
                return "A frame retrieval session is already in progress.";
            case FACE_PROVIDER_CAPTURE_NOT_IN_PROGRESS:
                return "Preview must be started before face detection, template creation or match can be started.";
            case FACE_PROVIDER_FAILED_TO_STOP_CAPTURE:
                return "Failed to stop frame retrieval session. Check if session has been stopped already.";
            case FACE_PROVIDER_INVALID_FACE_DETECT_PERIOD:
                // The 30000 ms figure is part of the message text only; no duration is checked
                // here.
                return "Face detection duration is too high, please specify within range (usually 30000 msecs)";
            case FACE_PROVIDER_FRAME_LISTENER_NOT_SET:
                return "No frame listener callback has been set.";
            case FACE_PROVIDER_FACE_NOT_FOUND:
                return "A face that meets requirements set by attributes was not detected within the specified face detection duration. "
                		+ "For template creation this usually means not enough frames of required quality were found.";
            case FACE_PROVIDER_MAX_CAPTURE_SESSIONS_REACHED:
                return "Maximum number of preview sessions are already in progress, please try at a later time.";
            case FACE_PROVIDER_UNSUPPORTED_LIVENESS_TYPE:
                return "An invalid liveness type was specified.";
            case FACE_PROVIDER_LIVENESS_NOT_SUPPORTED:
                return "Liveness is not supported on this system, please check if appropriate licenses are installed.";
            case FACE_PROVIDER_FACE_NOT_FOUND_INSUFFICIENT_LIGHT:
                return "Light quality in captured images is too low for face detection.";
            case FACE_PROVIDER_FACE_NOT_FOUND_INSUFFICIENT_FACE_SIZE:
                return "Face was detected but was not within optimal processing distance, try coming nearer to the camera.";
            case FACE_PROVIDER_FACE_NOT_FOUND_INSUFFICIENT_QUALITY:
                return "Face was detected but did not pass quality check, try looking straight at the camera.";
            case FACE_PROVIDER_FACE_NOT_FOUND_NO_BLINK:
                return "Face was detected but could not detect a blink of the specified type (one or both eyes).";
            case FACE_PROVIDER_FACE_NOT_FOUND_NO_BLINK_INSUFFICIENT_LIGHT:
                return "Face was detected but could not detect a blink due to dim lighting conditions.";
            case FACE_PROVIDER_FACE_NOT_FOUND_NO_BLINK_INSUFFICIENT_FACE_SIZE:
                return "Face was detected but could not detect a blink due to face being beyond optimal distance from camera.";
            case FACE_PROVIDER_POSITIONING_GUIDE_NOT_SUPPORTED:
                return "Face positioning guide value is not a supported type.";
            case FACE_PROVIDER_INDICATOR_COLOR_NOT_SUPPORTED:
                return "Face indicator color value is not a supported color.";
            case FACE_PROVIDER_FACE_NOT_FOUND_EXCEEDED_FAILED_BLINK_DETECTS:
                return "Blink detect failed due to obscured eye or irregular head movement, try holding still and/or lifting your glasses.";
            case FACE_PROVIDER_FACE_NOT_FOUND_CAMERA_BLOCKED:
                return "Camera is obscured and prevented from seeing the face.";
            case FACE_PROVIDER_INVALID_TEMPLATE_ID:
                return "Template, or one of the Templates in set, has a reserved template id (0 or 0xFFFFFFFF).";
            case FACE_PROVIDER_DUPLICATE_TEMPLATE_ID_IN_SET:
                return "2 or more templates in set have the same template id.";
            case FACE_PROVIDER_TEMPLATE_ID_ALREADY_IN_SET:
                return "Template, or one of the Templates in set, is already registered with the face provider.";
            case FACE_PROVIDER_TEMPLATE_ID_NOT_IN_SET:
                return "Specified template id has not been registered with the face provider.";
            case FACE_PROVIDER_FAILED_TEMPLATE_WRITE_INSUFFICIENT_BUFFER:
                return "Buffer too small to write template to. Please check the vector has space > Template size.";
            case FACE_PROVIDER_FAILED_TEMPLATE_WRITE_FILE_ACCESS_ERROR:
                return "Cannot access file to write template data. Please check that the file folder exists and has write access.";
            case FACE_PROVIDER_FAILED_TEMPLATE_WRITE_STREAM_ACCESS_ERROR:
                return "Cannot access stream to write template data. Please check that the file folder exists and has write access.";
            case FACE_PROVIDER_FAILED_TEMPLATE_WRITE_EMPTY_TEMPLATE:
                return "Template has no data in it. Check that template was created with the PBE face provider.";
            case FACE_PROVIDER_FAILED_TEMPLATE_LOAD_INVALID_DATA:
                return "Template does not have valid data. Check that template was created with the PBE face provider and/or was not corrupted in storage.";
            case FACE_PROVIDER_FAILED_TEMPLATE_LOAD_STREAM_ACCESS_ERROR:
                return "Cannot access stream to load template. Check that stream is still valid and has read access.";
            case FACE_PROVIDER_FAILED_TEMPLATE_LOAD_FILE_ACCESS_ERROR:
                return "Cannot access file to load template. Check that file exists and has read access.";
            case FACE_PROVIDER_EMPTY_TEMPLATE_SET:
                return "No templates have been registered yet. Add some with SetTemplate().";
            case FACE_PROVIDER_MATCH_FAILED_TEMPLATE_LOAD:
                return "Match succeeded but returned template data was corrupt. This usually indicates an internal error and might need PBE restart.";
            case FACE_PROVIDER_MATCH_NOT_FOUND:
                return "Face was found but no match was detected with any of the registered templates within specified duration.";
            case FACE_PROVIDER_FOUND_DUPLICATE_ENROLLMENT:
                return "Face in view has already been enrolled and loaded in the match template set.";
            case FACE_PROVIDER_MATCH_NOT_FOUND_FACE_TOO_FAR:
                return "Face was found but is beyond optimal distance for identification. User needs to be closer to the camera.";
            case FACE_PROVIDER_MATCH_NOT_FOUND_FACE_QUALITY_LOW:
                return "Face was found but image quality is too low for identification. Usually indicates that face was not frontal, was noisy or needs improved lighting.";
            case FACE_PROVIDER_INVALID_PARAMS:
                return "One or more parameters are invalid or have been incorrectly initialized.";
            case FACE_PROVIDER_FAILED_TEMPLATE_CREATION:
            	return "Enrollment failed due to error in template generation. This usually indicates missing BCA redist components.";
            case FACE_PROVIDER_ENROLL_MATCH_NOT_SUPPORTED:
            	return "System does not support enrollment and match. Please check that proper licenses are installed for all PBE components.";
            case FACE_PROVIDER_ENROLL_IS_IN_PROGRESS:
            	return "An enrollment operation is already in progress. New enroll/match ops need to wait until it completes.";
            case FACE_PROVIDER_MATCH_IS_IN_PROGRESS:
            	return "An identification operation is already in progress. New enroll/match ops need to wait until it completes.";
            case FACE_PROVIDER_FAILED_TEMPLATE_LOAD_EMPTY_TEMPLATE:
            	return "Provided template did not contain any data. Check that a proper template was provided and did not get corrupt in storage.";
            case FACE_PROVIDER_EXCEEDED_MAX_TEMPLATE_COUNT:
            	return "Maximum number of templates have already been registered. Existing templates need to be removed before new ones can be added.";
            case FACE_PROVIDER_ENROLL_MATCH_ABORTED:
            	return "Enroll or Match operation was aborted, likely due to preview being stopped from another thread.";
            case FACE_PROVIDER_FACE_NOT_FOUND_PASSIVE1_DETECTED:
            	return "Possible spoofing attempt detected - Passive1. Aborting face processing.";
            case FACE_PROVIDER_FACE_NOT_FOUND_PASSIVE2_DETECTED:
            	return "Possible spoofing attempt detected - Passive2. Aborting face processing.";
            case FACE_PROVIDER_FACE_NOT_FOUND_PASSIVE12_DETECTED:
            	return "Possible spoofing attempt detected - Passive12. Aborting face processing.";
            case FACE_PROVIDER_FACE_NOT_FOUND_PASSIVE3_DETECTED:
            	return "Possible spoofing attempt detected - Passive3. Aborting face processing.";
            case FACE_PROVIDER_FACE_NOT_FOUND_NO_POSE:
            	return "Possible spoofing attempt detected - No Pose.";
             
            // PTD messages
            case BCA_PTD_S_SUCCESS:
                // Same text as BCA_S_OK at 0. A caller comparing strings cannot tell the two
                // success codes apart and has to compare integers instead.
                return "Success.";
            case BCA_PTD_E_CANNOT_DISPLAY_IMAGE:
                  // Built from three literals joined at compile time. The result ends in a
                  // newline, so appending it to other text adds a line break.
                  return "Unable to display image. Could be one or more of the following reasons:\n" +
                         "PTD hardware (iGfx) not available or supported or configured correctly.\n" +
                         "Window is larger than screen or not in the display connected to PTD hardware.\n";
			case BCA_PTD_E_NOT_INITIALIZED:
                 return "Maximum number of preview sessions are already in progress, please try at a later time.";
			case BCA_PTD_W_CHANNEL_ALREADY_SETUP:
                 return "Channel is already setup. Please close first and try again.";
			case BCA_PTD_W_CHANNEL_ALREADY_CLOSED:
                 return "Channel already closed.";
			case BCA_PTD_W_IMAGE_ALREADY_DISPLAYED:
                 return "An image is currently being displayed. Release the image first.";
			case BCA_PTD_E_LIBRARY_NOT_LOADED:
                 return "Fatal! Required PTD library failed to load.";
			case BCA_PTD_E_IMAGE_NOT_DISPLAYED:
                 return "No image is currently displayed.";
			case BCA_PTD_E_INVALID_ATTRIBUTES:
                 return "The window handle, background color or token is not valid.";
			case BCA_PTD_E_INTERNAL_ERROR:
                 // Like the message for 0x1811, this text lists possible causes one per line, and
                 // every line, including the last, ends in a newline.
                 return "An internal error has occurred. Could be one or more of the following reasons:\n"
                      + "PTD services initialization failed.\n"
                      + "The PTD session has been aborted.\n"
                      + "PTD Services or System API failure.\n"
                      + "Kindly close channel and try again.\n";
			case BCA_PTD_E_INVALID_TLV_FORMAT:
                 return "Invalid TLV length, type, header or expected TLV not found.";
			case BCA_PTD_E_INVALID_INPUT_PARAMS:
                 // The first line lists two input problems before the first newline; the rest give
                 // one further cause per line.
                 return "Invalid input because of one of following reasons:Invalid buffer size or it's contents are badly formatted.\n"
                      + "Image components parameter values are out of bounds.\n"
                      + "Captcha length or logo image size or mouse clicks has gone past max limit.\n"
                      + "The mouse click is outside of any metadata elements bounds.\n";
			case BCA_PTD_E_CHANNEL_ABORTED:
                 return "Session was aborted due to unhanded internal event.";

 
             

            // Every value with no case above lands here. That includes declared constants such as
            // the fingerprint codes, most PTD codes and -2, as well as any undeclared number.
            default: return "Unknown BCA error";
        }
    }

    /**
     * Returns the stored code unchanged. It is the only way to recover the exact value when the
     * message is the shared default or a text used by more than one code.
     */
    public int getErrorCode() {
        return _error;
    }
}
