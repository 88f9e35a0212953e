// Stand-in for AndroidQuery (com.androidquery), which no public registry serves: the few calls the GDT
// native ad renderer makes on views (set text, clear, click, load an image from a URL with Glide).
package com.androidquery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.BitmapAjaxCallback;

public class AQuery {
    private final View root;
    private View view;

    public AQuery(View root) {
        this.root = root;
        this.view = root;
    }

    /** Selects the view with this id below the root; the calls that follow act on it. */
    public AQuery id(int id) {
        view = root.findViewById(id);
        return this;
    }

    public AQuery text(CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public AQuery clear() {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(null);
        }
        return this;
    }

    public AQuery clicked(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    /** Loads the image at url and hands it to callback; the cache flags, size and fallback are not used. */
    public AQuery image(String url, boolean memCache, boolean fileCache, int targetWidth, int fallbackId, BitmapAjaxCallback callback) {
        if (view instanceof ImageView) {
            callback.load(url, (ImageView) view);
        }
        return this;
    }
}
