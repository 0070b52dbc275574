/*
 * Decodes images stored encrypted: it reads the whole encoded stream into memory and AES-decrypts
 * it through CryptoUtils with a constant key string. It then decodes the plaintext with
 * BitmapFactory and wraps the bitmap as a CloseableStaticBitmap that keeps the source's rotation
 * angle and the given quality info. Any exception along the way gives null in place of an image.
 */
package com.youth.weibang.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.platform.PlatformDecoderFactory;
import com.youth.weibang.utils.CryptoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>先解密图片数据，再解码为静态位图的解码器</p>
 */
public class CustomImageDecoder implements ImageDecoder {

    public CustomImageDecoder() {
        PoolFactory factory = new PoolFactory(
                PoolConfig
                        .newBuilder()
                        .build()
        );
        PlatformDecoderFactory.buildPlatformDecoder(factory,true);
    }
    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes the input stream,
     * so callers cannot reuse it afterwards.
     */
    public static byte[] readStream(InputStream inStream) throws IOException {

        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while( (len = inStream.read(buffer)) != -1){
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * <p>解密图片数据并解码，失败时返回null</p>
     */
    @Override
    public CloseableImage decode(EncodedImage encodedImage
            ,int length
            ,QualityInfo qualityInfo
            , ImageDecodeOptions options) {
        CloseableImage closeableImage = null;
        Bitmap bitmap ;
        try{
            // The length argument is not used; the whole stream is read.
            byte[] ss = readStream(encodedImage.getInputStream());
            byte[] output = CryptoUtils.decryptAesBytes(ss,"YOUR_IMAGE_DECRYPTION_KEY");
            bitmap = BitmapFactory.decodeStream(toInputStream(output));
            closeableImage = new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(),qualityInfo,encodedImage.getRotationAngle());
        } catch (Exception dd){
            dd.printStackTrace();
        }
        return closeableImage;
    }
    public static InputStream toInputStream(byte[] buf) {
        // ByteArrayInputStream reads straight from the given array, so the array must not change
        // while the stream is in use.
        return new ByteArrayInputStream(buf);
    }
}
