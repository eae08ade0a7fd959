/*
 * Checks that PasswordStrengthView shows the text for zxcvbn's score of each password, with the
 * account address passed as user input. The expected score comes from a separate Zxcvbn measure
 * with the same inputs, so no score is hard-coded. evaluate waits for the result that the view
 * computes off the main thread to reach the text.
 */
package com.evvibex.intel.ui.generator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.evvibex.android.R;
import com.nulabinc.zxcvbn.Zxcvbn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordStrengthViewTest {

    /** Each of zxcvbn's five scores shows its own text. */
    @Test
    public void showsTheTextOfTheScore() throws InterruptedException {
        Application context = RuntimeEnvironment.getApplication();
        PasswordStrengthView view = new PasswordStrengthView(context);
        TextView description = view.findViewById(R.id.password_generator_password_quality_description);
        String account = "john.doe@example.com";
        int[] texts = {R.string.pwd_str_0, R.string.pwd_str_1, R.string.pwd_str_2, R.string.pwd_str_3, R.string.pwd_str_4};
        for (String password : new String[]{account, "qwerty123!", "Tr0ub4dour&3", "horse staple", "Xk9#mQ2$vL7!pR4&"}) {
            // The score indexes texts directly: scores 0 to 4 each have one string.
            int score = new Zxcvbn().measure(password, Arrays.asList(account)).getScore();
            evaluate(view, description, account, password);
            // The password is the assertion message, so a failure names the input that got the
            // wrong text.
            assertEquals(password, context.getString(texts[score]), description.getText().toString());
        }
    }

    /**
     * The view scores on a new thread and shows the result on the main thread.
     */
    private static void evaluate(PasswordStrengthView view, TextView description, String account, String password)
            throws InterruptedException {
        // Cleared first so that empty text means no result yet; otherwise the previous password's
        // text would end the wait at once.
        description.setText("");
        view.evaluatePassword(account, password);
        // Up to 500 rounds of a 10 ms sleep plus a looper idle, about five seconds, stopping as
        // soon as text appears. On timeout the caller's assertion fails.
        for (int i = 0; i < 500 && description.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
