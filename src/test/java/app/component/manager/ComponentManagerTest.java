package app.component.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralsadex.component.middleware.MiddleWareApi;
import com.ralsadex.component.middleware.MiddleWareApiImpl;
import com.ralsadex.ff.component.frame.mvp.FrameMvpApi;
import com.ralsadex.ff.component.frame.mvp.FrameMvpImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ComponentManagerTest {

    /** MiddleWareApi names the frame (mvp) among its dependencies: it is attached first, once. */
    @Test
    public void launchesDependenciesFirstAndFindsImpls() throws Exception {
        Field instance = ComponentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        ComponentManager.init(app);
        ComponentManager.getInstance().launchComponents(false, MiddleWareApi.class, FrameMvpApi.class);

        Field attached = ComponentManager.class.getDeclaredField("attached");
        attached.setAccessible(true);
        Map<?, ?> map = (Map<?, ?>) attached.get(ComponentManager.getInstance());
        assertEquals(Arrays.asList(FrameMvpApi.class, MiddleWareApi.class), new ArrayList<>(map.keySet()));
        assertTrue(ComponentManager.get(MiddleWareApi.class) instanceof MiddleWareApiImpl);
        assertTrue(ComponentManager.get(FrameMvpApi.class) instanceof FrameMvpImpl);
        assertSame(app, frame.base.app.common.core.ApplicationHolder.getApplication().get());
    }
}
