/*
 * Inflates the changelog layout and, once the view exists, fills a single text view with every
 * changelog entry loaded from assets, or with a fixed notice when none load.
 */
package com.david.waterreminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Contenido «Novedades»: lee [loadChangelogEntries] y pinta cada versión con su título
 * y el contenido debajo, separadas entre sí; sin entradas, muestra un aviso.
 */
class ChangelogFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_changelog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Entries arrive sorted newest version first, and that order is kept.
        val entries = requireContext().loadChangelogEntries()
        val content = if (entries.isEmpty()) {
            getString(R.string.changelog_no_entries)
        } else {
            // Each block is the version header plus the full text, not just the highlights; blocks
            // are separated by the separator string between blank lines.
            entries.joinToString("\n\n${getString(R.string.changelog_separator)}\n\n") { entry ->
                getString(R.string.changelog_version_header, entry.versionName) +
                    "\n" + entry.text
            }
        }
        view.findViewById<TextView>(R.id.text_changelog_content).text = content
    }
}
