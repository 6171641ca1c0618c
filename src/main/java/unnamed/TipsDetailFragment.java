/*
 * One page of the knowledge pager. It inflates a layout holding a TextView and exposes that view
 * through getTipsView, which CountDownHandler fills with rendered HTML. The view is assigned only
 * in onCreateView, so getTipsView returns null before then.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;

public class TipsDetailFragment extends AnalyticsFragment
{
    private TextView tipsView;
    public static TipsDetailFragment newInstance(long date)
    {
        TipsDetailFragment frag = new TipsDetailFragment();
        Bundle args = new Bundle();
        args.putLong("date", date);
        frag.setArguments(args);
        return frag;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_preg_tips_details, container,false);
        tipsView = (TextView) root.findViewById(R.id.tv_tips_details_content);
        return root;
    }
    
    public TextView getTipsView()
    {
        return tipsView;
    }
}
