package org.dratenor;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
