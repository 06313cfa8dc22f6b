package com.ea.velvet.mtx;

public final class BuildConfig {

	public static final boolean DEBUG = true;
}
