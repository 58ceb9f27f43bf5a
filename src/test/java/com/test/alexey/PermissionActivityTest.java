/*
 * Robolectric tests for PermissionActivity: its animation and texts follow the camera permission,
 * a click without the permission asks through TedPermissionActivity, and a click with it opens
 * ViewActivity when UrlManager holds a link and CamActivity otherwise. The permission is granted
 * on the shadow application.
 */
package com.test.alexey;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private PermissionActivity open() {
        // setup() drives the activity through create, start and resume, so its views are on screen
        // before the test uses them.
        return Robolectric.buildActivity(PermissionActivity.class).setup().get();
    }

    private void assertState(PermissionActivity activity, int anim, int des, int btn) throws InterruptedException {
        // The Lottie composition loads asynchronously, so this polls until it is set; the expected
        // one is loaded synchronously from the same raw resource and compared by its text form.
        StartActivityTest.idleUntil(() -> activity.anim.getComposition() != null);
        assertEquals(LottieCompositionFactory.fromRawResSync(app, anim).getValue().toString(), activity.anim.getComposition().toString());
        assertTrue(activity.anim.getProgress() > 0);
        assertEquals(app.getString(des), activity.des.getText().toString());
        assertEquals(app.getString(btn), activity.btn.getText().toString());
    }

    private Intent grantedClick() {
        // With the permission already granted, the click starts the next screen directly, and the
        // returned intent is that start.
        shadowOf(app).grantPermissions(CAMERA);
        PermissionActivity activity = open();
        activity.btn.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void answer(PermissionActivity activity, int result) {
        activity.btn.performClick();
        // The request screen is started through the application, so its intent is taken from the
        // application shadow and the activity is built from it.
        Intent ask = shadowOf(app).getNextStartedActivity();
        TedPermissionActivity ted = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        assertEquals(CAMERA, shadowOf(ted).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(ted).getNextStartedActivity(); // the system permission dialog that TedPermission opened
        // The shadow grant is set to match the result delivered on the next line, so later
        // permission checks agree with it.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(CAMERA);
        ted.onRequestPermissionsResult(shadowOf(ted).getLastRequestedPermission().requestCode, new String[] {CAMERA}, new int[] {result});
        shadowOf(app.getMainLooper()).idle();
    }

    @Test
    public void stateFollowsCameraPermission() throws InterruptedException {
        assertState(open(), R.raw.anim1, R.string.des1, R.string.btn1);
        shadowOf(app).grantPermissions(CAMERA);
        assertState(open(), R.raw.anim2, R.string.des2, R.string.btn2);
    }

    @Test
    public void notGrantedClickAsksThroughTedPermission() {
        PermissionActivity activity = open();
        answer(activity, PackageManager.PERMISSION_DENIED);
        // A denial starts nothing, but it leaves a dialog whose message must begin with this text.
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Для продолжения Вам необходимо дать доступ к видеокамере"));
        // A second round, granted this time, reaches CamActivity because this test stores no link.
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(CamActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keptLinkOpensViewActivity() {
        UrlManager.putString(app, "https://example.org/page");
        Intent next = grantedClick();
        ViewActivity activity = Robolectric.buildActivity(ViewActivity.class, next).setup().get();
        // The WebView is the view given to setContentView, so it is the first child of the content
        // frame.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.org/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void noLinkOpensCamActivityPreview() {
        Intent next = grantedClick();
        assertEquals(CamActivity.class.getName(), next.getComponent().getClassName());
        // Registers camera 0 so that Camera.open() in onResume has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ActivityController<CamActivity> controller = Robolectric.buildActivity(CamActivity.class, next).setup();
        SurfaceView surface = (SurfaceView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric creates no real surface, so each registered callback is called by hand to
        // pass the holder in.
        shadowOf(surface).getFakeSurfaceHolder().getCallbacks().forEach(callback -> callback.surfaceCreated(surface.getHolder()));
        // Reads the private field to check the same Camera that the activity opened.
        Camera camera = ReflectionHelpers.getField(controller.get(), "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
    }
}
