package app.ad.config

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SizeFormatterTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun formatsAndSplitsSizes() {
        assertEquals("0.00B", SizeFormatter.format(ctx, 0))
        assertEquals("1.50KB", SizeFormatter.formatSize(ctx, 1536))
        assertEquals("1.50", SizeFormatter.valuePart("1.50KB"))
        assertEquals("KB", SizeFormatter.unitPart("1.50KB"))
        assertEquals("2", SizeFormatter.valuePart("2"))
        assertEquals("", SizeFormatter.unitPart("2"))
    }
}
