/*
 * Stand-in for the LitePal library, which no registry here serves: only the members that the app
 * calls. Each bean class is a table of the current database, its columns the bean's fields (int
 * or String), created when missing; values are bound as parameters.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {

    /**
     * The name is fixed here, where LitePal takes the default database from litepal.xml.
     */
    private static final String DEFAULT_DB = "my7pr";
    private static Context sContext;
    private static String sDbName = DEFAULT_DB;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Takes a bare name, where LitePal's use takes a LitePalDB.
     */
    public static void use(String dbName) {
        sDbName = dbName;
    }

    public static void useDefault() {
        sDbName = DEFAULT_DB;
    }

    /**
     * @param conditions the where clause with ? for each value, then the values
     */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    /**
     * Opens the current database with the table of the class created if missing.
     */
    static SQLiteDatabase open(Class<?> clazz) {
        SQLiteDatabase db = sContext.openOrCreateDatabase(sDbName + ".db", Context.MODE_PRIVATE, null);
        StringBuilder sql = new StringBuilder("create table if not exists " + clazz.getSimpleName()
                + " (id integer primary key autoincrement");
        for (Field field : fields(clazz)) {
            // Only int becomes an integer column and every other type becomes text, where LitePal
            // maps each supported Java type to its own column type.
            sql.append(", ").append(field.getName()).append(field.getType() == int.class ? " integer" : " text");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static class Query {

        private final String[] mConditions;

        Query(String[] conditions) {
            mConditions = conditions;
        }

        /**
         * @return the first matching row, or null
         */
        public <T> T findFirst(Class<T> clazz) {
            List<T> list = find(clazz, " limit 1");
            return list.isEmpty() ? null : list.get(0);
        }

        /**
         * @return the matching rows in the order they were saved
         */
        public <T> List<T> find(Class<T> clazz) {
            return find(clazz, "");
        }

        private <T> List<T> find(Class<T> clazz, String limit) {
            SQLiteDatabase db = open(clazz);
            String[] args = Arrays.copyOfRange(mConditions, 1, mConditions.length);
            try (Cursor cursor = db.rawQuery("select * from " + clazz.getSimpleName() + " where "
                    + mConditions[0] + " order by id" + limit, args)) {
                List<T> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    T item = clazz.getDeclaredConstructor().newInstance();
                    for (Field field : fields(clazz)) {
                        int column = cursor.getColumnIndexOrThrow(field.getName());
                        field.set(item, field.getType() == int.class ? cursor.getInt(column) : cursor.getString(column));
                    }
                    list.add(item);
                }
                return list;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                db.close();
            }
        }
    }
}
