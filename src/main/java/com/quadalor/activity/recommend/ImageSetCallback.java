/*
 * Load callback that shows a finished image request's result in the one ImageView captured at
 * construction, by setting that view's image from the holder's URI.
 */
package com.quadalor.activity.recommend;

import android.net.Uri;
import android.widget.ImageView;

import com.quadalor.util.ImageHolder;
import com.quadalor.util.ImageLoadListener;
import com.quadalor.util.ImageRequest;

final class ImageSetCallback implements ImageLoadListener {
    private final ImageView imageView;
    final KcMakeMoneyActivity activity;

    ImageSetCallback(KcMakeMoneyActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onLoaded(ImageRequest imageRequest) {
        ImageHolder imageHolder = imageRequest.getImageHolder();
        // A missing holder or a null URI leaves the view showing whatever it had before, and
        // nothing is reported.
        if (imageHolder != null) {
            Uri uri = imageHolder.getUri();
            if (uri != null) {
                this.imageView.setImageURI(uri);
            }
        }
    }
}
