/*
 * Wraps a directory of native crash report files as a NATIVE CrashReport whose files are the
 * directory's entries and whose file name is the directory name; headers, identifier and meta file
 * are all null.
 */
package unnamed;

import java.io.File;
import java.util.Map;

/**
 * Represent a directory of native crash report files.
 */
public class NativeReportFile implements CrashReport {

    public final File reportFile;

    public NativeReportFile(File reportFile) {
        this.reportFile = reportFile;
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return null;
    }

    @Override
    public File[] getFiles() {
        // File.listFiles gives null when the path is not a directory or an I/O error occurs.
        return reportFile.listFiles();
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public String getFileName() {
        return reportFile.getName();
    }

    @Override
    public File getMetaFile() {
        return null;
    }

    @Override
    public CrashReport.Type getType() {
        return CrashReport.Type.NATIVE;
    }

    @Override
    public void remove() {
        // Entries go first because File.delete fails on a non-empty directory.
        for (File nativeFile : getFiles()) {
            CrashLogger.getInstance().debug("Removing native report file at " + nativeFile
                    .getPath());
            nativeFile.delete();
        }
        CrashLogger.getInstance().debug("Removing native report directory at " + reportFile);
        reportFile.delete();
    }

}
