/*
 * Keeps local News rows in step with a remote JSON feed and reads them back. sync sends the stored
 * lastModifiedDate, then inserts, updates or deletes each returned item and creates Author rows as
 * needed. It then stores the new sync and banner markers and the two running-text settings, and
 * finally reports NeedRefresh to the listener. listByLangId reads the stored rows for one
 * language. Sync state is kept in PreferencesUtils under the keys lastModifiedDate and
 * lastUpdatedBanner.
 */
package com.calrobex.freshnewsen.service;

import android.content.Context;

import com.calrobex.freshnewsen.ad.AdsManager;
import com.calrobex.freshnewsen.model.Author;
import com.calrobex.freshnewsen.model.News;
import com.calrobex.freshnewsen.service.http.RequestListener;
import com.calrobex.freshnewsen.service.http.WebService;
import com.calrobex.freshnewsen.utils.RunningTextUtils;
import com.j256.ormlite.stmt.QueryBuilder;
import com.renberen.module.android.library.core.model.StatusRecord;
import com.renberen.module.android.library.core.service.entity.generic.impl.EntityServiceImpl;
import com.renberen.module.android.library.core.util.PreferencesUtils;
import com.loopj.android.http.RequestParams;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsService extends EntityServiceImpl<News> {

    public NewsService(Context context) throws SQLException {
        super(context, News.class);
    }

    public List<News> listByLangId(int langId) throws SQLException {

        QueryBuilder<News, Long> queryBuilder = getQueryBuilder();
        // Only ACTIVE rows of the given language are returned. ORMLite's orderBy with false sorts
        // publish_date descending, so the newest come first.
        queryBuilder.where().eq("lang_id", langId).and().eq("status_record", StatusRecord.ACTIVE);
        queryBuilder.orderBy("publish_date", false);

        return super.list(queryBuilder);
    }

    public void sync(final Context context, final RequestListener listener) {

        // Empty on the first sync, because getLastSync defaults to an empty string.
        String lastSync = getLastSync();
        RequestParams params = new RequestParams();
        params.put("lastUpdate", lastSync);
        params.put("languageId", 2);

        WebService.getInstance().getWithUrl(context, "https://push-en.news-portal.example/json-feed.php",
                params, new RequestListener() {
                    // One formatter is created per sync call and shared by every item in that
                    // response. A pubDate that does not match the pattern throws ParseException.
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    @Override
                    public void onStartRequest() {
                        listener.onStartRequest();
                    }

                    @Override
                    public void onResponse(JSONObject response) throws JSONException {
                        // This read is outside the try, and the catch below takes only
                        // SQLException and ParseException. Any JSONException, including one from a
                        // single item, therefore leaves onResponse instead of reaching
                        // listener.onErrorRequest.
                        JSONObject data = response.getJSONObject("data");
                        try {
                            boolean needRefresh = false;
                            AuthorService authorService = new AuthorService(context);
                            JSONArray newsList = data.getJSONArray("items");
                            // needRefresh becomes true whenever the feed returned items, even if
                            // every item was a deletion.
                            if (newsList.length() > 0) {
                                JSONObject item;
                                long newsId;
                                News news;
                                for (int i = 0; i < newsList.length(); i++) {
                                    item = newsList.getJSONObject(i);
                                    newsId = item.getLong("id");
                                    boolean isCreateMode = false;
                                    // The removal flag is checked only for ids already stored. A
                                    // stored row with is_remove_mobile 1 is deleted and skipped,
                                    // while an unknown id is always created.
                                    news = get(newsId);
                                    if (news == null) {
                                        isCreateMode = true;
                                        news = new News();
                                        news.setId(newsId);
                                    } else {
                                        if (item.has("is_remove_mobile") && !item.isNull("is_remove_mobile")) {
                                            if (item.getInt("is_remove_mobile") == 1) {
                                                delete(news);
                                                continue;
                                            }
                                        }
                                    }
                                    // set author
                                    Author author = authorService.getByName(item.getString("author_name"));
                                    
                                    if (author == null) {
                                        author = new Author();
                                        author.setName(item.getString("author_name"));
                                        author.setStatusRecord(StatusRecord.ACTIVE);
                                        authorService.save(author);
                                    }
                                    // set data
                                    news.setAuthor(author);
                                    news.setCategoryId(item.getInt("catid"));
                                    news.setTitle(item.getString("title"));
                                    news.setTitleColor(item.getString("title_color"));
                                    news.setDesc(item.getString("description"));
                                    news.setExternalLink(item.getString("external_link"));
                                    news.setImageUrl(item.getString("image"));
                                    // language_id arrives as a string. A non-numeric value throws
                                    // NumberFormatException, which the catch below does not
                                    // handle.
                                    news.setLangId(Integer.valueOf(item.getString("language_id")));
                                    // A ParseException here stops the loop with earlier items
                                    // already written but lastModifiedDate not advanced, so the
                                    // next sync asks again from the old marker.
                                    news.setPublishDate(dateFormatter.parse(item.getString("pubDate")));
                                    news.setStatusRecord(StatusRecord.ACTIVE);

                                    if (isCreateMode) {
                                        save(news);
                                    } else {
                                        update(news);
                                    }
                                }
                                needRefresh = true;
                            }
                            // The server's lastModifiedDate becomes the lastUpdate value sent by
                            // the next sync.
                            saveLastSync(data.getString("lastModifiedDate"));
                            // A changed banner marker also forces a refresh; saveLastBanner
                            // decides whether it changed.
                            if (saveLastBanner(data.getString("lastUpdatedBanner"))) {
                                needRefresh = true;
                            }

                            // manage breaking news
                            JSONObject runningTextEnObj = data.getJSONObject("runningText");
                            // Any visible value other than 1 clears the text and stores color
                            // option 0.
                            if (runningTextEnObj.getInt("visible") != 1) {
                                RunningTextUtils.saveRunningTextEnObj("", 0);
                            } else {
                                RunningTextUtils.saveRunningTextEnObj(runningTextEnObj.getString("text"), runningTextEnObj.getInt("color_option"));
                            }

                            // The runningTextCN block gets the same handling and is stored
                            // separately.
                            JSONObject runningTextCnObj = data.getJSONObject("runningTextCN");
                            if (runningTextCnObj.getInt("visible") != 1) {
                                RunningTextUtils.saveRunningTextCnObj("", 0);
                            } else {
                                RunningTextUtils.saveRunningTextCnObj(runningTextCnObj.getString("text"), runningTextCnObj.getInt("color_option"));
                            }

                            // The listener receives only {"NeedRefresh": true or false}; the
                            // synced rows themselves stay in the database.
                            JSONObject resObj = new JSONObject();
                            resObj.put("NeedRefresh", needRefresh);
                            listener.onResponse(resObj);
                        } catch (SQLException | ParseException e) {
                            listener.onErrorRequest(e);
                        }
                    }

                    @Override
                    public void onErrorRequest(Throwable t) {
                        listener.onErrorRequest(t);
                    }

                    @Override
                    public void onFinishRequest() {
                        listener.onFinishRequest();
                    }
                }
        );
    }

    private String getLastSync() {
        PreferencesUtils preferencesUtils = PreferencesUtils.getInstance();
        return preferencesUtils.getString("lastModifiedDate", "");
    }

    private void saveLastSync(String lastSync) {
        PreferencesUtils preferencesUtils = PreferencesUtils.getInstance();
        preferencesUtils.putString("lastModifiedDate", lastSync);
    }

    /**
     * Stores the new value and returns true only when it differs from the stored one; an unchanged
     * value returns false. Ads are cleared only when a previous value existed. If nothing was
     * stored yet, new value "A" is saved without clearing. If "A" was stored, new value "B" is
     * saved and all ads are cleared.
     */
    private boolean saveLastBanner(String lastUpdateBanner) {
        PreferencesUtils preferencesUtils = PreferencesUtils.getInstance();
        String lastBanner = preferencesUtils.getString("lastUpdatedBanner", "");
        if (!lastBanner.equals(lastUpdateBanner)) {
            preferencesUtils.putString("lastUpdatedBanner", lastUpdateBanner);
            if (!lastBanner.isEmpty()) {
                AdsManager.getInstance().clearAllAds();
            }
            return true;
        }
        return false;
    }

}
