/*
 * Adds list-mode spacing to launchpad rows. The offsets are the same as in grid mode: half the
 * spacing dimension on each side, and full spacing on top for every row except the header, footer
 * and review card.
 */
package com.evvibex.launchpad;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;

public class LaunchpadListVerticalSpacingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        // Position 1 is skipped only while the adapter's review card is shown. The cast assumes a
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
