package app.appmanager.list;

/** Told when the app selection (AppSelection) changes on a page. */
public interface AppManagerListener {
    void onSelectionChanged();
}
