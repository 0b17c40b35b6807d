package com.dorvitro.smarthomeg4;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
