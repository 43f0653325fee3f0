// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native decoder cannot load on the
// JVM: an ImageView whose setImageResource shows the resource as a GifDrawable (see there).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        setImageDrawable(new GifDrawable(getResources(), resId));
    }
}
