/*
 * Builds a password from user preferences off the main thread, rates it, and shows it in an
 * inflated layout with a strength label and a copy button. generatePassword asks the
 * PasswordGeneratorCallback for a length and character-class flags and returns a Single.
 * generateAndLoadPwd chains that Single into a strength evaluation. Then, on the main thread, it
 * stores the result in generatedPassword, colors and displays it, and notifies the
 * PasswordGeneratorListener. Clicks on the three child views go to whichever listener is set.
 * toggleTextView and bringBackMarquee share delayHandler and textViewClickToggle to pause the
 * marquee for three seconds so the text can be selected.
 */
package com.evvibex.intel.ui.generator;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evvibex.android.R;
import com.evvibex.utils.StringUtils;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PasswordGeneratorView extends LinearLayout {
    /**
     * The four sets are pooled into the candidate characters, and each enabled set also
     * contributes one guaranteed character to the password.
     */
    private static final String uppercase = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String lowercase = "abcdefghijklmnopqrstuvwxyz";
    private static final String digits = "0123456789";
    private static final String symbols = "!@#$%^&*()_-+={}.,;:~/?|'\"\\<>";

    private TextView generatedPasswordTextView;
    private Button generatePasswordButton;
    private ImageButton copyToClipboardButton;
    private PasswordStrengthTextView passwordStrengthTextView;

    private String generatedPassword;

    private PasswordGeneratorCallback callback;
    private PasswordGeneratorListener listener;

    /**
     * Posts bringBackMarquee on the looper of the thread that ran init, and lets toggleTextView
     * cancel it.
     */
    private Handler delayHandler;
    private boolean textViewClickToggle; //True if textview is toggled to STOP marqueeing for allowing selection

    public PasswordGeneratorView(Context context) {
        super(context);
        init();
    }

    public PasswordGeneratorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public PasswordGeneratorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Restores marquee scrolling when the delay from toggleTextView expires. Any
     * IllegalStateException from setEllipsize is swallowed so the delayed callback cannot crash.
     * It does not reset textViewClickToggle, so after it runs, the next toggleTextView call takes
     * the marquee branch and only flips the flag back.
     */
    private Runnable bringBackMarquee = new Runnable() {
        @Override
        public void run() {
            try {
                generatedPasswordTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } catch (IllegalStateException ignored) {
            }

        }
    };

    /**
     * Shared by all three constructors: inflates the layout into this view, looks up the children
     * and starts empty. The copy button stays disabled until generateAndLoadPwd first runs.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        inflate(getContext(), R.layout.password_generator, this);
        textViewClickToggle = false;
        delayHandler = new Handler();
        generatedPasswordTextView = (TextView) findViewById(R.id.password_generator_generated_password);
        copyToClipboardButton = (ImageButton) findViewById(R.id.password_generator_copy_to_clipboard);
        copyToClipboardButton.setEnabled(false);
        passwordStrengthTextView = (PasswordStrengthTextView) findViewById(R.id.txt_password_strenght);
        generatePasswordButton = (Button) findViewById(R.id.password_generator_password_button);

        generatedPassword = "";
        generatedPasswordTextView.setText("");
        passwordStrengthTextView.clearPasswordStrengthUI();
    }

    /**
     * Picks one character uniformly with a fresh SecureRandom. characterSet must be non-empty,
     * since nextInt(0) throws IllegalArgumentException; every caller passes a non-empty constant
     * set.
     */
    private char randomChar(char[] characterSet) {
        SecureRandom random = new SecureRandom();
        return characterSet[random.nextInt(characterSet.length)];
    }

    /**
     * Splits input into one-character strings, shuffles them with SecureRandom and joins them
     * back, returning the same characters in random order. This moves the mandatory characters,
     * which generatePassword appends at the end, to random positions.
     */
    public static String shuffle(String input) {
        String resultStr = "";

        // Arrays.asList gives a fixed-size list whose elements can still be swapped, which is all
        // Collections.shuffle needs.
        List<String> characters = Arrays.asList(input.split(""));
        Collections.shuffle(characters, new SecureRandom());

        for(String k : characters) {
            resultStr = resultStr+k;
        }

        return resultStr;
    }

    /**
     * Generation and evaluation both run on the computation scheduler, so the callback getters and
     * evaluatePassword are called off the UI thread. Only the final subscriber touches views, and
     * it runs on the main thread.
     */
    public void generateAndLoadPwd(@NonNull final String username) {
        generatePassword().subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .flatMap(new Func1<String, Single<GeneratedPassword>>() {
                    @Override
                    public Single<GeneratedPassword> call(final String s) {
                        // An empty string arrives when there is no callback or no character set is
                        // enabled. It skips evaluation, gets the first strength entry, and the
                        // subscriber then ignores it.
                        if (!StringUtils.isEmpty(s)) {
                            return passwordStrengthTextView.evaluatePassword(username, s);
                        } else {
                            return Single.just(new GeneratedPassword(s, PasswordStrengthTextView.PASSWORD_STRENGTHS[0]));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GeneratedPassword>() {
                    @Override
                    public void call(GeneratedPassword generatedPassword) {
                        // An empty result leaves the previous password, its color and
                        // generatedPassword unchanged.
                        if (!StringUtils.isEmpty(generatedPassword.getPassword())) {
                            passwordStrengthTextView.setText(generatedPassword.getStrength().getStringId());
                            if (generatedPasswordTextView != null) {
                                generatedPasswordTextView.setTextColor(ContextCompat.getColor(getContext(), generatedPassword.getStrength().getColorId()));
                            } else {
                                passwordStrengthTextView.setTextColor(ContextCompat
                                        .getColor(getContext(), generatedPassword.getStrength().getColorId()));
                            }

                            PasswordGeneratorView.this.generatedPassword = generatedPassword.getPassword();
                            generatedPasswordTextView.setText(PasswordGeneratorView.this.generatedPassword);
                            generatedPasswordTextView.requestLayout();
                            if (listener != null) {
                                listener.onPasswordCreatedListener(generatedPassword.getPassword());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // no-op
                    }
                });

        // Runs right after subscribing, before the asynchronous result arrives, so the copy button
        // is enabled even when generation yields nothing.
        if (!copyToClipboardButton.isEnabled()) {
            copyToClipboardButton.setEnabled(true); //keep this enabled
        }
    }

    /**
     * The work is deferred into the Single, so preferences are read only when it is subscribed.
     * Example: length 12 with letters and digits gives a 36-character pool and two mandatory
     * characters, one lowercase and one digit. The loop fills 10 pool characters, the two are
     * appended, and shuffle returns 12 characters containing at least one of each.
     */
    public Single<String> generatePassword() {
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Get value
                if (callback == null) {
                    return "";
                }
                int length = callback.getPreferredPwdLength();
                boolean useCapitals = callback.getPreferredPwdIncludeCapitals();
                boolean useLetters = callback.getPreferredPwdIncludeLetters();
                boolean useDigits = callback.getPreferredPwdIncludeDigits();
                boolean useSymbols = callback.getPreferredPwdIncludeSymbols();

                String candidates = "";
                String mandatory = "";
                char[] result = new char[length];

                if (useLetters) {
                    candidates += lowercase;
                    mandatory += randomChar(lowercase.toCharArray());
                }

                if (useCapitals) {
                    candidates += uppercase;
                    mandatory += randomChar(uppercase.toCharArray());
                }

                if (useDigits) {
                    candidates += digits;
                    mandatory += randomChar(digits.toCharArray());
                }

                if (useSymbols) {
                    candidates += symbols;
                    mandatory += randomChar(symbols.toCharArray());
                }

                // True only when every flag is false, since none of the sets contains whitespace.
                if (candidates.trim().isEmpty()) return "";

                // Fills only the first length minus mandatory-count slots. Example: with length 2
                // and all four sets on, the loop does nothing, Math.max keeps the prefix at zero,
                // and the result is the four mandatory characters shuffled.
                for (int i = 0; i < length - mandatory.length(); i++) {
                    result[i] = randomChar(candidates.toCharArray());
                }

                //Make sure that each password that includes arg flags have at least one of that type of character
                return shuffle(new String(result, 0, Math.max(0, length - mandatory.length())) + mandatory);
            }
        });
    }

    /**
     * Holds the last non-empty password delivered by generateAndLoadPwd, or "" before the first
     * one.
     */
    public String getGeneratedPassword() {
        return generatedPassword;
    }

    public void setCallback(PasswordGeneratorCallback callback) {
        this.callback = callback;
    }

    /**
     * Routes clicks on the copy button, the generate button and the password text to listener. It
     * also stores the listener so generateAndLoadPwd can report each new password;
     * setOnclickListener wires only the clicks.
     */
    public void setListener(PasswordGeneratorListener listener) {
        this.listener = listener;
        copyToClipboardButton.setOnClickListener(listener);
        generatePasswordButton.setOnClickListener(listener);
        generatedPasswordTextView.setOnClickListener(listener);
    }

    public void setOnclickListener(OnClickListener listener) {
        copyToClipboardButton.setOnClickListener(listener);
        generatePasswordButton.setOnClickListener(listener);
        generatedPasswordTextView.setOnClickListener(listener);
    }

    /**
     * Acts on the view passed in, not the field. The first call switches to end ellipsis, which
     * stops the marquee so text can be selected, and schedules bringBackMarquee for 3000 ms. A
     * second call before then restores the marquee and cancels the pending runnable.
     */
    public void toggleTextView(TextView generatedPasswordTextView) {
        if (textViewClickToggle) { //Currently NOT Marqueeing, so MARQUEE
            generatedPasswordTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            delayHandler.removeCallbacks(bringBackMarquee);
            textViewClickToggle = false;
        }
        else {
            generatedPasswordTextView.setEllipsize(TextUtils.TruncateAt.END);
            delayHandler.postDelayed(bringBackMarquee, 3000);
            textViewClickToggle = true;
        }
    }

    /**
     * Supplies the generation settings. They are read once per generatePassword subscription, on
     * the computation thread when reached through generateAndLoadPwd.
     */
    public static interface PasswordGeneratorCallback {
        public int getPreferredPwdLength();

        public boolean getPreferredPwdIncludeCapitals();

        public boolean getPreferredPwdIncludeLetters();

        public boolean getPreferredPwdIncludeDigits();

        public boolean getPreferredPwdIncludeSymbols();
    }


    /**
     * Receives clicks for the view's children and, after each non-empty generation, the new
     * password on the main thread.
     */
    public static interface PasswordGeneratorListener extends View.OnClickListener {
        public void onPasswordCreatedListener(String generatedPassword);
    }

    /**
     * Pairs a password with the strength rated for it, carrying the result from evaluation to the
     * UI subscriber.
     */
    public static class GeneratedPassword {
        protected PasswordStrengthTextView.PasswordStrength strength;
        protected String password;

        public GeneratedPassword(String password, PasswordStrengthTextView.PasswordStrength strength) {
            this.password = password;
            this.strength = strength;
        }

        public String getPassword() {
            return password;
        }

        public PasswordStrengthTextView.PasswordStrength getStrength() {
            return strength;
        }
    }
}
