/*
 * Stand-in for LitePal's base of the beans (see LitePal): save() adds the bean as a row of the
 * current database.
 */
package org.litepal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public class LitePalSupport {

    public boolean save() {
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
        SQLiteDatabase db = LitePal.open(getClass());
        try {
            return db.insert(getClass().getSimpleName(), null, values) != -1;
        } finally {
            db.close();
        }
    }
}
