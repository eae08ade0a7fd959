/*
 * Pairs a feature name with its assigned bucket; hasBucket compares the bucket and returns false
 * for a null argument, even when the stored bucket is null.
 */
package com.evvibex.featurette;

public class Featurette {

    private String featureName;
    private String bucketName;

    public Featurette(String featureName, String bucketName) {
        this.featureName = featureName;
        this.bucketName = bucketName;
    }

    public boolean hasBucket(String bucket) {
        return bucket != null && bucket.equals(bucketName);
    }
}
