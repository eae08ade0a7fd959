/*
 * Tracks one login session's timing and event order so that analytics events that were skipped can
 * be rebuilt. initAuthProcess starts a session: it stores a new session id, starts the pre-factor
 * clock and seeds the stack with "Initiated login". Each later event goes to getMissedPairedEvent,
 * which compares it with the stack top and returns the event that should have come between them,
 * or null. Before initAuthProcess the stack is null and nothing is reported.
 */
package com.evvibex.intel.analytics;

import androidx.annotation.Nullable;

import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.utils.StringUtils;

import java.util.Stack;
import java.util.UUID;

public class AuthenticationSessionMetricRecorder {

    protected String loginSessionId;
    protected SharedPreferencesHelper sharedPreferencesHelper;
    protected Stack<AuthSequenceMetric> authEventStack;
    private String authenticationType = null;
    /**
     * Begin times are epoch milliseconds and timings are elapsed milliseconds; -1 means not yet
     * set.
     */
    protected long preFactorBeginTime = -1;
    protected long preFactorTiming = -1;
    protected long factorBeginTime = -1;
    protected long factorTiming = -1;

    public AuthenticationSessionMetricRecorder(SharedPreferencesHelper sharedPreferencesHelper) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public String getAuthenticationType() {
        return authenticationType;
    }

    public long getFactorBeginTime() {
        return factorBeginTime;
    }

    public void setFactorBeginTime() {
        factorBeginTime = System.currentTimeMillis();
    }

    public long getFactorTiming() {
        return factorTiming;
    }

    public void setFactorTiming() {
        // This is the elapsed time since setFactorBeginTime. If that method never ran, the begin
        // time is -1 and the result is the current epoch time plus one.
        factorTiming = System.currentTimeMillis() - getFactorBeginTime();
    }

    public String getLoginSessionId() {
        // When no id is cached, the helper is given a fresh random UUID. Its result is written
        // back and cached, so later calls return the same id.
        if (StringUtils.isEmpty(loginSessionId)) {
            loginSessionId = sharedPreferencesHelper.getLoginSessionId(UUID.randomUUID().toString());
            sharedPreferencesHelper.setLoginSessionId(loginSessionId);
        }
        return loginSessionId;
    }

    // Returns the event that should have been recorded between the last stacked event and the current one, if any
    @Nullable
    public AuthSequenceMetric getMissedPairedEvent(AuthSequenceMetric currentEventMetric) {
        if (authEventStack != null && !authEventStack.empty()) {
            if (currentEventMetric.getEvent().equals("Initiated login step") &&
                authEventStack.peek().getEvent().equals("Initiated login step")) {
                AuthSequenceMetric lastInitiatedLoginStep = authEventStack.pop();
                authEventStack.push(currentEventMetric);
                setFactorTiming();
                Props missedProps = new Props("factor_type", lastInitiatedLoginStep.getProperties()
                        .get("factor_type"),
                        "login_successful", false,
                        "perf_begin_pre", preFactorBeginTime,
                        "perf_timing_pre", preFactorTiming,
                        "perf_begin", factorBeginTime,
                        "perf_timing", factorTiming,
                        "error_code", "TK112");
                return new AuthSequenceMetric("Attempted login step", missedProps);
            } else if (currentEventMetric.getEvent().equals("Attempted login step") &&
                    authEventStack.peek().getEvent().equals("Initiated login")) {
                Props missedProps = new Props("factor_type", currentEventMetric.getProperties()
                        .get("factor_type"));
                return new AuthSequenceMetric("Initiated login step", missedProps);
            } else if (currentEventMetric.getEvent().equals("Attempted login") &&
                    authEventStack.peek().getEvent().equals("Initiated login step")) {
                AuthSequenceMetric missedInitiatedLoginStep = authEventStack.pop();
                setFactorTiming();
                Props missedProps = new Props("factor_type", missedInitiatedLoginStep.getProperties()
                        .get("factor_type"),
                        "login_successful", currentEventMetric.getProperties()
                        .get("login_successful"),
                        "perf_begin_pre", preFactorBeginTime,
                        "perf_timing_pre", preFactorTiming,
                        "perf_begin", factorBeginTime,
                        "perf_timing", factorTiming);
                if (currentEventMetric.getProperties().has("error_code")) {
                    missedProps.put("error_code", currentEventMetric.getProperties()
                            .get("error_code"));
                }
                if (currentEventMetric.getProperties().has("exit_reason") &&
                        !(Boolean) missedProps.get("login_successful")) {
                    missedProps.put("error_message", currentEventMetric.getProperties()
                            .get("exit_reason"));
                }
                return new AuthSequenceMetric("Attempted login step", missedProps);
            } else if (currentEventMetric.getEvent().equals("Initiated login step")) {
                authEventStack.push(currentEventMetric);
            } else if (currentEventMetric.getEvent().equals("Attempted login step")) {
                authEventStack.pop();
            }
        }
        return null;
    }

    public long getPreFactorBeginTime() {
        return preFactorBeginTime;
    }

    public void setPreFactorBeginTime() {
        this.preFactorBeginTime = System.currentTimeMillis();
    }

    public long getPreFactorTiming() {
        return preFactorTiming;
    }

    public void setPreFactorTiming() {
        this.preFactorTiming = System.currentTimeMillis() - preFactorBeginTime;
    }

    public void initAuthProcess(String authenticationType) {
        loginSessionId = UUID.randomUUID().toString();
        sharedPreferencesHelper.setLoginSessionId(loginSessionId);
        this.authenticationType = authenticationType;
        setPreFactorBeginTime();
        authEventStack = new Stack<>();
        // This seed entry lets the second branch catch a first step attempt that has no recorded
        // start.
        authEventStack.push(new AuthSequenceMetric("Initiated login", new Props()));
    }
}
