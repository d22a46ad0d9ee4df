/*
 * Wraps a read-only list of CourseModel entries in the course field.
 */
package com.quarovik.oblebex.core.model

data class OfficialCourses(
    var course: List<CourseModel>
)
