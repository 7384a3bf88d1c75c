package cl.evrilia.evrilia.Helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import cl.evrilia.evrilia.Model.DTO.File_DTO;
import cl.evrilia.evrilia.Model.DTO.Face_DTO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FileHelper {

    // Longest side, in pixels, of a bitmap loaded for display or upload.
    private static final int MAX_BITMAP_SIDE = 1024;

    /**
     * The app's own folder for photos and signatures, inside its private files; created when
     * missing. The FileProvider paths must include it.
     */
    public static File getEvriliaDir(Context context) {
        File dir = new File(context.getFilesDir(), "Evrilia");
        dir.mkdirs();
        return dir;
    }

    /**
     * A new empty JPEG file with a unique name in the app's folder, for the camera to write.
     */
    public static File createImageFile(Context context) throws IOException {
        return File.createTempFile("VAppImage", ".jpg", getEvriliaDir(context));
    }

    public static File_DTO createFile(File file, String fileCategory, boolean faceValidation) {
        return new File_DTO(file.getPath(), fileCategory, faceValidation);
    }

    /**
     * Decodes the image scaled down so that its longest side is at most MAX_BITMAP_SIDE. Returns
     * null when the file is missing or is not an image.
     */
    public static Bitmap loadSizeLimitedBitmapFromUri(File file, ContentResolver contentResolver) {
        if (file == null || !file.exists()) {
            return null;
        }
        Uri uri = Uri.fromFile(file);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = contentResolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int side = Math.max(options.outWidth, options.outHeight);
            if (side <= 0) {
                return null;
            }
            // Power-of-two subsampling first, then an exact scale for the rest.
            int sampleSize = 1;
            while (side / (sampleSize * 2) >= MAX_BITMAP_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap;
            try (InputStream in = contentResolver.openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int decodedSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (decodedSide > MAX_BITMAP_SIDE) {
                float scale = (float) MAX_BITMAP_SIDE / decodedSide;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            return bitmap;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * Draws each face's box (left, top, width, height in the bitmap's pixels). With copy, the
     * boxes go on a new bitmap and the given one is left as it was, so the caller may recycle it.
     */
    public static Bitmap drawFaceRectanglesOnBitmap(Bitmap bitmap, List<Face_DTO> faces, boolean copy) {
        Bitmap result = copy || !bitmap.isMutable() ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : bitmap;
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(Math.max(2f, Math.max(result.getWidth(), result.getHeight()) / 200f));
        if (faces != null) {
            for (Face_DTO face : faces) {
                canvas.drawRect(face.getLeft(), face.getTop(),
                        face.getLeft() + face.getWidth(), face.getTop() + face.getHeight(), paint);
            }
        }
        return result;
    }
}
