/*
 * Shows a list of News items, one cell_news row each, with the title and its optional colour, the
 * description, the author's name, the publish date and the image. Tapping a row starts
 * NewsDetailActivity with the item's external link under the "url" extra. The adapter keeps the
 * caller's list itself, so getCount and getItem follow whatever that list holds.
 */
package com.calrobex.freshnewsen.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.activity.NewsDetailActivity;
import com.calrobex.freshnewsen.model.News;
import com.calrobex.freshnewsen.widget.WebSmartImage;
import com.loopj.android.image.SmartImageView;

import java.util.List;

/**
 * A row each news item; tapping a row opens its link in the news detail.
 */
public class NewsAdapter extends BaseAdapter {

    private final List<News> newsList;
    private final Context context;

    public NewsAdapter(List<News> newsList, Context context) {
        this.newsList = newsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public News getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The entity's Long id is unboxed to give the row id, so each item must already have an
        // id.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_news, parent, false);
        }
        final News news = getItem(position);

        TextView titleView = convertView.findViewById(R.id.articleTextView);
        titleView.setText(news.getTitle());
        // A recycled row may carry the previous item's colour, so an item without one gets black.
        boolean hasColor = news.getTitleColor() != null && !news.getTitleColor().isEmpty();
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", for example "#FF0000"
        // gives red, and throws IllegalArgumentException for any other text.
        titleView.setTextColor(hasColor ? Color.parseColor(news.getTitleColor()) : Color.BLACK);
        ((TextView) convertView.findViewById(R.id.descTextView)).setText(news.getDesc());
        ((TextView) convertView.findViewById(R.id.nameTextView)).setText(news.getAuthor().getName());
        ((TextView) convertView.findViewById(R.id.dateTextView)).setText(
                DateFormat.format("yyyy-MM-dd HH:mm", news.getPublishDate()));
        ((SmartImageView) convertView.findViewById(R.id.imageView)).setImage(new WebSmartImage(news.getImageUrl()));

        // The listener is set again on every bind, so a recycled row opens the link of the item it
        // now shows. news is final so that the anonymous class can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("url", news.getExternalLink());
                // Starting an activity from a context that is not an activity throws unless
                // FLAG_ACTIVITY_NEW_TASK is set, so the adapter needs an activity context.
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
