package com.evvibex.api.v0.models.local;

import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.models.remote.Customer;
import com.evvibex.api.v0.models.remote.Document;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A local model containing the assets and localDocument objects of a customer.
 */
public class PmCustomerData implements Cloneable {

    public static final String SCHEMA_TKD1 = "tkd1";

    /**
     * Shallow copy: the clone shares the maps, so setAssets or setDocuments on it also changes the
     * original. The catch cannot be reached, since the class implements Cloneable.
     */
    @Override
    public PmCustomerData clone() {
        PmCustomerData clone = null;
        try {
            clone = (PmCustomerData)super.clone();
        } catch (CloneNotSupportedException e) {
            clone = this;
        }

        return clone;
    }

    private Customer                  customer;
    /** The assets stored in the customer's account, by id. */
    private Map<Long, Asset>          assets    = Collections.synchronizedMap(new HashMap<Long, Asset>());
    /**
     * Single calls are synchronized, but iterating over these maps still needs a lock on the map.
     * The corrupted map is a plain HashMap.
     */
    private Map<Long, LocalDocument>  documents = Collections.synchronizedMap(new HashMap<Long, LocalDocument>());

    // Documents that could not be expanded, by id.
    private Map<Long, Document>       corruptedDocuments = new HashMap<>();


    private String schema;
    /** Opaque settings string returned by the API. */
    private String settings;

    /**
     * Key material needed when documents change.  Transient so that it is not persisted.
     */
    private transient KeyMaterial keyMaterial;

    /**
     * Defaults to the epoch so that any remote date counts as newer.
     */
    private Date lastDataUpdate;

    private List<Document> remoteDocuments;
    private Date                      remoteLastDataUpdate;

    public PmCustomerData(Customer cust) {
        this.customer = cust;
        this.remoteDocuments = null;
        this.schema = SCHEMA_TKD1;
        this.lastDataUpdate = new Date(0);
    }

    public PmCustomerData() {
        this.customer = null;
        this.remoteDocuments = null;
        this.schema = SCHEMA_TKD1;
        this.lastDataUpdate = new Date(0);
    }

    public PmCustomerData(Map<Long, Asset> assets
            , Map<Long, LocalDocument> documents
            , String schema
            , String settings
            , Customer customer
            , Date lastDataUpdate) {
        this.customer = customer;
        // The entries are copied into the existing synchronized maps rather than adopting the
        // caller's maps; a null map throws here.
        setAssets(assets);
        setDocuments(documents);
        this.schema = schema;
        this.settings = settings;
        this.lastDataUpdate = lastDataUpdate;
    }

    public void addCorruptedDocument(Document document) {
        // A document with the same id replaces the earlier one.
        this.corruptedDocuments.put(document.getId(), document);
    }

    /**
     * Replaces the documents, takes over the remote last data update and clears the remote data.
     * @param documents The set of new localDocument models.
     */
    public void clearAndUpdateRemoteData(Map<Long, LocalDocument> documents) {
        setDocuments(documents);
        // This must come before the clear below. If setRemoteData was never called, the update
        // time becomes null.
        lastDataUpdate = remoteLastDataUpdate;
        remoteLastDataUpdate = null;
        remoteDocuments = null;
    }

    /**
     * @return A new map holding the current documents.
     */
    public HashMap<Long, LocalDocument> fetchDocuments() {
        // New map, but it holds the same document objects.
        synchronized (documents) {
            return new HashMap<Long, LocalDocument>(documents);
        }
    }

    public Map<Long, Asset> getAssets() {
        return assets;
    }

    public  Map<Long, Document> getCorruptedDocuments() {
        return corruptedDocuments;
    }

    public Customer getCustomer() {
        return customer;
    }

    public LocalDocument getDocumentById(Long documentId) {
        // Returns a clone, so edits reach the stored data only through setDocuments.
        return documentId != null && documents != null && documents.get(documentId) != null ?
                (LocalDocument) documents.get(documentId).clone() : null;
    }

    public Map<Long, LocalDocument> getDocuments() {
        return documents;
    }

    public KeyMaterial getKeyMaterial() {
        return keyMaterial;
    }

    public List<Document> getRemoteDocuments() {
        return this.remoteDocuments;
    }

    public String getSchema() {
        return schema;
    }

    /**
     * @return The settings string provided by the API.
     */
    public String getSettings() {
        return settings;
    }

    public Date getUpdatedAt() {
        return lastDataUpdate;
    }

    public boolean hasRemoteDocuments() {
        // Both null and an empty list give false.
        return remoteDocuments != null && !remoteDocuments.isEmpty();
    }

    public void setAssets(Map<Long, Asset> assets) {
        this.assets.clear();
        this.assets.putAll(assets);
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setDocuments(Map<Long, LocalDocument> documents) {
        synchronized (this.documents) {
            this.documents.clear();
            this.documents.putAll(documents);
        }
    }

    /**
     * Creates a Customer if none exists, so only the id is set on it.
     */
    public void setId(long id) {
        if(this.customer == null) {
            this.customer = new Customer();
        }

        this.customer.setId(id);
    }

    public void setKeyMaterial(KeyMaterial keyMaterial) {
        this.keyMaterial = keyMaterial;
    }

    /**
     * Writes the same field as setUpdatedAt.
     */
    public void setLastDataUpdatedAt(Date updatedAt) {
        this.lastDataUpdate = updatedAt;
    }
    /**
     * Stores the encrypted documents received from the server together with their update time.
     *
     * @param documents The remote documents
     * @param updatedAt The remote last data update
     */
    public void setRemoteData(List<Document> documents, Date updatedAt) {
        // The list is stored as given, without a copy.
        this.remoteDocuments        = documents;
        this.remoteLastDataUpdate = updatedAt;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.lastDataUpdate = updatedAt;

    }

}
