package org.taltario.messages;

/**
 * Automatic build configuration.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "org.taltario.sms.debug";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "core";
    public static final int VERSION_CODE = 26;
    public static final String VERSION_NAME = "2.0.5";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
