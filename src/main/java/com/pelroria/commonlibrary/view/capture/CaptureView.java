package com.pelroria.commonlibrary.view.capture;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelroria.commonlibrary.BaseAction;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.LogUtils;

/**
 * The camera's preview, read for QR codes (zxing) while the screen is resumed. A code found is
 * broadcast as CAPTUREACTION with TYPE decode_succeeded and its text as "value"; then the view
 * stops reading until it is resumed again.
 */
public class CaptureView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final String TAG = "CaptureView";
    private final SurfaceView mPreview;
    private Camera mCamera;
    // Set while the preview surface exists; a resume over a surface that survived the pause
    // gets no new surfaceCreated, so onResume hands it to the new camera itself.
    private boolean mHasSurface;

    public CaptureView(Context context) {
        this(context, null);
    }

    public CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreview = new SurfaceView(context);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPreview.getHolder().addCallback(this);
    }

    public void onResume() {
        try {
            mCamera = Camera.open();
            if (mHasSurface) {
                surfaceCreated(mPreview.getHolder());
            }
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "no camera: " + e.getMessage());
            mCamera = null;
        }
    }

    public void onPause() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void onDestroy() {
        onPause();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
                    size.width, size.height, 0, 0, size.width, size.height, false)));
            Result result = new QRCodeReader().decode(bitmap);
            camera.setPreviewCallback(null);
            BroadCastUtils.getInstance().putIntent(BaseAction.TYPE, R.id.decode_succeeded)
                    .putIntent("value", result.getText()).sendBroadCast(BaseAction.CAPTUREACTION);
        } catch (Exception e) {
            // no code in this frame
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }
}
