/*
 * Lays out the safe-note detail screen for the current orientation and fills its editors from a
 * SafeNote. adaptViewToOrientation rewrites the LayoutParams of the note area, the divider and the
 * color-picker panel. The root LinearLayout then stacks them vertically in portrait and side by
 * side in landscape, and the picker grid is told to follow. initView copies the note's title,
 * content and hex color into the given widgets. The two methods share no state, so they can be
 * called in either order.
 */
package com.evvibex.documents.safenotes;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.SafeNote;
import com.evvibex.documents.DocumentColorPickerLayout;

public class ViewModelSafeNoteDetail {

    /**
     * All three child views must sit in a LinearLayout, because their params are cast to
     * LinearLayout.LayoutParams. An orientation value other than portrait or landscape skips the
     * switch but still reaches changeOrientation and reapplies the unchanged params.
     */
    public void adaptViewToOrientation(int orientation, LinearLayout rootView, LinearLayout layoutSafeNote, View divider, LinearLayout ColorPickerPanel) {

        LinearLayout.LayoutParams safeNoteLayoutParams = (LinearLayout.LayoutParams) layoutSafeNote.getLayoutParams();
        LinearLayout.LayoutParams dividerLayoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
        LinearLayout.LayoutParams colorPickerLayoutParams = (LinearLayout.LayoutParams) ColorPickerPanel.getLayoutParams();

        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                rootView.setOrientation(LinearLayout.VERTICAL);

                safeNoteLayoutParams.height = 0;
                safeNoteLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                dividerLayoutParams.height = rootView.getResources().getDimensionPixelSize(R.dimen.document_color_picker_divider_size);
                dividerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                colorPickerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                colorPickerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The picker title is shown only in portrait; landscape sets it to GONE so it
                // takes up no width beside the note.
                ColorPickerPanel.findViewById(R.id.safe_note_color_picker_title).setVisibility(View.VISIBLE);
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                rootView.setOrientation(LinearLayout.HORIZONTAL);

                safeNoteLayoutParams.width = 0;
                safeNoteLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                dividerLayoutParams.width = rootView.getResources().getDimensionPixelSize(R.dimen.document_color_picker_divider_size);
                dividerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                colorPickerLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                colorPickerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ColorPickerPanel.findViewById(R.id.safe_note_color_picker_title).setVisibility(View.GONE);

                GridLayout grid = (GridLayout) ColorPickerPanel.findViewById(R.id.safe_note_color_picker);
                // Only landscape empties the grid before changeOrientation runs below; portrait
                // leaves the existing cells in place.
                grid.removeAllViews();
                break;
        }
        DocumentColorPickerLayout grid = (DocumentColorPickerLayout) ColorPickerPanel.findViewById(R.id.safe_note_color_picker);
        grid.changeOrientation(orientation);

        // The edited params are set back on each view so that it requests a new layout pass with
        // the new sizes.
        layoutSafeNote.setLayoutParams(safeNoteLayoutParams);
        divider.setLayoutParams(dividerLayoutParams);
        ColorPickerPanel.setLayoutParams(colorPickerLayoutParams);

    }

    public void initView(SafeNote safeNote, EditText safeNoteTitle, EditText safeNoteContent, DocumentColorPickerLayout safeNoteColorPicker) {
        safeNoteTitle.setText(safeNote.getTitle());
        safeNoteContent.setText(safeNote.getContent());
        safeNoteColorPicker.setSelectedColor(safeNote.getHexColor());
    }


}
