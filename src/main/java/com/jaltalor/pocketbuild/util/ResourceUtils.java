/*
 * Reads a whole asset file into a string through AdManager's context.
 */
package com.jaltalor.pocketbuild.util;

import com.jaltalor.pocketbuild.ad.AdManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceUtils {

    /**
     * Reads an asset through AdManager's context as UTF-8 text; null when it cannot be read.
     */
    public static String readAssets2String(String assetName) {
        try (InputStream in = AdManager.instance().getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies up to 4096 bytes per read until read returns -1. Try-with-resources closes
            // the stream whether reading succeeds or fails.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
