package com.david.waterreminder

import androidx.fragment.app.Fragment

/** The base of the screens opened from the overflow menu (Help, Settings, About) and their sub-screens. */
abstract class BaseMenuFragment : Fragment()
