/*
 * Face-enrollment result read from JSON with capitalized keys. It adds constructors for error
 * results and a factory that builds a success result without a server reply.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FaceEnrollResponse extends YapResponse {
    @Expose
    @SerializedName("AuthenticateState")
    private Integer authenticateState;
    @Expose
    @SerializedName("RetryCount")
    private Integer retryCount;
    @Expose
    @SerializedName("ProfileUId")
    private String profileUId;

    /**
     * After super(errorCode), writes the message directly into the inherited responseResult.
     */
    public FaceEnrollResponse(String errorCode, String errorMessage) {
        super(errorCode);
        responseResult.errorDescription = errorMessage;
    }

    public FaceEnrollResponse(String errorCode) {
        super(errorCode);
    }

    public FaceEnrollResponse() {
        super();
    }

    /**
     * Replaces the inherited result with a new ResponseResultV1 and sets only succeeded, so the
     * error code and description stay unset.
     */
    public static FaceEnrollResponse generateSuccessfulFaceEnrollResponse() {
        FaceEnrollResponse result = new FaceEnrollResponse();
        result.responseResult = new ResponseResultV1();
        result.responseResult.succeeded = Boolean.TRUE;

        return result;
    }
}
