package cl.evrilia.evrilia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cl.evrilia.evrilia";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2251;
  public static final String VERSION_NAME = "2251";
}
