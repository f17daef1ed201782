package app.model;

/**
 * One house-ad app of the "json_apps_ads" list, whose entries read "iconPath,packageName"; the
 * parsers pass the second field first.
 */
public final class AdEntry {
    public final String packageName;
    public final String iconPath;

    public AdEntry(String packageName, String iconPath) {
        this.packageName = packageName;
        this.iconPath = iconPath;
    }
}
