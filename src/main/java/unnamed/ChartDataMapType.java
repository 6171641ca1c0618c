/*
 * Captures the generic type LinkedHashMap<String,ChartData> as a Gson TypeToken subclass, so JSON
 * can be parsed into a map that keeps its keys in insertion order.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.garrevik.pregnant_doctor.bean.ChartData;
import com.garrevik.pregnant_doctor.ui.activity.UserInfoChangeAccountActivity;

import java.util.LinkedHashMap;

public class ChartDataMapType extends TypeToken<LinkedHashMap<String,ChartData>> {
    
    final UserInfoChangeAccountActivity activity; 
    public ChartDataMapType(UserInfoChangeAccountActivity activity) {
        this.activity = activity;
    }
}
