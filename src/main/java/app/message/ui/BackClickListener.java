/*
 * Click listener that forwards every tap on its view to the activity's onBackPressed, so the view
 * acts like the system back key.
 */
package app.message.ui;

import absolutely.kotlin.clean.notification.ui.MessageAppManagerActivity;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final MessageAppManagerActivity activity;

    public BackClickListener(MessageAppManagerActivity messageAppManagerActivity) {
        this.activity = messageAppManagerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
