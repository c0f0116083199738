/*
 * Loads small bitmaps for settings previews, either whole from the app's assets or downsampled
 * from a file named by a URI. The loaders return null when the asset can't be opened, the string
 * isn't valid URI syntax, or the file can't be decoded.
 */
package com.melvevel.ulwp.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class ImagePreviewUtils
{
    /**
     * Target for the longer image side in the one-argument getPreview; the decoded result is only
     * roughly this size.
     */
    static public final int IMG_THUMB_SIZE = 128; // px

    static public Bitmap getAssetsIcon(Context context, String icon)
    {
        Bitmap preview = null;
        try (InputStream stream = context.getAssets().open(icon))
        {
            preview = BitmapFactory.decodeStream(stream);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return preview;
    }

    /**
     * Load preview image.
     */
    static public Bitmap getPreview(Context context, String filePath)
    {
        Bitmap preview = null;
        try
        {
            preview = getPreview(context, new URI(filePath), IMG_THUMB_SIZE);
        }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
        }

        return preview;
    }

    /**
     * Load preview image.
     */
    static public Bitmap getPreview(Context context, URI uri, int thumbSize)
    {
        Bitmap preview = null;
        // new File(URI) accepts only absolute file: URIs and throws IllegalArgumentException for
        // any other kind.
        File file = new File(uri);

        // Read image bounds only
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight, which stay -1 when the file can't be
        // decoded, so no pixels are loaded just to measure it.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);

        // Extract thumbnail
        if (bounds.outWidth != -1 && bounds.outHeight != -1)
        {
            int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight
                    : bounds.outWidth;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Integer ratio of the longer side to thumbSize, which must be positive: 1000x600 with
            // 128 gives 7, which the decoder lowers to a power of two, 4, giving about 250x150;
            // images smaller than thumbSize give 0 and decode at full size.
            opts.inSampleSize = originalSize / thumbSize;
            preview = BitmapFactory.decodeFile(file.getPath(), opts);
        }
        return preview;
    }

}
