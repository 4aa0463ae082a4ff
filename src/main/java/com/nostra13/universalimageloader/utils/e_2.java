package com.nostra13.universalimageloader.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Utility for cache keys
 */
public final class e_2 {

	private static final String b = "x";
	private static final String a = "_";

	/**
	 * Returns all cache keys matching the passed prefix
	 */
	public static List<String> b(String prefix, com.nostra13.universalimageloader.cache.memory.MemoryCache cache) {
		List<String> keys = new ArrayList<String>();
		for (String key : cache.keys()) {
			if (key.startsWith(prefix)) {
				keys.add(key);
			}
		}
		return keys;
	}

	/**
	 * Returns all cache bitmaps matching the passed prefix
	 */
	public static List<Bitmap> c(String prefix, com.nostra13.universalimageloader.cache.memory.MemoryCache cache) {
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		for (String key : cache.keys()) {
			if (key.startsWith(prefix)) {
				bitmaps.add(cache.get(key));
			}
		}
		return bitmaps;
	}

	public static void e(String prefix, com.nostra13.universalimageloader.cache.memory.MemoryCache cache) {
		List<String> keys = new ArrayList<String>();
		for (String key : cache.keys()) {
			if (key.startsWith(prefix)) {
				keys.add(key);
			}
		}
		// Removal runs after the scan, so the cache is not changed while its keys are being
		// walked.
		for (String key : keys) {
			cache.remove(key);
		}
	}

	public static Comparator<String> a() {
		return new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				// Only the part before the last "_" is compared, so one URI at different sizes
				// compares equal. A key without "_" makes substring throw.
				String lhsKey = lhs.substring(0, lhs.lastIndexOf(a));
				String rhsKey = rhs.substring(0, rhs.lastIndexOf(a));
				return lhsKey.compareTo(rhsKey);
			}
		};
	}

	/**
	 * Key is the URI, "_", targetSize.getWidth(), "x", targetSize.getHeight(); for example "a.png" with 100 and
	 * 200 gives "a.png_100x200".
	 */
	public static String d(String imageUri, com.nostra13.universalimageloader.core.assist.ImageSize targetSize) {
		return new StringBuilder(imageUri).append(a).append(targetSize.getWidth()).append(b)
				.append(targetSize.getHeight()).toString();
	}

	private e_2() {
	}
}
