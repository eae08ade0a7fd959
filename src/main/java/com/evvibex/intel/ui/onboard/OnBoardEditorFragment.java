/*
 * Onboarding step that edits one LocalAsset passed in through the fragment arguments and saves it
 * through the asset service. onViewCreated reads the asset and lays out the form in one of two
 * modes: with no URL the URL field is moved into the main form, otherwise the prefilled form
 * slides in after a delay. A text watcher mirrors every edit into the asset, focus changes show
 * one field at a time and retitle the page, and the back button steps to the previous field. The
 * AssetCrudEvent that follows a save decides between the copy-info step and the launchpad.
 */
package com.evvibex.intel.ui.onboard;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.api.v0.exceptions.AccountLoginRequiredException;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.core.IDVault;
import com.evvibex.intel.event.AssetCrudEvent;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.ThreadUtil;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.AnimationEndListener;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.image.AssetIconContainer;
import com.evvibex.intel.ui.image.ImageToolkit;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;

import javax.inject.Inject;

import org.spongycastle.crypto.CryptoException;

public class OnBoardEditorFragment extends AbstractOnBoardFragment implements View.OnFocusChangeListener, TextView.OnEditorActionListener, BackableFragment {
    /**
     * Steps routed through requestChange; each constant maps to one case there.
     */
    public enum OnboardChangeRequest {
        CHANGE_TITLE_PWD,
        SAVE_ASSET,
        CHANGE_ACTION_BAR_SAVE,
    }

    @Inject
    IDVault sessionManager;
    private LocalAsset localAsset;
    private String newAssetName;
    private AssetIconContainer logoContainer;
    private EditText assetTitle;
    private EditText assetUrl;
    private EditText assetUsername;
    private EditText assetPwd;
    private ViewGroup mainContainer;
    private LinearLayout animContainer;
    private Animation fadeInAnimation;
    /**
     * Field the user is on, set by onFocusChange and initNewAssetForm; onBackPressed reads it to
     * pick the previous field.
     */
    private EditText currentEditText = null;
    /**
     * Keeps a second invalid-URL alert from stacking on an open one; set when the alert is shown
     * and cleared by dialogDismissListener.
     */
    private boolean isValidationDialogDisplayed = false;

    DialogInterface.OnDismissListener dialogDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            isValidationDialogDisplayed = false;
        }
    };

    /**
     * Any edit in any of the four fields copies all four back into the live asset, so trySaveAsset
     * can read the asset instead of the fields.
     */
    TextWatcher onTextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (localAsset != null) {
                Asset asset = localAsset.getAsset();
                asset.setUrl(assetUrl.getText().toString());
                asset.setLogin(assetUsername.getText().toString());
                asset.setPassword(assetPwd.getText().toString());
                asset.setName(assetTitle.getText().toString());
            }
        }
    };

    /**
     * CHANGE_ACTION_BAR_SAVE swaps Skip for Save and tolerates menu items not yet created;
     * CHANGE_TITLE_PWD reads the asset name, so localAsset must be set.
     */
    private void requestChange(OnboardChangeRequest changeRequest) {
        switch (changeRequest) {
            case CHANGE_ACTION_BAR_SAVE:
                if (actionSave != null) {
                    actionSave.setVisible(true);
                }
                if (actionSkip != null) {
                    actionSkip.setVisible(false);
                }
                break;
            case SAVE_ASSET:
                trySaveAsset();
                break;
            case CHANGE_TITLE_PWD:
                changeTitle(Html.fromHtml(String.format(getString(R.string.onboard_step_2), localAsset.getAsset().getName())));
                break;
        }
    }

    /**
     * Fades the field in and focuses it when the fade ends, which fires onFocusChange;
     * fadeInAnimation must already be loaded by updateAssetRelatedInfo, and its listener is
     * replaced on each call.
     */
    private void showField(final View view) {
        // don't animate if we are already visible
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }

        view.setVisibility(View.VISIBLE);
        fadeInAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.requestFocus();
            }
        });
        view.startAnimation(fadeInAnimation);
    }

    private void hideField(final View view) {
        view.clearFocus();
        view.setVisibility(View.GONE);
    }

    @Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requiresCustomActionBar = false;
	}

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = super.onCreateView(inflater, container, savedInstanceState);
        // The editor layout goes into subViewContainer from the superclass and the views are
        // looked up there, while the superclass view is what gets returned.
        View view = inflater.inflate(R.layout.screen_onboard_editor, null);
        subViewContainer.addView(view);

        logoContainer = (AssetIconContainer) subViewContainer.findViewById(R.id.asset_logo_container);
        mainContainer = (ViewGroup) subViewContainer.findViewById(R.id.main_container);
        assetTitle = (EditText) subViewContainer.findViewById(R.id.asset_title);
        assetUrl = (EditText) subViewContainer.findViewById(R.id.asset_url);
        assetUsername = (EditText) subViewContainer.findViewById(R.id.asset_username);
        assetPwd = (EditText) subViewContainer.findViewById(R.id.asset_password);
        animContainer = (LinearLayout) subViewContainer.findViewById(R.id.animation_container);
        return baseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // Key matches the one written by newInstance; localAsset stays null when no arguments
            // were set.
            localAsset = (LocalAsset) getArguments().get("args_selected_asset");
        }

        // Only the password field submits from the keyboard; onEditorAction checks the id again.
        assetPwd.setOnEditorActionListener(this);
        assetTitle.addTextChangedListener(onTextChanged);
        assetUrl.addTextChangedListener(onTextChanged);
        assetUsername.addTextChangedListener(onTextChanged);
        assetPwd.addTextChangedListener(onTextChanged);

        // Name captured before the form is filled and used in every page title; later edits to the
        // title field do not change it.
        newAssetName = localAsset.getAsset().getName();
        updateAssetRelatedInfo();
    }

    /**
     * Builds HTML for Html.fromHtml: title "A" and message "B" give "A<br/><b>B</b>", a plain
     * first line and a bold second.
     */
    private String getTitle(String title, String message) {
        return title + "<br/><b>" + message + "</b>";
    }

    @Override
    public boolean setupActionBar(Menu menu, MenuInflater inflater, ActionBar actionBar) {
        super.setupActionBar(menu, inflater, actionBar);
        // An asset without an image URL goes straight to Save; otherwise the items are left as the
        // superclass set them.
        if (localAsset != null && StringUtils.isEmpty(localAsset.getImageURL())) {
            if (actionSave != null) {
                actionSave.setVisible(true);
            }
            if (actionSkip != null) {
                actionSkip.setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The Save item runs the same save path as the keyboard action on the password field;
        // other items go to the superclass.
        if (id == R.id.action_save) {
            trySaveAsset();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateAssetRelatedInfo() {
        if (localAsset != null && logoContainer != null) {
            // update the title of the page
            if (StringUtils.isEmpty(localAsset.getAsset().getUrl())) {
                // No URL yet: the new-asset form starts on the URL field and focus listeners are
                // attached at once.
                changeTitle(Html.fromHtml(getTitle(getString(R.string.next), getString(R.string.enter_url_for, newAssetName))));
                initNewAssetForm();
                assetUrl.setOnFocusChangeListener(this);
                assetUsername.setOnFocusChangeListener(this);
                assetPwd.setOnFocusChangeListener(this);
            } else {
                // Known URL: fields are disabled and the logo is shown while the form waits to
                // slide in; focus listeners are attached only after the slide, so focus moves
                // during it do not retitle the page or hide fields.
                changeTitle(Html.fromHtml(getTitle(getString(R.string.next), getString(R.string.enter_user_for, newAssetName))));
                titleContainer.setBackgroundColor(getResources().getColor(R.color.tk_white));
                assetTitle.setEnabled(false);
                assetUrl.setEnabled(false);
                assetUsername.setEnabled(false);
                assetPwd.setEnabled(false);
                logoContainer.setVisibility(View.VISIBLE);
                ImageToolkit.assignFromLocalAsset(logoContainer, localAsset, true);
                Runnable animateTransition = new Runnable() {
                    @Override
                    public void run() {
                        // Moves mainContainer up by the height of animContainer; a height of 200
                        // px slides it from y 0 to y -200 over 500 ms.
                        Animation anim = new TranslateAnimation(0, 0, 0, animContainer.getHeight() * -1);
                        anim.setDuration(500);
                        anim.setInterpolator(new AccelerateInterpolator());
                        anim.setAnimationListener(new AnimationEndListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // animContainer goes GONE so the slid form no longer reserves its
                                // space; only then are fields enabled and username focused with
                                // the keyboard.
                                animContainer.setVisibility(View.GONE);
                                assetTitle.setEnabled(true);
                                assetUrl.setEnabled(true);
                                assetUsername.setEnabled(true);
                                assetPwd.setEnabled(true);
                                titleContainer.setBackgroundColor(getResources().getColor(R.color.tk_smoke));
                                requestChange(OnboardChangeRequest.CHANGE_ACTION_BAR_SAVE);
                                assetUsername.requestFocus();
                                GeneralContextTools.showKeyboard(assetUsername);
                                assetUrl.setOnFocusChangeListener(OnBoardEditorFragment.this);
                                assetUsername.setOnFocusChangeListener(OnBoardEditorFragment.this);
                                assetPwd.setOnFocusChangeListener(OnBoardEditorFragment.this);
                            }
                        });
                        mainContainer.startAnimation(anim);
                    }
                };
                ThreadUtil.runOnUiThread(animateTransition, 500);
            }

            // Fields are filled from a copy; each setText fires onTextChanged, which writes the
            // values back into the live asset, so the empty password text also clears the asset
            // password.
            final Asset asset = (Asset) localAsset.getAsset().clone();
            assetTitle.setText(asset.getName());
            assetUrl.setText(asset.getUrl());
            assetUsername.setText(asset.getLogin());
            assetPwd.setText("");
            // showField depends on this animation, so fields can only be shown again after this
            // method has run with an asset.
            fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            fadeInAnimation.setDuration(300);
        }
    }

    private void trySaveAsset() {
        // The URL is validated from the field text, while the emptiness checks below read the
        // asset kept in sync by the watcher.
        CharSequence url = assetUrl.getText();
        if (!StringUtils.isEmpty(url) && StringUtils.isValidURL(url.toString())) {
            // Detached before saving so a repeated Go on the password field does not submit again;
            // nothing in this class attaches it again.
            assetPwd.setOnEditorActionListener(null);
            Asset asset = localAsset.getAsset();
            if (!StringUtils.isEmpty(asset.getUrl()) && !StringUtils.isEmpty(asset.getName())) {
                if (connectivityBus.getCurrentConnectivityState(getActivity()).isConnected()) {
                    try {
                        // An asset with an id already exists, so its password is encrypted into it
                        // and it is updated; without an id a new asset is created from its fields.
                        if (asset.getId() != null) {
                            assetService.encryptPassword(asset, asset.getPassword());
                            assetService.updateAsset(asset, AssetService.CreationMode.MANUAL);
                        } else {
                            assetService.createAsset(AssetService.CreationMode.MANUAL, asset.getName(), asset.getUrl(), asset.getLogin(), asset.getPassword());
                        }
                        // The progress dialog and disabled Save follow the service call;
                        // handleAssetCrudEvent re-enables Save and dismisses the dialog on
                        // success.
                        progressDialog = new ProgressDialog(getActivity());
                        ((ProgressDialog) progressDialog).setMessage(getString(R.string.saving_and_encrypting));
                        progressDialog.show();
                        actionSave.setEnabled(false);
                    } catch (CryptoException cE) {
                        CrashlyticsHelper.logException(cE);
                    } catch (AccountLoginRequiredException alr) {
                        sessionManager.sessionTimeout();
                    }
                    GeneralContextTools.hideKeyboard(getActivity());
                } else {
                    AlertMessage.displayNoConnectivityDialog(getActivity());
                }
            } else {
                Toast.makeText(getActivity(), R.string.please_fill_in_the_required_fields, Toast.LENGTH_LONG).show();
            }
        } else {
            // Invalid or empty URL: one alert at a time, and the username and URL fields are
            // brought back; showField skips any already visible.
            if (!isValidationDialogDisplayed) {
                AlertMessage.displayStandardAlert(getActivity(), getString(R.string.invalid_url_field), dialogDismissListener);
                isValidationDialogDisplayed = true;
                showField(assetUsername);
                showField(assetUrl);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus matters; losing focus would otherwise retitle the page for the field
        // just left.
        if (!hasFocus) {
            return;
        }

        currentEditText = (EditText) v;
        // Fields are shown one at a time: focusing username hides URL, focusing password hides URL
        // and username, and onBackPressed shows them again.
        if (v.getId() == R.id.asset_url) {
            changeTitle(Html.fromHtml(getTitle(getString(R.string.next), getString(R.string.enter_url_for, newAssetName))));
            assetUsername.clearFocus();
            assetPwd.clearFocus();
        } else if (v.getId() == R.id.asset_username) {
            changeTitle(Html.fromHtml(getTitle(getString(R.string.next), getString(R.string.enter_user_for, newAssetName))));
            hideField(assetUrl);
        } else if (v.getId() == R.id.asset_password) {
            changeTitle(Html.fromHtml(getTitle(getString(R.string.almost_done), getString(R.string.enter_password_for, newAssetName))));
            hideField(assetUrl);
            hideField(assetUsername);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Accepts the Go action and also IME_NULL, which Enter on a hardware keyboard sends.
        if (v.getId() == R.id.asset_password && (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL)) {
            requestChange(OnboardChangeRequest.SAVE_ASSET);
            handled = true;
        }
        return handled;
    }

    /**
     * Sets up the form for an asset without a URL: no logo or animation strip, Save instead of
     * Skip, and focus on the URL field.
     */
    private void initNewAssetForm() {
        logoContainer.setVisibility(View.GONE);
        animContainer.setVisibility(View.GONE);
        titleContainer.setBackgroundColor(getResources().getColor(R.color.tk_smoke));
        if (actionSave != null) {
            actionSave.setVisible(true);
        }
        if (actionSkip != null) {
            actionSkip.setVisible(false);
        }
        assetTitle.setEnabled(false);
        assetUrl.setEnabled(false);
        assetUsername.setEnabled(false);
        assetPwd.setEnabled(false);
        // A view can have only one parent, so assetUrl is removed from animContainer before it is
        // added to mainContainer at index 1; adding it while still attached throws.
        animContainer.removeView(assetUrl);
        mainContainer.addView(assetUrl, 1);
        // The title field stays disabled; only URL, username and password become editable.
        assetUrl.setEnabled(true);
        assetUsername.setEnabled(true);
        assetPwd.setEnabled(true);
        currentEditText = assetUrl;
        currentEditText.requestFocus();
    }

    @Subscribe
    public void handleAssetCrudEvent(AssetCrudEvent e) {
        actionSave.setEnabled(true);
        if (e.getAction() == AssetCrudEvent.CREATED || e.getAction() == AssetCrudEvent.UPDATED) {
            // A successful create or update with an id reloads the stored asset into localAsset
            // and moves to the copy-info step; a failure, a missing id or any other action leads
            // to the launchpad.
            if (e.getState() == AssetCrudEvent.State.SUCCESS && e.getId() != null) {
                Asset asset = assetService.getAssetById(e.getId());
                localAsset.withAsset(asset);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                FragmentUtils.displayFragment(getActivity(), OnboardCopyInfoFragment.newInstance(localAsset));
            } else {
                redirectToLaunchpad();
            }
        } else {
            redirectToLaunchpad();
        }
    }

    /**
     * Manage the back pressed button to step back to the previous field, otherwise, fall back to the default behavior.
     *
     * @return true iff handled.
     */
    @Override
    public boolean onBackPressed() {
        // showField focuses the field after its fade, and that focus change updates
        // currentEditText, so repeated presses walk back one field at a time.
        if (currentEditText == assetPwd) {
            showField(assetUsername);
            return true;
        } else if (currentEditText == assetUsername) {
            // The URL step is offered again only when the asset has no image URL; otherwise back
            // falls through to the default.
            if (StringUtils.isEmpty(localAsset.getImageURL())) {
                showField(assetUrl);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Stores the asset as a Serializable under the key onViewCreated reads back.
     */
    public static OnBoardEditorFragment newInstance(LocalAsset selectedAsset) {
        OnBoardEditorFragment fragment = new OnBoardEditorFragment();
        Bundle extras = new Bundle();
        extras.putSerializable("args_selected_asset", selectedAsset);
        fragment.setArguments(extras);
        return fragment;
    }
}
