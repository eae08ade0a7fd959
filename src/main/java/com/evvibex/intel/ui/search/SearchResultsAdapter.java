/*
 * Fills a list with search matches plus one trailing web-search row, all driven by the text in a
 * bound TextView. getCount, getItemViewType and getView read the shared item list and that
 * TextView. Rows below the list size show an item whose title has the typed text highlighted, and
 * the last row offers a web search for that text. Highlighting splits a title around its first
 * case-insensitive match, wraps each part in a font template and parses the result as HTML. Both
 * the TextView and the item list must be set before the list queries the adapter with non-empty
 * text.
 */
package com.evvibex.intel.ui.search;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.model.meta.SearchableItem;
import com.evvibex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsAdapter extends BaseAdapter {

    /**
     * Both templates take one %s, and highlightText fills them with the three parts of a split
     * title.
     */
    protected static final String highlightedHtmlTemplate = "<font color='#0071C5'>%s</font>";
    protected static final String normalHtmlTemplate = "<font color='#4B4B4B'>%s</font>";
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_FOOTER = 1;
    /**
     * Returned by getViewTypeCount so the list keeps separate recycle pools for item rows and the
     * footer.
     */
    private static final int TYPE_COUNT = 2;
    private final LayoutInflater inflater;
    private List<SearchableItem> searchableItems;
    private TextView editTextWebAddress;
    public SearchResultsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public SearchableItem getItem(int position) {
        // The footer position equals the list size, so it yields null rather than an item.
        if (position < searchableItems.size()) {
            return searchableItems.get(position);
        }
        return null;
    }

    /**
     * Splits searchText into before, match and after around the first case-insensitive occurrence,
     * keeping the original casing. For example, "Bank Login" with "log" finds index 5 and gives
     * "Bank ", "Log" and "in". With no match or an empty highlight, the whole text becomes the
     * first part.
     */
    public String[] extractTextsWithHighlight(String searchText, String highlightedText) {
        if (StringUtils.isEmpty(highlightedText)) {
            return new String[]{searchText, "", ""};
        }
        if (StringUtils.isEmpty(searchText)) {
            return new String[]{"", "", ""};
        }

        List<String> searchSuggestions = new ArrayList<>();

        int highlightedPosition = searchText.toLowerCase().indexOf(highlightedText.toLowerCase());

        if (highlightedPosition == -1) {
            return new String[]{searchText, "", ""};
        }

        searchSuggestions.add(searchText.substring(0, highlightedPosition));
        searchSuggestions.add(searchText.substring(highlightedPosition, highlightedPosition + highlightedText.length()));
        searchSuggestions.add(searchText.substring(highlightedPosition + highlightedText.length(), searchText.length()));

        return searchSuggestions.toArray(new String[searchSuggestions.size()]);
    }

    @Override
    public int getCount() {
        // No typed text means no rows at all, not even the web-search footer.
        if (editTextWebAddress == null || editTextWebAddress.getText().length() == 0) {
            return 0;
        }
        return searchableItems.size() + 1; //1 for web search item
    }

    @Override
    public long getItemId(int position) {
        // Ids start at 1, and the adapter does not declare them stable.
        return position + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < searchableItems.size()) {
            return TYPE_STANDARD;
        }

        return TYPE_FOOTER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int viewType = getItemViewType(position);
        SearchableItem searchableItem = getItem(position);

        SearchItemHolder holder;
        View result;
        // A recycled view without a holder tag is inflated fresh. Both row types share the
        // item_search layout, so any tagged view can be reused for either type.
        if (convertView == null || convertView.getTag() == null) {
            result = inflater.inflate(R.layout.item_search, null);
            holder = new SearchItemHolder();
            holder.setSearchTitle((TextView) result.findViewById(R.id.txt_search_title));
            holder.setSearchSubTitle((TextView) result.findViewById(R.id.txt_search_subtitle));
            result.setTag(holder);
        } else {
            result = convertView;
            holder = (SearchItemHolder) result.getTag();
        }

        // Each branch resets padding, icon and subtitle visibility, because a recycled view may
        // have been set up by the other type.
        if (viewType == TYPE_STANDARD) {
            String textToHighlight = editTextWebAddress.getText().toString();

            holder.getSearchTitle().setCompoundDrawablesWithIntrinsicBounds(searchableItem.getSearchIcon(), 0, 0, 0);
            // Only the title gets the typed text highlighted; the subtitle stays plain.
            holder.getSearchTitle().setText(highlightText(searchableItem.getSearchTitle(result.getContext()), textToHighlight));
            holder.getSearchSubTitle().setText(searchableItem.getSearchSubtitle(result.getContext()));
            holder.getSearchSubTitle().setVisibility(View.VISIBLE);

            //reset any extra padding
            result.setPadding(result.getResources().getDimensionPixelOffset(R.dimen.tk_standard_view_separation), 0,
                    result.getResources().getDimensionPixelOffset(R.dimen.tk_standard_view_separation),
                    0);
        } else if (viewType == TYPE_FOOTER) {

            //Add the same padding as the standard search panels
            result.setPadding(result.getResources().getDimensionPixelOffset(R.dimen.tk_standard_view_separation),
                    result.getResources().getDimensionPixelOffset(R.dimen.tk_standard_view_separation),
                    result.getResources().getDimensionPixelOffset(R.dimen.tk_standard_view_separation),
                    result.getResources().getDimensionPixelOffset(R.dimen.tk_standard_view_separation));

            String searchString = editTextWebAddress.getText().toString();
            holder.getSearchTitle().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0);
            // The footer title is a format resource filled with the typed text.
            holder.getSearchTitle().setText(result.getResources().getString(R.string.search_item_on_google, searchString));
            holder.getSearchSubTitle().setVisibility(View.GONE);
        }

        return result;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Highlights matches in sentence with color change.
     */
    public Spanned highlightText(String sentence, String stringToHighlight) {
        //Break up text into 3 parts i.e. string before, highlighted string and string after
        String[] suggestions = extractTextsWithHighlight(sentence, stringToHighlight);

        String firstPart = String.format(normalHtmlTemplate, suggestions[0]);
        String secondPart = String.format(highlightedHtmlTemplate, suggestions[1]);
        String thirdPart = String.format(normalHtmlTemplate, suggestions[2]);

        //Combine all parts
        String highlightedWebAddress = String.format("%s%s%s", firstPart, secondPart, thirdPart);
        // fromHtml turns the font tags into color spans, giving a Spanned a TextView can show
        // directly.
        return Html.fromHtml(highlightedWebAddress);
    }


    public void setEditTextWebAddress(TextView editTextWebAddress) {
        this.editTextWebAddress = editTextWebAddress;
    }

    /**
     * notifyDataSetChanged makes the list call getCount and getView again against the new list.
     */
    public void setSearchableItems(List<SearchableItem> searchableItems) {
        this.searchableItems = searchableItems;
        notifyDataSetChanged();
    }


    /**
     * Stored as the row view's tag so getView finds the two TextViews on reuse without searching
     * the layout again.
     */
    public static class SearchItemHolder {

        private TextView searchTitle;
        private TextView searchSubTitle;

        public TextView getSearchSubTitle() {
            return searchSubTitle;
        }

        public TextView getSearchTitle() {
            return searchTitle;
        }

        public void setSearchSubTitle(TextView searchSubTitle) {
            this.searchSubTitle = searchSubTitle;
        }

        public void setSearchTitle(TextView searchTitle) {
            this.searchTitle = searchTitle;
        }
    }


}
