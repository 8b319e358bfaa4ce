package ralritix.janusclientapi.camera;

/**
 * Capture formats of a camera.
 */
public class CameraEnumeration {

    public static class CaptureFormat {
        public final int width;
        public final int height;
        public final FpsRange framerate;

        public CaptureFormat(int width, int height, FpsRange framerate) {
            this.width = width;
            this.height = height;
            this.framerate = framerate;
        }

        /**
         * Frame rates in thousandths of a frame per second, as Camera2 gives them times the unit factor.
         */
        public static class FpsRange {
            public final int min;
            public final int max;

            public FpsRange(int min, int max) {
                this.min = min;
                this.max = max;
            }
        }
    }
}
