package com.quadalor.activity.recharge;

import android.net.Uri;
import android.view.View;

import com.quadalor.util.ImageHolder;
import com.quadalor.util.ImageRequest;

/**
 * The banner image finished loading: it replaces the speaker and the title, the same way
 * KcRechargeMain shows an image that was already cached.
 */
final class ImageLoadListener implements com.quadalor.util.ImageLoadListener {
    final KcRechargeMain activity;

    ImageLoadListener(KcRechargeMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(ImageRequest imageRequest) {
        ImageHolder imageHolder = imageRequest.getImageHolder();
        if (imageHolder == null || imageHolder.getUri() == null) {
            return;
        }
        Uri uri = imageHolder.getUri();
        activity.sellPhoneGif.setVisibility(View.VISIBLE);
        activity.speakerImage.setVisibility(View.GONE);
        activity.titleLayout.setVisibility(View.GONE);
        if (imageHolder.getCount() == 0) {
            try {
                activity.sellPhoneGif.a(activity.getContentResolver().openInputStream(uri));
            } catch (Exception e) {
                activity.sellPhoneGif.setVisibility(View.GONE);
                activity.speakerImage.setVisibility(View.VISIBLE);
                activity.titleLayout.setVisibility(View.VISIBLE);
            }
        } else {
            activity.sellPhoneGif.setImageURI(uri);
        }
    }
}
