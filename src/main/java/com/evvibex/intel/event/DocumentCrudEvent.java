/*
 * Reports how a document create, update or delete ended: a Result value, the local document, its
 * kind and an int action code from CREATED, UPDATED or DELETED. wasSuccessful reduces the result
 * to a boolean that is true only for SUCCEEDED, so both limit results count as failures.
 */
package com.evvibex.intel.event;

import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.models.remote.Document;

/**
 * Emitted when a document action completes.
 */
public class DocumentCrudEvent {
    public static final int CREATED = 0;
    public static final int UPDATED = 1;
    public static final int DELETED = 2;
    private static final String TAG = "DocumentCreatedEvent";

    private final Result result;
    private final LocalDocument doc;
    private final Document.DocumentKind kind;
    private final int action;

    /**
     * result and doc must be non-null, because the constructor calls result.name() and
     * doc.toString() before storing any field.
     */
    public DocumentCrudEvent(LocalDocument doc, Document.DocumentKind kind, Result result, int action) {
        new StringBuilder().append("CREATED DocumentCrudEvent (").append(result.name()).append(") for ")
                .append(doc.toString()).append(" and action ").append(action);
        this.result = result;
        this.doc = doc;
        this.kind = kind;
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public LocalDocument getDocument() {
        return doc;
    }

    public Document.DocumentKind getKind() {
        return kind;
    }

    public Result getResult() {
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{doc = " + doc + ",result= " + result + "}";
    }

    public boolean wasSuccessful() {
        return result == Result.SUCCEEDED;
    }

    public enum Result {
        SUCCEEDED, FAILED, BOOKMARK_LIMIT_REACHED, DOCUMENT_LIMIT_REACHED,
    }
}
