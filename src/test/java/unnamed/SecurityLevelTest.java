/*
 * Drives one dashboard through a device update for each elevated security level and then a Gson
 * round trip, asserting after each step that the dashboard reports the level just chosen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SecurityLevelTest {

    /**
     * The level chosen in settings travels as group code and factor on the device update, is
     * copied to the current device of the dashboard on success, and survives saving the dashboard.
     */
    @Test
    public void levelTravelsThroughDeviceUpdateAndDashboard() {
        // Neither device carries a security group or factor, so the current device starts at
        // BASIC_MP.
        DashboardInformation info = GsonHolder.gson.fromJson(
                "{\"devices\":[{\"deviceId\":\"other\"},"
                        + "{\"deviceId\":\"this\",\"isCurrentDevice\":true,\"isTrusted\":true}]}",
                DashboardInformation.class);
        assertEquals("this", info.getCurrentDevice().getDeviceId());
        assertSame(FingerprintSecurityLevel.BASIC_MP, info.getSecurityLevel());

        // Each level goes out as its group code and first factor only, so ADVANCED_MP_FACE travels
        // as the advanced group with PASSWORD; the asserts hold because every group and factor
        // pair names exactly one level.
        FingerprintSecurityLevel[] chosen = {FingerprintSecurityLevel.BASIC_FINGERPRINT,
                FingerprintSecurityLevel.BASIC_FACE, FingerprintSecurityLevel.ADVANCED_MP_FINGERPRINT,
                FingerprintSecurityLevel.ADVANCED_FACE_FINGERPRINT, FingerprintSecurityLevel.ADVANCED_MP_FACE};
        for (FingerprintSecurityLevel level : chosen) {
            DeviceUpdateBuilder update = new DeviceUpdateBuilder(info.getCurrentDevice())
                    .withSecurityGroup(level.getSecurityGroup().getCode())
                    .withAuthenticationFactor(level.getAuthenticationFactor());
            assertSame(level, update.getSecurityLevel());
            TrustedDevice saved = info.getDeviceById(update.getDeviceId());
            saved.setSecurityGroup(update.getSecurityGroup());
            saved.setAuthenticationFactor(update.getAuthenticationFactor());
            info.updateDevice(saved);
            assertSame(level, info.getSecurityLevel());
        }

        // The loop ends on ADVANCED_MP_FACE, so that is the level the serialized copy must keep.
        DashboardInformation restored = GsonHolder.gson.fromJson(GsonHolder.gson.toJson(info), DashboardInformation.class);
        assertSame(FingerprintSecurityLevel.ADVANCED_MP_FACE, restored.getSecurityLevel());
        assertTrue(restored.isCurrentDeviceTrusted());
    }
}
