/*
 * Lets a user set a new master password, typed twice, once the reset has been verified.
 * onViewCreated binds the views and hands most of them to the injected view model through
 * vm.setup. The verify button, or the GO key on the confirm field, calls
 * attemptResetMasterPassword. That method checks the two entries, shows the loading overlay and
 * waits on the view model's observable on the main thread. On success the form gives way to a
 * success state whose OK button opens AuthenticationActivity; both back and OK reset the view
 * model's manager and close the activity.
 */
package com.evvibex.reset.mp;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.generator.PasswordStrengthView;
import com.evvibex.intel.ui.views.EvviBexTextView;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MasterPasswordResetFragment extends EvviBexFragment implements BackableFragment {

	/**
	 * Must be injected before onViewCreated, which calls vm.setup.
	 */
	@Inject ViewModelMasterPasswordReset vm;
	protected FrameLayout loadingContainer;
	protected ImageView successImage;
	protected ImageView lockImage;
	protected TextInputLayout mpFieldContainer;
	protected TextInputEditText mpField;
	protected TextInputLayout confirmMPFieldContainer;
	protected TextInputEditText confirmMPField;
	protected PasswordStrengthView passwordStrengthView;
	protected Button verifyButton;
	protected EvviBexTextView doneContent;
	protected EvviBexTextView successContent;
	protected Button okButton;

	public void attemptResetMasterPassword() {
		// For example, "pass1" and "pass1" with no field errors passes. "pass1" and "pass2" fails
		// and, because the confirm entry isn't empty, shows the mismatch error.
		if (isValidForReset()) {
			loadingContainer.setVisibility(View.VISIBLE);
			// The new password is read from the first field only; isValidForReset has already
			// checked that the confirm field holds the same text.
			vm.resetMasterPassword(mpField.getText().toString())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean aBoolean) {
							// The reset goes on after this screen is gone, so the local key
							// material still follows the server; only the views are left alone.
							if (getActivity() == null) {
								return;
							}
							loadingContainer.setVisibility(View.GONE);
							// On true the form gives way to the success views and an OK button. On
							// false a toast appears and the form stays as it was for another try.
							if (aBoolean) {
								mpFieldContainer.setVisibility(View.GONE);
								confirmMPFieldContainer.setVisibility(View.GONE);
								passwordStrengthView.setVisibility(View.GONE);
								refreshViews(getActivity().getResources().getConfiguration().orientation);
								doneContent.setVisibility(View.VISIBLE);
								successContent.setVisibility(View.VISIBLE);
								successImage.setVisibility(View.VISIBLE);
								lockImage.setVisibility(View.GONE);
								verifyButton.setVisibility(View.GONE);
								okButton.setVisibility(View.VISIBLE);
								okButton.setOnClickListener(new View.OnClickListener() {
									@Override public void onClick(View view) {
										// The email is read from the view model before
										// resetManager runs, and the activity is finished after
										// the new one has been started.
										AuthenticationActivity.startActivity(view.getContext(), vm.getCurrentEmail());
										getActivity().finish();
										vm.resetManager();
									}
								});
							} else {
								Toast.makeText(getActivity(), R.string.tk_something_went_wrong, Toast.LENGTH_SHORT).show();
							}
						}
					});
		} else if (!StringUtils.isEmpty(confirmMPField.getText()) &&
				!confirmMPField.getText().toString().equals(mpField.getText().toString())) {
			confirmMPFieldContainer.setError(getString(R.string.signup_mp_doesnt_match));
		}
		// Runs on every attempt, whether it was valid or not.
		GeneralContextTools.hideKeyboard(getActivity());
	}

	public boolean isValidForReset() {
		// The entries are valid only when neither container shows an error, the confirm field
		// isn't empty and both texts match exactly. An error already shown blocks the reset until
		// it is cleared.
		return !mpFieldContainer.isErrorEnabled() &&
				!confirmMPFieldContainer.isErrorEnabled() &&
				!StringUtils.isEmpty(confirmMPField.getText()) &&
				confirmMPField.getText().toString().equals(mpField.getText().toString());
	}

	@Override
	public boolean onBackPressed() {
		// Resets the view model's manager before closing, the same step the success OK button
		// takes.
		vm.resetManager();
		getActivity().finish();
		return true;
	}

	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		refreshViews(newConfig.orientation);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.screen_change_mp_verified, container, false);
	}

	@Override public void onResume() {
		super.onResume();
		// Applies the landscape rule on every resume as well as on configuration changes.
		refreshViews(getActivity().getResources().getConfiguration().orientation);
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadingContainer = (FrameLayout) view.findViewById(R.id.loading_section);
		mpFieldContainer = (TextInputLayout) view.findViewById(R.id.change_mp_verified_enter_pw_container);
		mpField = (TextInputEditText) view.findViewById(R.id.change_mp_verified_enter_pw);
		confirmMPFieldContainer = (TextInputLayout) view.findViewById(R.id.change_mp_verified_confirm_pw_container);
		confirmMPField = (TextInputEditText) view.findViewById(R.id.change_mp_verified_confirm_pw);
		passwordStrengthView = (PasswordStrengthView) view.findViewById(R.id.password_strength_view);
		successImage = (ImageView) view.findViewById(R.id.change_mp_verified_succeed_image);
		lockImage = (ImageView) view.findViewById(R.id.mp_reset_image);
		doneContent = (EvviBexTextView) view.findViewById(R.id.change_mp_verified_done);
		successContent = (EvviBexTextView) view.findViewById(R.id.change_mp_verified_ready_content);
		verifyButton = (Button) view.findViewById(R.id.change_mp_verified_continue);
		verifyButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				attemptResetMasterPassword();
			}
		});
		okButton = (Button) view.findViewById(R.id.change_mp_verified_ok);
		vm.setup(getResources(), loadingContainer, mpFieldContainer, confirmMPFieldContainer, mpField, confirmMPField, passwordStrengthView, successImage, successContent, verifyButton);
		mpField.setImeOptions(EditorInfo.IME_ACTION_GO);
		mpField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mpField.setTypeface(Typeface.DEFAULT);
		confirmMPField.setImeOptions(EditorInfo.IME_ACTION_GO);
		confirmMPField.setTypeface(Typeface.DEFAULT);
		confirmMPField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// GO on the confirm field starts the reset attempt and consumes the event; any other
		// action returns false.
		confirmMPField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				if (i == EditorInfo.IME_ACTION_GO) {
					attemptResetMasterPassword();
					return true;
				}
				return false;
			}
		});
	}

	public void refreshViews(int orientation) {
		// Acts only on phones once the success content shows; otherwise the success image keeps
		// its current visibility.
		if(!LocalContextTools.isTablet(getActivity()) && successContent.getVisibility() == View.VISIBLE) {
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				successImage.setVisibility(View.GONE);
			} else {
				successImage.setVisibility(View.VISIBLE);
			}
		}
	}
}
