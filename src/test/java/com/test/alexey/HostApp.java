package com.test.alexey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.facebook.internal.FacebookInitProvider;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import org.robolectric.Robolectric;

/** What Android does for the app and Robolectric does not: the host's part, set in robolectric.properties. */
public class HostApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The app's requests send this as User-Agent, and StartActivityTest checks the header
        // against it.
        System.setProperty("http.agent", "Robolectric");
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Content providers set up here so their libraries have a context at app start.
        Robolectric.setupContentProvider(TedPermissionProvider.class);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }
}
