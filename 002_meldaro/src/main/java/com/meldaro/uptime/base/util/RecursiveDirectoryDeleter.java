package com.meldaro.uptime.base.util;

import java.io.File;

/**
 * Deletes a directory together with everything below it.
 */
public class RecursiveDirectoryDeleter
{
	/**
	 * Files and subdirectories go first, then the directory itself.
	 *
	 * @return true when everything was deleted
	 */
	public boolean delete(File directory)
	{
		boolean deleted = true;
		File[] children = directory.listFiles();
		if (children != null)
		{
			for (File child : children)
			{
				// &= keeps deleting after a failure, so as much as possible is removed.
				deleted &= child.isDirectory() ? delete(child) : child.delete();
			}
		}
		// directory.delete() runs first, so it is tried even when a child failed.
		return directory.delete() && deleted;
	}
}
