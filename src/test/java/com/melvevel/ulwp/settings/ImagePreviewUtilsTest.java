/*
 * Tests image previews made from a URI string and icons read from assets. The previews use a real
 * PNG file written to a temporary folder, which JUnit deletes after each test.
 */
package com.melvevel.ulwp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void previewOfAFileUriIsSampledDownTowardTheThumbSize() throws Exception {
        File image = folder.newFile("beach.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The image is 512 by 256. The preview comes back a quarter on each side, 128 by 64,
            // because decoding is sampled down.
            Bitmap.createBitmap(512, 256, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap preview = ImagePreviewUtils.getPreview(RuntimeEnvironment.getApplication(), image.toURI().toString());
        assertEquals(512 / 4, preview.getWidth());
        assertEquals(256 / 4, preview.getHeight());
    }

    @Test
    public void malformedUriAndMissingAssetGiveNull() {
        Context context = RuntimeEnvironment.getApplication();
        // The space makes this URI malformed, and getPreview gives null rather than throwing. An
        // asset that does not exist also gives null.
        assertNull(ImagePreviewUtils.getPreview(context, "file:///sand castle.png"));
        assertNull(ImagePreviewUtils.getAssetsIcon(context, "no-such-icon.png"));
    }
}
