/*
 * Performs a blocking HTTP GET and turns every outcome into a string: the UTF-8 body, the status
 * code digits for a non-200 reply, or an error message.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtil {

	public static String httpGet(String url) {
		InputStream is;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);

			HttpResponse httpResp = httpClient.execute(httpGet);
			int statusCode = httpResp.getStatusLine().getStatusCode();
			System.out.println("statusCode:" + statusCode);
			if (statusCode != HttpStatus.SC_OK) {
				// A non-200 reply returns only its code, e.g. "404", without reading the body.
				return "" + statusCode;
			}
			HttpEntity entity = httpResp.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			return "Fail to establish http connection!" + e.toString();
		}

		try {
			StringBuilder sb = new StringBuilder();
			String line;
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is, "utf-8"));
			while ((line = reader.readLine()) != null) {
				// readLine strips line endings, so each line gets "\n" back, leaving a trailing
				// newline.
				sb.append(line + "\n");
			}
			return sb.toString();
		} catch (Exception e) {
			return "Fail to convert net stream!";
		} finally {
			// Closes the stream whether reading succeeded or not; close failures are ignored.
			try {
				is.close();
			} catch (Exception e) {
			}
		}
	}
}
