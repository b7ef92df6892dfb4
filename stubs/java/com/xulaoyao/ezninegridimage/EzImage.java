// Stand-in for the com.xulaoyao ezninegridimage library (a personal library, no registry
// artifact): one image of a nine-grid, a URL or a local path. Two images with the same URL are
// equal.
package com.xulaoyao.ezninegridimage;

public class EzImage {

    private final String url;

    public EzImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EzImage && (url == null ? ((EzImage) other).url == null : url.equals(((EzImage) other).url));
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
