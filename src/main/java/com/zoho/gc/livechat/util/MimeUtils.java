/*
 * Maps comma-separated file extensions to the MIME types Android's MimeTypeMap knows.
 */
package com.zoho.gc.livechat.util;

import android.webkit.MimeTypeMap;

import java.util.ArrayList;

public final class MimeUtils {

    public static String[] getMimeTypes(String commaSeparatedExtensions) {
        // Every "file/" prefix is removed before splitting, so "file/pdf,png" yields pdf and png.
        String[] extensions = commaSeparatedExtensions.replaceAll("file/", "").split(",");
        ArrayList<String> mimeTypes = new ArrayList<>();
        for (String extension : extensions) {
            // Unrecognised extensions are skipped, so the result may be shorter than the input or
            // empty.
            if(MimeTypeMap.getSingleton().hasExtension(extension)){
                mimeTypes.add(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
            }
        }
        return mimeTypes.toArray(new String[mimeTypes.size()]);
    }

}
