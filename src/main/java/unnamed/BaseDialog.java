package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class BaseDialog extends DialogFragment {
    public void show(FragmentManager manager) { show(manager, getClass().getSimpleName()); }
}
