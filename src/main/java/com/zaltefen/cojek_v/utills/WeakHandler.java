package com.zaltefen.cojek_v.utills;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A main-thread Handler whose message queue holds the posted Runnables only weakly; this object
 * holds them, so a screen that owns it can be collected while posts are pending.
 */
public class WeakHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Runnable, WeakRunnable> posted = new HashMap<>();

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        WeakRunnable weakRunnable = posted.get(runnable);
        if (weakRunnable == null) {
            weakRunnable = new WeakRunnable(runnable);
            posted.put(runnable, weakRunnable);
        }
        return handler.postDelayed(weakRunnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        WeakRunnable weakRunnable = posted.remove(runnable);
        if (weakRunnable != null) {
            handler.removeCallbacks(weakRunnable);
        }
    }

    private static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> runnable;

        WeakRunnable(Runnable runnable) {
            this.runnable = new WeakReference<>(runnable);
        }

        @Override
        public void run() {
            Runnable target = runnable.get();
            if (target != null) {
                target.run();
            }
        }
    }
}
