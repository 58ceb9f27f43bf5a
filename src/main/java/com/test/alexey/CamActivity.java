/*
 * Shows the live camera preview full-screen. The camera is opened in onResume and released in
 * onPause. The surface holder arrives and leaves through the SurfaceHolder callbacks. startPreview
 * runs from both onResume and surfaceCreated, so the preview starts once both the camera and the
 * holder are present, whichever arrives last.
 */
package com.test.alexey;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

public class CamActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private Camera camera;
    private SurfaceHolder holder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        setContentView(surfaceView);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() with no argument opens the first back-facing camera.
        camera = Camera.open();
        startPreview();
    }
    @Override
    protected void onPause() {
        super.onPause();
        camera.release();
        camera = null;
    }
    private void startPreview() {
        // Either caller may run first: the earlier one returns here and the later one starts the
        // preview.
        if (camera == null || holder == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.i("DEV", "preview: " + e.getLocalizedMessage());
        }
    }
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) { }
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
    }
}
