/*
 * A DialogFragment subclass that adds no fields or methods of its own.
 */
package online.lanvavex.app.Activities;

import androidx.fragment.app.DialogFragment;

public class LanvaVexDialogFragment extends DialogFragment {
}
