/*
 * Shows the splash layout with a loading image and, one second later, runs an ActionRunnable built
 * from code 23 and this activity.
 */
package com.pribera.philosophyquotesdailystoic;

import actions.ActionRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ApplicationVersionSignature;

public class SplashActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImageView imglogo = (ImageView) findViewById(R.id.imageViewLoading);
        // The image is keyed by the app's version, so a new version reloads it.
        Glide.with(this).load(R.drawable.loading1).signature(ApplicationVersionSignature.obtain(this)).into(imglogo);
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so the action runs there after 1000 ms.
        new Handler().postDelayed(new ActionRunnable(23, this), 1000L);
    }
}
