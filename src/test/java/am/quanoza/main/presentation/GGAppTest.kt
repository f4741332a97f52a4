package am.quanoza.main.presentation

import am.quanoza.main.presentation.main.initilizers.DGisInitializer
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.alneria.sdk.DGis

@RunWith(RobolectricTestRunner::class)
class GGAppTest {
    // START: the launcher starts the app: the manifest's GGApp comes up with its Hilt component
    // and the map SDK started.
    @Test
    fun startsAsTheHiltApplication() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(app is GGApp)
        assertSame(app, GGApp.getInstance())
        assertSame(app, GGApp.appContext)
        (app as GGApp).generatedComponent()
        assertSame(DGis.context(), DGisInitializer.getOrCreateContext())
    }
}
