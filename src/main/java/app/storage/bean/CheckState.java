/*
 * Three-way check state: all, part or none checked.
 */
package app.storage.bean;

public enum CheckState {
    CHECK_ALL, CHECK_PART, UN_CHECK
}
