/*
 * Shows one FAQ entry as a title, an HTML description with tappable links, and an image. build
 * stores the drawable id and a two-element title/description array as fragment arguments.
 * onViewCreated reads them back after the layout is inflated, and falls back to "-" placeholders
 * when there are no arguments.
 */
package com.evvibex.migration;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.tools.UiUtils;

public class MigrationFaqDetailFragment extends EvviBexFragment {
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_IMAGE = "image";
    private TextView description;
    private ImageView faqImage;
    private TextView title;

    public static MigrationFaqDetailFragment build(int drawableId, String titleText, String descriptionText) {
        MigrationFaqDetailFragment fragment = new MigrationFaqDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_IMAGE, drawableId);
         // Order matters: index 0 is read back as the title and index 1 as the description.
         bundle.putStringArray(EXTRA_CONTENT, new String[]{titleText,descriptionText});
         fragment.setArguments(bundle);
         return fragment;
    }

    public int getTitleId() {
        return R.string.help;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.migrate_faq_detail, viewGroup, false);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other menu item goes to the superclass, while this id pops the back stack and
        // reports the event as handled.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        getFragmentManager().popBackStack();
        return true;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        faqImage = (ImageView) view.findViewById(R.id.migrateFaqImageView);
        title = (TextView) view.findViewById(com.evvibex.android.R.id.title);
        description = (TextView) view.findViewById(R.id.description);
        if (getArguments() != null) {
            String[] content = getArguments().getStringArray(EXTRA_CONTENT);

            title.setText(content[0]);
            // Html.fromHtml turns the markup into spans, and LinkMovementMethod is what makes link
            // spans respond to taps.
            description.setText(Html.fromHtml(content[1]));
            description.setMovementMethod(LinkMovementMethod.getInstance());
            description.setLinksClickable(true);
            // Bundle.getInt returns 0 if the image key is missing.
            int imageResId = getArguments().getInt(EXTRA_IMAGE);
            faqImage.setImageDrawable(UiUtils.getDrawable(getActivity(), imageResId));

            return;
        }
        title.setText("-");
        description.setText("-");
    }
}
