/*
 * Scans a QR code from the camera preview and hands its text back to the caller. onCreate makes a
 * SurfaceView the whole screen and registers for its surface callbacks. onResume opens the camera,
 * registers this activity for preview frames and starts the preview; onPause releases it, so the
 * camera is held only while the activity is resumed. The first frame that decodes releases the
 * camera, sets RESULT_SCAN_OK with the text under EXTRA_RESULT and finishes. If the camera can't
 * be opened, or its preview target can't be set, the activity finishes without setting a result.
 */
package com.yz.game.oversea.sdk.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * QR code scanner. Shows the camera preview in a SurfaceView, decodes the NV21 preview frames with
 * ZXing and returns the first decoded text as the "result" extra with result code RESULT_SCAN_OK.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final int RESULT_SCAN_OK = 39304;
    public static final String EXTRA_RESULT = "result";

    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * Read in onResume from the camera parameters; onPreviewFrame gives ZXing these dimensions, so
     * they must match the frames that arrive.
     */
    private Camera.Size previewSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        setContentView(surfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open returns null when there is no back-facing camera and throws
            // RuntimeException when the camera can't be opened, so both cases end with camera
            // null.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            finish();
            return;
        }
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(this);
        // Before the surface exists this sets no target; surfaceCreated then sets it once.
        setPreviewDisplay();
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        // The camera is held only between onResume and onPause; releasing it here lets onResume
        // open it again.
        releaseCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        setPreviewDisplay();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    /** Decodes one frame; frames without a readable QR code are ignored. */
    @Override
    public void onPreviewFrame(byte[] data, Camera unused) {
        // A null camera means releaseCamera has already run, after a decode or in onPause, so the
        // frame is dropped.
        if (camera == null || data == null) {
            return;
        }
        // ZXing reads only the first width*height bytes, the luminance plane, over the full frame
        // with no mirroring; for example, a 640x480 frame is 460800 bytes, of which the first
        // 307200 are read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width,
                previewSize.height, 0, 0, previewSize.width, previewSize.height, false);
        String text;
        try {
            // No code found, checksum errors and format errors all derive from ReaderException, so
            // every frame that fails to decode returns here.
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return;
        }
        // Releasing before finish stops later frames from decoding and setting a second result.
        releaseCamera();
        setResult(RESULT_SCAN_OK, new Intent().putExtra(EXTRA_RESULT, text));
        finish();
    }

    private void setPreviewDisplay() {
        try {
            if (camera != null) {
                camera.setPreviewDisplay(surfaceView.getHolder());
            }
        } catch (IOException e) {
            finish();
        }
    }

    /**
     * Both onPause and a successful decode call this, and the null check lets it run twice. The
     * callback is cleared before the preview stops, so no frame reaches onPreviewFrame while the
     * camera is shutting down.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
