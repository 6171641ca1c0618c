package net.tsz.afinal.db.sqlite;

import java.util.HashMap;

/**
 * Stand-in for the afinal ORM's DbModel: one row of a raw query, read by column name
 * (a missing or NULL value reads as null or 0).
 */
public class DbModel {
	private final HashMap<String, String> values = new HashMap<String, String>();

	public void set(String column, String value) {
		values.put(column, value);
	}

	public String getString(String column) {
		return values.get(column);
	}

	public int getInt(String column) {
		return (int) getLong(column);
	}

	public long getLong(String column) {
		String value = values.get(column);
		if (value == null)
			return 0;
		return value.indexOf('.') < 0 ? Long.parseLong(value) : (long) Double.parseDouble(value);
	}
}
