package online.lanvavex.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "by.hello.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hello";
  public static final int VERSION_CODE = 307040740;
  public static final String VERSION_NAME = "2.2307.0407";
}
