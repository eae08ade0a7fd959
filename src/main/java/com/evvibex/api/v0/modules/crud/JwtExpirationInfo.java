package com.evvibex.api.v0.modules.crud;

import android.os.SystemClock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JwtExpirationInfo {

    /**
     * The maximum difference in seconds between the recorded boot time and the currently
     * computed boot time before the device is considered rebooted.
     */
    private final static long MAX_REBOOT_MARGIN = 2;

    @Expose
    @SerializedName("expirationTime")
    protected long expirationTimeInSecs;

    @Expose
    @SerializedName("issuedTime")
    protected long issuedTimeInSecs;

    @Expose
    @SerializedName("bootTimeInSecs")
    protected long bootTimeInSecs;

    @Expose
    @SerializedName("timeSinceBoot")
    protected long elapsedTimeSinceBootTimeOnReceptionInSecs;

    /**
     * Stores the information about the JSON Web Token deadline and issue time together with the
     * device boot time and the time since boot at which the token was received.
     *
     * @param issuedTimeInSecs          the time the token was issued in seconds.
     * @param expirationTimeInSecs      the time right before the token expires in seconds.
     */
    public JwtExpirationInfo(long issuedTimeInSecs, long expirationTimeInSecs) {
        this.issuedTimeInSecs = issuedTimeInSecs;
        this.expirationTimeInSecs = expirationTimeInSecs;

        // Both clocks are truncated to whole seconds, so the derived boot time can differ by a
        // second between readings, which MAX_REBOOT_MARGIN absorbs. Example: wall clock 1,000,000
        // s and uptime 3,600 s give a boot time of 996,400.
        long nowInSecs = SystemClock.elapsedRealtime() / 1000;
        long serverTimeInSecs = System.currentTimeMillis() / 1000;

        elapsedTimeSinceBootTimeOnReceptionInSecs = nowInSecs;
        bootTimeInSecs = serverTimeInSecs - nowInSecs;
    }

    /**
     * Compares only issued and expiry times and ignores boot data. This overloads rather than
     * overrides Object.equals, so collections and hashCode do not use it.
     */
    public boolean equals(JwtExpirationInfo expirationInfo) {
        return issuedTimeInSecs == expirationInfo.issuedTimeInSecs
                && expirationTimeInSecs == expirationInfo.expirationTimeInSecs;
    }

    public boolean equals(ClaimInfo jwtClaimInfo) {
        return issuedTimeInSecs == jwtClaimInfo.getIssuedTimeInSeconds()
                && expirationTimeInSecs == jwtClaimInfo.getExpirationTimeInSeconds();
    }

    /**
     * Compares the current time with time the JWT was issued and the time it will expire to detect
     * whether the JWT has expired. A device reboot is treated as expiry.
     *
     * @return {@code true} if the JWT has expired, otherwise {@code false}.
     */
    public boolean hasJwtExpired() {
        long nowInSecs = System.currentTimeMillis() / 1000;
        // The reboot check comes first because after a reboot the recorded uptime no longer
        // belongs to the current boot, so expiry is reported at once.
        if (wasDeviceRebooted(nowInSecs, SystemClock.elapsedRealtime() / 1000)) {
            return true;
        }

        return hasJwtExpired(nowInSecs);
    }

    /**
     * Compares the provided time with time the JWT was issued and the time it will expire to detect
     * whether the JWT has expired.
     *
     * @param serverTimeInSecs the current time in seconds.
     * @return {@code true} if the JWT has expired, otherwise {@code false}.
     */
    public boolean hasJwtExpired(long serverTimeInSecs) {
        // Only the lifespan counts, not the absolute expiry, so the deadline runs from reception
        // on this device. Example: issued 100 and expiring 400 give a lifespan of 300. With
        // reception uptime 3,600 and boot time 996,400 the limit is 1,000,300, and any later time
        // counts as expired.
        long lifeSpan = expirationTimeInSecs - issuedTimeInSecs;

        long currentElapsedTimeSinceBootInSecs = elapsedTimeSinceBootTimeOnReceptionInSecs +
                bootTimeInSecs + lifeSpan;

        if (currentElapsedTimeSinceBootInSecs < serverTimeInSecs) {
            return true;
        }

        return false;
    }

    /**
     * Converts milliseconds to whole seconds and adds the boot time. Example: 5,000 ms with boot
     * time 996,400 gives 996,405.
     */
    public long fetchElapsedTimeInSeconds(long timeInMillis) {
        return bootTimeInSecs + (timeInMillis / 1000);
    }

    public long getBootTimeInSeconds() {
        return bootTimeInSecs;
    }

    public long getElapsedTimeSinceBootTimeInSeconds() {
        return elapsedTimeSinceBootTimeOnReceptionInSecs;
    }

    public long getExpirationTimeInSeconds() {
        return expirationTimeInSecs;
    }

    public long getIssuedTimeInSeconds() {
        return issuedTimeInSecs;
    }

    /**
     * Detects whether the device has been rebooted by checking whether the current boot time in
     * seconds differs from the boot time in seconds recorded at the beginning.
     *
     * @param serverTimeInSecs the current time in seconds.
     * @param currentSinceBootInSeconds the current time since boot in seconds.
     * @return {@code true} if the boot time in seconds is different to the boot time in seconds
     * recorded at the beginning, otherwise {@code false}.
     */
    public boolean wasDeviceRebooted(long serverTimeInSecs,
            long currentSinceBootInSeconds) {
        // Example: with a recorded boot time of 996,400, wall clock 1,000,100 and uptime 3,702
        // give 996,398, a difference of 2, so no reboot is reported; a difference of 3 or more
        // counts as a reboot. A wall-clock change of more than 2 s between readings is reported
        // the same way.
        long bootTimeInSec = serverTimeInSecs - currentSinceBootInSeconds;
        if (Math.abs(bootTimeInSec - bootTimeInSecs) > MAX_REBOOT_MARGIN) {
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        return new StringBuffer()
                .append("expirationTimeInSecs: ").append(expirationTimeInSecs)
                .append(",issuedTimeInSecs: ").append(issuedTimeInSecs)
                .append(",elapsedTimeSinceBootTimeOnReceptionInSecs: ")
                .append(elapsedTimeSinceBootTimeOnReceptionInSecs)
                .append(",bootTimeInSecs: ").append(bootTimeInSecs)
                .toString();
    }
}
