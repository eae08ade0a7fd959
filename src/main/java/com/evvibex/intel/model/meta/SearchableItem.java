package com.evvibex.intel.model.meta;

import android.content.Context;

/**
 * Reusable template from which something can be searched.
 * Lets search sources such as assets and wallet documents report
 * what matched on the item and what result text should appear.
 */
public interface SearchableItem {

    /**
     * Called from search methods to build report
     *
     * @param located Name of field where search string was located
     */
    void addLocatedField(String located);

    /**
     * Edit the content associated with this search source.
     */
    void editContent(Context context);

    /**
     * Used to retrieve the icon to show in the search result
     */
    int getSearchIcon();

    /**
     * @return The subtitle presented in a search result for the source for the search.
     */
    String getSearchSubtitle(Context context);

    /**
     * @return The title presented in a search result for the source for the search.
     */
    String getSearchTitle(Context context);

    /**
     * @return The base source of the searchable item
     */
    Object getSource();

}
