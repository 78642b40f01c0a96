/*
 * Stand-in for Google's app indexing (it only works through the Play services app on a device):
 * it keeps the action that was started and not yet ended, so a run can read it.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final Object API = new Object();

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static class AppIndexApi {

        public Action startedAction;

        public void start(GoogleApiClient client, Action action) {
            startedAction = action;
        }

        public void end(GoogleApiClient client, Action action) {
            startedAction = null;
        }
    }
}
