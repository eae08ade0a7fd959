/*
 * Registers a JCA provider named AndroidKeyStore, so app code that asks for that key store or for
 * its RSA or EC key pair generators runs on the JVM. Generator makes a key pair with the first
 * other installed provider offering the algorithm. It then wraps the public key in a self-signed
 * certificate built from the KeyGenParameterSpec and records both in the static ENTRIES map under
 * the spec's alias. Every Store instance reads and writes that same map. Call install before use:
 * it empties the map and replaces any earlier provider of the same name, so keys last only until
 * the next install, not until a reload.
 */
package com.evvibex.auth.fingerprint;

import android.security.keystore.KeyGenParameterSpec;

import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Encoding;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERNull;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.asn1.x509.TBSCertificate;
import org.spongycastle.asn1.x509.Time;
import org.spongycastle.asn1.x509.V3TBSCertificateGenerator;
import org.spongycastle.asn1.x9.X9ObjectIdentifiers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host has no Android key store: this provider plays it for the tests. Key pairs are made by
 * the JDK (RSA or EC, as the {@link KeyGenParameterSpec} asks) with a self-signed certificate, and
 * kept in memory under their alias until the next {@link #install()}.
 */
public final class TestAndroidKeyStore extends Provider {

    /**
     * Shared by all Store and Generator instances, so a key made through the generator is visible
     * to every key store object. Insertion order is kept, so aliases enumerate in the order they
     * were first added; a put for an existing alias replaces its entry but keeps its place.
     */
    private static final Map<String, Entry> ENTRIES = Collections.synchronizedMap(new LinkedHashMap<String, Entry>());

    /**
     * The record for one alias: a private key with its certificate or, for a certificate-only
     * entry, a null key with a certificate.
     */
    private static final class Entry {
        final PrivateKey key;
        final Certificate certificate;
        /**
         * Set when the entry is made, so replacing an alias also resets its creation date.
         */
        final Date created = new Date();

        Entry(PrivateKey key, Certificate certificate) {
            this.key = key;
            this.certificate = certificate;
        }
    }

    /** Puts an empty key store in place under the name "AndroidKeyStore". */
    public static void install() {
        ENTRIES.clear();
        // Security.addProvider does nothing when a provider of the same name is already installed,
        // so the old provider is removed first. The new one is appended with the lowest
        // preference.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new TestAndroidKeyStore());
    }

    /**
     * The Provider constructor that takes a double version is deprecated in newer JDKs.
     */
    @SuppressWarnings("deprecation")
    private TestAndroidKeyStore() {
        super("AndroidKeyStore", 1.0, "Android key store of the tests");
        // newInstance is overridden so the framework gets the object from this code instead of
        // creating the named class by reflection; Store and Generator are package-private.
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        // One generator service is registered for each algorithm. The loop variable is final, so
        // each anonymous service captures its own algorithm name.
        for (final String algorithm : new String[]{"RSA", "EC"}) {
            putService(new Service(this, "KeyPairGenerator", algorithm, Generator.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Generator(algorithm);
                }
            });
        }
    }

    static final class Generator extends KeyPairGeneratorSpi {
        private final String algorithm;
        /**
         * Set by initialize and read by generateKeyPair, so initialize must be called first.
         */
        private KeyGenParameterSpec spec;

        Generator(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public void initialize(int keySize, SecureRandom random) {
            // Only a KeyGenParameterSpec gives the alias to store the key under, so a bare key
            // size is refused.
            throw new IllegalArgumentException("a KeyGenParameterSpec is required");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is required");
            }
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // Looked up by algorithm alone. Because install appends this provider last, an
                // earlier provider answers, not this one.
                KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
                // An explicit parameter spec wins over the key size. When the spec gives neither,
                // the JDK generator uses its own default.
                if (spec.getAlgorithmParameterSpec() != null) {
                    generator.initialize(spec.getAlgorithmParameterSpec());
                } else if (spec.getKeySize() > 0) {
                    generator.initialize(spec.getKeySize());
                }
                KeyPair pair = generator.generateKeyPair();
                // Storing under the spec's alias replaces any earlier key with that alias.
                ENTRIES.put(spec.getKeystoreAlias(), new Entry(pair.getPrivate(), selfSigned(pair)));
                return pair;
            } catch (Exception e) {
                throw new ProviderException("key generation failed", e);
            }
        }

        private Certificate selfSigned(KeyPair pair) throws Exception {
            boolean rsa = "RSA".equals(algorithm);
            // The signature algorithm follows the key type: SHA-256 with RSA carries an explicit
            // NULL parameter, while ECDSA with SHA-256 carries none. The same identifier is
            // written inside the to-be-signed part and beside the signature, since X.509 needs the
            // two to match.
            AlgorithmIdentifier signatureAlgorithm = rsa
                    ? new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE)
                    : new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256);
            // Subject and issuer are the same name, converted from the spec's X500Principal
            // through its DER encoding; this is what makes the certificate self-signed.
            X500Name name = X500Name.getInstance(spec.getCertificateSubject().getEncoded());
            V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
            tbs.setSerialNumber(new ASN1Integer(spec.getCertificateSerialNumber()));
            tbs.setIssuer(name);
            tbs.setSubject(name);
            tbs.setStartDate(new Time(spec.getCertificateNotBefore()));
            tbs.setEndDate(new Time(spec.getCertificateNotAfter()));
            // The public key's X.509 encoding is parsed back into the structure that the
            // certificate embeds.
            tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()));
            tbs.setSignature(signatureAlgorithm);
            TBSCertificate certificate = tbs.generateTBSCertificate();
            Signature signer = Signature.getInstance(rsa ? "SHA256withRSA" : "SHA256withECDSA");
            // The pair's own private key signs the DER bytes of the to-be-signed part.
            signer.initSign(pair.getPrivate());
            signer.update(certificate.getEncoded(ASN1Encoding.DER));
            // An X.509 certificate is the sequence of the to-be-signed part, the signature
            // algorithm and the signature as a bit string. The sequence is DER-encoded and parsed
            // by the JDK's CertificateFactory to give a standard Certificate object.
            ASN1EncodableVector signed = new ASN1EncodableVector();
            signed.add(certificate);
            signed.add(signatureAlgorithm);
            signed.add(new DERBitString(signer.sign()));
            return CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(new DERSequence(signed).getEncoded(ASN1Encoding.DER)));
        }
    }

    static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        @Override
        public Key engineGetKey(String alias, char[] password) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.key;
        }

        /**
         * Certificate-only entries have no chain; a key entry's chain is just its one self-signed
         * certificate.
         */
        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null || entry.key == null ? null : new Certificate[]{entry.certificate};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.certificate;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.created;
        }

        /**
         * Only the first certificate of the given chain is kept, so a longer chain comes back from
         * engineGetCertificateChain as a single element.
         */
        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            ENTRIES.put(alias, new Entry((PrivateKey) key, chain[0]));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("encoded keys cannot be imported");
        }

        /**
         * Stored with a null key, which makes engineIsCertificateEntry true and engineIsKeyEntry
         * false for this alias.
         */
        @Override
        public void engineSetCertificateEntry(String alias, Certificate certificate) {
            ENTRIES.put(alias, new Entry(null, certificate));
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        /**
         * Iterating a synchronized map's key set needs the map's lock. The keys are copied under
         * that lock, so later changes to the map do not affect the returned enumeration.
         */
        @Override
        public Enumeration<String> engineAliases() {
            synchronized (ENTRIES) {
                return Collections.enumeration(new java.util.ArrayList<>(ENTRIES.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry != null && entry.key != null;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry != null && entry.key == null;
        }

        /**
         * Returns the first alias, in insertion order, whose certificate equals the given one, or
         * null if none does.
         */
        @Override
        public String engineGetCertificateAlias(Certificate certificate) {
            synchronized (ENTRIES) {
                for (Map.Entry<String, Entry> entry : ENTRIES.entrySet()) {
                    if (entry.getValue().certificate.equals(certificate)) {
                        return entry.getKey();
                    }
                }
            }
            return null;
        }

        /**
         * There is no stream form of this store, so storing always throws.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the Android key store is not written to a stream");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // The entries live in the provider; loading with null only opens them.
        }
    }
}
