package com.jalvazo.android.free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
