/*
 * Base for locally held documents. It keeps the title and the metadata copied from a remote
 * Document (id, kind, dates and encryption scheme), and it turns a JSON array of documents into
 * instances of their concrete classes keyed by id. A null id is reported as a fixed negative
 * sentinel, which isNew tests, so a document counts as new until loadDocumentProperties, setId or
 * withId supplies an id. Subclasses provide clone and their kind string.
 */
package com.evvibex.api.v0.models.local.documents;

import androidx.databinding.BaseObservable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.api.v0.models.remote.Document;
import com.evvibex.api.v0.models.remote.Updatable;
import com.evvibex.intel.tools.CrashlyticsHelper;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class LocalDocument extends BaseObservable
        implements Updatable, Serializable, Cloneable
{

    /**
     * Sentinel returned by getId while id is null; isNew compares against it.
     */
    private static final long NEW_ITEM_ID = -1000L;

    @Expose
    @SerializedName("title")
    protected String title;

    private Long id;

    private Date creationDate;

    private Date lastUpdateDate;

    private String kind;

    private String encryptionScheme;

    public LocalDocument()
    {
    }

    public LocalDocument(final String kind)
    {
        this.kind = kind;
    }

    public static Map<Long, LocalDocument> parseListFromJson(
            final JsonElement localBlob, final Gson parser)
    {

        JsonObject jsonObject;
        final Map<Long, LocalDocument> result = new HashMap<>();

        // A null blob is logged and yields an empty map; any other non-array value yields an empty
        // map without logging.
        if (localBlob != null && localBlob.isJsonArray())
        {

            final JsonArray a = localBlob.getAsJsonArray();

            for (int i = 0; i < a.size(); i++)
            {
                final JsonElement e = a.get(i);

                // Non-object elements are skipped. Each object's "kind" picks the class Gson
                // builds, and its "id" becomes the key, so a later element with the same id
                // replaces an earlier one. A missing "kind" or "id" member makes get return null,
                // and the call then throws.
                if (e.isJsonObject())
                {
                    jsonObject = e.getAsJsonObject();
                    final LocalDocument localDocument =
                            parser.fromJson(jsonObject, Document.DocumentKind
                                    .getMappedClass(jsonObject.get("kind").getAsString()));

                    result.put(jsonObject.get("id").getAsLong(), localDocument);
                }
            }
        }
        else
        {
            if (localBlob == null)
            {
                CrashlyticsHelper.logException(new NullPointerException(
                        "local blob included null document reference"));
            }
        }

        return result;
    }

    /**
     * Private, so the scheme is set only through loadDocumentProperties.
     */
    private void setEncryptionScheme(final String encryptionScheme)
    {
        this.encryptionScheme = encryptionScheme;
    }

    @Override
    public abstract Object clone();

    @Override
    public Date getCreationDate()
    {
        return creationDate;
    }

    public String getEncryptionScheme()
    {
        return encryptionScheme;
    }

    public abstract String getGlobalKind();

    @Override
    public Long getId()
    {
        // Never returns null: an unset id reads as NEW_ITEM_ID (-1000).
        return id == null ? NEW_ITEM_ID : id;
    }

    @Override
    public Date getLastUpdateDate()
    {
        return lastUpdateDate;
    }

    @SearchableDocumentContent
    public String getTitle()
    {
        return title;
    }

    public boolean isNew()
    {
        return (getId() == NEW_ITEM_ID);
    }

    public void loadDocumentProperties(final Document document)
    {

        // Copies only metadata from the remote record; the title and subclass content are left as
        // they are.
        this.kind = document.getKind();
        setEncryptionScheme(document.getEncryptionScheme());
        setId(document.getId());
        setLastUpdateDate(document.getLastUpdateDate());
        setCreationDate(document.getCreationDate());
    }


    public void setCreationDate(Date creationDate)
    {
        this.creationDate = creationDate;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setLastUpdateDate(Date lastUpdateDate)
    {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setTitle(final String title)
    {
        this.title = title;
    }

    public LocalDocument withId(final Long id)
    {
        // Fluent form of setId; passing null makes the document count as new again.
        this.id = id;
        return this;
    }
}
