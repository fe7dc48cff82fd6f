package com.cyridor.yun.meteor.page;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    // Known limit: the connectivity service is asked for under a hidden (empty) name, so it is null.
    @Test
    public void constructorSetsUpThePlayerThenMeetsTheNullService() {
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> new VideoPlayerView(RuntimeEnvironment.getApplication()));
        assertTrue(e.getMessage().contains("registerDefaultNetworkCallback"));
    }
}
