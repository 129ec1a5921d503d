/*
 * Maps one feed item to the "news" table for OrmLite, with columns for title, title colour,
 * description, link, image, category, language and publish date. The author is stored as a foreign
 * key in author_id. foreignAutoRefresh makes OrmLite load the whole Author row when a News is
 * queried, and NewsAdapter relies on that to show the name. categoryId and langId have setters but
 * no getters, so they serve for storing and querying but can't be read back through this class.
 */
package com.calrobex.freshnewsen.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.renberen.module.android.library.core.model.Entity;

import java.util.Date;

/**
 * A news item of the feed, stored under the feed's id.
 */
@DatabaseTable(tableName = "news")
public class News extends Entity {

    /**
     * Without foreignAutoRefresh only the author's id would be filled, and getName would return
     * null.
     */
    @DatabaseField(columnName = "author_id", foreign = true, foreignAutoRefresh = true)
    private Author author;

    @DatabaseField(columnName = "category_id")
    private int categoryId;

    @DatabaseField(columnName = "title")
    private String title;

    /**
     * A colour string for Color.parseColor. When it is null or empty, NewsAdapter shows the title
     * in black.
     */
    @DatabaseField(columnName = "title_color")
    private String titleColor;

    @DatabaseField(columnName = "description")
    private String desc;

    @DatabaseField(columnName = "external_link")
    private String externalLink;

    @DatabaseField(columnName = "image_url")
    private String imageUrl;

    @DatabaseField(columnName = "lang_id")
    private int langId;

    /**
     * NewsAdapter shows this date formatted as yyyy-MM-dd HH:mm.
     */
    @DatabaseField(columnName = "publish_date")
    private Date publishDate;

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(final Author author) {
        this.author = author;
    }

    public void setCategoryId(final int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(final String titleColor) {
        this.titleColor = titleColor;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(final String externalLink) {
        this.externalLink = externalLink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLangId(final int langId) {
        this.langId = langId;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(final Date publishDate) {
        this.publishDate = publishDate;
    }
}
