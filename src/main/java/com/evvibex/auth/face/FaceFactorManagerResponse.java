/*
 * Wraps one face outcome in the shared factor response so listeners can switch on its type; create
 * builds a fresh response per call and sets nothing but that type.
 */
package com.evvibex.auth.face;

import com.evvibex.auth.FactorManagerResponse;

/**
 * Final result of a face operation for the UI. Carries only a type, which create sets.
 */
public class FaceFactorManagerResponse extends FactorManagerResponse<FaceFactorManagerResponse.Type> {

    public enum Type {
        FACE_SUCCESS,
        FACE_FAILED,
        FACE_REDIRECT
    }

    public static FaceFactorManagerResponse create(Type type) {
        FaceFactorManagerResponse response = new FaceFactorManagerResponse();
        response.type = type;
        return response;
    }
}
