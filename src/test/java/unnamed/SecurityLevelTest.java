package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SecurityLevelTest {

    @Test
    public void levelsFallIntoGroupsAndFactors() {
        for (FingerprintSecurityLevel level : FingerprintSecurityLevel.values()) {
            assertTrue(level.isBasic() != level.isAdvanced());
            assertEquals(level.name().startsWith("BASIC_"), level.isBasic());
            assertTrue(level.hasFactor(level.getAuthenticationFactor()));
            assertSame(level, FingerprintSecurityLevel.fromOrdinal(level.ordinal()));
        }
        assertTrue(FingerprintSecurityLevel.BASIC_MP.hasFactor(AuthenticationFactor.PASSWORD));
        assertFalse(FingerprintSecurityLevel.BASIC_MP.hasFactor(AuthenticationFactor.FINGERPRINT));
        assertTrue(FingerprintSecurityLevel.ADVANCED_MP_FINGERPRINT.hasFactor(AuthenticationFactor.PASSWORD));
        assertTrue(FingerprintSecurityLevel.ADVANCED_MP_FINGERPRINT.hasFactor(AuthenticationFactor.FINGERPRINT));
        assertFalse(FingerprintSecurityLevel.BASIC_FACE.hasFactor(AuthenticationFactor.PASSWORD));
        assertFalse(FingerprintSecurityLevel.BASIC_MP.isElevated());
        assertTrue(FingerprintSecurityLevel.BASIC_FINGERPRINT.isElevated());
        assertSame(FingerprintSecurityLevel.BASIC_MP, FingerprintSecurityLevel.fromOrdinal(99));
    }

    /**
     * The level chosen in settings travels as group code and factor on the device update, is
     * copied to the current device of the dashboard on success, and survives saving the dashboard.
     */
    @Test
    public void levelTravelsThroughDeviceUpdateAndDashboard() {
        DashboardInformation info = GsonHolder.gson.fromJson(
                "{\"devices\":[{\"deviceId\":\"other\"},"
                        + "{\"deviceId\":\"this\",\"isCurrentDevice\":true,\"isTrusted\":true}]}",
                DashboardInformation.class);
        assertEquals("this", info.getCurrentDevice().getDeviceId());
        assertSame(FingerprintSecurityLevel.BASIC_MP, info.getSecurityLevel());

        FingerprintSecurityLevel[] chosen = {FingerprintSecurityLevel.BASIC_FINGERPRINT,
                FingerprintSecurityLevel.BASIC_FACE, FingerprintSecurityLevel.ADVANCED_MP_FINGERPRINT,
                FingerprintSecurityLevel.ADVANCED_MP_FACE};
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

        DashboardInformation restored = GsonHolder.gson.fromJson(GsonHolder.gson.toJson(info), DashboardInformation.class);
        assertSame(FingerprintSecurityLevel.ADVANCED_MP_FACE, restored.getSecurityLevel());
        assertTrue(restored.isCurrentDeviceTrusted());
    }
}
