/*
 * Reads and writes Author rows through the generic entity service and adds a lookup by exact name.
 */
package com.calrobex.freshnewsen.service;

import android.content.Context;

import com.calrobex.freshnewsen.model.Author;
import com.j256.ormlite.stmt.QueryBuilder;
import com.renberen.module.android.library.core.service.entity.generic.impl.EntityServiceImpl;

import java.sql.SQLException;

public class AuthorService extends EntityServiceImpl<Author> {
	
	public AuthorService(Context context) throws SQLException {
		super(context, Author.class);
	}

	public Author getByName(String name) throws SQLException {
		QueryBuilder<Author, Long> queryBuilder = getQueryBuilder();
		// getNativeFieldName maps the model field to its column. NewsService treats a null result
		// as meaning no author has that name.
		queryBuilder.where().eq(getNativeFieldName("name"), name);
		return super.get(queryBuilder);
	}
}
