/*
 * Prepares the native side of the client and exposes its entry points. The constructor stores the
 * Context in a static field that every instance reads. getNativeLibs resolves the app's native
 * library directory, loads a fixed list of shared libraries from it one by one, and caches the
 * path, which getNativelibPath then returns. The native methods carry init, connect, synchronous
 * and asynchronous processing, disconnect and deinit; the asynchronous call also receives a
 * bcamgrCallback. A private routine can also unpack a zip from the app's OBB folder into a
 * BCANative folder under the app's files directory.
 */
package com.intel.bca.client;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.intel.bca.client.bcasvc.bcaJavaInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class bcamgr
{
	/**
	 * Static, so the latest constructor call sets the Context for all instances, including ones
	 * created earlier.
	 */
	static Context _context;
	private static final String LOG_TAG = "bcasvc-bcamgr";
	/**
	 * Empty until getNativeLibs runs; after that it holds that call's result, which can be null.
	 */
	String nativeLibPath = "";

	public native int BcaOnInit(String libPath, bcaJavaInterface javaInterface);

	public native long BcaOnConnect();

	public native byte[] BcaOnProcess(long handle, int androidSession, byte[] buffer);

	public native int BcaOnProcessAsync(long handle, int androidSession, int fd, byte[] buffer, bcamgrCallback callbackInt);

	public native void BcaOnDisconnect(long handle);

	public native void BcaOnDeInit();

	public bcamgr(Context context)
	{
		_context = context;
	}

	/**
	 * Deletes only the entries directly inside the directory. The directory itself stays, and so
	 * does any subdirectory that still has content, because File.delete does not remove a
	 * non-empty directory.
	 */
	private void deleteOtherArchDir(String libsPath)
	{
		File f = new File(libsPath);
		if (f.isDirectory())
		{
			File[] files = f.listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Returns null when the zip cannot be opened, an empty string when the target folder cannot be
	 * created, and otherwise the folder's absolute path. The path is returned even when extraction
	 * stops partway, because I/O errors are only printed.
	 */
	private String getBcaNativeResourcesPath()
	{
		Context context = _context;

		String cpuArchitecture = System.getProperty("os.arch");
		// The architecture checks have no effect; the same OBB directory is used for every architecture.
		cpuArchitecture.equals("i686");
		cpuArchitecture.equals("ARM");

		ZipInputStream zip = null;
		try
		{
			// The archive is looked up as bcaNativeLibs.zip under <external
			// storage>/Android/obb/<package name>.
			File obbDir = new File(Environment.getExternalStorageDirectory() + "/Android/obb/" + context.getPackageName());
			zip = new ZipInputStream(new FileInputStream(new File(obbDir, "bcaNativeLibs.zip")));
		}
		catch (FileNotFoundException e1)
		{
			return null;
		}

		File applicationLibPhysicalDir = new File(context.getFilesDir() + "/" + "BCANative");
		// An existing BCANative folder counts as already extracted, so its path is returned
		// without comparing its contents with the zip.
		if (applicationLibPhysicalDir.exists())
		{
			try
			{
				zip.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			return applicationLibPhysicalDir.getAbsolutePath();
		}

		boolean res = applicationLibPhysicalDir.mkdirs();
		if (!res)
		{
			try
			{
				zip.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			return "";
		}
		try
		{
			ZipEntry ze = null;
			while ((ze = zip.getNextEntry()) != null)
			{
				String zipPath = ze.getName();
				
				// Each entry name is appended to the target folder path; the canonical-path check
				// that follows relies on this joined path.
				File physicalFile = new File(applicationLibPhysicalDir.getAbsolutePath() + "/" + zipPath);
				// Skip entries that would be written outside the target directory
				if (!physicalFile.getCanonicalPath().startsWith(applicationLibPhysicalDir.getCanonicalPath() + File.separator))
				{
					continue;
				}
				String fileFolderPath = physicalFile.getAbsolutePath();
				// Parent folders are created first, because an entry for a file can appear in the
				// zip before, or without, an entry for its folder.
				int namePosition = fileFolderPath.lastIndexOf("/");
				if (namePosition > 0)
				{
					String filefolder = fileFolderPath.substring(0, namePosition);
					File file = new File(filefolder);
					file.mkdirs();
				}
				
					// Files that already exist are left untouched, so a repeated run only adds
					// what is missing.
					if (!physicalFile.exists())
					{
						if (ze.isDirectory())
						{
							physicalFile.mkdirs();
						}
						else
						{

							byte[] buffer = new byte[4096];
							int len = 0;
							FileOutputStream fout = new FileOutputStream(physicalFile);
							BufferedOutputStream bufferOut = new BufferedOutputStream(fout, 4096);
							// read returns -1 at the end of the current entry, not of the whole
							// archive; the next getNextEntry call moves on to the next entry.
							while ((len = zip.read(buffer, 0, 4096)) != -1)
							{
								bufferOut.write(buffer, 0, len);
							}
							bufferOut.flush();
							bufferOut.close();
						}
					}
			
			}
			zip.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return applicationLibPhysicalDir.getAbsolutePath();
	}

	private String loadBcaNativeLibs()
	{
		return loadapkNativeLibsPath();
	}

	/**
	 * Returns nativeLibraryDir once it is a directory with at least one file, after trying every
	 * load. Returns null when the listing is empty, when the path is not a directory, or when an
	 * exception is caught.
	 */
	private String loadapkNativeLibsPath()
	{
		String libPath;
		try
		{
			ApplicationInfo appInfo = _context.getApplicationInfo();
			libPath = appInfo.nativeLibraryDir;
			File libPathFolder = new File(libPath);
			if (libPathFolder.isDirectory())
			{
				String[] fileList = libPathFolder.list();
				if (fileList.length == 0) {
					return null;
				}

				// Each library gets its own try, so an UnsatisfiedLinkError is printed and the
				// remaining loads still run. Loading follows list order, so a library that links
				// against an earlier one finds it already in the process.
				try
				{
					System.loadLibrary("gnustl_shared");
				}
				catch (UnsatisfiedLinkError linkErr)
				{
					linkErr.printStackTrace();
				}

				try
				{
					System.loadLibrary("frsdk-9.0.5");
				}
				catch (UnsatisfiedLinkError linkErr)
				{
					linkErr.printStackTrace();
				}

				try
				{
					System.loadLibrary("redwood_dll");
				}
				catch (UnsatisfiedLinkError linkErr)
				{
					linkErr.printStackTrace();
				}

				try
				{
					System.loadLibrary("pabemgr");
				}
				catch (UnsatisfiedLinkError linkErr)
				{
					linkErr.printStackTrace();
				}
				

				try
				{
					System.loadLibrary("btprov");
				}
				catch (UnsatisfiedLinkError linkErr)
				{
					linkErr.printStackTrace();
				}
				
				
				try
				{
					System.loadLibrary("deviceidprov");
				}
				catch (UnsatisfiedLinkError linkErr)
				{
					linkErr.printStackTrace();
				}
				
				try
				{
					System.loadLibrary("faceprov");
				}
				catch (UnsatisfiedLinkError linkErr)
				{
					linkErr.printStackTrace();
				}
				
				try
				{
					System.loadLibrary("locationprov");
				}
				catch (UnsatisfiedLinkError linkErr)
				{
					linkErr.printStackTrace();
				}
				
				
				try
				{
					System.loadLibrary("stubprov");
				}
				catch (UnsatisfiedLinkError linkErr)
				{
					linkErr.printStackTrace();
				}
				
				try
				{
					System.loadLibrary("wifiprov");
				}
				catch (UnsatisfiedLinkError linkErr)
				{
					linkErr.printStackTrace();
				}
				
				try
				{
					System.loadLibrary("bleprov");
				}
				catch (UnsatisfiedLinkError linkErr)
				{
					linkErr.printStackTrace();
				}

				// The path is returned even if some of the loads above failed.
				return libPath;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	public String getNativeLibs()
	{
		// Caches the result so getNativelibPath can return it later without loading again.
		this.nativeLibPath = loadBcaNativeLibs();
		return this.nativeLibPath;
	}

	public String getNativelibPath()
	{
		return this.nativeLibPath;
	}
}
