/*
 * An image button showing one palette color. Its background drawable is tinted with the hex color,
 * and when selected an overlay bitmap is drawn over it. setHexColor normalizes and applies the
 * color, and replaces one that cannot be parsed with the first light palette entry.
 */
package com.evvibex.documents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.ImageButton;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.ColorAccessor;
import com.evvibex.intel.tools.CrashlyticsHelper;

public class DocumentColorSelectionView extends ImageButton {

    private Paint overlayPaint = null;
    private Bitmap selectedOverlay = null;
    private String hexColor;

    /**
     * Reused on each draw to avoid allocating a Rect per frame.
     */
    private Rect targetArea = new Rect();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(isSelected()) {
            // Stretches the overlay over the whole measured button; SRC_ATOP draws it only where
            // already-drawn pixels are not transparent.
            targetArea.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawBitmap(selectedOverlay, null, targetArea, overlayPaint);
        }
    }

    public DocumentColorSelectionView(Context context) {
        super(context);

        init(context, "");
    }

    public DocumentColorSelectionView(Context context, String hexColor) {
        super(context);
        init(context, hexColor);
    }

    private void init(Context context, String hexColor) {
        // The background must exist before setHexColor runs, because that method tints it.
        setBackground(context.getResources().getDrawable(R.drawable.color_picker_item_normal));

        setHexColor(hexColor);

        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(false);
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        selectedOverlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.color_picker_selected_overlay);
    }

    public String getHexColor() {
        return hexColor;
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
        // For example, "#A1B2C3" is stored as "A1B2C3" and parsed as "#A1B2C3".
        if (hexColor.startsWith("#")) {
            this.hexColor = hexColor.substring(1, hexColor.length());
        }

        try {
            getBackground().setColorFilter(Color.parseColor("#" + this.hexColor), PorterDuff.Mode.SRC_ATOP);
        } catch (IllegalArgumentException e) {
            CrashlyticsHelper.logException(e);
            this.getBackground().setColorFilter(Color.parseColor("#" + ColorAccessor.LIGHT_COLORS[0]), PorterDuff.Mode.SRC_ATOP);
            this.hexColor = ColorAccessor.LIGHT_COLORS[0];

        }


    }

}
