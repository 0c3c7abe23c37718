/*
 * Bottom-anchored dialog that asks the user to grant up to two permissions, one per row, and
 * reports the outcome through a PermissionDialogListener. notes maps each wanted permission to the
 * string resource shown under its title. show logs a display event and calls refreshPermissions,
 * which checks each permission, binds the first two entries to the rows through bindPermissionRow
 * and records which permission sits in each row. A row click asks the callback to request that
 * recorded permission, logs the click and remembers it in lastClicked so a later refresh can log
 * the grant. When every bound row is granted, refresh calls onAllPermissionsGranted and dismisses;
 * dismiss itself rechecks notes and calls onPermissionsDenied if any permission is missing.
 */
package app.permission.dialog;

import absolutely.kotlin.clean.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ViewIds;
import app.analytics.AnalyticsHelper;
import app.clean.filter.CleanCategory;
import app.device.PermissionType;
import app.device.PermissionUtilsKt;
import app.device.ScreenUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Collections;
import java.util.Map;

/**
 * Serves as the click listener for both rows, wired in the constructor.
 */
public final class PermissionDialog extends Dialog implements View.OnClickListener {
    /**
     * Permission bound to row one by the latest refreshPermissions; null until the first refresh,
     * and a click on row one is ignored while it is null.
     */
    public PermissionType firstPermission;
    /**
     * Same for row two; stays null while notes has fewer than two entries.
     */
    public PermissionType secondPermission;
    /**
     * May stay null: every use is guarded, and without it row clicks do nothing and outcomes go
     * unreported.
     */
    public PermissionDialogListener callback;

    /**
     * Tracks the latest clicked permission to log the effect once that permission is granted
     */
    public PermissionType lastClicked;
    /**
     * Permission to note-string map; its iteration order decides which permission goes in which
     * row, and only the first two entries get a row. An empty map counts as all granted on
     * refresh.
     */
    public Map<PermissionType, Integer> notes;
    /**
     * Must be non-null once the dialog is shown or clicked, since its name() goes into every
     * analytics event.
     */
    public CleanCategory function;
    /**
     * Icons and title for each of the five permission types listed below; a permission absent here
     * makes refreshPermissions throw IllegalStateException. Notification uses the same drawable
     * for both states.
     */
    public final Map<PermissionType, PermissionRowUi> permissionUis;

    /**
     * Builds the whole view in the constructor, so rows can be found by id before show.
     */
    public PermissionDialog(Context context, Map<PermissionType, Integer> notes, CleanCategory function) {
        super(context);
        this.notes = notes;
        this.function = function;
        permissionUis = MapsKt.mapOf(
                new Pair<>(PermissionType.STORAGE, new PermissionRowUi(
                        R.drawable.fun_img_useraccess_card_static_icon_storage,
                        R.drawable.fun_img_useraccess_card_icon_storage,
                        R.string.func_access_mgmt_storage
                )),
                new Pair<>(PermissionType.AppUsage, new PermissionRowUi(
                        R.drawable.fun_img_useraccess_card_static_icon_access,
                        R.drawable.fun_img_useraccess_card_icon_access,
                        R.string.func_access_mgmt_usage_acc
                )),
                new Pair<>(PermissionType.FloatWindow, new PermissionRowUi(
                        R.drawable.fun_img_useraccess_card_static_icon_float,
                        R.drawable.fun_img_useraccess_card_icon_float,
                        R.string.fun_useraccess_float_perm_title
                )),
                new Pair<>(PermissionType.Accessibility, new PermissionRowUi(
                        R.drawable.fun_img_useraccess_card_static_icon_aux,
                        R.drawable.fun_img_useraccess_card_icon_aux,
                        R.string.func_access_mgmt_aux
                )),
                new Pair<>(PermissionType.Notification, new PermissionRowUi(
                        R.drawable.fun_img_useraccess_card_static_icon_notifica,
                        R.drawable.fun_img_useraccess_card_static_icon_notifica,
                        R.string.func_access_mgmt_notification
                ))
        );

        setContentView(R.layout.dialog_permission);
        // Outside taps do not close the dialog; other cancel paths keep the Dialog defaults.
        setCanceledOnTouchOutside(false);

        // Set the background to transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Full screen width and bottom gravity are written back with setAttributes so the window
        // uses them.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.Companion.getScreenWidth();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        ((ConstraintLayout) findViewById(ViewIds.permission_one)).setOnClickListener(this);
        ((ConstraintLayout) findViewById(ViewIds.permission_tow)).setOnClickListener(this);
    }

    /**
     * enabled means the permission is already granted. A granted row is disabled so it stops
     * taking clicks, its note and title fade to 0.3 and 0.5 alpha, and both icons switch to the
     * done versions; a missing one is clickable at 0.8 and 1 alpha with the active and go icons.
     * Each branch sets every property, so a row that changes state is fully rewritten.
     */
    public final void bindPermissionRow(
            @StringRes int noteRes,
            boolean enabled,
            PermissionRowUi permissionUi,
            ConstraintLayout layout,
            TextView titleView,
            TextView noteView,
            ImageView goIconView,
            ImageView permissionIconView
    ) {
        noteView.setText(noteRes);
        titleView.setText(permissionUi.titleRes);
        if (enabled) {
            layout.setEnabled(false);
            noteView.setAlpha(0.3f);
            titleView.setAlpha(0.5f);
            permissionIconView.setImageResource(permissionUi.doneIconRes);
            goIconView.setImageResource(R.drawable.fun_img_useraccess_card_btn_done);
        } else {
            layout.setEnabled(true);
            noteView.setAlpha(0.8f);
            titleView.setAlpha(1f);
            goIconView.setImageResource(R.drawable.fun_img_useraccess_card_btn_go);
            permissionIconView.setImageResource(permissionUi.activeIconRes);
        }
    }

    @Override
    public void dismiss() {
        // The window closes first; the check below only reports the result.
        super.dismiss();

        // whether all permissions are enabled
        boolean isPermissionsEnabled = true;
        // Checks every entry of notes, not just the two bound rows, and stops at the first missing
        // permission. Example: STORAGE granted and AppUsage missing gives onPermissionsDenied;
        // both granted gives no callback here.
        for (Map.Entry<PermissionType, Integer> entry : notes.entrySet()) {
            PermissionType permission = entry.getKey();
            boolean enabled;
            switch (permission) {
                case STORAGE:
                    enabled = PermissionUtilsKt.hasStoragePermission(getContext());
                    break;
                case AppUsage:
                    enabled = PermissionUtilsKt.hasUsageStatsPermission(getContext());
                    break;
                case FloatWindow:
                    enabled = PermissionUtilsKt.hasOverlayPermission(getContext());
                    break;
                case Accessibility:
                    enabled = PermissionUtilsKt.isAccessibilityServiceEnabled(getContext());
                    break;
                case Notification:
                    enabled = PermissionUtilsKt.isNotificationListenerEnabled(getContext());
                    break;
                default:
                    // A permission type with no check above throws instead of being counted as
                    // granted or missing.
                    throw new NoWhenBranchMatchedException();
            }
            if (!enabled) {
                isPermissionsEnabled = false;
                break;
            }
        }
        if (!isPermissionsEnabled) {
            if (callback != null) {
                callback.onPermissionsDenied();
            }
        }
    }

    // handle the clicking of permission allows button
    @Override
    public void onClick(View v) {
        // Each row id maps to the permission bound to that row by the last refresh.
        switch (v.getId()) {
            case R.id.permission_one: {
                // The click is dropped before any request or log when no callback is set or the
                // row has not been bound yet.
                if (callback == null) {
                    return;
                }
                PermissionType perm = firstPermission;
                if (perm == null) {
                    return;
                }
                // Each permission type maps to one request method on the callback.
                switch (perm) {
                    case STORAGE:
                        if (callback != null) {
                            callback.requestStoragePermission();
                        }
                        break;
                    case AppUsage:
                        if (callback != null) {
                            callback.requestUsageStatsPermission();
                        }
                        break;
                    case FloatWindow:
                        if (callback != null) {
                            callback.requestOverlayPermission();
                        }
                        break;
                    case Accessibility:
                        if (callback != null) {
                            callback.requestAccessibilityPermission();
                        }
                        break;
                    case Notification:
                        if (callback != null) {
                            callback.requestNotificationPermission();
                        }
                        break;
                    default:
                        break;
                }
                // The click is logged in its own analytics session with the function and
                // permission names.
                Context context = getContext();
                AnalyticsHelper.startSession(context);
                Map<String, String> map = MapsKt.mapOf(
                        new Pair<>("function", function.name()),
                        new Pair<>("permission", perm.name())
                );
                AnalyticsHelper.logEventWithParams("\u6388\u6743\u5f39\u7a97\u70b9\u51fb", map);
                AnalyticsHelper.endSession(context);
                // Remembered so the next refreshPermissions can log a grant of this permission.
                lastClicked = perm;
                break;
            }
            // Mirrors row one, using the permission bound to row two.
            case R.id.permission_tow: {
                if (callback == null) {
                    return;
                }
                PermissionType perm = secondPermission;
                if (perm == null) {
                    return;
                }
                switch (perm) {
                    case STORAGE:
                        if (callback != null) {
                            callback.requestStoragePermission();
                        }
                        break;
                    case AppUsage:
                        if (callback != null) {
                            callback.requestUsageStatsPermission();
                        }
                        break;
                    case FloatWindow:
                        if (callback != null) {
                            callback.requestOverlayPermission();
                        }
                        break;
                    case Accessibility:
                        if (callback != null) {
                            callback.requestAccessibilityPermission();
                        }
                        break;
                    case Notification:
                        if (callback != null) {
                            callback.requestNotificationPermission();
                        }
                        break;
                    default:
                        break;
                }
                Context context = getContext();
                AnalyticsHelper.startSession(context);
                Map<String, String> map = MapsKt.mapOf(
                        new Pair<>("function", function.name()),
                        new Pair<>("permission", perm.name())
                );
                AnalyticsHelper.logEventWithParams("\u6388\u6743\u5f39\u7a97\u70b9\u51fb", map);
                AnalyticsHelper.endSession(context);
                lastClicked = perm;
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void show() {
        // super.show runs first so isShowing is true; otherwise refreshPermissions would return at
        // once without binding rows.
        super.show();
        Context context = getContext();
        AnalyticsHelper.startSession(context);
        // The display event carries the function name only.
        Map<String, String> map = Collections.singletonMap("function", function.name());
        AnalyticsHelper.logEventWithParams("\u6388\u6743\u5f39\u7a97\u5c55\u793a", map);
        AnalyticsHelper.endSession(context);
        refreshPermissions();
    }

    // refresh the permission rows and dismiss once every shown permission is granted
    public final void refreshPermissions() {
        // While hidden it returns before touching rows or lastClicked.
        if (!isShowing()) {
            return;
        }
        // With one note the second row is hidden; with zero it stays visible, but the dialog
        // closes at the end anyway.
        if (notes.size() == 1) {
            ((ConstraintLayout) findViewById(ViewIds.permission_tow)).setVisibility(View.GONE);
        }

        // only the first two permissions get a row
        int order = 1;
        // Starts true so an empty notes map counts as fully granted.
        boolean isGrant = true;
        for (Map.Entry<PermissionType, Integer> entry : notes.entrySet()) {
            PermissionType permission = entry.getKey();
            int noteRes = entry.getValue();
            // Checked for every entry, including those past the second that get no row.
            boolean enabled;
            switch (permission) {
                case STORAGE:
                    enabled = PermissionUtilsKt.hasStoragePermission(getContext());
                    break;
                case AppUsage:
                    enabled = PermissionUtilsKt.hasUsageStatsPermission(getContext());
                    break;
                case FloatWindow:
                    enabled = PermissionUtilsKt.hasOverlayPermission(getContext());
                    break;
                case Accessibility:
                    enabled = PermissionUtilsKt.isAccessibilityServiceEnabled(getContext());
                    break;
                case Notification:
                    enabled = PermissionUtilsKt.isNotificationListenerEnabled(getContext());
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Entry 1 fills row one and entry 2 row two. From the third entry on, continue skips
            // the grant log, the isGrant update and order++, so order stays at 3 and those entries
            // count neither way.
            switch (order) {
                case 1: {
                    PermissionRowUi permissionUi = permissionUis.get(permission);
                    // Throws if permissionUis has no entry for this permission, rather than
                    // binding a row with no icons or title.
                    if (permissionUi == null) {
                        throw new IllegalStateException("Check permissionUis");
                    }
                    this.bindPermissionRow(
                            noteRes,
                            enabled,
                            permissionUi,
                            (ConstraintLayout) findViewById(ViewIds.permission_one),
                            (TextView) findViewById(ViewIds.tv_title_one),
                            (TextView) findViewById(ViewIds.tv_note_one),
                            (ImageView) findViewById(ViewIds.iv_go_one),
                            (ImageView) findViewById(ViewIds.iv_permission_one)
                    );
                    // Recorded so a click on row one requests this permission.
                    firstPermission = permission;
                    break;
                }
                case 2: {
                    PermissionRowUi permissionUi = permissionUis.get(permission);
                    if (permissionUi == null) {
                        throw new IllegalStateException("Check permissionUis");
                    }
                    this.bindPermissionRow(
                            noteRes,
                            enabled,
                            permissionUi,
                            (ConstraintLayout) findViewById(ViewIds.permission_tow),
                            (TextView) findViewById(ViewIds.tv_title_tow),
                            (TextView) findViewById(ViewIds.tv_note_tow),
                            (ImageView) findViewById(ViewIds.iv_go_tow),
                            (ImageView) findViewById(ViewIds.iv_permission_tow)
                    );
                    // Recorded so a click on row two requests this permission.
                    secondPermission = permission;
                    break;
                }
                default:
                    continue;
            }
            // Logs the grant only when the permission last clicked is now enabled, e.g. a click on
            // AppUsage followed by a refresh after the user granted it.
            if (lastClicked != null && permission == lastClicked && enabled) {
                AnalyticsHelper.logPermissionGranted(getContext(), function.name(), permission.name());
            }
            if (!enabled) {
                isGrant = false;
            }
            order++;
        }
        // Cleared after every visible refresh, so a grant is logged only on the first refresh
        // after its click.
        lastClicked = null;
        // Example: STORAGE and AppUsage both granted gives onAllPermissionsGranted then dismiss;
        // if AppUsage is missing, nothing happens and the rows stay up.
        if (isGrant) {
            if (callback != null) {
                callback.onAllPermissionsGranted();
            }
            dismiss();
        }
    }

    /**
     * Resource ids for one row: activeIconRes while the permission is missing, doneIconRes once
     * granted, and titleRes for the title text.
     */
    public final class PermissionRowUi {
        @DrawableRes
        public final int activeIconRes;
        @DrawableRes
        public final int doneIconRes;
        @StringRes
        public final int titleRes;

        public PermissionRowUi(@DrawableRes int activeIconRes, @DrawableRes int doneIconRes, @StringRes int titleRes) {
            this.activeIconRes = activeIconRes;
            this.doneIconRes = doneIconRes;
            this.titleRes = titleRes;
        }
    }
}
