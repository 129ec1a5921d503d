package com.renberen.module.android.library.core.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * Base of the stored entities: a Long id, given by the caller or generated when null, and a
 * status.
 */
public abstract class Entity {

    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Long id;

    @DatabaseField(columnName = "status_record")
    private StatusRecord statusRecord;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public StatusRecord getStatusRecord() {
        return statusRecord;
    }

    public void setStatusRecord(final StatusRecord statusRecord) {
        this.statusRecord = statusRecord;
    }
}
