package ralritix.janusclientapi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public class CameraProvider {
    private static final String TAG = "CameraProvider";

    public static boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }

    /**
     * True when a camera can be opened now (none is held by another app).
     */
    public static boolean isCameraCanUse() {
        try {
            Camera camera = Camera.open();
            if (camera == null) {
                return false;
            }
            camera.release();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * An image of the lines in white on transparent, one line per lineHeight, at least width wide, saved as
     * "text_image.png" in dir. No lines give an empty image of one line.
     */
    public static Bitmap createTextImage(Context context, int width, int lineHeight, int textSize, String dir,
                                         List<String> lines) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        int count = lines == null ? 0 : lines.size();
        int imageWidth = width;
        for (int i = 0; i < count; i++) {
            imageWidth = Math.max(imageWidth, (int) Math.ceil(paint.measureText(lines.get(i))) + textSize);
        }
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, lineHeight * Math.max(count, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < count; i++) {
            canvas.drawText(lines.get(i), textSize / 2f, lineHeight * i + (lineHeight + textSize) / 2f, paint);
        }
        try {
            BitmapUtils.saveBitmap(dir, bitmap, "text_image.png");
        } catch (IOException e) {
            Log.w(TAG, "text image not saved: " + e.getMessage());
        }
        return bitmap;
    }
}
