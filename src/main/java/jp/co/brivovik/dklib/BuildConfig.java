package jp.co.brivovik.dklib;

/**
 * ビルド条件に関する値のクラス。<br>
 * DKLib組み込み時、自動生成される。
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String DK_LIB_VERSION = "dklib";
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "jp.co.brivovik.dklib";
    public static final String DK_SDK_VERSION_NAME = "8.22";
}
