// Small stand-in for the sakura bottommenulibrary, written for this app, with only the members
// the app calls.
package sakura.bottommenulibrary.bottompopfragmentmenu;

/**
 * One row of a BottomMenuFragment.
 */
public class MenuItem {
    private final String title;

    public MenuItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
