// Stand-in for TakePhoto's com.jph.takephoto.model.TImage: the picked image's file and its compressed copy.
package com.jph.takephoto.model;

public class TImage {

    private final String originalPath;
    private final String compressPath;

    /** compressPath is null when the image was not compressed. */
    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }
}
