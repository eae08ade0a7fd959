/*
 * Keeps the divider drawing of DividerItemDecoration, but sizes every child to full width and
 * wrap-content height and replaces the offsets with its own padding.
 */
package com.evvibex.intel.ui.generator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;

class PasswordHistoryDecorator extends DividerItemDecoration {
    public PasswordHistoryDecorator(Context context, int mOrientation){
        super(context, mOrientation);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams prms = (RecyclerView.LayoutParams) view.getLayoutParams();
        prms.width = ViewGroup.LayoutParams.MATCH_PARENT;
        prms.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(prms);

        // All four offsets overwrite those set by the super call. Example: a 16 px padding gives 8
        // px above and below, 16 px on the left and none on the right.
        int padding = view.getResources().getDimensionPixelSize(R.dimen.tk_list_item_padding);
        outRect.top = padding / 2;
        outRect.left = padding;
        outRect.right = 0;
        outRect.bottom = padding / 2;
    }
}
