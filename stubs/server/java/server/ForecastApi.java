/* The local server's endpoints of one area of the app (see Server). */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Map;

/**
 * Forecast: the phase text and tasks of the day, ticked tasks, strip readings and the chance
 * chart. The phase of a day comes from the user's newest cycle in User.data "periods" (stored by
 * perioddata, see StartupApi): days 1..mendays menstrual, then follicular up to perioddays-20,
 * ovulation up to perioddays-10, luteal to the end; a day past the cycle counts in the cycles that
 * follow it. Kept in User.data: "detects" [{createtime, createdate, description, detectdata,
 * lhdata}], "tasks" [{taskid, title, actiondate, actiontime, status, periodid}] (periodid = the
 * phase of actiondate), "diagrams" {periodid: chart}.
 */
class ForecastApi {
	static final String[] PHASES = {"月经期", "卵泡期", "排卵期", "黄体期"};
	static final String[] TEXTS = {"经期注意休息和保暖，避免劳累和生冷食物。", "卵泡正在发育，保持规律作息，适量运动。",
			"受孕几率最高的时候，每天用排卵试纸检测，把握时机。", "排卵已过，留意身体变化和月经是否到来。"};
	/** Each phase's tasks: {id, title}. */
	static final String[][][] TASKS = {
			{{"1", "多喝温水，注意保暖"}, {"2", "记录经期流量"}},
			{{"3", "补充叶酸"}, {"4", "适量运动30分钟"}},
			{{"5", "用排卵试纸检测一次"}, {"6", "补充叶酸"}, {"7", "保持好心情"}},
			{{"8", "补充叶酸"}, {"9", "记录基础体温"}}};

	static void register() {
		Server.register("/pregnant/pregcast", ForecastApi::pregcast);
		Server.register("/pregnant/pregcast/tasks", ForecastApi::tasks);
		Server.register("/pregnant/pregcast/measure", ForecastApi::measure);
		Server.register("/pregnant/pregcast/diagramdata", ForecastApi::diagramData);
		Server.register("/pregnant/pregpush/pushmessage", ForecastApi::pushMessage);
	}

	/** {phase 0-3, day of the phase from 1} of date in the user's newest cycle, or null without one. */
	static int[] phase(Server.User user, LocalDate date) throws Exception {
		JSONObject cycle = null;
		JSONArray periods = CalendarApi.list(user, "periods");
		for (int i = 0; i < periods.length(); i++) {
			JSONObject p = periods.getJSONObject(i);
			if (cycle == null || p.getString("startdate").compareTo(cycle.getString("startdate")) >= 0) {
				cycle = p;
			}
		}
		if (cycle == null) {
			return null;
		}
		int length = Math.max(cycle.getInt("perioddays"), 1);
		int menDays = cycle.getInt("mendays");
		long day = ChronoUnit.DAYS.between(LocalDate.parse(cycle.getString("startdate")), date);
		if (day < 0) {
			return null;
		}
		int d = (int) (day % length);
		if (d < menDays) {
			return new int[] {0, d + 1};
		} else if (d <= length - 20) {
			return new int[] {1, d - menDays + 1};
		} else if (d <= length - 10) {
			return new int[] {2, d - (length - 19) + 1};
		}
		return new int[] {3, d - (length - 9) + 1};
	}

	static LocalDate date(String text) {
		String date = CalendarApi.dashDate(text);
		return date == null ? null : LocalDate.parse(date);
	}

	/** The phase text and tasks of the day (date, else today); the app's curperiod when no cycle is stored. */
	static JSONObject pregcast(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		LocalDate date = p.containsKey("date") ? date(p.get("date")) : LocalDate.now();
		int[] phase;
		synchronized (user) {
			phase = date == null ? null : phase(user, date);
		}
		if (phase == null) {
			String cur = p.getOrDefault("curperiod", "");
			String day = p.getOrDefault("whatday", "");
			if (!cur.matches("[0-3]") || !day.matches("\\d{1,2}")) {
				return Server.fail("参数错误");
			}
			phase = new int[] {Integer.parseInt(cur), Integer.parseInt(day)};
		}
		JSONArray tasks = new JSONArray();
		for (String[] task : TASKS[phase[0]]) {
			tasks.put(new JSONObject().put("id", task[0]).put("title", task[1]));
		}
		String text = "<b>" + PHASES[phase[0]] + "第" + phase[1] + "天</b><br/>" + TEXTS[phase[0]];
		return Server.ok(new JSONObject().put("perioddec", text).put("tasklist", tasks));
	}

	/** Each call records a tick or an untick of task taskid on actiondate, in turn. */
	static JSONObject tasks(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		LocalDate date = date(p.get("actiondate"));
		String id = p.getOrDefault("taskid", "");
		if (date == null || !p.getOrDefault("actiontime", "").matches("\\d+") || id.isEmpty()) {
			return Server.fail("参数错误");
		}
		synchronized (user) {
			JSONArray tasks = CalendarApi.list(user, "tasks");
			for (int i = 0; i < tasks.length(); i++) {
				JSONObject task = tasks.getJSONObject(i);
				if (id.equals(task.optString("taskid")) && date.toString().equals(task.optString("actiondate"))) {
					task.put("status", "1".equals(task.optString("status")) ? "0" : "1").put("actiontime", p.get("actiontime"));
					return Server.ok(task);
				}
			}
			int[] phase = phase(user, date);
			String title = "";
			for (String[][] list : TASKS) {
				for (String[] t : list) {
					title = t[0].equals(id) ? t[1] : title;
				}
			}
			JSONObject task = new JSONObject().put("taskid", id).put("title", title).put("actiondate", date.toString())
					.put("actiontime", p.get("actiontime")).put("status", "1").put("periodid", phase == null ? "0" : "" + phase[0]);
			tasks.put(task);
			return Server.ok(task);
		}
	}

	/** Stores a strip reading; a reading of the same createtime replaces it. */
	static JSONObject measure(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		LocalDate date = date(p.get("createdate"));
		String number = "\\d+(\\.\\d+)?";
		if (date == null || !p.getOrDefault("createtime", "").matches("\\d+") || !p.getOrDefault("detectdata", "").matches(number)
				|| !p.getOrDefault("lhdata", "").matches(number) || !p.getOrDefault("description", "").matches("[01]")) {
			return Server.fail("参数错误");
		}
		synchronized (user) {
			JSONArray detects = CalendarApi.list(user, "detects");
			for (int i = detects.length() - 1; i >= 0; i--) {
				if (p.get("createtime").equals(detects.getJSONObject(i).optString("createtime"))) {
					detects.remove(i);
				}
			}
			JSONObject detect = new JSONObject().put("createtime", p.get("createtime")).put("createdate", date.toString())
					.put("description", p.get("description")).put("detectdata", p.get("detectdata")).put("lhdata", p.get("lhdata"));
			detects.put(detect);
			return Server.ok(detect);
		}
	}

	/** Stores the chance chart of cycle periodid ({"M.d": {"Yvalue", "isEstimate"}}). */
	static JSONObject diagramData(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		String id = p.getOrDefault("periodid", "");
		JSONObject diagram;
		try {
			diagram = new JSONObject(p.getOrDefault("diagram", ""));
		} catch (Exception e) {
			return Server.fail("参数错误");
		}
		if (!id.matches("\\d+")) {
			return Server.fail("参数错误");
		}
		synchronized (user) {
			JSONObject diagrams = user.data.optJSONObject("diagrams");
			if (diagrams == null) {
				user.data.put("diagrams", diagrams = new JSONObject());
			}
			diagrams.put(id, diagram);
		}
		return Server.ok(null);
	}

	/** The message of the user's phase today. */
	static JSONObject pushMessage(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		int[] phase;
		synchronized (user) {
			phase = phase(user, LocalDate.now());
		}
		if (phase == null) {
			return Server.fail("没有周期数据");
		}
		return Server.ok(new JSONObject().put("message", PHASES[phase[0]] + "第" + phase[1] + "天：" + TEXTS[phase[0]]));
	}
}
