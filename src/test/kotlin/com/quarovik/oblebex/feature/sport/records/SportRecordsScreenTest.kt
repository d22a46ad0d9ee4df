package com.quarovik.oblebex.feature.sport.records

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.data.repository.SportRecordRepository
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Sport records: the records saved in the app's files, newest first, and the tapped record's image. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SportRecordsScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun `saved records are listed newest first and a tap opens the record's image`() {
        CoreModule.application = RuntimeEnvironment.getApplication()
        runBlocking {
            SportRecordRepository.saveRecord(SportRecordRepository.SportRecord(180, 1800L, null, "/records/first.png"))
            SportRecordRepository.saveRecord(SportRecordRepository.SportRecord(220, 3725L, null, "/records/second.png"))
        }
        val opened = mutableListOf<String>()
        rule.setContent {
            ObleBexTheme { SportRecordsScreenRoute(onBackClick = {}, onSportRecordItemClick = { opened += it }) }
        }

        rule.waitUntil(10_000) { rule.onAllNodesWithText("220W").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("01:02:05").assertExists()
        rule.onNodeWithText("00:30:00").assertExists()
        val powers = rule.onAllNodesWithText("W", substring = true, useUnmergedTree = true).fetchSemanticsNodes()
        assertEquals(listOf("220W", "180W"), powers.map { it.config[SemanticsProperties.Text].single().text })
        rule.onNodeWithText("180W").performClick()
        assertEquals(listOf("/records/first.png"), opened)
    }
}
