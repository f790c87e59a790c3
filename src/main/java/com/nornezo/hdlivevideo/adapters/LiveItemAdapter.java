/*
 * Turns live-channel entries into AssetItem rows and shows each one in a grid cell with an image
 * and a title. The constructor and setData both go through changeDatas, which copies name, url,
 * pic, id and desc into a new AssetItem, falls back to logo when pic is empty, and appends the
 * item to mList. getItem hands those AssetItems to the grid's click handler.
 */
package com.nornezo.hdlivevideo.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nornezo.hdlivevideo.R;
import com.nornezo.models.datas.AssetItem;
import com.nornezo.models.datas.LiveListItem;

import java.util.ArrayList;
import java.util.List;

public class LiveItemAdapter extends BaseAdapter {

    public LiveItemAdapter(Context c, List<LiveListItem> list) {
        super();
        this.mContext = c;
        this.mList = new ArrayList<AssetItem>();
        changeDatas(list);
    }

    class LiveViewHolder {
        SimpleDraweeView imageView;

        TextView tvTitle;
    }

    List<AssetItem> mList = null;

    Context mContext;

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends to the current rows rather than replacing them, and does not call
     * notifyDataSetChanged. LiveListFragment builds a new adapter instead of calling this.
     */
    public void setData(List<LiveListItem> list) {
        changeDatas(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false);
            holder = new LiveViewHolder();
            assert convertView != null;
            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.channelImg);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (LiveViewHolder) convertView.getTag();
        }

        AssetItem data = mList.get(position);

        // A null pic after the logo fallback sets no image.
        holder.imageView.setImageURI(data.pic);

        holder.tvTitle.setText(data.title);
        return convertView;
    }

    /**
     * item must be non-null, because the loop dereferences it. An empty list adds nothing, and the
     * input order is kept.
     */
    private void changeDatas(List<LiveListItem> item) {
        if (mList == null) {
            mList = new ArrayList<AssetItem>();
        }
        for (LiveListItem oldItem : item) {
            AssetItem newItem = new AssetItem();
            newItem.title = oldItem.name;
            newItem.url = oldItem.url;
            newItem.pic = oldItem.pic;
            // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to
            // logo.
            if (TextUtils.isEmpty(newItem.pic)) {
                newItem.pic = oldItem.logo;
            }
            newItem.id = oldItem.id;
            newItem.desc = oldItem.desc;
            mList.add(newItem);
        }
    }

}
