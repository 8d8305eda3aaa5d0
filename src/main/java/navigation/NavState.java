package navigation;

/** The tab of the bottom navigation that the current screen belongs to. */
public class NavState {
    public static int selectedTab;
}
