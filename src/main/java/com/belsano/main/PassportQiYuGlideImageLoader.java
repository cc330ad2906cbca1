/*
 * Adapts Glide to the UnicornImageLoader interface: loadImage decodes the given URI asynchronously
 * as a Bitmap and passes the outcome to the caller's ImageLoaderListener, reporting success with
 * the bitmap and failure with Glide's exception.
 */
package com.belsano.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class PassportQiYuGlideImageLoader implements UnicornImageLoader {
    private Context context;

    public PassportQiYuGlideImageLoader(Context context) {
        // Holding the application context rather than the passed one ties Glide requests to the
        // app's lifetime instead of one Activity, and keeps no reference to the caller's Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // A width or height of zero or less means no usable size was asked for. Both then fall
        // back to SIZE_ORIGINAL, so Glide decodes at the image's own dimensions. For example, (0,
        // 300) becomes original size on both axes, not an image 300 pixels tall.
        if (width <= 0 || height <= 0) {
            width = SimpleTarget.SIZE_ORIGINAL;
            height = SimpleTarget.SIZE_ORIGINAL;
        }
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The listener may be null, in which case the decoded bitmap is simply
                        // dropped.
                        if (listener != null) {
                            listener.onLoadComplete(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onLoadFailed(e);
                        }
                    }
                });
    }

    @Nullable
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }
}
