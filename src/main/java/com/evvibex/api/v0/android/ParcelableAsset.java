/*
 * Wraps an Asset so it can be passed between processes or activities through an Android Parcel.
 * Data comes in either by copying an existing Asset or through CREATOR, which reads a Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order (url,
 * domain, login, password, passwordK, id, name, settings string), or every later field is misread.
 * memoK and visible are never carried: both construction paths set them to "" and true. The static
 * helpers convert whole lists in either direction.
 */
package com.evvibex.api.v0.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonSyntaxException;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.models.remote.AssetSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * A parcelable {@link Asset} instance, for use in inter-process/inter-activity communication when the asset details are needed or
 * otherwise desirable.
 */
public class ParcelableAsset extends Asset implements Parcelable {

	/**
	 * The standard, static CREATOR object required for {@link Parcelable} class
	 * definitions.
	 */
	public static final Parcelable.Creator<ParcelableAsset> CREATOR = new Parcelable.Creator<ParcelableAsset>() {
        @Override
		public ParcelableAsset createFromParcel(final Parcel in) {
            // Delegates to the Parcel constructor, so the read order is defined in one place only.
            final ParcelableAsset parcelableAsset = new ParcelableAsset(in);
            return parcelableAsset;
        }

        @Override
		public ParcelableAsset[] newArray(final int size) {
            return new ParcelableAsset[size];
        }
    };

	/**
	 * @param asset the asset whose details are copied
	 */
	public ParcelableAsset(final Asset asset) {
		super();
		this.setUrl(asset.getUrl());
		this.setDomain(asset.getDomain());
		this.setLogin(asset.getLogin());
		this.setPassword(asset.getPassword());
		this.setPasswordK(asset.getPasswordK());
		
		this.setId(asset.getId());
		this.setName(asset.getName());
		// memoK and visibility are set to fixed values here, not copied from the source asset,
		// which keeps this path consistent with the Parcel constructor.
		this.setMemoK("");
		this.setVisible(true);
		this.setAssetSettings(asset.getSettings());
	}
	
	/**
	 * Reads an asset written by {@link #writeToParcel(Parcel, int)}; unparsable settings fall back to
	 * default settings.
	 * 
	 * @param in the parcel to read from
	 */
	public ParcelableAsset(final Parcel in) {
		super();
		// Each read must match the position of the corresponding write in writeToParcel; inserting
		// or reordering a field on one side only shifts every following value.
		this.setUrl(in.readString());
		this.setDomain(in.readString());
		this.setLogin(in.readString());
		this.setPassword(in.readString());
		this.setPasswordK(in.readString());
		this.setId(in.readLong());
		this.setName(in.readString());
		this.setMemoK("");
		this.setVisible(true);
		try {
			// Settings travel as one string produced by AssetSettings.extract; if compose throws
			// JsonSyntaxException, the asset still gets a new default AssetSettings instead of
			// failing the whole unparcel.
			this.setAssetSettings(AssetSettings.compose(in.readString()));
		} catch(final JsonSyntaxException e) {
			this.setAssetSettings(new AssetSettings());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int describeContents() {
		// Zero because the parcel carries only strings and a long, with no file descriptors.
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.getUrl());
		dest.writeString(this.getDomain());
		dest.writeString(this.getLogin());
		dest.writeString(this.getPassword());
		dest.writeString(this.getPasswordK());
		// A null id is written as 0, so an asset with no id comes back with id 0 rather than null.
		dest.writeLong((this.getId() == null) ? 0 : this.getId());
		dest.writeString(this.getName());
		dest.writeString(AssetSettings.extract(this.getSettings()));
	}
	
	/**
	 * Helper method converting a list of Assets to a list of ParcelableAssets.
	 * 
	 * @return the wrapped list.
	 */
	public static List<ParcelableAsset> wrapAssets(final List<Asset> regularAssets) {
		final List<ParcelableAsset> pAssets = new ArrayList<ParcelableAsset>();
		for(final Asset asset : regularAssets) {
			// Each element is copied into a new ParcelableAsset; the input list and its assets are
			// left untouched.
			pAssets.add(new ParcelableAsset(asset));
		}
		return pAssets;
	}
	
	/**
	 * Helper method converting a list of ParcelableAssets to a list of Assets.
	 * 
	 * @return the unwrapped list.
	 */
	public static List<Asset> unwrapParcelableAssets(final List<ParcelableAsset> pAssets) {
		final List<Asset> regularAssets = new ArrayList<Asset>();
		for(final ParcelableAsset asset : pAssets) {
			// No copying is needed: each ParcelableAsset already is an Asset, so the same objects
			// go into the new list.
			regularAssets.add(asset);
		}
		return regularAssets;
	}
}
