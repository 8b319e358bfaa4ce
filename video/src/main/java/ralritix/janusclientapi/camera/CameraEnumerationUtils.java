/*
 * Helpers that turn Camera2 characteristics into the WebRTC-side types used when listing capture
 * formats. SurfaceTexture output sizes become org.webrtc Size values, which are filtered by sensor
 * aspect ratio on old LEGACY hardware. Frame-rate ranges are scaled by the factor from
 * getFpsUnitFactor before toFrameRateRanges wraps them. The class is abstract and declares
 * CameraEnumerator, but every member shown is static.
 */
package ralritix.janusclientapi.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Range;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.webrtc.Size;

public abstract class CameraEnumerationUtils implements CameraEnumerator{

    /**
     * Returns the multiplier that toFrameRateRanges applies, judged only by the first range. An
     * upper bound below 1000 is taken as plain fps and gets 1000, so 30 becomes 30000; otherwise
     * the ranges are treated as already scaled and get 1. An empty array also yields 1000.
     */
    public static int getFpsUnitFactor(Range<Integer>[] fpsRanges) {
        if (fpsRanges.length == 0) {
            return 1000;
        }
        return fpsRanges[0].getUpper() < 1000 ? 1000 : 1;
    }

    public static List<Size> getSupportedSizes(CameraCharacteristics cameraCharacteristics) {
        StreamConfigurationMap streamMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        int supportLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        android.util.Size[] nativeSizes = streamMap.getOutputSizes(SurfaceTexture.class);
        List<Size> sizes = toWebrtcSizes(nativeSizes);
        // For LEGACY hardware below API 22, keep only sizes matching the active sensor
        // array's aspect ratio. Cross-multiplying avoids float rounding. Example: a 4000x3000
        // array keeps 640x480 (4000*480 == 3000*640) and drops 1280x720.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1
                && supportLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            Rect activeArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            ArrayList<Size> filteredSizes = new ArrayList<Size>();
            Iterator<Size> iterator = sizes.iterator();

            while (iterator.hasNext()) {
                Size size = iterator.next();
                if (activeArraySize.width() * size.height == activeArraySize.height() * size.width) {
                    filteredSizes.add(size);
                }
            }

            return filteredSizes;
        } else {
            return sizes;
        }
    }

    /**
     * Each range's bounds are multiplied by the factor, and the output keeps the input order; for
     * example, [15,30] with factor 1000 becomes FpsRange(15000, 30000).
     */
    public static List<CameraEnumeration.CaptureFormat.FpsRange> toFrameRateRanges(Range<Integer>[] ranges, int fpsUnitFactor) {
        List<CameraEnumeration.CaptureFormat.FpsRange> rangeList = new ArrayList();

        for(int index = 0; index < ranges.length; ++index) {
            Range<Integer> range = ranges[index];
            rangeList.add(new CameraEnumeration.CaptureFormat.FpsRange(range.getLower() * fpsUnitFactor, range.getUpper() * fpsUnitFactor));
        }

        return rangeList;
    }

    /**
     * Copies width and height one-for-one into WebRTC sizes, keeping the array order.
     */
    private static List<Size> toWebrtcSizes(android.util.Size[] sizes) {
        List<Size> ret = new ArrayList();
        android.util.Size[] sizeArray = sizes;
        int count = sizes.length;

        for(int index = 0; index < count; ++index) {
            android.util.Size size = sizeArray[index];
            ret.add(new Size(size.getWidth(), size.getHeight()));
        }

        return ret;
    }

}
