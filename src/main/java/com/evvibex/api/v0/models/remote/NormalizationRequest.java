/*
 * Builds the JSON body of a normalization request from three key-related strings, set in the
 * constructor, plus a data section. addData copies each given asset and stored document into the
 * flat Data.Asset and Data.Document shapes. Those shapes keep only the fields listed in them.
 * addData then stores the result, so the data section stays null until addData has run.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NormalizationRequest {
    /**
     * The three strings below are set once by the constructor and sent unchanged; only cekKek and
     * kekSalt have getters.
     */
    @Expose
    @SerializedName("cek_kek")
    protected String cekKek;
    @Expose
    @SerializedName("data")
    protected Data data;
    @Expose
    @SerializedName("kek_derivation_algo")
    protected String kekDerivationAlgo;
    @Expose
    @SerializedName("kek_salt")
    protected String kekSalt;

    public NormalizationRequest(String cekKek, String kekSalt, String kekDerivationAlgo) {
        this.cekKek = cekKek;
        this.kekSalt = kekSalt;
        this.kekDerivationAlgo = kekDerivationAlgo;
    }

    /**
     * Both lists must be non-null, and empty lists yield empty arrays. In this method Asset and
     * Document name the package-level types, not the nested Data ones. Each call builds a new Data
     * and replaces any earlier one rather than appending to it.
     */
    public void addData(List<Asset> assets, List<Document> documents) {
        Data data = new Data();
        data.assets = new ArrayList<>();
        data.documents = new ArrayList<>();
        for (Asset asset : assets) {
            // Each asset is copied field by field through its getters into a new nested
            // Data.Asset.
            Data.Asset dataAsset = new Data.Asset();
            dataAsset.id = asset.getId();
            dataAsset.name = asset.getName();
            dataAsset.url = asset.getUrl();
            dataAsset.login = asset.getLogin();
            dataAsset.passwordK = asset.getPasswordK();
            dataAsset.memoK = asset.getMemoK();
            dataAsset.settings = asset.getSettings();
            data.assets.add(dataAsset);
        }
        for (Document document : documents) {
            // Only id, content and encryptionScheme are copied, so a document's kind and dates are
            // not sent.
            Data.Document dataDocument = new Data.Document();
            dataDocument.id = document.getId();
            dataDocument.content = document.getContent();
            dataDocument.encryptionScheme = document.getEncryptionScheme();
            data.documents.add(dataDocument);
        }
        this.data = data;
    }

    public String getCekKek() {
        return this.cekKek;
    }

    public Data getData() {
        return this.data;
    }

    public String getKekSalt() {
        return this.kekSalt;
    }

    /**
     * Inside Data, the names Asset and Document resolve to the nested classes below, so these
     * lists hold the copied shapes rather than the originals.
     */
    public static class Data {
        @Expose
        @SerializedName("assets")
        protected List<Asset> assets;

        @Expose
        @SerializedName("documents")
        protected List<Document> documents;

        public List<Asset> getAssets() {
            return this.assets;
        }

        public List<Document> getDocuments() {
            return this.documents;
        }

        /**
         * Holds the values addData reads from each source asset's getters, under the JSON names
         * given here.
         */
        public static class Asset {
            @Expose
            @SerializedName("id")
            protected Long id;
            @Expose
            @SerializedName("login")
            protected String login;
            @Expose
            @SerializedName("memo_k")
            protected String memoK;
            @Expose
            @SerializedName("name")
            protected String name;
            @Expose
            @SerializedName("password_k")
            protected String passwordK;
            @Expose
            @SerializedName("settings")
            protected AssetSettings settings;
            @Expose
            @SerializedName("url")
            protected String url;

            public Long getId() {
                return this.id;
            }

            public String getLogin() {
                return this.login;
            }

            public String getMemoK() {
                return this.memoK;
            }

            public String getName() {
                return this.name;
            }

            public String getPasswordK() {
                return this.passwordK;
            }

            public AssetSettings getSettings() {
                return this.settings;
            }

            public String getUrl() {
                return this.url;
            }
        }

        /**
         * Has no getters; addData sets its fields directly, which the protected access allows from
         * this package, and Gson serializes them.
         */
        public static class Document {
            @Expose
            @SerializedName("content")
            protected String content;
            @Expose
            @SerializedName("encryption_scheme")
            protected String encryptionScheme;
            @Expose
            @SerializedName("id")
            protected Long id;
        }
    }
}
