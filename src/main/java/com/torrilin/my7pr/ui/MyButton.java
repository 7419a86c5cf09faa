/*
 * A button with a transparent background, so the menu image under it stays visible while the
 * button takes the taps.
 */
package com.torrilin.my7pr.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

/**
 * A button without art of its own, laid over the part of the menu image that it stands for.
 */
public class MyButton extends Button {

    public MyButton(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
