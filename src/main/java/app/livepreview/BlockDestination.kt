package app.livepreview

import S.G_2
import c0.e_2
import main.MainContent
import n3.d_2
import u.k

// Destination for the Block screen; the block type comes from the entry's arguments
val BlockDestination = e_2(1464021768, { scope: k, backStackEntry: d_2, composer: G_2, changed: Int ->
    val constType = backStackEntry.s.a()?.getString("blockType") ?: "block"
    MainContent.showScreen(constType, composer, 0)
}, false)
