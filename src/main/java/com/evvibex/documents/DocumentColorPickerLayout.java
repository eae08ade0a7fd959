/*
 * A grid of color swatches from which the user picks one hex color of a fixed palette, with the
 * pick exposed through two-way data binding. The constructor reads from XML which palette to use.
 * changeOrientation then fills the grid with one DocumentColorSelectionView per palette entry and
 * sets the column count. A swatch click marks only that child selected, stores its hex in
 * selectedColor and notifies the single listener, which the binding adapter wires to the
 * inverse-binding callback. Configuration changes rebuild the grid and reapply the stored
 * selection.
 */
package com.evvibex.documents;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.InverseBindingMethod;
import androidx.databinding.InverseBindingMethods;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.ColorAccessor;

/**
 * With no method named, data binding reads the attribute through getSelectedColor and listens on
 * the selectedColorAttrChanged event handled by the adapter below.
 */
@InverseBindingMethods({
    @InverseBindingMethod(type = DocumentColorPickerLayout.class, attribute = "selectedColor")
})
public class DocumentColorPickerLayout extends GridLayout {

    // Values of the XML palette attribute, matched in init.
    public final static int LIGHT_COLOR = 0;
    public final static int MATTE_COLOR = 1;
    public final static int DARK_COLOR = 2;

    // Only one listener is kept; a later addListener replaces it.
    private OnColorChangedListener listener;
    private String[] colors;
    private int colorSet;
    // Hex without a leading '#', as the swatches store it; null until a swatch is clicked or
    // setSelectedColor matches one.
    private String selectedColor;

    public interface OnColorChangedListener {
        void onColorChanged(String newColor);
    }

    public DocumentColorPickerLayout(Context context) {
        this(context, null);
    }

    public DocumentColorPickerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public  DocumentColorPickerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @BindingAdapter(value = "selectedColorAttrChanged")
    public static void setSelectedColorListener(DocumentColorPickerLayout colorPickerLayout, final InverseBindingListener currentValueChange) {
        // A null listener means binding has no inverse callback, so the current listener is left
        // as it is.
        if (currentValueChange != null) {
            colorPickerLayout.addListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(String newColor) {
                    currentValueChange.onChange();
                }
            });
        }
    }

    private void addListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private DocumentColorSelectionView createColorView(String colorHex) {
        DocumentColorSelectionView colorSelectionView = new DocumentColorSelectionView(getContext(), colorHex);
        int side = (int) getContext().getResources().getDimension(R.dimen.colorpicker_side);
        int marginRight = (int) getContext().getResources().getDimension(R.dimen.colorpicker_marginleft);
        int marginBottom = (int) getContext().getResources().getDimension(R.dimen.colorpicker_marginleft);
        // Square swatch of side colorpicker_side, with space only on its right and bottom.
        LayoutParams layoutParams = new  LayoutParams(new LinearLayout.LayoutParams(side, side));
        layoutParams.setMargins(0, 0, marginRight, marginBottom);
        colorSelectionView.setLayoutParams(layoutParams);

        colorSelectionView.setHexColor(colorHex);

        colorSelectionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                int selectedIndex = indexOfChild(v);
                v.setSelected(true);

                // Deselects every other child so at most one swatch shows the selection overlay.
                for(int i = 0; i < getChildCount(); ++i) {
                    if(i != selectedIndex) {
                        getChildAt(i).setSelected(false);
                    }
                }

                selectedColor = ((DocumentColorSelectionView)v).getHexColor();
                if(listener != null) {
                    listener.onColorChanged(selectedColor);
                }

            }
        });
        return colorSelectionView;
    }

    private void createViews() {
        for(String color : colors) {
            this.addView(createColorView(color));
        }
    }

    private void init(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ColorPicker, defStyle, 0);
            // Index 0 is the first attribute of the ColorPicker styleable; with no attrs, colorSet
            // stays 0, which is LIGHT_COLOR.
            colorSet = typedArray.getInt(0, 0);
            typedArray.recycle();
        }

        switch (colorSet) {
            case LIGHT_COLOR: {
               colors = ColorAccessor.LIGHT_COLORS;
                break;
            }
            case MATTE_COLOR:
            // Any unknown value falls back to the matte palette.
            default: {
               colors = ColorAccessor.MATTE_COLORS;
                break;
            }
            case DARK_COLOR: {
               colors = ColorAccessor.DARK_COLORS;
                break;
            }
        }
        int orientation = getResources().getConfiguration().orientation;
        // Swatches are built here, so the grid is filled as soon as construction ends.
        changeOrientation(orientation);

    }

    public void changeOrientation(int orientation) {
        // Clears the old swatches first; without this, each call would append another full set.
        removeAllViews();

        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                setColumnCount(6);
                break;
            }
            case Configuration.ORIENTATION_LANDSCAPE: {
                setColumnCount(2);
                break;
            }
            // Other orientations keep the previous column count.
            default: {
                break;
            }

        }
        createViews();
        // Rebuilt swatches start unselected, so the stored choice is applied again, without
        // notifying the listener.
        if(selectedColor != null) {
            setSelectedColor(selectedColor);
        }
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        changeOrientation(newConfig.orientation);
    }

    public void setSelectedColor(String newHexColor) {

        // Compares against each swatch's stored hex, so the argument must lack a leading '#'. With
        // no match, every swatch is deselected and selectedColor keeps its old value.
        for(int i = 0; i < getChildCount(); ++i) {
            DocumentColorSelectionView view  = (DocumentColorSelectionView) getChildAt(i);

            if(view.getHexColor().equals(newHexColor)) {
                selectedColor = newHexColor;
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }

    }
}
