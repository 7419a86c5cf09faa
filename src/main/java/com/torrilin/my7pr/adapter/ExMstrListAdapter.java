/*
 * Binds Ex_Mstr rows to item_ex_mstr views for a RecyclerView and forwards taps to an
 * IOnItemClickListener. The list starts empty and is replaced as a whole by setDatas.
 */
package com.torrilin.my7pr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrilin.my7pr.R;
import com.torrilin.my7pr.bean.Ex_Mstr;
import com.torrilin.my7pr.listener.IOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per exercise: its name and its description. A tap reports the row and its ex_id.
 */
public class ExMstrListAdapter extends RecyclerView.Adapter<ExMstrListAdapter.ViewHolder> {

    private final Context mContext;
    private List<Ex_Mstr> mDatas = new ArrayList<>();
    private IOnItemClickListener mListener;

    public ExMstrListAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<Ex_Mstr> datas) {
        // Keeps the given list itself and rebinds all rows. Later changes to that list only appear
        // after another notify.
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setIOnItemClickListener(IOnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ex_mstr, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Ex_Mstr exMstr = mDatas.get(position);
        holder.mNameTx.setText(exMstr.getName());
        holder.mDescriptionTx.setText(exMstr.getDescription());
        // The click listener is set again on every bind, so a reused view always reports its
        // current row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (mListener != null) {
                    // The position is read at tap time because the row may have moved since
                    // binding; the ex_id is the one that was bound.
                    mListener.selectItem(holder.getAdapterPosition(), exMstr.getEx_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The views are found once per holder, so binding does no lookups.
         */
        private final TextView mNameTx, mDescriptionTx;

        ViewHolder(View itemView) {
            super(itemView);
            mNameTx = itemView.findViewById(R.id.name_tx);
            mDescriptionTx = itemView.findViewById(R.id.description_tx);
        }
    }
}
