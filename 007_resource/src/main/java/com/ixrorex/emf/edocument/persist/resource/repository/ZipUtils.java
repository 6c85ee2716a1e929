/*
 * Extracts a zip archive into a directory, entry by entry, creating folders as needed and refusing
 * any entry whose resolved path would land outside that directory.
 */
package com.ixrorex.emf.edocument.persist.resource.repository;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip archive helpers of the persistence managers.
 */
public class ZipUtils
{
	/**
	 * Extracts every entry of the zip file into the target directory, keeping the entries' paths.
	 */
	public static void unzip(File zipFile, File targetDirectory) throws IOException
	{
		try (ZipFile zip = new ZipFile(zipFile))
		{
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();)
			{
				ZipEntry entry = entries.nextElement();
				File target = new File(targetDirectory, entry.getName());
				String basePath = targetDirectory.getCanonicalPath();
				String targetPath = target.getCanonicalPath();
				// Canonical paths resolve '..' and links, so an entry named ../x gives a path
				// outside basePath and stops the whole extraction; the equality test admits an
				// entry naming the directory itself.
				if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator))
				{
					throw new IOException("Zip entry lies outside the target directory: " + entry.getName());
				}
				if (entry.isDirectory())
				{
					target.mkdirs();
					continue;
				}
				// An archive need not list a directory entry before its files, so the parent
				// folder is created here.
				target.getParentFile().mkdirs();
				try (InputStream in = zip.getInputStream(entry))
				{
					Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
