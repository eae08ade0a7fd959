package com.evvibex.intel.ui.generator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.evvibex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordStrengthViewTest {

    @Test
    public void showsTheStrengthOfThePassword() throws InterruptedException {
        Application context = RuntimeEnvironment.getApplication();
        PasswordStrengthView view = new PasswordStrengthView(context);
        TextView description = view.findViewById(R.id.password_generator_password_quality_description);

        // The account name, long as it is, is no password: the account is one of the inputs.
        evaluate(view, description, "john.doe@example.com", "john.doe@example.com");
        assertEquals(context.getString(R.string.pwd_str_0), description.getText().toString());

        evaluate(view, description, "john.doe@example.com", "Xk9#mQ2$vL7!pR4&");
        assertEquals(context.getString(R.string.pwd_str_4), description.getText().toString());
    }

    /**
     * The view scores on a new thread and shows the result on the main thread.
     */
    private static void evaluate(PasswordStrengthView view, TextView description, String account, String password)
            throws InterruptedException {
        description.setText("");
        view.evaluatePassword(account, password);
        for (int i = 0; i < 500 && description.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
