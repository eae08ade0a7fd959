package com.evvibex.intel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.evvibex.android.R;
import com.evvibex.intel.ui.generator.PasswordGeneratorView;
import com.evvibex.intel.ui.generator.PasswordGeneratorView.PasswordGeneratorCallback;
import com.evvibex.intel.ui.generator.PasswordGeneratorView.PasswordGeneratorListener;

/**
 * The custom password generator preference.
 *
 */
public class GeneratorPreference extends Preference {

    private PasswordGeneratorCallback callback;

    private PasswordGeneratorListener listener;

    /**
     * Bound in onBindViewHolder. It is null before the first bind or if the layout lacks the id,
     * so every method checks it.
     */
    private PasswordGeneratorView view;

    /**
     * Creates new instance of {@link GeneratorPreference}.
     */
    public GeneratorPreference(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

    }

    /**
     * Creates new instance of {@link GeneratorPreference}.
     */
    public GeneratorPreference(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    /**
     * Creates new instance of {@link GeneratorPreference}.
     */
    public GeneratorPreference(Context context) {

        super(context);

    }

    /**
     * Generates and loads a new password through the bound generator view.
     *
     * @param authToken value passed on to the generator view.
     */
    public void generateAndLoadPwd(String authToken) {

        // Before a view is bound, the request is dropped silently.
        if (view != null) {
            view.generateAndLoadPwd(authToken);
        }

    }

    /**
     * @return last {@link String} generated password.
     */
    public String getGeneratedPassword() {

        if (view != null) {
            return view.getGeneratedPassword();
        }
        // Returns an empty string, not null, when no view is bound.
        return "";

    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {

        // The preference can be rebound to a new holder, so the view reference is refreshed on
        // every bind. Looked up before super, which resets the row's id to the preference's view id.
        view = (PasswordGeneratorView) holder.findViewById(R.id.screen_password_generator_activity_generator);
        super.onBindViewHolder(holder);
        if (view != null) {
            // The callback and listener reach the view only here. Values set after binding apply
            // from the next bind.
            view.setCallback(callback);
            view.setListener(listener);
        }

    }

    /**
     * Initializes this preference with {@link PasswordGeneratorCallback}.
     *
     * @param callback {@link PasswordGeneratorCallback} to set.
     */
    public void setGeneratorCallback(PasswordGeneratorCallback callback) {

        // Reaches the generator view only at the next onBindViewHolder.
        this.callback = callback;

    }

    /**
     * Initializes this preference with {@link PasswordGeneratorListener}.
     *
     * @param listener {@link PasswordGeneratorListener} to set.
     */
    public void setGeneratorListener(PasswordGeneratorListener listener) {

        // Like the callback, this applies from the next onBindViewHolder.
        this.listener = listener;

    }

    /**
     * Method toggles button given by {@link TextView}.
     *
     * @param button the {@link TextView} to toggle.
     */
    public void toggleTextView(TextView button) {

        if (view != null) {
            view.toggleTextView(button);
        }

    }

}
