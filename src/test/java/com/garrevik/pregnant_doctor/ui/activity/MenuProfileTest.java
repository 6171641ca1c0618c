/*
 * Drives the profile screens reached from the main screen's user name under Robolectric, pressing
 * views and typing into fields, then waiting for toasts or finished activities. Every test starts
 * from a freshly signed-up user; helpers open the next screen, fill the rename form, fetch an SMS
 * code and set a password in the order the screens require. Results are checked in three places:
 * screen text, the local database (the UserInfos row with id 1 and other tables), and output
 * captured with log around sensitive steps, which must not contain tokens, passwords, codes or
 * phone numbers.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.AppTestSupport.call;
import static unnamed.AppTestSupport.press;
import static unnamed.AppTestSupport.serverUser;
import static unnamed.AppTestSupport.waitFor;
import static unnamed.AppTestSupport.waitForToast;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.bean.Record;
import com.garrevik.pregnant_doctor.model.DetectData;
import com.garrevik.pregnant_doctor.model.PregData;
import com.garrevik.pregnant_doctor.model.UserInfos;
import com.garrevik.pregnant_doctor.ui.view.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CalendarDate;
import unnamed.DatabaseHolder;
import unnamed.DateUtil;

/** Profile, nickname, bind phone, passwords and account switch: from the menu's user name. */
@RunWith(RobolectricTestRunner.class)
public class MenuProfileTest extends MenuTestBase {

	UserInfos user() {
		return DatabaseHolder.getDatabase(app).findById(1, UserInfos.class);
	}

	/**
	 * Appends the last eight decimal digits of the nanosecond clock, without zero padding, so
	 * repeated runs against the same server get different names; a clock of 1234567890123 gives
	 * prefix + "67890123".
	 */
	static String unique(String prefix) {
		return prefix + System.nanoTime() % 100000000;
	}

	UserInfoAcitivity profile() throws Exception {
		signUpAndOpenMain();
		return open(main, R.id.user_name);
	}

	@Test
	public void profileEditsAgeAndJobTypeLocallyAndOnTheServer() throws Exception {
		UserInfoAcitivity profile = profile();
		assertEquals(name, text(profile, R.id.tvName));
		assertEquals("未绑定", text(profile, R.id.tvBindPhone));
		assertEquals("28", text(profile, R.id.tvPeriod));

		press(profile, R.id.rlAge);
		Dialog wheel = ShadowDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.wv_date)).setCurrentItem(29);
		// Index 29 is expected to read as 30 below, so the age wheel's entries start at 1.
		wheel.findViewById(R.id.btn_ok).performClick();
		waitForToast("修改成功");
		assertEquals("30", text(profile, R.id.tvAge));
		// The age is also read from the newest tb_base row (highest id), not only from the profile
		// text.
		assertEquals(30, DatabaseHolder.getDatabase(app).findDbModelBySQL("select * from tb_base order by id desc limit 0,1").getInt("age"));

		press(profile, R.id.rl_job_type);
		Dialog sheet = ShadowDialog.getLatestDialog();
		ListView items = (ListView) sheet.findViewById(R.id.lv);
		// Item 2 is the job expected to appear as 教师; its row is built with a null convertView so
		// it can be passed back below as the recycled view for item 3.
		View row = items.getAdapter().getView(2, null, items);
		((CheckBox) row.findViewById(R.id.check_box_task)).setChecked(true);
		// the row recycled for another item shows that item's state
		assertFalse(((CheckBox) items.getAdapter().getView(3, row, items).findViewById(R.id.check_box_task)).isChecked());
		// OK must close the sheet at once and store the jobs as a JSON array of job objects before
		// the success toast is awaited.
		sheet.findViewById(R.id.btn_ok).performClick();
		assertFalse(sheet.isShowing());
		assertEquals("教师", text(profile, R.id.tvJobs));
		assertEquals("[{\"job\":\"教师\"}]", user().getJobs());
		waitForToast("修改成功");
	}

	/**
	 * Opens the rename screen through the profile and fills all three fields without submitting.
	 */
	UserInfoChangeNameActivity rename(String nick, String pass, String sure) throws Exception {
		UserInfoChangeNameActivity rename = open(open(main, R.id.user_name), R.id.rlChangeName);
		type(rename, R.id.tvNewName, nick);
		type(rename, R.id.tvNewPass, pass);
		type(rename, R.id.tvSurePass, sure);
		return rename;
	}

	/**
	 * Calls the name field's focus listener directly with hasFocus false, which is what starts the
	 * availability check whose result appears in tvCheckNameTips.
	 */
	void loseFocus(UserInfoChangeNameActivity rename) {
		View field = rename.findViewById(R.id.tvNewName);
		field.getOnFocusChangeListener().onFocusChange(field, false);
	}

	@Test
	public void nicknameIsCheckedAndChangedThenPhoneBindingFollows() throws Exception {
		signUpAndOpenMain();
		String nick = unique("小红");
		UserInfoChangeNameActivity rename = rename(nick, "secret1", "secret1");
		loseFocus(rename);
		waitFor(() -> "昵称可用".equals(text(rename, R.id.tvCheckNameTips)));
		// The lambda returns null only because log needs a value; the captured output covers the
		// submit and the screen finishing.
		String log = log(() -> {
			press(rename, R.id.btnSubmit);
			waitFor(rename::isFinishing);
			return null;
		});
		// token and password go in the body, so no logged address holds them
		assertFalse(log.contains(token) || log.contains("secret1"));
		// A successful rename goes straight on to the phone binding screen.
		assertTrue(next(rename) instanceof UserInfoBindPhoneActivity);
		assertEquals(nick, user().getUsername());
		assertEquals("Hi,亲爱的" + nick, text(main, R.id.user_name));
	}

	@Test
	public void nicknameRulesAndATakenName() throws Exception {
		signUpAndOpenMain();
		UserInfoChangeNameActivity rename = rename("红", "secret1", "secret1");
		// Each rule is hit in turn by changing one field: first the one-character name, then a
		// five-character password, then a confirmation that still says secret1.
		press(rename, R.id.btnSubmit);
		waitForToast("昵称不能小于2个字符");
		type(rename, R.id.tvNewName, "小红");
		type(rename, R.id.tvNewPass, "12345");
		press(rename, R.id.btnSubmit);
		waitForToast("密码不能小于6个字符");
		type(rename, R.id.tvNewPass, "123456");
		press(rename, R.id.btnSubmit);
		waitForToast("两次输入密码不一致");

		// A second registered account supplies a name that is surely taken; the confirmation is
		// made to match so that only the name can fail.
		String taken = register().getString("username");
		type(rename, R.id.tvNewName, taken);
		type(rename, R.id.tvSurePass, "123456");
		loseFocus(rename);
		waitFor(() -> "昵称不可用".equals(text(rename, R.id.tvCheckNameTips)));
		press(rename, R.id.btnSubmit);
		waitForToast("昵称已被使用");
		assertFalse(rename.isFinishing());
	}

	/** Binds a new phone from the profile; a user without a password sets "secret1" on the way. */
	String bindPhone(UserInfoAcitivity profile) throws Exception {
		UserInfoBindPhoneActivity bind = open(profile, R.id.rlBindPhone);
		// Builds an 11-digit number, 138 plus the clock's last eight digits zero-padded; a
		// remainder of 42 gives 13800000042.
		String phone = String.format("138%08d", System.nanoTime() % 100000000);
		type(bind, R.id.tv_phone, phone);
		String code = smsCode(bind, R.id.tv_get_verify_code, phone);
		// The code button is expected to become disabled once a code has been sent.
		waitFor(() -> !bind.findViewById(R.id.tv_get_verify_code).isEnabled());
		// Types whichever of 000000 and 111111 differs from the real code, so this first submit
		// must be rejected.
		type(bind, R.id.tv_verify_code, code.equals("000000") ? "111111" : "000000");
		press(bind, R.id.btnSubmit);
		waitForToast("验证码错误");
		passwordAfterCode(bind, code, "设置密码", "secret1");
		return phone;
	}

	/** Sends the code sent to the phone, then sets the password on the screen that follows, titled title. */
	void passwordAfterCode(Activity a, String code, String title, String password) throws Exception {
		type(a, R.id.tv_verify_code, code);
		press(a, R.id.btnSubmit);
		waitFor(a::isFinishing);
		// next returns the activity started by a, here the password screen that follows a correct
		// code.
		UserInfoChangePassActivity pass = next(a);
		assertEquals(title, text(pass, R.id.tv_title));
		setPassword(pass, password);
	}

	void setPassword(UserInfoChangePassActivity pass, String password) throws Exception {
		type(pass, R.id.etNewPass, password);
		type(pass, R.id.etSurePass, password);
		press(pass, R.id.btChange);
		// Success is signalled by llChangeSuccess becoming visible, so that is what the wait polls
		// for.
		waitFor(() -> pass.findViewById(R.id.llChangeSuccess).getVisibility() == View.VISIBLE);
	}

	@Test
	public void bindPhoneChecksTheCodeThenAsksForAPassword() throws Exception {
		UserInfoAcitivity profile = profile();
		String phone = bindPhone(profile);
		assertEquals(phone, user().getBindphone());
		// The static needRefresh flag is expected to be set after binding.
		assertTrue(UserInfoAcitivity.needRefresh);
	}

	@Test
	public void passwordIsChangedAndAForgottenOneIsResetByPhone() throws Exception {
		UserInfoAcitivity profile = profile();
		String phone = bindPhone(profile);
		UserInfoChangePassActivity change = open(profile, R.id.rlChangePass);
		// Length is checked before equality: "abc" in both fields fails on length, then changing
		// only the new password fails on mismatch.
		type(change, R.id.etNewPass, "abc");
		type(change, R.id.etSurePass, "abc");
		press(change, R.id.btChange);
		waitForToast("新密码长度不能小于6个字符");
		type(change, R.id.etNewPass, "secret2");
		press(change, R.id.btChange);
		waitForToast("两次输入的密码不一致");
		// The new password must not appear anywhere in the output captured while it is set.
		assertFalse(log(() -> {
			setPassword(change, "secret2");
			return null;
		}).contains("secret2"));

		UserInfoChangeAccountActivity account = open(profile, R.id.btn_change_account);
		UserInfoFindPassActivity find = open(account, R.id.tvForgetPass);
		type(find, R.id.tv_phone, phone);
		String code = smsCode(find, R.id.tv_get_verify_code, phone);
		String appLog = log(() -> {
			passwordAfterCode(find, code, "重置密码", "secret4");
			return null;
		}).replaceAll("\\[server\\].*", "");
		assertFalse(appLog.contains(code) || appLog.contains(phone));
		assertEquals(phone, user().getBindphone());

		// After the reset, the old password secret2 must be refused and secret4 accepted; the
		// token matches the one from sign-up because the same account logs back in.
		type(account, R.id.etUserName, phone);
		type(account, R.id.etUserPass, "secret2");
		press(account, R.id.btnSure);
		waitForToast("用户名或密码错误");
		type(account, R.id.etUserPass, "secret4");
		press(account, R.id.btnSure);
		waitFor(account::isFinishing);
		assertEquals(token, AppUtils.getAccessToken(app));
	}

	@Test
	public void switchAccountReplacesTokenUserAndCyclesThenSyncsRecords() throws Exception {
		UserInfoAcitivity profile = profile();
		// the other account, made on another phone: a name and password, a cycle, a temperature, a reading, a task
		JSONObject other = register();
		String otherToken = other.getString("accesstoken");
		String nick = unique("莉莉");
		// The other account gets the name nick and password secret9 directly on the server.
		call("/pregnant/userinfo/newusername?accesstoken=" + otherToken + "&newusername=" + URLEncoder.encode(nick, "UTF-8")
				+ "&password=secret9", null);
		// The cycle starts 20 days ago; the temperature is dated start + 1, and the measurement
		// and task start + 2.
		CalendarDate start = CalendarDate.addDays(CalendarDate.today(), -20);
		PregData cycle = cycle(otherToken, start);
		call("/pregnant/pregcalendar/record?accesstoken=" + otherToken + "&type=1&text=" + URLEncoder.encode("体温", "UTF-8")
				+ "&addtype=36.6&createtime=" + System.currentTimeMillis() + "&createdate="
				+ DateUtil.toDashDate(CalendarDate.addDays(start, 1).toString()), null);
		String day = DateUtil.toDashDate(CalendarDate.addDays(start, 2).toString());
		call("/pregnant/pregcast/measure?accesstoken=" + otherToken + "&createtime=" + System.currentTimeMillis()
				+ "&createdate=" + day + "&detectdata=0.5&lhdata=0.3&description=1", null);
		// The response's info.periodid is kept to compare with the phase stored locally for this
		// day.
		JSONObject ticked = call("/pregnant/pregcast/tasks?accesstoken=" + otherToken + "&taskid=5&actiondate=" + day
				+ "&actiontime=" + System.currentTimeMillis(), null);
		// and a task the server keeps without its action time and phase
		serverUser(otherToken).data.getJSONArray("tasks").put(new JSONObject().put("taskid", "6").put("actiondate", day));

		// Logging in as the other account from the switch screen should replace the local user,
		// token and cycles.
		UserInfoChangeAccountActivity account = open(profile, R.id.btn_change_account);
		type(account, R.id.etUserName, nick);
		type(account, R.id.etUserPass, "secret9");
		String log = log(() -> {
			press(account, R.id.btnSure);
			waitFor(account::isFinishing);
			return null;
		});
		// The other account's password must not appear in the output captured during the switch.
		assertFalse(log.contains("secret9"));
		assertEquals(otherToken, AppUtils.getAccessToken(app));
		assertEquals(nick, user().getUsername());
		assertEquals("Hi,亲爱的" + nick, text(main, R.id.user_name));
		// Only one cycle remains and it matches the server's by start date and timestamp, so the
		// first account's cycle is gone.
		List<PregData> cycles = DatabaseHolder.getDatabase(app).findAll(PregData.class);
		assertEquals(1, cycles.size());
		assertEquals(cycle.getMenDatsStr(), cycles.get(0).getMenDatsStr());
		assertEquals(cycle.getTimeStamp(), cycles.get(0).getTimeStamp());
		List<Record> records = DatabaseHolder.getDatabase(app).findAll(Record.class);
		assertEquals(1, records.size());
		// The temperature record keeps the addtype value 36.6 as its text.
		assertEquals("36.6", records.get(0).recordaddTxt);
		assertEquals(1, DatabaseHolder.getDatabase(app).findAll(DetectData.class).size());
		// The measure call sent description=1, which is expected back as the status of the day's
		// detection row.
		assertEquals("1", DatabaseHolder.getDatabase(app).findDbModelBySQL("select status from tb_day_detect").getString("status"));
		// the synced task keeps the phase the server stored for its day, as the forecast looks it up
		assertEquals(ticked.getJSONObject("info").getLong("periodid"), DatabaseHolder.getDatabase(app)
				.findDbModelBySQL("select taskperiod from tb_day_task where actiondate=\"" + CalendarDate.addDays(start, 2) + "\"")
				.getLong("taskperiod"));
		// The switch must also set needRefresh, as binding a phone does.
		assertTrue(UserInfoAcitivity.needRefresh);
	}
}
