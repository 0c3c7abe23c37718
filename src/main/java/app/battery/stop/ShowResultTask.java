package app.battery.stop;

/** Leaves the stop loop for the result page. */
public final class ShowResultTask implements Runnable {
    public final ActivityHolder holder;

    public ShowResultTask(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.showResultAndFinish();
    }
}
