// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher (the library is not served): builds
// jobs and hands them to the driver, which runs them.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Returns void; the library's schedule returns an int result code.
     */
    public void schedule(Job job) {
        driver.schedule(job);
    }
}
