/*
 * Lists FAQ entries that each open a MigrationFaqDetailFragment, and posts analytics signals
 * through the injected StatHelper. One signal is posted on onStart and another for each tapped
 * item, tagged by FaqItemType. onViewCreated zips four parallel sources, a drawable id list and
 * three string arrays, into FaqItem objects by index. The list position then picks both the item
 * and its enum constant, so the arrays, drawables and enum must stay in the same order.
 */
package com.evvibex.migration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evvibex.android.R;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func4;

public class MigrationFaqFragment extends EvviBexFragment {
    ListView faqItemsListView;
    /**
     * Filled by the generated inject adapter, and it must be set before onStart or a tap posts a
     * signal.
     */
    @Inject protected StatHelper statHelper;

    public static final MigrationFaqFragment build() {
        return new MigrationFaqFragment();
    }

    public static void sendFaqItemMetrics(MigrationFaqFragment migrationFaqFragment, FaqItemType faqItemType) {
        migrationFaqFragment.sendMetricsEvent(faqItemType);
    }

    private final void sendMetricsEvent(FaqItemType faqItemType) {
        // The signal name matches the one onStart posts, and only the view_context value tells the
        // tapped item apart.
        statHelper.postSimpleSignal("Viewed PasswordBox migration screen", new Props("view_context", faqItemType.viewContextValue));
    }

    public int getTitleId() {
        return R.string.help;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.migrate_faq, viewGroup, false);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The same id as in the detail fragment pops back to the previous screen, and other items
        // go to the superclass.
        if (menuItem.getItemId() == 16908332) {
            getFragmentManager().popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        statHelper.postSimpleSignal("Viewed PasswordBox migration screen", new Props("view_context", "passwordbox_migration_faq"));
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        faqItemsListView = (ListView) view.findViewById(R.id.faqItemsListView);
        // zip pairs the nth element of each source and stops at the shortest, so four drawables
        // give at most four FaqItems, and the last two share a drawable. The sources are in-memory
        // arrays, so toBlocking().single() collects the list synchronously on this thread.
        List faqItems = Observable.zip(Observable.from(new Integer[]{Integer.valueOf(R.drawable.migrate_to_ease), Integer.valueOf(R.drawable.migrate_to_gift), Integer.valueOf(R.drawable.migrate_to_faq), Integer.valueOf(R.drawable.migrate_to_faq)}), Observable.from(getResources().getStringArray(R.array.migrate_faq_items)), Observable.from(getResources().getStringArray(R.array.migrate_faq_titles)), Observable.from(getResources().getStringArray(R.array.migrate_faq_descriptions)), new Func4<Integer, String, String, String, FaqItem>() {
            public FaqItem call(Integer drawableId, String itemText, String itemTitle, String itemContent) {
                return new FaqItem(drawableId, itemText, itemTitle, itemContent);
            }
        }).toList().toBlocking().single();
        // ArrayAdapter writes each FaqItem's toString, its itemText, into the R.id.subject view of
        // every row.
        ListAdapter listAdapter = new ArrayAdapter(getActivity(), R.layout.item_privacy_notice_subject, R.id.subject, faqItems);
        faqItemsListView.setAdapter(listAdapter);
        faqItemsListView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FaqItem faqItem = (FaqItem) adapterView.getItemAtPosition(i);
                // The detail replaces this fragment in lyt_main and is added to the back stack, so
                // popping returns to this list.
                MigrationFaqFragment.this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.lyt_main,
                        MigrationFaqDetailFragment.build(
                        faqItem.drawableId,
                        faqItem.titleText,
                        faqItem.bodyText)).
                        addToBackStack("toMigrationFaqDetailFragment").commit();
                // The list position indexes the enum directly: position 0 is MIGRATION, position 3
                // is DEVICES.
                MigrationFaqFragment.sendFaqItemMetrics(MigrationFaqFragment.this, FaqItemType.values()[i]);
            }
        });
    }

    /**
     * Each constant carries the view_context value posted when its list position is tapped.
     */
    public enum FaqItemType {
        MIGRATION("passwordbox_migration_faq_migration"),
        OFFER("passwordbox_migration_faq_offer"),
        REQUIRES("passwordbox_migration_faq_requires"),
        DEVICES("passwordbox_migration_faq_devices");
        
        final String viewContextValue;

        FaqItemType(String str) {
            viewContextValue = str;
        }
    }

    /**
     * itemText is the list label through toString, while titleText and bodyText are passed on to
     * the detail screen.
     */
    public class FaqItem {
        final Integer drawableId;
        final String itemText;
        final String bodyText;
        final String titleText;

        public FaqItem(Integer drawableId, String itemText, String titleText, String bodyText) {
            this.drawableId = drawableId;
            this.itemText = itemText;
            this.titleText = titleText;
            this.bodyText = bodyText;
        }

        public String toString() {
            return this.itemText;
        }
    }
}
