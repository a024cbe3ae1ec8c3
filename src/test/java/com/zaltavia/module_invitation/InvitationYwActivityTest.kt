/*
 * Opens the main screen on tab 5 and builds InvitationYwActivity from the intent that the tab
 * starts. It then checks that the screen adds InvitationYwFragment, tagged with its class's
 * canonical name, into frame_content with the expected title. Both controllers are closed by use.
 */
package com.zaltavia.module_invitation

import android.widget.TextView
import com.zaltavia.core.main.startTab
import com.zaltavia.module_invitation.fragment.InvitationYwFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InvitationYwActivityTest {
    @Test
    fun invitationEntryOpensTheScreenWithItsFragment() {
        startTab(5).use { controller ->
            val intent = shadowOf(controller.get()).nextStartedActivity
            Robolectric.buildActivity(InvitationYwActivity::class.java, intent).setup().use { screen ->
                val fragment = screen.get().supportFragmentManager.findFragmentByTag(InvitationYwFragment::class.java.canonicalName)!!
                assertEquals(R.id.frame_content, fragment.id)
                assertEquals("邀请有玩", fragment.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
            }
        }
    }
}
