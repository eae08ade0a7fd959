/*
 * Hosts a SocialSecurityDetailFragment in a themed AppCompatActivity under Robolectric and checks
 * both directions of its data binding. Text put into the number and first-name fields reaches the
 * fragment's item, and a new document set on the binding shows in those fields.
 */
package com.evvibex.intel.ui.wallet.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.evvibex.android.R;
import com.evvibex.android.databinding.ScreenDetailSsnBinding;
import com.evvibex.api.v0.models.local.documents.SocialSecurityNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SocialSecurityDetailFragmentTest {

    @Test
    public void editorBindsItsDocumentBothWays() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup(), so it is in force when onCreate
        // inflates views.
        controller.get().setTheme(R.style.Theme_EvviBex);
        AppCompatActivity activity = controller.setup().get();
        SocialSecurityDetailFragment fragment = new SocialSecurityDetailFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs what the transaction and the fragment posted to the main looper before the view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The layout was inflated through the generated mapper into the binding class.
        ScreenDetailSsnBinding binding = DataBindingUtil.getBinding(fragment.getView());
        EditText number = fragment.getView().findViewById(R.id.ssn_number);
        EditText firstName = fragment.getView().findViewById(R.id.ssn_first_name);
        // The fragment's item is the very object the binding holds as ssn, so field edits land on
        // it.
        assertEquals(fragment.getItem(), binding.getSsn());

        // A field typed updates the document.
        number.setText("123-45-6789");
        firstName.setText("Ann");
        assertEquals("123-45-6789", fragment.getItem().getNumber());
        assertEquals("Ann", fragment.getItem().getFirstName());

        // A document set shows in the fields.
        SocialSecurityNumber other = new SocialSecurityNumber();
        other.setNumber("987-65-4321");
        other.setFirstName("Bob");
        // executePendingBindings applies the new variable at once instead of on a later frame.
        binding.setSsn(other);
        binding.executePendingBindings();
        assertEquals("987-65-4321", number.getText().toString());
        assertEquals("Bob", firstName.getText().toString());
    }
}
