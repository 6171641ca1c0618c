/*
 * Shows one month as a seven-column day grid under a weekday header grid. The month comes from
 * CalendarUtil.getCalendarOffset using the page number passed through newInstance. Day taps go
 * through DayItemClickListener to the CalendarFragment set with setOnDateClickListener. setPager
 * has to be called before onCreate, because that is where the pager is handed to CalendarAdapter.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.garrevik.pregnant_doc.R;

import java.util.Calendar;

public class MonthFragment extends Fragment 
{
	private GridView gridView;
	private CalendarAdapter adapter;
	private Calendar calendar;
	private int page;
	private ViewPager pager;
    CalendarFragment dateClickListener;
    /**
     * The page number is kept in the arguments bundle so it survives fragment re-creation.
     */
    public static Fragment newInstance(int page)
    {
    	MonthFragment frag = new MonthFragment();
    	Bundle args = new Bundle();
    	args.putInt("page", page);
    	frag.setArguments(args);
    	return frag;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments, getArguments returns null
        // here.
        page = this.getArguments().getInt("page");
        calendar = CalendarUtil.getCalendarOffset(page);
        adapter = new CalendarAdapter(this.getActivity(), calendar, pager);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.calendar_view, container,false);
        GridView gridTop = (GridView) root.findViewById(R.id.gridview);
        bindGrid(gridTop, new WeekHeaderAdapter(this, this.getActivity()));
        gridView = (GridView) root.findViewById(R.id.calendarView);
        bindGrid(gridView, adapter);
        gridView.setOnItemClickListener(new DayItemClickListener(this));
        return root;
    }
    
    
    public CalendarAdapter getAdapter() 
    {
		return adapter;
	}
    
    public void setOnDateClickListener(CalendarFragment listener)
    {
    	this.dateClickListener = listener;
    }
    
    public void setPager(ViewPager pager)
    {
    	this.pager = pager;
    }
    
    private void bindGrid(GridView grid, BaseAdapter adapter)
    {
    	styleGrid(grid);
    	grid.setAdapter(adapter);
    }
    
    /**
     * Each column's width is the display width divided by 7, and half the leftover pixels become
     * left padding; for example, 1080 px gives width 154 and padding (1080 - 1078) / 2 = 1.
     */
    private GridView styleGrid(GridView gv) 
    {
        gv.setNumColumns(7);
        gv.setGravity(Gravity.CENTER_VERTICAL);
        gv.setVerticalSpacing(1);
        gv.setHorizontalSpacing(1);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth() / 7;
        int widthOffset = (display.getWidth() - width * 7) / 2;
        gv.setPadding(widthOffset, 0, 0, 0);
        return gv;
    }
}
