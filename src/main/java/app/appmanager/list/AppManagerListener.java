package app.appmanager.list;

/** Has no methods. AppItemClickListener reads the activity by casting to AppManagerActivity.SelectionListener. */
public interface AppManagerListener {
}
