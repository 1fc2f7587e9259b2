package com.sangdh;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's resources and assets reach the running app through the build's R. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void stringAndConfigAssetLoad() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.sangdh", context.getPackageName());
        assertEquals("网络电话", context.getString(R.string.app_name));
        Properties config = new Properties();
        try (InputStream in = context.getAssets().open("config.properties")) {
            config.load(in);
        }
        assertEquals("no", config.getProperty("displaysplash"));
    }
}
