// Stand-in for AlbumConfig of the Album library (1.0 API): the image loader the picker and viewer use.
package com.yanzhenjie.album;

import com.yanzhenjie.album.impl.AlbumImageLoader;

public class AlbumConfig {
    final AlbumImageLoader imageLoader;

    private AlbumConfig(Build build) {
        imageLoader = build.imageLoader;
    }

    public static class Build {
        private AlbumImageLoader imageLoader;

        public Build setImageLoader(AlbumImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(this);
        }
    }
}
