package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AuthenticationFactorTest {

    /**
     * Step numbers are stored (first step of a user) and exchanged with the identity server, so
     * they must not move, and fromStep must map every step back.
     */
    @Test
    public void fromStepMapsStoredStepNumbers() {
        assertEquals(0, AuthenticationFactor.PASSWORD.getStep());
        assertEquals(1, AuthenticationFactor.FACE2D.getStep());
        assertEquals(2, AuthenticationFactor.FINGERPRINT.getStep());
        assertEquals(3, AuthenticationFactor.OOB_DEVICE.getStep());
        assertEquals(5, AuthenticationFactor.EMAIL_VERIFICATION.getStep());
        assertEquals(9, AuthenticationFactor.SUCCESS.getStep());
        assertEquals(11, AuthenticationFactor.ERROR.getStep());
        for (AuthenticationFactor factor : AuthenticationFactor.values()) {
            assertSame(factor, AuthenticationFactor.fromStep(factor.getStep()));
        }

        // a missing or unknown step is an error, never an exception
        assertSame(AuthenticationFactor.ERROR, AuthenticationFactor.fromStep(null));
        assertSame(AuthenticationFactor.ERROR, AuthenticationFactor.fromStep(-1));
        assertSame(AuthenticationFactor.ERROR, AuthenticationFactor.fromStep(AuthenticationFactor.values().length));
        assertSame(AuthenticationFactor.FINGERPRINT, AuthenticationFactor.fromString(2));
    }
}
