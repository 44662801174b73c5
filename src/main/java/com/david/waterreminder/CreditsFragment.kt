package com.david.waterreminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.david.waterreminder.databinding.FragmentCreditsBinding

class CreditsFragment : Fragment() {

    private var _binding: FragmentCreditsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCreditsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textLicenseLinks.text = paragraphs(
            link(getString(R.string.credits_source_code), SOURCE_URL),
            // A second link to the AGPL-3.0 full text, sitting next to the source code link.
            link(getString(R.string.credits_full_license), AGPL_URL),
        )

        binding.textSounds.text = paragraphs(
            SOUNDS.map { sound ->
                lines(
                    bullet(getString(sound.sentence, sound.title, sound.author, sound.license)),
                    sound.url,
                )
            } +
                // Appended to the sounds as its own paragraph (blank line between).
                link(CC_BY, CC_BY_URL),
        )

        // Group the libraries by license, so each license is linked once, under the libraries it covers.
        val librariesByLicense = LIBRARIES.groupBy { it.license }
        binding.textLibraries.text = paragraphs(
            librariesByLicense.map { (license, libraries) ->
                lines(
                    libraries.map { library ->
                        bullet(getString(R.string.credits_library, library.name, library.author))
                    } + link(license.name, license.url),
                )
            },
        )

        binding.textIcons.text = getString(R.string.credits_icons_body, ICONS_AUTHOR)
    }

    private fun link(label: String, url: String) = lines(getString(R.string.credits_link_label, label), url)

    private fun bullet(text: String) = getString(R.string.credits_list_item, text)

    private fun lines(vararg items: String) = items.joinToString("\n")

    private fun lines(items: List<String>) = items.joinToString("\n")

    private fun paragraphs(vararg items: String) = items.joinToString("\n\n")

    private fun paragraphs(items: List<String>) = items.joinToString("\n\n")

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** A sound credited on the credits page, with its license. */
    private class Sound(
        @param:StringRes val sentence: Int,
        val title: String,
        val author: String,
        val license: String,
        val url: String,
    )

    /** A third-party library bundled into the app, named on the credits page, with the license it is under. */
    private class Library(
        val name: String,
        val author: String,
        val license: License,
    )

    /** A distinct license among the [LIBRARIES]: one entry for each, and the URL it is linked to. */
    private class License(val name: String, val url: String)

    private companion object {
        const val SOURCE_URL = "https://code.example/fillmeup/FillMeUp"

        /** The AGPL-3.0 full text. */
        const val AGPL_URL = "https://www.gnu.org/licenses/agpl-3.0.html"

        const val ICONS_AUTHOR = "Sam Example"

        const val CC_BY = ""

        const val CC_BY_URL = "https://creativecommons.org/licenses/by/4.0"

        val SOUNDS = listOf(
            Sound(
                R.string.credits_sound_licensed,
                "Water Drop Tap 4",
                "DripArtist",
                CC_BY,
                "https://freesound.org/s/853900",
            ),
            Sound(
                R.string.credits_sound_public_domain,
                "water drop",
                "",
                "",
                "https://freesound.org/s/661630",
            ),
        )

        val APACHE = License(
            "Apache License 2.0",
            "https://www.apache.org/licenses/LICENSE-2.0",
        )

        val GPL_CE = License(
            "GPL-2.0 with the Classpath Exception",
            "https://openjdk.org/legal/gplv2+ce.html",
        )

        val LIBRARIES = listOf(
            Library("AndroidX", "The Android Open Source Project", APACHE),
            Library("Material Components for Android", "Google", APACHE),
            Library("MPAndroidChart", "Pat Example", APACHE),
            Library("TapTargetView", "Keepsafe", APACHE),
            Library("Kotlin Standard Library and kotlinx libraries", "JetBrains", APACHE),
            // The coreLibraryDesugaring jar bundled into the build.
            Library("Desugared JDK libraries", "Google", GPL_CE),
        )
    }
}
