package com.calrobex.freshnewsen.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One video of the live TV API's list.
 */
public class VideoVO {

    private String id;
    private String description;
    private String source;
    private String link;
    private String picture;

    /**
     * Throws JSONException when the entry has no id or no source.
     */
    public void parse(final JSONObject obj) throws JSONException {
        id = obj.getString("id");
        source = obj.getString("source");
        description = obj.optString("description");
        link = obj.optString("link");
        picture = obj.optString("picture");
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The playable URL.
     */
    public String getSource() {
        return source;
    }

    /**
     * The link that is shared.
     */
    public String getLink() {
        return link;
    }

    public String getPicture() {
        return picture;
    }
}
