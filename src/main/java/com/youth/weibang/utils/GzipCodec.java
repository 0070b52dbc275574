/*
 * Converts between strings and GZIP-compressed byte arrays in memory. Compression encodes the
 * string with the platform default charset, while decompression always decodes as UTF-8. Null or
 * empty input is not an error: compressing it gives null and decompressing it gives "".
 */
package com.youth.weibang.utils;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCodec {

    public static byte[] gzipCompress(String data) throws IOException {
        byte[] gzip_data;
        Log.i("compressToBytes", "compressToBytes 01");
        if (data != null && data.length() > 0) {
            ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
            GZIPOutputStream gzip_out = new GZIPOutputStream(byte_out);
            gzip_out.write(data.getBytes());
            // Closing the GZIP stream flushes the deflater and writes the GZIP trailer, so
            // toByteArray must come after this close or the output is truncated.
            gzip_out.close();
            byte_out.close();
            Log.i("compressToBytes", "compressToBytes 02");
            gzip_data = byte_out.toByteArray();
        } else {
            return null;
        }
        return gzip_data;
    }

    public static String gzipDecompress(byte[] gzip_data) throws IOException {
        if (gzip_data != null && gzip_data.length > 0) {
            // Copies in 256-byte chunks until read returns -1 at end of stream. A malformed header
            // or corrupt data surfaces as an IOException to the caller.
            byte[] b = new byte[256];
            ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
            ByteArrayInputStream byte_in = new ByteArrayInputStream(gzip_data);
            GZIPInputStream gzip_in = new GZIPInputStream(byte_in);
            int no;
            while ((no = gzip_in.read(b)) >= 0) {
                byte_out.write(b, 0, no);
            }
            byte_out.close();
            byte_in.close();
            gzip_in.close();
            return byte_out.toString("UTF-8");
        } else {
            return "";
        }
    }

}
