/* The local server's endpoints of one area of the app (see Server). */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Start: registration of a device, the upload of a cycle and the push ids. A registration makes a
 * new user (token, name "user<n>") and keeps User.data "uniqueid", "age", "minperiodday" and
 * "maxperiodday"; a cycle is kept in User.data "periods" by its periodid (as CalendarApi reads
 * it); the push ids in User.data "push" {uniqueid, userid, channelid, pushtype}.
 */
class StartupApi {
	private static final AtomicInteger NAMES = new AtomicInteger(1000);

	static void register() {
		Server.register("/pregnant/userinfo", StartupApi::userInfo);
		Server.register("/pregnant/pregcast/perioddata", StartupApi::periodData);
		Server.register("/pregnant/pregpush/registerpush", StartupApi::registerPush);
	}

	static JSONObject userInfo(Map<String, String> p) throws Exception {
		String uniqueId = p.getOrDefault("uniqueid", "");
		String min = p.getOrDefault("minperioddays", "");
		String max = p.getOrDefault("maxperioddays", "");
		String age = p.getOrDefault("age", "");
		if (uniqueId.isEmpty() || !min.matches("\\d{1,2}") || !max.matches("\\d{1,2}") || !age.matches("[1-9]\\d?")) {
			return Server.fail("参数错误");
		}
		Server.User user = new Server.User();
		user.token = UUID.randomUUID().toString().replace("-", "");
		user.name = "user" + NAMES.incrementAndGet();
		user.uniqueId = uniqueId;
		user.data.put("uniqueid", uniqueId).put("age", age).put("minperiodday", min).put("maxperiodday", max);
		Server.USERS.put(user.token, user);
		return Server.ok(new JSONObject().put("accesstoken", user.token).put("username", user.name));
	}

	/** Stores cycle periodid; an upload of a stored cycle updates it. */
	static JSONObject periodData(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		String date = "\\d{4}-\\d{2}-\\d{2}";
		if (!p.getOrDefault("periodid", "").matches("\\d+") || !p.getOrDefault("startdate", "").matches(date)
				|| !p.getOrDefault("enddate", "").matches(date) || !p.getOrDefault("ovuday", "").matches(date)
				|| !p.getOrDefault("mendays", "").matches("\\d{1,2}") || !p.getOrDefault("perioddays", "").matches("\\d{1,2}")) {
			return Server.fail("参数错误");
		}
		synchronized (user) {
			JSONArray periods = CalendarApi.list(user, "periods");
			JSONObject period = MenuApi.period(user, p.get("periodid"));
			if (period == null) {
				period = new JSONObject();
				periods.put(period);
			}
			for (String key : new String[] {"periodid", "startdate", "enddate", "ovuday", "mendays", "perioddays"}) {
				period.put(key, p.get(key));
			}
			return Server.ok(null);
		}
	}

	static JSONObject registerPush(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		user.data.put("push", new JSONObject().put("uniqueid", p.get("uniqueid")).put("userid", p.get("userid"))
				.put("channelid", p.get("channelid")).put("pushtype", p.get("pushtype")));
		return Server.ok(null);
	}
}
