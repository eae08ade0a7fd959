/*
 * Abstract base for data-bound document detail screens: subclasses supply the layout id and bind
 * their variables, while this class inflates the binding, finds optional form views and adapts the
 * form to landscape or portrait. onCreateView inflates and looks up the views, onViewCreated binds
 * the variables and applies the current orientation, and onConfigurationChanged reapplies it; most
 * views are null-checked before use because a subclass layout may omit them. createDatePicker
 * shows a date dialog and reports the chosen Date, and event-bus subscribers react to document
 * events and session model updates by posting analytics signals, showing notices and popping the
 * fragment off the back stack.
 */
package com.evvibex.documents;

import android.app.DatePickerDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.OnRebindCallback;
import androidx.databinding.ViewDataBinding;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.Gender;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.event.DocumentCrudEvent;
import com.evvibex.intel.event.SessionModelUpdatedEvent;
import com.evvibex.intel.tools.CountryProvider;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.ViewHelper;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.views.HintSpinner;
import com.evvibex.tools.GeneralContextTools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Document Detail Fragment that plays nicely with data binding...
 */
public abstract class BoundDocumentDetailFragment<T extends LocalDocument> extends UpdatedDocumentDetailFragment<T> implements View.OnClickListener, BackableFragment {

    public static final int MONTH_DAY = 1;
    public static final int FULL_DATE = 2;

    /**
     * Created in onCreateView and handed to associateVariable in onViewCreated; the view fields
     * below are all found under its root.
     */
    protected ViewDataBinding binding;
    protected LinearLayout walletContainer;
    /**
     * The wallet scroll view's first child, into which the color picker is moved in portrait on
     * phones.
     */
    protected LinearLayout walletScrollViewContainer;
    protected ScrollView walletScrollView;
    protected HintSpinner country;
    protected EditText issueDate;
    protected EditText expiryDate;
    protected HintSpinner gender;
    protected EditText dateOfBirth;
    protected LinearLayout colorPicker;
    protected View documentDivider;
    protected View title;
    private View colorPickerTitle;

    @Override
    public boolean onBackPressed() {
        GeneralContextTools.hideKeyboard(getContext());
        return false;
    }

    /**
     * Pops the activity's back stack only while the fragment is visible, not being removed and not
     * detached; an IllegalStateException thrown by the pop is swallowed.
     */
    private void closeThisFragment() {
        if (isVisible() && !isRemoving() && !isDetached()) {
            try {
                FragmentUtils.popBackStack(getActivity());
            } catch (IllegalStateException ex) {
                // Back stack can no longer be popped; ignore
            }
        }
    }

    @Override
    public View getTitleField() {
        return title;
    }

    /**
     * Subclass hooks: the layout resource inflated through DataBindingUtil, and a callback that
     * sets binding variables before the orientation is first applied.
     */
    public abstract int getLayoutId();

    public abstract void associateVariable(ViewDataBinding binding);

    @Override
    public void updateItem() {
        // Closes the soft input before the superclass update runs.
        ViewHelper.closeSoftInput(getActivity());
        super.updateItem();
    }

    @Override
    public void prepareItemForUpdate() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switchOrientation(newConfig.orientation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the returned root is attached by the fragment
        // framework.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        View v = binding.getRoot();

        walletContainer = (LinearLayout) v.findViewById(R.id.wallet_container);
        walletScrollView = (ScrollView) v.findViewById(R.id.wallet_form);

        if (walletScrollView != null) {
            // Cast to LinearLayout, so the scroll view must wrap a LinearLayout as its first
            // child.
            walletScrollViewContainer = (LinearLayout) walletScrollView.getChildAt(0);
        }

        colorPicker = (LinearLayout) v.findViewById(R.id.document_color_picker_container);
        colorPickerTitle = v.findViewById(R.id.document_color_picker_title);
        documentDivider = v.findViewById(R.id.document_divider);
        title = v.findViewById(R.id.document_title);
        country = (HintSpinner) v.findViewById(R.id.document_country);
        if (country != null) {
            CountryProvider countryProvider = new CountryProvider(getContext());
            // Spinners are filled once at view creation: country codes and names from
            // CountryProvider, genders from Gender.toMap.
            country.setValues(countryProvider.getCountryCodesAndNames());
        }

        gender = (HintSpinner) v.findViewById(R.id.document_gender);
        if (gender != null) {
            gender.setValues(Gender.toMap(getContext()));
        }
        issueDate = (EditText) v.findViewById(R.id.document_issue_date);
        if (issueDate != null) {
            // This fragment is the click listener for the three date fields, although this class's
            // onClick does nothing with the clicks.
            issueDate.setOnClickListener(this);
        }
        expiryDate = (EditText) v.findViewById(R.id.document_expiry_date);
        if (expiryDate != null) {
            expiryDate.setOnClickListener(this);
        }
        dateOfBirth = (EditText) v.findViewById(R.id.document_birth);
        if (dateOfBirth != null) {
            dateOfBirth.setOnClickListener(this);
        }
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The id is saved only when the item has one; an item with a null id leaves the bundle
        // without this key.
        if (item != null && item.getId() != null) {
            outState.putLong("com.evvibex.intel.ui.wallet.detail.extra_id", item.getId());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Variables are bound first, so the orientation is then applied to bound views.
        associateVariable(binding);

        binding.addOnRebindCallback(new OnRebindCallback() {
            @Override
            public void onBound(ViewDataBinding inBinding) {
                super.onBound(inBinding);
            }
        });
        binding.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
            }
        });

        switchOrientation(getResources().getConfiguration().orientation);
    }

    /**
     * Rebuilds the form for an orientation; any value other than landscape is treated as portrait.
     * Landscape lays wallet_container out horizontally: the divider becomes a vertical line
     * dividerSize wide and full height, and the scroll view gets width 0 with weight 1 so it fills
     * the space beside the wrap-width color picker. Portrait flips each pair: vertical container,
     * divider dividerSize high and full width, scroll view height 0 with weight 1, and a
     * full-width picker.
     */
    public void switchOrientation(int orientation) {
        if (documentDivider != null) {
            int dividerSize = getResources().getDimensionPixelSize(R.dimen.document_color_picker_divider_size);
            documentDivider.getLayoutParams().height = orientation == Configuration.ORIENTATION_LANDSCAPE ? ViewGroup.LayoutParams.MATCH_PARENT : dividerSize;
            documentDivider.getLayoutParams().width = orientation == Configuration.ORIENTATION_LANDSCAPE ? dividerSize : ViewGroup.LayoutParams.MATCH_PARENT;
        }

        if (walletContainer != null) {
            walletContainer.setOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        }

        if (walletScrollView != null) {
            LinearLayout.LayoutParams walletScrollViewParams = (LinearLayout.LayoutParams) walletScrollView.getLayoutParams();
            walletScrollViewParams.height = orientation == Configuration.ORIENTATION_LANDSCAPE ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
            walletScrollViewParams.width = orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : ViewGroup.LayoutParams.MATCH_PARENT;
            walletScrollViewParams.weight = 1.0f;
        }

        if (colorPicker != null) {
            LinearLayout.LayoutParams colorPickerParams = (LinearLayout.LayoutParams) colorPicker.getLayoutParams();
            colorPickerParams.height = orientation == Configuration.ORIENTATION_LANDSCAPE ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            colorPickerParams.width = orientation == Configuration.ORIENTATION_LANDSCAPE ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            colorPicker.setLayoutParams(colorPickerParams);

            // On phones the picker is always detached and re-added, beside the form in landscape
            // or at the end of the scrolling form in portrait, which needs walletContainer,
            // walletScrollViewContainer and a current parent to exist. On tablets it is moved into
            // walletContainer only when it lives elsewhere, so repeated calls do not add it twice.
            if (!LocalContextTools.isTablet(getContext())) {
                ((ViewGroup) colorPicker.getParent()).removeView(colorPicker);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    walletContainer.addView(colorPicker);
                } else {
                    walletScrollViewContainer.addView(colorPicker);
                }
            } else if (!colorPicker.getParent().equals(walletContainer)) {
                    ((ViewGroup) colorPicker.getParent()).removeView(colorPicker);
                    walletContainer.addView(colorPicker);
            }
        }

        if (colorPickerTitle != null) {
            // The picker title is shown only in portrait.
            colorPickerTitle.setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Uses the default-locale calendar when LocalContextTools reports the locale as supported,
     * otherwise a calendar for Locale.US.
     */
    private Calendar getSupportedCalendar() {
        return LocalContextTools.isLocaleSupported(getContext()) ? Calendar.getInstance() : Calendar.getInstance(Locale.US);
    }

    /**
     * Shows a DatePickerDialog preset to initialValue, or to the current day when it is null.
     * Calendar months are 0-based like the dialog's, so month index 2 (March) passes through
     * unchanged in both directions.
     */
    public void createDatePicker(Date initialValue, @DatePickerOption int option, final OnDateSetListener listener) {
        Date providedDate = initialValue;
        if (providedDate == null) {
            providedDate = new Date();
        }

        Calendar calendar = getSupportedCalendar();
        calendar.setTime(providedDate);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                // A fresh calendar set to now has only year, month and day replaced, so the Date
                // given to listener carries the current time of day; with a null listener the
                // choice is dropped.
                Calendar calendar = getSupportedCalendar();

                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);

                if (listener != null) {
                    listener.onDateSet(calendar.getTime());
                }
            }
        };

        DatePickerDialog dialog = new DatePickerDialog(getContext(), datePickerListener, currentYear, currentMonth, currentDay);
        dialog.show();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Handle a document crud event broadcast on the event bus
     */
    @Subscribe
    public void handleDocumentCrudEvent(DocumentCrudEvent event) {
        // Action 0 posts the "Created new document" signal and leaves only when the event
        // document's global kind equals the item's; action 1 posts "Edited document" and leaves
        // unconditionally; action 2 reports the result with a toast. Whatever the action,
        // including codes not listed, closeThisFragment runs afterwards.
        switch (event.getAction()) {
            case 0:
                if (event.getDocument().getGlobalKind().equals(item.getGlobalKind())) {
                    newDocumentSignal(item);
                    itemUpdated();
                }
                break;
            case 1:
                updateDocumentSignal(item);
                itemUpdated();
                break;
            case 2:
                // Both conditions are needed for the signal and the success toast; otherwise the
                // error toast is shown.
                if (event.wasSuccessful() && !isDetached()) {
                    deleteDocumentSignal(item);
                    Toast.makeText(getActivity(), R.string.item_deleted, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), R.string.an_error_occured_please_try_again, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        closeThisFragment();
    }

    @Subscribe
    public void handleSessionModelUpdatedEvent(SessionModelUpdatedEvent event) {
        // A null item is logged and the screen is closed; an item whose id is null returns
        // silently.
        if (item == null || item.getId() == null) {
            if (item == null) {
                CrashlyticsHelper.logException(new IllegalStateException("Unable to retrieve item, null instance"));
                closeThisFragment();
            }
            return;
        }

        // Looks up the stored copy by id; if it is gone, the local item's id is cleared, so later
        // session updates return at the check above.
        LocalDocument document = accountState.getDocumentById(item.getId());
        if (document == null) {

            item.setId(null);
        } else {
            Date foobar = null;
            if (item != null) {
                foobar = item.getLastUpdateDate();
            }

            foobar = document.getLastUpdateDate();
            // The notice appears only when both timestamps exist and the stored copy is strictly
            // newer, e.g. stored 10:05 against local 10:00; equal times show nothing.
            if (document.getLastUpdateDate() != null && item.getLastUpdateDate() != null) {
                if (document.getLastUpdateDate().after(item.getLastUpdateDate())) {
                    AlertMessage.displayNotice(getActivity(), R.string.document_updated_title, R.string.document_updated_description, this);
                }
            }
        }
    }

    /**
     * Each of the three signal helpers posts only when the document has a global kind, which is
     * sent as document_kind.
     */
    private void deleteDocumentSignal(LocalDocument document) {
        String globalKind = document.getGlobalKind();
        if (globalKind != null) {
            StatService.postSimpleSignal(getActivity(), "Deleted document", new Props("document_kind", globalKind));
        }
    }

    private void newDocumentSignal(LocalDocument document) {
        String globalKind = document.getGlobalKind();
        if (globalKind != null) {
            StatService.postSimpleSignal(getActivity(), "Created new document", new Props("document_kind", globalKind));
        }
    }

    private void updateDocumentSignal(LocalDocument document) {
        String globalKind = document.getGlobalKind();
        if (globalKind != null) {
            StatService.postSimpleSignal(getActivity(), "Edited document", new Props("document_kind", globalKind));
        }
    }

    /**
     * Pops the back stack only while attached, added and visible, so events arriving while the
     * screen is hidden leave it in place.
     */
    public void itemUpdated() {
        if (!isDetached() && isAdded() && isVisible()) {
            FragmentUtils.popBackStack(getActivity());
        }
    }

    /**
     * Receives the Date built from the day picked in the dialog shown by createDatePicker.
     */
    public interface OnDateSetListener {
        void onDateSet(Date date);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DatePickerOption {

    }

}
