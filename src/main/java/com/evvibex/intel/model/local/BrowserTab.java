package com.evvibex.intel.model.local;

/**
 * Standard browser tab model
 */
public class BrowserTab {

    private String title;
    private String snapshotPath;
    /**
     * Only title and snapshotPath have setters. id and url keep their constructor values.
     */
    private int id;
    private String url;

    /**
     * Constructor for model
     *
     * @param title        Label designated for tab
     * @param snapshotPath Path of tab snapshot/thumbnail
     * @param id           Numerical identifier for tab
     * @param url          URL of the tab
     */
    public BrowserTab(String title, String snapshotPath, int id, String url) {
        this.title = title;
        this.snapshotPath = snapshotPath;
        this.id = id;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
