/*
 * Volley string request that posts the unique id, the period range and the age, all read from
 * UserInformationActivity.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garrevik.pregnant_doctor.ui.activity.UserInformationActivity;

import java.util.HashMap;
import java.util.Map;

 public class UserInfoPostRequest extends StringRequest {
   final UserInformationActivity activity;
	 
	public UserInfoPostRequest(UserInformationActivity owner, int method, String url, Response.Listener callback, Response.ErrorListener listener) {
		 super(method, url, callback, listener);
		 activity = owner;
	}
	 
	 //传递的参数
	 @Override
	 protected Map<String, String> getParams() {
		 // Volley calls getParams when it builds the form body, so the values are read at send
		 // time rather than when the request is created.
		 Map<String, String> params = new HashMap<String, String>();
			params.put("uniqueid", AppUtils.getUniqueId(activity));
			params.put("minperioddays", UserInformationActivity.getPregData(activity).getMenPeriodMin()+"");
			params.put("maxperioddays", UserInformationActivity.getPregData(activity).getMenPeriodMax()+"");
			// "age" is read through getAge, which AgePickerClickListener sets to the
			// picked age.
			params.put("age", UserInformationActivity.getAge(activity)+"");			
			return params;
       }
  }
