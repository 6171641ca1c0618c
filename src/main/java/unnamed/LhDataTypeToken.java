/*
 * Gson TypeToken that keeps the generic type LinkedHashMap<String, Double> for parsing into an
 * ordered map.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

class LhDataTypeToken extends TypeToken<LinkedHashMap<String, Double>>{
	final PregForecastFragment fragment;

	LhDataTypeToken(PregForecastFragment fragment) {
		this.fragment = fragment;
	}
}
