package com.zaltefen.cojek_v.custom;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loading listener for document thumbnails. The EXIF rotation itself is done by the loader, since
 * the caller's options set considerExifParams(true); rotating here again would turn it twice.
 */
public class ImageRotationListener extends SimpleImageLoadingListener {
}
