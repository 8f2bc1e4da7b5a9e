package cn.finalteam.toolsfinal;

/**
 * 版本信息
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.finalteam.toolsfinal";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 114;
    public static final String VERSION_NAME = "1.1.4";
}
