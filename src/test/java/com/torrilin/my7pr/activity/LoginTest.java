/*
 * Drives LoginActivity in the modes chosen by its "Type" extra, against two users saved to the
 * user_info database before each test. submit types a name and password and clicks id 103. message
 * clicks id 103 and returns the text that the tests compare with string resources. Each test then
 * checks which screen was started, what went into preferences, and which messages were shown.
 */
package com.torrilin.my7pr.activity;

import static com.torrilin.my7pr.activity.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.torrilin.my7pr.My7Application;
import com.torrilin.my7pr.R;
import com.torrilin.my7pr.bean.User_Info;
import com.torrilin.my7pr.util.LitePalUtil;
import com.torrilin.my7pr.util.SharePreferenceUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void addUsers() {
        // anna has a hint question, an answer and zh_CN for the reset and language checks. ben has
        // none, so the reset must refuse him.
        addUser("anna", "pw1", "Pet?", "Rex", "zh_CN");
        addUser("ben", "pw2", null, null, null);
    }

    private static void addUser(String name, String password, String question, String answer, String country) {
        User_Info user = new User_Info();
        user.setUsername(name);
        user.setPassword(password);
        user.setHint_question(question);
        user.setHint_answer(answer);
        user.setCountry(country);
        // Users live in the user_info database, so LitePal is switched to it before each save.
        LitePalUtil.useUserInfo();
        user.save();
    }

    private static LoginActivity login(int type) {
        return open(LoginActivity.class, new Intent().putExtra("Type", type));
    }

    private static LoginActivity submit(int type, String name, String password) {
        LoginActivity login = login(type);
        type(login, R.id.username_ed, name);
        type(login, R.id.password_ed, password);
        click(login, 103);
        return login;
    }

    @Test
    public void loginOpensTheUsersScreenInTheUsersLanguage() {
        MainActivity main = open(MainActivity.class);
        LoginActivity login = submit(0, "anna", "pw1");
        assertEquals("UserInfoActivity", nextName(login));
        // A login is expected to finish both the main screen and the login screen, and to save
        // anna's zh_CN split into language "zh" and country "CN".
        assertTrue(main.isFinishing() && login.isFinishing());
        assertEquals("zh", SharePreferenceUtil.getString(mApp, "language", ""));
        assertEquals("CN", SharePreferenceUtil.getString(mApp, "country", ""));
        UserInfoActivity userInfo = open(UserInfoActivity.class);
        assertEquals(userInfo.getString(R.string.welcome, "anna"), text(userInfo, R.id.welcome_tx));

        // A wrong password for an existing name gives the error_username_password message.
        assertEquals(mApp.getString(R.string.error_username_password), message(submit(0, "anna", "pw2")));
    }

    @Test
    public void forgottenPasswordIsResetForTheRightAnswer() {
        // Each name is paired with the error at the same index: an empty name, an unknown name,
        // and ben, who has no hint question.
        String[] names = { "", "carl", "ben" };
        int[] errors = { R.string.input_username, R.string.not_username, R.string.not_password_question };
        LoginActivity login = login(0);
        for (int i = 0; i < names.length; i++) {
            type(login, R.id.username_ed, names[i]);
            click(login, 107);
            assertEquals(mApp.getString(errors[i]), Ui.message());
        }
        type(login, R.id.username_ed, "anna");
        click(login, 107);
        Intent retrieve = next(login);
        // The Type 2 intent is opened twice below. That screen shows the hint question in the
        // username field and takes the answer in the password field.
        assertEquals(2, retrieve.getIntExtra("Type", 0));

        LoginActivity wrong = open(LoginActivity.class, new Intent(retrieve));
        assertEquals("Pet?", text(wrong, R.id.username_ed));
        type(wrong, R.id.password_ed, "Tom");
        // ShadowAlertDialog.reset clears Robolectric's record of earlier alert dialogs, so the
        // null that follows reflects only the wrong answer.
        ShadowAlertDialog.reset();
        assertNull(message(wrong));
        LoginActivity right = open(LoginActivity.class, retrieve);
        type(right, R.id.password_ed, "Rex");
        String shown = message(right);
        assertTrue(shown.startsWith(mApp.getString(R.string.password)));
        // Whatever follows the password label in the message is the new password. It must differ
        // from the old one.
        String reset = shown.substring(mApp.getString(R.string.password).length());
        assertNotEquals("pw1", reset);
        // After the reset, the old password is refused and the one cut from the message logs in.
        assertEquals(mApp.getString(R.string.error_username_password), message(submit(0, "anna", "pw1")));
        assertEquals("UserInfoActivity", nextName(submit(0, "anna", reset)));
    }

    private static String message(LoginActivity login) {
        click(login, 103);
        return Ui.message();
    }

    @Test
    public void leavingOpensTheSystemsHomeScreen() {
        LoginActivity login = login(1);
        // In Type 1 the same button is expected to send a MAIN intent with the LAUNCHER category
        // instead of opening a screen of this app.
        click(login, 103);
        Intent home = next(login);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void codeOfFourDigitsIsSavedWhenTypedTwice() {
        // In Type 4 the two fields hold a code and its repeat. Codes that differ, or a three-digit
        // code, each give their own message and save nothing.
        assertEquals(mApp.getString(R.string.password_not_same), message(submit(4, "1234", "1235")));
        assertEquals(mApp.getString(R.string.input_four_password), message(submit(4, "123", "123")));
        assertEquals("", SharePreferenceUtil.getString(mApp, "password_code", ""));
        LoginActivity login = submit(4, "1234", "1234");
        assertEquals("1234", SharePreferenceUtil.getString(mApp, "password_code", ""));
        // The code is already saved before the dialog is confirmed; only ok() closes the screen.
        ok();
        assertTrue(login.isFinishing());
    }

    @Test
    public void factoryResetCleansTheDataAfterConfirm() throws Exception {
        // In Type 5, both a wrong admin password and an empty form give
        // name_and_password_incorrect.
        assertEquals(mApp.getString(R.string.name_and_password_incorrect), message(submit(5, "admin", "x")));
        File file = new File(mApp.getFilesDir(), "kept");
        assertTrue(file.createNewFile());
        assertEquals(mApp.getString(R.string.name_and_password_incorrect), message(login(5)));
        LoginActivity login = submit(5, "admin", "2sHidpLS");
        // Nothing is deleted until the dialog is confirmed. After ok(), the test expects the file
        // and the user_info database to be gone, the serial port to refuse sends, MainActivity to
        // be started and the process to be killed.
        assertTrue(file.exists());
        ok();
        assertFalse(file.exists());
        assertFalse(mApp.getDatabasePath("user_info.db").exists());
        assertFalse(login.mSerialPortManager.sendBytes(new byte[1]));
        assertEquals("MainActivity", nextName(login));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void keyboardShowsOnTheButtonAndHidesOnTheContent() {
        LoginActivity login = login(0);
        InputMethodManager keyboard = (InputMethodManager) mApp.getSystemService(Context.INPUT_METHOD_SERVICE);
        click(login, R.id.keyboard_btn);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // A click on the content area is expected to hide the keyboard that keyboard_btn showed.
        click(login, R.id.content_layout);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
