/*
 * Downloads one image over HTTP for an HtmlImageLoader and places it in the HtmlDrawable already
 * handed to the text. onPreExecute sizes the target to the placeholder on the UI thread.
 * doInBackground fetches and decodes the first source string, and onPostExecute swaps the result
 * in when it is not null.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageLoadTask extends AsyncTask {
    final HtmlImageLoader owner;
    HtmlDrawable target;

    @Override
    protected Object doInBackground(Object... objects) {
        return fetchFirst((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        applyDrawable((Drawable)o);
    }

    public ImageLoadTask(HtmlImageLoader owner, HtmlDrawable target) {
        super();
        this.owner = owner;
        this.target = target;
    }

    protected void applyDrawable(Drawable drawable) {
        // On any failure the placeholder stays in place. Otherwise target takes the image's size
        // and the text is laid out again around it.
        if (drawable != null) {
            target.innerDrawable = drawable;
            target.setBounds(drawable.getBounds());
            owner.textView.setText(owner.textView.getText());
        }
    }

    @Override
    protected void onPreExecute() {
        // Bounds use the placeholder's intrinsic size, so the text reserves that much room until
        // the real image arrives.
        target.setBounds(0, 0, 0 + owner.placeholder.getIntrinsicWidth(), 0 + owner.placeholder.getIntrinsicHeight());
        target.innerDrawable = owner.placeholder;
        owner.textView.invalidate();
        super.onPreExecute();
    }

    protected Drawable fetchFirst(String... source) {
        return fetchDrawable(source[0]);
    }

    public Drawable fetchDrawable(String source){
        BitmapDrawable drawable;
        try {
            // Any failure in this block ends in the catch and yields null: a network error, a
            // stream that does not decode (the null result then fails at getBitmap), or a drawable
            // that is not a bitmap.
            drawable = (BitmapDrawable)BitmapDrawable.createFromStream(openStream(source), "src");
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager)owner.context.getSystemService(owner.context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            // Images that fit the screen keep their pixel size; wider or taller ones are scaled to
            // screen width with the aspect ratio kept, e.g. 2000x1000 on a 1080-pixel-wide screen
            // becomes 1080x540 using integer division.
            if (drawable.getBitmap().getWidth() <= dm.widthPixels && drawable.getBitmap().getHeight() <= dm.heightPixels) {
                drawable.setBounds(0, 0, drawable.getBitmap().getWidth(), drawable.getBitmap().getHeight());
            } else {
                drawable.setBounds(0, 0, dm.widthPixels, dm.widthPixels * drawable.getBitmap().getHeight() / drawable.getBitmap().getWidth());
            }
        } catch (Exception e){
            drawable = null;
        }
        return drawable;
    }

    private InputStream openStream(String source) throws IOException {
        return new DefaultHttpClient()
                .execute(new HttpGet(source))
                .getEntity()
                .getContent();
    }
}
