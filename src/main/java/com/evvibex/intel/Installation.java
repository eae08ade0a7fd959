/*
 * Loads the partner installation file from one of two fixed places and parses it with Gson. Every
 * failure ends in null, whether the file is missing, cannot be read or holds bad JSON, so callers
 * need only a null check.
 */
package com.evvibex.intel;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.evvibex.api.meta.model.InstallationDetails;
import com.evvibex.intel.tools.CrashlyticsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the installation file a partner leaves on devices that ship with the app preinstalled:
 * a JSON {@link InstallationDetails} with the partner's settings and attribution properties.
 */
public class Installation {

    static final String INSTALLATION_FILE_NAME = "evvibex_installation.json";

    private Installation() {
    }

    /**
     * @param systemPartition true to read the copy in the system partition, which any app may
     *                        read; false to read the copy at the root of the shared storage,
     *                        which needs the READ_EXTERNAL_STORAGE permission.
     * @return the details, or null when there is no readable file.
     */
    public static InstallationDetails readInstallationFile(Context context, boolean systemPartition) {
        // The system copy is in the etc folder under the system root; the other copy sits at the
        // top of the shared storage.
        File directory = systemPartition ? new File(Environment.getRootDirectory(), "etc") : Environment.getExternalStorageDirectory();
        File file = new File(directory, INSTALLATION_FILE_NAME);
        // Checking up front turns a missing file, or shared storage read without the permission,
        // into a plain null instead of a logged exception.
        if (!file.isFile() || !file.canRead()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // Gson returns null when the input is empty, so an empty file also yields null without
            // any exception.
            return new Gson().fromJson(reader, InstallationDetails.class);
        } catch (IOException | JsonParseException e) {
            CrashlyticsHelper.logException(e);
            return null;
        }
    }
}
