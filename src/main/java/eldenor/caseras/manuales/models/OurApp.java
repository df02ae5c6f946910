/*
 * Holds one app's package name, display name and icon string, set once in the constructor and only
 * read afterwards.
 */
package eldenor.caseras.manuales.models;

public class OurApp {

    private String appPackage;
    private String appName;
    private String appIcon;

    public OurApp(String appPackage, String appName, String appIcon) {
        this.appPackage = appPackage;
        this.appName = appName;
        this.appIcon = appIcon;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }
}
