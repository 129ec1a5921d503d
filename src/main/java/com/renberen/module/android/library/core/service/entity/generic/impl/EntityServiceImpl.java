/*
 * Implements EntityService by delegating each call to one ORMLite Dao for the entity class, built
 * either from the shared DatabaseHelper or from a helper the caller supplies. Builder-based
 * methods take a builder from getQueryBuilder, getDeleteBuilder or getUpdateBuilder, prepare it
 * and run it through the same Dao. Row counts come from loading the matching rows and measuring
 * the list, and raw query results can be returned as JSON.
 */
package com.renberen.module.android.library.core.service.entity.generic.impl;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.renberen.module.android.library.core.model.DatabaseHelper;
import com.renberen.module.android.library.core.model.Entity;
import com.renberen.module.android.library.core.service.entity.generic.EntityService;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntityServiceImpl<T extends Entity> implements EntityService<T> {

  private final Context context;

  private final Dao<T, Long> dao;

  public EntityServiceImpl(final Context context, Class<T> clazz) throws SQLException {
    this.context = context;
    // Uses the DatabaseHelper singleton, so the database and its tables come from the manifest
    // meta-data that helper reads.
    this.dao = DatabaseHelper.getInstance(context).getDao(clazz);
  }

  public EntityServiceImpl(final Context context, Class<T> clazz, final OrmLiteSqliteOpenHelper databaseHelper)
      throws SQLException {
    this.context = context;
    // Takes the DAO from the helper given by the caller instead of the DatabaseHelper singleton.
    this.dao = databaseHelper.getDao(clazz);
  }

  public Context getContext() {
    return this.context;
  }

  @Override
  public T get(final Long id) throws SQLException {
    return dao.queryForId(id);
  }

  @Override
  public T get(final QueryBuilder<T, Long> builder) throws SQLException {
    // The limit is set on the caller's builder itself, so reusing that builder afterwards keeps
    // the limit of 1.
    builder.limit(1L);
    List<T> list = dao.query(builder.prepare());
    if (list != null && list.size() > 0) return list.get(0);
    return null;
  }

  @Override
  public boolean exist(final Long id) throws SQLException {
    QueryBuilder<T, Long> queryBuilder = getQueryBuilder();
    // Selects and filters on a column literally named id, so the entity table needs such a column;
    // the partly filled row is only tested for null.
    queryBuilder.selectColumns("id");
    queryBuilder.where().eq("id", id);
    return this.get(queryBuilder) != null;
  }

  public int count() throws SQLException {
    QueryBuilder<T, Long> queryBuilder = getQueryBuilder();
    // Counts by loading every id into a list rather than by an SQL count, so time and memory grow
    // with the table size.
    queryBuilder.selectColumns("id");
    List<T> list = list(queryBuilder);
    return list != null ? list.size() : 0;
  }

  public int count(final QueryBuilder<T, Long> builder) throws SQLException {
    // Counts the rows the builder returns, so a limit or offset on it caps the result.
    List<T> list = list(builder);
    return list != null ? list.size() : 0;
  }

  @Override
  public int delete(final T entity) throws SQLException {
    return dao.delete(entity);
  }

  @Override
  public int delete(final DeleteBuilder<T, Long> builder) throws SQLException {
    return dao.delete(builder.prepare());
  }

  @Override
  public int deleteAll() throws SQLException {
    DeleteBuilder<T, Long> deleteBuilder = getDeleteBuilder();
    // A fresh delete builder has no where clause, so every row of the table is deleted and the
    // number deleted is returned.
    return dao.delete(deleteBuilder.prepare());
  }

  public Class<T> getEntityClass() {
    return dao.getDataClass();
  }

  @Override
  public List<T> list() throws SQLException {
    return dao.queryForAll();
  }

  @Override
  public List<T> list(String field, boolean asc) throws SQLException {
    QueryBuilder<T, Long> queryBuilder = getQueryBuilder();
    queryBuilder.orderBy(field, asc);
    return list(queryBuilder);
  }

  @Override
  public List<T> list(final QueryBuilder<T, Long> builder) throws SQLException {
    return dao.query(builder.prepare());
  }

  @Override
  public GenericRawResults<Object[]> queryRaw(final String query, final DataType[] columnTypes,
      final String... arguments) throws SQLException {
    return dao.queryRaw(query, columnTypes, arguments);
  }

  @Override
  public JSONArray queryRawForJson(final String query, final DataType[] columnTypes, final String... arguments)
      throws SQLException, JSONException {
    JSONArray response = new JSONArray();
    GenericRawResults<Object[]> results = dao.queryRaw(query, columnTypes, arguments);

    // Example: a query selecting id and name that returns two rows gives a JSONArray of two
    // objects, each with keys id and name, in result order.
    for (Object[] result : results) {
      JSONObject entRow = new JSONObject();

      for (int i = 0; i < result.length; i++) {
        // Column i of the row is keyed by the i-th column name; org.json's put removes the key
        // when the value is null, so null columns are absent from the object.
        entRow.put(results.getColumnNames()[i], result[i]);
      }

      response.put(entRow);
    }

    return response;
  }

  @Override
  public int update(final T entity) throws SQLException {
    return dao.update(entity);
  }

  @Override
  public int update(final UpdateBuilder<T, Long> builder) throws SQLException {
    return dao.update(builder.prepare());
  }

  @Override
  public int save(final T entity) throws SQLException {
    // Inserts a new row through Dao.create rather than updating an existing one.
    return dao.create(entity);
  }

  public DeleteBuilder<T, Long> getDeleteBuilder() {
    return dao.deleteBuilder();
  }

  public QueryBuilder<T, Long> getQueryBuilder() {
    return dao.queryBuilder();
  }

  public UpdateBuilder<T, Long> getUpdateBuilder() {
    return dao.updateBuilder();
  }
  
  public void refresh(final T data) throws SQLException {
    dao.refresh(data);
  }

  // Resolves the column name declared in the field's DatabaseField annotation; falls back to the field name.
  protected String getNativeFieldName(String fieldName) {
    // Looks only at fields declared on the entity class itself, not inherited ones; any failure,
    // such as a missing field or annotation, leaves fieldName unchanged. Example: a field
    // createdAt annotated with columnName "created_at" returns "created_at".
    try {
      Field field = getEntityClass().getDeclaredField(fieldName);
      DatabaseField databaseField = field.getAnnotation(DatabaseField.class);
      String columnName = databaseField.columnName();
      if (columnName != null && columnName.length() > 0) fieldName = columnName;
    } catch (Exception e) {}
    return fieldName;
  }

}
