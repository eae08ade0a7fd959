/*
 * Holds a user document in its stored form, with the document's JSON encrypted into content, and
 * converts between that form and the local document classes. compose turns a wallet, safe note or
 * bookmark into this form. It serializes the document with GsonHolder.gson, encrypts the JSON with
 * the given key material, and copies the kind and id. expand reverses this: it decrypts content,
 * picks the local class for the kind string through DocumentKind, inflates the JSON into that
 * class and hands the stored properties back to it. DocumentKind ties each kind string to a
 * category and a local class, and ties wallet kinds to a WalletFilter.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.api.v0.models.local.documents.AbstractWallet;
import com.evvibex.api.v0.models.local.documents.AddressBook;
import com.evvibex.api.v0.models.local.documents.Bookmark;
import com.evvibex.api.v0.models.local.documents.CreditCard;
import com.evvibex.api.v0.models.local.documents.DriversLicense;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.models.local.documents.Membership;
import com.evvibex.api.v0.models.local.documents.Passport;
import com.evvibex.api.v0.models.local.documents.SafeNote;
import com.evvibex.api.v0.models.local.documents.SocialSecurityNumber;
import com.evvibex.intel.model.meta.wallet.WalletFilter;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.utils.StringUtils;

import java.io.Serializable;
import java.util.Date;

import org.spongycastle.crypto.CryptoException;

import unnamed.GsonHolder;

public class Document implements Serializable {


    /**
     * These two names equal the serialized names of the id and kind fields below.
     */
    public static final String DOCUMENT_ID = "id";
    public static final String DOCUMENT_KIND = "kind";
    /**
     * Category codes stored in each DocumentKind constant and compared by isWallet and
     * getWalletFilterFromDocumentKind.
     */
    public static long CATEGORY_WALLET = 0;
    public static long CATEGORY_SAFE_NOTE = 1;
    public static long CATEGORY_BOOKMARK = 2;
    /**
     * Default for encryptionScheme, so every Document built by compose carries this scheme name
     * without setting it.
     */
    private static final String VALUE_ENCRYPTION_SCHEME = "aes-ccm-256_v0";
    /**
     * JSON of the local document, encrypted with the user's key material
     */
    @Expose
    protected String content;
    /**
     * Starts as VALUE_ENCRYPTION_SCHEME, and a value present in incoming JSON replaces it;
     * encryptContent never changes it.
     */
    @Expose
    @SerializedName("encryption_scheme")
    protected String encryptionScheme = VALUE_ENCRYPTION_SCHEME;
    /**
     * compose copies this only when the local id is zero or more, so a null or negative local id
     * leaves it null.
     */
    @Expose
    @SerializedName("id")
    protected Long id;
    /**
     * Resolved by expand through DocumentKind.getMappedClass; an unknown or null kind makes expand
     * return null.
     */
    @Expose
    @SerializedName("kind")
    protected String kind;
    /**
     * Neither this date nor creationDate takes part in equals, hashCode or toString.
     */
    @SerializedName("updated_at")
    @Expose
    private Date lastUpdateDate;
    /**
     * Only a getter is provided here, and no code in this class sets it.
     */
    @SerializedName("created_at")
    private Date creationDate;


    /**
     * Used by compose, and its presence lets Gson build instances that keep the field defaults
     * such as encryptionScheme.
     */
    public Document() {
    }


    /**
     * Restores a local user document from its encrypted storage-level document
     *
     * @param remoteDoc stored document (encrypted)
     * @return expanded document
     */
    public static LocalDocument expand(Document remoteDoc, KeyMaterial motherKey) {
        // A null stored document gives null and skips decryption.
        if (remoteDoc == null) {
            return null;
        }

        final String content;
        // Any failure while decrypting, including a runtime exception, becomes a null result, as
        // does content that StringUtils.isEmpty reports empty, so callers must treat null as
        // "could not restore".
        try {
            content = remoteDoc.getDecryptedDocumentAsJsonString(motherKey);
            if (StringUtils.isEmpty(content)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        // Kind strings are matched exactly, so "note" gives SafeNote.class while "Note" finds
        // nothing and the method returns null.
        final Class<? extends LocalDocument> aClass = DocumentKind.getMappedClass(remoteDoc.getKind());
        if (aClass == null) {
            return null;
        }
        //inflate to the mapped local document class
        final LocalDocument localDocument = GsonHolder.gson.fromJson(content, aClass);
        //save the storage document properties
        localDocument.loadDocumentProperties(remoteDoc);
        return localDocument;
    }

    /**
     * Compose a generic document storage object out of User document
     *
     * @param localDoc user-friendly document instance
     * @return document storage instance or null
     */
    public static Document compose(LocalDocument localDoc, KeyMaterial motherKey) {
        // Only wallets, safe notes and bookmarks are accepted; any other type, and null, gives
        // null without logging.
        if (localDoc instanceof AbstractWallet
                || localDoc instanceof SafeNote
                || localDoc instanceof Bookmark) {
            try {
                final Document document = new Document();
                final String content = GsonHolder.gson.toJson(localDoc);
                // A null key is logged through CrashlyticsHelper as an IllegalStateException and
                // yields null rather than an unencrypted document.
                if (motherKey != null) {
                    document.encryptContent(content, motherKey);
                    // The kind string comes from the local document's getGlobalKind, and expand
                    // later maps it back to a class.
                    document.setKind(localDoc.getGlobalKind());
                    //copy the ID from user local document
                    if (localDoc.getId() != null && localDoc.getId() >= 0) {
                        // For example, an id of -1 is not copied and the stored document keeps a
                        // null id.
                        document.setId(localDoc.getId());
                    }

                    return document;
                } else {
                    CrashlyticsHelper.logException(new IllegalStateException("Null key material while attempting to compose document"));
                    return null;
                }
            } catch (CloneNotSupportedException | CryptoException e) {
                // Only these two checked failures are turned into null; runtime exceptions from
                // serialization or encryption still propagate to the caller.
                return null;
            }
        } else {
            return null;
        }
    }

    private void clearDocumentProperties() {
        id = null;
        kind = null;
        encryptionScheme = null;
    }

    /**
     * Replaces content with the output of SimpleCryptoUtils.encryptUserData, and its exceptions
     * pass straight to the caller; compose relies on this.
     */
    public void encryptContent(String content, KeyMaterial motherKey) throws CryptoException, CloneNotSupportedException {
        this.content = SimpleCryptoUtils.encryptUserData(content, motherKey);
    }

    /**
     * Final, so subclasses share it, and the instanceof check lets a subclass instance equal a
     * plain Document. It compares content, encryptionScheme, id and kind with null-safe checks and
     * ignores both dates.
     */
    public final boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || !(o instanceof Document)) return false;

        Document document = (Document) o;

        if (content != null ? !content.equals(document.content) : document.content != null)
            return false;
        if (encryptionScheme != null ? !encryptionScheme.equals(document.encryptionScheme) : document.encryptionScheme != null)
            return false;
        if (id != null ? !id.equals(document.id) : document.id != null) return false;
        if (kind != null ? !kind.equals(document.kind) : document.kind != null) return false;

        return true;
    }

    public String getContent() {
        return this.content;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    /**
     * Decrypts the current content with the given key; a CryptoException from decryptUserData
     * passes to the caller, and expand turns it into null.
     */
    public String getDecryptedDocumentAsJsonString(KeyMaterial motherKey) throws CryptoException {
        final String encrypted = getContent();
        return SimpleCryptoUtils.decryptUserData(encrypted, motherKey);
    }

    public String getEncryptionScheme() {
        return this.encryptionScheme;
    }

    public String getGlobalKind() {
        return null;
    }

    public Long getId() {
        return id;
    }

    public String getKind() {
        return this.kind;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    /**
     * Combines the same four fields as equals with the usual multiplier of 31, so equal documents
     * always hash equally.
     */
    public int hashCode() {
        int result;
        result = (content != null ? content.hashCode() : 0);
        result = 31 * result + (encryptionScheme != null ? encryptionScheme.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (kind != null ? kind.hashCode() : 0);
        return result;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    /**
     * Prints content as stored, which is the encrypted text, together with the scheme, id and
     * kind.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder("Document{");
        sb.append("content='").append(content).append('\'');
        sb.append(", encryptionScheme='").append(encryptionScheme).append('\'');
        sb.append(", id=").append(id);
        sb.append(", kind='").append(kind).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * The with-methods change this instance and return it for chaining; they do not make copies.
     */
    public Document withContent(String content) {
        this.content = content;
        return this;
    }

    public Document withId(Long id) {
        this.id = id;
        return this;
    }

    public Document withKind(String kind) {
        this.kind = kind;
        return this;
    }

    /**
     * Each constant ties a kind string, a category code and the local class that expand inflates.
     * Every lookup below scans values() in declaration order and returns the first match.
     */
    public enum DocumentKind {
        DOC_KIND_IDENTITY("identity", CATEGORY_WALLET, AddressBook.class),
        DOC_KIND_DRIVERS("drivers", CATEGORY_WALLET, DriversLicense.class),
        DOC_KIND_CC("cc", CATEGORY_WALLET, CreditCard.class),
        DOC_KIND_PASSPORT("passport", CATEGORY_WALLET, Passport.class),
        DOC_KIND_MEMBERSHIP("membership", CATEGORY_WALLET, Membership.class),
        DOC_KIND_SSN("ssn", CATEGORY_WALLET, SocialSecurityNumber.class),
        DOC_KIND_NOTE("note", CATEGORY_SAFE_NOTE, SafeNote.class),
        DOC_KIND_BOOOKMARK("bookmark", CATEGORY_BOOKMARK, Bookmark.class);

        private final String kind;
        private final long category;
        private final Class<? extends LocalDocument> mappedClass;

        /**
         * A null or unknown kind gives null; dk.kind is always set by the constructor, so calling
         * equals on it with a null argument does not throw.
         */
        public static Class<? extends LocalDocument> getMappedClass(String kind) {
            for (DocumentKind dk : values()) {
                if (dk.kind.equals(kind)) {
                    return dk.mappedClass;
                }
            }
            return null;
        }

        public Class<? extends LocalDocument> getMappedClass() {
            return mappedClass;
        }

        /**
         * @param kind - kind string representation
         * @param category - document's category
         * @param mapped - local document class mapped to this kind
         */
        DocumentKind(String kind, long category, Class<? extends LocalDocument> mapped) {
            this.kind = kind;
            this.category = category;
            this.mappedClass = mapped;
        }

        /**
         * Classes must match exactly, so a subclass of a mapped class, such as one extending
         * CreditCard, finds no constant and gives null.
         */
        public static DocumentKind getDocumentKindByClass(Class<? extends LocalDocument> clazz) {
            for (DocumentKind dk: values()) {
                if (dk.getMappedClass().equals(clazz)) {
                    return dk;
                }
            }
            return null;
        }

        /**
         * Uses the same case-sensitive scan as getMappedClass but returns the constant itself.
         */
        public static DocumentKind getDocumentKindByKind(String kind) {
            for (DocumentKind dk : values()) {
                if (dk.kind.equals(kind)) {
                    return dk;
                }
            }
            return null;
        }

        /**
         * Null and non-wallet kinds give null; for example, DOC_KIND_NOTE has CATEGORY_SAFE_NOTE
         * and gives null, while DOC_KIND_CC gives CREDIT_CARDS.
         */
        public static WalletFilter getWalletFilterFromDocumentKind(DocumentKind kind) {
            if(kind != null && kind.getCategory() == Document.CATEGORY_WALLET) {
                switch (kind) {
                    case DOC_KIND_IDENTITY:
                        return WalletFilter.IDENTITIES;
                    case DOC_KIND_DRIVERS:
                        return WalletFilter.DRIVERS_LICENSES;
                    case DOC_KIND_MEMBERSHIP:
                        return WalletFilter.MEMBERSHIPS;
                    case DOC_KIND_PASSPORT:
                        return WalletFilter.PASSPORTS;
                    case DOC_KIND_CC:
                        return WalletFilter.CREDIT_CARDS;
                    case DOC_KIND_SSN:
                        return WalletFilter.SSN;

                    // Each of the six wallet-category constants has its own case, so this branch
                    // is reached only by a wallet kind added without one.
                    default:
                        return null;
                }
            }
            return null;
        }

        public long getCategory() {
            return this.category;
        }

        public String getKind() {
            return kind;
        }

        /**
         * True for the six constants declared with CATEGORY_WALLET and false for the note and
         * bookmark kinds.
         */
        public boolean isWallet() {
            return category == CATEGORY_WALLET;
        }
    }

}
