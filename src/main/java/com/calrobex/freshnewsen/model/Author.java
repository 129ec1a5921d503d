/*
 * Maps an author to the "author" table, with a name column plus the id and status columns
 * inherited from Entity. News rows point to it through author_id.
 */
package com.calrobex.freshnewsen.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.renberen.module.android.library.core.model.Entity;

@DatabaseTable(tableName = "author")
public class Author extends Entity {

    @DatabaseField(columnName = "name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
