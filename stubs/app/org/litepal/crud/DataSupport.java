// Stand-in for LitePal 1.6's org.litepal.crud.DataSupport: a model's fields are the columns of a table named after its class, in the platform's SQLite.
package org.litepal.crud;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import org.litepal.LitePal;
import org.litepal.annotation.Column;
import org.litepal.crud.async.FindMultiExecutor;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Columns are the fields of the model class and its superclasses, lower-cased, except static
 * fields, fields marked ignore and fields of types other than String, boolean, int, long, short,
 * float and double (boxed or not). Every table has the row id "id"; a model field named id or _id
 * holds it instead of a column. Conditions are a where clause with ? placeholders followed by the
 * values for them.
 */
public class DataSupport {

    /**
     * LitePal also gives java.util.Date fields a column, but this stub leaves them out.
     */
    private static final List<Class<?>> TYPES = Arrays.<Class<?>>asList(String.class, boolean.class, Boolean.class,
            int.class, Integer.class, long.class, Long.class, short.class, Short.class, float.class, Float.class,
            double.class, Double.class);
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();
    private static final Set<Class<?>> CREATED = new HashSet<>();
    private static SQLiteDatabase createdIn;

    /** The row id; 0 until saved. */
    protected long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Inserts the model, or updates its row once saved. False when the database refuses it, as
     * for a value already stored in a unique column.
     */
    public synchronized boolean save() {
        try {
            saveThrows();
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public SaveExecutor saveAsync() {
        return new SaveExecutor(this::save);
    }

    /**
     * Writes the model over every row that matches the conditions, or inserts it when none does.
     * Without conditions it is save().
     */
    public synchronized boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        List<? extends DataSupport> rows = query(getClass(), conditions, null, null);
        if (rows.isEmpty()) {
            return save();
        }
        try {
            for (DataSupport row : rows) {
                baseObjId = row.baseObjId;
                saveThrows();
            }
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public SaveExecutor saveOrUpdateAsync(final String... conditions) {
        return new SaveExecutor(() -> saveOrUpdate(conditions));
    }

    /**
     * Writes the model's non-null fields into every row that matches the conditions, or into
     * every row without conditions; returns how many rows changed.
     */
    public synchronized int updateAll(String... conditions) {
        // Primitive fields are never null, so 0, false and 0.0 are written as well. LitePal's
        // updateAll skips fields that hold their default value unless setToDefault names them.
        return update(getClass(), values(this), conditions);
    }

    public UpdateOrDeleteExecutor updateAllAsync(final String... conditions) {
        return new UpdateOrDeleteExecutor(() -> updateAll(conditions));
    }

    /** Deletes the model's row; 0 when it was never saved. */
    public synchronized int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }

    /** Saves all of them, or none when one fails. */
    public static <T extends DataSupport> boolean saveAll(Collection<T> collection) {
        SQLiteDatabase db = database(collection.isEmpty() ? DataSupport.class : collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.saveThrows();
            }
            db.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public static <T extends DataSupport> SaveExecutor saveAllAsync(final Collection<T> collection) {
        return new SaveExecutor(() -> saveAll(collection));
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static <T> FindMultiExecutor findAllAsync(final Class<T> modelClass) {
        return new FindMultiExecutor(() -> findAll(modelClass));
    }

    public static int delete(Class<?> modelClass, long id) {
        return deleteAll(modelClass, "id = ?", String.valueOf(id));
    }

    public static UpdateOrDeleteExecutor deleteAsync(final Class<?> modelClass, final long id) {
        return new UpdateOrDeleteExecutor(() -> delete(modelClass, id));
    }

    /** Deletes the rows that match the conditions, or every row without conditions. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new UpdateOrDeleteExecutor(() -> deleteAll(modelClass, conditions));
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(database(modelClass), modelClass.getSimpleName());
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return DatabaseUtils.queryNumEntries(database(modelClass), modelClass.getSimpleName(),
                clause(conditions), args(conditions)) > 0;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    /** The rows as models of the class, which needs a constructor. */
    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        List<T> models = new ArrayList<>();
        try (Cursor cursor = database(modelClass).query(modelClass.getSimpleName(), null, clause(conditions),
                args(conditions), null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                ((DataSupport) model).baseObjId = id;
                setId(model, id);
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndex(column(field));
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }

    void saveThrows() {
        Map<String, Object> values = values(this);
        if (isSaved()) {
            update(getClass(), values, new String[]{"id = ?", String.valueOf(baseObjId)});
            setId(this, baseObjId);
            return;
        }
        String table = getClass().getSimpleName();
        String sql = values.isEmpty() ? "insert into " + table + " default values"
                : "insert into " + table + " (" + TextUtils.join(", ", values.keySet()) + ") values ("
                + TextUtils.join(", ", repeat("?", values.size())) + ")";
        SQLiteStatement statement = database(getClass()).compileStatement(sql);
        try {
            bind(statement, values.values().toArray());
            baseObjId = statement.executeInsert();
            if (baseObjId < 0) {
                throw new SQLException("insert into " + table + " failed");
            }
        } finally {
            statement.close();
        }
        setId(this, baseObjId);
    }

    private static int update(Class<?> modelClass, Map<String, Object> values, String[] conditions) {
        if (values.isEmpty()) {
            return 0;
        }
        List<String> sets = new ArrayList<>();
        for (String column : values.keySet()) {
            sets.add(column + " = ?");
        }
        String where = clause(conditions);
        SQLiteStatement statement = database(modelClass).compileStatement("update " + modelClass.getSimpleName()
                + " set " + TextUtils.join(", ", sets) + (where == null ? "" : " where " + where));
        try {
            List<Object> bindings = new ArrayList<>(values.values());
            bindings.addAll(Arrays.asList(args(conditions)));
            bind(statement, bindings.toArray());
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** The non-null column values of a model, by column. */
    private static Map<String, Object> values(DataSupport model) {
        Map<String, Object> values = new LinkedHashMap<>();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                if (value != null) {
                    values.put(column(field), value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void bind(SQLiteStatement statement, Object[] values) {
        for (int i = 0; i < values.length; i++) {
            DatabaseUtils.bindObjectToProgram(statement, i + 1, values[i]);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    /** The database, with the model's table made on its first use there. */
    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != createdIn) {
            createdIn = db;
            CREATED.clear();
        }
        // LitePal creates and upgrades tables from the mapping and version in litepal.xml. This
        // stub creates each table only once per database with "if not exists" and never alters it,
        // so a field added later gets no column and saving it fails.
        if (modelClass != DataSupport.class && CREATED.add(modelClass)) {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(modelClass.getSimpleName())
                    .append(" (id integer primary key autoincrement");
            for (Field field : columns(modelClass)) {
                Class<?> type = field.getType();
                sql.append(", ").append(column(field)).append(type == String.class ? " text"
                        : type == float.class || type == Float.class || type == double.class || type == Double.class
                        ? " real" : " integer");
                Column annotation = field.getAnnotation(Column.class);
                if (annotation != null && annotation.unique()) {
                    sql.append(" unique");
                }
                if (annotation != null && !annotation.defaultValue().isEmpty()) {
                    sql.append(" default ").append(DatabaseUtils.sqlEscapeString(annotation.defaultValue()));
                }
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    private static synchronized List<Field> columns(Class<?> modelClass) {
        List<Field> fields = COLUMNS.get(modelClass);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column annotation = field.getAnnotation(Column.class);
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && !isId(field)
                            && (annotation == null || !annotation.ignore()) && TYPES.contains(field.getType())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            COLUMNS.put(modelClass, fields);
        }
        return fields;
    }

    private static String column(Field field) {
        return field.getName().toLowerCase(Locale.US);
    }

    private static boolean isId(Field field) {
        return field.getName().equalsIgnoreCase("id") || field.getName().equalsIgnoreCase("_id");
    }

    /** Copies the row id into the model's own id field, if it has one of a number type. */
    private static void setId(Object model, long id) {
        for (Class<?> c = model.getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (isId(field) && !Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        if (field.getType() == int.class || field.getType() == Integer.class) {
                            field.set(model, (int) id);
                        } else if (field.getType() == long.class || field.getType() == Long.class) {
                            field.set(model, id);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** Uses the constructor with the fewest parameters, given zero, false or null. */
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> fewest = null;
        for (Constructor<?> constructor : modelClass.getDeclaredConstructors()) {
            if (fewest == null || constructor.getParameterTypes().length < fewest.getParameterTypes().length) {
                fewest = constructor;
            }
        }
        Class<?>[] types = fewest.getParameterTypes();
        Object[] defaults = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            defaults[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        fewest.setAccessible(true);
        return modelClass.cast(fewest.newInstance(defaults));
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? new String[0]
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String[] repeat(String text, int times) {
        String[] texts = new String[times];
        Arrays.fill(texts, text);
        return texts;
    }
}
