/*
 * Holds one user's cycle state: the newest tb_base row, loaded into a static PregData, and the
 * four phases built from it. refresh() must run before the static date helpers and getDayValue,
 * since they all read currentData. getValueByPhase also needs getInstance to have run. Each phase
 * computes its own range from menDate, menDays and periodday, and the ovulation day is periodday -
 * 14 days after menDate. getDayValue can move the cycle so that ovulation falls one or two days
 * from today, write that back and set a preference flag that switches later calls to the phase
 * table.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrevik.pregnant_doctor.model.DetectData;
import com.garrevik.pregnant_doctor.model.PregData;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

public class CycleManager {
	private static CycleManager instance;
	/**
	 * Result of the last refresh or updatePhases, in type order 0 to 3.
	 */
	public List<CyclePhase> phases;
	private int phaseLength;
	/**
	 * phaseType and dayOfPhase are read only by getValueByPhase, and in this class they change
	 * only through their setters.
	 */
	private int phaseType;
	private int dayOfPhase;
	private FinalDb database;

	public int getDayOfPhase() {
		return dayOfPhase;
	}

	public void setDayOfPhase(int dayOfPhase) {
		this.dayOfPhase = dayOfPhase;
	}

	public int getPhaseType() {
		return this.phaseType;
	}

	public void setPhaseType(int phaseType) {
		this.phaseType = phaseType;
	}

	/**
	 * Static and shared by every static helper. It stays null until loadFromDb runs through
	 * refresh.
	 */
	private static PregData currentData;

	public static synchronized CycleManager getInstance(Context context) {
		if (instance == null) {
			instance = new CycleManager(context);
		}
		return instance;
	}

	public void refresh() {
		loadFromDb();
		this.phases = buildPhases(currentData);
	}

	/**
	 * Each phase gets the same data object. The list order menstrual, follicular, ovulation,
	 * luteal matches getType 0 to 3, so the index equals the type. Example: periodday 28 and
	 * menDays 5 give day offsets 0-4, 5-8, 9-18 and 19-27, covering all 28 days without gaps.
	 */
	public ArrayList<CyclePhase> buildPhases(PregData data) {
		ArrayList<CyclePhase> mPhases = new ArrayList<CyclePhase>();
		MenstrualPhase menstrualPhase = new MenstrualPhase();
		FollicularPhase follicularPhase = new FollicularPhase();
		OvulationPhase ovulationPhase = new OvulationPhase();
		LutealPhase lutealPhase = new LutealPhase();
		computePhase(menstrualPhase, data);
		computePhase(follicularPhase, data);
		computePhase(ovulationPhase, data);
		computePhase(lutealPhase, data);
		mPhases.add(menstrualPhase);
		mPhases.add(follicularPhase);
		mPhases.add(ovulationPhase);
		mPhases.add(lutealPhase);
		return mPhases;
	}

	/**
	 * Unlike refresh, this fills the derived fields into the given data first, and it does not
	 * touch currentData or the database.
	 */
	public ArrayList<CyclePhase> updatePhases(PregData data) {
		prepareData(data);
		ArrayList<CyclePhase> arrayList = buildPhases(data);
		this.phases = arrayList;
		return arrayList;
	}

	/**
	 * Example with periodday 28: ovuday becomes menDate + 14 and endDate becomes menDate + 27, the
	 * last day of the cycle. The timestamp is reset to now and percentdata is emptied.
	 */
	public static void prepareData(PregData data) {
		data.setOvuday(ovulationDateOf(data).toString());
		data.setEndDate(CalendarDate.addDays(data.getMenDate(),
				data.getPeriodday() - 1).toString());
		data.setTimeStamp(System.currentTimeMillis());
		data.setPercentdata("");
	}

	/**
	 * Before the flag is set, days under 15 give 5. Days 15 to 24 move ovulation to today + 2,
	 * days 25 and up move it to today + 1, and both return 128. Once the flag is set, the value
	 * comes from the phase table instead.
	 */
	public static int getDayValue(int day, Context context) {
		int value = 0;
		if (!isOvulationSet(context)) {
			if (day < 15) {
				value = getEarlyValue(day);
			} else if (day >= 15 && day < 25) {
				value = markOvulationTwoDays(day, context);
			} else if (day >= 25) {
				value = markOvulationOneDay(day, context);
			}
		} else {
			value = getValueByPhase(day);
		}
		return value;
	}

	private static boolean isOvulationSet(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"user_data", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("user_ovuday", false);
	}

	/**
	 * commit() writes synchronously. This class only ever writes true, so once the flag is set it
	 * stays set.
	 */
	private static void saveOvulationFlag(Context context, boolean value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"user_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("user_ovuday", value);
		editor.commit();
	}

	private static int getEarlyValue(int day) {
		return 5;
	}

	/**
	 * Needs the singleton. Results mirror the phase probabilities times 100: phaseType 1 or 3
	 * gives 5, and 0 gives 0. With phaseType 2, dayOfPhase indexes the ovulation table, e.g. day 5
	 * gives 85 from 0.85. Anything else gives 0.
	 */
	private static int getValueByPhase(int day) {
		int value = 0;
		int phaseType = instance.getPhaseType();
		int dayOfPhase = instance.getDayOfPhase();
		// day matters only in these first two checks, and they give the same result as the
		// phaseType branches below. The outcome therefore rests on phaseType and dayOfPhase alone.
		if (day >= 0 && day <= 10 && phaseType == 0) {
			return value;
		}
		if (day >= 2 && day <= 15
				&& phaseType == 1) {
			value = 5;
		} else {
			if (phaseType == 0) {
				return value;
			} else if (phaseType == 1) {
				value = 5;
			} else if (phaseType == 2
					&& dayOfPhase >= 0 && dayOfPhase < 2) {
				value = 30;
			} else if (phaseType == 2
					&& dayOfPhase == 2) {
				value = 40;
			} else if (phaseType == 2
					&& dayOfPhase == 3) {
				value = 50;
			} else if (phaseType == 2
					&& dayOfPhase == 4) {
				value = 80;
			} else if (phaseType == 2
					&& dayOfPhase == 5) {
				value = 85;
			} else if (phaseType == 2
					&& dayOfPhase >= 6 && dayOfPhase < 8) {
				value = 80;
			} else if (phaseType == 2
					&& dayOfPhase == 8) {
				value = 60;
			} else if (phaseType == 2
					&& dayOfPhase == 9) {
				value = 40;
			} else if (phaseType == 3) {
				value = 5;
			}
		}
		return value;
	}

	private static int markOvulationTwoDays(int day, Context context) {
		CalendarDate ovulationDate = CalendarDate.addDays(
				CalendarDate.today(), 2);
		applyOvulation(ovulationDate);
		saveOvulationFlag(context, true);
		return 128;
	}

	private static int markOvulationOneDay(int day, Context context) {
		CalendarDate ovulationDate = CalendarDate.addDays(
				CalendarDate.today(), 1);
		applyOvulation(ovulationDate);
		saveOvulationFlag(context, true);
		return 128;
	}

	/**
	 * Places menDate so that ovulationDateOf gives back the chosen day. With periodday 28 and
	 * ovulation at today + 2, menDate becomes today - 12 and endDate today + 15. The row is then
	 * updated by its current timestamp.
	 */
	private static void applyOvulation(CalendarDate ovulationDate) {
		currentData.setOvuday(ovulationDate.toString());
		CalendarDate newMenstrualDate = CalendarDate
				.addDays(
						ovulationDate,
						14 - currentData.getPeriodday());
		CalendarDate newEndDate = CalendarDate.addDays(newMenstrualDate,
				currentData.getPeriodday() - 1);
		currentData.setMenDate(newMenstrualDate);
		currentData.setMenDatsStr(newMenstrualDate.toString());
		currentData.setEndDate(newEndDate.toString());
		currentData.setPercentdata("");
		instance.updateData(currentData);
	}

	public void refreshDetect() {
		// tableExists uses the shared database in DatabaseHolder, which the constructor has
		// already created. Only the newest row by id is read, and its status is set to "0" before
		// the update.
		if (DatabaseHolder.tableExists("tb_day_detect")) {
			DbModel detectModel = database
					.findDbModelBySQL("select * from tb_day_detect  order by id desc limit 0,1");
			DetectData data = new DetectData();
			if (detectModel != null) {
				data.setCreatedate(detectModel.getString("createdate"));
				data.setCreatetime(detectModel.getLong("createtime"));
				data.setDescription(detectModel.getString("description"));
				data.setDetectdata(detectModel.getString("detectdata"));
				data.setId(detectModel.getInt("id"));
				data.setStatus("0");
			}
			database.update(data);
		}
	}

	private void computePhase(CyclePhase phase, PregData data) {
		phase.setData(data);
		phase.compute();
	}

	private CycleManager(Context context) {
		database = DatabaseHolder.getDatabase(context);
	}

	public static CalendarDate getOvulationDate() {
		return new CalendarDate(currentData.getOvuday());
	}

	/**
	 * Works on a fresh PregData, so currentData stays unchanged. Example with periodday 28: the
	 * next menDate is menDate + 28 and the result is menDate + 42.
	 */
	public static CalendarDate getNextOvulationDate() {
		PregData regularData = new PregData();
		regularData.setMenPeriodMin(currentData.getMenPeriodMin());
		regularData.setPeriodday(currentData.getPeriodday());
		CalendarDate startDate = CalendarDate.addDays(
				currentData.getMenDate(), regularData.getPeriodday());
		regularData.setMenDate(startDate);
		regularData.setMenDatsStr(startDate.toString());
		prepareData(regularData);
		return ovulationDateOf(regularData);
	}

	/**
	 * Gives menDate + periodday, e.g. 28 days after the current start when periodday is 28.
	 */
	public static CalendarDate getNextMenstrualDate() {
		PregData regularData = new PregData();
		int periodday = currentData.getPeriodday();
		CalendarDate startDate = CalendarDate.addDays(
				currentData.getMenDate(), periodday);
		regularData.setMenDate(startDate);
		regularData.setMenDatsStr(startDate.toString());
		prepareData(regularData);
		return regularData.getMenDate();
	}

	public static CalendarDate ovulationDateOf(PregData data) {
		return CalendarDate.addDays(data.getMenDate(),
				data.getPeriodday() - 14);
	}

	/**
	 * Expects at least one tb_base row and a startdate of at least eight characters, read as four
	 * year, two month and two day digits. A shorter string makes substring throw.
	 */
	private void loadFromDb() {
		DbModel baseModel = database
				.findDbModelBySQL("select * from tb_base order by id desc limit 0,1");
		PregData data = new PregData();
		String menDateStr = baseModel.getString("startdate");
		String date_year = menDateStr.substring(0, 4);
		String date_month = menDateStr.substring(4, 6);
		String date_day = menDateStr.substring(6, 8);
		data.setId(baseModel.getInt("id"));
		data.setAge(baseModel.getInt("age"));
		data.setMenDatsStr(menDateStr);
		data.setMenDays(baseModel.getInt("commonday"));
		data.setMenPeriodMax(baseModel.getInt("maxperiodday"));
		data.setMenPeriodMin(baseModel.getInt("minperiodday"));
		data.setMenDate(new CalendarDate(Integer.parseInt(date_year),
				Integer.parseInt(date_month), Integer.parseInt(date_day)));
		data.setPercentdata(baseModel.getString("percentdata"));
		data.setPeriodday(baseModel.getInt("periodday"));
		data.setEndDate(baseModel.getString("enddate"));
		data.setOvuday(baseModel.getString("ovuday"));
		data.setTimeStamp(baseModel.getLong("timestamp"));
		data.setLhdata(baseModel.getString("lhdata"));
		CycleManager.currentData = data;
	}

	/**
	 * Copies field by field into the existing object, so references already taken from
	 * getCurrentData see the new values. currentData must already be loaded.
	 */
	public static void copyCurrent(PregData data) {
		currentData.setId(data.getId());
		currentData.setAge(data.getAge());
		currentData.setMenDatsStr(data.getMenDatsStr());
		currentData.setMenDays(data.getMenDays());
		currentData.setMenPeriodMax(data.getMenPeriodMax());
		currentData.setMenPeriodMin(data.getMenPeriodMin());
		currentData.setMenDate(data.getMenDate());
		currentData.setPercentdata(data.getPercentdata());
		currentData.setPeriodday(data.getPeriodday());
		currentData.setEndDate(data.getEndDate());
		currentData.setOvuday(data.getOvuday());
		currentData.setTimeStamp(data.getTimeStamp());
		currentData.setLhdata(data.getLhdata());
	}

	public static PregData getCurrentData() {
		return currentData;
	}

	public void saveData(PregData data) {
		database.save(data);
	}

	/**
	 * Rows are matched on timestamp, not id, so the data must still carry the timestamp the row
	 * was saved with.
	 */
	public void updateData(PregData data) {
		database.update(data, "timestamp=" + data.getTimeStamp());

	}

	public List<CyclePhase> getPhases() {
		return phases;
	}

	public void setPhases(List<CyclePhase> phases) {
		this.phases = phases;
	}

	public int getPhaseLength() {
		return phaseLength;
	}

	public void setPhaseLength(int phaseLength) {
		this.phaseLength = phaseLength;
	}
}
