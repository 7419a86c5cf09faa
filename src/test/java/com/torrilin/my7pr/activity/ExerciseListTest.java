/*
 * Checks the single-motion flow against exercise rows saved in LitePal's default database. Three
 * exercises are stored, two for US and one for CN. The test expects the list to show two rows with
 * Squat named first, and a tap on the second row to open a preview of Plank. The preview is found
 * by Plank's Ex_id and shows the description that addExercise built.
 */
package com.torrilin.my7pr.activity;

import static com.torrilin.my7pr.activity.Ui.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torrilin.my7pr.R;
import com.torrilin.my7pr.bean.Ex_Mstr;
import com.torrilin.my7pr.util.LitePalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExerciseListTest {

    /**
     * useDefault comes before save because LitePal's database choice is shared, and another save
     * may have left it on user_info.
     */
    private static void addExercise(int id, String country, String name) {
        Ex_Mstr exercise = new Ex_Mstr();
        exercise.setEx_id(id);
        exercise.setCountry(country);
        exercise.setName(name);
        exercise.setDescription(name + " slowly");
        LitePalUtil.useDefault();
        exercise.save();
    }

    @Test
    public void singleMotionListsTheCountrysExercisesAndPreviewsOne() {
        addExercise(7, "US", "Squat");
        addExercise(8, "CN", "Lunge");
        addExercise(3, "US", "Plank");
        ExerciseActivity exercise = open(ExerciseActivity.class);
        click(exercise, 1006);
        SingleMotionActivity single = open(SingleMotionActivity.class, next(exercise));
        idle();
        RecyclerView list = single.findViewById(R.id.recy_view);
        assertEquals(2, list.getChildCount());
        assertEquals("Squat", text(single, R.id.name_tx));
        assertEquals("Exercise>Single Motion", single.mTopTx.getText().toString());

        list.getChildAt(1).performClick();
        Intent preview = next(single);
        // Row 1 is Plank, saved with Ex_id 3, so the intent must carry that id rather than the row
        // position.
        assertEquals(3, preview.getIntExtra("Ex_id", 0));
        PreviewActivity plank = open(PreviewActivity.class, preview);
        assertEquals("Plank", plank.mTitleTx.getText().toString());
        // The preview keeps the breadcrumb of the screen it came from. Its first content child
        // shows the description, built as the name plus " slowly".
        assertEquals("Exercise>Single Motion", plank.mTopTx.getText().toString());
        assertEquals("Plank slowly", ((TextView) plank.mContentLayout.getChildAt(0)).getText().toString());
    }
}
