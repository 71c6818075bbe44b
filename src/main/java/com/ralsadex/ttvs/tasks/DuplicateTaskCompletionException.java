/*
 * Unchecked exception for a task completed twice; of() builds one only for a task that reports
 * success, and otherwise throws a plain IllegalStateException.
 */
package com.ralsadex.ttvs.tasks;

import app.tcl.tasks.Task;

public class DuplicateTaskCompletionException extends IllegalStateException {

    public DuplicateTaskCompletionException(String message) {
        super(message);
    }

    public static DuplicateTaskCompletionException of(Task<?> task) {
        if (!task.isSuccessful()) throw new IllegalStateException("Task is not yet completed");
        return new DuplicateTaskCompletionException("Task is already completed");
    }
}
