/*
 * Shows safe notes as tiles in a RecyclerView and reports a tapped tile's note id to a listener.
 * The constructor passes the list to setSafeNotes, which sorts it in place, so the caller's list
 * is reordered and then read directly by getItemCount and onBindViewHolder. Each bind tints the
 * color bar from the note's hex color, falling back to the first light color when the value is
 * empty or cannot be parsed. The isVisible flag, fixed at construction, decides whether tiles show
 * the note text, with clickable links when any are found, or only a hidden-content icon.
 */
package com.evvibex.documents.safenotes;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.ColorAccessor;
import com.evvibex.api.v0.models.local.documents.SafeNote;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.utils.StringUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SafeNoteAdapter extends RecyclerView.Adapter<SafeNoteAdapter.SafeNoteView> {
    /**
     * Holds the caller's list itself rather than a copy, so it is sorted in place and shared with
     * whoever passed it.
     */
    protected List<SafeNote> safeNoteList;
    protected OnSafeNoteClickedListener onSafeNoteClickedListener;
    /**
     * When false, every tile hides its text view and shows the hidden-content image instead.
     */
    protected boolean isVisible;

    public SafeNoteAdapter(List<SafeNote> safeNotes, OnSafeNoteClickedListener listener, boolean isVisible) {
        setSafeNotes(safeNotes);
        onSafeNoteClickedListener = listener;
        this.isVisible = isVisible;
    }

    /**
     * Sets a {@link LinkMovementMethod} on a {@link TextView} whose links are clickable,
     * unless it already uses one.
     *
     * @param text of interest.
     */
    private static final void addLinkMovementMethod(@NonNull final TextView text) {
        final MovementMethod method = text.getMovementMethod();

        // Only a TextView that allows clicking links and has no LinkMovementMethod yet gets the
        // shared singleton, so one already set is left alone.
        if ((method == null || !(method instanceof LinkMovementMethod)) && text
                .getLinksClickable()) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public int getItemCount() {
        return safeNoteList.size();
    }

    public void setSafeNotes(List<SafeNote> safeNotes) {
        safeNoteList = safeNotes;
        // Notes with no update date sort first, then dated notes newest first; for example a note
        // updated on day 5 comes before one updated on day 1, and an undated note comes before
        // both.
        Collections.sort(safeNoteList, new Comparator<SafeNote>() {
            @Override
            public int compare(SafeNote lhs, SafeNote rhs) {

                if (rhs.getLastUpdateDate() == null) {
                    return lhs.getLastUpdateDate() == null ? 0 : 1;
                } else if (lhs.getLastUpdateDate() == null) {
                    return -1;
                } else {
                    return rhs.getLastUpdateDate().compareTo(lhs.getLastUpdateDate());
                }
            }
        });
    }

    @Override
    public SafeNoteView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_safe_note_tile, null);
        SafeNoteView safeNoteView = new SafeNoteView(view);
        return safeNoteView;
    }

    @Override
    public void onBindViewHolder(final SafeNoteView holder, int i) {
        // The position is read when the click happens rather than captured at bind time, because
        // the tile can move after binding; NO_POSITION means it no longer maps to an item, so the
        // click is dropped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                onSafeNoteClickedListener.onClicked(safeNoteList.get(adapterPosition)
                        .getId());
            }
        });

        SafeNote safeNote = safeNoteList.get(i);
        // Stored colors have no leading '#', so one is prepended; for example "FF8800" is parsed
        // as "#FF8800".
        String color = safeNote.getHexColor();
        if (StringUtils.isEmpty(color)) {
            holder.getColorBar()
                    .setColorFilter(Color.parseColor("#" + ColorAccessor.LIGHT_COLORS[0]), PorterDuff.Mode.SRC_ATOP);
        } else {
            try {
                holder.getColorBar()
                        .setColorFilter(Color.parseColor("#" + color), PorterDuff.Mode.SRC_ATOP);
            } catch (IllegalArgumentException e) {
                CrashlyticsHelper.logException(e);
                holder.getColorBar()
                        .setColorFilter(Color.parseColor("#" + ColorAccessor.LIGHT_COLORS[0]), PorterDuff.Mode.SRC_ATOP);
            }
        }
        holder.getTitle()
                .setText(safeNote.getTitle());
        if (isVisible) {
            // Linkify.addLinks returns whether it added any link spans; any exception is treated
            // as no links so the plain text is still shown.
            SpannableString spannableContent = new SpannableString(safeNote.getContent());
            boolean hasLinks;
            try {
                hasLinks = Linkify.addLinks(spannableContent, Linkify.ALL);
            }
            catch (Exception e) {
                hasLinks = false;
            }
            // With links the whole note is shown and links are tappable. Without links the text is
            // capped at 3 lines and the movement method is cleared, because a recycled holder may
            // still carry the link handling of an earlier tile.
            if (hasLinks) {
                addLinkMovementMethod(holder.getContent());
                holder.getContent()
                        .setMaxLines(Integer.MAX_VALUE);
            } else {
                holder.getContent()
                        .setMovementMethod(null);
                holder.getContent()
                        .setMaxLines(3);
            }
            holder.getContent()
                    .setText(spannableContent);
            holder.getContent()
                    .setVisibility(View.VISIBLE);
            holder.getHiddenContent()
                    .setVisibility(View.GONE);
        } else {
            holder.getContent()
                    .setVisibility(View.GONE);
            holder.getHiddenContent()
                    .setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the tapped note's id, which may be null.
     */
    public interface OnSafeNoteClickedListener {
        void onClicked(Long id);
    }

    /**
     * Looks up its four child views once when created, so binding only sets their content.
     */
    public static class SafeNoteView extends RecyclerView.ViewHolder {
        /* Color bar */
        private ImageView colorBar;
        /* Title */
        private TextView title;
        /* Non secure Content */
        private TextView content;
        private ImageView hiddenContent;

        public SafeNoteView(View itemView) {
            super(itemView);

            setColorBar((ImageView) itemView.findViewById(R.id.safe_note_tile_color_bar));
            setTitle((TextView) itemView.findViewById(R.id.safe_note_tile_title));
            setContent((TextView) itemView.findViewById(R.id.safe_note_tile_content));
            setHiddenContent((ImageView) itemView.findViewById(R.id.safe_note_tile_hidden_content));

        }

        public ImageView getColorBar() {
            return colorBar;
        }

        public TextView getContent() {
            return content;
        }

        public ImageView getHiddenContent() {
            return hiddenContent;
        }

        public TextView getTitle() {
            return title;
        }

        public void setColorBar(ImageView colorBar) {
            this.colorBar = colorBar;
        }

        public void setContent(TextView content) {
            this.content = content;
        }

        public void setHiddenContent(ImageView hiddenContent) {
            this.hiddenContent = hiddenContent;
        }

        public void setTitle(TextView title) {
            this.title = title;
        }
    }
}
