package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garrevik.pregnant_doctor.ui.activity.PreTipsDetailsActivity;

import org.json.JSONObject;

/**
 * Opens the detail screen for a tapped tip, passing the tip's id and title as intent extras.
 */
class GeneralKnowledgeItemClickListener implements AdapterView.OnItemClickListener {
    final TipsListFragment owner;

    GeneralKnowledgeItemClickListener(TipsListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of tips, so position N reads tips[N-1]; positions
        // beyond the last tip are ignored.
        if (position <= owner.tips.size()) {
            String tipId = owner.tips.get(position - 1).optString("id");
            String title = owner.tips.get(position - 1).optString("title");
            Intent intent = new Intent(owner.getActivity(),
                    PreTipsDetailsActivity.class);
            intent.putExtra("id", tipId);
            intent.putExtra("title", title);
            owner.startActivity(intent);
        }
    }
}
