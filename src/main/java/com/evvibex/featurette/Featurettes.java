/*
 * Bucket map read from JSON, keyed by feature name, with queries that treat a missing map as
 * empty. expose looks up a feature's bucket and reports it to the injected exposer only when an
 * exposer is set and the bucket is non-empty. It always returns a Featurette, possibly with a null
 * bucket.
 */
package com.evvibex.featurette;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.utils.StringUtils;

import java.util.HashMap;

import javax.inject.Inject;

public class Featurettes {

    @Expose
    @SerializedName("buckets")
    protected HashMap<String, String> buckets;

    @Expose(serialize = false, deserialize = false)
    @Inject
    protected transient FeaturetteExposer exposer;

    public Featurette expose(String featurette) {
        String bucket = buckets != null ? buckets.get(featurette) : null;
        if (exposer != null && !StringUtils.isEmpty(bucket)) {
            exposer.expose(featurette, bucket);
        }
        return new Featurette(featurette, bucket);
    }

    public String getBucketForFeaturette(String featurette) {
        return buckets != null ? buckets.get(featurette) : null;
    }

    public boolean hasBucketForFeaturette(String featurette, String bucketName) {
        return buckets != null && bucketName != null && bucketName.equals(buckets.get(featurette));
    }

    public boolean hasFeaturette(String featurette) {
        return buckets != null && buckets.containsKey(featurette);
    }
}
