/*
 * Text view that rates a password with zxcvbn and maps the score to a pair of label and colour
 * resources. evaluatePassword returns a lazy Single: the measurement runs only when subscribed, on
 * whatever scheduler the caller chooses. It emits the password together with its PasswordStrength
 * as a PasswordGeneratorView.GeneratedPassword.
 */
package com.evvibex.intel.ui.generator;

import android.content.Context;
import android.util.AttributeSet;

import com.evvibex.android.R;
import com.evvibex.intel.ui.views.EvviBexTextView;

import java.util.Arrays;
import java.util.concurrent.Callable;

import rx.Single;

import com.nulabinc.zxcvbn.Zxcvbn;

public class PasswordStrengthTextView extends EvviBexTextView {
    public static final String TAG = "PasswordGeneratorView";

    public static class PasswordStrength {
        private final int stringId;
        private final int colorId;

        public PasswordStrength(int stringId, int colorId) {
            this.stringId = stringId;
            this.colorId = colorId;
        }

        public int getColorId() {
            return colorId;
        }

        public int getStringId() {
            return stringId;
        }
    }

    /**
     * Indexed by zxcvbn score 0 to 4, weakest first; e.g. score 3 gives pwd_str_3 in lime.
     */
    protected static final PasswordStrength[] PASSWORD_STRENGTHS = {
            new PasswordStrength(R.string.pwd_str_0, R.color.tk_red),
            new PasswordStrength(R.string.pwd_str_1, R.color.tk_orange),
            new PasswordStrength(R.string.pwd_str_2, R.color.tk_yellow),
            new PasswordStrength(R.string.pwd_str_3, R.color.tk_lime),
            new PasswordStrength(R.string.pwd_str_4, R.color.tk_green)
    };

    private static final PasswordStrength STRENGTH_ERROR = new PasswordStrength(R.string.pwd_str_err, R.color.tk_text_standard);

    public PasswordStrengthTextView(Context context) {
        super(context);
    }

    public PasswordStrengthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private PasswordStrength parseStrength(int strength) {
        PasswordStrength mPasswordStrength = null;
        try {
            if (0 <= strength && strength < PASSWORD_STRENGTHS.length) {
                mPasswordStrength = PASSWORD_STRENGTHS[strength];
            }
        } catch (NumberFormatException nfe) {
        }
        // Any score outside 0..4 falls back to STRENGTH_ERROR, so callers never get null.
        return (mPasswordStrength != null) ? mPasswordStrength : STRENGTH_ERROR;
    }

    public void clearPasswordStrengthUI() {
        // Only the text is cleared; the current text colour is left as it is.
        setText(null);
    }

    /**
     * Building the Single does no work, and subscribing twice measures the password twice.
     */
    public Single<PasswordGeneratorView.GeneratedPassword> evaluatePassword(final String account, final String pwd){
        return Single.fromCallable(new Callable<PasswordGeneratorView.GeneratedPassword>() {
            @Override
            public PasswordGeneratorView.GeneratedPassword call() throws Exception {
                // The account name is passed as user input, so passwords that contain it score
                // lower.
                int score = new Zxcvbn().measure(pwd, Arrays.asList(account)).getScore();
                PasswordStrength passwordStrength = parseStrength(score);
                return new PasswordGeneratorView.GeneratedPassword(pwd, passwordStrength);
            }
        });
    }
}
