/*
 * Two-tab indicator fragment whose tabs hold the tips list and the course list; setTask stores the
 * tab to show and passes it to the pager when the pager exists.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrevik.pregnant_doctor.fragements.IndicatorFragment;
import com.garrevik.pregnant_doctor.fragements.IndicatorFragment.TabInfo;

import java.util.List;

public class KnowledgeIndicatorFragment extends IndicatorFragment {
    /**
     * Tab index last passed to setTask; 0 until the first call.
     */
    private int task = 0;

    /**
     * Shows tab index: at once when the views exist, otherwise as the first tab once they are built.
     */
    public void setTask(int index) {
        task = index;
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("PregKnowledgeFregment", "onCreateView>>");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int initTabs(List<TabInfo> tabs) {
        tabs.add(new IndicatorFragment.TabInfo(0, "备孕常识", TipsListFragment.class));
        tabs.add(new IndicatorFragment.TabInfo(1, "备孕课堂", CourseListFragment.class));
        return task;
    }
}
