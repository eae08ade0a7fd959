/*
 * Holds view helpers for sizes, dialogs, touch areas, list height and the soft keyboard. dip2pixel
 * is the shared unit conversion, and increaseTouchArea uses it for its padding. Each helper acts
 * only on the views it is given and keeps no state of its own.
 */
package com.evvibex.intel.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ViewHelper {

    public static int dip2pixel(Context context, float dip) {
        // The value is scaled by density and then truncated by the cast: 10 dp at density 1.5
        // gives 15 px, and 3 dp at density 0.75 gives 2.25, which becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    /**
     * A dialog with a header: full width, title centred.
     */
    public static void customizeDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // Stretches the window across the screen while its height still follows its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View title = dialog.findViewById(android.R.id.title);
        if (title instanceof TextView) {
            ((TextView) title).setGravity(Gravity.CENTER);
        }
    }

    /**
     * Widens the view's touch area by the given dp on every side (through its parent's
     * TouchDelegate), once the view is laid out.
     */
    public static void increaseTouchArea(final View view, final float dip) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posted so that the hit rect is read after the view has been laid out; before layout the
        // rect would be empty.
        parent.post(new Runnable() {
            @Override
            public void run() {
                int extra = dip2pixel(view.getContext(), dip);
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= extra;
                bounds.left -= extra;
                bounds.bottom += extra;
                bounds.right += extra;
                // A parent holds only one TouchDelegate, so calling this for a second child of the
                // same parent replaces the first child's enlarged area.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * Sets a list's height to the sum of its rows, for a list inside a scrolling parent.
     */
    public static void adjustViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // The list's current width guides the measuring of rows, and the adapter builds each row
        // fresh, with no recycled view.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 48 px with a 2 px divider give 144 + 2 × 2
        // = 148, and an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static void closeSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
