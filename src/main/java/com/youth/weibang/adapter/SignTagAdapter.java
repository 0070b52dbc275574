/*
 * Draws a horizontal row of sign-in records, one cell per day with its date. Connecting lines link
 * neighbouring cells, and a circle marks the days that were signed. setSignRecords keeps the
 * caller's list and refreshes everything.
 */
package com.youth.weibang.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.def.SignRecordDef;

import java.util.ArrayList;

public class SignTagAdapter extends RecyclerView.Adapter<SignTagAdapter.SignTagViewHolder>{


    private Activity activity;
    private ArrayList<SignRecordDef> signRecords;
    private LayoutInflater inflater;

    public SignTagAdapter(Activity activity){
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public void onBindViewHolder(SignTagViewHolder holder, int i) {
        // This works only after setSignRecords, since getItemCount gives 0 while the list is null.
        SignRecordDef signRecord = signRecords.get(i);

        // Every branch sets visibility both ways because holders are reused. A view hidden for the
        // first cell would stay hidden when that holder later shows another cell.
        if(i == 0){
            holder.leftLine.setVisibility(View.GONE);
        }else{
            holder.leftLine.setVisibility(View.VISIBLE);
        }

        // A single record is both first and last, so both lines are hidden. Example: with 3
        // records, index 0 shows only the right line, index 1 shows both and index 2 shows only
        // the left.
        if(i == signRecords.size() - 1){
            holder.rightLine.setVisibility(View.GONE);
        }else{
            holder.rightLine.setVisibility(View.VISIBLE);
        }

        // getSign() decides whether the circle marker shows.
        if(signRecord.getSign()){
            holder.circleLayout.setVisibility(View.VISIBLE);
        }else{
            holder.circleLayout.setVisibility(View.GONE);
        }

        holder.dateText.setText(signRecord.getSignDate());

    }

    @Override
    public SignTagViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.sign_tag_item, viewGroup, false);
        SignTagViewHolder holder = new SignTagViewHolder(this.activity, view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return signRecords != null? signRecords.size() : 0;
    }


    class SignTagViewHolder extends RecyclerView.ViewHolder{

        TextView dateText;
        View leftLine;
        View rightLine;
        RelativeLayout circleLayout;
        RelativeLayout addLayout;

        public SignTagViewHolder(Context context, View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.sign_date_tv);
            rightLine = itemView.findViewById(R.id.right_line_view);
            leftLine = itemView.findViewById(R.id.left_line_view);
            addLayout = (RelativeLayout) itemView.findViewById(R.id.sign_tag_add_layout);
            circleLayout = (RelativeLayout) itemView.findViewById(R.id.sign_tag_cricle_layout);
        }
    }


    /**
     * Keeps the caller's list without copying, so later outside changes appear after the next
     * notify.
     */
    public void setSignRecords(ArrayList<SignRecordDef> signRecords) {
        this.signRecords = signRecords;
        notifyDataSetChanged();
    }
}
