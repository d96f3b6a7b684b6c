/*
 * Wires the statistics screen's views to StatisticsViewModel; most of those views are the hint
 * overlay parts found by id. Three dirty bits drive executeBindings: 1 for a new loading value, 2
 * for a new view model, 4 for full invalidation. The nine listener objects are built once in the
 * constructor with fixed source ids and attached only on full invalidation. Each callback reads
 * mViewModel when its event fires and does nothing if it is null. The loading LiveData is
 * registered as local field 0 and moved whenever the view model changes.
 */
package live.cupcake.android.netwa.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import io.whats.log.R;

import live.cupcake.android.BR;
import live.cupcake.android.netwa.binding.callback.OnClickCallback;
import live.cupcake.android.netwa.binding.callback.OnIntervalSelectedCallback;
import live.cupcake.android.netwa.binding.callback.OnItemChangedCallback;
import live.cupcake.android.netwa.binding.callback.OnRefreshCallback;
import live.cupcake.android.netwa.statistics.ui.StatisticsViewModel;
import live.cupcake.android.netwa.statistics.ui.view.HoleView;
import live.cupcake.android.netwa.statistics.ui.view.clockPie.ClockView;
import live.cupcake.android.netwa.statistics.ui.view.clockPie.OnIntervalSelectedListener;
import live.cupcake.android.netwa.statistics.ui.view.dayNightControl.SegmentedControl;
import live.cupcake.android.netwa.statistics.ui.view.dayNightControl.SegmentedControlButton;
import live.cupcake.android.netwa.statistics.ui.view.loop.LoopView;

/**
 * Binds the statistics screen to StatisticsViewModel. Clicks, pull-to-refresh, clock interval
 * selection and date picker changes all reach the view model through one listener per event type,
 * told apart by source id. The only observed value is the viewModel's loading LiveData, which
 * drives the refresh spinner.
 */
public class StatisticsBinding extends StatisticsBaseBinding implements OnRefreshCallback.Listener, OnClickCallback.Listener, OnIntervalSelectedCallback.Listener, OnItemChangedCallback.Listener {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers indices 10 to 39. Indices 0 to 9 are the root and the nine views that receive
     * listeners; the constructor clears their tags after mapping.
     */
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_background, 10);
        sViewsWithIds.put(R.id.name, 11);
        sViewsWithIds.put(R.id.last_online, 12);
        sViewsWithIds.put(R.id.content, 13);
        sViewsWithIds.put(R.id.day_night_switcher, 14);
        sViewsWithIds.put(R.id.time_intervals, 15);
        sViewsWithIds.put(R.id.hint_2_top, 16);
        sViewsWithIds.put(R.id.hint_2_bottom, 17);
        sViewsWithIds.put(R.id.hint_2_hole, 18);
        sViewsWithIds.put(R.id.hint_2_text, 19);
        sViewsWithIds.put(R.id.hint_2, 20);
        sViewsWithIds.put(R.id.hint_3_top, 21);
        sViewsWithIds.put(R.id.hint_3_bottom, 22);
        sViewsWithIds.put(R.id.hint_3_start, 23);
        sViewsWithIds.put(R.id.hint_3_end, 24);
        sViewsWithIds.put(R.id.hint_3_hole, 25);
        sViewsWithIds.put(R.id.hint_3_text, 26);
        sViewsWithIds.put(R.id.hint_3, 27);
        sViewsWithIds.put(R.id.hint_5_hole, 28);
        sViewsWithIds.put(R.id.hint_5_text, 29);
        sViewsWithIds.put(R.id.hint_5, 30);
        sViewsWithIds.put(R.id.hint_background, 31);
        sViewsWithIds.put(R.id.hint_1_top, 32);
        sViewsWithIds.put(R.id.hint_1_bottom, 33);
        sViewsWithIds.put(R.id.hint_1_hole, 34);
        sViewsWithIds.put(R.id.hint_1_text, 35);
        sViewsWithIds.put(R.id.hint_1, 36);
        sViewsWithIds.put(R.id.hint_4_hole, 37);
        sViewsWithIds.put(R.id.hint_4_text, 38);
        sViewsWithIds.put(R.id.hint_4, 39);
    }

    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @androidx.annotation.NonNull
    private final SwipeRefreshLayout.OnRefreshListener
            mCallbackOnRefresh;
    @androidx.annotation.NonNull
    private final android.view.View.OnClickListener mCallbackOnAction1;
    @androidx.annotation.NonNull
    private final android.view.View.OnClickListener mCallbackOnAction2;
    @androidx.annotation.NonNull
    private final android.view.View.OnClickListener mCallbackOnAction3;
    @androidx.annotation.NonNull
    private final android.view.View.OnClickListener mCallbackOnAction4;
    @androidx.annotation.NonNull
    private final android.view.View.OnClickListener mCallbackOnAction6;
    @androidx.annotation.NonNull
    private final OnIntervalSelectedListener
            mCallbackOnInterval;
    @androidx.annotation.NonNull
    private final LoopView.OnItemChangedListener
            mCallbackOnItemChanged;
    @androidx.annotation.NonNull
    private final android.view.View.OnClickListener mCallbackOnAction7;
    // General
    private long mDirtyFlags = -1L;

    public StatisticsBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull
    android.view.View root) {
        // 40 covers indices 0 to 39; the highest, 39, is hint_4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private StatisticsBinding(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // 1 is the number of observables tracked; the loading LiveData uses local field 0.
        super(bindingComponent, root, 1
                , (android.widget.ImageButton) bindings[1]
                , (ClockView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (android.widget.TextView) bindings[4]
                , (MaterialButton) bindings[6]
                , (LoopView) bindings[5]
                , (SegmentedControlButton) bindings[8]
                , (SegmentedControl) bindings[14]
                , (android.widget.ImageButton) bindings[2]
                , (androidx.constraintlayout.widget.Group) bindings[36]
                , (android.widget.Space) bindings[33]
                , (HoleView) bindings[34]
                , (android.widget.TextView) bindings[35]
                , (android.widget.Space) bindings[32]
                , (androidx.constraintlayout.widget.Group) bindings[20]
                , (android.widget.Space) bindings[17]
                , (HoleView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.Space) bindings[16]
                , (androidx.constraintlayout.widget.Group) bindings[27]
                , (android.widget.Space) bindings[22]
                , (android.widget.Space) bindings[24]
                , (HoleView) bindings[25]
                , (android.widget.Space) bindings[23]
                , (android.widget.TextView) bindings[26]
                , (android.widget.Space) bindings[21]
                , (androidx.constraintlayout.widget.Group) bindings[39]
                , (HoleView) bindings[37]
                , (android.widget.TextView) bindings[38]
                , (androidx.constraintlayout.widget.Group) bindings[30]
                , (HoleView) bindings[28]
                , (android.widget.TextView) bindings[29]
                , (android.view.View) bindings[31]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (SegmentedControlButton) bindings[7]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (android.view.View) bindings[10]
        );
        this.arrowBack.setTag(null);
        this.clock.setTag(null);
        this.date.setTag(null);
        this.dateConfirm.setTag(null);
        this.datePicker.setTag(null);
        this.day.setTag(null);
        this.help.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.night.setTag(null);
        this.refresh.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackOnRefresh = new OnRefreshCallback(this, 3);
        // This field carries source id 6 and goes to dateConfirm. Field suffixes differ from
        // source ids throughout, so trace a listener by the id passed to its callback object.
        mCallbackOnAction1 = new OnClickCallback(this, 6);
        mCallbackOnAction2 = new OnClickCallback(this, 4);
        mCallbackOnAction3 = new OnClickCallback(this, 8);
        mCallbackOnAction4 = new OnClickCallback(this, 7);
        mCallbackOnAction6 = new OnClickCallback(this, 1);
        mCallbackOnInterval = new OnIntervalSelectedCallback(this, 9);
        mCallbackOnItemChanged = new OnItemChangedCallback(this, 5);
        mCallbackOnAction7 = new OnClickCallback(this, 2);
        // Called after every listener field is assigned, because the pass it schedules attaches
        // them.
        invalidateAll();
    }

    /**
     * Bit 4 makes executeBindings attach all listeners and also re-read loading, since 4 & 7 is
     * non-zero. Assigning instead of OR-ing loses nothing, because bit 4 covers every view write.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, because invalidateAll leaves bit
        // 4 set.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        // Local field 0 is the loading LiveData registered in executeBindings. No other local
        // field exists, so the default returns false and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only sets bit 1; the value itself is read on the next executeBindings pass.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> object, int fieldId) {
        switch (fieldId) {
            // LiveData value changes arrive with BR._all. Returning true makes the base class
            // schedule a rebind, which then sees bit 1.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= (long) 1;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable
            java.lang.Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((StatisticsViewModel) variable);
        }

        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * notifyPropertyChanged informs observers of this binding about the new variable, and
     * requestRebind schedules executeBindings.
     */
    public void setViewModel(@androidx.annotation.Nullable
            StatisticsViewModel ViewModel) {
        mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 makes executeBindings fetch the new view model's loading LiveData and move the
            // local field 0 registration to it.
            mDirtyFlags |= (long) 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under one lock, so a bit set by an observer during this pass
        // is kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        StatisticsViewModel viewModel = mViewModel;
        // These defaults are only used inside the mask-7 blocks. The same mask guards both the
        // read and setRefreshing, so the defaults are never written when no bit is set.
        boolean viewModelLoading = false;
        java.lang.Boolean viewModelLoadingValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading1 = null;

        // Example: after a loading change dirtyFlags is 1. Then 1 & 7 re-reads the value and
        // updates the spinner, while 1 & 4 = 0 leaves the listeners as they are.
        if ((dirtyFlags & 7) != 0) {

            // read viewModel.loading()
            if (viewModel != null) {
                viewModelLoading1 = viewModel.getLoading();
            }
            // Called even when viewModelLoading1 is null. That drops any registration held for a
            // previous view model, so its loading updates stop reaching this binding.
            updateLiveDataRegistration(0, viewModelLoading1);

            if (viewModelLoading1 != null) {
                // read viewModel.loading().getValue()
                viewModelLoadingValue = viewModelLoading1.getValue();
            }

            // safeUnbox turns a null value into false, whether from a null view model, a null
            // LiveData or an unset value, so the spinner is turned off in those cases.
            viewModelLoading = safeUnbox(viewModelLoadingValue);
        }

        // Listeners are attached only on full invalidation, which the constructor triggers; later
        // rebinds keep them as they are.
        if ((dirtyFlags & 4) != 0) {

            this.arrowBack.setOnClickListener(mCallbackOnAction6);
            // The callback objects implement each view's own listener type and call back into this
            // class with their source id.
            this.clock.setOnIntervalSelectedListener(mCallbackOnInterval);
            this.date.setOnClickListener(mCallbackOnAction2);
            this.dateConfirm.setOnClickListener(mCallbackOnAction1);
            this.datePicker.setOnItemChangedListener(mCallbackOnItemChanged);
            this.day.setOnClickListener(mCallbackOnAction3);
            this.help.setOnClickListener(mCallbackOnAction7);
            this.night.setOnClickListener(mCallbackOnAction4);
            this.refresh.setOnRefreshListener(mCallbackOnRefresh);
        }
        if ((dirtyFlags & 7) != 0) {

            // Uses the value read above under the same mask, so the spinner follows the current
            // view model's loading state.
            this.refresh.setRefreshing(viewModelLoading);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onCallbackClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids: 1 back, 2 help, 4 title, 6 date confirm, 7 night (setDaySelected(false)), 8 day
        // (setDaySelected(true)). Ids 3, 5 and 9 belong to the refresh, item-changed and interval
        // listeners.
        switch(sourceId) {
            // Source ids not listed fall through the switch and are ignored.
            case 1:
            {
                // localize variables for thread safety
                StatisticsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;

                ViewModelJavaLangObjectNull = (viewModel) != (null);
                // A null view model turns the click into a no-op; every branch of this switch
                // repeats the check.
                if (ViewModelJavaLangObjectNull) {

                    viewModel.onBack();
                }
                break;
            }
            case 8:
            {
                // localize variables for thread safety
                StatisticsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;

                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    viewModel.setDaySelected(true);
                }
                break;
            }
            case 7:
            {
                // localize variables for thread safety
                StatisticsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;

                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    viewModel.setDaySelected(false);
                }
                break;
            }
            case 4:
            {
                // localize variables for thread safety
                StatisticsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;

                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    // Reached from the date view's click, id 4, whose listener is
                    // mCallbackOnAction2.
                    viewModel.toggleDatePicker();
                }
                break;
            }
            case 6:
            {
                // localize variables for thread safety
                StatisticsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;

                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    viewModel.onDateConfirmClick();
                }
                break;
            }
            case 2:
            {
                // localize variables for thread safety
                StatisticsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;

                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    viewModel.onHelpClick();
                }
                break;
            }
        }
    }
    /**
     * sourceId is not checked because only the clock, id 9, uses this callback. The int the clock
     * reports is passed on unchanged.
     */
    @Override
    public final void onCallbackIntervalSelected(int sourceId, int callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // viewModel
        StatisticsViewModel viewModel = mViewModel;

        ViewModelJavaLangObjectNull = (viewModel) != (null);
        if (ViewModelJavaLangObjectNull) {

            viewModel.onIntervalSelected(callbackArg_0);
        }
    }
    /**
     * Only the date picker, id 5, uses this callback, so sourceId is not checked and the int the
     * picker reports is not used.
     */
    @Override
    public final void onCallbackItemChanged(int sourceId, int callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // viewModel
        StatisticsViewModel viewModel = mViewModel;

        ViewModelJavaLangObjectNull = (viewModel) != (null);
        if (ViewModelJavaLangObjectNull) {

            // The view model reads the new index from the picker itself.
            viewModel.onDateChanged();
        }
    }
    /**
     * Only the refresh layout, id 3, uses this callback. The spinner's state is set only from the
     * loading LiveData in executeBindings, not here.
     */
    @Override
    public final void onCallbackRefresh(int sourceId) {
        // localize variables for thread safety
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // viewModel
        StatisticsViewModel viewModel = mViewModel;

        ViewModelJavaLangObjectNull = (viewModel) != (null);
        if (ViewModelJavaLangObjectNull) {

            viewModel.refresh();
        }
    }
}
