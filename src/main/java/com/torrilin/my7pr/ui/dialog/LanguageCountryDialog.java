/*
 * Lists one row per country_type entry, with the country_img image at the same index beside it.
 * The rows are rebuilt on every start, so the type set before showing decides what they read.
 */
package com.torrilin.my7pr.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilin.my7pr.R;
import com.torrilin.my7pr.listener.IOnItemClickCountryListener;

/**
 * Lists the country_type entries, each with its image: their countries (type 1) or their
 * languages (type 2). A pick reports its position, image and the type, then closes.
 */
public class LanguageCountryDialog extends Dialog {

    /**
     * 1 shows the part after the underscore and any other value shows the part before it; the
     * value is also reported on a pick.
     */
    private int mType = 1;
    private IOnItemClickCountryListener mListener;
    private final LinearLayout mLayout;

    public LanguageCountryDialog(Context context) {
        super(context);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(mLayout);
    }

    public void setType(int type) {
        mType = type;
    }

    public void setOnItemClickListener(IOnItemClickCountryListener listener) {
        mListener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLayout.removeAllViews();
        String[] entries = getContext().getResources().getStringArray(R.array.country_type);
        // country_img is matched to country_type by index. A missing image gives resource id 0,
        // which sets no drawable.
        TypedArray images = getContext().getResources().obtainTypedArray(R.array.country_img);
        for (int i = 0; i < entries.length; i++) {
            final int position = i;
            final int resources = images.getResourceId(i, 0);
            TextView item = new TextView(getContext());
            item.setText(entries[i].split("_")[mType == 1 ? 1 : 0]);
            item.setCompoundDrawablesWithIntrinsicBounds(resources, 0, 0, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener must be set before a row is tapped.
                    mListener.selectItem(position, resources, mType);
                    dismiss();
                }
            });
            mLayout.addView(item);
        }
        // Released after the loop; the ids needed later have already been copied into the row
        // listeners.
        images.recycle();
    }
}
