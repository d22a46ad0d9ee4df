/*
 * Wraps a mutable list of CourseModel entries, so callers can edit it.
 */
package com.quarovik.oblebex.core.model

data class OwnerCourses(
    var course: MutableList<CourseModel>
)
