/*
 * Lazily creates one FinalDb on pregdata.db and hands the same instance to every caller.
 * tableExists reads that field directly, so getDatabase must run at least once before it.
 */
package unnamed;

import android.content.Context;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

public class DatabaseHolder {
	private static FinalDb database;

	public static FinalDb getDatabase(Context context) {
		if (database == null) {
			database = FinalDb.create(context, "pregdata.db");
		}
		return database;
	}

	public static boolean tableExists(String tableName) {
		// quotes are doubled so the name stays inside the SQL string literal
		DbModel countModel = database
				.findDbModelBySQL("select count(*) as c from sqlite_master where type ='table' and name ='"
						+ tableName.trim().replace("'", "''") + "' ");
		// count(*) always yields one row, so c is 0 when the table is missing.
		return countModel.getInt("c") > 0;
	}
}
