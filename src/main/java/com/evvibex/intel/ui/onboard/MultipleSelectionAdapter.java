/*
 * Adapter that shows website thumbnails and toggles each one's selection on click, redrawing after
 * every change. Selection is kept in a list of flags parallel to the websites, plus a running
 * count used to cap selections at maxAssets. setWebsites must be called before clicks arrive: it
 * sizes the flags and clears every selection. getSelectedWebsites reads the flags back in list
 * order.
 */
package com.evvibex.intel.ui.onboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.evvibex.android.R;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.ui.image.ImageToolkit;

import java.util.ArrayList;
import java.util.List;

public class MultipleSelectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
  private LayoutInflater inflater;

  private List<Website> websites;
  /**
   * Same size as websites after setWebsites; index i flags websites.get(i).
   */
  private List<Boolean> selected;

  /**
   * Stays 0 until setWebsites sets it; -1 disables the cap.
   */
  private int maxAssets;
  /**
   * Number of true entries in selected, kept in step only by onItemClick.
   */
  private int selectedCount;

  public MultipleSelectionAdapter(Context context) {
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    websites = new ArrayList<>();
    selected = new ArrayList<>();

    selectedCount = 0;
  }

  @Override public int getCount() {
    return websites.size();
  }

  @Override public Website getItem(int index) {
    return websites.get(index);
  }

  @Override public long getItemId(int position) {
    // The id is derived from hashCode, so equal websites share an id.
    return websites.get(position).hashCode();
  }

  public List<Website> getSelectedWebsites() {
    List<Website> selectedWebsites = new ArrayList<>();

    // For flags [true, false, true], the result holds websites 0 and 2, in that order.
    for (int i = 0; i < selected.size(); i++) {
      if (selected.get(i)) {
        selectedWebsites.add(websites.get(i));
      }
    }

    return selectedWebsites;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    final Website website = getItem(position);
    ViewHolder holder;

    // A recycled view with no tag is treated as fresh and inflated again.
    if (convertView != null && convertView.getTag() != null) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = inflater.inflate(R.layout.item_suggestion_thumbnail, null);
      holder = new ViewHolder();

      holder.mainImage = (ImageView) convertView.findViewById(R.id.img_suggestion_thumbnail);
      ViewHolder.setContainer(holder, convertView.findViewById(R.id.lyt_website_thumbnail));

      convertView.setTag(holder);
    }

    // The image is reassigned on every bind, showing a transparent placeholder until it loads.
    ImageToolkit.assignFromImageUrl(holder.mainImage, website.getImageURL(), R.drawable.bg_transparent);

    if (selected.get(position)) {
      ViewHolder.getContainer(holder).setBackgroundResource(R.drawable.bg_suggestion_selected_thumbnail);
    } else {
      ViewHolder.getContainer(holder).setBackgroundResource(R.drawable.bg_suggestion_thumbnail);
    }

    return convertView;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // With maxAssets 3 and selectedCount 3, clicking an unselected item shows the toast and
    // changes nothing, while clicking a selected one falls through to the else branch and drops
    // the count to 2.
    boolean selectedState = selected.get(position);
    boolean nextState = !selectedState;

    // Cap the number of selected items at maxAssets.
    if (maxAssets != -1 &&
        selectedCount >= maxAssets &&
        nextState) {
      // Maximum assets already reached and about to trigger another selection.
      final Toast toast = Toast.makeText(
          view.getContext(),
          R.string.error_hard_limit_reached,
          Toast.LENGTH_SHORT);
      toast.show();
    } else {
      selectedCount += (nextState ? 1 : -1);
      selected.set(position, nextState);
    }
    // Runs in both branches, so the grid always matches the current flags.
    notifyDataSetChanged();
  }

  public void setWebsites(List<Website> websites, final int _maxAssets) {
    this.websites = websites;
    this.maxAssets = _maxAssets;
    // The websites list is kept as passed, and every flag is reset to false along with the count,
    // so earlier selections never carry over.
    selected = new ArrayList<>(websites.size());
    selectedCount = 0;

    for (int i = 0; i < websites.size(); i++) {
      selected.add(Boolean.FALSE);
    }

    notifyDataSetChanged();
  }

  /**
   * Caches the thumbnail and container lookups in the row view's tag so recycled rows skip
   * findViewById.
   */
  public static class ViewHolder {
    public ImageView mainImage;
    private View container;

    public static View getContainer(ViewHolder self) {
      return self.container;
    }

    public static void setContainer(ViewHolder self, View view) {
      self.container = view;
    }
  }
}
