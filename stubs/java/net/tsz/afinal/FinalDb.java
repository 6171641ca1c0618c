package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;
import net.tsz.afinal.db.sqlite.DbModel;

/**
 * Stand-in for the afinal ORM (FinalDb): stores annotated objects in an SQLite database, one
 * instance per database name. A class's table is made on its first use; a column takes its type
 * from the field (integers INTEGER, double/float REAL, String TEXT), its name from @Id/@Property
 * or else the field name; static and @Transient fields are not stored. An int @Id is
 * autoincrement: saving with id 0 inserts a new row and sets the new id on the object. Where
 * clauses and queries are raw SQL, passed through as given.
 */
public class FinalDb {
	private static final HashMap<String, FinalDb> INSTANCES = new HashMap<String, FinalDb>();
	private static final HashMap<Class<?>, Mapping> MAPPINGS = new HashMap<Class<?>, Mapping>();

	private final Context appContext;
	private final SQLiteDatabase db;
	private final HashSet<Class<?>> tables = new HashSet<Class<?>>();

	/** How one class is stored: its table, key field and the other stored fields. */
	private static final class Mapping {
		String table;
		Field id;
		String idColumn;
		final ArrayList<Field> fields = new ArrayList<Field>();
		final ArrayList<String> columns = new ArrayList<String>();
	}

	private FinalDb(Context appContext, String dbName) {
		this.appContext = appContext;
		this.db = appContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	public static synchronized FinalDb create(Context context, String dbName) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		FinalDb finalDb = INSTANCES.get(dbName);
		// A new application instance (a new process, or a new test) opens the database afresh.
		if (finalDb == null || finalDb.appContext != app) {
			finalDb = new FinalDb(app, dbName);
			INSTANCES.put(dbName, finalDb);
		}
		return finalDb;
	}

	public void save(Object entity) {
		Mapping m = table(entity.getClass());
		ContentValues values = values(m, entity);
		Object id = get(m.id, entity);
		boolean generated = isInteger(m.id.getType());
		if (!generated) {
			put(values, m.idColumn, id);
		}
		long rowId = db.insertOrThrow(m.table, null, values);
		// Here a plain save writes the generated row id back into the object; afinal's save leaves
		// the id unset and does this only in saveBindId.
		if (generated) {
			set(m.id, entity, rowId);
		}
	}

	public void update(Object entity) {
		Mapping m = table(entity.getClass());
		db.update(m.table, setValues(m, entity), m.idColumn + "=?",
				new String[] { String.valueOf(get(m.id, entity)) });
	}

	public void update(Object entity, String where) {
		Mapping m = table(entity.getClass());
		db.update(m.table, setValues(m, entity), where, null);
	}

	public void delete(Object entity) {
		Mapping m = table(entity.getClass());
		db.delete(m.table, m.idColumn + "=?", new String[] { String.valueOf(get(m.id, entity)) });
	}

	public void deleteByWhere(Class<?> type, String where) {
		db.delete(table(type).table, where, null);
	}

	public void deleteAll(Class<?> type) {
		db.delete(table(type).table, null, null);
	}

	public <T> T findById(Object id, Class<T> type) {
		Mapping m = table(type);
		List<T> found = query(type, m.idColumn + "=?", new String[] { String.valueOf(id) });
		return found.isEmpty() ? null : found.get(0);
	}

	public <T> List<T> findAll(Class<T> type) {
		return query(type, null, null);
	}

	/** Returns an ArrayList. */
	public <T> List<T> findAllByWhere(Class<T> type, String where) {
		return query(type, where, null);
	}

	/** Returns the first row, or null when there is none. */
	public DbModel findDbModelBySQL(String sql) {
		List<DbModel> rows = findDbModelListBySQL(sql);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public List<DbModel> findDbModelListBySQL(String sql) {
		ArrayList<DbModel> rows = new ArrayList<DbModel>();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				DbModel row = new DbModel();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.set(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
				}
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	private <T> ArrayList<T> query(Class<T> type, String where, String[] args) {
		Mapping m = table(type);
		ArrayList<T> result = new ArrayList<T>();
		Cursor cursor = db.query(m.table, null, where, args, null, null, null);
		try {
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				read(cursor, m.id, m.idColumn, entity);
				for (int i = 0; i < m.fields.size(); i++) {
					read(cursor, m.fields.get(i), m.columns.get(i), entity);
				}
				result.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return result;
	}

	/** The class's mapping, with its table made on the first use in this database. */
	private Mapping table(Class<?> type) {
		Mapping m = mapping(type);
		synchronized (tables) {
			if (tables.add(type)) {
				StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(m.table)
						.append(" (").append(m.idColumn)
						.append(isInteger(m.id.getType()) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
				for (int i = 0; i < m.fields.size(); i++) {
					sql.append(", ").append(m.columns.get(i)).append(' ').append(sqlType(m.fields.get(i).getType()));
				}
				db.execSQL(sql.append(')').toString());
			}
		}
		return m;
	}

	private static synchronized Mapping mapping(Class<?> type) {
		Mapping m = MAPPINGS.get(type);
		if (m != null) {
			return m;
		}
		m = new Mapping();
		Table table = type.getAnnotation(Table.class);
		m.table = table != null ? table.name() : type.getName().replace('.', '_');
		Field named = null;
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				// Only integer, boolean, floating-point and String fields are stored; unlike
				// afinal, which also stores date fields, this stub skips them without error.
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || f.isAnnotationPresent(Transient.class)
						|| sqlType(f.getType()) == null) {
					continue;
				}
				f.setAccessible(true);
				Id id = f.getAnnotation(Id.class);
				Property property = f.getAnnotation(Property.class);
				if (id != null) {
					m.id = f;
					m.idColumn = id.column().length() > 0 ? id.column() : f.getName();
					continue;
				}
				if (f.getName().equals("id") || f.getName().equals("_id")) {
					named = f;
				}
				m.fields.add(f);
				m.columns.add(property != null && property.column().length() > 0 ? property.column() : f.getName());
			}
		}
		// Without an @Id, a field named id (or _id) is the key.
		if (m.id == null && named != null) {
			m.id = named;
			m.idColumn = m.columns.remove(m.fields.indexOf(named));
			m.fields.remove(named);
		}
		MAPPINGS.put(type, m);
		return m;
	}

	private static String sqlType(Class<?> t) {
		if (isInteger(t) || t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		return t == String.class ? "TEXT" : null;
	}

	private static boolean isInteger(Class<?> t) {
		return t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == short.class || t == Short.class || t == byte.class || t == Byte.class;
	}

	private static ContentValues values(Mapping m, Object entity) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < m.fields.size(); i++) {
			put(values, m.columns.get(i), get(m.fields.get(i), entity));
		}
		return values;
	}

	/** An update leaves a column whose field is null as it is stored, so callers may set just the fields they change. */
	private static ContentValues setValues(Mapping m, Object entity) {
		ContentValues values = values(m, entity);
		for (String column : new java.util.ArrayList<String>(values.keySet())) {
			if (values.get(column) == null) {
				values.remove(column);
			}
		}
		return values;
	}

	private static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Boolean) {
			values.put(column, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Double || value instanceof Float) {
			values.put(column, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			values.put(column, ((Number) value).longValue());
		} else {
			values.put(column, value.toString());
		}
	}

	private static Object get(Field f, Object entity) {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void set(Field f, Object entity, long value) {
		Class<?> t = f.getType();
		try {
			if (t == int.class || t == Integer.class) {
				f.set(entity, (int) value);
			} else if (t == short.class || t == Short.class) {
				f.set(entity, (short) value);
			} else if (t == byte.class || t == Byte.class) {
				f.set(entity, (byte) value);
			} else {
				f.set(entity, value);
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void read(Cursor cursor, Field f, String column, Object entity) throws IllegalAccessException {
		int i = cursor.getColumnIndex(column);
		if (i < 0) {
			return;
		}
		Class<?> t = f.getType();
		if (cursor.isNull(i)) {
			if (!t.isPrimitive()) {
				f.set(entity, null);
			}
		} else if (t == String.class) {
			f.set(entity, cursor.getString(i));
		} else if (t == boolean.class || t == Boolean.class) {
			f.set(entity, cursor.getLong(i) != 0);
		} else if (t == double.class || t == Double.class) {
			f.set(entity, cursor.getDouble(i));
		} else if (t == float.class || t == Float.class) {
			f.set(entity, cursor.getFloat(i));
		} else {
			set(f, entity, cursor.getLong(i));
		}
	}
}
