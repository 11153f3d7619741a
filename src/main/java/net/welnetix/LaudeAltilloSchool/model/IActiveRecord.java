package net.welnetix.LaudeAltilloSchool.model;

/**
 * A model object that persists itself: save, update, delete and read its own record.
 */
public interface IActiveRecord
{
    /** Stores a new record and returns its id. */
    long save();

    /** Removes the record; true when something was removed. */
    boolean delete();

    /** Rewrites the stored record; true when it was found. */
    boolean update();

    /** Reads the stored record. */
    Object read();
}
