package com.daldenor.mslivewallpaper;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
