/*
 * Holds its own growing list of VideoVO items: addItems appends a page and clearItems empties it,
 * and each then tells the list to redraw. Each cell_video row shows the video's description and
 * picture. getItems hands out the live list, so a caller that changes it directly must also
 * trigger the redraw itself.
 */
package com.calrobex.freshnewsen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.model.VideoVO;
import com.calrobex.freshnewsen.widget.WebSmartImage;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row each video, in the order the pages arrived.
 */
public class VideoAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is final and owned by the adapter, so its contents are changed in place and the
     * list is never replaced.
     */
    private final List<VideoVO> items = new ArrayList<>();

    public VideoAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<VideoVO> videoVOList) {
        items.addAll(videoVOList);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<VideoVO> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public VideoVO getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same video can get a different id after the items are cleared
        // and reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_video, parent, false);
        }
        VideoVO videoVO = getItem(position);
        ((TextView) convertView.findViewById(R.id.descTextView)).setText(videoVO.getDescription());
        ((SmartImageView) convertView.findViewById(R.id.imageView)).setImage(new WebSmartImage(videoVO.getPicture()));
        return convertView;
    }
}
