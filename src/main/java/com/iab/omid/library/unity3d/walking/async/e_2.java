/*
 * Serializes the inherited d object in the background step. The post-execute callback then sends
 * that string to the state publisher of each ad session whose id is in c_2, using publisher method
 * a. The superclass callback runs after that.
 */
package com.iab.omid.library.unity3d.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public class e_2 extends a_2 {
    public e_2(b.b_2 listener, HashSet<String> sessionIds, JSONObject state, long timestamp) {
        super(listener, sessionIds, state, timestamp);
    }

    @Override
    protected String doInBackground(Object... params) {
        return d.toString();
    }

    @Override
    protected void onPostExecute(String state) {
        // Publishing runs before super.onPostExecute, so sessions get the state before the
        // superclass's completion handling.
        b(state);
        super.onPostExecute(state);
    }

    private void b(String state) {
        com.iab.omid.library.unity3d.internal.c registry = com.iab.omid.library.unity3d.internal.c.c();
        // If the registry lookup returns null, nothing is published, but the superclass callback
        // still runs.
        if (registry != null) {
            for (com.iab.omid.library.unity3d.adsession.a_2 adSession : registry.b()) {
                if (c_2.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().a(state, e);
                }
            }
        }
    }
}
