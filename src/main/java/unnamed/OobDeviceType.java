/*
 * Maps each out-of-band target to its notification type number, gives it out as decimal text for
 * requests, and reads a number back with fromType.
 */
package unnamed;

/**
 * Where an out-of-band sign-in request goes. The type number is the notification type of the
 * push (2 and 3 are the ones a device answers) and, as text, the NotificationType sent to the
 * identity server.
 */
public enum OobDeviceType {
    EMAIL(1),
    OOB_DEVICE(2),
    EMAIL_DEVICE(3),
    OOB_DEVICE_SELECTION(4);

    private final int type;

    OobDeviceType(int type) {
        this.type = type;
    }

    /**
     * OOB_DEVICE gives "2".
     */
    public String getValue() {
        return String.valueOf(type);
    }

    /**
     * The target of a notification type; an unknown type is a device push.
     */
    public static OobDeviceType fromType(int type) {
        for (OobDeviceType deviceType : values()) {
            if (deviceType.type == type) {
                return deviceType;
            }
        }
        // Any number without a constant, such as 0 or 7, falls through to OOB_DEVICE.
        return OOB_DEVICE;
    }
}
