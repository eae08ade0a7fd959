/*
 * Reads the issued-at and expiry claims from a JWT's payload segment into a ClaimInfo, returning
 * null when the token or payload cannot be read.
 */
package com.evvibex.intel.tools;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.evvibex.api.v0.modules.crud.ClaimInfo;
import com.evvibex.utils.StringUtils;

import com.google.gson.JsonParser;

/**
 * Minimal JWT parser for getting claims from the JWT token
 */
public class JwtUtils {

    private static final String PROP_EXP_TIME = "exp";
    private static final String PROP_IAT = "iat";

    public static ClaimInfo extractClaims(String jwtToken) {
        if (StringUtils.isEmpty(jwtToken)) {
            return null;
        }
        // The token must have exactly three dot-separated parts, and the middle one is decoded as
        // URL-safe Base64.
        String[] split_string = jwtToken.split("\\.");
        if (split_string.length != 3) {
            return null;
        }
        String base64EncodedClaims = new String(split_string[1]);
        String claims = new String(Base64.decode(base64EncodedClaims, Base64.URL_SAFE));

        if (StringUtils.isEmpty(claims)) {
            return null;
        }

        ClaimInfo claimInfo = null;
        // Both iat and exp must be present as numbers. A missing claim or non-object JSON throws
        // inside the try, and the method returns null.
        try {
            JsonObject json = (JsonObject) new JsonParser().parse(claims);
            Long issuedAt = json.get(PROP_IAT).getAsLong();
            Long expTime = json.get(PROP_EXP_TIME).getAsLong();
            claimInfo = new ClaimInfo(issuedAt, expTime);
        } catch (Exception e) {
        }

        return claimInfo;
    }

}
