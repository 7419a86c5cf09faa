/*
 * Stand-in for LitePal's base of the beans (see LitePal): save() adds the bean as a row of the
 * current database, updateAll(...) writes it into the rows that match.
 */
package org.litepal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public class LitePalSupport {

    public boolean save() {
        SQLiteDatabase db = LitePal.open(getClass());
        try {
            return db.insert(getClass().getSimpleName(), null, values()) != -1;
        } finally {
            db.close();
        }
    }

    /** Writes the bean's fields into the rows that the conditions (a where clause, then its values) pick. */
    public int updateAll(String... conditions) {
        SQLiteDatabase db = LitePal.open(getClass());
        try {
            // Every field is written, even fields left at their default value, unlike LitePal,
            // whose updateAll skips those unless setToDefault names them.
            return db.update(getClass().getSimpleName(), values(), conditions[0],
                    java.util.Arrays.copyOfRange(conditions, 1, conditions.length));
        } finally {
            db.close();
        }
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.fields(getClass())) {
                Object value = field.get(this);
                if (value instanceof Integer) {
                    values.put(field.getName(), (Integer) value);
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
