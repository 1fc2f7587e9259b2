package com.sangdh.start;

import android.graphics.ImageDecoder;

import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * The host's part: Robolectric's default (legacy) graphics decode an image from a stream but not from a file
 * descriptor, which SDK 35's ImageView.setImageURI takes for a file: the file's bytes are handed on as a stream.
 * Registered in robolectric.properties.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class FileImageDecoderShadow extends ShadowImageDecoder {

    @Implementation(minSdk = 31)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        byte[] bytes = new FileInputStream(fd).readAllBytes(); // the caller owns and closes the descriptor
        return ImageDecoder_nCreateInputStream(new ByteArrayInputStream(bytes), new byte[8192], src);
    }
}
