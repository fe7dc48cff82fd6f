/*
 * Tests two start-up pieces. The push module builds its configuration from the application on
 * init() and obtains a token on start(). The drama home view model loads its category lists from
 * the local backend. The second test reuses the shared polling helper from the red packet tests.
 */
package com.xmiles.module_push.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bellalix.template.bean.CategoryBeanWrapper;
import com.bellalix.template.bean.DramaPagerCategoryBean;
import com.bellalix.template.module.drama.viewmodel.DramaHomeInnerViewModel;
import com.bellalix.template.module.packet.NewRedPacketActivityTest;
import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.TestBackend;
import unnamed.PushConfig;

@RunWith(RobolectricTestRunner.class)
public class DelayedStartTest {

    @Test
    public void initBuildsThePushConfigFromTheAppAndStartGetsAToken() {
        Utils.init(RuntimeEnvironment.getApplication());
        // init() must run before getConfig(), and start() must run before getToken().
        PushNotification.INSTANCE.init();
        PushConfig config = PushNotification.INSTANCE.getConfig();
        assertEquals("100000001", config.getAppId());
        assertEquals("template-push-secret", config.getAppSecret());
        assertEquals("com.bellalix.template", config.getPackageName());
        assertEquals(1, config.getPlatform());
        PushNotification.INSTANCE.start();
        assertNotNull(PushNotification.INSTANCE.getToken());
    }

    @Test
    public void loadDataLoadsTheDramaCategoriesFromTheBackEnd() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // The view model is tied to a started activity through ViewModelProvider, as the app
        // obtains it.
        DramaHomeInnerViewModel viewModel = new ViewModelProvider(activity).get(DramaHomeInnerViewModel.class);
        // Started here, after the view model exists but before loadData() sends its request.
        TestBackend.start();
        viewModel.loadData();
        // Only the categories are awaited, so the pager list must already be set by the time they
        // arrive.
        NewRedPacketActivityTest.await(() -> viewModel.getCategories().getValue() != null);
        List<DramaPagerCategoryBean> pager = viewModel.getPagerCategories().getValue();
        assertEquals(2, pager.size());
        assertEquals("Picked for you", pager.get(0).getDesc());
        List<CategoryBeanWrapper> categories = viewModel.getCategories().getValue();
        assertEquals("New", categories.get(1).getName());
        // The second child of the first category carries id 12 at level 2, taken as nested in the
        // backend data.
        assertEquals(12, categories.get(0).getChildren().get(1).getId());
        assertEquals(2, categories.get(0).getChildren().get(1).getLevel());
    }
}
