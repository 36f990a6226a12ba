/*
 * Polls on the main looper every 30 seconds while the service is alive, and calls
 * UserManager.refresh only when this app's process reports foreground importance. onCreate posts
 * ForegroundChecker at once, each run posts itself again, and onDestroy removes the pending post,
 * which ends the loop.
 */
package com.solmera.fiveline.servers.activities

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import com.solmera.fiveline.util.UserManager

class NationalActivityService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        startChecking()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopChecking()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)

    }

    val delayMillis = 30000L
    /**
     * Built lazily on first use in onCreate, so it binds to the looper of the thread that creates
     * the service.
     */
    val mHandler by lazy { Handler() }
    private val foregroundChecker = ForegroundChecker()

    private fun startChecking() {
        mHandler.postDelayed(foregroundChecker, 0)
    }

    private fun stopChecking() {
        mHandler.removeCallbacks(foregroundChecker)
    }

    // Runs every delayMillis until the service is destroyed
    inner class ForegroundChecker() : Runnable {
        override fun run() {
            if (isAppInForeground()) {
                UserManager.refresh()
            }

            // The next run is posted after the check, so delayMillis is the gap between runs.
            mHandler.postDelayed(this, delayMillis)
        }
    }

    fun isAppInForeground(): Boolean {
        val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = applicationContext.getPackageName()


        // A null process list counts as background; only a process named exactly like the package
        // with IMPORTANCE_FOREGROUND returns true.
        activityManager.runningAppProcesses?.let {
            for (info in it) {
                if (info.processName == packageName && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
            return false

        }
        return false
    }
}
