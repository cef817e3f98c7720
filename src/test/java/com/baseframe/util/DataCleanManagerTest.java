/*
 * Writes 1 KB into a subfolder of the internal cache and 2 KB into the external cache. It then
 * checks that DataCleanManager reports the sum of both and that clearing brings the size to 0B and
 * deletes the subfolder.
 */
package com.baseframe.util;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The settings screen shows the cache size and clears it on tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCleanManagerTest {

    @Test
    public void sizeCountsBothCacheDirsAndClearEmptiesThem() throws Exception {
        // Marked mounted so the external cache counts as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        File internal = new File(new File(app.getCacheDir(), "img"), "a.bin");
        File external = new File(app.getExternalCacheDir(), "b.bin");
        write(internal, 1024);
        write(external, 2048);

        // 1024 + 2048 = 3072 bytes, which is 3.0KB.
        assertEquals("3.0KB", DataCleanManager.getTotalCacheSize(app));
        DataCleanManager.clearAllCache(app);
        assertEquals("0B", DataCleanManager.getTotalCacheSize(app));
        // The img folder itself is deleted, not just emptied.
        assertFalse(internal.getParentFile().exists());
    }

    private static void write(File file, int bytes) throws Exception {
        // img does not exist yet, so its folders are made first.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
    }
}
