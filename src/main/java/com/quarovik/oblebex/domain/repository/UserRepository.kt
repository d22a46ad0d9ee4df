/*
 * Suspending contract to fetch feedback content and to send feedback with a contact, type and log
 * file path.
 */
package com.quarovik.oblebex.domain.repository

interface UserRepository {

    suspend fun fetchFeedbackContent(): String

    suspend fun sendFeedback(
        androidId: String,
        content: String,
        contact: String,
        type: String,
        logFilePath: String
    )
}
