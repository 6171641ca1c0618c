/*
 * The local server's endpoints of one area of the app (see Server): the knowledge tab. Tips and
 * courses come from the data file knowledge.json on the class path; each user's joined courses
 * are kept in User.data under "courses", and a course's people count is its base count plus the
 * users who joined it. Lists are paged: currentpage and totalpage as numeric strings, items
 * under "list". The rows' and articles' pictures are small PNGs made here.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

class KnowledgeApi {
	static final int PAGE_SIZE = 4;
	static final String HOST = "http://localhost:" + Server.PORT;
	private static JSONObject data;

	static void register() {
		try (InputStream in = KnowledgeApi.class.getResourceAsStream("/knowledge.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException | org.json.JSONException e) {
			throw new IllegalStateException("knowledge.json", e);
		}
		Server.register("/pregnant/pregknowledge/list", KnowledgeApi::tips);
		Server.register("/pregnant/pregknowledge/detail", KnowledgeApi::tip);
		Server.register("/pregnant/pregknowledge/pregcourselist", KnowledgeApi::courses);
		Server.register("/pregnant/pregknowledge/pregcoursejoin", KnowledgeApi::join);
		Server.register("/pregnant/pregknowledge/pregcoursedetail", KnowledgeApi::course);
		Server.registerFile("/pregnant/pregknowledge/image", KnowledgeApi::picture);
	}

	static JSONObject tips(Map<String, String> p) throws Exception {
		if (Server.user(p) == null) {
			return null;
		}
		JSONArray tips = data.getJSONArray("tips");
		int page = page(p);
		JSONArray items = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(tips.length(), page * PAGE_SIZE); i++) {
			JSONObject tip = tips.getJSONObject(i);
			items.put(new JSONObject().put("id", tip.getString("id")).put("title", tip.getString("title"))
					.put("text", tip.getString("text")).put("pic", image(tip.getString("pic"))));
		}
		return paged(page, tips.length(), items);
	}

	static JSONObject tip(Map<String, String> p) throws Exception {
		if (Server.user(p) == null) {
			return null;
		}
		JSONObject tip = find(data.getJSONArray("tips"), p.get("id"));
		if (tip == null) {
			return Server.fail("没有这篇文章");
		}
		return Server.ok(new JSONObject().put("text", tip.getString("content").replace("{host}", HOST)));
	}

	static JSONObject courses(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		JSONArray courses = data.getJSONArray("courses");
		int page = page(p);
		JSONArray items = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(courses.length(), page * PAGE_SIZE); i++) {
			JSONObject course = courses.getJSONObject(i);
			String id = course.getString("id");
			items.put(new JSONObject().put("id", id).put("title", course.getString("title"))
					.put("subtitle", course.getString("subtitle")).put("peoplenum", people(course))
					.put("isJoin", joined(user, id) ? "1" : "0").put("pic", image(course.getString("pic"))));
		}
		return paged(page, courses.length(), items);
	}

	static JSONObject join(Map<String, String> p) throws Exception {
		Server.User user = Server.user(p);
		if (user == null) {
			return null;
		}
		String id = p.get("id");
		if (find(data.getJSONArray("courses"), id) == null) {
			return Server.fail("没有这个课堂");
		}
		if (joined(user, id)) {
			return Server.fail("您已加入该课堂");
		}
		if (!user.data.has("courses")) {
			user.data.put("courses", new JSONArray());
		}
		user.data.getJSONArray("courses").put(id);
		return Server.ok(null);
	}

	/** The period shown is curperiod (the cycle phase, 0..3); its days run from 1 to whatday. */
	static JSONObject course(Map<String, String> p) throws Exception {
		if (Server.user(p) == null) {
			return null;
		}
		JSONObject course = find(data.getJSONArray("courses"), p.get("id"));
		if (course == null) {
			return Server.fail("没有这个课堂");
		}
		JSONArray periods = course.getJSONArray("periods");
		int which = Math.min(Math.max(Integer.parseInt(p.get("curperiod")), 0), periods.length() - 1);
		JSONArray texts = periods.getJSONArray(which);
		JSONArray days = new JSONArray();
		for (int day = 1; day <= Math.max(1, Integer.parseInt(p.get("whatday"))); day++) {
			days.put(new JSONObject().put("day", "第" + day + "天").put("content", texts.getString((day - 1) % texts.length())));
		}
		return Server.ok(new JSONObject().put("title", course.getString("title"))
				.put("subtitle", course.getString("subtitle")).put("peoplenum", people(course))
				.put("whichperiod", String.valueOf(which)).put("totalperiod", String.valueOf(periods.length()))
				.put("days", p.get("currenttotalday")).put("textlist", days));
	}

	private static int page(Map<String, String> p) {
		// The measuring screen asks for page 0, which is the first page too.
		return Math.max(1, Integer.parseInt(p.getOrDefault("currentpage", "1")));
	}

	private static JSONObject paged(int page, int total, JSONArray items) throws Exception {
		return Server.ok(null).put("currentpage", String.valueOf(page))
				.put("totalpage", String.valueOf((total + PAGE_SIZE - 1) / PAGE_SIZE)).put("list", items);
	}

	private static JSONObject find(JSONArray items, String id) throws Exception {
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getString("id").equals(id)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	private static boolean joined(Server.User user, String id) throws Exception {
		JSONArray courses = user.data.optJSONArray("courses");
		for (int i = 0; courses != null && i < courses.length(); i++) {
			if (courses.getString(i).equals(id)) {
				return true;
			}
		}
		return false;
	}

	private static String people(JSONObject course) throws Exception {
		int people = course.getInt("peoplenum");
		for (Server.User user : Server.USERS.values()) {
			if (joined(user, course.getString("id"))) {
				people++;
			}
		}
		return String.valueOf(people);
	}

	/** The rows' and articles' pictures: a small plain PNG in the colour of its kind (tip or course). */
	static byte[] picture(Map<String, String> p) throws IOException {
		Integer rgb = Map.of("tip", 0xFF6D9A, "course", 0x81C784).get(p.get("name"));
		if (rgb == null) {
			return null;
		}
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 64 * 64; i++) {
			image.setRGB(i % 64, i / 64, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static String image(String name) {
		return HOST + "/pregnant/pregknowledge/image?name=" + name;
	}
}
