/* The local server's endpoints of one area of the app (see Server). */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Calendar: day records and the changes of a stored cycle. A user's day records are kept under
 * User.data "records" (JSONArray of {createtime, type, createdate, addtype, text}, createdate as
 * yyyy-MM-dd), his cycles under User.data "periods" (JSONArray of the perioddata parameters:
 * periodid, startdate, enddate, ovuday, mendays, perioddays).
 */
class CalendarApi {
	static void register() {
		Server.register("/pregnant/pregcalendar/record", CalendarApi::record);
		Server.register("/pregnant/pregcalendar/deleterecord", CalendarApi::deleteRecord);
		Server.register("/pregnant/pregcast/deleteperioddata", CalendarApi::deletePeriod);
		Server.register("/pregnant/userinfo/lastperiod", CalendarApi::lastPeriod);
	}

	static JSONArray list(Server.User user, String key) throws Exception {
		JSONArray list = user.data.optJSONArray(key);
		if (list == null) {
			list = new JSONArray();
			user.data.put(key, list);
		}
		return list;
	}

	/** "20150307", "2015-3-7" or "2015-03-07" as "2015-03-07"; null if it is none of these. */
	static String dashDate(String date) {
		if (date == null) {
			return null;
		}
		if (date.matches("\\d{8}")) {
			return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
		}
		String[] parts = date.split("-");
		if (parts.length != 3 || !date.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
			return null;
		}
		return String.format("%s-%02d-%02d", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	}

	/** Removes the user's records of this type on this day; returns how many. */
	static int remove(JSONArray records, String type, String date) throws Exception {
		int removed = 0;
		for (int i = records.length() - 1; i >= 0; i--) {
			JSONObject r = records.getJSONObject(i);
			if (type.equals(r.optString("type")) && date.equals(r.optString("createdate"))) {
				records.remove(i);
				removed++;
			}
		}
		return removed;
	}

	/** Stores a day record; a record of the same type and day is replaced (its text grows in the app). */
	static JSONObject record(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		String date = dashDate(p.get("createdate"));
		String type = p.get("type");
		if (date == null || type == null || !type.matches("[0-8]") || !p.getOrDefault("createtime", "").matches("\\d+")) {
			return Server.fail("参数错误");
		}
		synchronized (user) {
			JSONArray records = list(user, "records");
			remove(records, type, date);
			JSONObject r = new JSONObject().put("createtime", p.get("createtime")).put("type", type)
					.put("createdate", date).put("addtype", p.getOrDefault("addtype", ""))
					.put("text", p.getOrDefault("text", ""));
			records.put(r);
			return Server.ok(r);
		}
	}

	static JSONObject deleteRecord(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		String date = dashDate(p.get("recorddate"));
		if (date == null || p.get("type") == null) {
			return Server.fail("参数错误");
		}
		synchronized (user) {
			if (remove(list(user, "records"), p.get("type"), date) == 0) {
				return Server.fail("没有这条记录");
			}
			return Server.ok(null);
		}
	}

	static JSONObject deletePeriod(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		String id = p.get("periodid");
		synchronized (user) {
			JSONArray periods = list(user, "periods");
			for (int i = periods.length() - 1; i >= 0; i--) {
				if (periods.getJSONObject(i).optString("periodid").equals(id)) {
					periods.remove(i);
					return Server.ok(null);
				}
			}
			return Server.fail("没有这个周期");
		}
	}

	/** Moves the start of the cycle periodid to lastperiod. */
	static JSONObject lastPeriod(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		String date = dashDate(p.get("lastperiod"));
		if (date == null) {
			return Server.fail("日期错误");
		}
		synchronized (user) {
			JSONArray periods = list(user, "periods");
			for (int i = 0; i < periods.length(); i++) {
				JSONObject period = periods.getJSONObject(i);
				if (period.optString("periodid").equals(p.get("periodid"))) {
					period.put("startdate", date);
					return Server.ok(null).put("msg", "末次月经已修改");
				}
			}
			return Server.fail("没有这个周期");
		}
	}
}
