/*
 * Binds one stored asset to the edit screen's widgets. Each update method first enables or
 * disables a widget using the connection and ownership flags fixed at construction, then fills it
 * from the asset. Text fields need a connection to be editable, while the reprompt switch also
 * stays enabled for an offline owner. The assetChanged flag starts true, so the first pass fills
 * every field; once the caller clears it, later refreshes only change enabled state and keep what
 * the user typed. validateInputsForStorage checks the typed URL, title and login before saving and
 * shows an error dialog for the first check that fails.
 */
package com.evvibex.intel.ui.assets;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.image.AssetIconContainer;
import com.evvibex.intel.ui.image.ImageToolkit;
import com.evvibex.intel.ui.views.EvviBexTextView;
import com.evvibex.utils.StringUtils;

class ViewModelEdit {

	private AssetService assetService;
	private SharedPreferencesHelper sharedPrefsHelper;
	private LocalAsset localAsset;
	/**
	 * True when the device is connected or the member owns the asset. It is computed once in the
	 * constructor, so a later change to isConnected does not update it.
	 */
	private boolean allowsEdition;

	private final boolean isTablet;
	private Context context;
	boolean isConnected;


	private Asset asset;
	/**
	 * While true, the update methods overwrite field text from the asset. Set it false to keep the
	 * user's edits during later refreshes.
	 */
	protected boolean assetChanged;


	public ViewModelEdit(Context context, AssetService assetService, SharedPreferencesHelper sharedPrefsHelper, LocalAsset asset, boolean isConnected) {
		this.asset = asset.getAsset();
		final boolean isOwner = assetService.memberOwnsAsset(this.asset);
		this.allowsEdition = isConnected || isOwner;
		this.isConnected = isConnected;
		this.assetService = assetService;
		this.sharedPrefsHelper = sharedPrefsHelper;
		this.localAsset = asset;
		this.context = context;
		isTablet = LocalContextTools.isTablet(context);
		assetChanged = true;
	}


	/**
	 * Clears both the clickable and the enabled state, so a read-only field takes neither clicks
	 * nor typing.
	 */
	private void enableField(EditText editText, boolean value) {
		editText.setClickable(value);
		editText.setEnabled(value);
	}

	public void setAssetChanged(boolean assetChanged) {
		this.assetChanged = assetChanged;
	}

	/**
	 * A null transformation method means the text is shown plainly. This flips between plain and
	 * masked text and then redraws the field.
	 */
	public void togglePasswordPreview(EditText editPassword) {
		if (null == editPassword.getTransformationMethod()) {
			editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			editPassword.setTransformationMethod(null);
		}
		editPassword.invalidate();
	}

	public void updateAddToFavorites(CompoundButton addToFavorite, TextView addToFavoritesLabel) {
		addToFavorite.setChecked(localAsset.isFavorite());
		if(localAsset.isFavorite()) {
			addToFavoritesLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_active, 0, 0, 0);
		} else {
			addToFavoritesLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_unselected, 0, 0, 0);
		}
	}

	/**
	 * If decryption fails, the field is left empty instead of passing the exception on. The
	 * password is unmasked only when the visibility preference is on and editing is allowed. It is
	 * reloaded on every call, whatever assetChanged holds.
	 */
	public void updateEditPassword( EditText editPassword) {

			try {
				editPassword.setText(assetService.decryptPassword(asset));
			} catch (Exception e) {
				editPassword.setText("");
			}
			if (sharedPrefsHelper.isPasswordVisibilityActive() && allowsEdition) {
				editPassword.setTransformationMethod(null);
			} else {
				editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
	}

	public void updateEditTextMemo(EditText assetMemo) {
		// allowsEdition is always true when isConnected is, so these branches enable the field
		// exactly when the device is connected.
		if (!allowsEdition) {
			enableField(assetMemo, false);
		} else if (!isConnected) {
			enableField(assetMemo, false);
		} else {
			enableField(assetMemo, true);
		}
		// This if has no braces, so it governs the whole try/catch: the memo is decrypted and set
		// only while assetChanged is true.
		if(assetChanged)
		try {
			assetMemo.setText(assetService.decryptMemo(asset));
		} catch (Exception e) {
			assetMemo.setText("");
		}
	}

	public void updateEditTextPassword(EditText editPassword) {
		if (!allowsEdition) {
			enableField(editPassword, false);
		} else if (!isConnected) {
			enableField(editPassword, false);
		} else {
			enableField(editPassword, true);
		}
	}

	public void updateEditTextTitle(EditText name) {
		if (!allowsEdition) {
			enableField(name, false);
		} else if (!isConnected) {
			enableField(name, false);
		} else {
			enableField(name, true);
		}
		if(assetChanged) {
			name.setText(asset.getName());
		}
	}

	public void updateEditTextUrl(EditText urlEditText) {
		if (!allowsEdition) {
			enableField(urlEditText, false);
		} else if (!isConnected) {
			enableField(urlEditText, false);
		} else {
			enableField(urlEditText, true);
		}
		if(assetChanged) {
			// Any URL that StringUtils treats as empty is shown as an empty string.
			urlEditText.setText(StringUtils.isEmpty(asset.getUrl()) ? "" : asset.getUrl());
		}
	}

	public void updateEditTextUsername(EditText usernameValue) {
		if (!allowsEdition) {
			enableField(usernameValue, false);
		} else if (!isConnected) {
			enableField(usernameValue, false);
		} else {
			enableField(usernameValue, true);
		}
		if(assetChanged) {
			usernameValue.setText(asset.getLogin());
		}
	}

	public void updateImageViewLogo(AssetIconContainer viewFvLogo) {
		//image logo

		if(!localAsset.isNew()) {
			// New assets get no logo. For an existing asset, a single-line name view that
			// ellipsizes at the end is installed before the icon is assigned from the local asset.
			TextView textView = new EvviBexTextView(context);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setSingleLine();
			textView.setTextAppearance(context, R.style.EvviBexText_Body1);
			viewFvLogo.setCustomizedNameView(textView, null);
			ImageToolkit.assignFromLocalAsset(viewFvLogo, localAsset, true);
		}



	}

	public void updateLayoutLogo(View layoutLogo, int visibility) {
		// A new asset always hides the logo. On a tablet, an existing asset's logo visibility is
		// left untouched; on a phone it takes the visibility the caller passes.
		if (localAsset.isNew()) {
			layoutLogo.setVisibility(View.GONE);
		} else if (!isTablet) {
			layoutLogo.setVisibility(visibility);
		}
	}

	public void updateRepromptMasterPassword(CompoundButton repromptMasterPassword) {
		// Unlike the text fields, the switch stays enabled whenever editing is allowed, which
		// includes an owner who is offline.
		if (!allowsEdition) {
			repromptMasterPassword.setEnabled(false);
		}else if(!isConnected){
			repromptMasterPassword.setEnabled(true);
		}else{
			repromptMasterPassword.setEnabled(true);
		}
		if(assetChanged) {
			repromptMasterPassword.setChecked(asset.requiresPasswordReprompt());
		}

	}

	public boolean validateInputsForStorage(Context context, EditText editUrl, EditText name, EditText usernameValue) {
		String strUrl = editUrl.getText().toString();
		String assetTitle = name.getText().toString();
		String login = usernameValue.getText().toString();

		// Java precedence groups this as (stored URL is non-null and equals the input) or (input
		// is a valid URL). An unchanged URL therefore passes even if isValidURL would reject it:
		// with stored "abc", typing "abc" passes, while typing "abd" must be valid. A read-only
		// asset or an empty URL also fails here and shows the invalid-URL message.
		if (!allowsEdition || StringUtils.isEmpty(strUrl) || !(asset.getUrl() != null && asset.getUrl().equals(strUrl) || StringUtils.isValidURL(strUrl))) {
			AlertMessage.displayErrorMessage(context, context.getString(R.string.invalid_url_field));
			return false;
		} else if (assetTitle.trim().equals("") || strUrl.trim().equals("")) {
			AlertMessage.displayErrorMessage(context, context.getString(R.string.please_fill_in_the_required_fields));
			return false;
		} else if(assetService.isDuplicateAsset(asset.withLogin(login).withUrl(strUrl))){
			AlertMessage.displayErrorMessage(context, context.getString(R.string.username_url_duplicated));
			return false;

		}


		return true;
	}
}
