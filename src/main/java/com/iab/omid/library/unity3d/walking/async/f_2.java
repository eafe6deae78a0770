/*
 * Follows the same background-then-publish flow as e_2, but skips unchanged state. The background
 * step compares d with b.a() through utils.c.h and returns null when they match. Otherwise it
 * stores d with b.a(d) and returns d's string. Post-execute publishes only non-empty results,
 * through publisher method b.
 */
package com.iab.omid.library.unity3d.walking.async;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class f_2 extends a_2 {
    public f_2(b.b_2 listener, HashSet<String> sessionIds, JSONObject state, long timestamp) {
        super(listener, sessionIds, state, timestamp);
    }

    @Override
    protected String doInBackground(Object... params) {
        // Skip publishing when the state has not changed since the last run
        if (com.iab.omid.library.unity3d.utils.c.h(d, b.a())) {
            return null;
        }
        // Storing d here makes it the baseline that the next run compares against.
        b.a(d);
        return d.toString();
    }

    @Override
    protected void onPostExecute(String state) {
        // TextUtils.isEmpty treats a null result (unchanged state) and "" the same way, so nothing
        // is published, but super still runs.
        if (!TextUtils.isEmpty(state)) {
            b(state);
        }
        super.onPostExecute(state);
    }

    private void b(String state) {
        com.iab.omid.library.unity3d.internal.c registry = com.iab.omid.library.unity3d.internal.c.c();
        if (registry != null) {
            for (com.iab.omid.library.unity3d.adsession.a_2 adSession : registry.b()) {
                if (c_2.contains(adSession.getAdSessionId())) {
                    // Calls publisher method b, where e_2 calls a, with the same e argument.
                    adSession.getAdSessionStatePublisher().b(state, e);
                }
            }
        }
    }
}
