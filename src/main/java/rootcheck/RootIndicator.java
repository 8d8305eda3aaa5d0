package rootcheck;

/**
 * The kinds of traces of a rooted device that AppUtils.checkRootIndicators looks for.
 */
public enum RootIndicator {
    INSTALLED_FILES,
    CYANOGEN_SETTINGS,
    BINARY,
    PERMISSIONS
}
