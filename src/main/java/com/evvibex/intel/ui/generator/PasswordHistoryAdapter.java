/*
 * Lists password history entries in a RecyclerView. Each entry shows its creation date until
 * revealed, and one loading row is appended while the reported total exceeds the entries held.
 * setItems and addPage supply the entries and the total, from which getItemCount and
 * getItemViewType decide whether a trailing loader row appears. Binding tags each row's views with
 * its position, which onClick and the asynchronous decryption callbacks use to find the item
 * again. Decryption with the held KeyMaterial runs on a new thread and delivers the clear text to
 * the main thread, where it is shown or copied. Clicks also post analytics signals carrying
 * triggerContext and the row's rank.
 */
package com.evvibex.intel.ui.generator;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.utils.StringUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.spongycastle.crypto.CryptoException;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 *  Responsible for Populating the user's password history
 *  Recycler may constructed with one of two layouts.
 *  @See R.layout.item_password_history or @See R.layout.item_password_load
 */
class PasswordHistoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static final int TYPE_PASSWORD_HISTORY_ITEM = 1;
    public static final int TYPE_LOADER = 2;
    /**
     * Key used by decryptPassword for every item, fixed for the adapter's lifetime.
     */
    private final KeyMaterial keyMaterial;
    /**
     * Starts null, so getItemCount reports 0 until setItems runs. addPage appends to whatever list
     * setItems passed, so that list must be mutable.
     */
    protected List<PasswordHistoryItem> items;
    protected DateFormat dateFormatter, timeFormatter;
    /**
     * Total entries reported by the caller. When it is larger than items.size(), one loader row is
     * added.
     */
    private int totalAvailableItems;
    private String triggerContext;
    /**
     * Format string with two slots, date then time. It is read from resources when a history
     * holder is created and used by setContent for hidden entries.
     */
    private String creationDateFormat;
    /**
     * Falls back to US locale formatting when LocalContextTools reports the device locale
     * unsupported. Dates use medium style and times use short style.
     */
    public PasswordHistoryAdapter(KeyMaterial keyMaterial, Context context) {
        Locale currentLocale = LocalContextTools.isLocaleSupported(context) ? Locale.getDefault() : Locale.US;
        timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, currentLocale);
        dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, currentLocale);
        this.keyMaterial = keyMaterial;
    }

    /**
     * Appends a page and updates the total. setItems must have been called first, otherwise items
     * is null and addAll throws. No notify call is made here, so the caller must tell the
     * RecyclerView.
     */
    public void addPage(List<PasswordHistoryItem> items, int total){
        this.items.addAll(items);
        int removed = this.items.size();
        removed -= items.size();
        this.totalAvailableItems = total;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_PASSWORD_HISTORY_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_password_history, null);
            creationDateFormat = parent.getContext().getString(R.string.password_creation_date);
            return new PasswordHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_password_load, null);
            return new ProgressHolder(view);
        }
    }

    /**
     * Example: 20 items and a total of 35 gives true, so getItemCount returns 21 and position 20
     * becomes the loader row.
     */
    public boolean requiresLoader(){
        return items != null && totalAvailableItems > items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the held items maps to the loader, which has nothing to bind.
        if(position < items.size()) return TYPE_PASSWORD_HISTORY_ITEM;
        else return TYPE_LOADER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == TYPE_PASSWORD_HISTORY_ITEM){
            PasswordHolder ph = (PasswordHolder) holder;
            PasswordHistoryItem item = getItem(position);
            // The position tags let onClick and the decryption callback in setContent map a view
            // back to its item after asynchronous work.
            ph.content.setTag(position);
            ph.copyIcon.setTag(position);
            ph.viewIcon.setTag(position);
            if(item != null) {
                setViewPasswordIcon(ph.viewIcon, item.isVisible());
                setContent(ph.content, item.getCreationDate(), item);
            }
       }
    }

    /**
     * Returns null for out-of-range positions, including the loader row, instead of throwing.
     */
    public PasswordHistoryItem getItem(int position) {
        if (items != null && position < items.size() && position >= 0)
            return items.get(position);
        return null;
    }

    /**
     * A visible entry shows its clear password, decrypting and caching it first if needed. A
     * hidden entry shows its creation date and time through the HTML-formatted resource string.
     */
    private void setContent(final TextView content, final Date date, final PasswordHistoryItem item) {
        if (item.isVisible()) {
            if (StringUtils.isEmpty(item.getPasswordClear())) {
                decryptPassword(item, new Action1<String>() {
                    @Override
                    public void call(String decryptedPassword) {
                        // Drops the result if decryption gave nothing, or if the row was rebound
                        // to another item while decryption ran, which the position tag reveals.
                        // This way a recycled row never shows another entry's password.
                        if (content == null || StringUtils.isEmpty(decryptedPassword)
                                || getItem((Integer) content.getTag()) != item) {
                            return;
                        }
                        content.setText(decryptedPassword);
                        item.setClearPassword(decryptedPassword);
                    }
                });
            } else {
                content.setText(item.getPasswordClear());
            }
        } else {
            String formatted = dateFormatter.format(date);
            String timestamp = timeFormatter.format(date);
            content.setText(Html.fromHtml(String.format(creationDateFormat, formatted, timestamp)));
        }
    }

    public void setItems(List<PasswordHistoryItem> items, int total) {
        this.items = items;
        totalAvailableItems = total;
    }

    /**
     * A filled eye marks a revealed entry and a plain eye marks a hidden one.
     */
    public void setViewPasswordIcon(ImageView previewButton, boolean newVisibility) {
        if (newVisibility) {
            previewButton.setImageResource(R.drawable.ic_eye_clickable_on);
        } else {
            previewButton.setImageResource(R.drawable.ic_eye_clickable);
        }
    }

    @Override
    public void onClick(final View v) {
        // Only the preview and copy buttons have this adapter as click listener, and their tags
        // hold the row position set in onBindViewHolder.
        int viewId = v.getId();
        if (v.getTag() == null) return;
        final int rank = (Integer) v.getTag();
        final PasswordHistoryItem item = getItem(rank);
        if (item == null) return;

        switch (viewId) {
            case R.id.btn_password_copy:
                // Copy decrypts every time, even when clear text is cached, and copies only a
                // non-empty result. The analytics signal below is posted at once, whatever
                // decryption yields.
                decryptPassword(item, new Action1<String>() {
                    @Override
                    public void call(String encryptedPassword) {
                        if (v == null || StringUtils.isEmpty(encryptedPassword)) {
                            return;
                        }
                        LocalContextTools.copyCredential(v, encryptedPassword, 2);
                    }
                });
                StatService.postSimpleSignal(v.getContext(), "Clicked button",
                        new Props(  "button_intent", "copy_generated_password",
                                    "view_context", "password_generator_history",
                                    "trigger_context", triggerContext,
                                    "item_rank", rank));
                break;
            case R.id.btn_preview:
                // Toggles the entry and rebinds its row, so setContent switches between date and
                // password and the eye icon updates. The signal records the direction of the
                // switch.
                boolean wasVisible = item.isVisible();
                item.toggleVisibility();
                notifyItemChanged(rank);
                StatService.postSimpleSignal(v.getContext(), "Clicked button",
                        new Props(  "button_intent", wasVisible ? "hide_generated_password" : "show_generated_password",
                                    "view_context", "password_generator_history",
                                    "trigger_context", triggerContext,
                                    "item_rank", rank));
                break;
        }
    }

    /**
     * Decrypts on a new thread and delivers on the main thread. A CryptoException yields an empty
     * string, and any other failure becomes null through onErrorReturn, so onDecrypt receives a
     * value rather than an error. On success the clear text is also cached on the item from the
     * worker thread.
     */
    public void decryptPassword(final PasswordHistoryItem item, @NonNull final Action1<? super String> onDecrypt) {
        Single.fromCallable(new Callable<String>(){
            @Override
            public String call() throws Exception {
                String encryptedPassword = "";
                try {
                    encryptedPassword = SimpleCryptoUtils.decryptUserData(item.getEncryptedPassword(), keyMaterial);
                    item.setClearPassword(encryptedPassword);
                } catch (CryptoException e) {
                    // no op
                }

                return encryptedPassword;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        return null;
                    }
                }).subscribe(onDecrypt);
    }

    /**
     * Adds one row for the loader when requiresLoader is true, and returns zero before setItems.
     */
    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size() + (requiresLoader() ? 1 : 0);
    }

    /**
     * Sent with every click signal as trigger_context; it stays null until set.
     */
    public void setTriggerContext(String triggerContext) {
        this.triggerContext = triggerContext;
    }

    /**
     * Wires the preview and copy buttons to the adapter's onClick; the content text gets no click
     * listener.
     */
    public class PasswordHolder extends RecyclerView.ViewHolder{
        protected TextView content;
        protected ImageButton viewIcon;
        protected ImageButton copyIcon;
        public PasswordHolder(View item) {
            super(item);
            viewIcon = (ImageButton) item.findViewById(R.id.btn_preview);
            copyIcon = (ImageButton) item.findViewById(R.id.btn_password_copy);
            content = (TextView) item.findViewById(R.id.password);
            viewIcon.setOnClickListener(PasswordHistoryAdapter.this);
            copyIcon.setOnClickListener(PasswordHistoryAdapter.this);
        }
    }

    /**
     * Holds the loader row, which onBindViewHolder leaves untouched.
     */
    public class ProgressHolder extends RecyclerView.ViewHolder {

        public ProgressHolder(View item){
            super(item);
        }

    }
}
