// Stands in for the afinal library's FinalDb: keeps plain entity objects in the app's SQLite
// database, one table per class, with an autoincrement int id key.
package net.tsz.afinal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.annotation.sqlite.Table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FinalDb {

	private static final String ID = "id";
	private static FinalDb instance;

	private final Context context;
	private final SQLiteOpenHelper helper;
	private final Set<String> tables = new HashSet<String>();

	private FinalDb(Context context) {
		this.context = context;
		helper = new SQLiteOpenHelper(context, "afinal.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** One database per application: every caller shares the same file. */
	public static synchronized FinalDb create(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			if (instance != null) {
				instance.helper.close();
			}
			instance = new FinalDb(app);
		}
		return instance;
	}

	/** Inserts the object as a new row and sets its id field to the new key. */
	public synchronized void save(Object entity) {
		// Writing the new key back into the id field differs from afinal's FinalDb, whose save
		// leaves the entity's id untouched and whose separate saveBindId is the call that sets it.
		Class<?> clazz = entity.getClass();
		ContentValues values = new ContentValues();
		Field idField = null;
		try {
			for (Field f : columns(clazz)) {
				if (ID.equals(f.getName())) {
					idField = f;
					continue;
				}
				Object v = f.get(entity);
				if (v == null) {
					values.putNull(q(f.getName()));
				} else if (v instanceof Boolean) {
					values.put(q(f.getName()), ((Boolean) v) ? 1 : 0);
				} else if (v instanceof Number) {
					if (v instanceof Double || v instanceof Float) {
						values.put(q(f.getName()), ((Number) v).doubleValue());
					} else {
						values.put(q(f.getName()), ((Number) v).longValue());
					}
				} else {
					values.put(q(f.getName()), v.toString());
				}
			}
			long key = db(clazz).insertOrThrow(q(table(clazz)), null, values);
			if (idField != null) {
				Class<?> t = idField.getType();
				if (t == long.class || t == Long.class) {
					idField.set(entity, Long.valueOf(key));
				} else {
					idField.set(entity, Integer.valueOf((int) key));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Every stored row of the class, oldest first; an empty list when there is none. */
	public synchronized <T> List<T> findAll(Class<T> clazz) {
		List<T> result = new ArrayList<T>();
		List<Field> fields = columns(clazz);
		Cursor c = db(clazz).query(q(table(clazz)), null, null, null, null, null, q(ID));
		try {
			Constructor<T> make = clazz.getDeclaredConstructor();
			make.setAccessible(true);
			while (c.moveToNext()) {
				T item = make.newInstance();
				for (Field f : fields) {
					int i = c.getColumnIndex(f.getName());
					if (i >= 0 && !c.isNull(i)) {
						f.set(item, read(c, i, f.getType()));
					}
				}
				result.add(item);
			}
		} catch (Exception e) {
			throw new RuntimeException("cannot build " + clazz.getName(), e);
		} finally {
			c.close();
		}
		return result;
	}

	public synchronized void deleteAll(Class<?> clazz) {
		db(clazz).delete(q(table(clazz)), null, null);
	}

	/** Deletes the rows matching the caller's where clause, e.g. "id=3". */
	public synchronized void deleteByWhere(Class<?> clazz, String strWhere) {
		db(clazz).delete(q(table(clazz)), strWhere, null);
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class) {
			return c.getString(i);
		} else if (t == int.class || t == Integer.class) {
			return Integer.valueOf(c.getInt(i));
		} else if (t == long.class || t == Long.class) {
			return Long.valueOf(c.getLong(i));
		} else if (t == short.class || t == Short.class) {
			return Short.valueOf(c.getShort(i));
		} else if (t == byte.class || t == Byte.class) {
			return Byte.valueOf((byte) c.getInt(i));
		} else if (t == boolean.class || t == Boolean.class) {
			return Boolean.valueOf(c.getInt(i) != 0);
		} else if (t == double.class || t == Double.class) {
			return Double.valueOf(c.getDouble(i));
		}
		return Float.valueOf(c.getFloat(i));
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		} else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		return "INTEGER";
	}

	/** Non-static, non-transient fields of simple types, the class's own and its superclasses'. */
	private static List<Field> columns(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				int m = f.getModifiers();
				Class<?> t = f.getType();
				boolean simple = t == String.class || t == Boolean.class
						|| (t.isPrimitive() && t != char.class)
						|| (Number.class.isAssignableFrom(t) && t.getName().startsWith("java.lang."));
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && simple) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	/** A quoted SQL name, so a field may be named like a keyword. */
	private static String q(String name) {
		return '"' + name + '"';
	}

	private static String table(Class<?> clazz) {
		Table t = clazz.getAnnotation(Table.class);
		return t != null && t.name().length() > 0 ? t.name() : clazz.getName().replace('.', '_');
	}

	/** The database, with the class's table created on first use. */
	private SQLiteDatabase db(Class<?> clazz) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String name = table(clazz);
		if (tables.add(name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(name))
					.append(" (" + q(ID) + " INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : columns(clazz)) {
				if (!ID.equals(f.getName())) {
					sql.append(", ").append(q(f.getName())).append(' ').append(sqlType(f.getType()));
				}
			}
			db.execSQL(sql.append(')').toString());
		}
		return db;
	}
}
