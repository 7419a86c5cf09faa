/*
 * Selects which database the LitePal calls that follow will use. Callers switch right before each
 * save, since the choice is shared by every later call.
 */
package com.torrilin.my7pr.util;

import org.litepal.LitePal;

/**
 * Switches LitePal between the default database (the exercise data) and the users' database.
 */
public class LitePalUtil {

    public static final String USER_INFO_DB = "user_info";

    public static void useUserInfo() {
        LitePal.use(USER_INFO_DB);
    }

    public static void useDefault() {
        LitePal.useDefault();
    }
}
