/*
 * Hosts the cocos2d-x game view and ties it to shared app state. onCreate finishes any instance
 * that is not the task root; otherwise it creates the static ActivityStatusChecker and sets
 * _initialized, which gates the start, stop, resume, pause and destroy hooks. onStart marks the
 * activity visible, registers a receiver for the in-app push broadcast and cancels the come-back
 * alarm, while onStop undoes these and schedules the alarm again. Push broadcasts that carry both
 * a message and a url become a dialog offering to open the link.
 */
package com.synero.lines98;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.soomla.cocos2dx.common.CoreBridge;
import com.soomla.cocos2dx.common.NdkGlue;
import com.soomla.cocos2dx.store.StoreBridge;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
    public final static String LOG_TAG = "AppActivity";
    public static ActivityStatusChecker checker;

    private static final Logger _logger = new Logger(AppActivity.class.getName());
    private BroadcastReceiver _fcmReceiver = null;
    private boolean _initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _logger.debug("onCreate: intent = " + getIntent());
        super.onCreate(savedInstanceState);

        if (!isTaskRoot()) {
            // Android launched another instance of the root activity into an existing task,
            // so just quietly finish and go away.
            finish();
            // Returning before _initialized is set means the lifecycle hooks below skip the
            // checker, receiver and alarm work for this short-lived duplicate.
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                _logger.debug("AppActivity: onCreate: URL = " + extras.get("url"));
            }
        }

        // checker is static, so each root instance replaces it, and the flag it writes lives in
        // shared preferences rather than in this object.
        checker = new ActivityStatusChecker(this);
        _initialized = true;
    }

    /**
     * Runs on each onStart and is paired with unregisterFcmReceiver in onStop, so _fcmReceiver
     * always holds the receiver registered for the current started period.
     */
    private void registerFcmReceiver() {
        _fcmReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(MyFirebaseMessagingService.FcmAction)) {
                    String message = intent.getStringExtra("message");
                    String url = intent.getStringExtra("url");
                    // The extras come from the push data map keys, so a message lacking either key
                    // is ignored silently.
                    if (message != null && url != null) {
                        showAlertDialog(message, url);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MyFirebaseMessagingService.FcmAction);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, matching the package set on
        // the intent by the messaging service.
        ContextCompat.registerReceiver(this, _fcmReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        startService(new Intent(this, _fcmReceiver.getClass()));
    }

    /**
     * Only valid after registerFcmReceiver; unregistering a receiver that is not registered throws
     * IllegalArgumentException, which is why it is called only from onStop under the same
     * _initialized check as onStart.
     */
    private void unregisterFcmReceiver() {
        unregisterReceiver(_fcmReceiver);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        _logger.debug("onCreateView begin.");
        // Keeps the display from dimming while the game is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Cocos2dxGLSurfaceView glSurfaceView = super.onCreateView();
        NdkGlue.getInstance().setActivity(this);
        NdkGlue.getInstance().setGlSurfaceView(glSurfaceView);
        CoreBridge.getInstance().init();
        StoreBridge.getInstance().init();

        // Restricts the game to a single pointer at a time.
        glSurfaceView.setMultipleTouchEnabled(false);
        _logger.debug("onCreateView end.");
        return glSurfaceView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        _logger.debug("Activity: onStart");
        super.onStart();
        // onResume also marks the activity resumed; onStart additionally cancels the come-back
        // alarm, so a returning player gets no reminder while playing.
        if (_initialized) {
            checker.activityResumed();
            registerFcmReceiver();
            NotificationManager.getInstance().cancelAllNotifications(this);
        }
    }

    @Override
    protected void onStop() {
        _logger.debug("onStop: begin.");
        // The receiver is removed and the alarm is scheduled before super.onStop, so in-app
        // dialogs stop and the 72-hour reminder starts as soon as the screen is left.
        if (_initialized) {
            unregisterFcmReceiver();
            checker.activityPaused();
            // Leaving the screen schedules the come-back alarm that onStart cancels.
            NotificationManager.getInstance().scheduleAllNotifications(this);
        }
        super.onStop();
        _logger.debug("onStop: end.");
    }

    @Override
    protected void onResume() {
        _logger.debug("onResume: begin.");
        super.onResume();
        if (_initialized) {
            checker.activityResumed();
        }
    }

    @Override
    protected void onPause() {
        _logger.debug("onPause: begin.");
        if (_initialized) {
            checker.activityPaused();
        }
        super.onPause();
        _logger.debug("onPause: end.");
    }

    @Override
    public void onBackPressed() {
        _logger.debug("onBackPressed: begin.");
        super.onBackPressed();
        _logger.debug("onBackPressed: end.");
    }

    @Override
    protected void onDestroy() {
        _logger.debug("onDestroy: begin.");
        // Marking paused again here means a destroyed instance never leaves the shared flag set to
        // true.
        if (_initialized) {
            checker.activityPaused();
        }
        super.onDestroy();
        _logger.debug("onDestroy: end.");
    }

    private void showAlertDialog(final String message, final String url) {
        // The dialog is built on the UI thread whatever thread delivered the broadcast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(AppActivity.this)
                        .setTitle("Lines 98")
                        .setMessage(message)
                        .setNegativeButton("Dismiss", null)
                        .setPositiveButton("Open link", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // NEW_TASK opens the link viewer in its own task; the url is
                                // passed to Uri.parse as received.
                                Intent urlIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(urlIntent);
                            }
                        })
                        .show();
            }
        });
    }
}
