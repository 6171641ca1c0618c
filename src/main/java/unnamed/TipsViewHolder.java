/*
 * Caches one tip row's picture, title and content views for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class TipsViewHolder {
	final TipsAdapter adapter;
	TipsViewHolder(TipsAdapter adapter){
		this.adapter=adapter;
	}
	TextView title, content;
	ImageView image;
}
