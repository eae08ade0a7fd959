/*
 * Spaces RecyclerView items evenly and forces each item to span the full width.
 */
package com.evvibex.documents;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;

public class DocumentItemDecorator extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);
        // The rect is emptied and then offset, which gives half of spacing_double on every side;
        // for example, 16px gives 8px left, top, right and bottom.
        outRect.setEmpty();
        outRect.offset(view.getResources().getDimensionPixelSize(R.dimen.spacing_double) / 2, view.getResources().getDimensionPixelSize(R.dimen.spacing_double) / 2);
    }
}
