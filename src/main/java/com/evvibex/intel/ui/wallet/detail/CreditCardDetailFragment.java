/*
 * Shows and edits a credit card document on top of BoundDocumentDetailFragment, adding extras
 * around the card-number field. These are a divider colour tied to focus, a hint shown while the
 * field has text, and a detected-type icon that replaces the type spinner. There are also copy and
 * scan buttons. Scanned card data arrives in one of two ways: as a Parcelable argument set by the
 * second newInstance and applied in onViewCreated, or through onActivityResult after startScan.
 * Either way it passes through setScannedData, which writes into the item and refreshes the
 * binding. The two Lazy fields are filled by CreditCardDetailFragment$$InjectAdapter.
 */
package com.evvibex.intel.ui.wallet.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.android.databinding.ScreenDetailCreditcardBinding;
import com.evvibex.api.v0.models.local.documents.CreditCard;
import com.evvibex.api.v0.models.local.documents.CreditCardType;
import com.evvibex.bus.BusTerminal;
import com.evvibex.documents.BoundDocumentDetailFragment;
import com.evvibex.documents.UpdatedDocumentDetailFragment;
import com.evvibex.intel.event.DocumentCrudEvent;
import com.evvibex.intel.event.SessionModelUpdatedEvent;
import com.evvibex.intel.model.meta.wallet.DocumentUtils;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.tools.TextWatcherAdapter;
import com.evvibex.intel.ui.views.HintSpinner;
import com.evvibex.utils.StringUtils;
import com.evvibex.wallet.cc.CardScanHelper;

import dagger.Lazy;

import io.card.payment.CardType;

import java.text.ParseException;
import java.util.Date;

import javax.inject.Inject;

public class CreditCardDetailFragment extends BoundDocumentDetailFragment<CreditCard> implements View.OnClickListener {
    /**
     * Argument key for a scanned card; a fragment built from a scan carries this key and no
     * document id.
     */
    private static final String SCANNED_INFO = "scanned info";
    @Inject
    protected Lazy<BusTerminal> busTerminal;
    @Inject
    protected Lazy<SharedPreferencesHelper> sharedPreferencesHelper;
    private View creditCardDivider;
    private View creditCardHint;
    /**
     * Assigned in onViewCreated, not in configureCreditCardNumber, so the copy button reads this
     * field only after view creation has finished.
     */
    private TextInputEditText creditCardNumber;
    private ImageView creditCardIcon;
    private HintSpinner creditCardTypeSpinner;

    /**
     * Unboxing a null creditCardId throws a NullPointerException while the argument is being
     * stored.
     */
    public static UpdatedDocumentDetailFragment newInstance(Long creditCardId) {
        CreditCardDetailFragment fragment = new CreditCardDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.evvibex.intel.ui.wallet.detail.extra_id", creditCardId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The scanned card is stored in the arguments and copied into the item later, during
     * onViewCreated.
     */
    public static UpdatedDocumentDetailFragment newInstance(io.card.payment.CreditCard creditCard) {
        CreditCardDetailFragment fragment = new CreditCardDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SCANNED_INFO, creditCard);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CreditCard createNewItem() {
        return new CreditCard();
    }

    /**
     * Creates the finessed logic for editing the credit card number.
     * - Divider to underline the edit text and indicate it is focused
     * - Hint that appears when there is anything in the credit card number field
     * - Via the selected item from the Spinner, it will display the icon that represents the Credit Card Type
     */
    private void configureCreditCardNumber(View view) {
        creditCardIcon = ((ImageView) view.findViewById(R.id.credit_card_type_icon));
        creditCardDivider = view.findViewById(R.id.credit_card_focus_divider);
        creditCardHint = view.findViewById(R.id.credit_card_custom_hint);

        view.findViewById(R.id.copy_icon).setOnClickListener(this);
        view.findViewById(R.id.scan_cc_icon).setOnClickListener(this);

        EditText editText = ((EditText) view.findViewById(R.id.credit_card_number));
        creditCardTypeSpinner = ((HintSpinner) view.findViewById(R.id.credit_card_type));

        // map the spinner options when configuring anything else because we need the selected item from the spinner to present an icon and clear the hint if other.
        creditCardTypeSpinner.setValues(CreditCardType.toMap(view.getContext()));
        // If item is still null at this point, refreshCreditCardTypeVisibility falls back to OTHER
        // and shows the spinner.
        refreshCreditCardTypeVisibility();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Slate while focused, primary colour otherwise.
                    creditCardDivider.setBackgroundColor(getResources().getColor(R.color.tk_slate));
                } else {
                    creditCardDivider.setBackgroundColor(getResources().getColor(R.color.tk_primary));
                }
            }
        });

        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the hint's space in the layout, so the field
                // does not shift when typing starts.
                creditCardHint.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // The refresh reads the number stored in item, not the text in s.
                refreshCreditCardTypeVisibility();
            }
        });
    }

    private void refreshCreditCardTypeVisibility() {
        // Starts from the stored type, or OTHER when there is no item.
        CreditCardType selectedType = item == null ? CreditCardType.OTHER : item.getCreditCardTypeValue();
        if (item != null && item.getNumber() != null) {
            try {
                // Whenever a number is present, the type detected from the number replaces the
                // stored type.
                selectedType = CreditCardType.valueFromCardIo(CardType.fromCardNumber(item.getNumber()));
            } catch (NumberFormatException ex) {
                // Credit card type can throw number format which is invalid.
                item.getNumber();

                // If detection throws NumberFormatException, the stored type is used instead.
                if (item != null) {
                    selectedType = item.getCreditCardTypeValue();
                } else {
                    selectedType = CreditCardType.OTHER;
                }
            }
        }
        // The spinner is keyed by the type's integer value as a string.
        creditCardTypeSpinner.setCurrentValue(Integer.toString(selectedType.getValue()));

        // A recognised type hides the spinner and shows its icon; OTHER shows the spinner so the
        // user can pick a type by hand.
        if (selectedType != CreditCardType.OTHER) {
            creditCardTypeSpinner.setVisibility(View.GONE);
            creditCardIcon.setImageResource(selectedType.getDrawableId());
            creditCardIcon.setVisibility(View.VISIBLE);
        } else {
            creditCardTypeSpinner.setVisibility(View.VISIBLE);
            creditCardIcon.setVisibility(View.GONE);
        }
    }


    @Override
    public void associateVariable(ViewDataBinding binding) {
        ((ScreenDetailCreditcardBinding) binding).setCreditCard(item);
    }

    @Override
    public int getDeleteMessageResource() {
        return R.string.wallet_detail_creditcard_deleteconfirmation_message;
    }

    @Override
    public int getDeleteTitleResource() {
        return R.string.wallet_detail_creditcard_deleteconfirmation_title;
    }

    @Override
    public int getEditDocumentTitleId() {
        return R.string.edit_credit_card_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_detail_creditcard;
    }

    @Override
    public int getNewDocumentTitleId() {
        return R.string.new_credit_card_title;
    }

    @Override
    @Subscribe
    public void handleDocumentCrudEvent(DocumentCrudEvent event) {
        super.handleDocumentCrudEvent(event);
    }

    @Override
    @Subscribe
    public void handleSessionModelUpdatedEvent(SessionModelUpdatedEvent event) {
        super.handleSessionModelUpdatedEvent(event);
    }

    /**
     * If scan activity is invoked by activity results, then parse the results of the scan into the credit card
     * to utilize in document edit.
     *
     * @param requestCode code used when launching the activity
     * @param resultCode  indicates if result was OK or not
     * @param intent      data returned from the activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resultCode is not passed on, and setScannedData ignores a null result.
        io.card.payment.CreditCard scannedInfo = CardScanHelper.handleScanResult(getActivity(), requestCode, intent,
                sharedPreferencesHelper.get(), busTerminal.get(), false);
        setScannedData(scannedInfo);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.copy_icon:
                // Copies whatever the field currently shows, including unsaved edits.
                LocalContextTools.copyCredential(v, creditCardNumber.getText().toString(), 3);
                break;
            case R.id.document_issue_date:
                // Both date pickers follow the same pattern: write the picked date to item, then
                // show its formatted string.
                createDatePicker(item.getIssueDate(), 1, new OnDateSetListener() {
                    @Override
                    public void onDateSet(Date date) {
                        item.setIssueDate(date);
                        issueDate.setText(item.getIssueDateAsString());
                    }
                });
                break;
            case R.id.document_expiry_date:
                createDatePicker(item.getExpiryDate(), 1, new OnDateSetListener() {
                    @Override
                    public void onDateSet(Date date) {
                        item.setExpiryDate(date);
                        expiryDate.setText(item.getExpiryDateAsString());
                    }
                });
                break;
            case R.id.scan_cc_icon:
                // Passing this fragment routes the scan result back to onActivityResult.
                CardScanHelper.startScan(this, "document_edit");
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // issueDate and expiryDate come from the base class and only exist after
        // super.onCreateView.
        issueDate.setOnClickListener(this);
        expiryDate.setOnClickListener(this);
        configureCreditCardNumber(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The item must be loaded before setScannedData, because that method does nothing when
        // item is null.
        item = getItem();
        // Arguments made by the id-based newInstance hold no scanned card, so this yields null on
        // that path.
        io.card.payment.CreditCard scannedInfo = getArguments() == null ? null : (io.card.payment.CreditCard) getArguments()
                .getParcelable(SCANNED_INFO);
        creditCardNumber = ((TextInputEditText) view.findViewById(R.id.credit_card_number));
        setScannedData(scannedInfo);
    }

    /**
     * Save the returned scanned card information to credit card when successful.
     *
     * @param scannedInfo the resulting credit card scanned information.
     */
    public void setScannedData(io.card.payment.CreditCard scannedInfo) {
        // Does nothing when there is no scan or no item.
        if (scannedInfo != null && item != null) {
            item.setNumber(scannedInfo.getFormattedCardNumber());
            // The card.io type is mapped to a document type, with the item's current type passed
            // in as well.
            item.setType(DocumentUtils.getCardTypeFromCardIoType(scannedInfo.getCardType(), item.getCreditCardTypeValue())
                    .getValue());
            // The expiry date is set only when card.io marks it valid; a ParseException is logged
            // and the other fields are still applied.
            if (scannedInfo.isExpiryValid()) {
                try {
                    item.setExpiryDate(CreditCard.getExpiryDate(scannedInfo.expiryMonth, scannedInfo.expiryYear));
                } catch (ParseException ex) {
                    CrashlyticsHelper.logException(ex);
                }
            }
            // The holder name is copied only when the scan found one, so an empty scan keeps the
            // existing name.
            if (!StringUtils.isEmpty(scannedInfo.cardholderName)) {
                item.setCardHolder(scannedInfo.cardholderName);
            }
            // Values were written straight into item, so the binding is invalidated to re-read
            // them into the views.
            binding.invalidateAll();
        }
    }
}
