/*
 * Fragment for the guide's usage-method page. It fills three step texts; steps two and three are
 * joined from three pieces, and the middle piece holds a font tag that Html.fromHtml renders as a
 * colored word.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;

public class UseGuideMethodFragment extends Fragment {

	private TextView methodOneView;
	private TextView methodTwoView;
	private TextView methodThreeView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_useguide_method, null);
		methodOneView = (TextView) contentView.findViewById(R.id.tvMetnod01);
		methodTwoView = (TextView) contentView.findViewById(R.id.tvMetnod02);
		methodThreeView = (TextView) contentView.findViewById(R.id.tvMetnod03);

		// Step one is plain text, set without HTML parsing.
		methodOneView.setText("用容器盛出尿液");
		// The pieces are joined with no separator, so the spaces at the end of the first piece and
		// the start of the third keep the quoted word apart from the text around it.
		String methodTwoFirst = "将试纸条的白色一头放入液体中，液体高度不要超过试纸条上的 ";
		String methodTwoSecond = "“<font color='#FF0000'>max</font>”";
		String methodTwoThird = " 线";
		String methodTwo = methodTwoFirst + methodTwoSecond + methodTwoThird;
		methodTwoView.setText(Html.fromHtml(methodTwo));
				
		String methodThreeFirst = "点击开始测量,按照系统给出的参考时间，将测量完成的试纸条放在 ";
		String methodThreeSecond = "“<font color='#FF0000'>拍照框</font>”";
		String methodThreeThird = " 拍照";
		String methodThree = methodThreeFirst + methodThreeSecond + methodThreeThird;
		methodThreeView.setText(Html.fromHtml(methodThree));
		return contentView;
	}
}
