/*
 * Base fragment whose subclasses must react when the edited bitmap changes.
 */
package com.filter.gpu;

import android.support.v4.app.Fragment;

public abstract class BaseEditFragment extends Fragment {

    public abstract void   onBitmapChanged();
}
