/*
 * Supplies drawables for images in HTML text shown in a TextView. Each requested source gets a new
 * HtmlDrawable, returned at once with the placeholder icon inside. An ImageLoadTask then downloads
 * the real image off the UI thread and swaps it in later.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;

public class HtmlImageLoader implements Html.ImageGetter {
    TextView textView;
    Context context;

    Drawable placeholder;

    public HtmlImageLoader(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;

        try {
            placeholder = context.getResources().getDrawable(R.drawable.icon);
        } catch (Resources.NotFoundException e) {
            placeholder = null;
            e.printStackTrace();
        }
    }

    @Override
    public Drawable getDrawable(String source) {
        final HtmlDrawable drawable = new HtmlDrawable();

        try {
            drawable.innerDrawable = placeholder;
            textView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One task per image source; the same drawable object goes to the task, so it can be
        // filled in after getDrawable has returned.
        ImageLoadTask asyncLoadImage = new ImageLoadTask(this, drawable);
        asyncLoadImage.execute(new String[]{source});
        return drawable;
    }
}
