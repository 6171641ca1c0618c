/*
 * A Gson TypeToken that captures LinkedHashMap<String, Double>, letting JSON objects deserialize
 * into an insertion-ordered map of doubles.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.garrevik.pregnant_doctor.ui.activity.MyRecordActivity;

import java.util.LinkedHashMap;

public class RecordTypeToken extends TypeToken<LinkedHashMap<String, Double>> {

	final MyRecordActivity activity;

	public RecordTypeToken(MyRecordActivity activity) {
		this.activity = activity;
	}
}
