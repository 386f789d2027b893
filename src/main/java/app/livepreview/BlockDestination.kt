package app.livepreview

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import main.MainContent

// Destination for the Block screen; the block type comes from the entry's arguments
val BlockDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val constType = backStackEntry.arguments?.getString("blockType") ?: "block"
    MainContent.showScreen(constType)
}
