/*
 * Lets the user choose, with two radio buttons, whether safe note content is shown. onViewCreated
 * checks the button matching the stored preference and only then attaches the change listener. A
 * later change writes the new choice through sharedPreferencesHelper, posts a "Modified setting"
 * signal and closes the screen.
 */
package com.evvibex.intel.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evvibex.android.R;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.FragmentUtils;

import dagger.Lazy;

import javax.inject.Inject;

public class SafeNoteVisibilityFragment extends EvviBexFragment implements RadioGroup.OnCheckedChangeListener {
    @Inject
    protected Lazy<StatHelper> lazyStatHelper;
    private RadioGroup options;
    private RadioButton radioVisible;
    private RadioButton radioHidden;

    /**
     * The initial value sent to analytics is taken as the opposite of the new one, since this runs
     * only from onCheckedChanged. Any exception ends the method quietly, skipping the back stack
     * pop, so the screen stays open.
     */
    private void updateSafeNoteVisibility(boolean visible) {
        try {
            sharedPreferencesHelper.updateSafeNoteVisibility(visible);
            lazyStatHelper.get().postSimpleSignal(
                    "Modified setting",
                    new Props(
                            "setting_name",
                            "showSafeNoteContent",
                            "setting_change_initial_value",
                            !visible,
                            "setting_change_new_value",
                            visible));
            FragmentUtils.popBackStack(getActivity());
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getTitleId() {
        return R.string.safe_notes_visibility;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The state of radioVisible alone decides the value, so choosing radioHidden yields false.
        updateSafeNoteVisibility(radioVisible.isChecked());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_safe_note_visibility, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.description))
                .setText(Html.fromHtml(getString(R.string.safe_note_visibility_desc)));
        options = (RadioGroup) view.findViewById(R.id.safe_note_visibility_radio_group);
        radioVisible = (RadioButton) view.findViewById(R.id.safe_note_visible);
        radioHidden = (RadioButton) view.findViewById(R.id.safe_note_hidden);

        boolean noteVisible = sharedPreferencesHelper.getSafeNoteVisibility();

        radioHidden.setChecked(!noteVisible);
        radioVisible.setChecked(noteVisible);

        // The listener is attached after the initial setChecked calls, so restoring the stored
        // state neither writes the preference nor pops the screen.
        options.setOnCheckedChangeListener(this);
    }
}
