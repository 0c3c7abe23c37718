/*
 * Finishes the activity of the ShortcutResultListener passed as target. Modes 0 and 1 do the same
 * thing, and any other mode throws a NullPointerException when run.
 */
package app.boost.shortcut;

public final class FinishDelayTask implements Runnable {

    public final int mode;
    public final Object target;

    @Override
    public final void run() {
        switch (mode){
            case 0:
               ((ShortcutResultListener)this.target).activity.finish();
               return;
            case 1:
                ((ShortcutResultListener)this.target).activity.finish();
                return;
            default:
                throw null;
        }
    }

    public FinishDelayTask(int mode, Object target) {
        this.mode=mode;
        this.target = target;
    }
}
