package app.storage.objectbox

import absolutely.kotlin.clean.notification.NotificationBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ObjectBoxStoreTest {
    @Test
    fun boxStoresAndKeepsNotifications() {
        val box = ObjectBoxInitializer.store.boxFor(NotificationBean::class.java)
        val bean = NotificationBean(notificationId = 7, title = "t", content = "c", pkgName = "com.x", postTime = 5, tag = "g")
        val id = box.put(bean)
        assertEquals(id, bean.id)
        box.put(listOf(NotificationBean(pkgName = "com.y", time = "10:00")))
        // a store opened again over the same files holds the same rows
        ObjectBoxInitializer.instance.initObjectBox(RuntimeEnvironment.getApplication())
        val reopened = ObjectBoxInitializer.store.boxFor(NotificationBean::class.java)
        assertEquals(listOf(bean, NotificationBean(id = 2, pkgName = "com.y", time = "10:00")), reopened.all)
        reopened.remove(bean)
        assertNull(reopened.get(id))
        reopened.removeAll()
        assertEquals(0, reopened.all.size)
    }
}
