/*
 * Shows each dialog tagged with its simple class name, so it can later be found by that name.
 */
package unnamed;

import androidx.fragment.app.*;

public class BaseDialog extends DialogFragment {
    public void show(FragmentManager manager) { show(manager, getClass().getSimpleName()); }
}
