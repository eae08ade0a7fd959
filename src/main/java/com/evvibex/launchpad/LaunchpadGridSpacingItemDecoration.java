/*
 * Adds grid-mode spacing to launchpad rows. Every row gets half the spacing dimension on its left
 * and right, and every row except the header, footer and review card gets the full spacing on top.
 */
package com.evvibex.launchpad;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;

public class LaunchpadGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        // Position 1 counts as the review card only while review is active; otherwise it is the
        // first asset and gets top spacing. The cast assumes the adapter is a
        // LaunchpadAssetAdapter.
        if (position == 0 || position == parent.getAdapter().getItemCount() - 1 || (((LaunchpadAssetAdapter) parent.getAdapter()).isReviewActive() && position == 1)) {
            outRect.top = 0;
        } else {
            outRect.top = view.getResources().getDimensionPixelSize(R.dimen.my_logins_item_spacing);
        }

        outRect.right = view.getResources().getDimensionPixelSize(R.dimen.my_logins_item_spacing) / 2;
        outRect.left = view.getResources().getDimensionPixelSize(R.dimen.my_logins_item_spacing) / 2;
    }
}
