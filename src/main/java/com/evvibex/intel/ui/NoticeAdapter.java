/*
 * Lists notices, each given as an int array of string resource ids: title, content and an optional
 * foot note. getView inflates item_notice_message once per row, caches its three TextViews in a
 * ViewHolder stored as the view tag, and fills them from HTML-formatted strings.
 */
package com.evvibex.intel.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvibex.android.R;

import java.util.List;

/**
 * Notice adapter showing a title, content and optional foot note per notice.
 *
 */
public class NoticeAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater layoutInflater;

    /**
     * Each array needs at least two ids; shorter arrays throw ArrayIndexOutOfBoundsException in
     * getView. Only a length of exactly 3 shows the foot note.
     */
    private List<int[]> notices;

    /**
     * Constructor for adapter.
     * @param context {@link Context}.
     * @param noticeList list of notices as string resource ids.
     */
    public NoticeAdapter(Context context, List<int[]> noticeList) {

        this.context = context;
        this.notices = noticeList;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {

        return notices.size();

    }

    @Override
    public int[] getItem(int position) {

        return notices.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled view without a tag has no cached holder, so it is handled like a missing view
        // and a new row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_notice_message, null);
            holder.noticeTitle = convertView.findViewById(R.id.notice_title);
            holder.noticeContent = convertView.findViewById(R.id.notice_content);
            holder.footNote = convertView.findViewById(R.id.foot_note);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int[] noticeRes = getItem(position);
        // The strings are parsed with Html.fromHtml, so markup in the resources is rendered as
        // styled text.
        holder.noticeTitle.setText(Html.fromHtml(context.getString(noticeRes[0])));
        holder.noticeContent.setText(Html.fromHtml(context.getString(noticeRes[1])));
        // For example, {title, content, note} shows the foot note, while {title, content} or a
        // four-element array hides it.
        if (noticeRes.length == 3) {
            holder.footNote.setText(Html.fromHtml(context.getString(noticeRes[2])));
            holder.footNote.setVisibility(View.VISIBLE);
        } else {
            holder.footNote.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's three TextViews, found once at inflation, so later binds avoid findViewById.
     */
    public class ViewHolder {
        TextView noticeTitle;

        TextView noticeContent;

        TextView footNote;
    }
}
