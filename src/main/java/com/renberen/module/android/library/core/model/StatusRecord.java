/*
 * Maps record states to the integer codes 1 and 0; valueOf(int) searches the constants in order
 * and returns null for any other code.
 */
package com.renberen.module.android.library.core.model;

public enum StatusRecord {
  ACTIVE(1), INACTIVE(0);

  private Integer value;

  StatusRecord(Integer value) {
    this.value = value;
  }

  public int getValue() {
    return this.value;
  }

  public static StatusRecord valueOf(int value) {
    StatusRecord[] values = StatusRecord.values();
    for (StatusRecord field : values) {
      if (field.getValue() == value) return field;
    }
    return null;
  }
}
