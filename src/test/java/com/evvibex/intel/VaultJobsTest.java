/*
 * Exercises the vault's user jobs end to end through MainActivity under Robolectric, against the
 * StandInServer that setUp resets. Those jobs are logins, wallet cards and memberships, safe
 * notes, the password generator, the in-app browser, search, text shares and the free-plan limit.
 * Each test registers the same account through AppDriver, starts MainActivity, opens a section by
 * clicking its drawer row, then acts on views as a user would and checks both the screen and the
 * app's stores, assetService and accountState. All waiting goes through await, which steps the
 * driver and re-runs a probe until it yields a value that is neither null nor false, or until
 * MAX_REAL_MS of wall-clock time pass. Helpers such as visible, rowIn, rowOf and only read
 * fragments, rows and documents once without waiting, so callers wrap them in await wherever the
 * state arrives later.
 */
package com.evvibex.intel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.evvibex.auth.AppDriver.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.auth.AppDriver;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.auth.mp.ui.TKPasswordFragment;
import com.evvibex.intel.fragment.SuggestionsFragment;
import com.evvibex.intel.fragment.SearchFragment;
import com.evvibex.premium.AssetUsageDialogFragment;
import com.evvibex.premium.GoPremiumFragment;
import com.evvibex.intel.model.local.BrowserTab;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.BrowserTabStateStorageService;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.assets.AssetOptionsDialogFragment;
import com.evvibex.intel.ui.assets.EditAssetFragment;
import com.evvibex.api.v0.models.local.documents.SafeNote;
import com.evvibex.api.v0.models.local.documents.CreditCard;
import com.evvibex.api.v0.models.local.documents.Membership;
import com.evvibex.documents.safenotes.SafeNoteDetailFragment;
import com.evvibex.documents.safenotes.SafeNotesFragment;
import com.evvibex.intel.fragment.WalletListFragment;
import com.evvibex.intel.ui.browser.BrowserTabsActivity;
import com.evvibex.intel.ui.browser.TabbedBrowserContainer;
import com.evvibex.intel.ui.browser.UrlBarSearchDialogFragment;
import com.evvibex.intel.ui.generator.PasswordFragment;
import com.evvibex.intel.ui.wallet.detail.CreditCardDetailFragment;
import com.evvibex.intel.ui.wallet.detail.MembershipDetailFragment;
import com.evvibex.intel.ui.wallet.detail.PassportDetailFragment;
import com.evvibex.intel.ui.wallet.detail.AddressBookDetailFragment;
import com.evvibex.intel.ui.onboard.OnBoardEditorFragment;
import com.evvibex.intel.ui.onboard.OnBoardInitFragment;
import com.evvibex.intel.ui.onboard.OnboardCopyInfoFragment;
import com.evvibex.launchpad.LaunchpadFragment;
import com.evvibex.session.EvviBexManager;
import com.evvibex.stub.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import dagger.ObjectGraph;

import io.card.payment.CardIOActivity;

/**
 * The vault jobs through the real MainActivity and its drawer, signed in against the stand-in server.
 */
@RunWith(CardIoTestRunner.class)
public class VaultJobsTest {

    /**
     * The one account every test uses: signUpAndOpenVault registers it, signIn types it again, and
     * the master-password prompt test enters PASSWORD, so changing a value here changes all of
     * those steps together.
     */
    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "Correct horse 42!";
    /**
     * Upper bound for a single await, in wall-clock milliseconds read from
     * System.currentTimeMillis, so it counts real time spent stepping, not looper time; a probe
     * that never succeeds ends the test after about 30 seconds.
     */
    private static final long MAX_REAL_MS = 30000;

    /**
     * JUnit creates a fresh test instance for each test method, so each test gets its own driver
     * and nothing held by it carries over.
     */
    private final AppDriver driver = new AppDriver();
    private Application app;
    /**
     * Used to fetch the EvviBexManager whose clear() wipes this device's copy after a sign-out.
     */
    private ObjectGraph graph;

    @Before
    public void setUp() {
        // Every test registers the same EMAIL and expects an empty vault, so the server is reset
        // before each one.
        StandInServer.startForApp().reset();
        app = RuntimeEnvironment.getApplication();
        // The cast requires the Robolectric application to be a TKApplication; any other class
        // throws ClassCastException here and every test fails in setUp.
        graph = ((TKApplication) app).getApplicationGraph();
    }

    @Test
    public void loginAddedIsSentToTheVaultAndIsThereAfterTheNextSync() throws Exception {
        // Two logins are added so that, after the sync, the edited one and the deleted one can be
        // told apart.
        MainActivity main = signUpAndOpenVault();
        openSection(main, DrawerHandler.Section.SECTION_MY_LOGINS, LaunchpadFragment.class);

        addLogin(main, "mail.example.com", "ann", "Mail pass 1");
        addLogin(main, "shop.example.com", "ann.shop", "Shop pass 2");
        AssetService assets = main.assetService;
        // The service's list is the stored state; both logins must be in it before the row steps
        // begin.
        assertEquals(2, assets.getAssets().size());

        // the options sheet copies the user name; its edit button opens the editor
        View mailRow = awaitRow(main, "mail.example.com");
        // A tap on a launchpad row opens the options sheet, not the editor; the editor is reached
        // through the sheet's edit button below.
        mailRow.performClick();
        AssetOptionsDialogFragment options = await("the options sheet", () -> visible(main, AssetOptionsDialogFragment.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the sheet loads the site's apps 100 ms after it opens
        options.getView().findViewById(R.id.copy_user).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied value is the user name as first stored, before the edit further down changes
        // it.
        assertEquals("ann", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        options.getView().findViewById(R.id.edit_asset).performClick();
        await("the editor", () -> visible(main, EditAssetFragment.class));
        AppDriver.assertReadableOnToolbar(main.findViewById(R.id.img_save_item));
        type(main, R.id.edt_username, "ann.mail");
        click(main, R.id.img_save_item);
        // find runs again on every round because the edit is stored later; the null check covers
        // the rounds before the login is found by its name.
        await("the edit to be stored", () -> find(assets.getAssets(), "mail.example.com") != null
                && "ann.mail".equals(find(assets.getAssets(), "mail.example.com").getLogin()));

        // deleting asks first
        openEditorOf(main, "shop.example.com");
        click(main, R.id.img_delete_item);
        clickInDialog(R.id.btn_accept);
        // Waiting for a size of 1 is enough because only the shop login was deleted.
        await("the delete", () -> assets.getAssets().size() == 1);

        // sign out, wiping this device's copy, and back in: the vault comes down from the server
        main.idVault.manualLogout(true);
        graph.get(EvviBexManager.class).clear();
        assertTrue(assets.getAssets().isEmpty());
        MainActivity again = signIn();
        // These reads do not await, so they rely on the vault having arrived by the time signIn
        // returns the new MainActivity.
        List<Asset> synced = assets.getAssets();
        assertEquals(1, synced.size());
        assertEquals("ann.mail", synced.get(0).getLogin());
        // decryptPassword must give back exactly the text typed in addLogin, showing the secret
        // came through the server round trip unchanged.
        assertEquals("Mail pass 1", assets.decryptPassword(synced.get(0)));
        openSection(again, DrawerHandler.Section.SECTION_MY_LOGINS, LaunchpadFragment.class);
        awaitRow(again, "mail.example.com");
    }

    @Test
    public void deletingTheOnlyLoginLeavesTheLaunchpadEmpty() throws Exception {
        MainActivity main = signUpAndOpenVault();
        openSection(main, DrawerHandler.Section.SECTION_MY_LOGINS, LaunchpadFragment.class);
        addLogin(main, "mail.example.com", "ann", "Mail pass 1");

        openEditorOf(main, "mail.example.com");
        click(main, R.id.img_delete_item);
        clickInDialog(R.id.btn_accept);
        // Two waits: first the store must be empty, then the launchpad must be visible with its
        // empty holder shown, where isShown also needs every ancestor to be visible.
        await("the delete", () -> main.assetService.getAssets().isEmpty());
        await("the empty-state text", () -> visible(main, LaunchpadFragment.class) != null
                && main.findViewById(R.id.empty_asset_holder).isShown());
        // No await here: once the empty holder shows, the row must already be gone.
        assertNull(rowOf(main, "mail.example.com"));
    }

    @Test
    public void firstLoginOnboardingSavesAChosenSiteAndThenGivesWayToTheLaunchpad() throws Exception {
        MainActivity main = signUpAndOpenVault();
        // A new account with no logins opens on the onboarding grid instead of the launchpad.
        await("the onboarding", () -> visible(main, OnBoardInitFragment.class));
        android.widget.GridView sites = main.findViewById(R.id.onboard_asset_grid_view);
        // The probe returns null until the grid has more than one item and its first child is
        // shown with a height, so the click below targets a laid-out child.
        View site = await("a site laid out", () -> sites.getAdapter().getCount() > 1 && sites.getChildCount() > 0
                && sites.getChildAt(0).isShown() && sites.getChildAt(0).getHeight() > 0 ? sites.getChildAt(0) : null);
        // The position 0 and the adapter's id for it are passed, as the grid's own tap would pass
        // them.
        sites.performItemClick(site, 0, sites.getAdapter().getItemId(0));
        await("the onboarding editor", () -> visible(main, OnBoardEditorFragment.class));
        type(main, R.id.asset_password, "Tutorial pass 1");
        // Save is an options-menu item, so it is clicked through the activity's shadow rather than
        // through a view.
        shadowOf(main).clickMenuItem(R.id.action_save);
        await("the copy step", () -> visible(main, OnboardCopyInfoFragment.class));
        // The onboarding save is checked in the store as well as on screen: exactly one asset,
        // holding the typed password.
        assertEquals(1, main.assetService.getAssets().size());
        assertEquals("Tutorial pass 1", main.assetService.decryptPassword(main.assetService.getAssets().get(0)));
        // Declining the copy step ends onboarding; the fresh MainActivity started next must open
        // on the launchpad, showing that the finished state was kept.
        click(main, R.id.txt_no_thanks);

        // finished: the next vault opens on the launchpad
        MainActivity next = start(MainActivity.class, new Intent(app, MainActivity.class));
        await("the launchpad", () -> visible(next, LaunchpadFragment.class));
    }

    @Test
    public void creditCardFromAScanIsAddedEditedAndDeletedAndAMembershipTakesADate() throws Exception {
        MainActivity main = signUpAndOpenVault();
        openSection(main, DrawerHandler.Section.SECTION_WALLET, WalletListFragment.class);
        // Opening the wallet shows a dialog whose add_cc_ok button must be wholly on screen; the
        // dialog is then dismissed so that later clicks reach the empty wallet.
        AppDriver.assertShownWhole(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.add_cc_ok));
        dismissDialogs();

        // the credit card choice starts the scanner; the card it returns fills a new card
        click(main, R.id.wallet_empty_view_button);
        clickInDialog(R.id.wallet_selection_credit_card);
        // getNextStartedActivityForResult takes the recorded start off the shadow and returns null
        // until the credit-card choice has started the scanner, so await retries until it appears.
        Intent scan = await("the scanner", () -> shadowOf(main).getNextStartedActivityForResult()).intent;
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
        // receiveResult hands the scan back to the activity as the scanner would, with RESULT_OK
        // and the card in EXTRA_SCAN_RESULT: month 3, year 2031, holder ANN EXAMPLE.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT,
                new io.card.payment.CreditCard("4111111111111111", 3, 2031, "123", null, "ANN EXAMPLE")));
        await("the card editor", () -> visible(main, CreditCardDetailFragment.class));
        // The editor shows the scanned digits in groups of four, and month 3 with year 2031 as
        // 03/2031.
        assertEquals("4111 1111 1111 1111", text(main, R.id.credit_card_number));
        assertEquals("ANN EXAMPLE", text(main, R.id.credit_card_holder));
        assertEquals("03/2031", text(main, R.id.document_expiry_date));
        type(main, R.id.document_title, "Visa");
        shadowOf(main).clickMenuItem(R.id.edit_document_save);
        await("the card to be stored", () -> only(main, CreditCard.class));

        // edited, then deleted after confirming
        editThenDelete(main, R.id.wallet_list, "Visa", CreditCardDetailFragment.class, R.id.credit_card_holder, "ANN EXAMPLE",
                "Ann Example", () -> "Ann Example".equals(only(main, CreditCard.class).getCardHolder()));

        // the other kinds open their editor straight from the choice; a date comes from the picker
        await("the empty wallet", () -> main.findViewById(R.id.wallet_empty_view_button).isShown());
        click(main, R.id.wallet_empty_view_button);
        clickInDialog(R.id.wallet_selection_member);
        await("the membership editor", () -> visible(main, MembershipDetailFragment.class));
        type(main, R.id.document_title, "Gym");
        click(main, R.id.document_expiry_date);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March and the stored date formats as
        // 2031-03-01 below.
        picker.updateDate(2031, 2, 1);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await("the date shown", () -> text(main, R.id.document_expiry_date).length() > 0);
        shadowOf(main).clickMenuItem(R.id.edit_document_save);
        // The membership is read from accountState, so the date is checked as stored, not as the
        // editor shows it.
        Membership gym = await("the membership to be stored", () -> only(main, Membership.class));
        assertEquals("2031-03-01", new java.text.SimpleDateFormat("yyyy-MM-dd").format(gym.getExpiryDate()));
    }

    @Test
    public void whatANewUserStoresIsThereAfterSigningOutAndInAgain() throws Exception {
        MainActivity main = signUpAndOpenVault();
        openSection(main, DrawerHandler.Section.SECTION_MY_LOGINS, LaunchpadFragment.class);
        addLogin(main, "mail.example.com", "ann", "Mail pass 1");

        // a card typed by hand: a cancelled scan opens an empty card
        openSection(main, DrawerHandler.Section.SECTION_WALLET, WalletListFragment.class);
        dismissDialogs();
        click(main, R.id.wallet_empty_view_button);
        clickInDialog(R.id.wallet_selection_credit_card);
        Intent scan = await("the scanner", () -> shadowOf(main).getNextStartedActivityForResult()).intent;
        // A cancelled scan carries no data intent; the editor still opens with an empty card, and
        // the number is typed by hand.
        shadowOf(main).receiveResult(scan, Activity.RESULT_CANCELED, null);
        await("the card editor", () -> visible(main, CreditCardDetailFragment.class));
        type(main, R.id.document_title, "Visa");
        // Typed already grouped by four; after signing in again the stored number is expected back
        // in this same spaced form.
        type(main, R.id.credit_card_number, "4111 1111 1111 1111");
        shadowOf(main).clickMenuItem(R.id.edit_document_save);
        await("the card to be stored", () -> only(main, CreditCard.class));

        openSection(main, DrawerHandler.Section.SECTION_SAFE_NOTES, SafeNotesFragment.class);
        click(main, R.id.safe_note_add_button);
        await("the note editor", () -> visible(main, SafeNoteDetailFragment.class));
        type(main, R.id.safenote_detail_title, "Door code");
        type(main, R.id.safenote_detail_note, "4711");
        shadowOf(main).clickMenuItem(R.id.edit_document_save);
        await("the note to be stored", () -> only(main, SafeNote.class));

        // signed out, wiping this device's copy, and in again: all comes down from the server
        main.idVault.manualLogout(true);
        // Clearing the manager after the logout leaves nothing local, so what signIn shows must
        // come from the server.
        graph.get(EvviBexManager.class).clear();
        MainActivity again = signIn();
        // The login is read at once after signIn, while the note and the card are each awaited
        // through only.
        assertEquals("ann", again.assetService.getAssets().get(0).getLogin());
        assertEquals("4711", await("the note", () -> only(again, SafeNote.class)).getContent());
        assertEquals("4111 1111 1111 1111", await("the card", () -> only(again, CreditCard.class)).getNumber());
        openSection(again, DrawerHandler.Section.SECTION_WALLET, WalletListFragment.class);
        dismissDialogs();
        // The card must also show as a row in the wallet list, not only in accountState.
        await("the card in the list", () -> rowIn(again, R.id.wallet_list, "Visa"));
    }

    @Test
    public void safeNoteIsAddedEditedAndDeleted() throws Exception {
        MainActivity main = signUpAndOpenVault();
        openSection(main, DrawerHandler.Section.SECTION_SAFE_NOTES, SafeNotesFragment.class);

        click(main, R.id.safe_note_add_button);
        await("the note editor", () -> visible(main, SafeNoteDetailFragment.class));
        type(main, R.id.safenote_detail_title, "Door code");
        type(main, R.id.safenote_detail_note, "4711");
        shadowOf(main).clickMenuItem(R.id.edit_document_save);
        await("the note to be stored", () -> only(main, SafeNote.class));

        // The editor must first show 4711; after it is changed to 4712 the probe checks the stored
        // note's content, and editThenDelete then deletes the note.
        editThenDelete(main, R.id.safe_note_list, "Door code", SafeNoteDetailFragment.class, R.id.safenote_detail_note, "4711",
                "4712", () -> "4712".equals(only(main, SafeNote.class).getContent()));
    }

    @Test
    public void safeNoteKeepsItsColorWhenEdited() throws Exception {
        MainActivity main = signUpAndOpenVault();
        openSection(main, DrawerHandler.Section.SECTION_SAFE_NOTES, SafeNotesFragment.class);
        click(main, R.id.safe_note_add_button);
        await("the note editor", () -> visible(main, SafeNoteDetailFragment.class));
        type(main, R.id.safenote_detail_title, "Door code");
        type(main, R.id.safenote_detail_note, "4711");
        com.evvibex.documents.DocumentColorPickerLayout colors = main.findViewById(R.id.safe_note_color_picker);
        // The last swatch is clicked and the picker's own selection is read back, so the expected
        // value is whatever hex the picker reports.
        colors.getChildAt(colors.getChildCount() - 1).performClick();
        String chosen = colors.getSelectedColor();
        shadowOf(main).clickMenuItem(R.id.edit_document_save);
        // The stored note's hex colour must equal the picker's selection at the time of saving.
        assertEquals(chosen, await("the note to be stored", () -> only(main, SafeNote.class)).getHexColor());

        await("the note in the list", () -> rowIn(main, R.id.safe_note_list, "Door code")).performClick();
        await("the note editor", () -> visible(main, SafeNoteDetailFragment.class));
        type(main, R.id.safenote_detail_note, "4712");
        shadowOf(main).clickMenuItem(R.id.edit_document_save);
        await("the edit to be stored", () -> "4712".equals(only(main, SafeNote.class).getContent()));
        // Read after the edit has been stored, so saving an edit must keep the colour chosen when
        // the note was created.
        assertEquals(chosen, only(main, SafeNote.class).getHexColor());
    }

    @Test
    public void safeNoteEditorShowsItsFieldsInPortraitAndLandscape() throws Exception {
        MainActivity main = signUpAndOpenVault();
        openSection(main, DrawerHandler.Section.SECTION_SAFE_NOTES, SafeNotesFragment.class);
        click(main, R.id.safe_note_add_button);
        await("the note editor", () -> visible(main, SafeNoteDetailFragment.class));
        // assertShown compares the hint while a field is empty, so these two check the labels
        // Title and Note.
        assertShown(main, R.id.safenote_detail_title, "Title");
        assertShown(main, R.id.safenote_detail_note, "Note");
        type(main, R.id.safenote_detail_title, "Door code");
        type(main, R.id.safenote_detail_note, "4711");
        shadowOf(main).clickMenuItem(R.id.edit_document_save);
        await("the note to be stored", () -> only(main, SafeNote.class));

        // the vault opened on a device held sideways: the stored note's text is on screen
        RuntimeEnvironment.setQualifiers("+land");
        MainActivity turned = start(MainActivity.class, new Intent(app, MainActivity.class));
        openSection(turned, DrawerHandler.Section.SECTION_SAFE_NOTES, SafeNotesFragment.class);
        await("the note in the list", () -> rowIn(turned, R.id.safe_note_list, "Door code")).performClick();
        await("the note editor", () -> visible(turned, SafeNoteDetailFragment.class));
        // Now the fields hold the stored text, which assertShown compares instead of the hints.
        assertShown(turned, R.id.safenote_detail_title, "Door code");
        assertShown(turned, R.id.safenote_detail_note, "4711");
    }

    @Test
    public void textSharedFromAnotherAppOpensANewLoginOrSafeNoteOnceSignedIn() throws Exception {
        // Registration leaves the account signed in, which is what routes the shares below into
        // the vault.
        driver.register("Ann Example", EMAIL, PASSWORD);
        // StartRunner launches what the share resolves to; the cast requires a URL share to land
        // in MainActivity with the login editor open.
        MainActivity main = (MainActivity) new StartRunner().launch(share("https://harbour.example.com/login"));
        await("the login editor", () -> visible(main, EditAssetFragment.class));
        assertEquals("https://harbour.example.com/login", text(main, R.id.asset_url));

        // Plain text that is not an address opens a safe note with the text as its body, not a
        // login.
        MainActivity note = (MainActivity) new StartRunner().launch(share("gate code 4471"));
        await("the note editor", () -> visible(note, SafeNoteDetailFragment.class));
        assertEquals("gate code 4471", text(note, R.id.safenote_detail_note));

        // An empty share opens no editor; the only thing checked is the error toast.
        new StartRunner().launch(share(""));
        assertEquals(app.getString(R.string.tk_something_went_wrong), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // signed out, the app has no session to put it in: it says so and opens the sign-in
        driver.logOut(note);
        // After logOut the same URL share ends on AuthenticationActivity, with a toast asking the
        // user to sign in first.
        Activity shown = new StartRunner().launch(share("https://harbour.example.com/login"));
        assertEquals(app.getString(R.string.you_must_login_first), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(AuthenticationActivity.class, shown.getClass());
    }

    @Test
    public void generatorMakesAPasswordCopiesItAndKeepsItInTheHistoryUntilCleared() throws Exception {
        MainActivity main = signUpAndOpenVault();
        openSection(main, DrawerHandler.Section.SECTION_PASSWORD_GENERATOR, PasswordFragment.class);

        click(main, R.id.password_generator_password_button);
        TextView shown = main.findViewById(R.id.password_generator_generated_password);
        // The probe returns the text only once it is non-empty, so password holds the generated
        // value, not an empty field.
        String password = await("a password", () -> shown.getText().length() > 0 ? shown.getText().toString() : null);
        click(main, R.id.password_generator_copy_to_clipboard);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the text shown on screen.
        assertEquals(password, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the history tab lists it; clearing empties it
        // (Robolectric's TabHost keeps the tab indicators off the TabWidget, so the tab is chosen as its click does)
        ((android.widget.TabHost) visible(main, PasswordFragment.class).getView()).setCurrentTab(1);
        // The history view is looked up after the tab switch, so await returns it once it exists.
        android.view.ViewGroup history = await("the history", () -> main.findViewById(R.id.password_history));
        // Exactly one entry, because one password was generated in this test.
        await("the entry", () -> history.isShown() && history.getChildCount() == 1);
        // The preview button reveals the entry, after which its row contains the full password
        // text that rowIn searches for.
        history.getChildAt(0).findViewById(R.id.btn_preview).performClick();
        await("the password shown", () -> rowIn(main, R.id.password_history, password));
        shadowOf(main).clickMenuItem(R.id.clear_passwords);
        clickInDialog(R.id.delete_alert_yes);
        // No await: clickInDialog already stepped the driver after the yes click, so the
        // placeholder must show and the history must be hidden by now.
        assertTrue(main.findViewById(R.id.place_holder).isShown());
        assertFalse(history.isShown());
    }

    @Test
    public void browserOpensAddressesInTabsAndWarnsOfAPhishingAddress() throws Exception {
        MainActivity main = signUpAndOpenVault();
        TabbedBrowserContainer browser = openSection(main, DrawerHandler.Section.SECTION_BROWSER, TabbedBrowserContainer.class);

        openFromTheBar(main, "https://www.example.com/");
        // The last URL loaded by the WebView on the pager's current page is the proof that the
        // address was opened.
        assertEquals("https://www.example.com/", await("the page", () -> shadowOf(currentWebView(browser)).getLastLoadedUrl()));
        AppDriver.assertReadableOnToolbar(main.findViewById(R.id.search_action_edit_text));

        // a new tab from the tabs screen, then back to the first one
        BrowserTabsActivity tabs = openTabs(main);
        click(tabs, R.id.screen_browser_tabs_switcher_new_tab);
        returnFromTabs(main, tabs);
        // The counter shows 2 once the new tab made on the tabs screen has been handed back to
        // MainActivity as a result.
        assertEquals("2", ((TextView) main.findViewById(R.id.tab_count)).getText().toString());
        // A new tab opens the URL-bar dialog; it is dismissed so the tabs button can be reached
        // again.
        await("the bar for the new tab", () -> visible(main, UrlBarSearchDialogFragment.class)).dismiss();
        tabs = openTabs(main);
        ListView list = tabs.findViewById(R.id.screen_browser_tabs_switcher_listview);
        // Header views come before the tabs in the list, so the first tab sits at the position
        // equal to the header count.
        int first = list.getHeaderViewsCount();
        // The row view is built straight from the adapter, since performItemClick only needs a
        // view, its position and its id.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, list.getAdapter().getItemId(first));
        returnFromTabs(main, tabs);
        // After switching back, the current page is the first tab and still shows its first
        // address.
        assertEquals("https://www.example.com/", shadowOf(currentWebView(browser)).getLastLoadedUrl());

        // an address that hides its real host behind user info is not loaded
        openFromTheBar(main, "https://www.bank.example@evil.example/login");
        await("the phishing warning", () -> browser.getView().findViewById(R.id.phishing_warning).isShown());
        assertEquals("https://www.example.com/", shadowOf(currentWebView(browser)).getLastLoadedUrl());

        // the second tab closed on the tabs screen: one is left
        tabs = openTabs(main);
        list = tabs.findViewById(R.id.screen_browser_tabs_switcher_listview);
        // Position first + 1 is the second tab; the remove button on its preview row closes it.
        list.getAdapter().getView(first + 1, null, list).findViewById(R.id.item_website_tab_preview_remove).performClick();
        tabs.finish(); // what Back does on a device; Robolectric's onBackPressed skips the activity's own finish()
        returnFromTabs(main, tabs);
        // One tab left: the closed tab's removal reached MainActivity through the tabs screen's
        // result.
        assertEquals("1", ((TextView) main.findViewById(R.id.tab_count)).getText().toString());
    }

    @Test
    public void browserRestoresAtMostSixOfTheStoredTabs() throws Exception {
        MainActivity main = signUpAndOpenVault();
        TabbedBrowserContainer browser = openSection(main, DrawerHandler.Section.SECTION_BROWSER, TabbedBrowserContainer.class);
        // The storage service is read from a private field, so the test can store more tabs than
        // it could quickly open by hand.
        BrowserTabStateStorageService stored = ReflectionHelpers.getField(browser, "browserTabStateStorageService");
        // Tabs with ids from 100 upward are added until eight are stored, whatever count the
        // section began with.
        for (int id = 100; stored.getBrowserTabList().size() < 8; id++) {
            stored.addTab(new BrowserTab("Example " + id, null, id, "https://www.example.com/" + id));
        }
        // Leaving the browser and opening it again makes it restore its tabs: of the eight stored,
        // the counter shows six and the store keeps six.
        openSection(main, DrawerHandler.Section.SECTION_MY_LOGINS, LaunchpadFragment.class);
        openSection(main, DrawerHandler.Section.SECTION_BROWSER, TabbedBrowserContainer.class);
        assertEquals("6", ((TextView) main.findViewById(R.id.tab_count)).getText().toString());
        assertEquals(6, stored.getBrowserTabList().size());
    }

    @Test
    public void launchpadSwitchesGridAndListOpensASiteAndSortsByTitleUseOrFavourites() throws Exception {
        MainActivity main = signUpAndOpenVault();
        openSection(main, DrawerHandler.Section.SECTION_MY_LOGINS, LaunchpadFragment.class);
        // Seeded in reverse alphabetical order, so a default order with alpha first shows that
        // rows are sorted by title.
        seed(main, "zulu.example.com");
        seed(main, "alpha.example.com");
        RecyclerView pad = main.findViewById(R.id.main_launch_pad);
        await("both rows", () -> shownNames(main).size() == 2);
        // The launchpad starts as a grid.
        assertTrue(pad.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(java.util.Arrays.asList("alpha.example.com", "zulu.example.com"), shownNames(main));

        // the header's switch lays the rows out as a list, and the choice is kept
        main.findViewById(R.id.view_type).performClick();
        // The header switch replaces the layout manager; the wait ends once it is no longer a
        // grid.
        await("the list", () -> !(pad.getLayoutManager() instanceof GridLayoutManager));
        View zulu = awaitRow(main, "zulu.example.com");
        // In list layout the row shows its list header and hides its grid icon.
        assertTrue(zulu.findViewById(R.id.list_header_container).isShown());
        assertFalse(zulu.findViewById(R.id.grid_icon_container).isShown());

        // the options sheet opens the site in the in-app browser, which counts as a use
        zulu.performClick();
        AssetOptionsDialogFragment options = await("the options sheet", () -> visible(main, AssetOptionsDialogFragment.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((android.view.ViewGroup) options.getView().findViewById(R.id.apps_gallery_content)).getChildAt(0).performClick();
        TabbedBrowserContainer browser = await("the browser", () -> visible(main, TabbedBrowserContainer.class));
        // The loaded address is the login's https address, with no trailing slash added.
        assertEquals("https://zulu.example.com", await("the site", () -> shadowOf(currentWebView(browser)).getLastLoadedUrl()));

        openSection(main, DrawerHandler.Section.SECTION_MY_LOGINS, LaunchpadFragment.class);
        RecyclerView list = main.findViewById(R.id.main_launch_pad);
        // The launchpad is built again when reopened, so the list layout must have been kept, not
        // merely set on the old view.
        await("the list kept", () -> shownNames(main).size() == 2 && !(list.getLayoutManager() instanceof GridLayoutManager));
        shadowOf(main).clickMenuItem(R.id.action_sort_most_used);
        // Most-used puts zulu first because it is the only login that was opened.
        await("most used first", () -> shownNames(main).get(0).equals("zulu.example.com"));
        shadowOf(main).clickMenuItem(R.id.action_sort_alphabetically);
        await("by title", () -> shownNames(main).get(0).equals("alpha.example.com"));

        // a favourite ticked in the editor is starred and comes first when sorting by favourites
        openEditorOf(main, "zulu.example.com");
        click(main, R.id.fake_nav_right); // the editor's settings tab
        // The favourite is ticked on the editor's settings tab and takes effect only once saved.
        click(main, R.id.add_to_favorite);
        click(main, R.id.img_save_item);
        await("the launchpad", () -> visible(main, LaunchpadFragment.class));
        shadowOf(main).clickMenuItem(R.id.action_sort_filter_favorites);
        // Sorting by favourites puts the starred zulu first, ahead of alpha, which comes first by
        // title.
        await("the favourite first", () -> shownNames(main).get(0).equals("zulu.example.com"));
        assertTrue(awaitRow(main, "zulu.example.com").findViewById(R.id.asset_favorite).isShown());
        assertFalse(awaitRow(main, "alpha.example.com").findViewById(R.id.asset_favorite).isShown());
        // The header text names the favourites filter.
        assertEquals(app.getString(R.string.logins_filter_favorites), text(main, R.id.header));
    }

    @Test
    public void searchFindsTheMatchingLoginAndNotTheOther() throws Exception {
        MainActivity main = signUpAndOpenVault();
        openSection(main, DrawerHandler.Section.SECTION_MY_LOGINS, LaunchpadFragment.class);
        seed(main, "mail.example.com");
        seed(main, "shop.example.com");
        // Search is offered as a visible options-menu item on the launchpad.
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.action_search).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_search);
        await("the search", () -> visible(main, SearchFragment.class));
        // a sync ending re-creates the action bar's search field empty: the user types again then
        await("the match", () -> {
            TextView field = main.findViewById(R.id.search_action_edit_text);
            // Text is set only when it differs, so a field that was re-created empty is filled
            // again without re-setting it on every round.
            if (!"shop".contentEquals(field.getText())) {
                field.setText("shop");
            }
            return rowIn(main, R.id.lst_suggestions, "shop.example.com");
        });
        AppDriver.assertReadableOnToolbar(main.findViewById(R.id.search_action_edit_text));
        // Checked once the match shows, so the mail row must be missing from the same suggestion
        // list.
        assertEquals(null, rowIn(main, R.id.lst_suggestions, "mail.example.com"));
    }

    @Test
    public void freeAccountIsOfferedPremiumWhenFullAndCannotAddPastItsLimit() throws Exception {
        MainActivity main = signUpAndOpenVault();
        openSection(main, DrawerHandler.Section.SECTION_MY_LOGINS, LaunchpadFragment.class);
        // Fourteen logins are seeded first, i running from 1 to 14; any usage dialog shown on the
        // way is dismissed, so the one awaited below comes from the fifteenth.
        for (int i = 1; i < 15; i++) {
            seed(main, "site" + i + ".example.com");
        }
        for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
            if (shown instanceof AssetUsageDialogFragment) {
                ((AssetUsageDialogFragment) shown).dismiss();
            }
        }
        seed(main, "site15.example.com");

        // the fifteenth login fills the free plan: the usage dialog says so and offers premium
        AssetUsageDialogFragment usage = await("the usage dialog", () -> visible(main, AssetUsageDialogFragment.class));
        // 15/15 is the login count against the free plan's limit once the fifteenth is stored.
        assertEquals("15/15", ((TextView) usage.getView().findViewById(R.id.usage_count)).getText().toString());
        assertEquals(app.getString(R.string.asset_usage_warning_title_full),
                ((TextView) usage.getView().findViewById(R.id.usage_warning)).getText().toString());
        // Both buttons must be wholly on screen before the OK click that opens the premium screen.
        AppDriver.assertShownWhole(usage.getView().findViewById(R.id.btn_cancel));
        AppDriver.assertShownWhole(usage.getView().findViewById(R.id.btn_ok));
        usage.getView().findViewById(R.id.btn_ok).performClick();
        await("the premium screen", () -> visible(main, GoPremiumFragment.class));

        // a sixteenth is refused before its editor opens
        openSection(main, DrawerHandler.Section.SECTION_MY_LOGINS, LaunchpadFragment.class);
        // The sixteenth login takes the same path as addLogin, up to the point where the editor
        // would open.
        click(main, R.id.btn_new_asset);
        await("the suggestions", () -> visible(main, SuggestionsFragment.class));
        EditText bar = main.findViewById(R.id.suggestion_search_bar);
        bar.setText("more.example.com");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        // The refusal is a dialog over the suggestions step; the probe returns its title only
        // while that dialog is showing.
        TextView alert = await("the limit alert", () -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? (TextView) dialog.findViewById(R.id.alert_title) : null;
        });
        assertEquals(app.getString(R.string.assets_limit_reached_title), alert.getText().toString());
        assertEquals(null, visible(main, EditAssetFragment.class));
        // Still 15: the refused address was never stored.
        assertEquals(15, main.assetService.getAssets().size());
    }

    @Test
    public void optionsSheetOpensTheSiteInAnInstalledBrowserOnceTheInstantLogInOfferIsDeclined() throws Exception {
        // A package with this name is installed on the shadow package manager so the options sheet
        // has an installed browser to offer.
        android.content.pm.PackageInfo chrome = new android.content.pm.PackageInfo();
        chrome.packageName = "com.android.chrome";
        chrome.applicationInfo = new android.content.pm.ApplicationInfo();
        chrome.applicationInfo.packageName = chrome.packageName;
        shadowOf(app.getPackageManager()).installPackage(chrome);
        MainActivity main = signUpAndOpenVault();
        openSection(main, DrawerHandler.Section.SECTION_MY_LOGINS, LaunchpadFragment.class);
        seed(main, "mail.example.com");

        // the launchpad has the processing service scan the browsers; the device runs it
        Intent started;
        // Started services are taken off the shadow application one by one; only the global-icon
        // action is run, by building the service and calling onHandleIntent with its intent, since
        // Robolectric records started services without running them.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (com.evvibex.autofiller.InstantLoginProcessingService.ACTION_LOAD_GLOBAL_ICONS.equals(started.getAction())) {
                Robolectric.buildService(com.evvibex.autofiller.InstantLoginProcessingService.class).create().get().onHandleIntent(started);
            }
        }

        awaitRow(main, "mail.example.com").performClick();
        AssetOptionsDialogFragment options = await("the options sheet", () -> visible(main, AssetOptionsDialogFragment.class));
        android.view.ViewGroup apps = options.getView().findViewById(R.id.apps_gallery_content);
        // Two icons: the in-app browser at index 0, the installed browser at 1.
        await("the browser's icon", () -> apps.getChildCount() == 2);
        apps.getChildAt(1).performClick();
        // Declining the Instant Log-In offer is what lets the site open in the chosen browser.
        await("the Instant Log-In offer", () -> visible(main, com.evvibex.autofiller.ui.UpgradeInstantLogInFragment.class))
                .getView().findViewById(R.id.action_cancel).performClick();
        Intent view = await("the browser", () -> shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://mail.example.com", view.getDataString());
        // The started intent is ACTION_VIEW on the login's https address, aimed at the installed
        // browser's package.
        assertEquals("com.android.chrome", view.getPackage());
    }

    @Test
    public void protectedLoginShowsItsPasswordOnTheOptionsSheetOnlyAfterTheMasterPassword() throws Exception {
        MainActivity main = signUpAndOpenVault();
        openSection(main, DrawerHandler.Section.SECTION_MY_LOGINS, LaunchpadFragment.class);
        addLogin(main, "bank.example.com", "ann", "Bank pass 1");
        openEditorOf(main, "bank.example.com");
        click(main, R.id.fake_nav_right); // the editor's settings tab
        // The reprompt toggle sits on the editor's settings tab and is stored only when the login
        // is saved.
        click(main, R.id.toggle_reprompt_master);
        click(main, R.id.img_save_item);
        // get(0) is the only login in this test, the bank one.
        await("the protection stored", () -> main.assetService.getAssets().get(0).isSecurityFactorActivated());

        // the eye asks for the master password on a sheet as wide as the screen
        awaitRow(main, "bank.example.com").performClick();
        View sheet = await("the options sheet", () -> visible(main, AssetOptionsDialogFragment.class)).getView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        sheet.findViewById(R.id.view_password).performClick();
        driver.step();
        // The prompt's two buttons must be wholly on screen, which the sheet's full width allows.
        AppDriver.assertShownWhole(sheet.findViewById(R.id.btn_cancel));
        AppDriver.assertShownWhole(sheet.findViewById(R.id.btn_access));
        TextView password = sheet.findViewById(R.id.credential_password);
        // Before the master password is given, the password field does not contain the stored
        // password.
        assertFalse(password.getText().toString().contains("Bank pass 1"));
        ((TextView) sheet.findViewById(R.id.reprompt_password_edt)).setText("Wrong horse 42!");
        sheet.findViewById(R.id.btn_access).performClick();
        // A wrong password leaves the access button shown, so the prompt stays open.
        assertTrue(sheet.findViewById(R.id.btn_access).isShown());
        ((TextView) sheet.findViewById(R.id.reprompt_password_edt)).setText(PASSWORD);
        sheet.findViewById(R.id.btn_access).performClick();
        driver.step();
        // After access is granted, the eye must be pressed again to reveal the password.
        sheet.findViewById(R.id.view_password).performClick();
        await("the password shown", () -> password.getText().toString().equals("Bank pass 1"));
    }

    @Test
    public void walletEditorsLabelTheirSpinners() throws Exception {
        MainActivity main = signUpAndOpenVault();
        openSection(main, DrawerHandler.Section.SECTION_WALLET, WalletListFragment.class);
        dismissDialogs();
        click(main, R.id.wallet_empty_view_button);
        clickInDialog(R.id.wallet_selection_passport);
        await("the passport editor", () -> visible(main, PassportDetailFragment.class));
        // Before anything is chosen, each spinner's selector shows its generic label.
        assertEquals(app.getString(R.string.wallet_detail_generic_country), shownChoice(main, R.id.document_country));
        assertEquals(app.getString(R.string.wallet_detail_generic_gender), shownChoice(main, R.id.document_gender));

        openSection(main, DrawerHandler.Section.SECTION_WALLET, WalletListFragment.class);
        click(main, R.id.wallet_empty_view_button);
        clickInDialog(R.id.wallet_selection_address);
        await("the address editor", () -> visible(main, AddressBookDetailFragment.class));
        // The address editor must show the same generic labels, here checked in the other order.
        assertEquals(app.getString(R.string.wallet_detail_generic_gender), shownChoice(main, R.id.document_gender));
        assertEquals(app.getString(R.string.wallet_detail_generic_country), shownChoice(main, R.id.document_country));
    }

    /** The text a spinner of the wallet's editors shows. */
    private static String shownChoice(MainActivity main, int id) {
        // The label is read from the selector child inside the spinner's view, not from the
        // spinner itself.
        return ((TextView) main.findViewById(id).findViewById(R.id.selector)).getText().toString();
    }

    // ---------------------------------------------------------------------------------------------

    /** Creates the account through the app's manager, which leaves it signed in, and opens the vault. */
    private MainActivity signUpAndOpenVault() throws Exception {
        driver.register("Ann Example", EMAIL, PASSWORD);
        return start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /** Signs in through the sign-in screen and returns the vault it opens. */
    private MainActivity signIn() throws Exception {
        AuthenticationActivity auth = start(AuthenticationActivity.class, new Intent(app, AuthenticationActivity.class));
        // The form is ready only when TKPasswordFragment is the visible fragment and the email
        // field is enabled; returning auth rather than true gives await a non-null value.
        await("the password form", () -> FragmentUtils.getVisibleFragment(auth) instanceof TKPasswordFragment
                && auth.findViewById(R.id.sign_in_email).isEnabled() ? auth : null);
        driver.signIn(auth, EMAIL, PASSWORD);
        // The new MainActivity is taken from the driver, since signing in starts it and this
        // method does not build it.
        return driver.awaitActivity(MainActivity.class);
    }

    /** Opens a section from the drawer, as a tap on its row does. */
    private <F extends Fragment> F openSection(MainActivity main, DrawerHandler.Section section, Class<F> type) throws Exception {
        // The adapter maps positions to sections; the loop finds the section's position and clicks
        // that row.
        ListView drawer = main.findViewById(R.id.navigation_drawer_listview);
        for (int position = 0; position < drawer.getAdapter().getCount(); position++) {
            if (((com.evvibex.intel.ui.DrawerAdapter) drawer.getAdapter()).getSection(position) == section) {
                // getChildAt counts only laid-out rows, so the adapter position is shifted by the
                // first visible position; a row scrolled out of view gives a null child here.
                View row = drawer.getChildAt(position - drawer.getFirstVisiblePosition());
                drawer.performItemClick(row, position, position);
                // Returns the fragment typed as the caller's class once it is visible.
                return await(section.name(), () -> visible(main, type));
            }
        }
        // Reached only when no drawer position maps to the section.
        throw new AssertionError("no drawer row for " + section);
    }

    /** Adds a login from the launchpad: the add button, the address typed in the suggestions bar, the editor. */
    private void addLogin(MainActivity main, String address, String user, String password) throws Exception {
        click(main, R.id.btn_new_asset);
        await("the suggestions", () -> visible(main, SuggestionsFragment.class));
        EditText bar = main.findViewById(R.id.suggestion_search_bar);
        bar.setText(address);
        // IME_ACTION_GO on the bar submits the address as the keyboard's Go key would.
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        await("the editor", () -> visible(main, EditAssetFragment.class));
        // The editor is given the https form of the address, then the user name and password.
        type(main, R.id.asset_url, "https://" + address);
        type(main, R.id.edt_username, user);
        type(main, R.id.edt_password, password);
        // The count is taken just before saving, so the wait is for exactly one more asset.
        int before = main.assetService.getAssets().size();
        click(main, R.id.img_save_item);
        await("the new login to be stored", () -> main.assetService.getAssets().size() == before + 1);
        // The row probe returns null until the launchpad is visible again and shows a row with the
        // address.
        await("the new login in the list", () -> visible(main, LaunchpadFragment.class) != null ? rowOf(main, address) : null);
    }

    /** Types an address in the URL-bar search dialog and goes. */
    /** Opens a login's editor as the user does: its row, then the options sheet's edit button. */
    private void openEditorOf(MainActivity main, String site) throws Exception {
        awaitRow(main, site).performClick();
        AssetOptionsDialogFragment options = await("the options sheet", () -> visible(main, AssetOptionsDialogFragment.class));
        // The idle is needed before the edit button is pressed, in the same way as in the first
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the sheet loads the site's apps 100 ms after it opens
        options.getView().findViewById(R.id.edit_asset).performClick();
        await("the editor", () -> visible(main, EditAssetFragment.class));
    }

    /**
     * Taps the toolbar's search field to open the URL-bar dialog, types the address, submits it
     * with IME_ACTION_GO and steps the driver once.
     */
    private void openFromTheBar(MainActivity main, String address) throws Exception {
        click(main, R.id.search_action_edit_text);
        UrlBarSearchDialogFragment bar = await("the URL bar dialog", () -> visible(main, UrlBarSearchDialogFragment.class));
        EditText field = bar.getView().findViewById(R.id.url_bar_search_address);
        field.setText(address);
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        driver.step();
    }

    private BrowserTabsActivity openTabs(MainActivity main) throws Exception {
        click(main, R.id.action_tabs);
        // peek leaves the recorded start in place for returnFromTabs, which needs its intent to
        // deliver the result; the tabs activity is built by hand from that intent.
        Intent intent = await("the tabs screen", () -> shadowOf(main).peekNextStartedActivityForResult()).intent;
        return start(BrowserTabsActivity.class, intent);
    }

    private void returnFromTabs(MainActivity main, BrowserTabsActivity tabs) throws Exception {
        // Only a finishing tabs screen has a result code and intent to hand back.
        assertTrue(tabs.isFinishing());
        // The result is delivered against the request MainActivity started, found by taking that
        // recorded start off the shadow.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(tabs).getResultCode(), shadowOf(tabs).getResultIntent());
        driver.step();
    }

    private static android.webkit.WebView currentWebView(TabbedBrowserContainer browser) {
        androidx.viewpager.widget.ViewPager pager = browser.getView().findViewById(R.id.webViews);
        // Assumes the pager's children are in page order, so the child at the current item is that
        // page's view.
        View page = pager.getChildAt(pager.getCurrentItem());
        return firstWebView(page);
    }

    private static android.webkit.WebView firstWebView(View view) {
        // Depth-first search in child index order; returns the view itself when it is a WebView
        // and null when none lies under it.
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = firstWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the document from its list, where its editor shows the field's value; edits the field
     * and saves; opens it again and deletes it after confirming.
     */
    private void editThenDelete(MainActivity main, int listId, String title, Class<? extends Fragment> editor, int fieldId,
            String value, String newValue, Probe<Boolean> stored) throws Exception {
        // Checks the old value, types the new one and saves, waiting on the caller's stored probe,
        // then reopens the document and deletes it after the confirmation.
        await(title + " in the list", () -> rowIn(main, listId, title)).performClick();
        await("the editor", () -> visible(main, editor));
        assertEquals(value, text(main, fieldId));
        type(main, fieldId, newValue);
        shadowOf(main).clickMenuItem(R.id.edit_document_save);
        await("the edit to be stored", stored);
        await(title + " in the list", () -> rowIn(main, listId, title)).performClick();
        await("the editor", () -> visible(main, editor));
        shadowOf(main).clickMenuItem(R.id.edit_document_delete);
        clickInDialog(R.id.document_delete_alert_yes);
        // Waits for accountState to hold no documents at all, so it suits only a test where the
        // edited document is the sole one.
        await("the delete", () -> main.accountState.getDocuments().isEmpty());
    }

    /** A text share as another app sends it; the system picks the activity that takes it. */
    private static Intent share(String text) {
        // No component is set, so the launch resolves by action and type as a share from another
        // app would.
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    /** The field is on screen with a height and shows the text, or the hint while empty. */
    private static void assertShown(Activity activity, int id, String shows) {
        TextView field = activity.findViewById(id);
        // Three conditions: shown, laid out with a height, and at least partly inside the visible
        // window according to getGlobalVisibleRect.
        assertTrue(activity.getResources().getResourceEntryName(id) + " is not on screen",
                field.isShown() && field.getHeight() > 0 && field.getGlobalVisibleRect(new android.graphics.Rect()));
        // While empty the hint is compared through String.valueOf, so a field without a hint
        // compares as the text null.
        assertEquals(shows, field.length() > 0 ? field.getText().toString() : String.valueOf(field.getHint()));
    }

    /** The only document of a kind, or null. */
    private static <D> D only(MainActivity main, Class<D> kind) {
        // Fails the test when two documents of the kind exist and returns null when there are
        // none, so awaits on it keep waiting.
        D found = null;
        for (Object document : main.accountState.getDocuments().values()) {
            if (kind.isInstance(document)) {
                assertTrue("more than one " + kind.getSimpleName(), found == null);
                found = kind.cast(document);
            }
        }
        return found;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void dismissDialogs() throws Exception {
        // Only the latest dialog is dismissed; any earlier one stays open.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        driver.step();
    }

    private void clickInDialog(int id) throws Exception {
        // The probe returns the button only from a showing latest dialog, so a dialog still
        // opening is retried; a dialog without that id also gives null and keeps the wait going.
        View button = await("a dialog with " + app.getResources().getResourceEntryName(id), () -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        });
        button.performClick();
        // The driver is stepped after the click so the dialog's action is handled before the
        // caller checks.
        driver.step();
    }

    /** The row of a list that shows the text. */
    private static View rowIn(MainActivity main, int listId, String text) {
        // A missing or hidden list gives null, so awaiting a row also waits for its list to show.
        android.view.ViewGroup list = main.findViewById(listId);
        if (list == null || !list.isShown()) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring
            // case, so a row with a longer text that contains it also matches.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // The direct child of the list is returned, so a click on it is a click on the
                // whole row.
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private View awaitRow(MainActivity main, String text) throws Exception {
        return await("the row " + text, () -> rowOf(main, text));
    }

    /** The launchpad row (list or grid item) that shows the text. */
    private static View rowOf(MainActivity main, String text) {
        return rowIn(main, R.id.main_launch_pad, text);
    }

    /** Stores a login through the app's asset service, as its editor does, and waits for the vault to hold it. */
    private void seed(MainActivity main, String site) throws Exception {
        // The asset is named after the site, with the https address, user ann, password "Pass "
        // plus the site and MANUAL mode; the wait is for the count to grow by exactly one.
        int before = main.assetService.getAssets().size();
        main.assetService.createAsset(AssetService.CreationMode.MANUAL, site, "https://" + site, "ann", "Pass " + site, "", false, false);
        await("the login " + site, () -> main.assetService.getAssets().size() == before + 1);
    }

    /** The names on the launchpad's rows, in their order. */
    private static List<String> shownNames(MainActivity main) {
        // RecyclerView children are not kept in adapter order, so names are keyed by adapter
        // position in a TreeMap and come out in ascending position.
        RecyclerView pad = main.findViewById(R.id.main_launch_pad);
        java.util.TreeMap<Integer, String> names = new java.util.TreeMap<>();
        for (int i = 0; pad != null && i < pad.getChildCount(); i++) {
            TextView name = pad.getChildAt(i).findViewById(R.id.asset_name);
            int position = pad.getChildAdapterPosition(pad.getChildAt(i));
            // Children without a name view, or with position -1 (NO_POSITION), are skipped.
            if (name != null && position >= 0) {
                names.put(position, name.getText().toString());
            }
        }
        return new java.util.ArrayList<>(names.values());
    }

    private static Asset find(List<Asset> assets, String name) {
        // Returns the first asset whose name equals the given one, or null when none does.
        for (Asset asset : assets) {
            if (name.equals(asset.getName())) {
                return asset;
            }
        }
        return null;
    }

    private static <F extends Fragment> F visible(MainActivity main, Class<F> type) {
        // Only the manager's own fragments are searched, not ones nested in them; the first
        // visible one of the type is returned, or null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private <A extends Activity> A start(Class<A> type, Intent intent) throws Exception {
        // setup() runs the activity through create, start and resume and makes it visible; the
        // driver is stepped once before it is returned.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        driver.step();
        return controller.get();
    }

    private <T> T await(String what, Probe<T> probe) throws Exception {
        long begin = System.currentTimeMillis();
        // Each round steps the driver first, then probes; a result counts unless it is null or
        // Boolean.FALSE, so a probe may return a view, a fragment or true.
        while (System.currentTimeMillis() - begin < MAX_REAL_MS) {
            driver.step();
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        // Names the awaited thing, such as the section name passed by openSection.
        throw new AssertionError("timed out waiting for " + what);
    }

    private static void click(Activity activity, int id) {
        // Looks in the activity first; if that view is missing or hidden and a dialog is showing,
        // the dialog's view with the same id is used instead.
        View view = activity.findViewById(id);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if ((view == null || !view.isShown()) && dialog != null && dialog.isShowing()) {
            view = dialog.findViewById(id);
        }
        // Throws, naming the id's resource entry, when the view is missing, hidden or disabled, so
        // a click never goes to a view the user could not tap.
        if (view == null || !view.isShown() || !view.isEnabled()) {
            throw new AssertionError("cannot click " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
    }

    /**
     * Like a Supplier but allowed to throw checked exceptions, so probes can call helpers that
     * declare Exception.
     */
    private interface Probe<T> {
        T get() throws Exception;
    }
}
