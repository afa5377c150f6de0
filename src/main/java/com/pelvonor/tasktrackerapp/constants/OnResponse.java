/*
 * Generic single-method callback through which the async tasks in datasync hand back their
 * results.
 */
package com.pelvonor.tasktrackerapp.constants;

public interface OnResponse<T> {
public void serviceResponse(T parameter);

}
