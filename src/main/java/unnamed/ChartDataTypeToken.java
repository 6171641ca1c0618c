/*
 * Gson TypeToken that keeps the full generic type LinkedHashMap<String, ChartData>, so JSON can be
 * parsed back into an ordered map.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.garrevik.pregnant_doctor.bean.ChartData;

import java.util.LinkedHashMap;

class ChartDataTypeToken extends TypeToken<LinkedHashMap<String, ChartData>>{
	final PregForecastFragment fragment;

	ChartDataTypeToken(PregForecastFragment fragment) {
		this.fragment = fragment;
	}
}
