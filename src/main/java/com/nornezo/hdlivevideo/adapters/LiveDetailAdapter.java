/*
 * Lists one day's programmes, each row showing start time and name, and marks the programme now
 * playing. The constructor scans the list once and stores in playPos the first entry whose start
 * time is at or before the given time while the next entry's start is at or after it, comparing
 * the strings lexicographically. getView highlights that row, but only while pid is 0. setId and
 * setData let the owning fragment switch days without rebuilding the adapter, and neither of them
 * recomputes playPos or size.
 */
package com.nornezo.hdlivevideo.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornezo.hdlivevideo.R;
import com.nornezo.models.datas.LiveForeshowDO;

import java.util.List;

public class LiveDetailAdapter extends BaseAdapter {

    /**
     * Example: with start times "08:00", "09:30" and "11:00" and time "10:00", index 0 fails
     * because "09:30" is before "10:00", and index 1 matches, so playPos is 1. A time before the
     * first start finds no match and falls to the last index, 2. An empty or null list leaves
     * playPos at 0. time is only read when the list has two or more entries.
     */
    public LiveDetailAdapter(Context c, List<LiveForeshowDO> list, String time) {
        super();
        this.mList = list;
        this.mContext = c;
        if (mList != null) {
            size = mList.size();
            for (int i = 0; i < size; i++) {
                String start = list.get(i).starttime;
                if (i == size -1) {
                	playPos = size -1;
                }else {
                	String next = list.get(i+1).starttime;
                	if (time.compareTo(start) >= 0 && next.compareTo(time) >= 0) {
                		playPos = i;
                		break;
                	}
                }

            }
        }
    	
    }

    class LiveDetailHolder {
        TextView time;
        TextView text;
        TextView playing;

    }

    List<LiveForeshowDO> mList = null;

    Context mContext;

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public int getPlayPosition() {
    	return playPos;
    }

    /**
     * Any non-zero id turns off the playing highlight for every row. LiveDetailFragment passes the
     * index of the chosen day, so only day 0 shows the highlight.
     */
    public void setId( int id) {
        this.pid = id;
    }

    /**
     * Only swaps the rows: playPos still refers to the list given to the constructor. The caller
     * must call notifyDataSetChanged afterwards.
     */
    public void setData(List<LiveForeshowDO> list) {
        this.mList = list;

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    private int pid = 0;
    private int size = 0;

    private int playPos = 0;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveDetailHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_live, parent, false);
            holder = new LiveDetailHolder();
            assert convertView != null;
            holder.time = (TextView) convertView.findViewById(R.id.item_live_time);
            holder.text = (TextView) convertView.findViewById(R.id.item_live_text);
            holder.playing = (TextView) convertView.findViewById(R.id.item_live_playing);
            convertView.setTag(holder);
        } else {
            holder = (LiveDetailHolder) convertView.getTag();
        }
        // Both branches set visibility and all three colours because a recycled row keeps whatever
        // the previous row left; skipping either branch would carry the highlight onto other rows.
        if (pid == 0) {
            if (position == playPos) {
            	holder.playing.setVisibility(View.VISIBLE);
            	holder.playing.setTextColor(ContextCompat.getColor(mContext,R.color.tab_text_off));
            	holder.time.setTextColor(ContextCompat.getColor(mContext,R.color.tab_text_off));
            	holder.text.setTextColor(ContextCompat.getColor(mContext,R.color.tab_text_off));
            } else {
            	holder.playing.setVisibility(View.INVISIBLE);
            	holder.playing.setTextColor(ContextCompat.getColor(mContext,R.color.text_series));
            	holder.time.setTextColor(ContextCompat.getColor(mContext,R.color.text_series));
            	holder.text.setTextColor(ContextCompat.getColor(mContext,R.color.text_series));
            }
        } else {
        	holder.playing.setVisibility(View.INVISIBLE);
        	holder.playing.setTextColor(ContextCompat.getColor(mContext,R.color.text_series));
        	holder.time.setTextColor(ContextCompat.getColor(mContext,R.color.text_series));
        	holder.text.setTextColor(ContextCompat.getColor(mContext,R.color.text_series));
        }

        // getCount returns 0 for a null list, so no rows are requested then and mList is non-null
        // here.
        holder.time.setText(mList.get(position).starttime);
        holder.text.setText(mList.get(position).name);
        return convertView;
    }
}
