/*
 * Drives BaseListAdapter's list edits through a minimal String subclass whose holders and binding
 * do nothing. It records insert and remove notifications as "+start,count" and "-start,count". The
 * first test traces appends, inserts, removals by index and by value, and lookups out of range.
 * The second test shows that insertAt on an adapter built with a null list changes nothing and
 * notifies nothing.
 */
package app.core.collection

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseListAdapterTest {
    private class Names(items: MutableList<String>?) :
        BaseListAdapter<RecyclerView.ViewHolder, String>(ApplicationProvider.getApplicationContext(), items) {
        /**
         * Plain View holders are enough here because no row is ever laid out or bound.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    @Test
    fun listEditsChangeTheItemsAndTellTheListWhichRowsMoved() {
        val events = mutableListOf<String>()
        val adapter = Names(null)
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { events += "+$positionStart,$itemCount" }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { events += "-$positionStart,$itemCount" }
        })

        adapter.appendAll(listOf("a", "b"))         // no list yet: the items become the list
        adapter.insertAllAt(9, listOf("c"))         // past the end: appended
        adapter.insertAllAt(0, listOf("z"))
        assertEquals("z", adapter.remove(0))
        // remove by value returns its argument even when the value is absent, and it sends no
        // notification.
        assertEquals("x", adapter.remove("x"))      // not in the list: nothing removed
        adapter.remove("b")

        assertEquals(listOf("a", "c"), adapter.items)
        // Trace: [a,b] gives +0,2. c appended gives [a,b,c] and +2,1. z in front gives +0,1.
        // Removing index 0 gives -0,1. Removing b at index 1 gives -1,1, leaving [a,c].
        assertEquals(listOf("+0,2", "+2,1", "+0,1", "-0,1", "-1,1"), events)
        // Indexes past the end give null rather than throwing.
        assertNull(adapter.getItem(2))
        assertNull(adapter.remove(5))
    }

    @Test
    fun insertIntoAnAdapterWithoutAListReportsNoRow() {
        val events = mutableListOf<String>()
        val adapter = Names(null)
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { events += "+$positionStart,$itemCount" }
        })

        // Unlike appendAll, insertAt does not create a list when there is none.
        adapter.insertAt(0, "a")                    // no list: nothing to insert into

        assertEquals(0, adapter.itemCount)
        assertEquals(emptyList<String>(), events)
    }
}
