/*
 * Abstract binding for the ringtone layout. The subclass maps the layout's views and passes the
 * list and the button up through the constructor, where they become final public fields.
 * mViewModel stays null until a subclass assigns it.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.ChangeRingtoneListener;

/**
 * Holds the views of the ringtone sheet: the ringtone list and Save.
 */
public abstract class ChangeRingtoneBinding
    extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView ringtones;
    @androidx.annotation.NonNull
    public final android.widget.Button save;

    // variables
    @androidx.annotation.Nullable
    protected ChangeRingtoneListener mViewModel;

    protected ChangeRingtoneBinding(
        java.lang.Object bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView ringtones
        , android.widget.Button save
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ringtones = ringtones;
        this.save = save;
    }

}
