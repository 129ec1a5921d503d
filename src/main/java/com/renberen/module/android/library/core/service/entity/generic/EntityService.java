/*
 * Declares the data-access operations for one Entity type keyed by Long ids. The get*Builder
 * methods hand out ORMLite query, delete and update builders that callers fill in and pass back to
 * the matching count, get, list, delete and update overloads. EntityServiceImpl carries them out
 * over an ORMLite Dao.
 */
package com.renberen.module.android.library.core.service.entity.generic;

import android.content.Context;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.renberen.module.android.library.core.model.Entity;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public interface EntityService<T extends Entity> {
  public int count() throws SQLException;

  public int count(final QueryBuilder<T, Long> builder) throws SQLException;

  public int delete(final T entity) throws SQLException;

  public int delete(final DeleteBuilder<T, Long> builder) throws SQLException;

  public int deleteAll() throws SQLException;

  public boolean exist(final Long id) throws SQLException;

  public T get(final Long id) throws SQLException;

  /**
   * In EntityServiceImpl this sets a limit of 1 on the passed builder and returns the first row,
   * or null when nothing matches.
   */
  public T get(final QueryBuilder<T, Long> builder) throws SQLException;

  public Context getContext();

  public DeleteBuilder<T, Long> getDeleteBuilder();

  public Class<T> getEntityClass();

  public QueryBuilder<T, Long> getQueryBuilder();

  public UpdateBuilder<T, Long> getUpdateBuilder();

  public List<T> list() throws SQLException;

  public List<T> list(final QueryBuilder<T, Long> builder) throws SQLException;

  /**
   * field is the column to order by; asc chooses ascending when true and descending when false.
   */
  public List<T> list(final String field, final boolean asc) throws SQLException;

  public GenericRawResults<Object[]> queryRaw(final String query, final DataType[] columnTypes,
      final String... arguments) throws SQLException;

  /**
   * Runs the same raw query as queryRaw, but turns each row into a JSON object keyed by column
   * name.
   */
  public JSONArray queryRawForJson(final String query, final DataType[] columnTypes,
      final String... arguments) throws SQLException, JSONException;

  public void refresh(final T data) throws SQLException;

  public int save(final T entity) throws SQLException;

  public int update(final T entity) throws SQLException;

  public int update(final UpdateBuilder<T, Long> builder) throws SQLException;
}
