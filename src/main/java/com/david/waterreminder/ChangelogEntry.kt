package com.david.waterreminder

/**
 * Una versión del changelog: [versionCode] identifica la versión, [versionName] es el
 * nombre que se muestra, [text] son todas las líneas y [highlights] las que van antes del
 * marcador `---`; si no hay marcador, los dos textos coinciden.
 *
 * [remaining] es cuántas líneas de [text] no están en [highlights] (las que siguen al
 * marcador); 0 si no hay marcador.
 */
data class ChangelogEntry(
    val versionCode: Int,
    val versionName: String,
    val text: String,
    val highlights: String,
    val remaining: Int,
)
