/*
 * Maps classes annotated with Table and Column onto SQLite rows. The Table annotation supplies the
 * table name and chooses between the class's own fields and its superclass's fields. Each Column
 * annotation supplies a column name and a type code from 1 to 7, meaning short, int, float,
 * double, long, String and blob. query builds one object per row, and saveOrUpdate uses the result
 * of query to decide between insert and update. Every operation locks on the schema object, opens
 * the database through the helper and closes it again afterwards. This sharing of the one database
 * field is why the operations must not run concurrently.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SqliteEntityManager {
	private SQLiteDatabase database;
	private DbHelper helper;
	/**
	 * Holds one schema instance per class, created on first request by getOrCreate.
	 */
	private static Map<Class<? extends TableSchema>, TableSchema> instanceCache = new HashMap();
	private TableSchema schema;
	/**
	 * Set by the most recent queryList; saveOrUpdate reads it while still holding the schema lock,
	 * so no other operation can reset it in between.
	 */
	private boolean queryFailed;

	/**
	 * The helper's database name is the schema's table name. If creating the helper fails, the
	 * error is printed and helper stays null, so every later database request fails, gets logged
	 * and returns no database.
	 */
	public SqliteEntityManager(Context context, TableSchema pattern) {
		try {
			helper = new DbHelper(context.getApplicationContext(), pattern.getTableName(), pattern);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		schema = pattern;
	}

	private static ContentValues toContentValues(Object data, Table entityAnnotation) {
		ContentValues result = new ContentValues();
		// With useSuperclass, only the superclass's declared fields are mapped, not the class's
		// own; fields without Column are skipped in putField.
		Field[] fields = getFields(data.getClass(), entityAnnotation.useSuperclass());
		Field[] all = fields;
		int count = fields.length;

		for (int index = 0; index < count; ++index) {
			Field field = all[index];
			field.setAccessible(true);
			putField(data, field, result);
		}

		return result;
	}

	/**
	 * Reuses an open handle; on failure the error is logged and the current value, possibly null,
	 * is returned.
	 */
	private SQLiteDatabase getReadableDatabase() {
		try {
			if (database == null) {
				database = helper.getReadableDatabase();
			}
		} catch (Throwable t) {
			ErrorLogger.log(t, "dbs", "grd");
		}

		return database;
	}

	/**
	 * Creates the schema through its no-argument constructor on first request; instantiation
	 * failures propagate and nothing is cached.
	 */
	public static synchronized TableSchema getOrCreate(Class<? extends TableSchema> pattern) throws IllegalAccessException, InstantiationException {
		if (instanceCache.get(pattern) == null) {
			instanceCache.put(pattern, pattern.newInstance());
		}

		return instanceCache.get(pattern);
	}

	private static <T> T mapCursorRow(Cursor cursor, Class<T> type, Table annotation) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		T mapped = null;
		Field[] fields = getFields(type, annotation.useSuperclass());
		// The no-argument constructor may be private, because it is made accessible first.
		Constructor<T> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		mapped = constructor.newInstance();
		Field[] all = fields;
		int count = fields.length;

		for (int index = 0; index < count; ++index) {
			Field field = all[index];
			field.setAccessible(true);
			Annotation col;
			if ((col = field.getAnnotation(Column.class)) != null) {
				Column column = (Column) col;
				int type1 = column.type();
				int columnIndex = cursor.getColumnIndex(column.name());
				// Unknown type codes leave the field at the value set by the constructor.
				switch (type1) {
					case 1:
						field.set(mapped, cursor.getShort(columnIndex));
						break;
					case 2:
						field.set(mapped, cursor.getInt(columnIndex));
						break;
					case 3:
						field.set(mapped, cursor.getFloat(columnIndex));
						break;
					case 4:
						field.set(mapped, cursor.getDouble(columnIndex));
						break;
					case 5:
						field.set(mapped, cursor.getLong(columnIndex));
						break;
					case 6:
						field.set(mapped, cursor.getString(columnIndex));
						break;
					case 7:
						field.set(mapped, cursor.getBlob(columnIndex));
						break;
					default:
						break;
				}
			}
		}

		return mapped;
	}

	private static <T> String tableName(Table table) {
		return table == null ? null : table.name();
	}

	private static <T> void insertRow(SQLiteDatabase db, T data) {
		Table tableAnnotation = getEntityAnnotation(data.getClass());
		// Rows for classes without a Table name are silently dropped.
		if (!TextUtils.isEmpty(tableName(tableAnnotation))) {
			if (db == null) {
			} else {
				db.insert(tableName(tableAnnotation), null, toContentValues(data, tableAnnotation));
			}
		}
	}

	private <T> void insertEntity(T data) {
		insertInTransaction(data);
	}

	private static void putField(Object data, Field field, ContentValues contentValues) {
		Annotation annotation;
		if ((annotation = field.getAnnotation(Column.class)) == null) {
			return;
		}

		Column column = (Column) annotation;
		// The type code must suit the field's Java type: the primitive getters throw
		// IllegalArgumentException on a mismatch they cannot widen, and only
		// IllegalAccessException is caught here.
		switch (column.type()) {
			case 1:
				try {
					short val = field.getShort(data);
					contentValues.put(column.name(), val);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

				return;
			case 2:
				try {
					int val = field.getInt(data);
					contentValues.put(column.name(), val);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

				return;
			case 3:
				try {
					float val = field.getFloat(data);
					contentValues.put(column.name(), val);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

				return;
			case 4:
				try {
					double val = field.getDouble(data);
					contentValues.put(column.name(), val);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

				return;
			case 5:
				try {
					long val = field.getLong(data);
					contentValues.put(column.name(), val);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

				return;
			case 6:
				try {
					String val = (String) field.get(data);
					contentValues.put(column.name(), val);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

				return;
			case 7:
				try {
					byte[] val = (byte[]) field.get(data);
					contentValues.put(column.name(), val);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

				return;
			default:
		}
	}

	private <T> void updateRow(String where, Object data) {
		// The schema lock is reentrant, so calls from saveOrUpdate, which already holds it, do not
		// block.
		synchronized (schema) {
			if (data == null) {
				return;
			}

			Table tableAnnotation = getEntityAnnotation(data.getClass());
			if (TextUtils.isEmpty(tableName(tableAnnotation))) {
				return;
			}

			ContentValues values = toContentValues(data, tableAnnotation);
			database = getWritableDatabase();
			if (database == null) {
				return;
			}

			try {
				// The update changes every row that matches where, with no selection arguments.
				database.update(tableName(tableAnnotation), values, where, null);
			} catch (Throwable t) {
				ErrorLogger.log(t, "dbs", "udd");
			} finally {
				if (database != null) {
					// Closing and clearing the field forces the next operation to open a fresh
					// handle.
					database.close();
					database = null;
				}
			}
		}
	}

	private static Field[] getFields(Class<?> data, boolean shouldGetSuper) {
		if (data == null) {
			return null;
		} else {
			// Returns the declared fields only, so inherited fields beyond the chosen class are
			// never mapped.
			return shouldGetSuper ? data.getSuperclass().getDeclaredFields() : data.getDeclaredFields();
		}
	}

	private SQLiteDatabase getWritableDatabase() {
		try {
			// A read-only handle left over from a query is closed and replaced, because inserts
			// and updates need write access.
			if (database == null || database.isReadOnly()) {
				if (database != null) {
					database.close();
				}

				database = helper.getWritableDatabase();
			}
		} catch (Throwable t) {
			ErrorLogger.log(t, "dbs", "gwd");
		}

		return database;
	}

	private static <T> Table getEntityAnnotation(Class<T> cls) {
		return (Table) (cls.getAnnotation(Table.class));
	}

	private <T> List<T> queryList(String where, Class<T> type) {
		synchronized (schema) {
			List<T> list = new ArrayList<>();
			// Resetting the flag first means it reflects only this call.
			queryFailed = false;
			Table tableAnnotation = getEntityAnnotation(type);
			String table = tableName(tableAnnotation);
			if (database == null) {
				database = getReadableDatabase();
			}

			if (database != null) {
				if (!TextUtils.isEmpty(table)) {
					// A null where returns an empty list without querying, so saveOrUpdate then
					// inserts.
					if (where == null) {
						return list;
					}

					Cursor cursor = null;

					try {
						// A null column list selects every column, and where is used as raw SQL.
						cursor = database.query(table, null, where, null, null, null, null);
						if (cursor == null) {
							database.close();
							database = null;
							return list;
						}

						while (cursor.moveToNext()) {
							list.add(mapCursorRow(cursor, type, tableAnnotation));
						}
					} catch (Throwable t) {
						queryFailed = true;
						ErrorLogger.log(t, "dbs", "sld");
					} finally {
						if (cursor != null) {
							try {
								cursor.close();
							} catch (Throwable t) {
								ErrorLogger.log(t, "dbs", "sld");
							}
						}

						try {
							if (database != null) {
								database.close();
								database = null;
							}
						} catch (Throwable t) {
							ErrorLogger.log(t, "dbs", "sld");
						}

					}
				}
			}

			return list;
		}
	}

	private <T> void insertInTransaction(T data) {
		synchronized (schema) {
			// A single insert, with the handle closed afterwards even when the insert throws.
			database = getWritableDatabase();
			if (database == null) {
				return;
			}

			try {
				insertRow(database, data);
			} catch (Throwable t) {
				ErrorLogger.log(t, "dbs", "itd");
			} finally {
				if (database != null) {
					database.close();
					database = null;
				}
			}
		}
	}

	private <T> void updateEntity(String where, Object data) {
		updateRow(where, data);
	}

	/**
	 * Returns an empty list, not null, when nothing matches or reading fails; use
	 * queryFailed-dependent saveOrUpdate when the difference matters.
	 */
	public final <T> List<T> query(String where, Class<T> pattern) {
		return queryList(where, pattern);
	}

	public final void saveOrUpdate(Object data, String where) {
		// Holding the lock across the query and the write keeps another thread from inserting the
		// same row in between; data must not be null, because its class is read right away.
		synchronized (schema) {
			List<?> list = query(where, data.getClass());
			// With no matching row the entity is inserted. Otherwise, or when a row could not be
			// read, every row matching where is overwritten.
			if (!queryFailed && (list == null || list.size() == 0)) {
				insertEntity(data);
			} else {
				updateEntity(where, data);
			}
		}

	}
}
