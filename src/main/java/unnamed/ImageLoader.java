package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Loads images from addresses into views: {@code ImageLoader.with(context).load(url).into(view)}.
 */
public class ImageLoader {

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
