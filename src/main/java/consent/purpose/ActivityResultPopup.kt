package consent.purpose

import androidx.fragment.app.Fragment

/**
 * The purpose popup; its arguments hold the purpose under "KEY_PURPOSE_DATA".
 */
class ActivityResultPopup : Fragment()
