package com.evvibex.intel.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.InverseBindingMethod;
import androidx.databinding.InverseBindingMethods;

import com.evvibex.android.R;
import com.evvibex.intel.tools.ExtendedLinkedHashMap;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner that has no need to set a list of options in the xml and can
 * display hints when an option is not selected
 */
@InverseBindingMethods(
        @InverseBindingMethod(type = HintSpinner.class, attribute = "currentValue"))
public class HintSpinner extends RelativeLayout implements AdapterView.OnItemSelectedListener {

    protected AppCompatSpinner spinner;

    protected TextView hint;

    protected HintSpinnerAdapter adapter;

    private String hintText;
    private boolean includeHintAsOption;

    private String currentValue;

    private List<OnValueChangedListener> listeners;

    public HintSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HintSpinner(Context context) {
        super(context);
        init(context, null, 0);
    }

    public HintSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        listeners = new ArrayList<>();
        // set a default value when not set on the xml layouts
        includeHintAsOption = false;

        // read attributes from the layout
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HintSpinner, defStyle, 0);
            // Without attrs the hint option is off. With attrs but no attribute set, it defaults
            // to on. Index 1 is the hint text.
            includeHintAsOption = a.getBoolean(0, true);
            hintText = a.getString(1);
            a.recycle();
        }

        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        // initialize the view that wraps the spinner
        View parentView = View.inflate(context, R.layout.view_item_spinner, this);
        spinner = (AppCompatSpinner) parentView.findViewById(R.id.custom_spinner);
        hint = (TextView) parentView.findViewById(R.id.spinner_custom_hint);

        // The hint label starts hidden and is toggled only by selections when the hint is an
        // option.
        hint.setVisibility(View.INVISIBLE);

        // When the hint is not an option, the label keeps whatever text the layout gave it.
        if (includeHintAsOption) {
            hint.setText(hintText);
        }
    }

    //region binding functions

    @BindingAdapter("currentValueAttrChanged")
    public static void setCurrentValueListener(HintSpinner spinner, final InverseBindingListener currentValueChange) {
        // Every call adds another listener, and none is ever removed. Each selection makes data
        // binding read getCurrentValue back.
        if (currentValueChange != null) {
            spinner.addListener(new OnValueChangedListener() {
                @Override
                public void onValueSelected(String newValue) {
                    currentValueChange.onChange();
                }
            });
        }
    }

    public void addListener(OnValueChangedListener listener) {
        listeners.add(listener);
    }

    public String getCurrentValue() {
        // setValues must run first; until then adapter is null.
        return adapter.getCurrentValue();
    }

    // endregion

    //region AdapterView.OnItemSelectedListener

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // At position 0 with the hint included, this is the hint text, not a map entry.
        String selectedItem = ((HintSpinnerAdapter) parent.getAdapter()).getItem(position);
        adapter.setSelectedPosition(position);
        currentValue = adapter.getCurrentValue();

        if (includeHintAsOption) {
            // Position 0 is the hint entry whenever the hint is an option.
            if (position == 0) {
                hint.setVisibility(View.INVISIBLE);
            } else {
                hint.setVisibility(View.VISIBLE);
            }
        }

        if (listeners != null) {
            for (OnValueChangedListener listener : listeners) {
                listener.onValueSelected(selectedItem);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    //endregion

    /**
     * Simple interface to tunnel extra functionality to the listeners
     */
    public interface OnValueChangedListener {
        void onValueSelected(String newValue);
    }

    /**
     * Method used to set the current value of the hint spinner.
     * If the value is not in the list of possible values and the hint
     * is included as an option, then the hint is selected
     */
    public void setCurrentValue(String value) {
        currentValue = value;
        if (adapter != null && adapter.values != null) {
            // The map index shifts by one when the hint takes slot 0. For example, map index 2
            // becomes spinner position 3.
            int position = adapter.values.indexOfValue(value);
            if (position >= 0) {
                if (includeHintAsOption) {
                    position++;
                }
                adapter.setSelectedPosition(position);
                spinner.setSelection(adapter.selectedPosition);
            } else if (includeHintAsOption) {
                // An unknown value selects the hint. Without a hint option the previous selection
                // stays.
                spinner.setSelection(0);
            }
        }
    }

    /**
     * Sets a new list of values for the Spinner
     */
    public void setValues(ExtendedLinkedHashMap values) {
        // Each call builds a new adapter. A value set before the list arrived is selected here.
        this.adapter = new HintSpinnerAdapter(getContext(), values, includeHintAsOption, hintText);
        spinner.setAdapter(adapter);

        int position = values == null ? -1 : adapter.values.indexOfValue(currentValue);
        if (position >= 0) {
            if (includeHintAsOption) {
                position++;
            }
            adapter.setSelectedPosition(position);
            spinner.setSelection(position);
        }

        // The selection listener is attached only once an adapter exists.
        spinner.setOnItemSelectedListener(this);
    }

    /**
     * Adapter that handles the items in the spinner
     */
    public static class HintSpinnerAdapter extends BaseAdapter {

        protected ExtendedLinkedHashMap values;
        protected int selectedPosition;
        private LayoutInflater inflater;
        private final boolean includeHintAsOption;
        private final String hintText;

        /**
         * Simple constructor
         *
         * @param context             Creation context
         * @param values              the map of options
         * @param includeHintAsOption displays the hint as the first option
         * @param hintText            text shown as default
         */
        public HintSpinnerAdapter(Context context, ExtendedLinkedHashMap values,
                                  boolean includeHintAsOption, String hintText) {
            this.values = values;
            // -1 means nothing selected; the hint slot, 0, is the default when the hint is an
            // option.
            selectedPosition = -1;
            inflater = LayoutInflater.from(context);
            this.includeHintAsOption = includeHintAsOption;
            this.hintText = hintText;
            if (includeHintAsOption) {
                // the hint is selected by default
                selectedPosition = 0;
            }
        }

        /**
         * @return the number of items in the adapter
         */
        @Override
        public int getCount() {
            // A null map gives an empty list. Otherwise there is one extra row for the hint.
            return values == null ? 0 : values.size() + (includeHintAsOption ? 1 : 0);
        }

        /**
         * Returns the value based on the position
         */
        @Override
        public String getItem(int position) {
            // Rows show map keys; values are what getCurrentValue returns.
            if (values == null) return null;
            if (includeHintAsOption) {
                // if the first value is a hint, then object 0 is text
                if (position == 0) {
                    return hintText;
                }
                // the other positions are shifted by one
                return values.keyAt(position - 1);
            }
            return values.keyAt(position);
        }

        @Override
        public long getItemId(int position) {
            if (values == null) return -1;
            int id;
            if (includeHintAsOption) {
                if (position == 0) {
                    if (hintText == null) {
                        return 0;
                    }
                    return hintText.hashCode();
                }
                // Ids are hashes of the keys. A null hint text gets id 0.
                id = values.keyAt(position - 1).hashCode();
            } else {
                id = values.keyAt(position).hashCode();
            }
            return id;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            return loadViewItem(position, convertView, R.layout.item_hint_spinner, R.color.tk_text_standard);
        }

        @Override
        public View getDropDownView(final int position, View convertView, ViewGroup parent) {
            return loadViewItem(position, convertView, R.layout.item_hint_spinner_dropdown, R.color.tk_text_standard);
        }

        /**
         * Loads the item into the view
         */
        public View loadViewItem(final int position, View convertView, int layout, int colorSelected) {
            if (convertView == null) {
                // Inflating without a parent drops the root's layout params from the item layout.
                convertView = inflater.inflate(layout, null);
            }

            if (convertView != null) {
                TextView txt = (TextView) convertView.findViewById(R.id.selector);
                // set the text
                txt.setText(getItem(position));
                // the hint option uses a muted color
                if (position == 0 && includeHintAsOption) {
                    txt.setTextColor(convertView.getContext().getResources().getColor(R.color.tk_slate));
                } else {
                    txt.setTextColor(convertView.getContext().getResources().getColor(colorSelected));
                }
            }

            return convertView;
        }

        /**
         * Returns the selected value
         */
        public String getCurrentValue() {
            // Returns the map value, not the key, and null for no selection or the hint. With the
            // hint included, position 3 reads map index 2.
            if (selectedPosition == -1 || (selectedPosition == 0 && includeHintAsOption)) {
                return null;
            }

            return values.valueAt(selectedPosition - (includeHintAsOption ? 1 : 0));
        }

        public void setSelectedPosition(int i) {
            // Not bounds-checked, and the spinner view is not updated.
            this.selectedPosition = i;
        }
    }
}
