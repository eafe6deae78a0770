/*
 * Activity with no UI of its own: it logs every extra it was started with, opens the url extra in
 * a viewer when present, then finishes. The finish step runs on every start, even without extras,
 * so this activity never stays on screen.
 */
package com.synero.lines98;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class OpenUrlActivity extends Activity {
    private static final Logger _logger = new Logger(OpenUrlActivity.class.getName());

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        _logger.debug("onCreate: begin.");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                handleFcmMessage(extras);
            }
        }
        // From API 21 finishAndRemoveTask also drops the task from recents; older versions only
        // finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    private void handleFcmMessage(Bundle data) {
        for (String key : data.keySet()) {
            Object rawValue = data.get(key);
            _logger.debug("onCreate: %s %s (%s)", key, rawValue.toString(), rawValue.getClass().getName());
        }
        String url = (String) data.get("url");
        if (url != null) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            // NEW_TASK lets the viewer outlive this activity, which finishes right after starting
            // it.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        }
    }
}
