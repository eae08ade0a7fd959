/*
 * Holds an identifier of at most 16 bytes, cutting longer input down to 16. Two instances are
 * equal only when both hold non-null data of the same size and content.
 */
package com.intel.bca.client.lib;

import okio.ByteString;

public class FPID {
    ByteString data = null;

    public FPID(ByteString data) {
        // Longer input keeps only its first 16 bytes; for example, 20 bytes become bytes 0 to 15.
        // Null and shorter values are stored as given.
        if ((data != null) && (data.size() > 16)) {
            this.data = ByteString.of(data.toByteArray(), 0, 16);
        } else {
            this.data = data;
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof FPID) {
            return isEqualFPID((FPID) obj);
        }

        return false;
    }

    public boolean isEqualFPID(final FPID fpid) {
        // Null on either side, or sizes above 16 or unequal, give false, so two FPIDs holding null
        // data are never equal.
        if ((fpid == null) || (data == null) || (fpid.data == null) || (fpid.data.size() > 16) || (data.size() > 16) || (fpid.data.size() != data.size())) {
            return false;
        }
        // The contents are compared through the ByteString string forms once the sizes are known
        // to match.
        return fpid.data.toString().equals(data.toString());
    }
}
