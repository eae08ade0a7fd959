/*
 * Checks two rules under Robolectric: the password generator produces only the character classes
 * its callback switches on, at the callback's length, and the phishing validator flags an http
 * address whose user-info part hides the real host while keeping the address it flagged.
 */
package com.evvibex.intel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evvibex.browser.CredentialPhishingValidator;
import com.evvibex.intel.ui.generator.PasswordGeneratorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules the vault screens rest on: the generator's options and the browser's phishing check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VaultRulesTest {

    @Test
    public void generatorHonoursItsOptions() throws Exception {
        // The generator is a view, so it needs the Robolectric application as its context even
        // though nothing is drawn.
        PasswordGeneratorView generator = new PasswordGeneratorView(RuntimeEnvironment.getApplication());
        // Each row is letters, capitals, digits, symbols, in the order the callback returns them,
        // and row i is checked against patterns[i].
        boolean[][] options = {{false, false, true, false}, {true, false, false, false}, {true, true, true, true}, {false, false, false, false}};
        // String.matches must cover the whole password: row 0 gives twelve digits, row 2 needs at
        // least one of each class through the lookaheads, and row 3, with nothing on, must give
        // the empty string.
        String[] patterns = {"[0-9]{12}", "[a-z]{12}", "(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[^a-zA-Z0-9]).{12}", ""};
        for (int i = 0; i < options.length; i++) {
            boolean[] option = options[i];
            // The callback is swapped on every pass, so each generation reads only that row's
            // options.
            generator.setCallback(new PasswordGeneratorView.PasswordGeneratorCallback() {
                public int getPreferredPwdLength() { return 12; }
                public boolean getPreferredPwdIncludeLetters() { return option[0]; }
                public boolean getPreferredPwdIncludeCapitals() { return option[1]; }
                public boolean getPreferredPwdIncludeDigits() { return option[2]; }
                public boolean getPreferredPwdIncludeSymbols() { return option[3]; }
            });
            // toBlocking().value() waits for the single password before asserting.
            String password = generator.generatePassword().toBlocking().value();
            // The password is the failure message, so a mismatch shows what was generated.
            assertTrue(password, password.matches(patterns[i]));
        }
    }

    @Test
    public void phishingCheckFlagsAWebAddressThatHidesItsHostBehindUserInfo() {
        CredentialPhishingValidator validator = new CredentialPhishingValidator();
        assertTrue(validator.isPhishing("https://www.bank.example@evil.example/login"));
        assertEquals("https://www.bank.example@evil.example/login", validator.getCurrentPhishingUrl());
        // Without user info the same host is not flagged.
        assertFalse(validator.isPhishing("https://www.bank.example/login"));
        // Without a scheme the string is not flagged.
        assertFalse(validator.isPhishing("www.bank.example@evil.example"));
        // An address that cannot be parsed returns false rather than throwing.
        assertFalse(validator.isPhishing("https://bad host@"));
    }
}
