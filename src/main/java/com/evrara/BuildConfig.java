package com.evrara;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
