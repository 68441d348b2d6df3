/*
 * A Robolectric test that checks a product detail screen shows its name and its prices, which
 * arrive as whole strings and are shown with two decimals. It also checks that a link handler
 * given an unknown path on BackendServer finishes without starting another screen.
 */
package com.zalraren.ktv.activity

import android.content.Intent
import com.zalraren.ktv.activity.Klists.until
import com.zalraren.ktv.ui.view.shop.entity.ShopDetailEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class ShopDetailActivityTest {
    @Before fun setUp() = Klists.signIn()
    @After fun tearDown() = stopKoin()

    // A product shows its name and prices in yuan; a link the server does not answer opens nothing
    @Test fun productDetailAndUnansweredLink() {
        val app = RuntimeEnvironment.getApplication()
        // The prices are passed as strings, "2999" original and "1999" current, and the asserts
        // below expect them shown as 29.99 and 19.99.
        val product = ShopDetailEntity("g1", listOf(), "麦克风", "2999", "1999", "qr", null)
        val b = Klists.launch(ShopDetailActivity::class.java, Intent(app, ShopDetailActivity::class.java)
            .putExtra(ShopDetailActivity.SHOP_DETAIL_DATA, product)).mBinding
        assertEquals("麦克风", b.tvTitle.text.toString())
        assertEquals("19.99", b.tvNowPrice.text.toString())
        assertEquals("原价:29.99", b.tvOriginalPrice.text.toString())

        val handler = Robolectric.buildActivity(ShopDetailHandlerActivity::class.java,
            Intent(app, ShopDetailHandlerActivity::class.java).putExtra(ShopDetailHandlerActivity.SHOP_LINK, BackendServer.start() + "/no/such/product")).setup().get()
        // The handler finishes only after its request is answered, so this polls the looper until
        // then.
        until { handler.isFinishing }
        // Only the application's started-activity queue is checked; it must be empty.
        assertNull(Klists.nextStarted())
    }
}
