// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native decoder cannot load on the
// JVM: holds the resource as the platform decodes it (for a GIF, its first frame), not animated.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.drawable.DrawableWrapper;

public class GifDrawable extends DrawableWrapper {
    public GifDrawable(Resources resources, int resId) {
        super(resources.getDrawable(resId, null));
    }
}
