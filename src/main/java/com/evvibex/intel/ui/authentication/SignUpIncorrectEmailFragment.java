/*
 * Screen shown after a registration attempt, with the result code and email passed as arguments.
 * The code "TK103" shows only the invalid-email text, and any other code, including none, shows
 * the two email-already-used sections. One button starts the sign-in screen with the stored email
 * and closes this activity. The other pops this screen and shows a new, empty SignUpFragment.
 */
package com.evvibex.intel.ui.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvibex.android.R;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.utils.StringUtils;

public class SignUpIncorrectEmailFragment extends EvviBexFragment implements View.OnClickListener {
    private static final String REGISTER_USER_RESULT = "RegisterUserResult";
    private static final String REGISTER_USER_EMAIL = "RegisterUserEmail";
    private View signupButton;
    private View loginButton;
    /**
     * Read from the arguments in onViewCreated and handed to the sign-in screen. It stays null if
     * no arguments were given.
     */
    private String email;

    public static SignUpIncorrectEmailFragment newInstance(String registeredUserResult, String registeredUserEmail) {
        SignUpIncorrectEmailFragment fragment = new SignUpIncorrectEmailFragment();
        Bundle args = new Bundle();
        args.putString(REGISTER_USER_RESULT, registeredUserResult);
        args.putString(REGISTER_USER_EMAIL, registeredUserEmail);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_try_login_with_email:
                AuthenticationActivity.startActivity(getActivity(), email);
                // Finishes the host activity so that back from the sign-in screen does not return
                // to sign-up.
                getActivity().finish();
                break;
            case R.id.btn_signup_with_new_email:
                // Pops this fragment first, then shows a new SignUpFragment with no arguments, so
                // its fields start empty and its keyboard opens.
                FragmentUtils.popBackTop(v.getContext());
                FragmentUtils.displayFragment(v.getContext(), new SignUpFragment());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        setActionBarTitle(R.string.sign_up);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_sign_up_email_already_used, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        signupButton = view.findViewById(R.id.btn_signup_with_new_email);
        loginButton = view.findViewById(R.id.btn_try_login_with_email);

        loginButton.setOnClickListener(this);
        signupButton.setOnClickListener(this);
        String errCode = "";
        if (getArguments() != null) {
            errCode = getArguments().getString(REGISTER_USER_RESULT);
            email = getArguments().getString(REGISTER_USER_EMAIL);
        }
        // Only the exact code "TK103" selects the invalid-email layout. A null code from the
        // arguments also fails the equals check and falls through to the already-used layout.
        if (!StringUtils.isEmpty(errCode) && "TK103".equals(errCode)) {
            view.findViewById(R.id.email_already_used_section_1).setVisibility(View.GONE);
            view.findViewById(R.id.email_already_used_section_2).setVisibility(View.GONE);
            view.findViewById(R.id.txt_invalid_email).setVisibility(View.VISIBLE);
            // Returns early so the default visibility settings below do not undo this layout.
            return;
        }
        view.findViewById(R.id.email_already_used_section_1).setVisibility(View.VISIBLE);
        view.findViewById(R.id.email_already_used_section_2).setVisibility(View.VISIBLE);
        view.findViewById(R.id.txt_invalid_email).setVisibility(View.GONE);
    }
}
