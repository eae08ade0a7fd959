/*
 * Compound view of a progress bar and a label that show a password's zxcvbn strength. Construction
 * inflates the layout and picks one of two static strength tables from the XML attributes. It then
 * resolves each entry's string and drawable and resets the bar. evaluatePassword measures on a new
 * thread and delivers the matching entry to updatePasswordStrengthUI on the main thread; failures
 * are logged instead. Scores outside the table fall back to strengthError.
 */
package com.evvibex.intel.ui.generator;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.tools.CrashlyticsHelper;

import java.util.Arrays;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.nulabinc.zxcvbn.Zxcvbn;

public class PasswordStrengthView extends LinearLayout {
    public static final String TAG = "PasswordGeneratorView";

    /**
     * Each entry holds a label, a bar value and a drawable; the index is the zxcvbn score 0 to 4,
     * with bar values 20, 40, 60, 80 and 100.
     */
    private static final PasswordStrength[] DEFAULT_STRENGTHS = {
            new PasswordStrength(R.string.pwd_str_0, 20, R.drawable.tk_very_weak_pwd),
            new PasswordStrength(R.string.pwd_str_1, 40, R.drawable.tk_weak_pwd),
            new PasswordStrength(R.string.pwd_str_2, 60, R.drawable.tk_normal_pwd),
            new PasswordStrength(R.string.pwd_str_3, 80, R.drawable.tk_strong_pwd),
            new PasswordStrength(R.string.pwd_str_4, 100, R.drawable.tk_very_strong_pwd)
    };
    /**
     * Same bar values with the _light drawables, except the last entry, which uses the regular
     * very-strong drawable.
     */
    private static final PasswordStrength[] DEFAULT_STRENGTHS_LIGHT = {
            new PasswordStrength(R.string.pwd_str_0, 20, R.drawable.tk_very_weak_pwd_light),
            new PasswordStrength(R.string.pwd_str_1, 40, R.drawable.tk_weak_pwd_light),
            new PasswordStrength(R.string.pwd_str_2, 60, R.drawable.tk_normal_pwd_light),
            new PasswordStrength(R.string.pwd_str_3, 80, R.drawable.tk_strong_pwd_light),
            new PasswordStrength(R.string.pwd_str_4, 100, R.drawable.tk_very_strong_pwd)
    };

    /**
     * Entry of a strength table; name and drawable stay null until init resolves the resource ids,
     * and updatePasswordStrengthUI reads them directly.
     */
    public static class PasswordStrength {
        final int nameId;
        String name;
        final int progressValue;
        Drawable drawable;
        final int drawableId;

        public PasswordStrength(int nameId, int progressValue, int drawableId) {
            this.nameId = nameId;
            this.progressValue = progressValue;
            this.drawableId = drawableId;
        }

        public void init(Resources resources) {
            name = resources.getString(nameId);
            drawable = resources.getDrawable(drawableId);
        }
    }

    /**
     * Shown for any score outside the table, with bar value 5.
     */
    public PasswordStrength strengthError = new PasswordStrength(R.string.pwd_str_err, 5, R.drawable.tk_very_weak_pwd);

    private PasswordStrength[] strengths;
    private ProgressBar passwordQualityIndicator;
    private TextView passwordQualityDescription;

    public PasswordStrengthView(Context context) {
        super(context);
        init(null, 0);
    }

    public PasswordStrengthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    @TargetApi(11)
    public PasswordStrengthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        setOrientation(VERTICAL);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Inflates into this LinearLayout itself, so the two lookups below search the inflated
        // children.
        View.inflate(getContext(), R.layout.password_strength_view, this);
        passwordQualityIndicator = (ProgressBar) findViewById(R.id.password_generator_password_quality_indicator);
        passwordQualityDescription = (TextView) findViewById(R.id.password_generator_password_quality_description);
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PasswordStrengthView, defStyle, 0);
            // Attributes are read by index, 0 and 1 of the PasswordStrengthView styleable; the
            // defaults are true and the tk_stone colour.
            boolean useLightStyle = a.getBoolean(0, true);
            int textColor = a.getColor(1, getResources().getColor(R.color.tk_stone));
            passwordQualityDescription.setTextColor(textColor);
            // true selects DEFAULT_STRENGTHS and false the _LIGHT table; with no attributes at all
            // the default table is used.
            if (useLightStyle) {
                setCustomStrengths(DEFAULT_STRENGTHS);
            } else {
                setCustomStrengths(DEFAULT_STRENGTHS_LIGHT);
            }
            // The TypedArray is released once both values are read.
            a.recycle();
        } else {
            setCustomStrengths(DEFAULT_STRENGTHS);
        }
        // Starts with an empty bar using the score-0 drawable of the chosen table, which
        // setCustomStrengths has just resolved.
        clearPasswordStrengthUI(strengths[0].drawable);
    }

    private PasswordStrength parseStrength(int strength) {
        PasswordStrength mPasswordStrength = null;
        new StringBuilder().append("evaluatePassword got ").append(strength);

        try {
            if (0 <= strength && strength < strengths.length) {
                mPasswordStrength = strengths[strength];
            }
        } catch (NumberFormatException nfe) {
        }
        // Example: a score of 5 against a five-entry table returns strengthError.
        return (mPasswordStrength != null) ? mPasswordStrength : strengthError;
    }

    public void clearPasswordStrengthUI(Drawable initialIndicatorDrawable) {
        passwordQualityIndicator.setProgress(0);
        passwordQualityIndicator.setProgressDrawable(initialIndicatorDrawable);
        passwordQualityDescription.setText("");
    }

    public void evaluatePassword(final String account, final String pwd){
        Observable.<PasswordStrength>create(new Observable.OnSubscribe<PasswordStrength>() {
            @Override
            public void call(Subscriber<? super PasswordStrength> subscriber) {
                // Measured on the thread from subscribeOn; the account name counts as user input
                // and lowers the score of passwords that contain it.
                int score = new Zxcvbn().measure(pwd, Arrays.asList(account)).getScore();
                // Delivered through observeOn to the main thread, where updatePasswordStrengthUI
                // touches the views.
                subscriber.onNext(parseStrength(score));
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PasswordStrength>() {
            @Override
            public void call(PasswordStrength passwordStrength) {
                PasswordStrengthView.this.updatePasswordStrengthUI(passwordStrength);
            }
        }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from measuring are wrapped and logged rather than shown.
                        CrashlyticsHelper.logException(new IllegalStateException("Unable to measure the strength", throwable));
                    }
                });
    }

    /**
     * Must run before any updatePasswordStrengthUI call. The arrays are static, so init writes
     * name and drawable into entries shared by every instance; strengthError belongs to this view
     * and is resolved here as well.
     */
    public void setCustomStrengths(PasswordStrength[] customStrengths) {
        strengths = customStrengths;
        for (PasswordStrength strength : strengths) {
            strength.init(getResources());
        }
        strengthError.init(getResources());
    }

    public void updatePasswordStrengthUI(PasswordStrength passwordStrength) {
        // Example: score 2 from the default table sets progress 60, the tk_normal_pwd drawable and
        // the pwd_str_2 text.
        passwordQualityIndicator.setProgress(passwordStrength.progressValue);
        passwordQualityIndicator.setProgressDrawable(passwordStrength.drawable);
        passwordQualityDescription.setText(passwordStrength.name);
    }
}
