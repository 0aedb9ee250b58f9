package com.pribera.philosophyquotesdailystoic;

import actions.ActionRunnable;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import compat.CompatActivity;

import imagedrawable.LoadedDrawable;

import imagemodel.SourceLoader;

import imagerequest.ImageLoading;
import imagerequest.ImageRequestBuilder;
import imagerequest.ImageRequestManager;

import imageretrieve.ManagerRetriever;

import imagetarget.AnimatedImageTarget;
import imagetarget.ImageTarget;
import imagetarget.StaticImageTarget;

import imageutil.ThreadChecks;

import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import keys.CacheKey;

import support.TargetFactory;

import versionkey.TextKey;
import versionkey.VersionKeys;

/**
 * Splash screen: shows the loading image, then runs action 23 after one second.
 */
public class SplashActivity extends CompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImageView imglogo = (ImageView) findViewById(R.id.imageViewLoading);
        ImageRequestManager requestManager = ManagerRetriever.instance.get(this);
        Integer mPlaceholderId = R.drawable.loading1;
        Context context = requestManager.context;
        SourceLoader streamLoader = ImageLoading.buildLoader(InputStream.class, context);
        SourceLoader fileDescriptorLoader = ImageLoading.buildLoader(ParcelFileDescriptor.class, context);
        // At least one of the stream or file-descriptor loaders must exist for the image request
        // to be built.
        if (streamLoader == null && fileDescriptorLoader == null) {
            throw new IllegalArgumentException("Unknown type " + String.valueOf(Integer.class)
                    + ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class");
        }
        ImageRequestBuilder request = new ImageRequestBuilder(streamLoader, fileDescriptorLoader,
                requestManager.context, requestManager.loading, requestManager.tracker, requestManager.lifecycle);
        ((ImageRequestManager) requestManager.optionsApplier.manager).getClass();
        // The image is keyed by the app's version code, or a random id if it can't be read.
        String packageName = context.getPackageName();
        ConcurrentHashMap packageKeys = VersionKeys.packageKeys;
        // The key is cached per package name for the life of the process, so later requests reuse
        // it.
        CacheKey signature = (CacheKey) packageKeys.get(packageName);
        if (signature == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }
            // versionCode 42 gives key "42". With no package info the key is a fresh random id, so
            // images cached under it only match within this process.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            signature = new TextKey(version);
            // putIfAbsent lets concurrent first callers settle on one shared key instead of each
            // keeping its own.
            CacheKey existing = (CacheKey) packageKeys.putIfAbsent(packageName, signature);
            if (existing != null) {
                signature = existing;
            }
        }
        request.signature = signature;
        request.model = mPlaceholderId;
        request.isModelSet = true;
        // The view and its scale type must only be touched on the main thread.
        ThreadChecks.assertMainThread();
        if (imglogo == null) {
            throw new IllegalArgumentException("You must pass in a non null View");
        }
        // A transformation set explicitly wins; otherwise CENTER_CROP maps to center crop, the
        // FIT_* types to fit center, and the rest get none.
        if (!request.isTransformationSet && imglogo.getScaleType() != null) {
            switch (imglogo.getScaleType()) {
                case CENTER_CROP:
                    request.applyCenterCrop();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    request.applyFitCenter();
                    break;
                default:
                    break;
            }
        }
        ((TargetFactory) request.loading.targetFactory).getClass();
        // Pick the view target that matches the transcoded resource type.
        Class transcodeClass = request.transcodeClass;
        ImageTarget target;
        if (LoadedDrawable.class.isAssignableFrom(transcodeClass)) {
            target = new AnimatedImageTarget(imglogo);
        } else if (Bitmap.class.equals(transcodeClass)) {
            target = new StaticImageTarget(imglogo, 0);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new StaticImageTarget(imglogo, 1);
        }
        request.into(target);
        // The Handler binds to this thread's looper, so the action runs on the main thread.
        new Handler().postDelayed(new ActionRunnable(23, this), 1000L);
    }
}
