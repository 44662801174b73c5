package com.david.waterreminder

// How a card sync treats the Live Update card: REBUILD rebuilds it, REBUILD_KEEP_IDLE_WORDING rebuilds it
// but keeps the idle wording, TAKE_DOWN clears it.
enum class CardSync { REBUILD, REBUILD_KEEP_IDLE_WORDING, TAKE_DOWN }
