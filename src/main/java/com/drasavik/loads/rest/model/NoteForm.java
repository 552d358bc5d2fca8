/*
 * Request form carrying one free-text description, set by the caller after construction.
 */
package com.drasavik.loads.rest.model;

public class NoteForm {
    public String description;

    public NoteForm() {}
}
