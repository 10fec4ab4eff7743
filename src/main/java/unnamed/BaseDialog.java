package unnamed;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class BaseDialog extends DialogFragment {
    public final Context context;

    public BaseDialog(Context context) { this.context = context; }

    public void show(FragmentManager manager) { show(manager, getClass().getSimpleName()); }
}
