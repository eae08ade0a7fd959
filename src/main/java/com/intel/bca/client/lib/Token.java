package com.intel.bca.client.lib;

import com.intel.bca.TokenInfo;
import com.squareup.wire.Wire;

import java.io.IOException;

import okio.ByteString;

/**
 * A Token.
 */
public class Token {
    /**
     * Version kept by a token that is built directly rather than parsed from a buffer.
     */
    private static final int VERSION_DEFAULT = 1;

    private BcaFactor.DEVICETYPE m_iType = BcaFactor.DEVICETYPE.INVALID_TYPE;
    private byte[] m_b64Token;
    private int version = VERSION_DEFAULT;

    /**
     * Creates a Token object from data stored in buffer.
     *
     * @param buffer a byte array buffer from which token data will be retrieved. This buffer can be obtained from serializing token data.
     * @return The resulting Token object.
     * @throws IOException If buffer is not a valid byte array of token data.
     * @throws BcaException If buffer is null or empty, or the token data is invalid.
     */
    public static Token fromBuffer(byte[] buffer) throws IOException, BcaException {
        if (buffer == null || buffer.length <= 0)
            throw new BcaException(3);

        // Parses the whole buffer as a Wire-encoded TokenInfo message.
        TokenInfo tokenInfo = new Wire().parseFrom(buffer, 0, buffer.length, TokenInfo.class);

        Token token = new Token();
        token.version = tokenInfo.version;
        // The type field holds a DEVICETYPE ordinal. A value outside the enum throws
        // ArrayIndexOutOfBoundsException, and an absent field fails on intValue.
        token.setType(BcaFactor.DEVICETYPE.values()[tokenInfo.type.intValue()]);
        // setData rejects data longer than 2000 bytes, so an oversized token fails here with
        // BcaException.
        token.setData(tokenInfo.data.toByteArray());

        return token;
    }

    /**
     * Creates a serialized byte array from a token object.
     *
     * @param token Token object to be serialized.
     * @return A buffer (i.e., a byte array) supplying data of the token object.
     * @throws BcaException If token is null.
     */
    public static byte[] toBuffer(Token token) throws BcaException {
        if (token == null)
            throw new BcaException(3);

        TokenInfo.Builder tokenInfo_builder = new TokenInfo.Builder();
        tokenInfo_builder.version = token.getVersion();
        // The type is stored by ordinal, so reordering the DEVICETYPE constants changes how
        // existing buffers decode.
        tokenInfo_builder.type = token.getType().ordinal();
        tokenInfo_builder.data = ByteString.of(token.getData());

        return tokenInfo_builder.build().toByteArray();
    }

    /**
     * Gets the token data.
     */
    public byte[] getData() {
        return m_b64Token;
    }

    /**
     * Gets the token type.
     */
    public BcaFactor.DEVICETYPE getType() {
        return m_iType;
    }

    /**
     * Gets the token version.
     */
    public int getVersion() {
        return version;
    }

    /**
     * Checks whether the token has a hardware or software type.
     */
    public boolean isValid() {
        // Only HW_TYPE and SW_TYPE count as valid types.
        if (((m_iType == BcaFactor.DEVICETYPE.HW_TYPE) || (m_iType == BcaFactor.DEVICETYPE.SW_TYPE))
                && m_b64Token != null && m_b64Token.length >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Sets the token data.
     */
    public void setData(byte[] token) throws BcaException {
        // Accepts 0 to 2000 bytes. The array is stored without copying, so later changes made by
        // the caller show through.
        if ((token != null)&&(token.length <= 2000)) {
            m_b64Token = token;
        } else {
            throw new BcaException(3);
        }
    }

    /**
     * Sets the token type.
     */
    public void setType (BcaFactor.DEVICETYPE type) {
        this.m_iType = type;
    }
}
