package com.david.waterreminder

import android.content.Context

private const val HIGHLIGHTS_MARKER = "---"

/**
 * Lee el changelog de los assets: el mapa `changelogs/versions.txt`
 * (`versionCode=versionName`) + N ficheros `changelogs/<versionCode>.txt` con el
 * contenido de cada entrada. La primera línea igual a [HIGHLIGHTS_MARKER] parte las
 * notas de cada entrada en destacadas (antes) y el resto. Orden descendente por
 * [ChangelogEntry.versionCode].
 */
fun Context.loadChangelogEntries(): List<ChangelogEntry> {
    val versionNames = assets.open("changelogs/versions.txt").bufferedReader().readLines().mapNotNull { line ->
        val parts = line.split("=")
        // Lines without exactly one "=" are dropped, so a name that itself contains "=" is lost.
        if (parts.size != 2) return@mapNotNull null
        val code = parts[0].trim().toIntOrNull() ?: return@mapNotNull null
        code to parts[1].trim()
    }.toMap()
    // A null listing gives an empty result. versions.txt is excluded explicitly.
    val files = assets.list("changelogs")?.filter { it != "versions.txt" } ?: return emptyList()
    return files.mapNotNull { filename ->
        val code = filename.removeSuffix(".txt").toIntOrNull() ?: return@mapNotNull null
        val lines = assets.open("changelogs/$filename").bufferedReader().use { it.readText() }.trim().lines()
            .filter { it.isNotBlank() }
        val markerIndex = lines.indexOfFirst { it.trim() == HIGHLIGHTS_MARKER }
        // Only the first marker is removed, so any later "---" lines stay in the text.
        val text = if (markerIndex == -1) lines else lines.filterIndexed { i, _ -> i != markerIndex }
        // Example: with 5 non-blank lines and the marker at index 2, text has 4 lines, highlights
        // 2 and remaining 2.
        ChangelogEntry(
            versionCode = code,
            versionName = versionNames[code] ?: code.toString(),
            text = text.joinToString("\n"),
            highlights =
                (if (markerIndex == -1) text else lines.take(markerIndex)).joinToString("\n"),
            remaining = text.size - (if (markerIndex == -1) text else lines.take(markerIndex)).size,
        )
    }.sortedByDescending { it.versionCode }
}
