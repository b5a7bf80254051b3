/*
 * Builds and creates the service with Robolectric, calls onTokenRefresh, and checks that the first
 * log line under MyFirebaseIIDService shows a null token.
 */
package com.telnonex.camera.rent.lens.utility;

import com.telnonex.camera.rent.lens.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

public class MyFirebaseInstanceIDServiceTest extends AppTestCase {

    @Test
    public void tokenRefreshLogsTheToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals("Refreshed token: null", ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }
}
