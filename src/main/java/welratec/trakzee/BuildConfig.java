package welratec.trakzee;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tracking.itrack";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "itrack";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
