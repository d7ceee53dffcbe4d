package jsn.pencilphotosketch;

/** One entry of the more-apps list: its name, the URL of its icon and the link that opens it. */
public class AppItem {
    private final String appName;
    private final String appIcon;
    private final String appLink;

    public AppItem(String appName, String appIcon, String appLink) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.appLink = appLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppLink() {
        return appLink;
    }
}
