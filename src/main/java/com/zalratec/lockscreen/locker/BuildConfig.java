package com.zalratec.lockscreen.locker;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.lockscreen.kpop";
	public static final String BUILD_TYPE = "release";
	public static final int VERSION_CODE = 99;
	public static final String VERSION_NAME = "6.3";
}
