package bom;

/**
 * The version of the Lorrafen modules' bill of materials this app is built with (the modules'
 * version, as com.lorrafen.core.BuildConfig gives it).
 */
public final class BomInfo {
    public static final String BOM_VERSION = com.lorrafen.core.BuildConfig.VERSION_NAME_SHORT;
}
