/*
 * RecyclerView that scrolls itself continuously. start posts a PollRunnable that scrolls by (2, 1)
 * pixels and posts itself again after pollInterval ms while both running and pollEnabled are true.
 * stop clears running and removes any pending post, which ends the chain. The runnable holds the
 * view weakly, so pending posts do not keep it alive.
 */
package com.dormelia.tv.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
    /**
     * Static, so setTimePoll on any instance changes the interval for every instance; it defaults
     * to 20 ms.
     */
    private static long pollInterval = 20;
    private boolean pollEnabled;
    private boolean running;
    PollRunnable pollTask = new PollRunnable(this);

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimePoll(long pollInterval) {
        AutoPollRecyclerView.pollInterval = pollInterval;
    }

    public void start() {
        // Stopping first removes the pending post, so repeated start calls do not begin a second
        // chain.
        if (running) {
            stop();
        }
        pollEnabled = true;
        running = true;
        postDelayed(pollTask, pollInterval);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Every branch only breaks, and a down event falls through to the same break when not
        // running, so touches always reach the normal RecyclerView handling.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    break;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                break;
        }

        return super.onTouchEvent(e);
    }

    static class PollRunnable implements Runnable {
        private final WeakReference<AutoPollRecyclerView> viewRef;

        public PollRunnable(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView view = viewRef.get();
            if (view != null && view.running && view.pollEnabled) {
                view.scrollBy(2, 1);
                view.postDelayed(view.pollTask, pollInterval);
            }
        }
    }
}
