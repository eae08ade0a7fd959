/*
 * Custom view that inflates a grid of suggestion tiles under a subtitle and forwards taps to an
 * OnFavoriteClickedListener. setSuggestions hands the same list to the AssetsAdapter and keeps it
 * here, so a grid position indexes the same item in both. It also picks the subtitle from the
 * given element class. onItemClick dispatches by runtime type: LocalAsset items go to one
 * callback, and everything else is cast to Website.
 */
package com.evvibex.intel.ui.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.ui.assets.AssetsAdapter;

import java.util.List;

public class BrowserSuggestions extends FrameLayout implements GridView.OnItemClickListener {

    private OnFavoriteClickedListener listener;

    private AssetsAdapter loginsAdapter;
    private GridView gridView;
    private TextView loginsSubtitle;
    private List<?> suggestions;

    public BrowserSuggestions(Context context) {
        super(context);
        initialize(context);
    }

    public BrowserSuggestions(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context);
    }

    public BrowserSuggestions(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * All three constructors end here, so the grid, the adapter and the subtitle exist before any
     * setter is called.
     */
    private void initialize(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.browser_favorites, this);

        gridView = (GridView) findViewById(R.id.asset_grid_view);
        loginsAdapter = new AssetsAdapter(context);
        gridView.setAdapter(loginsAdapter);
        gridView.setOnItemClickListener(this);

        loginsSubtitle = (TextView) findViewById(R.id.my_logins_subtitle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {

            // Taps are ignored while no listener is set. Otherwise the position indexes the list
            // given to setSuggestions, so that call must have run first.
            Object suggestion = suggestions.get(position);

            if (suggestion instanceof LocalAsset) {
                listener.onFavoriteClicked((LocalAsset) suggestion);
            } else {
                listener.onFavoriteClicked((Website) suggestion);
            }
        }
    }

    /**
     * The column count is set on both the grid and the adapter so that they lay out the same
     * number of columns.
     */
    public void setNumColumns(int numColumns) {
        gridView.setNumColumns(numColumns);
        loginsAdapter.setNumColumns(numColumns);

    }

    public void setOnFavoriteClickedListener(OnFavoriteClickedListener listener) {
        this.listener = listener;
    }

    public void setSuggestions(List<?> suggestions, int numColumns, Class suggestionType) {

        // Only the exact LocalAsset class gets the most-used-logins subtitle. Any other class,
        // including a subclass, gets the suggested-websites one.
        if (suggestionType.equals(LocalAsset.class)) {
            loginsSubtitle.setText(R.string.browser_most_used_logins);
        } else {
            loginsSubtitle.setText(R.string.browser_suggested_websites);
        }

        this.suggestions = suggestions;

        gridView.setNumColumns(numColumns);
        loginsAdapter.setNumColumns(numColumns);

        loginsAdapter.setItems(suggestions);
        loginsAdapter.notifyDataSetChanged();
    }


    public interface OnFavoriteClickedListener {
        public void onFavoriteClicked(LocalAsset localAsset);

        public void onFavoriteClicked(Website website);
    }
}
