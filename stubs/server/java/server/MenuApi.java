/* The local server's endpoints of one area of the app (see Server). */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Menu screens: profile fields, feedback, nickname, password, phone binding, account switch and
 * the sync of a switched-to account. Kept in User.data: "age", "minperiodday"/"maxperiodday",
 * "jobs" [{"job"}], "jobstress" [{"jobstre"}], "interests" [{"interest"}], "feedback"
 * [{content, contactway}], "password", "bindphone", "code" {phone, code}; read from the other
 * areas: "periods" and "records" (CalendarApi), "detects", "tasks" and "diagrams" (ForecastApi).
 * A code that stands in for an SMS is written to the log.
 */
class MenuApi {
	/** Temporary tokens of a password reset, each for the user whose bound phone asked for it. */
	static final Map<String, Server.User> RESETS = new ConcurrentHashMap<>();
	private static final Random RANDOM = new Random();

	static void register() {
		Server.register("/pregnant/userinfo/age", p -> put(p, "age", p.get("newage"), "\\d{1,2}"));
		Server.register("/pregnant/userinfo/interval", MenuApi::interval);
		Server.register("/pregnant/userinfo/perioddays", MenuApi::periodDays);
		Server.register("/pregnant/userinfo/job", p -> put(p, "jobs", list(p.get("job"), "job"), null));
		Server.register("/pregnant/userinfo/jobstress", p -> put(p, "jobstress", list(p.get("jobstress"), "jobstre"), null));
		Server.register("/pregnant/userinfo/interest", p -> put(p, "interests", list(p.get("interest"), "interest"), null));
		Server.register("/pregnant/feedback", MenuApi::feedback);
		Server.register("/pregnant/userinfo/checkusername", MenuApi::checkUserName);
		Server.register("/pregnant/userinfo/newusername", MenuApi::newUserName);
		Server.register("/pregnant/userinfo/bindphone", MenuApi::bindPhone);
		Server.register("/pregnant/userinfo/bindphonestate", MenuApi::bindPhoneState);
		Server.register("/pregnant/userinfo/getvalidatecode", MenuApi::getValidateCode);
		Server.register("/pregnant/userinfo/resetpw", MenuApi::resetPw);
		Server.register("/pregnant/userinfo/setpwbindphone", MenuApi::setPwBindPhone);
		Server.register("/pregnant/userinfo/switchaccount", MenuApi::switchAccount);
		Server.register("/pregnant/userinfo/getuserdayrecord", p -> sync(p, "records", "recordlist"));
		Server.register("/pregnant/userinfo/getuserdetectdata", p -> sync(p, "detects", "detectdatalist"));
		Server.register("/pregnant/userinfo/getusertaskdata", MenuApi::taskData);
	}

	/** Stores one profile value (checked against pattern when given). */
	static JSONObject put(Map<String, String> p, String key, Object value, String pattern) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		if (value == null || pattern != null && !value.toString().matches(pattern)) {
			return Server.fail("参数错误");
		}
		user.data.put(key, value);
		return Server.ok(null).put("msg", "修改成功");
	}

	/** "a,b" as [{key:"a"},{key:"b"}]. */
	static JSONArray list(String text, String key) throws Exception {
		if (text == null || text.isEmpty()) {
			return null;
		}
		JSONArray array = new JSONArray();
		for (String item : text.split(",")) {
			array.put(new JSONObject().put(key, item));
		}
		return array;
	}

	static JSONObject period(Server.User user, String id) throws Exception {
		JSONArray periods = CalendarApi.list(user, "periods");
		for (int i = 0; i < periods.length(); i++) {
			if (periods.getJSONObject(i).optString("periodid").equals(id)) {
				return periods.getJSONObject(i);
			}
		}
		return null;
	}

	/** The cycle length of cycle periodid (and the user's usual one). */
	static JSONObject interval(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		String days = p.getOrDefault("interval", "");
		synchronized (user) {
			JSONObject period = period(user, p.get("periodid"));
			if (!days.matches("\\d{1,2}") || period == null) {
				return Server.fail("参数错误");
			}
			period.put("perioddays", days);
			user.data.put("minperiodday", days).put("maxperiodday", days);
			return Server.ok(null).put("msg", "修改成功");
		}
	}

	/** The days of bleeding of cycle periodid. */
	static JSONObject periodDays(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		String days = p.getOrDefault("perioddays", "");
		synchronized (user) {
			JSONObject period = period(user, p.get("periodid"));
			if (!days.matches("\\d{1,2}") || period == null) {
				return Server.fail("参数错误");
			}
			period.put("mendays", days);
			return Server.ok(null).put("msg", "修改成功");
		}
	}

	static JSONObject feedback(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		String content = p.getOrDefault("content", "").trim();
		String contact = p.getOrDefault("contactway", "").trim();
		if (content.isEmpty() || contact.isEmpty()) {
			return Server.fail("请填写反馈内容和联系方式");
		}
		synchronized (user) {
			CalendarApi.list(user, "feedback").put(new JSONObject().put("content", content).put("contactway", contact));
		}
		return Server.ok(null).put("msg", "感谢您的反馈");
	}

	static Server.User find(String key, String value) {
		for (Server.User user : Server.USERS.values()) {
			if (value != null && value.equals(key == null ? user.name : user.data.optString(key, null))) {
				return user;
			}
		}
		return null;
	}

	static JSONObject checkUserName(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		Server.User owner = find(null, p.get("newusername"));
		return owner == null || owner == user ? Server.ok(null).put("msg", "昵称可用") : Server.fail("昵称已被使用");
	}

	static JSONObject newUserName(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		String name = p.getOrDefault("newusername", "").trim();
		String password = p.getOrDefault("password", "");
		Server.User owner = find(null, name);
		if (name.length() < 2 || password.length() < 6) {
			return Server.fail("昵称或密码太短");
		} else if (owner != null && owner != user) {
			return Server.fail("昵称已被使用");
		}
		user.name = name;
		user.data.put("password", password);
		return Server.ok(new JSONObject().put("newusername", name)
				.put("isbindphone", String.valueOf(user.data.has("bindphone"))));
	}

	/** Makes a code for phone and writes it to the log in place of an SMS. */
	static JSONObject sendCode(Server.User user, String phone) throws Exception {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		user.data.put("code", new JSONObject().put("phone", phone).put("code", code));
		System.out.println("[sms] " + phone + ": " + code);
		return Server.ok(null).put("msg", "验证码已发送");
	}

	static JSONObject bindPhone(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		String phone = p.getOrDefault("phone", "");
		Server.User owner = find("bindphone", phone);
		if (!phone.matches("1[358]\\d{9}")) {
			return Server.fail("手机号码格式不正确");
		} else if (owner != null && owner != user) {
			return Server.fail("该手机号已被绑定");
		}
		return sendCode(user, phone);
	}

	/** Checks the code: binds the phone for a user's token, or opens a reset's temporary token. */
	static JSONObject bindPhoneState(Map<String, String> p) throws Exception {
		Server.User reset = RESETS.get(p.getOrDefault("accesstoken", ""));
		Server.User user = reset != null ? reset : Server.user(p);
		if (user == null) {
			return null;
		}
		JSONObject sent = user.data.optJSONObject("code");
		if (sent == null || !sent.optString("phone").equals(p.get("phone"))
				|| !sent.optString("code").equals(p.get("validatecode"))) {
			return Server.fail("验证码错误");
		}
		user.data.remove("code");
		if (reset != null) {
			reset.data.put("resetting", p.get("accesstoken"));
			return Server.ok(null).put("msg", "验证成功");
		}
		user.data.put("bindphone", p.get("phone"));
		return Server.ok(new JSONObject().put("havepass", String.valueOf(user.data.has("password"))));
	}

	static JSONObject getValidateCode(Map<String, String> p) throws Exception {
		Server.User user = find("bindphone", p.get("phone"));
		if (user == null) {
			return Server.fail("该手机号未绑定账号");
		}
		String token = UUID.randomUUID().toString();
		RESETS.put(token, user);
		return sendCode(user, p.get("phone")).put("info", new JSONObject().put("accesstoken", token));
	}

	static JSONObject resetPw(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		if (p.getOrDefault("newpw", "").length() < 6) {
			return Server.fail("密码太短");
		}
		user.data.put("password", p.get("newpw"));
		return Server.ok(new JSONObject().put("bindphone", user.data.optString("bindphone"))).put("msg", "密码修改成功");
	}

	/** Sets the password of a user whose phone is bound, or of a checked reset token (then bindphone is ""). */
	static JSONObject setPwBindPhone(Map<String, String> p) throws Exception {
		String token = p.getOrDefault("accesstoken", "");
		Server.User user = RESETS.get(token);
		boolean reset = user != null;
		if (reset && !token.equals(user.data.optString("resetting"))) {
			return Server.fail("请先验证手机");
		}
		user = reset ? user : Server.user(p);
		if (user == null) {
			return null;
		} else if (!user.data.optString("bindphone").equals(p.get("phone"))) {
			return Server.fail("手机号码未绑定");
		} else if (p.getOrDefault("newpw", "").length() < 6) {
			return Server.fail("密码太短");
		}
		user.data.put("password", p.get("newpw"));
		if (reset) {
			RESETS.remove(token);
			user.data.remove("resetting");
		}
		return Server.ok(new JSONObject().put("bindphone", reset ? "" : p.get("phone"))).put("msg", "密码设置成功");
	}

	/** Signs in by name or bound phone and password; answers the account and its cycles. */
	static JSONObject switchAccount(Map<String, String> p) throws Exception {
		String name = p.getOrDefault("username", "");
		Server.User user = find(null, name);
		user = user != null ? user : find("bindphone", name);
		if (user == null || !user.data.has("password") || !user.data.optString("password").equals(p.get("password"))) {
			return Server.fail("用户名或密码错误");
		}
		JSONObject d = user.data;
		List<JSONObject> periods = new ArrayList<>();
		JSONArray stored = CalendarApi.list(user, "periods");
		for (int i = 0; i < stored.length(); i++) {
			periods.add(stored.getJSONObject(i));
		}
		// oldest first: the app saves them in this order and reads the newest id as the current cycle
		periods.sort((a, b) -> a.optString("startdate").compareTo(b.optString("startdate")));
		JSONArray periodList = new JSONArray();
		JSONObject diagrams = d.optJSONObject("diagrams");
		for (JSONObject period : periods) {
			JSONObject diagram = diagrams == null ? null : diagrams.optJSONObject(period.optString("periodid"));
			periodList.put(new JSONObject().put("periodid", period.optString("periodid"))
					.put("periddays", period.optString("perioddays")).put("mendays", period.optString("mendays"))
					.put("startdate", period.optString("startdate")).put("ovuday", period.optString("ovuday"))
					.put("enddate", period.optString("enddate")).put("percentdata", diagram == null ? "" : diagram.toString()));
		}
		return Server.ok(new JSONObject().put("accesstoken", user.token).put("username", user.name)
				.put("bindphone", d.optString("bindphone")).put("age", d.optString("age", "25"))
				.put("minperiodday", d.optString("minperiodday")).put("maxperiodday", d.optString("maxperiodday"))
				.put("periodlist", periodList).put("jobs", d.optJSONArray("jobs") == null ? new JSONArray() : d.get("jobs"))
				.put("jobstress", d.optJSONArray("jobstress") == null ? new JSONArray() : d.get("jobstress"))
				.put("interests", d.optJSONArray("interests") == null ? new JSONArray() : d.get("interests")));
	}

	/** One of the user's stored lists, as the app's sync callbacks read it. */
	static JSONObject sync(Map<String, String> p, String key, String name) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		synchronized (user) {
			return Server.ok(new JSONObject().put(name, new JSONArray(CalendarApi.list(user, key).toString())));
		}
	}

	/** The user's tasks, each with the periodid stored for it (the phase of its day). */
	static JSONObject taskData(Map<String, String> p) throws Exception {
		return sync(p, "tasks", "taskdatalist");
	}
}
