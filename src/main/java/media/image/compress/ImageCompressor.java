/*
 * Reads an image's dimensions once at construction. compress then decodes the image at a reduced
 * sample size, rotates JPEGs by their orientation, and writes PNG or JPEG at quality 60 to the
 * output file. The source is opened several times, so it must yield the same image on every open.
 */
package media.image.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressor {

    public ImageSource source;
    public int width, height;
    public boolean usePng;
    public File outputFile;

    public ImageCompressor(ImageSource source, File output, boolean usePng) throws IOException {
        this.outputFile = output;
        this.source = source;
        this.usePng = usePng;
        // The bounds-only decode fills outWidth and outHeight without allocating pixels; a stream
        // that cannot be decoded leaves both at -1.
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inSampleSize = 1;
        try (InputStream boundsInput = source.open()) {
            BitmapFactory.decodeStream(boundsInput, null, option);
        }
        width = option.outWidth;
        height = option.outHeight;
    }


    public File compress() throws IOException {
        BitmapFactory.Options option = new BitmapFactory.Options();

        // Odd dimensions are rounded up to even, so 3001 becomes 3002. This updates the fields
        // themselves, so a second compress call starts from the rounded values.
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;

        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);

        // The sample size depends on the aspect ratio. For example, 3000x4000 gives a scale of
        // 0.75 and a long side of 4000, so inSampleSize is 2. A 1000x3000 image gives ceil(3000 /
        // 3840), which is 1.
        float scale = ((float) shortSide / longSide);
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                option.inSampleSize = 1;
            } else if (longSide < 4990) {
                option.inSampleSize = 2;
            } else if (longSide > 4990 && longSide < 10240) {
                option.inSampleSize = 4;
            } else {
                option.inSampleSize = longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            option.inSampleSize = longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            option.inSampleSize = (int) Math.ceil(longSide / (1280.0 / scale));
        }

        Bitmap tagBitmap;
        try (InputStream bitmapInput = source.open()) {
            tagBitmap = BitmapFactory.decodeStream(bitmapInput, null, option);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Each check reopens the source. The orientation angle then rotates the decoded bitmap,
        // with filtering, before encoding.
        if (ImageInspector.SINGLE.isJPG(source.open())) {
            int angle = ImageInspector.SINGLE.getOrientation(source.open());
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            tagBitmap = Bitmap.createBitmap(tagBitmap, 0, 0, tagBitmap.getWidth(), tagBitmap.getHeight(), matrix, true);
        }

        // The bitmap is encoded into memory and recycled before the bytes are written to the
        // output file.
        tagBitmap.compress(usePng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);
        tagBitmap.recycle();

        FileOutputStream fos = new FileOutputStream(outputFile);
        fos.write(stream.toByteArray());
        fos.flush();
        fos.close();
        stream.close();

        return outputFile;
    }

}
