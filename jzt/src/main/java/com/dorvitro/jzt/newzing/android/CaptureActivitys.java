/*
 * Scans codes from the camera preview or from a picture picked in the album, then returns the
 * decoded text to the caller. The camera opens in surfaceCreated, starts its preview and asks for
 * one frame at a time. onPreviewFrame decodes each frame with a shared MultiFormatReader and asks
 * for another frame whenever a decode fails, so scanning goes on until a code is read. For an
 * album picture, onClick starts a picker, and onActivityResult loads a scaled-down bitmap and
 * hands it to DecodeImage. Both paths end in handleResult, which beeps or vibrates as the config
 * asks, sets the result and finishes. The camera field is null whenever no camera is held.
 */
package com.dorvitro.jzt.newzing.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrevo.dsbridge.zxing.DecodeImage;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.databinding.ActivityCapturesBinding;
import com.dorvitro.jzt.newzing.Configa;
import com.dorvitro.jzt.newzing.Dialog.ScanitChooseDialog;
import com.dorvitro.jzt.newzing.bean.ZxingConfigs;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

/**
 * 扫描二维码：相机预览逐帧识别，也可从相册选图识别（extra "zxingConfig" 为 {@link ZxingConfigs}）。
 * 识别到的内容以 RESULT_OK 和 extra "codedContent" 返回。
 */
public class CaptureActivitys extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener,
        Camera.PreviewCallback {

    /**
     * View binding for the scan layout, set in onCreate before any listener can fire.
     */
    private ActivityCapturesBinding binding;
    /**
     * The caller's options, read in onCreate, onClick and handleResult; the screen cannot run
     * without them.
     */
    private ZxingConfigs config;
    /**
     * Null whenever no camera is held; switchFlashLight and releaseCamera check for that.
     */
    private Camera camera;
    /**
     * Flipped by each switchFlashLight call; the button label follows it.
     */
    private boolean flashOn;
    /**
     * One reader serves every frame; onPreviewFrame resets it after each attempt, hit or miss.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Created on the first beep and reused after that; released in onDestroy.
     */
    private ToneGenerator toneGenerator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCapturesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The caller must put a ZxingConfigs under "zxingConfig"; the lines below read it with no
        // null check.
        config = (ZxingConfigs) getIntent().getSerializableExtra("zxingConfig");
        binding.bottomLayout.setVisibility(config.isShowbottomLayout() ? View.VISIBLE : View.GONE);
        // The flash button appears only when the config asks for it and the device reports a
        // flash, so switchFlashLight is only reached on such devices.
        binding.flashLightLayout.setVisibility(config.isShowFlashLight()
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) ? View.VISIBLE : View.GONE);
        binding.albumLayout.setVisibility(config.isShowAlbum() ? View.VISIBLE : View.GONE);
        binding.backIv.setOnClickListener(this);
        binding.function.setOnClickListener(this);
        binding.flashLightLayout.setOnClickListener(this);
        binding.albumLayout.setOnClickListener(this);
        // The camera opens in surfaceCreated, not here, because setPreviewDisplay needs a surface
        // that already exists.
        binding.previewView.getHolder().addCallback(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity against the binding's fields.
        if (v == binding.backIv) {
            finish();
        } else if (v == binding.function) {
            new ScanitChooseDialog(this).show();
        } else if (v == binding.flashLightLayout) {
            switchFlashLight();
        } else if (v == binding.albumLayout) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // The picked picture comes back to onActivityResult under the same request code.
            startActivityForResult(intent, Configa.ACTIVITY_REQUEST_PHOTO);
        }
    }

    /**
     * Turns the torch on or off through the camera parameters and swaps the label. It does nothing
     * when no camera is open, for example after onPause.
     */
    private void switchFlashLight() {
        if (camera == null) {
            return;
        }
        flashOn = !flashOn;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        // The label names the next action: the close text while the torch is lit, the open text
        // while it is dark.
        binding.flashLightTv.setText(flashOn ? R.string.bridge_flash_light_close : R.string.ly_flash_light_open);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick and a result with no Uri all end here with nothing
        // shown.
        if (requestCode != Configa.ACTIVITY_REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Result result = DecodeImage.handleQRCodeFormBitmap(loadBitmap(data.getData()));
        // A null result and an empty text both count as no code found.
        if (result == null || TextUtils.isEmpty(result.getText())) {
            Toast.makeText(this, "未发现二维码", Toast.LENGTH_SHORT).show();
        } else {
            handleResult(result.getText());
        }
    }

    /** The picked picture, scaled down to at most about 1000 px a side. */
    private Bitmap loadBitmap(Uri uri) {
        // Decodes the picture in two passes: the first reads only its size, the second decodes it
        // with a sample size worked out from that size. Any failure gives null.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, no pixels are decoded, so a large picture costs no
            // memory in this pass.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // The sample size is the longer side divided by 1000, at least 1. A 4000x3000 picture
            // gives 4 and decodes to 1000x750. The decoder rounds the value down to a power of
            // two, so a 3000 px side gives 3, is used as 2, and decodes to 1500 px. A 1999 px side
            // gives 1 and is kept whole.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1000);
            // This pass decodes the pixels. The stream is opened again because the first pass
            // consumed it.
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            // Any error while opening, decoding or closing gives null, including a Uri the
            // resolver cannot open.
            return null;
        }
    }

    /**
     * Gives the optional beep and vibration, then returns the text under "codedContent" with
     * RESULT_OK and closes the screen. Both scan paths end here.
     */
    private void handleResult(String text) {
        if (config.isPlayBeep()) {
            try {
                // Built lazily, so screens that never beep never create one.
                if (toneGenerator == null) {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                }
                // A 150 ms beep at volume 80 on the 0–100 scale.
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            } catch (RuntimeException e) {
                // no audio: the scan goes on silently
            }
        }
        // Vibrates for 200 ms when the config asks for it.
        if (config.isShake()) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
        Intent intent = new Intent();
        intent.putExtra("codedContent", text);
        setResult(RESULT_OK, intent);
        // Finishing brings onPause, which releases the camera.
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // setPreviewDisplay must come before startPreview, and the one-shot callback is armed
            // after the preview starts so that the first frame goes to onPreviewFrame.
            // setDisplayOrientation turns only what is shown: the bytes passed to onPreviewFrame
            // stay in sensor orientation, and the decoder reads them as they are.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // Any failure, such as the camera being busy or the permission missing, releases
            // whatever was opened. It then shows a dialog whose button and cancel are both handled
            // by FinishListeners.
            releaseCamera();
            FinishListeners listener = new FinishListeners(this);
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage("相机打开出错，请稍后重试")
                    .setPositiveButton("确定", listener)
                    .setOnCancelListener(listener)
                    .show();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            // Preview frames default to NV21, whose first width×height bytes are the luminance
            // plane that PlanarYUVLuminanceSource reads. The crop covers the whole frame.
            Camera.Size size = camera.getParameters().getPreviewSize();
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            // The decoder throws when a frame holds no code, which lands in the catch. There the
            // one-shot callback is armed again; without that, scanning would stop after the first
            // miss.
            handleResult(reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText());
        } catch (Exception e) {
            // no code in this frame: ask for the next one
            camera.setOneShotPreviewCallback(this);
        } finally {
            // Reset after every frame so that the reader starts each frame fresh.
            reader.reset();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface is gone, so the camera that draws to it is released with it.
        releaseCamera();
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause so that other apps can have it while this
        // screen is hidden.
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the audio resources held by the tone generator; the null check covers screens that
        // never beeped.
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        super.onDestroy();
    }

    /**
     * Clears the frame callback before stopping the preview, so that no frame arrives for a
     * released camera. After the first call camera is null, so further calls do nothing.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
