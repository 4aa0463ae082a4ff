package com.nostra13.universalimageloader.utils;

import java.io.File;

/**
 * Utility for file operations
 */
public final class a_2 {

	/**
	 * Finds existing file by specified URI
	 */
	public static File a(String imageUri, com.nostra13.universalimageloader.cache.disc.DiskCache diskCache) {
		File file = diskCache.get(imageUri);
		// Null when the cache names no file or the file is not on disk.
		if (file != null && file.exists()) {
			return file;
		}
		return null;
	}

	/**
	 * Deletes file by specified URI
	 */
	public static boolean b(String imageUri, com.nostra13.universalimageloader.cache.disc.DiskCache diskCache) {
		File file = diskCache.get(imageUri);
		// False both when nothing is on disk and when the delete fails.
		if (file != null && file.exists()) {
			return file.delete();
		}
		return false;
	}

	private a_2() {
	}
}
