/*
 * Stand-in for the outside GIF widget com.ant.liao.GifView: an image view that shows the GIF it is
 * given as a stream (a(InputStream)) or as a URI.
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(InputStream gif) {
        setImageBitmap(BitmapFactory.decodeStream(gif));
    }
}
