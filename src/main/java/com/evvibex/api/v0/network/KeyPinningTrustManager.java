/*
 * Validates a server's TLS chain in two stages: each of the platform's default trust managers must
 * accept it, then the leaf certificate's public key must equal the pinned bytes exactly. Client
 * checks accept anything, and a null or empty chain, or an auth type other than the listed RSA
 * types and GENERIC, is rejected before any trust manager runs.
 */
package com.evvibex.api.v0.network;

import java.security.Key;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class KeyPinningTrustManager implements X509TrustManager {
  private final byte[] PINNED_PUBLIC_KEY;

  public KeyPinningTrustManager(byte[] pinned_public_key) {
    PINNED_PUBLIC_KEY = pinned_public_key;
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType) {
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain,
                                 String authType) throws CertificateException {

    if (chain == null) {
      throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
    }

    if (!(chain.length > 0)) {
      throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
    }

    // Only RSA key-exchange types and the generic TLS 1.3 type pass, compared case-insensitively.
    if (!(authType != null && (authType.equalsIgnoreCase("ECDHE_RSA") ||
        authType.equalsIgnoreCase("DHE_RSA") ||
        authType.equalsIgnoreCase("DH_RSA") ||
        authType.equalsIgnoreCase("RSA") ||
        authType.equalsIgnoreCase("GENERIC")))) {
      throw new CertificateException("checkServerTrusted: AuthType is not valid");
    }

    // The trust managers come from a null keystore, so each uses the platform default; any
    // exception from them, including a failed cast, is rewrapped as a CertificateException.
    try {
      TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
      tmf.init((KeyStore) null);
      TrustManager[] trustManagers = tmf.getTrustManagers();
      for (TrustManager trustManager : trustManagers)
        ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
    } catch (Exception e) {
      throw new CertificateException(e);
    }

    // The cast requires the leaf key to be RSA; its encoded form is compared byte for byte with
    // the pin, so a null pin never matches.
    Key pubkey = (RSAPublicKey) chain[0].getPublicKey();
    byte[] encoded = pubkey.getEncoded();
    if (!Arrays.equals(PINNED_PUBLIC_KEY, encoded))
      throw new CertificateException(
          "checkServerTrusted: failed because public key pinning does not match");
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    return null;
  }
}
