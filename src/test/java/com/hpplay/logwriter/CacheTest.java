package com.hpplay.logwriter;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The log writer starts again on a folder whose log file an earlier run left not full: the new text follows the old. */
    @Test
    public void aResumedLogFileKeepsItsEarlierText() throws Exception {
        File dir = folder.newFolder("log");
        File earlier = new File(dir, "0/0-20261217-080000.txt");
        earlier.getParentFile().mkdirs();
        Files.write(earlier.toPath(), "earlier\n".getBytes(StandardCharsets.UTF_8));

        Cache cache = new Cache();
        cache.setLogDir(dir.getPath());
        cache.logWriteCheck();
        cache.writeLog("later\n");
        cache.release();
        assertEquals("earlier\nlater\n", new String(Files.readAllBytes(earlier.toPath()), StandardCharsets.UTF_8));
    }
}
